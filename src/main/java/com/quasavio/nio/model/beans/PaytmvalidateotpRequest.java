/*
 * Holds the one-time password and the state string sent to validate a sign-in. The nested builder
 * writes both private fields directly.
 */
package com.quasavio.nio.model.beans;

public class PaytmvalidateotpRequest {

    private String otp;
    private String state;

    public String getOtp() {
        return otp;
    }

    public String getState() {
        return state;
    }

    public PaytmvalidateotpRequest() {
    }


    /*__________Builder Pattern Setters___________*/

    /* Static builder class  */
    public static class PaytmvalidateotpRequestBuilder {

        private PaytmvalidateotpRequest toBuild;

        public PaytmvalidateotpRequestBuilder() {
            this.toBuild = new PaytmvalidateotpRequest();
        }

        /**
         * Both fields remain null if their setters were not called. Nothing here checks that they
         * were set before returning.
         */
        public PaytmvalidateotpRequest build() {
            return this.toBuild;
        }

        public PaytmvalidateotpRequestBuilder otp(String value) {
            this.toBuild.otp = value;
            return this;
        }

        public PaytmvalidateotpRequestBuilder state(String value) {
            this.toBuild.state = value;
            return this;
        }
    }
}
