/*
 * Holds the detailed body of a balance-check reply, carried inside the balance-check result bean:
 * amount, currency code, message, owner and sign-on ids, a numeric status, the wallet type and two
 * flags. Every field is a boxed type, so any of them can be null when unset. The nested builder
 * creates the single instance and fills it, and no field has @SerializedName.
 */
package com.quasavio.nio.model.beans;

public class Response {

    private Integer amount;
    private String currencyCode;
    private String message;
    /**
     * otpPinRequired and txnPinRequired are Boolean, not boolean, so a missing value reads as null
     * rather than false, and unboxing it without a check throws NullPointerException.
     */
    private Boolean otpPinRequired;
    private String ownerGuid;
    private String ssoId;
    /**
     * status is numeric here, whereas the enclosing result's statusCode is a String, so the two
     * cannot be compared directly without converting one of them.
     */
    private Integer status;
    private Boolean txnPinRequired;
    private String walletType;

    public Integer getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getOtpPinRequired() {
        return otpPinRequired;
    }

    public String getOwnerGuid() {
        return ownerGuid;
    }

    public String getSsoId() {
        return ssoId;
    }

    public Integer getStatus() {
        return status;
    }

    public Boolean getTxnPinRequired() {
        return txnPinRequired;
    }

    public String getWalletType() {
        return walletType;
    }

    public Response() {
    }

/*__________Builder Pattern Setters___________*/

    /* Static builder class  */
    public static class ResponseBuilder {

        private Response toBuild;

        public ResponseBuilder() {
            toBuild = new Response();
        }

        public Response build() {
            return toBuild;
        }

        public ResponseBuilder amount(Integer value){
            toBuild.amount = value;
            return this;
        }
        public ResponseBuilder currencyCode(String value){
            toBuild.currencyCode = value;
            return this;
        }

        public ResponseBuilder message(String value){
            toBuild.message = value;
            return this;
        }
        public ResponseBuilder otpPinRequired(Boolean value){
            toBuild.otpPinRequired = value;
            return this;
        }
        public ResponseBuilder ownerGuid(String value){
            toBuild.ownerGuid = value;
            return this;
        }
        public ResponseBuilder ssoId(String value){
            toBuild.ssoId = value;
            return this;
        }
        public ResponseBuilder status(Integer value){
            toBuild.status = value;
            return this;
        }
        public ResponseBuilder txnPinRequired(Boolean value){
            toBuild.txnPinRequired = value;
            return this;
        }
        public ResponseBuilder walletType(String value){
            toBuild.walletType = value;
            return this;
        }
    }
}
