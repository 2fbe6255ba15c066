/*
 * Holds four string fields and a nested ResponseStatus as plain get/set properties. Every value is
 * kept exactly as given, with no checks, so transRefNo and mcomPgTransID are null until their
 * setters are called.
 */
package mpesa.com.mpesasdk.bean;

public class MakePaymentResponse {

    private String merchantCde;
    private String transRefNo;
    private String mcomPgTransID;
    private String msisdn;
    /**
     * Stored by reference: the getter hands back the same object the setter received.
     */
    private ResponseStatus responseStatus;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getMcomPgTransID() {
        return mcomPgTransID;
    }

    public void setMcomPgTransID(String mcomPgTransID) {
        this.mcomPgTransID = mcomPgTransID;
    }

    public String getTransRefNo() {
        return transRefNo;
    }

    public void setTransRefNo(String transRefNo) {
        this.transRefNo = transRefNo;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getMerchantCde() {
        return merchantCde;
    }

    public void setMerchantCde(String merchantCde) {
        this.merchantCde = merchantCde;
    }

}
