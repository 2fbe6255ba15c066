/*
 * Builds the JSON body for a PIN-setting request. The body holds nine string fields (the current
 * and new PIN values, date of birth, command id, OTP code and reference, reference key and
 * merchant code) plus a nested commonServiceData. toString escapes and quotes each string, then
 * appends the nested object's own toString output last. Nothing here compares newPin with
 * confirmNewPin or checks any format, so every value is sent exactly as set. The nested object
 * must be set before toString runs.
 */
package mpesa.com.mpesasdk.bean;

public class SetPinService {

    private String mpin;
    private String newPin;
    private String confirmNewPin;
    private String dob;
    private String cmdId;
    private String otpCde;
    private String otpRefNum;
    private String refKey;
    private String merchantCde;
    private CommonServiceData commonServiceData;

    /**
     * Keys are written in declaration order, with commonServiceData last. A null string field
     * gives the quoted text "null", and a null commonServiceData throws NullPointerException.
     */
    public String toString() {
        String response = "{\"mpin\":\"" + escape(this.mpin) + "\",\"newPin\":\"" + escape(this.newPin) + "\",\"confirmNewPin\":\"" + escape(this.confirmNewPin)
                + "\",\"dob\":\"" + escape(this.dob) + "\",\"cmdId\":\"" + escape(this.cmdId) + "\",\"otpCde\":\"" + escape(this.otpCde)
                + "\",\"otpRefNum\":\"" + escape(this.otpRefNum) + "\",\"refKey\":\"" + escape(this.refKey) + "\",\"merchantCde\":\""
                + escape(this.merchantCde) + "\",\"" + "commonServiceData\":" + this.commonServiceData.toString() + "}";
        return response;
    }

    private static String escape(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public String getMerchantCde() {
        return merchantCde;
    }

    public void setMerchantCde(String merchantCde) {
        this.merchantCde = merchantCde;
    }

    public String getRefKey() {
        return refKey;
    }

    public void setRefKey(String refKey) {
        this.refKey = refKey;
    }

    public String getMpin() {
        return mpin;
    }

    public void setMpin(String mpin) {
        this.mpin = mpin;
    }

    public String getNewPin() {
        return newPin;
    }

    public void setNewPin(String newPin) {
        this.newPin = newPin;
    }

    public String getConfirmNewPin() {
        return confirmNewPin;
    }

    public void setConfirmNewPin(String confirmNewPin) {
        this.confirmNewPin = confirmNewPin;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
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

    public CommonServiceData getCommonServiceData() {
        return commonServiceData;
    }

    public void setCommonServiceData(CommonServiceData commonServiceData) {
        this.commonServiceData = commonServiceData;
    }

}
