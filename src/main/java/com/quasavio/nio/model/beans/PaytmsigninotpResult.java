/*
 * Holds the four strings returned for a one-time-password sign-in request: message, response code,
 * state and status. All of them are plain strings, so callers compare the code and status as text
 * rather than as numbers.
 */
package com.quasavio.nio.model.beans;

public class PaytmsigninotpResult {

private String message;
private String responseCode;
private String state;
private String status;

public String getMessage() {
return message;
}

public String getResponseCode() {
return responseCode;
}

public String getState() {
return state;
}

public String getStatus() {
return status;
}

public PaytmsigninotpResult() {
}

/*__________Builder Pattern Setters___________*/

    /* Static builder class  */
    public static class PaytmsigninotpResultBuilder {

        /**
         * The instance is allocated in the constructor, so build() never returns null, even when
         * no setter ran.
         */
        private PaytmsigninotpResult toBuild;

        public PaytmsigninotpResultBuilder() {
            toBuild = new PaytmsigninotpResult();
        }

        /**
         * Returns the builder's single instance without copying it. Reusing one builder for a
         * second result would overwrite the first result's fields.
         */
        public PaytmsigninotpResult build() {
            return toBuild;
        }

        public PaytmsigninotpResultBuilder message(String value){
            toBuild.message = value;
            return this;
        }

        public PaytmsigninotpResultBuilder responseCode(String value){
            toBuild.responseCode = value;
            return this;
        }
        public PaytmsigninotpResultBuilder state(String value){
            toBuild.state = value;
            return this;
        }
        public PaytmsigninotpResultBuilder status(String value){
            toBuild.status = value;
            return this;
        }

    }
}
