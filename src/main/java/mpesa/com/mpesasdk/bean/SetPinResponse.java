/*
 * Plain holder for a PIN-setting reply: a merchant code plus the ResponseStatus that carries the
 * outcome code.
 */
package mpesa.com.mpesasdk.bean;

public class SetPinResponse {

    private String merchantCde;
    private ResponseStatus responseStatus;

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
