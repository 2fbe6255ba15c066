/*
 * Holds string fields and a nested ResponseStatus as plain get/set properties. Every value,
 * including currentBalance, is kept as a string, so any numeric use needs parsing by the caller.
 * There is no constructor logic, toString or validation, so unset fields remain null and set
 * fields keep exactly what the setter received.
 */
package mpesa.com.mpesasdk.bean;

public class CheckEntityStatusResponse {

    private String msisdn;
    private String circleId;
    private String entityTypeId;
    private String entityStatus;
    private String entityId;
    /**
     * Stored as text with no parsing, so its format and precision are whatever the setter was
     * given.
     */
    private String currentBalance;
    private String merchantCde;
    /**
     * Kept by reference: the getter hands back the same object the setter stored.
     */
    private ResponseStatus responseStatus;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getEntityTypeId() {
        return entityTypeId;
    }

    public void setEntityTypeId(String entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

    public String getEntityStatus() {
        return entityStatus;
    }

    public void setEntityStatus(String entityStatus) {
        this.entityStatus = entityStatus;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getMerchantCde() {
        return merchantCde;
    }

    public void setMerchantCde(String merchantCde) {
        this.merchantCde = merchantCde;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }
}
