/*
 * Holds four string fields and a nested ResponseStatus as plain get/set properties. charges,
 * activationFeeAmt and balance are kept as strings, so callers must parse them before doing
 * arithmetic. No checks are made, and unset fields stay null.
 */
package mpesa.com.mpesasdk.bean;

public class FetchChargesResponse {
    private String merchantCde;
    private String activationFeeAmt;
    private String balance;
    private String charges;
    /**
     * Stored and returned as the same reference.
     */
    private ResponseStatus responseStatus;

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public String getMerchantCde() {
        return merchantCde;
    }

    public void setMerchantCde(String merchantCde) {
        this.merchantCde = merchantCde;
    }

    public String getActivationFeeAmt() {
        return activationFeeAmt;
    }

    public void setActivationFeeAmt(String activationFeeAmt) {
        this.activationFeeAmt = activationFeeAmt;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }
}
