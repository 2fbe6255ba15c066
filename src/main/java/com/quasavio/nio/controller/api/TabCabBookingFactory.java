/*
 * Builds the request schema that turns each TabCabBooking interface call into an HTTP POST. It
 * hands that schema and a MagnetMobileClient to ControllerFactory, which produces the
 * TabCabBooking implementation. The nested schema factory is a lazy singleton. Its initSchemaMaps
 * registers each method once, with a path, result class, content types, base host and parameters.
 * Eight booking methods share one host and send their request bean as the body. The three wallet
 * and sign-in methods use two other hosts, and two of them take a header parameter.
 */
package com.quasavio.nio.controller.api;

import com.magnet.android.mms.MagnetMobileClient;
import com.magnet.android.mms.controller.AbstractControllerSchemaFactory;
import com.magnet.android.mms.controller.ControllerFactory;
import com.magnet.android.mms.controller.RequestSchema;
import com.quasavio.nio.model.beans.ActivateTripWiFiRequest;
import com.quasavio.nio.model.beans.ActivateTripWiFiResult;
import com.quasavio.nio.model.beans.ApproximatefareResult;
import com.quasavio.nio.model.beans.AuthenticateCorpCustomerinDBRequest;
import com.quasavio.nio.model.beans.AuthenticateCustomerinDBRequest;
import com.quasavio.nio.model.beans.BookingStatusResult;
import com.quasavio.nio.model.beans.CreateNewBookingRequest;
import com.quasavio.nio.model.beans.CreateNewBookingResult;
import com.quasavio.nio.model.beans.CustomerDetailsResult;
import com.quasavio.nio.model.beans.GetApproximatefareRequest;
import com.quasavio.nio.model.beans.GetBookingStatusRequest;
import com.quasavio.nio.model.beans.GetCustomerDetailsRequest;
import com.quasavio.nio.model.beans.PaytmcheckBalanceResult;
import com.quasavio.nio.model.beans.PaytmsigninotpRequest;
import com.quasavio.nio.model.beans.PaytmsigninotpResult;
import com.quasavio.nio.model.beans.PaytmvalidateotpRequest;
import com.quasavio.nio.model.beans.PaytmvalidateotpResult;
import com.quasavio.nio.model.beans.ResetPasswordRequest;

import java.util.Arrays;

public class TabCabBookingFactory extends ControllerFactory<TabCabBooking> {
	/**
	 * Every controller made here uses the single schema held by TabCabBookingSchemaFactory, so
	 * controllers differ only in the MagnetMobileClient they are given.
	 */
	public TabCabBookingFactory(MagnetMobileClient mfpClient) {
		super(TabCabBooking.class, TabCabBookingSchemaFactory.getInstance().getSchema(), mfpClient);
	}

	public static class TabCabBookingSchemaFactory extends AbstractControllerSchemaFactory {
		/**
		 * Created on the first getInstance call and then reused for every later call.
		 */
		private static TabCabBookingSchemaFactory __instance;

		/**
		 * Synchronized so two threads arriving together cannot each create an instance and end up
		 * with different schema factories.
		 */
		public static synchronized TabCabBookingSchemaFactory getInstance() {
			if(__instance == null) {
				__instance = new TabCabBookingSchemaFactory();
			}

			return __instance;
		}

		/**
		 * Private so that getInstance is the only way to obtain the schema factory.
		 */
		private TabCabBookingSchemaFactory() {

		}

		/**
		 * Fills the inherited schema field only while it is null, so a repeat call keeps the first
		 * schema. Synchronized so concurrent callers cannot both build it.
		 */
		@Override
		protected synchronized void initSchemaMaps() {
			if(schema == null) {
				schema = new RequestSchema();
				// With an empty root path, each method's full address is its own base URL plus the
				// relative path given to addMethod.
				schema.setRootPath("");


				// The first argument repeats the TabCabBooking method name this entry describes,
				// so a rename must change both places. Next come the relative path, the HTTP verb
				// and the result class, followed by two content-type lists; here both are JSON.
				RequestSchema.JMethod activateTripWiFi_method = addMethod("activateTripWiFi", "TabCabBooking.svc/ActivateTripWiFi", "POST", ActivateTripWiFiResult.class, null, Arrays.asList("application/json"), Arrays.asList("application/json"));
				activateTripWiFi_method.setBaseUrl("https://api.booking-service.example:9101");

					// The whole ActivateTripWiFiRequest bean is the body, so its @SerializedName
					// annotations supply the JSON keys.
					activateTripWiFi_method.addParam("body", "PLAIN", ActivateTripWiFiRequest.class, null, "", true);

				// A String result is paired with text/plain in the last content-type list. The
				// same pairing appears for authenticateCustomerinDB and resetPassword, the other
				// two String-returning methods.
				RequestSchema.JMethod authenticateCorpCustomerinDB_method = addMethod("authenticateCorpCustomerinDB", "TabCabBooking.svc/AuthenticateCorpCustomerinDB", "POST", String.class, null, Arrays.asList("application/json"), Arrays.asList("text/plain"));
				authenticateCorpCustomerinDB_method.setBaseUrl("https://api.booking-service.example:9101");

					authenticateCorpCustomerinDB_method.addParam("body", "PLAIN", AuthenticateCorpCustomerinDBRequest.class, null, "", true);

				RequestSchema.JMethod authenticateCustomerinDB_method = addMethod("authenticateCustomerinDB", "TabCabBooking.svc/authenticateCustomerinDB", "POST", String.class, null, Arrays.asList("application/json"), Arrays.asList("text/plain"));
				authenticateCustomerinDB_method.setBaseUrl("https://api.booking-service.example:9101");

					authenticateCustomerinDB_method.addParam("body", "PLAIN", AuthenticateCustomerinDBRequest.class, null, "", true);

				RequestSchema.JMethod createNewBooking_method = addMethod("createNewBooking", "TabCabBooking.svc/CreateNewBooking", "POST", CreateNewBookingResult.class, null, Arrays.asList("application/json"), Arrays.asList("application/json"));
				createNewBooking_method.setBaseUrl("https://api.booking-service.example:9101");

					createNewBooking_method.addParam("body", "PLAIN", CreateNewBookingRequest.class, null, "", true);

				RequestSchema.JMethod getApproximatefare_method = addMethod("getApproximatefare", "TabCabBooking.svc/GetApproximatefare", "POST", ApproximatefareResult.class, null, Arrays.asList("application/json"), Arrays.asList("application/json"));
				getApproximatefare_method.setBaseUrl("https://api.booking-service.example:9101");

					getApproximatefare_method.addParam("body", "PLAIN", GetApproximatefareRequest.class, null, "", true);

				RequestSchema.JMethod getBookingStatus_method = addMethod("getBookingStatus", "TabCabBooking.svc/GetBookingStatus", "POST", BookingStatusResult.class, null, Arrays.asList("application/json"), Arrays.asList("application/json"));
				getBookingStatus_method.setBaseUrl("https://api.booking-service.example:9101");

					getBookingStatus_method.addParam("body", "PLAIN", GetBookingStatusRequest.class, null, "", true);

				RequestSchema.JMethod getCustomerDetails_method = addMethod("getCustomerDetails", "TabCabBooking.svc/GetCustomerDetails", "POST", CustomerDetailsResult.class, null, Arrays.asList("application/json"), Arrays.asList("application/json"));
				getCustomerDetails_method.setBaseUrl("https://api.booking-service.example:9101");

					getCustomerDetails_method.addParam("body", "PLAIN", GetCustomerDetailsRequest.class, null, "", true);

				// The first content-type list is null here because this call sends no body; its
				// only input is the ssotoken header.
				RequestSchema.JMethod paytmcheckBalance_method = addMethod("paytmcheckBalance", "wallet-web/checkBalance", "POST", PaytmcheckBalanceResult.class, null, null, Arrays.asList("application/json"));
				// This is a different host from the booking methods. The per-method setBaseUrl,
				// not the empty root path, decides where each request goes.
				paytmcheckBalance_method.setBaseUrl("https://trust.paytm.in");

					// The interface's String argument is sent as an HTTP header named ssotoken.
					paytmcheckBalance_method.addParam("ssotoken", "HEADER", String.class, null, "", true);

				RequestSchema.JMethod paytmsigninotp_method = addMethod("paytmsigninotp", "signin/otp", "POST", PaytmsigninotpResult.class, null, Arrays.asList("application/json"), Arrays.asList("application/json"));
				paytmsigninotp_method.setBaseUrl("https://accounts.paytm.com");

					paytmsigninotp_method.addParam("body", "PLAIN", PaytmsigninotpRequest.class, null, "", true);

				RequestSchema.JMethod paytmvalidateotp_method = addMethod("paytmvalidateotp", "signin/validate/otp", "POST", PaytmvalidateotpResult.class, null, Arrays.asList("application/json"), Arrays.asList("application/json"));
				paytmvalidateotp_method.setBaseUrl("https://accounts.paytm.com");

					// The Authorization header is registered before the body, in the same order as
					// the interface parameters authorization then requestBody.
					paytmvalidateotp_method.addParam("Authorization", "HEADER", String.class, null, "", true);

					paytmvalidateotp_method.addParam("body", "PLAIN", PaytmvalidateotpRequest.class, null, "", true);

				RequestSchema.JMethod resetPassword_method = addMethod("resetPassword", "TabCabBooking.svc/ResetPassword", "POST", String.class, null, Arrays.asList("application/json"), Arrays.asList("text/plain"));
				resetPassword_method.setBaseUrl("https://api.booking-service.example:9101");

					resetPassword_method.addParam("body", "PLAIN", ResetPasswordRequest.class, null, "", true);

			}

		}
	}
}
