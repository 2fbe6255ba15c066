/*
 * Gson-mapped response holding a merchant code, a nested merchant response object and a status
 * string, exposed through plain getters and setters.
 */
package com.quasavio.nio.parserObj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MpesaResponseObj {
	@Expose
	@SerializedName("merchantCde")
	private String merchantCde;
	@Expose
	@SerializedName("mrchntResp")
	private MrchntResp mrchntResp;
	@Expose
	@SerializedName("seedStts")
	private String seedStts;
	
	public MrchntResp getMrchntResp() {
		return mrchntResp;
	}
	public void setMrchntResp(MrchntResp mrchntResp) {
		this.mrchntResp = mrchntResp;
	}
	public String getMerchantCde() {
		return merchantCde;
	}
	public void setMerchantCde(String merchantCde) {
		this.merchantCde = merchantCde;
	}
	public String getSeedStts() {
		return seedStts;
	}
	public void setSeedStts(String seedStts) {
		this.seedStts = seedStts;
	}
	
	
	

}
