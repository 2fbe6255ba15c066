package com.co.model;

/** The merchant's success and failure URLs, whose pages hold the payment's answer. */
public class PaymentResponseInfo {

    private String surl;
    private String furl;

    public String getSurl() {
        return surl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }
}
