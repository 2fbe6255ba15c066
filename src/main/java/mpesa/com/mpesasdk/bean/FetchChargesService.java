/*
 * Holds four string fields plus two nested objects, CommonServiceData and BeneficiaryDetails.
 * toString writes the strings as quoted JSON values, then appends each nested object's own JSON
 * text unquoted, producing one JSON object with two embedded objects. Both nested objects must be
 * set before toString runs.
 */
package mpesa.com.mpesasdk.bean;

public class FetchChargesService{

    private String refKey;
    private String merchantCde;
    /**
     * Held as text and passed unchanged into the JSON as a quoted string, not as a number.
     */
    private String amount;
    private String transactionType;
    private CommonServiceData commonServiceData;
    private BeneficiaryDetails beneficiaryDetails;

    public BeneficiaryDetails getBeneficiaryDetails() {
        return beneficiaryDetails;
    }

    public void setBeneficiaryDetails(BeneficiaryDetails beneficiaryDetails) {
        this.beneficiaryDetails = beneficiaryDetails;
    }

    public String getRefKey() {
        return refKey;
    }

    public void setRefKey(String refKey) {
        this.refKey = refKey;
    }

    public String getMerchantCde() {
        return merchantCde;
    }

    public void setMerchantCde(String merchantCde) {
        this.merchantCde = merchantCde;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public CommonServiceData getCommonServiceData() {
        return commonServiceData;
    }

    public void setCommonServiceData(CommonServiceData commonServiceData) {
        this.commonServiceData = commonServiceData;
    }

    @Override
    public String toString() {

        // Calls toString on both nested objects, so either one being null throws
        // NullPointerException. String fields are not escaped, and unset ones print as the quoted
        // text null; a comma follows the first nested object because another key comes after it.
        String response = "{" +
                "\"refKey\":" +
                "\"" + refKey + "\"," +
                "\"merchantCde\":" +
                "\"" +merchantCde + "\"," +
                "\"amount\":" +
                " \"" + amount + "\"," +
                "\"transactionType\":" +
                " \"" + transactionType + "\"," +
                "\"commonServiceData\":" +
                commonServiceData.toString() + "," +
                "\"beneficiaryDetails\":" +
                beneficiaryDetails.toString() +
                "}";
        return response;
    }
}
