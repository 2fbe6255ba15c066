/*
 * Holds the fields of a request and renders them through toString as JSON object text. Five string
 * fields become quoted values, and CommonServiceData is written last as a nested object produced
 * by its own toString. The accessors only store and return values, with no checks.
 */
package mpesa.com.mpesasdk.bean;

public class CheckEntityStatusService {
    private String refKey;
    private String merchantCde;
    private String otpCde;
    private String otpRefNum;
    private String mpin;
    /**
     * Required before toString, which calls its toString directly and throws NullPointerException
     * if it is null.
     */
    private CommonServiceData commonServiceData;

    public CommonServiceData getCommonServiceData() {
        return commonServiceData;
    }

    public void setCommonServiceData(CommonServiceData commonServiceData) {
        this.commonServiceData = commonServiceData;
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

    @Override
    public String toString() {
        // Values are inserted without escaping, and an unset string field becomes the quoted text
        // null, for example "otpCde": "null". The spaces before some quotes are JSON whitespace.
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
}
