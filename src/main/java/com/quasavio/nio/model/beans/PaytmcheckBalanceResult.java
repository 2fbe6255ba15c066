/*
 * Wraps a balance-check reply: a status code and message as strings, plus a nested Response with
 * the detailed values. The nested builder fills it, and response() takes an already built
 * Response, so that object is shared by reference rather than copied.
 */
package com.quasavio.nio.model.beans;

public class PaytmcheckBalanceResult {

    private Response response;
    private String statusCode;
    private String statusMessage;

    public Response getResponse() {
        return response;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public PaytmcheckBalanceResult() {
    }

    /*__________Builder Pattern Setters___________*/

    /* Static builder class  */
    public static class PaytmcheckBalanceResultBuilder {

        private PaytmcheckBalanceResult toBuild;

        public PaytmcheckBalanceResultBuilder() {
            toBuild = new PaytmcheckBalanceResult();
        }

        public PaytmcheckBalanceResult build() {
            return toBuild;
        }

        /**
         * Stores the given reference as is. Later setter calls on the builder that produced that
         * Response are therefore visible through getResponse().
         */
        public PaytmcheckBalanceResultBuilder response(Response value) {
            toBuild.response = value;
            return this;
        }

        public PaytmcheckBalanceResultBuilder statusCode(String value) {
            toBuild.statusCode = value;
            return this;
        }

        public PaytmcheckBalanceResultBuilder statusMessage(String value) {
            toBuild.statusMessage = value;
            return this;
        }
    }
}
