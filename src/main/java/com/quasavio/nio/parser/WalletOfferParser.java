package com.quasavio.nio.parser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 
 * This class holds the details of a wallet offer.
 * 
 */

public class WalletOfferParser {

    /**
     * The JSON key starts with a capital O, unlike the field name; the serialized name decides the
     * match.
     */
    @SerializedName("Offercode")
    @Expose
    private String offercode;
    @SerializedName("offername")
    @Expose
    private String offername;
    /**
     * Dates and times stay as raw strings, with no parsing or format check here.
     */
    @SerializedName("offervalidtodate")
    @Expose
    private String offervalidtodate;
    @SerializedName("offervalidtotime")
    @Expose
    private String offervalidtotime;
    @SerializedName("offerimage")
    @Expose
    private String offerimage;
    @SerializedName("offerdescription")
    @Expose
    private String offerdescription;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a String, a Double for
     * numbers, a Boolean, a map or a list.
     */
    @SerializedName("status")
    @Expose
    private Object status;
    @SerializedName("createdondate")
    @Expose
    private String createdondate;
    @SerializedName("createdontime")
    @Expose
    private String createdontime;
    /**
     * The JSON key is "MobileAppsStatus" with a capital M; renaming the field keeps the mapping
     * only while this annotation stays.
     */
    @SerializedName("MobileAppsStatus")
    @Expose
    private String mobileAppsStatus;

    /**
     * 
     * @return
     *     The offercode
     */
    public String getOffercode() {
        return offercode;
    }

    /**
     * 
     * @param offercode
     *     The offercode
     */
    public void setOffercode(String offercode) {
        this.offercode = offercode;
    }

    /**
     * 
     * @return
     *     The offername
     */
    public String getOffername() {
        return offername;
    }

    /**
     * 
     * @param offername
     *     The offername
     */
    public void setOffername(String offername) {
        this.offername = offername;
    }

    /**
     * 
     * @return
     *     The offervalidtodate
     */
    public String getOffervalidtodate() {
        return offervalidtodate;
    }

    /**
     * 
     * @param offervalidtodate
     *     The offervalidtodate
     */
    public void setOffervalidtodate(String offervalidtodate) {
        this.offervalidtodate = offervalidtodate;
    }

    /**
     * 
     * @return
     *     The offervalidtotime
     */
    public String getOffervalidtotime() {
        return offervalidtotime;
    }

    /**
     * 
     * @param offervalidtotime
     *     The offervalidtotime
     */
    public void setOffervalidtotime(String offervalidtotime) {
        this.offervalidtotime = offervalidtotime;
    }

    /**
     * 
     * @return
     *     The offerimage
     */
    public String getOfferimage() {
        return offerimage;
    }

    /**
     * 
     * @param offerimage
     *     The offerimage
     */
    public void setOfferimage(String offerimage) {
        this.offerimage = offerimage;
    }

    /**
     * 
     * @return
     *     The offerdescription
     */
    public String getOfferdescription() {
        return offerdescription;
    }

    /**
     * 
     * @param offerdescription
     *     The offerdescription
     */
    public void setOfferdescription(String offerdescription) {
        this.offerdescription = offerdescription;
    }

    /**
     * 
     * @return
     *     The status
     */
    public Object getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(Object status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The createdondate
     */
    public String getCreatedondate() {
        return createdondate;
    }

    /**
     * 
     * @param createdondate
     *     The createdondate
     */
    public void setCreatedondate(String createdondate) {
        this.createdondate = createdondate;
    }

    /**
     * 
     * @return
     *     The createdontime
     */
    public String getCreatedontime() {
        return createdontime;
    }

    /**
     * 
     * @param createdontime
     *     The createdontime
     */
    public void setCreatedontime(String createdontime) {
        this.createdontime = createdontime;
    }

    /**
     * 
     * @return
     *     The mobileAppsStatus
     */
    public String getMobileAppsStatus() {
        return mobileAppsStatus;
    }

    /**
     * 
     * @param mobileAppsStatus
     *     The MobileAppsStatus
     */
    public void setMobileAppsStatus(String mobileAppsStatus) {
        this.mobileAppsStatus = mobileAppsStatus;
    }

}
