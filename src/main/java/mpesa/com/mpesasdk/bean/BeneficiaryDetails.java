/*
 * Holds two strings and renders them through toString as a two-key JSON object, nickName first;
 * FetchChargesService embeds this text as a nested object.
 */
package mpesa.com.mpesasdk.bean;

public class BeneficiaryDetails{
    private String nickName;
    private String beneficiaryId;


    @Override
    public String toString() {

        // beneficiaryId is the last key, so it has no trailing comma. An unset field prints as the
        // quoted text null.
        String response = "{" +
                "\"nickName\":" +
                        "\"" + nickName + "\"," +
                "\"beneficiaryId\":" +
                        "\"" + beneficiaryId + "\"" +
                "}";
        return response;
    }

    public String getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(String beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
