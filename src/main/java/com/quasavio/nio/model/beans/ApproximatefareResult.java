/*
 * Carries the approximate fare reply. The fare stays the String read from the ApproxFare key, so
 * callers must parse it before doing any arithmetic.
 */
package com.quasavio.nio.model.beans;

import com.google.gson.annotations.SerializedName;

public class ApproximatefareResult {
	@SerializedName("ApproxFare")
	private String approxFare;

	public String getApproxFare() {
		return this.approxFare;
	}

	public static class ApproximatefareResultBuilder {
		private ApproximatefareResult toBuild = new ApproximatefareResult();
		public ApproximatefareResult build() {
			return toBuild;
		}

		public ApproximatefareResultBuilder approxFare(String approxFare) {
			toBuild.approxFare = approxFare;
			return this;
		}

	}

}
