/*
 * Holds a flat request of fourteen string fields and writes them in toString as one JSON object
 * whose values are all quoted strings. There is no nested object, so toString does not depend on
 * any other bean and null fields do not make it throw. Amount, date and the five filler fields are
 * kept as plain text, with no format checks. The accessors for channelId are named getChannelID
 * and setChannelID, but the JSON key is still written as channelId.
 */
package mpesa.com.mpesasdk.bean;

public class RequestService {

    private String channelId;
    private String requestId;
    private String entityTypeId;
    private String msisdn;
    private String txnDate;
    private String transRefNo;
    private String amt;
    private String narration;
    private String surcharge;
    private String filler1;
    private String filler2;
    private String filler3;
    private String filler4;
    private String filler5;


    /**
     * Every value is quoted, amt included, so an amount set as 10.50 goes out as "amt": "10.50"
     * rather than as a JSON number. Unset fields appear as "null" in quotes. The key order is
     * fixed by this concatenation.
     */
    public String toString() {
        String response = "{\"channelId\":\"" + escape(this.channelId) + "\",\"requestId\":\"" + escape(this.requestId)
                + "\",\"entityTypeId\": \"" + escape(this.entityTypeId) + "\",\"msisdn\": \"" + escape(this.msisdn)
                + "\",\"txnDate\": \"" + escape(this.txnDate) + "\",\"transRefNo\": \"" + escape(this.transRefNo)
                + "\",\"amt\": \"" + escape(this.amt) + "\",\"narration\": \"" + escape(this.narration)
                + "\",\"surcharge\": \"" + escape(this.surcharge) + "\",\"filler1\": \"" + escape(this.filler1)
                + "\",\"filler2\": \"" + escape(this.filler2) + "\",\"filler3\": \""
                + escape(this.filler3) + "\",\"filler4\": \"" + escape(this.filler4) + "\",\"filler5\": \""
                + escape(this.filler5) + "\"}";
        return response;
    }

    private static String escape(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public String getFiller1() {
        return filler1;
    }

    public void setFiller1(String filler1) {
        this.filler1 = filler1;
    }

    public String getFiller2() {
        return filler2;
    }

    public void setFiller2(String filler2) {
        this.filler2 = filler2;
    }

    public String getFiller3() {
        return filler3;
    }

    public void setFiller3(String filler3) {
        this.filler3 = filler3;
    }

    public String getFiller4() {
        return filler4;
    }

    public void setFiller4(String filler4) {
        this.filler4 = filler4;
    }

    public String getFiller5() {
        return filler5;
    }

    public void setFiller5(String filler5) {
        this.filler5 = filler5;
    }

    public String getChannelID() {
        return channelId;
    }

    /**
     * The setter name says ID, but it fills channelId, which toString writes under the key
     * "channelId".
     */
    public void setChannelID(String channelID) {
        this.channelId = channelID;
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

    public String getTxnDate() {
        return txnDate;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public String getTransRefNo() {
        return transRefNo;
    }

    public void setTransRefNo(String transRefNo) {
        this.transRefNo = transRefNo;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public String getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }

}
