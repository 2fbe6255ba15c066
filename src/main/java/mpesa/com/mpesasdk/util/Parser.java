/*
 * Turns JSON reply strings from the server into response beans, with one static method per kind of
 * reply. Each method parses the text with org.json and reads payload fields with optString, which
 * yields an empty string for a missing key. It then copies a nested status object into a
 * ResponseStatus attached to the bean. Required objects are fetched with getJSONObject, so a
 * missing one throws; every method catches any exception, prints its trace and returns null. A
 * null input is only logged under the tag Testing and also yields null, so callers must null-check
 * every result and cannot tell a null reply from a malformed one.
 */
package mpesa.com.mpesasdk.util;

import android.util.Log;

import mpesa.com.mpesasdk.bean.AuthenticationResponse;
import mpesa.com.mpesasdk.bean.CheckEntityStatusResponse;
import mpesa.com.mpesasdk.bean.FetchAuthenticationDetailsResponse;
import mpesa.com.mpesasdk.bean.FetchChargesResponse;
import mpesa.com.mpesasdk.bean.GetBalanceResponse;
import mpesa.com.mpesasdk.bean.MakePaymentResponse;
import mpesa.com.mpesasdk.bean.MerchantSeedingResponse;
import mpesa.com.mpesasdk.bean.RegisterRepsonse;
import mpesa.com.mpesasdk.bean.ResponseStatus;
import mpesa.com.mpesasdk.bean.SendOTPResponse;
import mpesa.com.mpesasdk.bean.SetPinResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class Parser {

    /**
     * Expects a top-level dataResponse object holding msisdn, circleId, merchantCde and a nested
     * responseStatus; if either object is missing, the method returns null instead of a partly
     * filled bean.
     */
    public static CheckEntityStatusResponse parseCheckEntityStatus(String response) {
        CheckEntityStatusResponse checkEntityStatusResponse = null;

        try {
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject dataResponse = jsonObject.getJSONObject("dataResponse");
                checkEntityStatusResponse = new CheckEntityStatusResponse();
                checkEntityStatusResponse.setMsisdn(dataResponse.optString("msisdn"));
                checkEntityStatusResponse.setCircleId(dataResponse.optString("circleId"));
                checkEntityStatusResponse.setMerchantCde(dataResponse.optString("merchantCde"));
                JSONObject responseStatusObject = dataResponse.getJSONObject("responseStatus");
                ResponseStatus responseStatus = new ResponseStatus();
                responseStatus.setStatus(responseStatusObject.optString("status"));
                // statusCode is kept as text, so callers compare strings such as "100" rather than
                // numbers.
                responseStatus.setStatusCode(responseStatusObject.optString("statusCode"));
                responseStatus.setDescription(responseStatusObject.optString("description"));
                responseStatus.setResponseId(responseStatusObject.optString("responseId"));
                checkEntityStatusResponse.setResponseStatus(responseStatus);

                // Entity details are read only when statusCode is the string "100", compared
                // ignoring case. For any other code the three entity fields stay unset, but the
                // bean is still returned with its status.
                if ("100".equalsIgnoreCase(responseStatusObject.optString("statusCode"))) {
                    // getJSONArray throws if entityDetails is absent, so a "100" reply without the
                    // array makes the whole method return null, not a bean without entity data.
                    JSONArray entityDetailsArray = dataResponse.getJSONArray("entityDetails");
                    int size = entityDetailsArray.length();
                    // Each pass overwrites the same three fields, so only the last element
                    // survives: with two entries, entityId ends up as the second entry's id. An
                    // empty array leaves them unset.
                    for (int i = 0; i < size; i++) {
                        JSONObject entityDetailsObject = entityDetailsArray.getJSONObject(i);
                        checkEntityStatusResponse.setEntityTypeId(entityDetailsObject.optString("entityTypeId"));
                        checkEntityStatusResponse.setEntityStatus(entityDetailsObject.optString("entityStatus"));
                        checkEntityStatusResponse.setEntityId(entityDetailsObject.optString("entityId"));
                    }
                }
            } else {
                // A null reply takes this branch rather than the catch, but the caller sees the
                // same null result either way.
                Log.d("Testing", "Response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting to null drops a bean that was partly filled before the failure, for
            // example when msisdn was already set but responseStatus is missing.
            checkEntityStatusResponse = null;
        }
        return checkEntityStatusResponse;
    }


    /**
     * Reads everything from an otpResp object, whose status object sits under the key response
     * rather than responseStatus.
     */
    public static SendOTPResponse parseSendOTP(String response) {
        SendOTPResponse sendOTPResponse = null;

        try {
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                // getJSONObject throws JSONException when otpResp is absent or is not an object;
                // the catch below turns that into a null result.
                JSONObject otpRespObject = jsonObject.getJSONObject("otpResp");
                sendOTPResponse = new SendOTPResponse();
                sendOTPResponse.setMsisdn(otpRespObject.optString("msisdn"));
                sendOTPResponse.setOtpRefNum(otpRespObject.optString("otpRefNum"));
                sendOTPResponse.setMerchantCde(otpRespObject.optString("merchantCde"));
                JSONObject responseStatusObject = otpRespObject.getJSONObject("response");
                ResponseStatus responseStatus = new ResponseStatus();
                responseStatus.setStatus(responseStatusObject.optString("status"));
                responseStatus.setStatusCode(responseStatusObject.optString("statusCode"));
                responseStatus.setDescription(responseStatusObject.optString("description"));
                responseStatus.setResponseId(responseStatusObject.optString("responseId"));
                sendOTPResponse.setResponseStatus(responseStatus);
            } else {
                Log.d("Testing", "Response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendOTPResponse = null;
        }
        return sendOTPResponse;
    }

    /**
     * Unlike the nested replies, seedStts, custBalance and merchantCde sit at the top level of the
     * reply, and the status object is under dataResp.
     */
    public static MerchantSeedingResponse parseMerchantSeeding(String response) {
        MerchantSeedingResponse merchantSeedingResponse = null;

        try {
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                merchantSeedingResponse = new MerchantSeedingResponse();
                merchantSeedingResponse.setSeedStts(jsonObject.optString("seedStts"));
                // The balance is stored as the raw string from the reply, so a missing value
                // becomes an empty string, not zero.
                merchantSeedingResponse.setCustBalance(jsonObject.optString("custBalance"));
                merchantSeedingResponse.setMerchantCde(jsonObject.optString("merchantCde"));
                JSONObject responseStatusObject = jsonObject.getJSONObject("dataResp");
                ResponseStatus responseStatus = new ResponseStatus();
                responseStatus.setStatus(responseStatusObject.optString("status"));
                responseStatus.setStatusCode(responseStatusObject.optString("statusCode"));
                responseStatus.setDescription(responseStatusObject.optString("description"));
                responseStatus.setResponseId(responseStatusObject.optString("responseId"));
                merchantSeedingResponse.setResponseStatus(responseStatus);
            } else {
                Log.d("Testing", "Response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            merchantSeedingResponse = null;
        }
        return merchantSeedingResponse;
    }

    /**
     * Uses the same flat layout as parseMerchantSeeding: cstmrRegPinFlg, authMode and merchantCde
     * at the top level, with the status under dataResp.
     */
    public static FetchAuthenticationDetailsResponse parseAuthenticationDetails(String response) {
        FetchAuthenticationDetailsResponse fetchAuthenticationDetailsResponse = null;

        try {
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                fetchAuthenticationDetailsResponse = new FetchAuthenticationDetailsResponse();
                // The flag is copied as text and is not turned into a boolean, so callers must
                // compare it to the server's exact string.
                fetchAuthenticationDetailsResponse.setCstmrRegPinFlg(jsonObject.optString("cstmrRegPinFlg"));
                fetchAuthenticationDetailsResponse.setAuthMode(jsonObject.optString("authMode"));
                fetchAuthenticationDetailsResponse.setMerchantCde(jsonObject.optString("merchantCde"));
                JSONObject responseStatusObject = jsonObject.getJSONObject("dataResp");
                ResponseStatus responseStatus = new ResponseStatus();
                responseStatus.setStatus(responseStatusObject.optString("status"));
                responseStatus.setStatusCode(responseStatusObject.optString("statusCode"));
                responseStatus.setDescription(responseStatusObject.optString("description"));
                responseStatus.setResponseId(responseStatusObject.optString("responseId"));
                fetchAuthenticationDetailsResponse.setResponseStatus(responseStatus);
            } else {
                Log.d("Testing", "Response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            fetchAuthenticationDetailsResponse = null;
        }
        return fetchAuthenticationDetailsResponse;
    }

    /**
     * The status for this reply is read from custResp. mrchntAuthRefKey, mrchntRefNum, seedStts
     * and merchantCde are all read from the top level.
     */
    public static RegisterRepsonse parseRegisterService(String response) {
        RegisterRepsonse registerRepsonse = null;
        try {
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                registerRepsonse = new RegisterRepsonse();
                registerRepsonse.setMrchntAuthRefKey(jsonObject.optString("mrchntAuthRefKey"));
                registerRepsonse.setMrchntRefNum(jsonObject.optString("mrchntRefNum"));
                registerRepsonse.setSeedStts(jsonObject.optString("seedStts"));
                registerRepsonse.setMerchantCde(jsonObject.optString("merchantCde"));
                // If custResp is missing, the four top-level fields already copied are discarded,
                // because the catch returns null.
                JSONObject responseStatusObject = jsonObject.getJSONObject("custResp");
                ResponseStatus responseStatus = new ResponseStatus();
                responseStatus.setStatus(responseStatusObject.optString("status"));
                responseStatus.setStatusCode(responseStatusObject.optString("statusCode"));
                responseStatus.setDescription(responseStatusObject.optString("description"));
                responseStatus.setResponseId(responseStatusObject.optString("responseId"));
                registerRepsonse.setResponseStatus(responseStatus);
            } else {
                Log.d("Testing", "Response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            registerRepsonse = null;
        }
        return registerRepsonse;
    }

    /**
     * All fields, including the nested responseStatus, come from inside balanceResp, so a reply
     * without balanceResp yields null.
     */
    public static GetBalanceResponse parseGetBalance(String response) {
        GetBalanceResponse getBalanceResponse = null;

        try {
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject balanceResp = jsonObject.getJSONObject("balanceResp");
                getBalanceResponse = new GetBalanceResponse();
                // Balances are kept exactly as sent, with no numeric parsing, so bank, wallet and
                // total values are not checked against one another.
                getBalanceResponse.setBankBalance(balanceResp.optString("bankBalance"));
                getBalanceResponse.setWalletBalance(balanceResp.optString("walletBalance"));
                getBalanceResponse.setTotalBalance(balanceResp.optString("totalBalance"));
                getBalanceResponse.setMerchantCde(balanceResp.optString("merchantCde"));
                JSONObject responseStatusObject = balanceResp.getJSONObject("responseStatus");
                ResponseStatus responseStatus = new ResponseStatus();
                responseStatus.setStatus(responseStatusObject.optString("status"));
                responseStatus.setStatusCode(responseStatusObject.optString("statusCode"));
                responseStatus.setDescription(responseStatusObject.optString("description"));
                responseStatus.setResponseId(responseStatusObject.optString("responseId"));
                getBalanceResponse.setResponseStatus(responseStatus);
            } else {
                Log.d("Testing", "Response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            getBalanceResponse = null;
        }
        return getBalanceResponse;
    }

    /**
     * Charge fields and the status come from dataResp, but merchantCde is read from the outer
     * object. It is empty unless the server sends it beside dataResp.
     */
    public static FetchChargesResponse parseFetchCharges(String response) {
        FetchChargesResponse fetchChargesResponse = null;

        try {
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject dataResp = jsonObject.getJSONObject("dataResp");
                fetchChargesResponse = new FetchChargesResponse();
                fetchChargesResponse.setCharges(dataResp.optString("charges"));
                fetchChargesResponse.setBalance(dataResp.optString("balance"));
                fetchChargesResponse.setActivationFeeAmt(dataResp.optString("activationFeeAmt"));
                fetchChargesResponse.setMerchantCde(jsonObject.optString("merchantCde"));
                JSONObject responseStatusObject = dataResp.getJSONObject("responseStatus");
                ResponseStatus responseStatus = new ResponseStatus();
                responseStatus.setStatus(responseStatusObject.optString("status"));
                responseStatus.setStatusCode(responseStatusObject.optString("statusCode"));
                responseStatus.setDescription(responseStatusObject.optString("description"));
                responseStatus.setResponseId(responseStatusObject.optString("responseId"));
                fetchChargesResponse.setResponseStatus(responseStatus);
            } else {
                Log.d("Testing", "Response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            fetchChargesResponse = null;
        }
        return fetchChargesResponse;
    }

    /**
     * The status fields sit directly in mrchntResp instead of in a nested object, and responseId
     * is not set here.
     */
    public static MakePaymentResponse parseMakePayment(String response) {
        MakePaymentResponse makePaymentResponse = null;

        try {
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject mrchntResp = jsonObject.getJSONObject("mrchntResp");
                makePaymentResponse = new MakePaymentResponse();
                // mcomPgTransID and transRefNo are copied as separate strings; neither one is
                // derived from the other.
                makePaymentResponse.setMcomPgTransID(mrchntResp.optString("mcomPgTransID"));
                makePaymentResponse.setMsisdn(mrchntResp.optString("msisdn"));
                makePaymentResponse.setTransRefNo(mrchntResp.optString("transRefNo"));
                ResponseStatus responseStatus = new ResponseStatus();
                responseStatus.setStatus(mrchntResp.optString("status"));
                responseStatus.setStatusCode(mrchntResp.optString("statusCode"));
                responseStatus.setDescription(mrchntResp.optString("description"));
                makePaymentResponse.setResponseStatus(responseStatus);

            } else {
                Log.d("Testing", "Response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            makePaymentResponse = null;
        }
        return makePaymentResponse;
    }

    /**
     * Only merchantCde and the dataResp status are read; any other keys in the reply are ignored.
     */
    public static SetPinResponse parseSetPin(String response) {
        SetPinResponse setPinResponse = null;

        try {
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                setPinResponse = new SetPinResponse();
                setPinResponse.setMerchantCde(jsonObject.optString("merchantCde"));
                JSONObject responseStatusObject = jsonObject.getJSONObject("dataResp");
                ResponseStatus responseStatus = new ResponseStatus();
                responseStatus.setStatus(responseStatusObject.optString("status"));
                responseStatus.setStatusCode(responseStatusObject.optString("statusCode"));
                responseStatus.setDescription(responseStatusObject.optString("description"));
                responseStatus.setResponseId(responseStatusObject.optString("responseId"));
                setPinResponse.setResponseStatus(responseStatus);
            } else {
                Log.d("Testing", "Response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            setPinResponse = null;
        }
        return setPinResponse;
    }

    /**
     * Reads merchantCde, mrchntRefNum and mrchntAuthRefKey at the top level and the status from
     * dataResp. The field set matches parseRegisterService, but the status key differs.
     */
    public static AuthenticationResponse parseAuthenticationService(String response) {
        AuthenticationResponse authenticationResponse = null;

        try {
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                authenticationResponse = new AuthenticationResponse();
                authenticationResponse.setMerchantCde(jsonObject.optString("merchantCde"));
                authenticationResponse.setMrchntRefNum(jsonObject.optString("mrchntRefNum"));
                authenticationResponse.setMrchntAuthRefKey(jsonObject.optString("mrchntAuthRefKey"));
                JSONObject responseStatusObject = jsonObject.getJSONObject("dataResp");
                ResponseStatus responseStatus = new ResponseStatus();
                responseStatus.setStatus(responseStatusObject.optString("status"));
                responseStatus.setStatusCode(responseStatusObject.optString("statusCode"));
                responseStatus.setDescription(responseStatusObject.optString("description"));
                responseStatus.setResponseId(responseStatusObject.optString("responseId"));
                authenticationResponse.setResponseStatus(responseStatus);
            } else {
                Log.d("Testing", "Response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            authenticationResponse = null;
        }
        return authenticationResponse;
    }
}
