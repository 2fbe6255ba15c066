/*
 * Holds four string values and renders them through toString as a flat JSON object in the order
 * refKey, merchantCde, serviceNme, chnnlId. Unlike the other request beans here, it embeds no
 * CommonServiceData, so its toString dereferences no field and cannot raise NullPointerException.
 */
package mpesa.com.mpesasdk.bean;

public class FetchAuthenticationDetailsService {
    private String refKey;
    private String merchantCde;
    private String serviceNme;
    private String chnnlId;

    public String getChnnlId() {
        return chnnlId;
    }

    public void setChnnlId(String chnnlId) {
        this.chnnlId = chnnlId;
    }
    public String getRefKey() {
        return refKey;
    }

    public void setRefKey(String refKey) {
        this.refKey = refKey;
    }

    public String getMerchantCde() {
        return merchantCde;
    }

    public void setMerchantCde(String merchantCde) {
        this.merchantCde = merchantCde;
    }

    public String getServiceNme() {
        return serviceNme;
    }

    public void setServiceNme(String serviceNme) {
        this.serviceNme = serviceNme;
    }

    @Override
    public String toString() {
        // Values are inserted unescaped, and a field that was never set is written as the quoted
        // text null. chnnlId is the final key, so it has no trailing comma.
        String response = "{" +
                "\"refKey\":" +
                "\"" + refKey + "\"," +
                "\"merchantCde\":" +
                "\"" +merchantCde + "\"," +
                "\"serviceNme\":" +
                " \"" + serviceNme + "\"," +
                "\"chnnlId\":" +
                " \"" + chnnlId + "\"" +
                "}";
        return response;
    }
}
