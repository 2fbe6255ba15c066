/*
 * Holds the fields of a request and renders them through toString as JSON object text. The key
 * order differs from the declaration order: refKey, merchantCde, otpCde, otpRefNum and mpin come
 * first, then the nested commonServiceData object, then dob, confirmMpin and cmdId. Nothing
 * compares mpin with confirmMpin, and both are written exactly as set.
 */
package mpesa.com.mpesasdk.bean;

public class MerchantSeedingService {

    private String refKey;
    private String merchantCde;
    private String otpCde;
    private String otpRefNum;
    private String cmdId;
    private String mpin;
    private String confirmMpin;
    private String dob;
    /**
     * Required before toString, which calls its toString in the middle of the object and throws
     * NullPointerException if it is null.
     */
    private CommonServiceData commonServiceData;

    @Override
    public String toString() {
        // A comma is appended right after the nested object because more keys follow it, and cmdId
        // comes last with no trailing comma. Values are not escaped, and unset ones print as the
        // quoted text null.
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
                "," +
                "\"dob\":" +
                " \"" + dob +
                "\"," +
                "\"confirmMpin\":" +
                " \"" + confirmMpin +
                "\"," +
                "\"cmdId\":" +
                " \"" + cmdId +
                "\"" +
                "}";
        return response;
    }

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

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public String getMpin() {
        return mpin;
    }

    public void setMpin(String mpin) {
        this.mpin = mpin;
    }

    public String getConfirmMpin() {
        return confirmMpin;
    }

    public void setConfirmMpin(String confirmMpin) {
        this.confirmMpin = confirmMpin;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }
}
