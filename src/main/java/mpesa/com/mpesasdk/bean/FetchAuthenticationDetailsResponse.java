/*
 * Holds three string fields and a nested ResponseStatus as plain get/set properties. No parsing or
 * checking is done, so authMode and cstmrRegPinFlg keep whatever text was set and are null until
 * set. The class has no toString, so it produces no text of its own.
 */
package mpesa.com.mpesasdk.bean;

public class FetchAuthenticationDetailsResponse {

    private String merchantCde;
    private String authMode;
    private String cstmrRegPinFlg;
    private ResponseStatus responseStatus;

    public String getAuthMode() {
        return authMode;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    public String getCstmrRegPinFlg() {
        return cstmrRegPinFlg;
    }

    public void setCstmrRegPinFlg(String cstmrRegPinFlg) {
        this.cstmrRegPinFlg = cstmrRegPinFlg;
    }

    public String getMerchantCde() {
        return merchantCde;
    }

    public void setMerchantCde(String merchantCde) {
        this.merchantCde = merchantCde;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }
}
