/*
 * Holds the two strings sent to look up a booking's status. The nested builder fills them, and
 * Gson maps them to the JSON keys named in @SerializedName.
 */
package com.quasavio.nio.model.beans;

import com.google.gson.annotations.SerializedName;

public class GetBookingStatusRequest {

@SerializedName("BookingNo")
private String bookingNo;
@SerializedName("TabcabbookKey")
private String tabcabbookKey;

public String getBookingNo() {
return bookingNo;
}

public String getTabcabbookKey() {
return tabcabbookKey;
}

public GetBookingStatusRequest() {
}

    /*__________Builder Pattern Setters___________*/


    /* Static builder class  */
    public static class GetBookingStatusRequestBuilder {

        private GetBookingStatusRequest toBuild;

        public GetBookingStatusRequestBuilder() {
            toBuild = new GetBookingStatusRequest();
        }

        /**
         * Returns the same instance on every call. Fields never set stay null, and Gson leaves
         * null fields out of its output unless serializeNulls is enabled.
         */
        public GetBookingStatusRequest build() {
            return toBuild;
        }

        public GetBookingStatusRequestBuilder bookingNo(String value){
            toBuild.bookingNo = value;
            return this;
        }

        public GetBookingStatusRequestBuilder tabcabbookKey(String value){
            toBuild.tabcabbookKey = value;
            return this;
        }

    }
}
