package com.quasavio.nio.controller.api;

import com.magnet.android.mms.async.Call;
import com.magnet.android.mms.async.StateChangedListener;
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

public interface TabCabBooking {


	/**
	  * POST TabCabBooking.svc/ActivateTripWiFi
	  *
    * @param requestBody  @param listener State listener to be used for tracking the API call state.

	  */
	public Call<ActivateTripWiFiResult> activateTripWiFi(ActivateTripWiFiRequest requestBody, StateChangedListener listener);


	/**
	  * POST TabCabBooking.svc/AuthenticateCorpCustomerinDB
	  *
    * @param authenticateCorpCustomerinDBRequest  @param listener State listener to be used for tracking the API call state.

	  */
	public Call<String> authenticateCorpCustomerinDB(AuthenticateCorpCustomerinDBRequest authenticateCorpCustomerinDBRequest, StateChangedListener listener);


	/**
	  * POST TabCabBooking.svc/authenticateCustomerinDB
	  *
    * @param authenticateCustomerinDBRequest  @param listener State listener to be used for tracking the API call state.

	  */
	public Call<String> authenticateCustomerinDB(AuthenticateCustomerinDBRequest authenticateCustomerinDBRequest, StateChangedListener listener);


	/**
	  * POST TabCabBooking.svc/CreateNewBooking
	  *
    * @param requestBody  @param listener State listener to be used for tracking the API call state.

	  */
	public Call<CreateNewBookingResult> createNewBooking(CreateNewBookingRequest requestBody, StateChangedListener listener);


	/**
	  * POST TabCabBooking.svc/GetApproximatefare
	  *
    * @param getApproximatefareRequest  @param listener State listener to be used for tracking the API call state.

	  */
	public Call<ApproximatefareResult> getApproximatefare(GetApproximatefareRequest getApproximatefareRequest, StateChangedListener listener);


	/**
	  * POST TabCabBooking.svc/GetBookingStatus
	  *
    * @param requestBody  @param listener State listener to be used for tracking the API call state.

	  */
	public Call<BookingStatusResult> getBookingStatus(GetBookingStatusRequest requestBody, StateChangedListener listener);


	/**
	  * POST TabCabBooking.svc/GetCustomerDetails
	  *
    * @param requestBody  @param listener State listener to be used for tracking the API call state.

	  */
	public Call<CustomerDetailsResult> getCustomerDetails(GetCustomerDetailsRequest requestBody, StateChangedListener listener);


	/**
	  * POST wallet-web/checkBalance
	  *
    * @param ssotoken  @param listener State listener to be used for tracking the API call state.

	  */
	public Call<PaytmcheckBalanceResult> paytmcheckBalance(String ssotoken, StateChangedListener listener);


	/**
	  * POST signin/otp
	  *
    * @param requestBody  @param listener State listener to be used for tracking the API call state.

	  */
	public Call<PaytmsigninotpResult> paytmsigninotp(PaytmsigninotpRequest requestBody, StateChangedListener listener);


	/**
	  * POST signin/validate/otp
	  *
    * @param authorization @param requestBody  @param listener State listener to be used for tracking the API call state.

	  */
	public Call<PaytmvalidateotpResult> paytmvalidateotp(String authorization, PaytmvalidateotpRequest requestBody, StateChangedListener listener);


	/**
	  * POST TabCabBooking.svc/ResetPassword
	  *
    * @param resetPasswordRequest  @param listener State listener to be used for tracking the API call state.

	  */
	public Call<String> resetPassword(ResetPasswordRequest resetPasswordRequest, StateChangedListener listener);

}
