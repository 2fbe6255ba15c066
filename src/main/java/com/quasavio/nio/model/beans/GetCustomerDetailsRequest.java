/*
 * Holds the mobile number and key used to request a customer's details. Gson key names come from
 * @SerializedName, and the values are set only through the nested builder.
 */
package com.quasavio.nio.model.beans;

import com.google.gson.annotations.SerializedName;

public class GetCustomerDetailsRequest {

    @SerializedName("MobileNo")
    private String mobileNo;
    @SerializedName("TabcabbookKey")
    private String tabcabbookKey;

    public String getMobileNo() {
        return mobileNo;
    }

    public String getTabcabbookKey() {
        return tabcabbookKey;
    }

    public GetCustomerDetailsRequest() {
    }


    /*__________Builder Pattern Setters___________*/

    /* Static builder class  */
    public static class GetCustomerDetailsRequestBuilder {

        /**
         * A nested class may write the outer class's private fields, which is how the setters
         * below reach mobileNo and tabcabbookKey without the bean having public setters.
         */
        private GetCustomerDetailsRequest toBuild;

        public GetCustomerDetailsRequestBuilder() {
            toBuild = new GetCustomerDetailsRequest();
        }

        public GetCustomerDetailsRequest build() {
            return toBuild;
        }


        public GetCustomerDetailsRequestBuilder mobileNo(String value) {
            toBuild.mobileNo = value;
            return this;
        }

        public GetCustomerDetailsRequestBuilder tabcabbookKey(String value) {
            toBuild.tabcabbookKey = value;
            return this;
        }

    }
}
