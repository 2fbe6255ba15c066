/*
 * Holds the five strings of a one-time-password sign-in request: client id, email, phone, response
 * type and scope. Values are set only through the nested builder and read through getters. No
 * field has @SerializedName, so any JSON naming follows the field names or the serializer's own
 * policy.
 */
package com.quasavio.nio.model.beans;

public class PaytmsigninotpRequest {

private String clientId;
private String email;
private String phone;
private String responseType;
private String scope;

public String getClientId() {
return clientId;
}

public String getEmail() {
return email;
}

public String getPhone() {
return phone;
}

public String getResponseType() {
return responseType;
}

public String getScope() {
return scope;
}

public PaytmsigninotpRequest() {
}

 /*__________Builder Pattern Setters___________*/

    /* Static builder class  */
    public static class PaytmsigninotpRequestBuilder {

        /**
         * The target is created once per builder, and each setter returns this. A chain such as
         * phone(p).scope(s).build() therefore fills one object, and any field not called stays
         * null.
         */
        private PaytmsigninotpRequest toBuild;

        public PaytmsigninotpRequestBuilder() {
            toBuild = new PaytmsigninotpRequest();
        }

        public PaytmsigninotpRequest build() {
            return toBuild;
        }

        public PaytmsigninotpRequestBuilder clientId(String value){
            toBuild.clientId = value;
            return this;
        }

        public PaytmsigninotpRequestBuilder email(String value){
            toBuild.email = value;
            return this;
        }
        public PaytmsigninotpRequestBuilder phone(String value){
            toBuild.phone = value;
            return this;
        }
        public PaytmsigninotpRequestBuilder responseType(String value){
            toBuild.responseType = value;
            return this;
        }
        public PaytmsigninotpRequestBuilder scope(String value){
            toBuild.scope = value;
            return this;
        }
    }
}
