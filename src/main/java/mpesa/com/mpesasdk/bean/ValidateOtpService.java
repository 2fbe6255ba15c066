/*
 * Builds the JSON body for an OTP validation request from a reference key, a merchant code, the
 * OTP code, a reference number and a nested commonServiceData. toString writes the four strings
 * escaped and quoted, then inserts the nested object's own toString output. The reference number
 * is written under the key refNum, not otpRefNum as in the other request beans. commonServiceData
 * has to be set before serialization.
 */
package mpesa.com.mpesasdk.bean;

public class ValidateOtpService {

    private String refKey;
    private String merchantCde;
    private String otpCde;
    private String refNum;
    private CommonServiceData commonServiceData;

    /**
     * A null commonServiceData throws NullPointerException here, and unset string fields are
     * written as the quoted text "null".
     */
    public String toString() {
        String response = "{\"refKey\":\"" + escape(this.refKey) + "\",\"merchantCde\":\"" + escape(this.merchantCde) + "\",\"otpCde\": \""
                + escape(this.otpCde) + "\",\"refNum\": \"" + escape(this.refNum) + "\",\"" + "commonServiceData\":" + this.commonServiceData.toString() + "}";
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

    public String getRefNum() {
        return refNum;
    }

    public void setRefNum(String refNum) {
        this.refNum = refNum;
    }

    public CommonServiceData getCommonServiceData() {
        return commonServiceData;
    }

    public void setCommonServiceData(CommonServiceData commonServiceData) {
        this.commonServiceData = commonServiceData;
    }

}
