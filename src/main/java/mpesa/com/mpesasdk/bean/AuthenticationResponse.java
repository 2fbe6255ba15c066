/*
 * Holds three string fields and a nested ResponseStatus as plain get/set properties. There is no
 * constructor logic, toString or checking, so every field stays null until its setter runs and
 * keeps exactly the value it was given.
 */
package mpesa.com.mpesasdk.bean;

public class AuthenticationResponse {

    private String merchantCde;
    private String mrchntAuthRefKey;
    private String mrchntRefNum;
    /**
     * Kept by reference: the getter returns the same object the setter stored.
     */
    private ResponseStatus responseStatus;

    public String getMerchantCde() {
        return merchantCde;
    }

    public void setMerchantCde(String merchantCde) {
        this.merchantCde = merchantCde;
    }

    public String getMrchntAuthRefKey() {
        return mrchntAuthRefKey;
    }

    public void setMrchntAuthRefKey(String mrchntAuthRefKey) {
        this.mrchntAuthRefKey = mrchntAuthRefKey;
    }

    public String getMrchntRefNum() {
        return mrchntRefNum;
    }

    public void setMrchntRefNum(String mrchntRefNum) {
        this.mrchntRefNum = mrchntRefNum;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }
}
