/*
 * Carries the four string values of a fare-estimate request, readable only through getters and set
 * in code only through the nested builder. Each field's @SerializedName makes Gson use the
 * capitalised key shown, not the Java field name, in JSON. The distance is kept as a string, so no
 * number parsing happens here.
 */
package com.quasavio.nio.model.beans;

import com.google.gson.annotations.SerializedName;

public class GetApproximatefareRequest {

@SerializedName("CarType")
private String carType;
@SerializedName("KM")
private String kM;
@SerializedName("Pickupdate")
private String pickupdate;
@SerializedName("TabcabbookKey")
private String tabcabbookKey;

public String getCarType() {
return carType;
}

public String getKM() {
return kM;
}

public String getPickupdate() {
return pickupdate;
}

public String getTabcabbookKey() {
return tabcabbookKey;
}

    /*__________Builder Pattern Setters___________*/

    /* Static builder class  */
    public static class GetApproximatefareRequestBuilder {

        /**
         * The single target instance is created in the constructor, and each setter writes into
         * it. build() returns it as is, so later setter calls still change an object that was
         * already built.
         */
        private GetApproximatefareRequest toBuild;

        public GetApproximatefareRequestBuilder() {
            toBuild = new GetApproximatefareRequest();
        }

        public GetApproximatefareRequest build() {
            return toBuild;
        }

        public GetApproximatefareRequestBuilder carType(String value){
            toBuild.carType = value;
            return this;
        }

        public GetApproximatefareRequestBuilder kM(String value){
            toBuild.kM = value;
            return this;
        }
        public GetApproximatefareRequestBuilder pickupdate(String value){
            toBuild.pickupdate = value;
            return this;
        }
        public GetApproximatefareRequestBuilder tabcabbookKey(String value){
            toBuild.tabcabbookKey = value;
            return this;
        }

    } // GetApproximatefareRequestBuilder
}
