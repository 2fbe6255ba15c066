/*
 * Groups four values that several request beans here embed, unquoted, under the key
 * commonServiceData. toString renders them as a flat JSON object in a fixed order, and the setters
 * store values without checks.
 */
package mpesa.com.mpesasdk.bean;

public class CommonServiceData {

    private String channelID;
    private String requestId;
    private String entityTypeId;
    private String msisdn;

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getEntityTypeId() {
        return entityTypeId;
    }

    public void setEntityTypeId(String entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    @Override
    public String toString() {
        // With channelID="A" and the other fields unset, the result is
        // {"channelID":"A","requestId":"null","entityTypeId": "null","msisdn": "null"}. No value
        // is escaped.
        String response = "{" +
                "\"channelID\":" +
                "\"" + channelID + "\"," +
                "\"requestId\":" +
                "\"" +requestId + "\"," +
                "\"entityTypeId\":" +
                " \"" + entityTypeId + "\"," +
                "\"msisdn\":" +
                " \"" + msisdn +
                "\"" +
                "}";
        return response;
    }
}
