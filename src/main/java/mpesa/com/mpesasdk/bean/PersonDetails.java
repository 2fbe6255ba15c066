package mpesa.com.mpesasdk.bean;

/**
 * The customer's details sent with a registration (RegisterService), as a JSON object.
 */
public class PersonDetails {

    private String firstName;
    private String lastName;
    private String motherMaidenName;
    private String dobDoi;
    private String mpin;
    private String confirmPin;

    public String toString() {
        StringBuilder json = new StringBuilder("{");
        json.append("\"firstName\":").append(org.json.JSONObject.quote(String.valueOf(firstName)));
        json.append(",\"lastName\":").append(org.json.JSONObject.quote(String.valueOf(lastName)));
        json.append(",\"motherMaidenName\":").append(org.json.JSONObject.quote(String.valueOf(motherMaidenName)));
        json.append(",\"dobDoi\":").append(org.json.JSONObject.quote(String.valueOf(dobDoi)));
        json.append(",\"mpin\":").append(org.json.JSONObject.quote(String.valueOf(mpin)));
        json.append(",\"confirmPin\":").append(org.json.JSONObject.quote(String.valueOf(confirmPin)));
        return json.append("}").toString();
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMotherMaidenName() {
        return motherMaidenName;
    }

    public void setMotherMaidenName(String motherMaidenName) {
        this.motherMaidenName = motherMaidenName;
    }

    public String getDobDoi() {
        return dobDoi;
    }

    public void setDobDoi(String dobDoi) {
        this.dobDoi = dobDoi;
    }

    public String getMpin() {
        return mpin;
    }

    public void setMpin(String mpin) {
        this.mpin = mpin;
    }

    public String getConfirmPin() {
        return confirmPin;
    }

    public void setConfirmPin(String confirmPin) {
        this.confirmPin = confirmPin;
    }
}
