package com.quasavio.nio.parserObj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Paytm's check-balance reply, read with Gson: {"response":{"amount":..,"ssoId":".."}}.
 */
public class PaytmBalanceObj {
	@Expose
	@SerializedName("response")
	private Response response;

	public Response getResponse() {
		return response;
	}

	public static class Response {
		@Expose
		@SerializedName("amount")
		private BigDecimal amount;
		@Expose
		@SerializedName("ssoId")
		private String ssoId;

		public BigDecimal getAmount() {
			return amount;
		}

		public String getSsoId() {
			return ssoId;
		}
	}
}
