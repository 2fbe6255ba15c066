/*
 * Builds the JSON body for an OTP send request from a reference key, a merchant code and a nested
 * commonServiceData. toString quotes and escapes the two strings and inserts the nested object's
 * own toString output.
 */
package mpesa.com.mpesasdk.bean;

public class SendOtpService {

	private String refKey;
	private String merchantCde;
	private CommonServiceData commonServiceData;



	/**
	 * commonServiceData must be set first; a null one throws NullPointerException. Null string
	 * fields come out as the quoted text "null".
	 */
	public String toString() {
		String response = "{\"refKey\":\"" + escape(this.refKey) + "\",\"merchantCde\":\"" + escape(this.merchantCde)
				+ "\",\"commonServiceData\":" + this.commonServiceData.toString() + "}";
		return response;
	}

	private static String escape(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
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

	public CommonServiceData getCommonServiceData() {
		return commonServiceData;
	}

	public void setCommonServiceData(CommonServiceData commonServiceData) {
		this.commonServiceData = commonServiceData;
	}

}
