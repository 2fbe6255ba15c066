/*
 * Holds four string fields and a nested ResponseStatus as plain get/set properties. It carries the
 * same three merchant fields as AuthenticationResponse, plus seedStts, which also appears in
 * MerchantSeedingResponse. There is no logic beyond storing and returning values.
 */
package mpesa.com.mpesasdk.bean;

public class RegisterRepsonse {

    private String merchantCde;
    private String mrchntAuthRefKey;
    private String mrchntRefNum;
    private String seedStts;
    /**
     * Stored by reference with no checks, and null until set.
     */
    private ResponseStatus responseStatus;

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

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }
}
