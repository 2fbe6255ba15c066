/*
 * Holds three string fields and a nested ResponseStatus as plain get/set properties. No checks or
 * conversions are made, so custBalance stays text and unset fields are null.
 */
package mpesa.com.mpesasdk.bean;

public class MerchantSeedingResponse {

    private String merchantCde;
    private String seedStts;
    private String custBalance;

    private ResponseStatus responseStatus;

    public String getSeedStts() {
        return seedStts;
    }

    public void setSeedStts(String seedStts) {
        this.seedStts = seedStts;
    }

    public String getMerchantCde() {
        return merchantCde;
    }

    public void setMerchantCde(String merchantCde) {
        this.merchantCde = merchantCde;
    }

    public String getCustBalance() {
        return custBalance;
    }

    public void setCustBalance(String custBalance) {
        this.custBalance = custBalance;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }
}
