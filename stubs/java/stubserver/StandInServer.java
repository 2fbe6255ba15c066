/*
 * Stand-in server. Stands in for the back ends the app calls and that can't be had here: the
 * taxi back-end (REST TAXICABWS.asmx on api.cabservice.example:8082, the TabCabBooking REST
 * controller on api.booking-service.example:9101 reached through the Magnet client, the SOAP
 * MobileAppService on port 3004), Google's geocoding, place autocomplete and directions web APIs,
 * the area search service, the app-version check, and (see Payments) the payment hosts, which
 * are billing and answer unpaid. It does the work on its own state: users, OTPs, bookings moved
 * on by a dispatcher that assigns the nearest free cab from stubs/data/cabs.txt, fares and
 * receipts computed from the distance, places from stubs/data/places.txt; and the booking SMS
 * short code 5550100100 (shortCode, reached through the device's SMS stand-in).
 * Start: java stubserver.StandInServer (blocks); tests call ensureStarted().
 * Settings (system properties): standin.addr (bind address, 127.0.0.1), standin.data
 * (stubs/data), standin.keystore (target/standin-keystore.p12, made with keytool if missing),
 * standin.hosts (stubs/hosts), standin.tick (ms per dispatcher minute; main 2000, tests 0 =
 * only when tick() is called).
 */
package stubserver;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.*;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.*;

public final class StandInServer {

	/** All state, shared by every copy of this class (Robolectric loads one per sandbox). */
	public static final Map<String, Object> STATE = shared();
	static final SecureRandom RND = new SecureRandom();
	static final double KM_PER_TICK = 0.5;
	private static volatile boolean started;

	// ---- state the tests read (records are maps of text) ----
	/** Users by mobile: mobile, firstName, lastName, email, password, verified, corporateCode, privilegeNo. */
	public static Map<String, Map<String, String>> users() { return table("users"); }
	/** Bookings by booking number: the fields sent, status (ADVNC, INQUE, ASIGN, REACH, TRIPS, TRIPE, PXCNL, MASGN), cab, receipt, rating. */
	public static Map<String, Map<String, String>> bookings() { return table("bookings"); }
	/** Cabs by number: cabNo, driver, mobile, Lat, Lng, state (free/busy). */
	public static Map<String, Map<String, String>> cabs() { return state("cabs", () -> seed("cabs.txt", "cabNo", "driver", "mobile", "Lat", "Lng")); }
	public static List<Map<String, String>> places() { return state("places", () -> new ArrayList<>(seed("places.txt", "id", "name", "area", "zone", "city", "Lat", "Lng").values())); }
	public static List<Map<String, String>> feedback() { return log("feedback"); }
	public static List<Map<String, String>> ratings() { return log("ratings"); }
	public static List<Map<String, String>> safeAssureAlerts() { return log("safeAssure"); }
	/** Push registrations by device id. */
	public static Map<String, Map<String, String>> devices() { return table("devices"); }
	/** Wallet payments and transactions (all declined: the wallets hold nothing). */
	public static List<Map<String, String>> manualPayments() { return log("payments"); }
	/** SMS and mails the server sent (OTPs, SafeAssure alerts, receipts, short-code replies) and SMS it got at the short code: channel, from, to, text. */
	public static List<Map<String, String>> messages() { return log("messages"); }

	@SuppressWarnings("unchecked")
	static <T> T state(String key, Supplier<T> make) { return (T) STATE.computeIfAbsent(key, k -> make.get()); }
	static Map<String, Map<String, String>> table(String key) { return state(key, ConcurrentHashMap::new); }
	static List<Map<String, String>> log(String key) { return state(key, CopyOnWriteArrayList::new); }
	static Map<String, String> otps() { return state("otps", ConcurrentHashMap::new); }
	static int seq(String key) { return state("seq." + key, AtomicInteger::new).incrementAndGet(); }

	static Map<String, String> rec(String... kv) {
		Map<String, String> m = Collections.synchronizedMap(new LinkedHashMap<>());
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return m;
	}

	static Map<String, Map<String, String>> seed(String file, String... cols) {
		Map<String, Map<String, String>> out = Collections.synchronizedMap(new LinkedHashMap<>());
		try {
			for (String line : Files.readAllLines(Paths.get(System.getProperty("standin.data", "stubs/data"), file))) {
				if (line.isBlank() || line.startsWith("#")) continue;
				String[] v = line.split("\\|");
				Map<String, String> r = rec();
				for (int i = 0; i < cols.length; i++) r.put(cols[i], i < v.length ? v[i].trim() : "");
				out.put(v[0].trim(), r);
			}
		} catch (IOException e) {
			System.err.println("stand-in server: no seed data " + file + ": " + e);
		}
		return out;
	}

	// ---- start ----
	public static void main(String[] args) throws Exception {
		start(Long.getLong("standin.tick", 2000));
		System.out.println("stand-in server listening on " + System.getProperty("standin.addr", "127.0.0.1"));
		Thread.currentThread().join();
	}

	/** Starts the server once per JVM; a port already bound (by an earlier start) counts as started. */
	public static synchronized void ensureStarted() {
		if (!delegate("ensureStarted") && !started) start(Long.getLong("standin.tick", 0));
	}

	/** One dispatcher minute: every open booking moves on a step. */
	public static void tick() {
		if (delegate("tick")) return;
		synchronized (STATE) {
			List<Map<String, String>> all = new ArrayList<>(bookings().values());
			all.sort(Comparator.comparingInt(b -> num(b, "id")));
			for (Map<String, String> b : all) {
				try {
					step(b);
				} catch (RuntimeException e) {
					// a record the dispatcher cannot read (one a test put in by hand) stays as it is
				}
			}
		}
	}

	/** The copy of this class in the system class loader is the one that serves. */
	private static Class<?> home() {
		try {
			return Class.forName(StandInServer.class.getName(), true, ClassLoader.getSystemClassLoader());
		} catch (ClassNotFoundException e) {
			return StandInServer.class;
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> shared() {
		Class<?> home = home();
		if (home != StandInServer.class) try {
			return (Map<String, Object>) home.getField("STATE").get(null);
		} catch (ReflectiveOperationException e) {
			// serve from this copy
		}
		return new ConcurrentHashMap<>();
	}

	private static boolean delegate(String method) {
		Class<?> home = home();
		if (home == StandInServer.class) return false;
		try {
			home.getMethod(method).invoke(null);
			return true;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void start(long tickMillis) {
		String addr = System.getProperty("standin.addr", "127.0.0.1");
		java.util.concurrent.ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in server");
			t.setDaemon(true);
			return t;
		});
		HttpsConfigurator tls;
		try {
			tls = new HttpsConfigurator(tls());
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server: cannot set up TLS", e);
		}
		for (int port : new int[] {80, 443, 3004, 8082, 9101, 9063}) {
			try {
				HttpServer s = port == 80 ? HttpServer.create(new InetSocketAddress(addr, port), 50) : HttpsServer.create(new InetSocketAddress(addr, port), 50);
				if (s instanceof HttpsServer) ((HttpsServer) s).setHttpsConfigurator(tls);
				s.createContext("/", StandInServer::serve);
				s.setExecutor(pool);
				s.start();
			} catch (BindException e) {
				System.err.println("stand-in server: " + addr + ":" + port + " already bound, taken as started: " + e.getMessage());
			} catch (Exception e) {
				throw new IllegalStateException("stand-in server: cannot serve " + addr + ":" + port, e);
			}
		}
		started = true;
		if (tickMillis > 0) Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "stand-in dispatcher");
			t.setDaemon(true);
			return t;
		}).scheduleAtFixedRate(StandInServer::tick, tickMillis, tickMillis, TimeUnit.MILLISECONDS);
	}

	/** The TLS context that every port but 80 serves with, made once from the key store. */
	private static SSLContext tls() throws Exception {
		String path = System.getProperty("standin.keystore", "target/standin-keystore.p12");
		if (!new File(path).exists()) makeKeystore(path);
		char[] pw = "standin".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(path)) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(ks, pw);
		SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
		ctx.init(kmf.getKeyManagers(), null, null);
		// The JDK's TLS reads its named EC groups once, through the first security provider. Under
		// Robolectric that is Conscrypt, which cannot describe them, so they are read without it.
		java.security.Provider first = java.security.Security.getProviders()[0];
		boolean conscrypt = first.getName().equals("Conscrypt");
		if (conscrypt) java.security.Security.removeProvider(first.getName());
		try {
			ctx.createSSLEngine();
		} finally {
			if (conscrypt) java.security.Security.insertProviderAt(first, 1);
		}
		return ctx;
	}

	/** A self-signed certificate for every name in the hosts file, and a trust store beside it. */
	private static void makeKeystore(String path) throws Exception {
		StringBuilder san = new StringBuilder();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("standin.hosts", "stubs/hosts")))) {
			String[] f = line.trim().split("\\s+");
			if (!line.startsWith("#")) for (int i = 1; i < f.length; i++) san.append("dns:").append(f[i]).append(',');
		}
		File ks = new File(path), cer = new File(path + ".cer"), ts = new File(ks.getParentFile(), ks.getName().replace("keystore", "truststore"));
		if (ks.getParentFile() != null) ks.getParentFile().mkdirs();
		String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
		run(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=standin",
				"-ext", "SAN=" + san + "ip:" + System.getProperty("standin.addr", "127.0.0.1"), "-storetype", "PKCS12", "-keystore", path, "-storepass", "standin", "-keypass", "standin");
		run(keytool, "-exportcert", "-alias", "standin", "-keystore", path, "-storepass", "standin", "-file", cer.getPath());
		ts.delete();
		run(keytool, "-importcert", "-noprompt", "-alias", "standin", "-file", cer.getPath(), "-storetype", "PKCS12", "-keystore", ts.getPath(), "-storepass", "standin");
	}

	private static void run(String... cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (p.waitFor() != 0) throw new IOException(String.join(" ", cmd) + ": " + out);
	}

	// ---- wire ----
	record Req(String method, String host, int port, String path, Map<String, String> q, String body, Headers headers) {
		String p(String k) {
			String v = q.get(k);
			return v == null ? "" : v.trim();
		}
	}

	record Resp(int code, String type, byte[] body) {}

	static final class Refused extends RuntimeException {
		Refused(String message) { super(message); }
	}

	static Refused no(String message) { return new Refused(message); }
	static Resp resp(int code, String type, String body) { return new Resp(code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8)); }
	static Resp json(Object o) { return resp(200, "application/json", Json.write(o)); }
	static Resp text(String s) { return resp(200, "text/plain", s); }
	static Resp xml(String s) { return resp(200, "text/xml", s); }
	static Resp html(String title, String s) { return resp(200, "text/html", "<html><head><title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3><p>" + esc(s) + "</p></body></html>"); }

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Elements from alternating names and values. */
	static String el(String... kv) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) b.append('<').append(kv[i]).append('>').append(esc(kv[i + 1])).append("</").append(kv[i]).append('>');
		return b.toString();
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		if (s == null || s.isEmpty()) return m;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				m.put(k, v);
			}
		}
		return m;
	}

	private static void serve(HttpExchange x) throws IOException {
		Resp r;
		try {
			String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
			String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> q = form(x.getRequestURI().getRawQuery());
			String type = x.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.contains("form-urlencoded")) q.putAll(form(body));
			Req req = new Req(x.getRequestMethod(), host, x.getLocalAddress().getPort(), x.getRequestURI().getPath(), q, body, x.getRequestHeaders());
			synchronized (STATE) {
				r = route(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			r = resp(500, "text/plain", String.valueOf(e));
		}
		x.getResponseHeaders().set("Content-Type", r.type());
		x.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
		x.getResponseBody().write(r.body());
		x.close();
	}

	static Resp route(Req r) throws Exception {
		String p = r.path();
		if (p.startsWith("/TAXICABWS.asmx/")) {
			try {
				return taxi(p.substring(16), r);
			} catch (Refused e) {
				return json(Json.o("data", null, "InfoMsg", e.getMessage()));
			}
		}
		if (p.startsWith("/TabCabBooking.svc/")) return controller(p.substring(19), Json.obj(r.body()));
		if (p.equalsIgnoreCase("/MobileAppService.svc")) return soap(r);
		if (r.host().equals("maps.googleapis.com") && p.startsWith("/maps/api/")) return google(p.substring(10), r);
		if (p.equals("/apps/getAreaApp.php")) return text(areaSearch(r.p("area"), ll(r.p("latlng"))));
		if (p.equals("/apps/validateAreaApp.php")) return validateArea(r.p("area"), ll(r.p("latlng")));
		if (p.equals("/getVerisonInfoTest.php")) return json(Json.o("code", "200", "value", System.getProperty("standin.appVersion", "1.0")));
		if (p.endsWith("/TRIPRECEIPT.jpg")) return receiptImage();
		if (p.equals("/offers.html")) return html("Gift offers", "The offers and gifts for riders.");
		if (p.equals("/") && r.p("page_id").equals("17")) return html("Rate card", "The fares: Rs 99 up to 4 km, Rs 21 a km on, 25% more from midnight to 5 am.");
		if (p.equals("/tabnotes.php")) return html("Tab notes", "The rider's notes.");
		if (p.equals("/safeassure.html")) return html("SafeAssure", "How SafeAssure alerts your guardians.");
		Resp paid = Payments.route(r);
		return paid != null ? paid : resp(404, "text/plain", "no such end-point: " + r.host() + p);
	}

	// ---- TAXICABWS.asmx ----
	static Map<String, Object> data(Object d) { return Json.o("data", d); }

	static Resp taxi(String method, Req r) {
		switch (method) {
			case "SignUpWithPostReq": {
				String mobile = mobile(r.p("mobile"));
				if (r.p("firstName").isEmpty()) throw no("Please enter your first name");
				if (!r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw no("Please enter a valid email id");
				Map<String, String> u = users().get(mobile);
				if (u != null && "1".equals(u.get("verified"))) throw no("User Already Exists");
				users().put(mobile, rec("mobile", mobile, "firstName", r.p("firstName"), "lastName", r.p("lastName"), "email", r.p("email"),
						"password", "", "verified", "0", "corporateCode", "", "privilegeNo", ""));
				otp("app:" + mobile, mobile, "TABCAB", "Your RideNow verification code is:%s");
				return json(data("OTP sent to " + mask(mobile)));
			}
			case "LoginWithPosReq": {
				Map<String, String> u = user(r.p("mobile"));
				String pw = r.p("password");
				boolean byOtp = otpOk("app:" + u.get("mobile"), pw);
				if (!byOtp && (pw.isEmpty() || !pw.equals(u.get("password")))) throw no("Invalid mobile number or password");
				if (byOtp) u.put("verified", "1");
				return json(data(u.get("mobile")));
			}
			case "ForgotPasswordSep": {
				Map<String, String> u = user(r.p("mobile"));
				otp("app:" + u.get("mobile"), u.get("mobile"), "TABCAB", "Your RideNow verification code is:%s");
				return json(data("OTP sent to " + mask(u.get("mobile"))));
			}
			case "VerifyOtp": {
				Map<String, String> u = user(r.p("mobile"));
				String key = "app:" + u.get("mobile"), code = r.p("otp");
				if (code.isEmpty() || code.equals("0")) {
					otp(key, u.get("mobile"), "TABCAB", "Your RideNow verification code is:%s");
					return json(data("OTP sent to " + mask(u.get("mobile"))));
				}
				if (!otpOk(key, code)) throw no("Invalid OTP");
				u.put("verified", "1");
				if (r.p("password").isEmpty()) return json(data("OTP verified"));
				u.put("password", r.p("password"));
				otps().remove(key);
				return json(data("Password changed successfully"));
			}
			case "ChangePassword": {
				Map<String, String> u = user(r.p("mobileNo"));
				if (!r.p("oldPass").equals(u.get("password"))) throw no("Old password is incorrect");
				if (r.p("newPass").length() < 4) throw no("The new password must have at least 4 characters");
				u.put("password", r.p("newPass"));
				return json(data("Password changed successfully."));
			}
			case "UpdateUserDetails": {
				Map<String, String> u = user(r.p("mobileNo"));
				if (!r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw no("Please enter a valid email id");
				if (r.p("firstName").isEmpty()) throw no("Please enter your first name");
				u.put("email", r.p("email"));
				u.put("firstName", r.p("firstName"));
				u.put("lastName", r.p("lastName"));
				return json(data("SUCCESS"));
			}
			case "RegisterDevice": {
				if (r.p("xId").isEmpty()) throw no("failure");
				String id = r.p("deviceId").isEmpty() ? r.p("xId") : r.p("deviceId");
				devices().put(id, rec("deviceId", id, "xId", r.p("xId"), "mobile", r.p("mobile"), "time", now()));
				return json(Json.o("data", null, "InfoMsg", "success"));
			}
			case "CreateCorpBookingFlit":
				return json(data(create(bookingFields(r.q(), "APP"))));
			case "ModifyBookingFlit":
				return json(data(modify(r.p("bookingNo"), bookingFields(r.q(), null))));
			case "CancelBookingFlit":
				cancel(r.p("bookingNo"), r.p("reason"));
				return json(data("CANCELLED"));
			case "GetLastNBookingsFormCRMWithLatLng":
				return json(data(list(r.p("mobile"), r.p("RecordFrom"), false)));
			case "GetBookingWithoutRating":
				return json(data(list(r.p("mobile"), r.p("RecordFrom"), true)));
			case "GetBookingStatusFlit": {
				Map<String, String> b = booking(r.p("bookingNo"));
				return json(data(Json.o("BookingNo", b.get("bookingNo"), "CabNo", b.get("cabNo"), "Status", b.get("status"))));
			}
			case "GetCabLocationFlit": {
				Map<String, String> b = booking(r.p("bookingNo"));
				// CabLocatorActivity reads a refusal as {"InfoMsg":..} without "data"
				if (!List.of("ASIGN", "REACH", "TRIPS").contains(b.get("status"))) return json(Json.o("InfoMsg", statusSentence(b.get("status"))));
				return json(data(Json.o("Lat", b.get("cabLat"), "Lng", b.get("cabLng"), "pickupArea", b.get("pickupLat") + "," + b.get("pickupLng"))));
			}
			case "GetNearestFreeCabs": {
				double[] at = ll(r.p("latlng"));
				if (at == null) throw no("Invalid location");
				List<Map<String, String>> free = new ArrayList<>();
				for (Map<String, String> c : cabs().values()) if (!"busy".equals(c.get("state")) && km(at, pt(c, "")) <= 10) free.add(c);
				free.sort(Comparator.comparingDouble(c -> km(at, pt(c, ""))));
				List<Object> out = new ArrayList<>();
				for (Map<String, String> c : free.subList(0, Math.min(5, free.size())))
					out.add(Json.o("Cab_lat", c.get("Lat"), "Cab_lng", c.get("Lng"), "Cab_regNo", c.get("cabNo"), "Cab_DriverName", c.get("driver"), "Cab_driverMobileNo", c.get("mobile")));
				return json(data(out));
			}
			case "GetTripDetails": {
				Map<String, String> b = booking(r.p("bookingNo"));
				if (!"TRIPE".equals(b.get("status"))) throw no("The receipt is ready once the trip is completed");
				Map<String, Object> out = new LinkedHashMap<>();
				for (String k : RECEIPT) out.put(k, b.get(k));
				return json(out);
			}
			case "EmailReciept": {
				Map<String, String> b = booking(r.p("bookingNo"));
				if (!"TRIPE".equals(b.get("status"))) throw no("The receipt is ready once the trip is completed");
				if (!r.p("mailID").contains("@")) throw no("Please add your email id in your profile");
				send("mail", "receipts", r.p("mailID"), "Dear " + r.p("customerName") + ", receipt for booking " + b.get("bookingNo") + ": "
						+ b.get("DistanceTraveled") + " km, Rs. " + b.get("NetAmount"));
				throw no("Receipt mailed to " + r.p("mailID"));
			}
			case "SendFeedbackWithRating": {
				Map<String, String> b = booking(r.p("bookingId"));
				if (!"TRIPE".equals(b.get("status"))) throw no("Only a completed trip can be rated");
				if (!r.p("mobileNo").equals(b.get("mobile"))) throw no("This booking belongs to another customer");
				if (!b.getOrDefault("rating", "").isEmpty()) throw no("This trip is already rated");
				int value = (int) number(r.p("rateValue"), 0);
				if (value < 1 || value > 5) throw no("Please rate the trip from 1 to 5");
				b.put("rating", String.valueOf(value));
				ratings().add(rec("bookingNo", b.get("bookingNo"), "mobile", r.p("mobileNo"), "rating", String.valueOf(value), "reasons", r.p("rateType"), "comment", r.p("comments"), "time", now()));
				return json(data("Thank you for rating your trip"));
			}
			case "SendFeedbackWithPlatformFormatted": {
				if (r.p("comment").isEmpty()) throw no("Please write your feedback");
				String no = r.p("bookingId");
				if (!no.isEmpty()) booking(no);
				feedback().add(rec("bookingNo", no, "mobile", r.p("mobile"), "name", r.p("name"), "email", r.p("email"), "comment", r.p("comment"),
						"platform", r.p("platform"), "version", r.p("version"), "deviceID", r.p("deviceID"), "time", now()));
				return json(data("Thank you for your feedback"));
			}
			case "SubscribeTrafficAlerts": {
				Map<String, String> b = booking(r.p("bookingNo"));
				boolean yes = r.p("subscribe").equals("1");
				b.put("trafficAlerts", yes ? "1" : "0");
				b.put("trafficMobile", r.p("mobileNo"));
				return json(data(yes ? "Subscribed to traffic alerts" : "Unsubscribed from traffic alerts"));
			}
			case "SafeAssure": {
				Map<String, String> a = alert(r);
				a.put("address", r.p("sendersAddress"));
				a.put("time", r.p("time"));
				Csv numbers = new Csv(r.p("mobileNumbers"));
				if (numbers.isEmpty()) throw no("No guardians to alert");
				a.put("mobileNumbers", String.join(",", numbers));
				for (String n : numbers)
					send("sms", "SAFEASSURE", n, r.p("name") + " (" + r.p("senderMobile") + ") pressed SafeAssure at " + r.p("time") + ", last seen near "
							+ a.get("near") + " (" + r.p("latlng") + "), GPS " + r.p("gpsStatus"));
				return json(data("Alert sent to " + numbers.size() + " contacts"));
			}
			case "SafeAssureWithPhoto": {
				Map<String, String> a = alert(r);
				a.put("email", r.p("email"));
				a.put("backImageBytes", String.valueOf(java.util.Base64.getMimeDecoder().decode(r.p("backImage")).length));
				a.put("frontImageBytes", String.valueOf(java.util.Base64.getMimeDecoder().decode(r.p("frontImage")).length));
				if (r.p("email").contains("@"))
					send("mail", "SAFEASSURE", r.p("email"), r.p("name") + " (" + r.p("senderMobile") + ") pressed SafeAssure near " + a.get("near") + "; photos attached");
				return json(data("Alert recorded"));
			}
			case "SelectLocationByCityId": {
				StringBuilder b = new StringBuilder();
				java.util.TreeSet<String> areas = new java.util.TreeSet<>();
				for (Map<String, String> p : places()) if (p.get("city").equals(r.p("cityId"))) areas.add(p.get("area"));
				int i = 0;
				for (String a : areas) b.append(i++ > 0 ? "~" : "").append(i).append(':').append(a);
				return xml("<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">" + esc(b.toString()) + "</string>");
			}
			case "GetTabMilesForAUser": {
				if (r.p("mobileNo").isEmpty()) return json(Json.o("status", "FAILED", "data", "Mobile number is required"));
				return json(Json.o("status", "SUCCESSFUL", "data", Json.o("GetTabmilesResult", String.valueOf(miles(r.p("mobileNo"))))));
			}
			case "CheckIfUserExitsInPayU":
				if (!table("payu").containsKey(r.p("mobileNo"))) throw no("User is not registered with PayU");
				return json(data("User is registered with PayU"));
			case "RegisterWithPayU": { // PayuOTP reads a failure as {"InfoMsg":..} without "data"
				if (!r.p("mobileNo").matches("\\d{10}")) return json(Json.o("InfoMsg", "Please enter a valid 10 digit mobile number"));
				if (!r.p("email").contains("@")) return json(Json.o("InfoMsg", "Please enter a valid email id"));
				String mobile = r.p("mobileNo");
				otp("payu:" + mobile, mobile, "PAYUMN", "OTP %s for your PayU wallet");
				return json(data("OTP sent to " + mask(mobile)));
			}
			case "VerifyOTPForPayUNewUsers": {
				if (!otpOk("payu:" + r.p("mobileNo"), r.p("otp"))) return json(Json.o("InfoMsg", "Invalid OTP"));
				otps().remove("payu:" + r.p("mobileNo"));
				String token = "PAYU" + Long.toHexString(RND.nextLong());
				table("payu").put(r.p("mobileNo"), rec("mobile", r.p("mobileNo"), "email", r.p("emailUser"), "token", token));
				return json(data(token));
			}
			case "ManulaPaymentWithTabMiles":
			case "TransactionProcessingDetails":
			case "TransactionInquiry":
			case "GetTransactionHistory":
			case "GetWalletOffers":
				return Payments.wallet(method, r);
			default:
				return resp(404, "text/plain", "no such method: " + method);
		}
	}

	/** Distinct, non-empty, comma-separated values in order. */
	static final class Csv extends LinkedHashSet<String> {
		Csv(String csv) {
			for (String s : csv.split(",")) if (!s.isBlank()) add(s.trim());
		}
	}

	private static Map<String, String> alert(Req r) {
		double[] at = ll(r.p("latlng"));
		Map<String, String> a = rec("name", r.p("name"), "senderMobile", r.p("senderMobile"), "latlng", r.p("latlng"), "gpsStatus", r.p("gpsStatus"),
				"near", at == null ? "unknown" : nearestPlace(at).get("name"), "received", now());
		safeAssureAlerts().add(a);
		return a;
	}

	static String mobile(String m) {
		if (!m.matches("\\d{10}")) throw no("Please enter a valid 10 digit mobile number");
		return m;
	}

	static String mask(String mobile) { return "XXXXXX" + mobile.substring(Math.max(0, mobile.length() - 4)); }

	static Map<String, String> user(String mobile) {
		Map<String, String> u = users().get(mobile.split(",")[0].trim());
		if (u == null) throw no("Mobile number is not registered");
		return u;
	}

	/** Issues a 6-digit OTP under key and sends it by SMS (text holds %s for the code). */
	static String otp(String key, String to, String from, String text) {
		String code = String.format("%06d", RND.nextInt(1_000_000));
		otps().put(key, code + "|" + System.currentTimeMillis());
		send("sms", from, to, String.format(text, code));
		return code;
	}

	static boolean otpOk(String key, String code) {
		String v = otps().get(key);
		return v != null && !code.isEmpty() && v.startsWith(code + "|") && System.currentTimeMillis() - Long.parseLong(v.substring(v.indexOf('|') + 1)) < 15 * 60_000;
	}

	static void send(String channel, String from, String to, String text) {
		messages().add(rec("channel", channel, "from", from, "to", to, "text", text, "time", now()));
	}

	static int miles(String mobile) {
		double spent = 0;
		for (Map<String, String> b : bookings().values())
			if (mobile.equals(b.get("mobile")) && "TRIPE".equals(b.get("status"))) spent += number(b.get("NetAmount"), 0);
		return (int) (spent / 10);
	}

	// ---- bookings ----
	static final String[] RECEIPT = {"DistanceTraveled", "ExtrasAmount", "WaitingTime", "NetAmount", "ShiftNo", "TotalFare", "TripEndDate", "TripEndTime",
			"TripStartDate", "TripStartTime", "WaitingFare", "DistanceLstToCt", "DiscountPercentage", "DiscountAmt", "ServiceTaxAmt", "ServiceTaxPercentage"};

	static Map<String, String> booking(String no) {
		Map<String, String> b = bookings().get(no);
		if (b == null) throw no("No booking " + no);
		return b;
	}

	/** The booking fields of a TAXICABWS request, under the server's own names. */
	private static Map<String, String> bookingFields(Map<String, String> q, String source) {
		Map<String, String> f = new LinkedHashMap<>();
		String[] names = {"guestName", "customerId", "mobile", "pickupDateTime", "pickupCity", "pickupArea", "pickupLatLng", "pickupAddress", "dropArea",
				"dropAddress", "dropLatLng", "corporateCode", "privilegeNo"};
		for (String n : names) f.put(n, q.getOrDefault(n, "").trim());
		f.put("cabs", q.getOrDefault("NooffcabsRequired", "1"));
		if (source != null) f.put("source", source);
		return f;
	}

	static String create(Map<String, String> f) {
		Map<String, String> b = rec("source", f.getOrDefault("source", "APP"), "rating", "", "trafficAlerts", "");
		for (String k : CAB) b.put(k, "");
		b.put("mobile", mobile(f.getOrDefault("mobile", "").split(",")[0].trim()));
		fill(b, f);
		int id = seq("booking");
		b.put("id", String.valueOf(id));
		b.put("bookingNo", String.valueOf(200000 + id));
		b.put("created", now());
		bookings().put(b.get("bookingNo"), b);
		return b.get("bookingNo");
	}

	static String modify(String no, Map<String, String> f) {
		Map<String, String> b = booking(no);
		String mobile = f.getOrDefault("mobile", "");
		if (!mobile.isEmpty() && !mobile.split(",")[0].trim().equals(b.get("mobile"))) throw no("This booking belongs to another customer");
		if (!List.of("ADVNC", "INQUE", "ASIGN", "MASGN").contains(b.get("status"))) throw no("This booking can no longer be modified: " + statusSentence(b.get("status")));
		Map<String, String> copy = new LinkedHashMap<>(b);
		fill(copy, f);
		release(b);
		copy.keySet().removeAll(List.of(CAB));
		b.putAll(copy);
		return no;
	}

	/** Validates and sets the trip of a booking; the status starts over from dispatch. */
	private static void fill(Map<String, String> b, Map<String, String> f) {
		for (String k : new String[] {"guestName", "customerId", "corporateCode", "privilegeNo", "email"}) if (f.containsKey(k)) b.put(k, f.get(k));
		b.put("pickupCity", f.getOrDefault("pickupCity", "").isEmpty() ? "Mumbai" : f.get("pickupCity"));
		for (String end : new String[] {"pickup", "drop"}) {
			String area = f.getOrDefault(end + "Area", ""), address = f.getOrDefault(end + "Address", "");
			double[] at = ll(f.getOrDefault(end + "LatLng", ""));
			if (at == null) {
				Map<String, String> p = findPlace(area.isEmpty() ? address : area);
				if (p == null) throw no("Sorry, we could not find the " + end + " location " + area);
				at = pt(p, "");
			}
			b.put(end + "Area", area.isEmpty() ? nearestPlace(at).get("area") : area);
			b.put(end + "Address", address);
			put(b, end, at);
		}
		long when = f.getOrDefault("pickupDateTime", "").isEmpty() ? System.currentTimeMillis() : time(f.get("pickupDateTime"));
		if (when < System.currentTimeMillis() - 10 * 60_000) throw no("The pickup time has already passed");
		if (when > System.currentTimeMillis() + 7 * 24 * 3600_000L) throw no("Bookings open only 7 days ahead");
		int n = (int) number(f.getOrDefault("cabs", "1"), 0);
		if (n < 1 || n > 5) throw no("Please book 1 to 5 cabs");
		b.put("cabs", String.valueOf(n));
		b.put("pickupDateTime", fmt("yyyy-MM-dd HH:mm:ss").format(new Date(when)));
		b.put("status", when - System.currentTimeMillis() > 30 * 60_000 ? "ADVNC" : "INQUE");
	}

	static void cancel(String no, String reason) {
		Map<String, String> b = booking(no);
		String s = b.get("status");
		if (s.equals("PXCNL")) throw no("This booking is already cancelled");
		if (s.equals("TRIPS") || s.equals("TRIPE")) throw no("The trip has already started");
		release(b);
		b.put("status", "PXCNL");
		b.put("cancelReason", reason);
	}

	static final String[] CAB = {"cabNo", "driver", "driverMobile", "cabLat", "cabLng"};

	/** Frees the cab of a booking, where it stands; a finished trip keeps its cab and driver, not the cab's position. */
	private static void release(Map<String, String> b) {
		Map<String, String> cab = cabs().get(b.getOrDefault("cabNo", ""));
		if (cab != null && b.get("bookingNo").equals(cab.get("booking"))) {
			cab.put("state", "free");
			cab.put("booking", "");
		}
		for (String k : CAB) if (!"TRIPE".equals(b.get("status")) || k.startsWith("cabL")) b.put(k, "");
	}

	private static List<Object> list(String mobile, String from, boolean unratedOnly) {
		List<Map<String, String>> mine = new ArrayList<>();
		for (Map<String, String> b : bookings().values())
			if (mobile.equals(b.get("mobile")) && (!unratedOnly || ("TRIPE".equals(b.get("status")) && b.getOrDefault("rating", "").isEmpty()))) mine.add(b);
		mine.sort(Comparator.comparingInt(b -> -num(b, "id")));
		int start = (int) Math.min(mine.size(), Math.max(0, number(from, 0)));
		List<Object> out = new ArrayList<>();
		SimpleDateFormat us = fmt("MM/dd/yyyy hh:mm:ss a");
		for (Map<String, String> b : mine.subList(start, Math.min(mine.size(), start + 10)))
			out.add(Json.o("Id", num(b, "id"), "BookingNo", b.get("bookingNo"), "BookingStatus", b.get("status"),
					"pickUpDateTimeField", us.format(new Date(time(b.get("pickupDateTime")))), "pickUpArea", b.get("pickupArea"), "dropArea", b.get("dropArea"),
					"ServerTime", us.format(new Date()), "Pickuplat", b.get("pickupLat"), "Pickuplng", b.get("pickupLng"), "DropLat", b.get("dropLat"),
					"Droplng", b.get("dropLng"), "pickUpAddress", b.get("pickupAddress")));
		return out;
	}

	static String statusSentence(String code) {
		switch (code) {
			case "ADVNC": return "Booking is confirmed.";
			case "INQUE": return "Job is in progress.";
			case "ASIGN": return "Job is awarded.";
			case "REACH": return "Cab has been reached to pickup location.";
			case "TRIPS": return "Trip has been started.";
			case "TRIPE": return "Trip has been completed.";
			case "PXCNL": return "Job has been cancelled.";
			default: return "Job is waiting for Manual dispatch.";
		}
	}

	// ---- dispatcher ----
	private static void step(Map<String, String> b) {
		long now = System.currentTimeMillis(), pickup = time(b.get("pickupDateTime"));
		switch (b.get("status")) {
			case "ADVNC":
				if (pickup - now <= 30 * 60_000) b.put("status", "INQUE");
				break;
			case "INQUE":
			case "MASGN": {
				Map<String, String> cab = nearestFree(pt(b, "pickup"));
				if (cab != null) assign(b, cab);
				else if (now > pickup + 30 * 60_000) b.put("status", "MASGN");
				break;
			}
			case "ASIGN":
				if (move(b)) b.put("status", "REACH");
				break;
			case "REACH":
				b.put("waitTicks", String.valueOf(num(b, "waitTicks") + 1));
				if (num(b, "waitTicks") >= 2) {
					b.put("status", "TRIPS");
					b.put("tripStart", String.valueOf(now));
					leg(b, pt(b, "pickup"), pt(b, "drop"));
				}
				break;
			case "TRIPS":
				if (move(b)) complete(b);
				break;
			default:
		}
	}

	static Map<String, String> nearestFree(double[] at) {
		Map<String, String> best = null;
		double bestKm = 15;
		for (Map<String, String> c : cabs().values()) {
			double d = km(at, pt(c, ""));
			if (!"busy".equals(c.get("state")) && d <= bestKm) { best = c; bestKm = d; }
		}
		return best;
	}

	static void assign(Map<String, String> b, Map<String, String> cab) {
		cab.put("state", "busy");
		cab.put("booking", b.get("bookingNo"));
		b.put("cabNo", cab.get("cabNo"));
		b.put("driver", cab.get("driver"));
		b.put("driverMobile", cab.get("mobile"));
		put(b, "cab", pt(cab, ""));
		b.put("DistanceLstToCt", money(routeKm(pt(cab, ""), pt(b, "pickup"))));
		b.put("waitTicks", "0");
		leg(b, pt(cab, ""), pt(b, "pickup"));
		b.put("status", "ASIGN");
	}

	private static void leg(Map<String, String> b, double[] from, double[] to) {
		put(b, "legFrom", from);
		put(b, "legTo", to);
		b.put("legTicks", String.valueOf(Math.max(1, (int) Math.ceil(routeKm(from, to) / KM_PER_TICK))));
		b.put("legDone", "0");
	}

	/** Moves the cab a minute along its leg; true once it arrives. */
	private static boolean move(Map<String, String> b) {
		int done = num(b, "legDone") + 1, total = num(b, "legTicks");
		b.put("legDone", String.valueOf(done));
		double f = Math.min(1, (double) done / total);
		double[] a = pt(b, "legFrom"), z = pt(b, "legTo"), at = {a[0] + (z[0] - a[0]) * f, a[1] + (z[1] - a[1]) * f};
		put(b, "cab", at);
		Map<String, String> cab = cabs().get(b.get("cabNo"));
		if (cab != null) put(cab, "", at);
		return done >= total;
	}

	private static void complete(Map<String, String> b) {
		long start = Long.parseLong(b.get("tripStart")), end = System.currentTimeMillis();
		double distance = routeKm(pt(b, "pickup"), pt(b, "drop")), waiting = num(b, "waitTicks");
		double total = fare(distance, start) + waiting * 2, discountPct = b.getOrDefault("corporateCode", "").isEmpty() ? 0 : 10;
		double discount = Math.round(total * discountPct) / 100.0, tax = Math.round((total - discount) * 6) / 100.0;
		int hour = Integer.parseInt(fmt("H").format(new Date(start)));
		SimpleDateFormat day = fmt("dd/MM/yyyy"), clock = fmt("HH:mm");
		String[] v = {money(distance), "0.00", String.valueOf((int) waiting), money(total - discount + tax), hour >= 6 && hour < 14 ? "1" : hour >= 14 && hour < 22 ? "2" : "3",
				money(total), day.format(new Date(end)), clock.format(new Date(end)), day.format(new Date(start)), clock.format(new Date(start)), money(waiting * 2),
				b.getOrDefault("DistanceLstToCt", "0.00"), money(discountPct), money(discount), money(tax), "6.00"};
		for (int i = 0; i < RECEIPT.length; i++) b.put(RECEIPT[i], v[i]);
		b.put("status", "TRIPE");
		release(b);
	}

	/** Fare of a distance: Rs 99 up to 4 km, Rs 21 a km on; 25% more from midnight to 5 am. */
	static double fare(double km, long when) {
		double f = 99 + Math.max(0, km - 4) * 21;
		if (Integer.parseInt(fmt("H").format(new Date(when))) < 5) f *= 1.25;
		return Math.round(f * 100) / 100.0;
	}

	// ---- TabCabBooking.svc ----
	static Resp controller(String op, Map<String, Object> in) {
		Map<String, String> q = new LinkedHashMap<>();
		in.forEach((k, v) -> q.put(k, v == null ? "" : String.valueOf(v).trim()));
		String mobile = q.getOrDefault("MobileNo", "").split(",")[0].trim();
		switch (op) {
			case "authenticateCustomerinDB":
			case "AuthenticateCorpCustomerinDB": {
				Map<String, String> u = users().get(mobile);
				if (u == null || u.get("password").isEmpty() || !u.get("password").equals(q.get("Password"))) return text("Invalid mobile number or password");
				if (op.equals("AuthenticateCorpCustomerinDB")) {
					Map<String, String> corp = state("corporates", () -> seed("corporates.txt", "code", "password", "name")).get(q.getOrDefault("CorporateCode", ""));
					if (corp == null || !corp.get("password").equals(q.get("PrivilegeNo"))) return text("Invalid corporate code or password");
					u.put("corporateCode", corp.get("code"));
					u.put("privilegeNo", q.get("PrivilegeNo"));
				}
				return text("OK");
			}
			case "GetCustomerDetails": {
				Map<String, String> u = users().getOrDefault(mobile, rec());
				return json(Json.o("Alternate_Number", "", "CorporateCode", u.get("corporateCode"), "Date_Of_Birth", "", "Email", u.get("email"),
						"FK_Customer_Type_Code", u.isEmpty() ? null : u.get("corporateCode").isEmpty() ? "IND" : "CORP", "FK_Salutation_Code", "",
						"First_Name", u.get("firstName"), "Is_BlackListed", u.isEmpty() ? null : "N", "Last_Name", u.get("lastName"), "Middle_Name", "",
						"Mobile_Number", u.get("mobile"), "Privilege_No", u.get("privilegeNo")));
			}
			case "ResetPassword": {
				Map<String, String> u = users().get(mobile);
				if (u == null) return text("Mobile number is not registered");
				if (q.getOrDefault("Password", "").isEmpty()) {
					otp("app:" + mobile, mobile, "TABCAB", "Your RideNow verification code is:%s");
					return text("Success");
				}
				if (!otpOk("app:" + mobile, q.getOrDefault("OTPID", ""))) return text("Invalid OTP");
				u.put("password", q.get("Password"));
				u.put("verified", "1");
				otps().remove("app:" + mobile);
				return text("Password changed");
			}
			case "GetBookingStatus": {
				Map<String, String> b = bookings().get(q.getOrDefault("BookingNo", ""));
				if (b == null) return json(Json.o("BookingNo", q.get("BookingNo"), "BookingStatus", "Invalid booking number.", "CabNo", "", "DriverMobileNo", "", "DriverName", "", "MobileNo", ""));
				return json(Json.o("BookingNo", b.get("bookingNo"), "BookingStatus", statusSentence(b.get("status")), "CabNo", b.get("cabNo"),
						"DriverMobileNo", b.get("driverMobile"), "DriverName", b.get("driver"), "MobileNo", b.get("mobile")));
			}
			case "GetApproximatefare": {
				double km = number(q.getOrDefault("KM", "").replace(",", ""), -1);
				if (km < 0) return json(Json.o("ApproxFare", null));
				long when = q.getOrDefault("Pickupdate", "").isEmpty() ? System.currentTimeMillis() : time(q.get("Pickupdate"));
				return json(Json.o("ApproxFare", money(fare(km, when))));
			}
			case "CreateNewBooking": {
				Map<String, String> cab = cabs().get(q.getOrDefault("RegistrationNo", "").toUpperCase(Locale.ROOT));
				if (cab == null) return json(Json.o("BookingNo", "", "Status", "Booking Failed,No cab " + q.get("RegistrationNo")));
				if ("busy".equals(cab.get("state"))) return json(Json.o("BookingNo", "", "Status", "Booking Failed,Cab " + cab.get("cabNo") + " is on another trip"));
				try {
					String no = create(Map.of("mobile", q.getOrDefault("CustomerMobileNo", ""), "pickupLatLng", cab.get("Lat") + "," + cab.get("Lng"),
							"dropArea", q.getOrDefault("DropArea", ""), "pickupDateTime", q.getOrDefault("PickUpTime", ""), "source", "KERB"));
					Map<String, String> b = bookings().get(no);
					assign(b, cab);
					b.put("status", "REACH");
					return json(Json.o("BookingNo", no, "Status", "Booking Done Successfully," + no));
				} catch (Refused e) {
					return json(Json.o("BookingNo", "", "Status", "Booking Failed," + e.getMessage()));
				}
			}
			case "ActivateTripWiFi": {
				for (Map<String, String> b : bookings().values())
					if (mobile.equals(b.get("mobile")) && "TRIPS".equals(b.get("status"))) {
						b.putIfAbsent("wifiPassword", String.format("%08d", RND.nextInt(100_000_000)));
						return json(Json.o("Status", "Activated", "WifiDevicePassword", b.get("wifiPassword"), "WifiSSID", "RideNow-" + b.get("cabNo")));
					}
				return json(Json.o("Status", "Failed:No trip of yours is running", "WifiDevicePassword", "", "WifiSSID", ""));
			}
			default:
				return resp(404, "text/plain", "no such operation: " + op);
		}
	}

	// ---- the booking short code 5550100100 (SMS) ----
	public static final String SHORT_CODE = "5550100100", SMS_SENDER = "TABCAB";

	/**
	 * A text from the mobile to the booking short code: "HAIL " + the encrypted "cab number|drop area" (a kerb booking, booked
	 * as CreateNewBooking books it) or "OFFLINE " + the encrypted "lat|lng|drop area|yyyy-MM-dd@HH:mm:ss". Comes back: the
	 * reply SMS, from SMS_SENDER, "Hail|" + the encrypted status or "OFFLINE|" + the encrypted "SUCCESS|no" / "FAILED|reason";
	 * null (no reply) for other texts.
	 */
	public static String shortCode(String from, String text) throws Exception {
		Class<?> home = home();
		if (home != StandInServer.class) return (String) home.getMethod("shortCode", String.class, String.class).invoke(null, from, text);
		synchronized (STATE) {
			send("sms", from, SHORT_CODE, text);
			String reply;
			if (text.startsWith("HAIL ")) {
				String[] f = crypt(Cipher.DECRYPT_MODE, "CRYPTO_KEY_PLACEHOLDER", text.substring(5)).split("\\|");
				Resp r = controller("CreateNewBooking", Json.o("RegistrationNo", f[0], "DropArea", f[1], "CustomerMobileNo", from));
				reply = "Hail|" + crypt(Cipher.ENCRYPT_MODE, "SMS_KEY_PLACEHOLDER", (String) Json.obj(new String(r.body(), StandardCharsets.UTF_8)).get("Status"));
			} else if (text.startsWith("OFFLINE ")) {
				String[] f = crypt(Cipher.DECRYPT_MODE, "KEY_HERE", text.substring(8)).split("\\|");
				String status;
				try {
					status = "SUCCESS|" + create(Map.of("mobile", from, "pickupLatLng", f[0] + "," + f[1], "dropArea", f[2],
							"pickupDateTime", f[3].replace('@', ' '), "source", "OFFLINE"));
				} catch (Refused e) {
					status = "FAILED|" + e.getMessage();
				}
				reply = "OFFLINE|" + crypt(Cipher.ENCRYPT_MODE, "SMS_KEY_PLACEHOLDER", status);
			} else {
				return null;
			}
			send("sms", SMS_SENDER, from, reply);
			return reply;
		}
	}

	/** AES/CBC/PKCS5Padding over Base64 text, as the app's SMS are: the key's UTF-8 bytes, cut or zero-padded to 16, are key and IV. */
	static String crypt(int mode, String key, String text) throws GeneralSecurityException {
		byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
		if (mode == Cipher.DECRYPT_MODE) return new String(c.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
		return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	// ---- SOAP MobileAppService ----
	static Resp soap(Req r) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element body = (Element) f.newDocumentBuilder().parse(new ByteArrayInputStream(r.body().getBytes(StandardCharsets.UTF_8)))
				.getElementsByTagNameNS("*", "Body").item(0);
		Element op = child(body);
		Map<String, String> a = new LinkedHashMap<>();
		for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) a.put(n.getLocalName(), n.getTextContent().trim());
		String name = op.getLocalName(), out;
		String env = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>%s</s:Body></s:Envelope>";
		try {
			out = soapOp(name, a);
		} catch (Refused e) {
			return resp(500, "text/xml", String.format(env, "<s:Fault><faultcode>s:Client</faultcode><faultstring>" + esc(e.getMessage()) + "</faultstring></s:Fault>"));
		}
		return xml(String.format(env, "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + out + "</" + name + "Result></" + name + "Response>"));
	}

	private static Element child(Node n) {
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) return (Element) c;
		throw no("empty SOAP body");
	}

	private static String soapOp(String op, Map<String, String> a) {
		switch (op) {
			case "GetBookingStatus": {
				Map<String, String> b = booking(a.getOrDefault("referenceNo", ""));
				return el("BookingNo", b.get("bookingNo"), "BookingStatus", statusSentence(b.get("status")), "CabNo", b.get("cabNo"),
						"DriverMobileNo", b.get("driverMobile"), "DriverName", b.get("driver"), "MobileNo", b.get("mobile"));
			}
			case "GetLocationDetails": {
				StringBuilder s = new StringBuilder();
				String prefix = a.getOrDefault("prefixText", "").toLowerCase(Locale.ROOT);
				for (Map<String, String> p : places())
					if (!prefix.isEmpty() && (p.get("name") + " " + p.get("area")).toLowerCase(Locale.ROOT).contains(prefix))
						s.append("<LocationDetail>").append(el("landmark", p.get("name"), "suburb", p.get("area"), "zone", p.get("zone"))).append("</LocationDetail>");
				return s.toString();
			}
			case "SaveNewBooking":
				return el("string", create(soapFields(a, "SOAP")), "string", "Booking Done Successfully");
			case "UpdateBooking":
				modify(a.getOrDefault("bookingNo", ""), soapFields(a, null));
				return esc("Booking Updated Successfully");
			case "CancelBooking":
				cancel(a.getOrDefault("bookingNo", ""), a.getOrDefault("cancelRemark", ""));
				return "CANCELLED";
			case "GetBookingDetails": {
				Map<String, String> b = booking(a.getOrDefault("referenceNo", ""));
				String[] name = b.getOrDefault("guestName", "").split(" ", 2);
				return el("SegmentName", "", "bookingNo", b.get("bookingNo"), "bookingSourceCode", b.get("source"), "corporateCode", b.get("corporateCode"),
						"customerEmail", b.getOrDefault("email", ""), "customerFirstName", name[0], "customerLastName", name.length > 1 ? name[1] : "",
						"customerPriMobileNo", b.get("mobile"), "dropArea", b.get("dropArea"), "dropLandmark", b.get("dropAddress"),
						"dropZone", nearestPlace(pt(b, "drop")).get("zone"), "pickupAddress", b.get("pickupAddress"), "pickupArea", b.get("pickupArea"),
						"pickupDateTime", b.get("pickupDateTime").replace(' ', 'T'), "pickupDateTimeSpecified", "true", "pickupLandmark", b.get("pickupAddress"),
						"pickupZone", nearestPlace(pt(b, "pickup")).get("zone"), "specialInstruction", b.getOrDefault("instructions", ""));
			}
			case "GetTripDetails": {
				Map<String, String> b = booking(a.getOrDefault("bookingNo", ""));
				StringBuilder s = new StringBuilder();
				if ("TRIPE".equals(b.get("status")))
					for (String k : RECEIPT) {
						String soapName = Character.toLowerCase(k.charAt(0)) + k.substring(1);
						if (k.startsWith("Discount") || k.startsWith("ServiceTax")) continue;
						s.append(el(soapName, b.get(k)));
						if (List.of("DistanceLstToCt", "DistanceTraveled", "ExtrasAmount", "NetAmount", "TotalFare", "WaitingFare").contains(k))
							s.append(el(soapName + "Specified", "true"));
					}
				return s + el("tripNo", b.get("bookingNo"), "tripStatus", String.valueOf(List.of(CODES).indexOf(b.get("status"))), "tripStatusSpecified", "true");
			}
			case "GetCabLocation": {
				Map<String, String> b = booking(a.getOrDefault("referenceNo", ""));
				if (b.get("cabLat").isEmpty()) throw no(statusSentence(b.get("status")));
				return el("Lat", b.get("cabLat"), "LatSpecified", "true", "Long", b.get("cabLng"), "LongSpecified", "true", "RegistrationNo", b.get("cabNo"));
			}
			default:
				throw no("Unknown operation " + op);
		}
	}

	static final String[] CODES = {"ADVNC", "INQUE", "ASIGN", "REACH", "TRIPS", "TRIPE", "PXCNL", "MASGN"};

	private static Map<String, String> soapFields(Map<String, String> a, String source) {
		Map<String, String> f = new LinkedHashMap<>();
		f.put("mobile", a.getOrDefault("customerPriMobileNo", ""));
		f.put("guestName", (a.getOrDefault("passengerFirstName", a.getOrDefault("customerFirstName", "")) + " " + a.getOrDefault("passengerLastName", "")).trim());
		f.put("email", a.getOrDefault("customerEmail", ""));
		f.put("pickupDateTime", a.getOrDefault("pickupDateTime", ""));
		for (String end : new String[] {"pickup", "drop"}) {
			f.put(end + "Area", a.getOrDefault(end + "Area", ""));
			f.put(end + "Address", a.getOrDefault(end + "Landmark", a.getOrDefault(end + "Address", "")));
		}
		f.put("cabs", a.getOrDefault("noOfCab", "1"));
		f.put("corporateCode", a.getOrDefault("corporateCode", ""));
		f.put("privilegeNo", a.getOrDefault("privilegeNo", ""));
		f.put("instructions", a.getOrDefault("specialInstruction", ""));
		if (source != null) f.put("source", source);
		return f;
	}

	// ---- Google web APIs and the area search ----
	static Resp google(String api, Req r) {
		switch (api) {
			case "geocode/json": {
				List<Object> results = new ArrayList<>();
				double[] at = ll(r.p("latlng"));
				Map<String, String> place = at != null ? nearestPlace(at) : findPlace(r.p("address"));
				List<Map<String, String>> found = place == null ? List.of() : List.of(place);
				for (Map<String, String> p : found)
					results.add(Json.o("formatted_address", address(p), "geometry", Json.o("location", Json.o("lat", num(p.get("Lat")), "lng", num(p.get("Lng"))), "location_type", "APPROXIMATE"),
							"address_components", List.of(Json.o("long_name", p.get("name"), "short_name", p.get("name"), "types", List.of("point_of_interest")))));
				return json(Json.o("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK"));
			}
			case "place/autocomplete/json": {
				if (r.p("key").isEmpty()) return json(Json.o("predictions", List.of(), "status", "REQUEST_DENIED"));
				String input = r.p("input").toLowerCase(Locale.ROOT);
				double[] near = ll(r.p("location"));
				List<Map<String, String>> hits = new ArrayList<>();
				for (Map<String, String> p : places()) if (!input.isEmpty() && (" " + address(p).toLowerCase(Locale.ROOT)).contains(" " + input)) hits.add(p);
				if (near != null) hits.sort(Comparator.comparingDouble(p -> km(near, pt(p, ""))));
				List<Object> predictions = new ArrayList<>();
				for (Map<String, String> p : hits) predictions.add(Json.o("description", p.get("name") + ", " + title(p.get("area")) + ", Mumbai", "place_id", "standin-" + p.get("id")));
				return json(Json.o("predictions", predictions, "status", hits.isEmpty() ? "ZERO_RESULTS" : "OK"));
			}
			case "directions/json": {
				double[] a = ll(r.p("origin")), z = ll(r.p("destination"));
				if (a == null || z == null) return json(Json.o("routes", List.of(), "status", "NOT_FOUND"));
				return json(Json.o("routes", List.of(route(a, z)), "status", "OK"));
			}
			default:
				return resp(404, "application/json", "{\"status\":\"INVALID_REQUEST\"}");
		}
	}

	/** A drive north or south first, then east or west: the L that routeKm measures. */
	private static Map<String, Object> route(double[] a, double[] z) {
		double[] corner = {z[0], a[1]};
		List<Object> steps = new ArrayList<>();
		double[][] ends = {a, corner, z};
		for (int i = 0; i < 2; i++) {
			double[] s = ends[i], e = ends[i + 1];
			double d = km(s, e);
			if (d < 0.001) continue;
			String way = i == 0 ? "Head <b>" + (e[0] > s[0] ? "north" : "south") + "</b>"
					: "Turn <b>" + ((e[1] > s[1]) == (a[0] < z[0]) ? "right" : "left") + "</b> to head <b>" + (e[1] > s[1] ? "east" : "west") + "</b>";
			steps.add(Json.o("distance", Json.o("text", kmText(d), "value", (int) (d * 1000)), "duration", Json.o("text", minutes(d), "value", (int) (d / 25 * 3600)),
					"html_instructions", way + " towards " + nearestPlace(e).get("name"), "travel_mode", "DRIVING", "polyline", Json.o("points", polyline(s, e)),
					"start_location", Json.o("lat", s[0], "lng", s[1]), "end_location", Json.o("lat", e[0], "lng", e[1])));
		}
		double d = routeKm(a, z);
		Map<String, Object> leg = Json.o("distance", Json.o("text", kmText(d), "value", (int) (d * 1000)), "duration", Json.o("text", minutes(d), "value", (int) (d / 25 * 3600)),
				"start_address", address(nearestPlace(a)), "end_address", address(nearestPlace(z)), "start_location", Json.o("lat", a[0], "lng", a[1]),
				"end_location", Json.o("lat", z[0], "lng", z[1]), "steps", steps);
		return Json.o("summary", "via " + title(nearestPlace(corner).get("area")), "legs", List.of(leg), "overview_polyline", Json.o("points", polyline(a, corner, z)));
	}

	static String kmText(double km) { return String.format(Locale.US, "%.1f km", km); }
	static String minutes(double km) { return Math.max(1, Math.round(km / 25 * 60)) + " mins"; }

	/** Google's encoded polyline of the points. */
	static String polyline(double[]... pts) {
		StringBuilder b = new StringBuilder();
		long plat = 0, plng = 0;
		for (double[] p : pts) {
			long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
			for (long v : new long[] {lat - plat, lng - plng}) {
				long e = v < 0 ? ~(v << 1) : v << 1;
				while (e >= 0x20) { b.append((char) ((0x20 | (e & 0x1f)) + 63)); e >>= 5; }
				b.append((char) (e + 63));
			}
			plat = lat;
			plng = lng;
		}
		return b.toString();
	}

	private static String areaSearch(String area, double[] near) {
		StringBuilder b = new StringBuilder();
		List<Map<String, String>> hits = findPlaces(area);
		if (near != null) hits.sort(Comparator.comparingDouble(p -> km(near, pt(p, ""))));
		for (Map<String, String> p : hits) b.append(p.get("name")).append(", ").append(title(p.get("area"))).append(';');
		return b.toString();
	}

	private static Resp validateArea(String area, double[] near) {
		for (Map<String, String> p : places())
			if (p.get("area").equalsIgnoreCase(area) || p.get("name").equalsIgnoreCase(area)) return json(Json.o("code", "200", "value", "1"));
		List<Map<String, String>> hits = findPlaces(area);
		if (hits.isEmpty() && near != null) {
			hits = new ArrayList<>(places());
			hits.sort(Comparator.comparingDouble(p -> km(near, pt(p, ""))));
			hits = hits.subList(0, Math.min(5, hits.size()));
		}
		List<String> sugg = new ArrayList<>();
		for (Map<String, String> p : hits) sugg.add(title(p.get("area")));
		return json(Json.o("code", "200", "value", "0", "Sugg", sugg));
	}

	/** The header picture of a PDF receipt. */
	private static Resp receiptImage() throws IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(600, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(new java.awt.Color(0x1565C0));
		g.fillRect(0, 0, 600, 120);
		g.setColor(java.awt.Color.WHITE);
		g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 40));
		g.drawString("TRIP RECEIPT", 160, 75);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "jpg", out);
		return new Resp(200, "image/jpeg", out.toByteArray());
	}

	// ---- places and geometry ----
	static String address(Map<String, String> p) { return p.get("name") + ", " + title(p.get("area")) + ", Mumbai, Maharashtra, India"; }

	static String title(String s) {
		StringBuilder b = new StringBuilder();
		for (String w : s.toLowerCase(Locale.ROOT).split(" ")) if (!w.isEmpty()) b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
		return b.toString();
	}

	/** Places that a text names, best first: the whole name or area, a part of the address, or one of its words. */
	static List<Map<String, String>> findPlaces(String text) {
		String t = text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9 ]", " ").trim();
		List<Map<String, String>> hits = new ArrayList<>();
		Map<Map<String, String>, Integer> score = new java.util.IdentityHashMap<>();
		if (t.isEmpty()) return hits;
		for (Map<String, String> p : places()) {
			String name = p.get("name").toLowerCase(Locale.ROOT), area = p.get("area").toLowerCase(Locale.ROOT);
			int s = t.equals(name) || t.equals(area) ? 4 : t.contains(name) ? 3 : (name + " " + area).contains(t) || t.contains(area) ? 2 : 0;
			if (s == 0) for (String w : t.split("\\s+")) if (w.length() > 3 && !w.equals("mumbai") && (name + " " + area).matches("(.* )?" + w + "( .*)?")) s = 1;
			if (s > 0) { hits.add(p); score.put(p, s); }
		}
		hits.sort(Comparator.comparingInt(p -> -score.get(p)));
		return hits;
	}

	static Map<String, String> findPlace(String text) {
		List<Map<String, String>> hits = findPlaces(text);
		return hits.isEmpty() ? null : hits.get(0);
	}

	static Map<String, String> nearestPlace(double[] at) {
		return Collections.min(places(), Comparator.comparingDouble(p -> km(at, pt(p, ""))));
	}

	/** "lat,lng" as two numbers; null if not a place on earth or 0,0. */
	static double[] ll(String s) {
		String[] v = s.split(",");
		if (v.length != 2) return null;
		double lat = number(v[0], 999), lng = number(v[1], 999);
		return Math.abs(lat) > 90 || Math.abs(lng) > 180 || lat == 0 && lng == 0 ? null : new double[] {lat, lng};
	}

	static double[] pt(Map<String, String> m, String prefix) { return new double[] {num(m.get(prefix + "Lat")), num(m.get(prefix + "Lng"))}; }

	static void put(Map<String, String> m, String prefix, double[] p) {
		m.put(prefix + "Lat", String.format(Locale.US, "%.6f", p[0]));
		m.put(prefix + "Lng", String.format(Locale.US, "%.6f", p[1]));
	}

	static double km(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}

	static double routeKm(double[] a, double[] b) { return km(a, new double[] {b[0], a[1]}) + km(new double[] {b[0], a[1]}, b); }

	// ---- text helpers ----
	static double number(String s, double otherwise) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	static double num(String s) { return number(s == null ? "" : s, 0); }
	static int num(Map<String, String> m, String k) { return (int) number(m.getOrDefault(k, ""), 0); }
	static String money(double v) { return String.format(Locale.US, "%.2f", v); }
	static SimpleDateFormat fmt(String pattern) { return new SimpleDateFormat(pattern, Locale.US); }
	static String now() { return fmt("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	/** A time in one of the formats the app sends. */
	static long time(String s) {
		for (String f : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy hh:mm:ss a", "yyyy-MM-dd HH:mm"}) {
			try {
				return fmt(f).parse(s.trim()).getTime();
			} catch (java.text.ParseException e) {
				// next format
			}
		}
		throw no("Invalid date and time " + s);
	}
}
