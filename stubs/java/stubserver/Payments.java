/*
 * Part of the stand-in server (see StandInServer): the payment hosts and the wallet end-points of
 * the taxi back-end. These are billing: every wallet holds 0, every top-up or payment is
 * declined. The steps before a payment work on the server's state: OTP sign-in (Paytm,
 * Freecharge, M-Pesa, PayU), wallet enrolment (Atom, M-Pesa), checksums, transaction records.
 * Stands in for accounts.paytm.com, trust.paytm.in, pguat.paytm.com, checksum.example:9063,
 * login.freecharge.in, checkout(-sandbox).payments.example, prepaid.atomtech.in, the atom_addMoney
 * pages, www.wallet-service.example (M-Pesa), www.mpesa.in and payments.example.
 */
package stubserver;

import static stubserver.StandInServer.*;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Payments {
	static final String DECLINED = "Payment declined: the wallet balance is 0";

	// ---- wallet end-points of TAXICABWS.asmx ----
	static Resp wallet(String method, Req r) {
		switch (method) {
			case "ManulaPaymentWithTabMiles": {
				if (number(r.p("total"), 0) <= 0) return json(Json.o("status", "FAILED", "data", "Please enter the amount to pay"));
				Map<String, String> t = transaction("MP" + (100000 + seq("payment")), r);
				t.put("bookingNo", r.p("bookingNo"));
				t.put("cabNo", r.p("refNo"));
				t.put("tripStatus", r.p("tripStatus"));
				for (String k : new String[] {"fare", "toll", "tip", "tabMilesValue"}) t.put(k, r.p(k));
				t.put("amount", r.p("total"));
				t.put("paymentMode", r.p("comment"));
				return json(Json.o("status", "DECLINED", "data", DECLINED));
			}
			case "TransactionProcessingDetails": {
				Map<String, String> t = find(r.p("transactionId"));
				if (t == null) t = transaction(r.p("transactionId"), r);
				t.put("paymentMode", r.p("paymentMode"));
				if (!r.p("mobileNo").isEmpty()) t.put("mobile", r.p("mobileNo"));
				return json(Json.o("data", "Transaction " + t.get("merchantTransactionId") + " recorded"));
			}
			case "TransactionInquiry": {
				Map<String, String> t = find(r.p("transactionId"));
				return json(Json.o("status", t == null ? "NOT_FOUND" : t.get("status")));
			}
			case "GetTransactionHistory": {
				List<Map<String, String>> mine = new ArrayList<>();
				for (Map<String, String> t : manualPayments()) if (r.p("refNo").equals(t.get("mobile"))) mine.add(t);
				mine.sort(Comparator.comparingInt(t -> -num(t, "id")));
				int from = (int) Math.min(mine.size(), Math.max(0, number(r.p("RecordFrom"), 0)));
				List<Object> out = new ArrayList<>();
				for (Map<String, String> t : mine.subList(from, Math.min(mine.size(), from + 10)))
					out.add(Json.o("Id", num(t, "id"), "Amount", t.get("amount"), "CabNo", t.get("cabNo"), "Comment", t.get("paymentMode"), "Currency", "INR",
							"EmailId", t.get("email"), "MobileNo", t.get("mobile"), "PaymentStatus", t.get("status"), "PaymentType", t.get("paymentMode"),
							"ReceiptNo", t.get("merchantTransactionId"), "SaathiId", t.get("cabNo"), "TxnDatetime", t.get("time"),
							"merchantTransactionId", t.get("merchantTransactionId")));
				return json(Json.o("data", out));
			}
			default: { // GetWalletOffers
				List<Object> out = new ArrayList<>();
				String today = fmt("yyyy-MM-dd").format(new java.util.Date()), code = r.p("offerCode");
				for (Map<String, String> o : state("offers", () -> seed("offers.txt", "code", "name", "from", "to", "time", "description")).values()) {
					boolean live = o.get("from").compareTo(today) <= 0 && o.get("to").compareTo(today) >= 0;
					if (code.isEmpty() ? live : o.get("code").equalsIgnoreCase(code))
						out.add(Json.o("Offercode", o.get("code"), "offername", o.get("name"), "offervalidtodate", o.get("to"), "offervalidtotime", o.get("time"),
								"offerimage", "", "offerdescription", o.get("description"), "status", live ? "ACTIVE" : "EXPIRED", "createdondate", o.get("from"),
								"createdontime", "00:00", "MobileAppsStatus", live ? "1" : "0"));
				}
				return json(out);
			}
		}
	}

	private static Map<String, String> transaction(String id, Req r) {
		Map<String, String> t = rec("id", String.valueOf(manualPayments().size() + 1), "merchantTransactionId", id, "accessToken", r.p("accessToken"),
				"mobile", r.p("mobileno").isEmpty() ? r.p("mobileNo") : r.p("mobileno"), "email", r.p("emailId"), "amount", "", "cabNo", "", "status", "DECLINED", "time", now());
		manualPayments().add(t);
		return t;
	}

	private static Map<String, String> find(String id) {
		for (Map<String, String> t : manualPayments()) if (t.get("merchantTransactionId").equals(id)) return t;
		return null;
	}

	// ---- payment hosts ----
	static Resp route(Req r) {
		String h = r.host(), p = r.path();
		Map<String, Object> in = p.contains("mob-rest-api") ? null : r.headers().getFirst("Content-Type") != null
				&& r.headers().getFirst("Content-Type").contains("json") ? Json.obj(r.body()) : Map.of();
		switch (h) {
			case "accounts.paytm.com":
				if (p.equals("/signin/otp")) {
					String phone = String.valueOf(in.getOrDefault("phone", ""));
					if (!phone.matches("\\d{10}")) return json(Json.o("status", "FAILURE", "responseCode", "400", "message", "Invalid phone number", "state", null));
					String state = Long.toHexString(StandInServer.RND.nextLong());
					otp("paytm:" + state, phone, "PAYTM", "Paytm sign-in. %s is your OTP"); // the app reads the last sentence's first word
					table("paytm").put(state, rec("phone", phone, "email", String.valueOf(in.getOrDefault("email", ""))));
					return json(Json.o("status", "SUCCESS", "responseCode", "01", "message", "OTP sent to " + mask(phone), "state", state));
				}
				if (p.equals("/signin/validate/otp")) {
					String state = String.valueOf(in.getOrDefault("state", ""));
					Map<String, String> who = table("paytm").get(state);
					if (who == null || !otpOk("paytm:" + state, String.valueOf(in.getOrDefault("otp", ""))))
						return resp(403, "application/json", Json.write(Json.o("status", "FAILURE", "responseCode", "403", "message", "Invalid OTP")));
					otps().remove("paytm:" + state);
					return json(Json.o("access_token", token("paytm", who.get("phone")), "expires", System.currentTimeMillis() + 86_400_000L,
							"resourceOwnerId", who.get("phone"), "scope", "paytm"));
				}
				break;
			case "trust.paytm.in": {
				Map<String, String> t = table("tokens").get(String.valueOf(r.headers().getFirst("ssotoken")));
				if (t == null || !t.get("provider").equals("paytm")) return resp(401, "application/json", "{\"statusCode\":\"401\",\"statusMessage\":\"Session expired\"}");
				return json(Json.o("response", Json.o("amount", 0, "currencyCode", "INR", "message", "SUCCESS", "otpPinRequired", false, "ownerGuid", t.get("mobile"),
						"ssoId", t.get("mobile"), "status", 1, "txnPinRequired", false, "walletType", "SCW"), "statusCode", "SUCCESS", "statusMessage", "SUCCESS"));
			}
			case "pguat.paytm.com":
				return json(Json.o("ORDERID", r.p("ORDER_ID"), "TXNAMOUNT", r.p("TXN_AMOUNT"), "STATUS", "TXN_FAILURE", "RESPCODE", "227", "RESPMSG", DECLINED));
			case "checksum.example": {
				Map<String, String> fields = new TreeMap<>(r.q());
				String given = fields.remove("CHECKSUMHASH");
				String sum = checksum(fields);
				if (p.equals("/GenerateChecksum.aspx")) return json(Json.o("CHECKSUMHASH", sum, "ORDER_ID", r.p("ORDER_ID"), "payt_STATUS", "1"));
				if (p.equals("/VerifyChecksum.aspx")) return json(Json.o("IS_CHECKSUM_VALID", sum.equals(given) ? "Y" : "N"));
				break;
			}
			case "login.freecharge.in":
				if (p.endsWith("/user/generate/otp")) {
					String mobile = String.valueOf(in.getOrDefault("mobileNumber", ""));
					if (!mobile.matches("\\d{10}")) return json(Json.o("errorCode", "E001", "errorMessage", "Invalid mobile number"));
					String otpId = Long.toHexString(StandInServer.RND.nextLong());
					otp("freecharge:" + otpId, mobile, "FCHRGE", "%s is your Freecharge OTP");
					table("freecharge").put(otpId, rec("mobile", mobile));
					return json(Json.o("otpId", otpId, "status", "OTP_SENT"));
				}
				if (p.endsWith("/user/login")) {
					String otpId = String.valueOf(in.getOrDefault("otpId", ""));
					Map<String, String> who = table("freecharge").get(otpId);
					if (who == null || !otpOk("freecharge:" + otpId, String.valueOf(in.getOrDefault("otp", ""))))
						return json(Json.o("errorCode", "E004", "errorMessage", "Invalid OTP"));
					otps().remove("freecharge:" + otpId);
					return json(Json.o("accessToken", token("freecharge", who.get("mobile")), "status", "SUCCESS"));
				}
				break;
			case "prepaid.atomtech.in":
				return atom(r);
			case "mob.taxiapp.example":
			case "mob.wallet-host.example":
				if (p.endsWith("/atom_addMoney.php")) return xml(response("ErrorCode", "E05", "Message", DECLINED, "Status", "FAILED"));
				break;
			case "www.wallet-service.example":
				if (p.contains("/mob-rest-api/")) return mpesa(p.substring(p.lastIndexOf('/') + 1), r);
				return html("Load money", DECLINED);
			case "checkout.payments.example":
			case "checkout-sandbox.payments.example": // declined: on to the merchant's failure page
				if (p.endsWith("/pay/init") && !r.p("furl").isEmpty())
					return resp(200, "text/html", "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + esc(r.p("furl")) + "\"></head><body>" + esc(DECLINED) + "</body></html>");
				return html("Payment", DECLINED);
			case "www.mpesa.in":
			case "payments.example":
				return html("Payment", DECLINED);
			default:
		}
		return null;
	}

	private static String token(String provider, String mobile) {
		String t = provider.toUpperCase() + Long.toHexString(StandInServer.RND.nextLong()) + Long.toHexString(StandInServer.RND.nextLong());
		table("tokens").put(t, rec("provider", provider, "mobile", mobile));
		return t;
	}

	/** SHA-256 of the sorted fields and the merchant key, Base64. */
	static String checksum(Map<String, String> sorted) {
		try {
			StringBuilder b = new StringBuilder();
			for (Map.Entry<String, String> e : sorted.entrySet()) b.append(e.getKey()).append('=').append(e.getValue()).append('|');
			byte[] d = MessageDigest.getInstance("SHA-256").digest((b + System.getProperty("standin.merchantKey", "standin")).getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(d);
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String response(String... kv) { return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Response>" + el(kv) + "</Response>"; }

	/** Atom prepaid cards: enrolment works, the balance is 0. */
	private static Resp atom(Req r) {
		String type = r.p("ProcessType"), mobile = type.equals("BE") ? r.p("CardNo_MobileNo") : r.p("MobileNo");
		Map<String, Map<String, String>> cards = table("atom");
		if (type.equals("ENROLL")) {
			if (!mobile.matches("\\d{10}") || r.p("FirstName").isEmpty()) return xml(response("ErrorCode", "E01", "Message", "Invalid mobile number or name", "Status", "FAILED"));
			Map<String, String> c = cards.computeIfAbsent(mobile, m -> rec("mobile", m, "cardNo", "5" + String.format("%015d", Math.abs(StandInServer.RND.nextLong()) % 1_000_000_000_000_000L),
					"firstName", r.p("FirstName"), "lastName", r.p("LastName"), "email", r.p("Email")));
			return xml(response("ErrorCode", "000", "Message", "Card enrolled", "Status", "SUCCESS", "CardNo", c.get("cardNo"), "MobileNo", mobile,
					"LastName", c.get("lastName"), "FirstName", c.get("firstName")));
		}
		if (type.equals("BE")) {
			Map<String, String> c = cards.get(mobile);
			if (c == null) for (Map<String, String> x : cards.values()) if (x.get("cardNo").equals(mobile)) c = x;
			if (c == null) return xml(response("ErrorCode", "E02", "Message", "No card for " + mobile, "Status", "FAILED"));
			return xml(response("Balance", "0.00", "Message", "Balance enquiry successful", "ErrorCode", "000", "Status", "SUCCESS"));
		}
		return xml(response("ErrorCode", "E03", "Message", "Unknown process type " + type, "Status", "FAILED"));
	}

	/** M-Pesa merchant API: registration, OTP and MPIN work; the balance is 0 and payments are declined. */
	@SuppressWarnings("unchecked")
	private static Resp mpesa(String service, Req r) {
		if (String.valueOf(r.headers().getFirst("Authorization")).length() < 5) return resp(401, "text/plain", "Unauthorized");
		String body = r.body().startsWith("msg=") ? r.body().substring(4) : r.body();
		if (body.startsWith("%")) body = java.net.URLDecoder.decode(body, StandardCharsets.UTF_8);
		Map<String, Object> in = Json.obj(body);
		Object common = in.containsKey("commonServiceData") ? in.get("commonServiceData") : in.get("requestService");
		String msisdn = common instanceof Map ? String.valueOf(((Map<String, Object>) common).getOrDefault("msisdn", "")) : "";
		String merchant = String.valueOf(in.getOrDefault("merchantCde", "")), otpRef = String.valueOf(in.getOrDefault("otpRefNum", ""));
		Map<String, String> user = table("mpesa").get(msisdn);
		boolean otpGiven = in.get("otpCde") != null && !String.valueOf(in.get("otpCde")).isEmpty();
		boolean otpRight = otpOk("mpesa:" + otpRef, String.valueOf(in.get("otpCde")));
		boolean pinRight = user != null && !user.get("mpin").isEmpty() && user.get("mpin").equals(String.valueOf(in.get("mpin")));
		switch (service) {
			case "checkEntityStatus":
				if (user == null) return json(Json.o("dataResponse", Json.o("msisdn", msisdn, "circleId", "", "merchantCde", merchant, "responseStatus", status("125", "Customer is not registered"))));
				return json(Json.o("dataResponse", Json.o("msisdn", msisdn, "circleId", "MH", "merchantCde", merchant, "responseStatus", status("100", "Success"),
						"entityDetails", List.of(Json.o("entityTypeId", "80", "entityStatus", "704", "entityId", user.get("entityId"))))));
			case "sendMctOtp": {
				if (!msisdn.matches("\\d{10}")) return json(Json.o("otpResp", Json.o("msisdn", msisdn, "merchantCde", merchant, "response", status("105", "Invalid mobile number"))));
				String ref = String.valueOf(100000 + seq("mpesaOtp"));
				otp("mpesa:" + ref, msisdn, "MPESA", "%s is your M-Pesa OTP");
				return json(Json.o("otpResp", Json.o("msisdn", msisdn, "otpRefNum", ref, "merchantCde", merchant, "response", status("100", "OTP sent"))));
			}
			case "registerCustomer":
				if (otpGiven && !otpRight) return json(Json.o("merchantCde", merchant, "custResp", status("103", "Invalid OTP")));
				if (!msisdn.matches("\\d{10}")) return json(Json.o("merchantCde", merchant, "custResp", status("105", "Invalid mobile number")));
				table("mpesa").putIfAbsent(msisdn, rec("msisdn", msisdn, "entityId", String.valueOf(700000 + seq("mpesaUser")), "mpin", "", "seeded", "N"));
				return json(Json.o("mrchntAuthRefKey", Long.toHexString(StandInServer.RND.nextLong()), "mrchntRefNum", String.valueOf(in.getOrDefault("mrchntRefNum", "")),
						"seedStts", table("mpesa").get(msisdn).get("seeded"), "merchantCde", merchant, "custResp", status("100", "Customer registered")));
			case "getAuthConfiguration":
				return json(Json.o("cstmrRegPinFlg", user != null && !user.get("mpin").isEmpty() ? "Y" : "N", "authMode", "OTP", "merchantCde", merchant, "dataResp", status("100", "Success")));
			case "performAuth":
				return json(Json.o("merchantCde", merchant, "dataResp", otpRight || pinRight ? status("100", "Authenticated") : status("103", "Invalid OTP or MPIN")));
			case "changeMpin":
			case "seedWalletCstmr":
				if (user == null) return json(Json.o("merchantCde", merchant, "dataResp", status("101", "Customer is not registered")));
				if (!otpRight && !pinRight) return json(Json.o("merchantCde", merchant, "dataResp", status("103", "Invalid OTP or MPIN")));
				String pin = String.valueOf(in.containsKey("newPin") ? in.get("newPin") : in.getOrDefault("mpin", ""));
				if (!pin.isEmpty() && !pin.equals("null")) user.put("mpin", pin);
				if (service.equals("seedWalletCstmr")) user.put("seeded", "Y");
				return json(Json.o("seedStts", user.get("seeded"), "custBalance", "0.00", "merchantCde", merchant, "dataResp", status("100", "Success")));
			case "getBalance":
				if (user == null) return json(Json.o("balanceResp", Json.o("merchantCde", merchant, "responseStatus", status("101", "Customer is not registered"))));
				return json(Json.o("balanceResp", Json.o("bankBalance", "0.00", "walletBalance", "0.00", "totalBalance", "0.00", "merchantCde", merchant, "responseStatus", status("100", "Success"))));
			case "validateAmtRetrieveCharges":
				return json(Json.o("merchantCde", merchant, "dataResp", Json.o("charges", "0.00", "balance", "0.00", "activationFeeAmt", "0.00", "responseStatus", status("102", DECLINED))));
			case "mrchntPayment": {
				Map<String, Object> s = status("102", DECLINED);
				s.put("mcomPgTransID", String.valueOf(900000 + seq("mpesaTxn")));
				s.put("msisdn", msisdn);
				s.put("transRefNo", common instanceof Map ? String.valueOf(((Map<String, Object>) common).getOrDefault("transRefNo", "")) : "");
				return json(Json.o("mrchntResp", s));
			}
			default:
				return resp(404, "text/plain", "no such service: " + service);
		}
	}

	private static Map<String, Object> status(String code, String description) {
		return Json.o("status", code.equals("100") ? "SUCCESS" : "FAILURE", "statusCode", code, "description", description, "responseId", String.valueOf(seq("mpesaResponse")));
	}
}
