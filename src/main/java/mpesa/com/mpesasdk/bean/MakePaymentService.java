/*
 * Holds the fields of a request and renders them through toString as JSON text that nests a
 * RequestService under the key request. Unlike the other request beans, it writes seedRequired and
 * mrchntAuthRefKey without surrounding quotes, so their stored text lands in the JSON as a raw
 * token. The accessors only store and return values.
 */
package mpesa.com.mpesasdk.bean;

public class MakePaymentService {
    /**
     * Written unquoted by toString, so the text must itself be a JSON token, such as true, false
     * or a number, for the result to parse.
     */
    private String seedRequired;
    private String mrchntAuthRefKey;
    private RequestService requestService;

    private String merchantCde;
    private String refKey;
    private String otpCde;
    private String otpRefNum;
    private String mpin;

    @Override
    public String toString() {

        // requestService is joined by string concatenation rather than an explicit toString call,
        // so a null value prints as null instead of throwing. With seedRequired="true", the text
        // begins {"seedRequired":true,.
        String response = "{" +
                "\"seedRequired\":" +
                seedRequired + "," +
                "\"mrchntAuthRefKey\":" +
                mrchntAuthRefKey + "," +
                "\"request\":" +
                requestService + "," +
                "\"merchantCde\": " +
                "\"" + merchantCde + "\"," +
                "\"refKey\": " +
                "\"" + refKey + "\"," +
                "\"otpCde\": " +
                "\"" + otpCde + "\"," +
                "\"otpRefNum\": " +
                "\"" + otpRefNum + "\"," +
                "\"mpin\": " +
                "\"" + mpin + "\"" +
                "}";
        return response;

    }

    public String getSeedRequired() {
        return seedRequired;
    }

    public void setSeedRequired(String seedRequired) {
        this.seedRequired = seedRequired;
    }

    public String getMrchntAuthRefKey() {
        return mrchntAuthRefKey;
    }

    public void setMrchntAuthRefKey(String mrchntAuthRefKey) {
        this.mrchntAuthRefKey = mrchntAuthRefKey;
    }

    public RequestService getRequestService() {
        return requestService;
    }

    public void setRequestService(RequestService requestService) {
        this.requestService = requestService;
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
}
