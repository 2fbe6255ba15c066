/*
 * Holds the values sent to reset a password: an OTP flag as text, the mobile number, a numeric OTP
 * id, the new password, a source and a key. Gson maps each field to the capitalised key in its
 * @SerializedName, and the nested builder is the only code path that sets them.
 */
package com.quasavio.nio.model.beans;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {

/**
 * isOTP is a String, not a boolean, so whatever text the caller passes is sent unchanged, with no
 * check on its value.
 */
@SerializedName("IsOTP")
private String isOTP;
@SerializedName("MobileNo")
private String mobileNo;
/**
 * Kept as a boxed Integer, so an id that is never set stays null instead of becoming 0. Under
 * Gson's default settings it is then left out of the JSON.
 */
@SerializedName("OTPID")
private Integer oTPID;
@SerializedName("Password")
private String password;
@SerializedName("Source")
private String source;
@SerializedName("TabcabbookKey")
private String tabcabbookKey;

public String getIsOTP() {
return isOTP;
}

public String getMobileNo() {
return mobileNo;
}

public Integer getOTPID() {
return oTPID;
}

public String getPassword() {
return password;
}

public String getSource() {
return source;
}

public String getTabcabbookKey() {
return tabcabbookKey;
}

public ResetPasswordRequest() {
}

 /*__________Builder Pattern Setters___________*/

    /* Static builder class  */
    public static class ResetPasswordRequestBuilder {

        private ResetPasswordRequest toBuild;

        public ResetPasswordRequestBuilder() {
            toBuild = new ResetPasswordRequest();
        }

        public ResetPasswordRequest build() {
            return toBuild;
        }

        public ResetPasswordRequestBuilder isOTP(String value){
            toBuild.isOTP = value;
            return this;
        }

        public ResetPasswordRequestBuilder mobileNo(String value){
            toBuild.mobileNo = value;
            return this;
        }
        public ResetPasswordRequestBuilder oTPID(Integer value){
            toBuild.oTPID = value;
            return this;
        }
        public ResetPasswordRequestBuilder password(String value){
            toBuild.password = value;
            return this;
        }
        public ResetPasswordRequestBuilder source(String value){
            toBuild.source = value;
            return this;
        }
        public ResetPasswordRequestBuilder tabcabbookKey(String value){
            toBuild.tabcabbookKey = value;
            return this;
        }
    }
}
