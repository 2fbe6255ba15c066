package mpesa.com.mpesasdk.bean;

/**
 * The "responseStatus" block of every M-Pesa reply; statusCode 100 is success.
 */
public class ResponseStatus {

    private String status;
    private String statusCode;
    private String description;
    private String responseId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }
}
