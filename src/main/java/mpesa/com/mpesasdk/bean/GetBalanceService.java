/*
 * Holds the fields of a request and renders them through toString as JSON object text. refKey,
 * merchantCde, otpCde, otpRefNum and mpin are written as quoted strings, followed by
 * commonServiceData as a nested object. The fields and output match CheckEntityStatusService key
 * for key.
 */
package mpesa.com.mpesasdk.bean;

public class GetBalanceService  {
    private String refKey;
    private String merchantCde;
    private String otpCde;
    private String otpRefNum;
    private String mpin;
    /**
     * Must be set before toString, which calls its toString and throws NullPointerException if it
     * is null.
     */
    private CommonServiceData commonServiceData;

    @Override
    public String toString() {
        // No escaping is applied, and an unset string field becomes the quoted text null, for
        // example "mpin": "null". The extra spaces before some quotes are JSON whitespace that
        // parsers ignore.
        String response = "{" +
                "\"refKey\":" +
                "\"" + refKey + "\"," +
                "\"merchantCde\":" +
                "\"" +merchantCde + "\"," +
                "\"otpCde\":" +
                " \"" + otpCde + "\"," +
                "\"otpRefNum\":" +
                " \"" + otpRefNum + "\"," +
                "\"mpin\":" +
                " \"" + mpin +
                "\"," +
                "\"commonServiceData\":" +
                commonServiceData.toString() +
                "}";
        return response;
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

    public String getOtpCde() {
        return otpCde;
    }

    public void setOtpCde(String otpCde) {
        this.otpCde = otpCde;
    }

    public String getOtpRefNum() {
        return otpRefNum;
    }

    public void setOtpRefNum(String otpRefNum) {
        this.otpRefNum = otpRefNum;
    }

    public String getMpin() {
        return mpin;
    }

    public void setMpin(String mpin) {
        this.mpin = mpin;
    }

    public CommonServiceData getCommonServiceData() {
        return commonServiceData;
    }

    public void setCommonServiceData(CommonServiceData commonServiceData) {
        this.commonServiceData = commonServiceData;
    }
}
