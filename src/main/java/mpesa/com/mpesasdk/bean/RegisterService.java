/*
 * Holds the fields of a registration request and turns them into a JSON object string in toString.
 * Each string field is escaped and quoted, and the nested commonServiceData and personalDetails
 * are inserted through their own toString output. The values come in only through the setters, and
 * nothing checks them. Both nested objects must be set before toString is called, because it calls
 * toString on each of them directly.
 */
package mpesa.com.mpesasdk.bean;

public class RegisterService {

    private String mrchntRefNum;
    private String seedRequired;
    private String refKey;
    private String merchantCde;
    private String otpCde;
    private String otpRefNum;
    private CommonServiceData commonServiceData;
    private PersonDetails personalDetails;

    /**
     * Keys always come out in this fixed order. A null string field is written as the quoted text
     * "null", not as JSON null, because escape passes it through String.valueOf. A null
     * commonServiceData or personalDetails throws NullPointerException here.
     */
    public String toString() {
        String response = "{\"mrchntRefNum\":\"" + escape(this.mrchntRefNum) + "\",\"seedRequired\":\"" + escape(this.seedRequired) +
                "\",\"refKey\":\"" + escape(this.refKey) + "\",\"merchantCde\":\"" + escape(this.merchantCde) + "\",\"otpCde\": \""
                + escape(this.otpCde) + "\",\"otpRefNum\": \"" + escape(this.otpRefNum) + "\",\""
                + "commonServiceData\":" + this.commonServiceData.toString() + ",\"personalDetails\":" + this.personalDetails.toString() + "}";
        return response;
    }

    private static String escape(String value) {
        String s = String.valueOf(value);
        // The input length is only a starting capacity; the builder grows when escapes make the
        // output longer.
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

    public String getMrchntRefNum() {
        return mrchntRefNum;
    }

    public void setMrchntRefNum(String mrchntRefNum) {
        this.mrchntRefNum = mrchntRefNum;
    }

    public void setSeedRequired(String seedingRequired) {
        this.seedRequired = seedingRequired;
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

    public CommonServiceData getCommonServiceData() {
        return commonServiceData;
    }

    public void setCommonServiceData(CommonServiceData commonServiceData) {
        this.commonServiceData = commonServiceData;
    }

    public PersonDetails getPersonalDetails() {
        return personalDetails;
    }

    public void setPersonalDetails(PersonDetails personalDetails) {
        this.personalDetails = personalDetails;
    }

}
