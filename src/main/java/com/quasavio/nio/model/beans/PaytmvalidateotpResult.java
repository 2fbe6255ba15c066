/*
 * Holds the result of a successful one-time-password validation: an access token, its expiry, an
 * owner id and a scope. The expiry is a boxed Long, so it can be null when unset, and callers that
 * unbox it to long must check first.
 */
package com.quasavio.nio.model.beans;

public class PaytmvalidateotpResult {

/**
 * Unlike the other fields, this name contains an underscore, so its getter and builder method are
 * getAccess_token and access_token.
 */
private String access_token;
private Long expires;
private String resourceOwnerId;
private String scope;

public String getAccess_token() {
return access_token;
}

public Long getExpires() {
return expires;
}

public String getResourceOwnerId() {
return resourceOwnerId;
}

public String getScope() {
return scope;
}

public PaytmvalidateotpResult() {
}

    /*__________Builder Pattern Setters___________*/

    /* Static builder class  */
    public static class PaytmvalidateotpResultBuilder {

        private PaytmvalidateotpResult toBuild;

        public PaytmvalidateotpResultBuilder() {
            toBuild = new PaytmvalidateotpResult();
        }

        public PaytmvalidateotpResult build() {
            return toBuild;
        }

        public PaytmvalidateotpResultBuilder access_token(String value){
            toBuild.access_token = value;
            return this;
        }
        public PaytmvalidateotpResultBuilder expires(Long value){
            toBuild.expires = value;
            return this;
        }
        public PaytmvalidateotpResultBuilder resourceOwnerId(String value){
            toBuild.resourceOwnerId = value;
            return this;
        }
        public PaytmvalidateotpResultBuilder scope(String value){
            toBuild.scope = value;
            return this;
        }



    }
}
