/*
 * Holds the fields of a request and turns them into JSON object text through toString. Eight
 * string fields are written as quoted values, and CommonServiceData is embedded as a nested object
 * by calling its own toString. Setters only store values and nothing is checked, so the text
 * reflects whatever was set, in a fixed key order that does not follow the declaration order.
 */
package mpesa.com.mpesasdk.bean;

public class AuthenticationService {

    private String merchantCde;
    private String refKey;
    private String otpCde;
    private String otpRefNum;
    private String mpin;
    private String cmdId;
    private String serviceNme;
    private String mrchntRefNum;
    /**
     * Must be set before toString is called, because toString dereferences it directly and a null
     * value raises NullPointerException.
     */
    private CommonServiceData commonServiceData;

    @Override
    public String toString() {

        // Values are inserted verbatim with no escaping, and an unset field is written as the
        // quoted text null. For example, cmdId="X" with serviceNme unset gives text that starts
        // {"cmdId":"X","serviceNme":"null",. The space before some opening quotes is JSON
        // whitespace that parsers ignore.
        String response = "{" +
                "\"cmdId\":" +
                        "\"" + cmdId + "\"," +
                "\"serviceNme\":" +
                        "\"" + serviceNme + "\"," +
                "\"mrchntRefNum\":" +
                        "\"" + mrchntRefNum + "\"," +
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

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public String getServiceNme() {
        return serviceNme;
    }

    public void setServiceNme(String serviceNme) {
        this.serviceNme = serviceNme;
    }

    public String getMrchntRefNum() {
        return mrchntRefNum;
    }

    public void setMrchntRefNum(String mrchntRefNum) {
        this.mrchntRefNum = mrchntRefNum;
    }

    public CommonServiceData getCommonServiceData() {
        return commonServiceData;
    }

    public void setCommonServiceData(CommonServiceData commonServiceData) {
        this.commonServiceData = commonServiceData;
    }
}
