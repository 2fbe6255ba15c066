/*
 * Plain holder for a reply carrying a ResponseStatus, an OTP reference number, an msisdn and a
 * merchant code. It has no serialization of its own, so its values arrive only through the
 * setters.
 */
package mpesa.com.mpesasdk.bean;

public class SendOTPResponse {

    private ResponseStatus responseStatus;
    private String otpRefNum;
    private String msisdn;
    private String merchantCde;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getOtpRefNum() {
        return otpRefNum;
    }

    public void setOtpRefNum(String otpRefNum) {
        this.otpRefNum = otpRefNum;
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
