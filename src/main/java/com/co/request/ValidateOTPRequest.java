package com.co.request;

/** The OTP check of a Freecharge sign-in; its JSON (keys sorted, empty ones left out) is checksummed. */
public class ValidateOTPRequest {

    private String otp;
    private String otpId;
    private String merchantId;
    private String userMachineIdentifier;

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getOtpId() {
        return otpId;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getUserMachineIdentifier() {
        return userMachineIdentifier;
    }

    public void setUserMachineIdentifier(String userMachineIdentifier) {
        this.userMachineIdentifier = userMachineIdentifier;
    }
}
