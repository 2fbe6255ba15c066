/*
 * Checks a customer's mobile number with the server, loads the auth configuration, and walks the
 * customer through PIN, set-PIN, OTP or no-auth steps before either seeding the customer or making
 * a merchant payment. Every server call stores a request bean, serviceName and requestType in
 * shared fields, then calls fetch. The response comes back through updateView, and populateView
 * branches on requestType to choose the next call. The userAction field records which step the
 * submit button runs next. Registration and loading money run in child activities (request codes 1
 * and 2) that resume the flow in onActivityResult, and the outcome goes back to the caller through
 * sendIntentBack.
 */
package mpesa.com.mpesasdk.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Calendar;
import java.util.HashMap;

import mpesa.com.mpesasdk.R;
import mpesa.com.mpesasdk.bean.AuthenticationResponse;
import mpesa.com.mpesasdk.bean.AuthenticationService;
import mpesa.com.mpesasdk.bean.BeneficiaryDetails;
import mpesa.com.mpesasdk.bean.CheckEntityStatusResponse;
import mpesa.com.mpesasdk.bean.CheckEntityStatusService;
import mpesa.com.mpesasdk.bean.CommonServiceData;
import mpesa.com.mpesasdk.bean.FetchAuthenticationDetailsResponse;
import mpesa.com.mpesasdk.bean.FetchAuthenticationDetailsService;
import mpesa.com.mpesasdk.bean.FetchChargesResponse;
import mpesa.com.mpesasdk.bean.FetchChargesService;
import mpesa.com.mpesasdk.bean.MakePaymentService;
import mpesa.com.mpesasdk.bean.MerchantSeedingResponse;
import mpesa.com.mpesasdk.bean.MerchantSeedingService;
import mpesa.com.mpesasdk.bean.RequestService;
import mpesa.com.mpesasdk.bean.SendOTPResponse;
import mpesa.com.mpesasdk.bean.SendOtpService;
import mpesa.com.mpesasdk.bean.SetPinResponse;
import mpesa.com.mpesasdk.bean.SetPinService;
import mpesa.com.mpesasdk.interfaces.ParentInterface;
import mpesa.com.mpesasdk.util.Constants;
import mpesa.com.mpesasdk.util.Parser;
import mpesa.com.mpesasdk.util.ServerRequest;
import mpesa.com.mpesasdk.util.Utility;
import mpesa.com.mpesasdk.util.Validations;

/**
 * Verifies the customer's mobile number, authenticates the customer according to
 * the configured auth mode (PIN, OTP, both or none) and then either seeds the
 * customer or makes the merchant payment. The result is returned to the caller
 * in the "response" extra.
 */
 public class MobileVerification extends Activity implements ParentInterface {

    private Button submitButton;
    private Button resendOTPButton;
    private EditText msisdnEditText;
    private EditText pinEditText;
    private EditText confirmPinEditText;
    private EditText otpEditText;
    /**
     * Number passed in by the caller and used only to prefill the field; every request reads the
     * number from msisdnEditText instead, so what the user typed is what gets sent.
     */
    private String msisdn;
    private String refKey;
    private String merchantCde;
    private ServerRequest sendServerRequest;
    /**
     * Set together with serviceName before every fetch and read by populateView when the response
     * arrives, so it always holds the type of the most recently started request.
     */
    private String requestType;
    /**
     * Request bean handed to ServerRequest by fetch; each call* method replaces it just before
     * fetching.
     */
    private Object serviceObj;
    private String serviceName;
    /**
     * Letter returned by getAuthConfiguration. The code treats "M" as PIN only, "B" as PIN plus
     * OTP, "O" as OTP only and "N" as no authentication, and callAuthenticateService also sends it
     * as the command id.
     */
    private String authMode;
    private LinearLayout otpContainer;
    /**
     * Reference returned by a successful sendMctOtp call; set-PIN, seeding, authentication and
     * payment requests send it with the typed OTP.
     */
    private String otpRefNum;
    /**
     * Comes from a performAuth response or from the registration activity's "authKey" extra, and
     * is sent with the payment.
     */
    private String merchantAuthRefno;
    /**
     * Filled only from the registration result; callMakePayment uses it instead of the PIN field
     * when isRegister is true.
     */
    private String mpin;
    /**
     * Together with isPinBased, decides whether the OTP and PIN field values are copied into
     * outgoing requests; both are set by showAuthenticationMethod and forced to true on a seeding
     * 106 response.
     */
    private boolean isOTPBased;
    private boolean isPinBased;
    private String amount;
    private String txnDate;
    private String transRefNo;
    private EditText dobEditText;
    private String userName;
    private String password;
    /**
     * Parsed from the charges response and forwarded to LoadMoneyActivity when it does not cover
     * the total.
     */
    private double balance;
    private String actFee;
    private boolean isUnregistered;
    private DatePickerDialog dobDatePickerDialog;
    private String firstName;
    private String lastName;
    /**
     * Defaults to true, so the number stays editable unless the caller passes false.
     */
    private boolean isEditable=true;
    /**
     * "seedCustomer" (any case) selects the seeding flow and any other non-null value selects
     * payment. The flow switches it to "changeMPin" while a PIN is set during seeding and back
     * again afterwards.
     */
    private String request;
    /**
     * Starts at checkEntityStatus so the first tap on submit checks the number's status.
     */
    private String userAction="checkEntityStatus";
    /**
     * True when the status check returned 707, which sends new users through the set-PIN screens.
     */
    private boolean isStatusNew=false;
    /**
     * Counts taps on the resend button and is never reset, so the limit covers the whole activity
     * lifetime.
     */
    private int resendTryCount=0;
    /**
     * Set when registration is launched; it makes callMakePayment take the PIN returned by
     * registration.
     */
    private boolean isRegister;
    /**
     * Caller flag that adds the seed marker to the payment request and is passed on to
     * registration.
     */
    private boolean isSeedingRequired;

    /**
     * Reads the caller's extras, validates them and builds the UI. With no extras every field
     * stays null, and validation reports the missing request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras=getIntent().getExtras();
        if(extras!=null){
            isEditable=extras.getBoolean("isEditable",true);
            firstName=extras.getString("firstName");
            lastName=extras.getString("lastName");
            msisdn=extras.getString("msisdn");
            refKey=extras.getString("refKey");
            merchantCde=extras.getString("merchantCde");
            userName=extras.getString("userName");
            password=extras.getString("password");
            request=extras.getString("request");
            amount=extras.getString("amount");
            txnDate=extras.getString("txnDate");
            transRefNo=extras.getString("transRefNo");
            isSeedingRequired=extras.getBoolean("isSeedingRequired",false);
        }
        // A validation message goes back to the caller as the response, and sendIntentBack
        // finishes the activity.
        String errorResponse=validateInputs();
        if(errorResponse!=null){
            sendIntentBack(errorResponse);
        }

        // The layout must be set before getUIComponents looks up views, and the views must be
        // found before setUIComponents attaches listeners to them.
        setContentView(R.layout.activity_mobile_verification);
        getUIComponents();
        setUIComponents();


    }

    /**
     * Returns null when valid or an error message otherwise. Seeding checks five values, while any
     * other request also needs amount, txnDate and transRefNo. The request name is compared
     * ignoring case.
     */
    private String validateInputs() {
        String error=null;
        if(request!=null){
            if("seedCustomer".equalsIgnoreCase(request)){
                HashMap<String, String> map=new HashMap<String, String>();
                map.put("msisdn", msisdn);
                map.put("refKey", refKey);
                map.put("merchantCde", merchantCde);
                map.put("userName", userName);
                map.put("password", password);
                error= Validations.seedCustomer(map);
            }else{
                HashMap<String, String> map=new HashMap<String, String>();
                map.put("msisdn", msisdn);
                map.put("refKey", refKey);
                map.put("merchantCde", merchantCde);
                map.put("userName", userName);
                map.put("password", password);
                map.put("amount", amount);
                map.put("txnDate", txnDate);
                map.put("transRefNo", transRefNo);
                error= Validations.makePayment(map);
            }
        }else{
            error="Mandatory parameter not passed :request";
        }
        return error;
    }

    /**
     * Asks for the auth mode of the seeding or payment service. It is called only after a 704 or
     * 707 status, so isStatusNew is already set when showAuthenticationMethod reads it.
     */
    private void fetchAuthenticationDetails() {
        FetchAuthenticationDetailsService authServiceObj=new FetchAuthenticationDetailsService();
        authServiceObj.setRefKey(refKey);
        authServiceObj.setMerchantCde(merchantCde);
        if("seedCustomer".equalsIgnoreCase(request)){
            authServiceObj.setServiceNme(Constants.SERVICE_NAME_SEED_CUSTOMER);
        }else{
            authServiceObj.setServiceNme(Constants.SERVICE_NAME_MERCHANT_PAYMENT);
        }
        authServiceObj.setChnnlId(Constants.CHANNELID);
        this.serviceObj=authServiceObj;
        this.serviceName = "getAuthConfiguration";
        this.requestType = "getAuthConfiguration";
        fetch(true);
    }

    /**
     * Builds a new ServerRequest for each call from the shared serviceObj and serviceName and the
     * caller's credentials. The activity is both context and callback, so the result arrives in
     * updateView. When offline, only a toast is shown and userAction is unchanged, so tapping
     * submit again retries the same step. Exceptions are printed and otherwise ignored.
     */
    public void fetch(boolean showProgress) {

        try {
            // check if internet is connected

            if (Utility.getConnectivityStatus(this) != Utility.TYPE_NOT_CONNECTED) {
                sendServerRequest=new ServerRequest(this, this, Constants.URL, this.serviceObj, this.serviceName, userName, password, showProgress);
                sendServerRequest.execute();
            } else {
                Validations.showShortToast(this,"Please connect to the internet");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    // SET ALL THE UI COMPONENTS
    private void setUIComponents(){
        // The date-of-birth field opens a date picker instead of taking typed text.
        this.dobEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // dismiss the keypad
                InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden because the tap opens a dialog rather than starting text
                // entry.
                imm.hideSoftInputFromWindow(dobEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // logic to fill the date view
                final Calendar newCalendar = Calendar.getInstance();
                dobDatePickerDialog = new DatePickerDialog(MobileVerification.this, new DatePickerDialog.OnDateSetListener() {

                    // monthOfYear is zero-based, so one is added. For example, year 1990,
                    // monthOfYear 2 and day 5 display as "05-03-1990" and store formattedDob
                    // "05031990".
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String monthString=null, dayString=null;
                        // Values 0 to 8 become months 1 to 9 and need a leading zero to stay two
                        // digits.
                        if (monthOfYear < 9) {
                            monthString= "0" + (monthOfYear + 1);
                        } else {
                            monthString=""+(monthOfYear + 1);
                        }
                        if (dayOfMonth <= 9) {
                            dayString="0"+dayOfMonth;
                        }
                        else {
                            dayString=""+dayOfMonth;
                        }
                        dobEditText.setText(dayString + "-" + monthString + "-" + year);
                        // The picker callback is the only place formattedDob is written; set-PIN
                        // and seeding send this compact form, while validation reads the displayed
                        // text.
                        formattedDob=dayString+monthString+year;
                    }
                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


                final Calendar cal= Calendar.getInstance(); // latest selectable date of birth is 18 years ago
                cal.add(Calendar.YEAR, -18);
                // Dates later than eighteen years before today cannot be chosen.
                dobDatePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());

                dobDatePickerDialog.show();


            }
        });

        // Submit runs whatever step userAction names; each server response or show method moves
        // userAction to the next step.
        this.submitButton.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {

                                                     if(userAction.equalsIgnoreCase("checkEntityStatus")){
                                                         // The number must be exactly 10 characters before
                                                         // the status check is sent.
                                                         if(msisdnEditText.getText().toString()!=null && !"".equalsIgnoreCase(msisdnEditText.getText().toString()) && msisdnEditText.getText().toString().length()==10){
                                                             callGetEntityStatusService();
                                                         }else{
                                                             Validations.showShortToast(MobileVerification.this,"Please check mobile number");
                                                         }

                                                     }else if(userAction.equalsIgnoreCase("checkPinwithOTP")){
                                                         // SEND OTP
                                                         if(pinEditText.getText().toString()!=null && !"".equalsIgnoreCase(pinEditText.getText().toString())){
                                                             callSendOTP();
                                                         }else{
                                                             Validations.showShortToast(MobileVerification.this,"Please enter PIN");
                                                         }

                                                     }else if(userAction.equalsIgnoreCase("checkPinwithoutOTP")){
                                                         // Existing user with PIN only: seeding goes straight
                                                         // to seeding with the PIN, otherwise the PIN is
                                                         // authenticated before charges are fetched.
                                                         if("seedCustomer".equalsIgnoreCase(request)){
                                                             callMerchantSeed();
                                                         }else if("N".equalsIgnoreCase(authMode)){
                                                             callFetchCharges();
                                                         }else{
                                                             callAuthenticateService();
                                                         }


                                                     }else if(userAction.equalsIgnoreCase("action")){
                                                         if("seedCustomer".equalsIgnoreCase(request)){
                                                             // CALL MERCHANT SEED
                                                             callMerchantSeed();
                                                         }else if(isStatusNew){
                                                             // New users in a PIN mode set a PIN first; a
                                                             // successful changeMpin then continues to seeding or
                                                             // charges.
                                                             if("M".equalsIgnoreCase(authMode) || "B".equalsIgnoreCase(authMode)){
                                                                 // CALL SET PIN
                                                                 callSetPin();

                                                             }else{
                                                                 // CALL LOGIN
                                                                 if("N".equalsIgnoreCase(authMode)){
                                                                     callFetchCharges();
                                                                 }else{
                                                                     callAuthenticateService();
                                                                 }
                                                             }
                                                         }else{
                                                             // For existing users, "N" skips authentication, "M"
                                                             // calls callSetPin, and any other mode
                                                             // authenticates.
                                                             if("N".equalsIgnoreCase(authMode)){
                                                                 callFetchCharges();
                                                             }else if("M".equalsIgnoreCase(authMode)){
                                                                 callSetPin();
                                                             }else{
                                                                 callAuthenticateService();
                                                             }
                                                         }
                                                     }else if(userAction.equalsIgnoreCase("setPinWithOTP")){
                                                         // check for validations
                                                         String error=validateSetPin();
                                                         if(error==null){
                                                             // Send OTP
                                                             callSendOTP();
                                                         }else{
                                                             Validations.showShortToast(MobileVerification.this,error);
                                                         }
                                                     }else if(userAction.equalsIgnoreCase("setPinWithoutOTP")){
                                                         // check for validations
                                                         String error=validateSetPin();
                                                         // Without OTP, seeding sends the new PIN inside the
                                                         // seed request, and payment sets the PIN first.
                                                         if(error==null){
                                                             if("seedCustomer".equalsIgnoreCase(request)){
                                                                 callMerchantSeed();
                                                             }else{
                                                                 // Call SETPIN
                                                                 callSetPin();
                                                             }
                                                         }else{
                                                             Validations.showShortToast(MobileVerification.this,error);
                                                         }
                                                     }else if(userAction.equalsIgnoreCase("onlyOTP")){
                                                         // SEND otp
                                                         callSendOTP();
                                                     }else if(userAction.equalsIgnoreCase("noBasis")){
                                                         // Nothing to enter in this mode, so submit repeats
                                                         // the step showAuthenticationMethod already started.
                                                         if("seedCustomer".equalsIgnoreCase(request)){
                                                             // CALL MERCHANT SEED
                                                             callMerchantSeed();
                                                         }else if("N".equalsIgnoreCase(authMode)){
                                                             callFetchCharges();
                                                         }else{
                                                             callAuthenticateService();
                                                         }
                                                     }


                                                 }
                                             }


        );

        this.resendOTPButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Taps one to ten send an OTP; the eleventh and later only show the toast.
                resendTryCount++;
                if(resendTryCount<=10){
                    callSendOTP();
                }else{
                    Toast toast = Toast.makeText(MobileVerification.this,"Sorry cannot proceed further.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }

            }
        });

        // if mobile number is sent in the intent
        if(msisdn!=null){
            // The caller's number is copied into the field that all later requests read.
            msisdnEditText.setText(msisdn);
        }

        // if the Is Edtiable is false
        if(!isEditable){
            // The caller can lock the number so the user cannot change it.
            msisdnEditText.setEnabled(false);
        }

    }

    private String validateSetPin() {
        // Checks the PIN, its confirmation and the displayed date text (dd-MM-yyyy), not
        // formattedDob.
        return Validations.setPin(pinEditText.getText().toString(),confirmPinEditText.getText().toString(),dobEditText.getText().toString());

    }

    /**
     * Sets a new PIN, so the old mpin is null. The typed OTP and reference are added only in OTP
     * modes. The response is handled in the changeMpin branch of populateView.
     */
    private void callSetPin() {
        SetPinService pinService=new SetPinService();
        pinService.setRefKey(refKey);
        pinService.setMerchantCde(merchantCde);
        pinService.setMpin(null);
        pinService.setNewPin(pinEditText.getText().toString());
        pinService.setConfirmNewPin(confirmPinEditText.getText().toString());
        pinService.setDob(formattedDob);
        pinService.setCmdId("511");
        if(isOTPBased){
            pinService.setOtpCde(otpEditText.getText().toString());
            pinService.setOtpRefNum(otpRefNum);
        }
        CommonServiceData co=new CommonServiceData();
        co.setChannelID(Constants.CHANNELID);
        co.setRequestId("RA120151231144610");
        co.setEntityTypeId(Constants.CUSTOMER_ENTITYTYPEID);
        co.setMsisdn(msisdnEditText.getText().toString());
        pinService.setCommonServiceData(co);
        // call changeMpin API
        this.serviceObj=pinService;
        this.serviceName="changeMpin";
        this.requestType="changeMpin";
        fetch(true);

    }

    /**
     * Asks for charges on the payment amount, with the merchant code as beneficiary. The response
     * decides between paying and loading money.
     */
    private void callFetchCharges() {

        FetchChargesService fetchChargesService=new FetchChargesService();
        fetchChargesService.setRefKey(refKey);
        fetchChargesService.setMerchantCde(merchantCde);
        fetchChargesService.setAmount(amount);
        fetchChargesService.setTransactionType("516");
        BeneficiaryDetails details=new BeneficiaryDetails();
        details.setNickName("");
        details.setBeneficiaryId(merchantCde);
        CommonServiceData co=new CommonServiceData();
        co.setChannelID(Constants.CHANNELID);
        co.setRequestId("RA120151231144610");
        co.setEntityTypeId(Constants.CUSTOMER_ENTITYTYPEID);
        co.setMsisdn(msisdnEditText.getText().toString());
        fetchChargesService.setCommonServiceData(co);
        fetchChargesService.setBeneficiaryDetails(details);

        this.serviceObj=fetchChargesService;
        this.serviceName="validateAmtRetrieveCharges";
        this.requestType="validateAmtRetrieveCharges";
        fetch(true);

    }

    /**
     * Seeds the customer. OTP and PIN values are added according to the auth flags.
     */
    private void callMerchantSeed() {
        MerchantSeedingService mService=new MerchantSeedingService();
        mService.setRefKey(refKey);
        mService.setMerchantCde(merchantCde);
        if(isOTPBased){
            mService.setOtpCde(otpEditText.getText().toString());
            mService.setOtpRefNum(otpRefNum);
        }
        if(isPinBased){
            mService.setMpin(pinEditText.getText().toString());
        }

        //setting cmdID
        if(isStatusNew){
            if(isPinBased){
                mService.setConfirmMpin(confirmPinEditText.getText().toString());
                mService.setDob(formattedDob);
                mService.setCmdId(Constants.CMD_ID_SEED_WALLET_WITH_SETPIN);
            }else{
                mService.setCmdId(Constants.CMD_ID_SEED_WALLET_CUSTOMER);
            }
        }else{
            //if user status is "ACTIVE MPIN"
            mService.setCmdId(Constants.CMD_ID_SEED_WALLET_CUSTOMER);
        }

        CommonServiceData co=new CommonServiceData();
        co.setChannelID(Constants.CHANNELID);
        co.setEntityTypeId(Constants.CUSTOMER_ENTITYTYPEID);
        co.setMsisdn(msisdnEditText.getText().toString());
        mService.setCommonServiceData(co);
        this.serviceObj=mService;
        this.serviceName="seedWalletCstmr";
        this.requestType="seedWalletCstmr";
        fetch(true);

    }

    /**
     * Only the number and merchant identifiers are sent. A successful reply stores otpRefNum and
     * shows the OTP field.
     */
    private void callSendOTP() {

        SendOtpService otpService=new SendOtpService();
        otpService.setRefKey(refKey);
        otpService.setMerchantCde(merchantCde);
        CommonServiceData co=new CommonServiceData();
        co.setChannelID(Constants.CHANNELID);
        co.setEntityTypeId(Constants.CUSTOMER_ENTITYTYPEID);
        co.setMsisdn(msisdnEditText.getText().toString());
        otpService.setCommonServiceData(co);
        this.serviceObj=otpService;
        this.serviceName="sendMctOtp";
        this.requestType="sendMctOtp";
        fetch(true);

    }

    // UPDATE THE VIEW AFTER SERVER RESPONSE.
    @Override
    public void updateView(String result, int responseCode,Exception exception) {

        // Only response code 900 is handled; any other code or exception is ignored, so the screen
        // stays on its current step.
        if(responseCode==900){
            populateView(result);
        }

    }



    private void populateView(String result) {
        // Status codes under a 100 response: 704 is an existing PIN user, 707 needs a PIN set, 705
        // goes to registration, and anything else is returned to the caller as a message.
        if("checkEntityStatus".equalsIgnoreCase(requestType)){
            CheckEntityStatusResponse response=Parser.parseCheckEntityStatus(result);
            if("100".equalsIgnoreCase(response.getResponseStatus().getStatusCode())){
                String status=response.getEntityStatus();
                if("704".equalsIgnoreCase(status)){
                    // show PIN component in UI
                    isStatusNew=false;
                    fetchAuthenticationDetails();
                }else if("707".equalsIgnoreCase(status)){
                    // show set PIN component in UI
                    isStatusNew=true;
                    fetchAuthenticationDetails();
                }else if("705".equalsIgnoreCase(status)){
                    // registration service
                    isUnregistered=true;
                    callRegistrationService();
                }else{
                    // for any other status, please call customer Care
                    sendIntentBack("Something seems to be an issue here for your m-pesa account. Please call m-pesa Customer Care @ 1800-555-01000.");

                }

            }else if("125".equalsIgnoreCase(response.getResponseStatus().getStatusCode())){
                // call Registration
                callRegistrationService();
            }

            // CALL SEND OTP METHOD
        }else if("sendMctOtp".equalsIgnoreCase(requestType)){
            Log.d("Testing","In pop "+result);
            SendOTPResponse r=Parser.parseSendOTP(result);
            // Parser may return null here, and in that case nothing happens.
            if(r!=null){
                if("100".equalsIgnoreCase(r.getResponseStatus().getStatusCode())){
                    // save the OTP reference number
                    otpRefNum=r.getOtpRefNum();
                    // show OTP component in UI
                    showOTPcomponents();
                }else{
                    // show the feedback response back to the client
                    Validations.showShortToast(this, r.getResponseStatus().getDescription());
                }
            }
            // CALL SEED CUSTOMER METHOD
        }else if("seedWalletCstmr".equalsIgnoreCase(requestType)){
            Log.d("Testing","In pop "+result);

            MerchantSeedingResponse r=Parser.parseMerchantSeeding(result);
            if(r!=null){
                if("100".equalsIgnoreCase(r.getResponseStatus().getStatusCode())){
                    // SENDING INTENT BACK TO THE CLIENT IF SUCCESS
                    sendIntentBack(result);
                }else if("106".equalsIgnoreCase(r.getResponseStatus().getStatusCode())){
                    // call setPIn
                    isPinBased=true;
                    isOTPBased=true;
                    request="changeMPin";
                    showSetPINcomponents(true);
                }else{
                    // show the feedback response back to the client
                    Validations.showShortToast(this, r.getResponseStatus().getDescription());
                }
            }
            // CALL GET AUTH METHOD
        }
        else if("getAuthConfiguration".equalsIgnoreCase(requestType)){
            FetchAuthenticationDetailsResponse r=Parser.parseAuthenticationDetails(result);
            if("100".equalsIgnoreCase(r.getResponseStatus().getStatusCode())){
                // authMode must be stored before showAuthenticationMethod, which branches on it.
                authMode=r.getAuthMode();
                showAuthenticationMethod();

            }else{
                // show the feedback response back to the client
                Validations.showShortToast(this, r.getResponseStatus().getDescription());
            }
        }

        // CALL FETCH CHARGES METHOD
        else if("validateAmtRetrieveCharges".equalsIgnoreCase(requestType)){
            FetchChargesResponse r=Parser.parseFetchCharges(result);
            // 100 and 106 are both treated as success. If balance, fee or charges is missing,
            // nothing further happens.
            if("100".equalsIgnoreCase(r.getResponseStatus().getStatusCode()) || "106".equalsIgnoreCase(r.getResponseStatus().getStatusCode())){
                if(r.getBalance()!=null && r.getActivationFeeAmt()!=null && r.getCharges()!=null){
                    balance= Double.parseDouble(r.getBalance());
                    actFee=r.getActivationFeeAmt();

                    // Total is amount plus charges plus activation fee. For example, amount 100,
                    // charges 2.5 and fee 10 give 112.5: a balance of 150 pays, while a balance of
                    // exactly 112.5 is not strictly greater and opens load money.
                    Double totalValue = Double.parseDouble(amount)+Double.parseDouble(r.getCharges())+Double.parseDouble(r.getActivationFeeAmt());
                    if (balance > totalValue){
                        callMakePayment();
                    }else {
                        openLoadMoney();
                    }
                }

            }else{
                // show the feedback response back to the client
                Validations.showShortToast(this, r.getResponseStatus().getDescription());
            }

        }
        // CALL MAKE PAYMENT METHOD
        else if("mrchntPayment".equalsIgnoreCase(requestType)){

            // parsing service response
            if("100".equalsIgnoreCase(Parser.parseMakePayment(result).getResponseStatus().getStatusCode())){
                // sending the response back to the client
                sendIntentBack(result);
            }else{
                sendIntentBack(result);
            }
            // CALL SET PIN/ CHANGE PIN SERVICE
        } else if("changeMpin".equalsIgnoreCase(requestType)){
            SetPinResponse r=Parser.parseSetPin(result);
            // After a set-PIN during seeding, seeding runs again with the new PIN; otherwise the
            // payment flow continues with charges.
            if("100".equalsIgnoreCase(r.getResponseStatus().getStatusCode())){
                if("changeMPin".equalsIgnoreCase(request)){
                    // PIN set during seeding, so go back to seeding the customer
                    request="seedCustomer";
                    callMerchantSeed();
                }else{
                    callFetchCharges();
                }
            }else{
                // show the feedback response back to the client
                Validations.showShortToast(this, r.getResponseStatus().getDescription());
            }
            // CALL AUTHENTICATION SERVICE
        } else if("performAuth".equalsIgnoreCase(requestType)){
            AuthenticationResponse response = Parser.parseAuthenticationService(result);
            // The returned auth reference is kept for callMakePayment before charges are fetched.
            if("100".equalsIgnoreCase(response.getResponseStatus().getStatusCode())){
                merchantAuthRefno=response.getMrchntAuthRefKey();
                callFetchCharges();
            }else{
                // show the feedback response back to the client
                Validations.showShortToast(this, response.getResponseStatus().getDescription());
            }
        }
    }


    /**
     * Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so callers must check for 1.
     * The response string goes in the "response" extra.
     */
    private void sendIntentBack(String response) {
        Intent intent=new Intent();
        intent.putExtra("response", response);
        this.setResult(1, intent);
        this.finish();
    }

    /**
     * Passes the amount under both "amount" and "transAmount", and the balance as a double.
     * Request code 2 routes the result to the payment step in onActivityResult.
     */
    private void openLoadMoney() {

        if (Utility.getConnectivityStatus(this) != Utility.TYPE_NOT_CONNECTED) {
            Intent u = new Intent(this, LoadMoneyActivity.class);
            u.putExtra("msisdn",msisdnEditText.getText().toString());
            u.putExtra("amount",amount);
            u.putExtra("transAmount",amount);
            u.putExtra("balance",balance);
            u.putExtra("actFee",actFee);

            startActivityForResult(u, 2);
        } else {
            Validations.showShortToast(MobileVerification.this, "Please connect internet");
        }
    }

    /**
     * resultCode is ignored; only the request code and the presence of data matter. Code 1 is
     * registration and code 2 is load money.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        if( reqCode==1 && data!=null){
            if("seedCustomer".equalsIgnoreCase(request)){
                sendIntentBack(data.getStringExtra("response"));

            }else{
                // During payment, registration returning "Failure" ends the flow. Otherwise its
                // auth key and PIN are stored and charges are fetched again.
                if("Failure".equalsIgnoreCase(data.getStringExtra("response"))){
                    sendIntentBack(data.getStringExtra("response"));
                }else{
                    merchantAuthRefno=data.getStringExtra("authKey");
                    mpin=data.getStringExtra("mpin");
                    callFetchCharges();
                }
            }

        }
        if( reqCode==2 && data!=null) {
            Toast.makeText(MobileVerification.this, "BACK", Toast.LENGTH_SHORT);
            // Any data returned from load money leads straight to payment, with no further balance
            // check.
            callMakePayment();
        }
    }

    /**
     * The auth mode letter doubles as the command id, and the service name is always the merchant
     * payment one. OTP and PIN are included according to the auth flags.
     */
    private void callAuthenticateService() {
        AuthenticationService aus=new AuthenticationService();
        aus.setRefKey(refKey);
        aus.setMerchantCde(merchantCde);
        aus.setServiceNme(Constants.SERVICE_NAME_MERCHANT_PAYMENT);
        aus.setMrchntRefNum(transRefNo);
        aus.setCmdId(authMode);
        if(isOTPBased){
            aus.setOtpCde(otpEditText.getText().toString());
            aus.setOtpRefNum(otpRefNum);
        }
        if(isPinBased){
            aus.setMpin(pinEditText.getText().toString());
        }
        CommonServiceData co=new CommonServiceData();
        co.setChannelID(Constants.CHANNELID);
        co.setEntityTypeId(Constants.CUSTOMER_ENTITYTYPEID);
        co.setMsisdn(msisdnEditText.getText().toString());
        aus.setCommonServiceData(co);
        this.serviceObj=aus;
        this.serviceName="performAuth";
        this.requestType="performAuth";
        fetch(true);

    }

    /**
     * Sends the payment with the stored auth reference.
     */
    private void callMakePayment() {
        // CALL make Payment service
        MakePaymentService ms=new MakePaymentService();
        ms.setRefKey(refKey);
        ms.setMerchantCde(merchantCde);
        ms.setMrchntAuthRefKey(merchantAuthRefno);
        if(isOTPBased){
            ms.setOtpCde(otpEditText.getText().toString());
            ms.setOtpRefNum(otpRefNum);
        }
        // After registration the PIN comes from the registration result; otherwise the PIN field
        // text is sent, which is empty when no PIN was entered.
        if(isRegister){
            ms.setMpin(mpin);
        }else{
            ms.setMpin(pinEditText.getText().toString());
        }

        // The seed marker is added only when the caller asked for seeding.
        if(isSeedingRequired){
            ms.setSeedRequired("200");
        }


        RequestService rs=new RequestService();
        rs.setChannelID(Constants.CHANNELID);
        rs.setEntityTypeId(Constants.CUSTOMER_ENTITYTYPEID);
        rs.setMsisdn(msisdnEditText.getText().toString());
        rs.setAmt(amount);
        rs.setTxnDate(txnDate);
        rs.setTransRefNo(transRefNo);
        // Surcharge and narration are fixed values; amount, date and reference come from the
        // caller's extras.
        rs.setSurcharge("0.0");
        rs.setNarration("N");
        ms.setRequestService(rs);

        // call Make payment
        this.serviceObj=ms;
        this.serviceName="mrchntPayment";
        this.requestType="mrchntPayment";
        fetch(true);

    }

    private void showAuthenticationMethod() {

        // New users in "M" or "B" get the set-PIN screen, and existing users get PIN entry. "O"
        // sends an OTP at once, and "N" proceeds without input. An unknown mode changes nothing,
        // so the next submit checks the status again.
        if(isStatusNew){
            //this is when user is New
            if("M".equalsIgnoreCase(authMode)){
                this.isPinBased=true;
                this.isOTPBased=false;
                showSetPINcomponents(false);
            }else if("B".equalsIgnoreCase(authMode)){
                this.isPinBased=true;
                this.isOTPBased=true;
                showSetPINcomponents(true);
            }else if("O".equalsIgnoreCase(authMode)){
                this.isPinBased=false;
                this.isOTPBased=true;
                userAction="onlyOTP";
                callSendOTP();
            }else if("N".equalsIgnoreCase(authMode)){
                this.isPinBased=false;
                this.isOTPBased=false;
                userAction="noBasis";
                if("seedCustomer".equalsIgnoreCase(request)){
                    // CALL MERCHANT SEED
                    callMerchantSeed();
                }else if("N".equalsIgnoreCase(authMode)){
                    callFetchCharges();
                }else{
                    callAuthenticateService();
                }
            }
        }else{
            //this is when user status is "ACTIVE MPIN"
            if("M".equalsIgnoreCase(authMode)){
                this.isPinBased=true;
                this.isOTPBased=false;
                showPINcomponents(false);
            }else if("B".equalsIgnoreCase(authMode)){
                this.isPinBased=true;
                this.isOTPBased=true;
                showPINcomponents(true);
            }else if("O".equalsIgnoreCase(authMode)){
                this.isPinBased=false;
                this.isOTPBased=true;
                userAction="onlyOTP";
                callSendOTP();
            }else if("N".equalsIgnoreCase(authMode)){
                this.isPinBased=false;
                this.isOTPBased=false;
                userAction="noBasis";
                if("seedCustomer".equalsIgnoreCase(request)){
                    // CALL MERCHANT SEED
                    callMerchantSeed();
                }else if("N".equalsIgnoreCase(authMode)){
                    callFetchCharges();
                }else{
                    callAuthenticateService();
                }
            }
        }
    }

    private void callRegistrationService() {
        // Set before launching, so the later payment uses the PIN returned by registration.
        isRegister=true;
        Intent i=new Intent(this, MpesaRegistrationActivity.class);
        i.putExtra("msisdn",msisdnEditText.getText().toString());
        i.putExtra("refKey",refKey);
        i.putExtra("merchantCde",merchantCde);
        i.putExtra("firstName",firstName);
        i.putExtra("lastName",lastName);
        i.putExtra("userName",userName);
        i.putExtra("password",password);
        i.putExtra("transRefNum",transRefNo);
        // Seeding always tells registration that seeding is required; payment passes the caller's
        // flag.
        if("seedCustomer".equalsIgnoreCase(request)){
            i.putExtra("isSeedingRequired",true);
        }else{
            i.putExtra("isSeedingRequired",isSeedingRequired);
        }

        startActivityForResult(i, 1);
    }

    /**
     * 1. show the dob editText
     * 2. show the pin editText
     * 3. show the confirm pin edittext
     * 4. set the pin hint as "Set PIN"
     * 5. set UserAction
     */
    private void showSetPINcomponents(boolean isOTPRequired) {
        // The fields are made visible here and never hidden again. The OTP flag decides whether
        // submit sends an OTP first or acts on the PIN directly.
        this.dobEditText.setVisibility(View.VISIBLE);
        this.pinEditText.setVisibility(View.VISIBLE);
        this.confirmPinEditText.setVisibility(View.VISIBLE);
        pinEditText.setHint("Set PIN");
        if(isOTPRequired){
            userAction="setPinWithOTP";
        }else{
            userAction="setPinWithoutOTP";
        }


    }

    /**
     * 1. show the otp container
     * 2. resend Button
     * 3. Disable the fields that should not be changed
     * 4. set userAction as "action"
     */
    private void showOTPcomponents() {
        // Disabling the fields keeps the number and PIN identical between sending the OTP and the
        // final request, since both are read from the fields again.
        disableOtherComponents();
        this.otpContainer.setVisibility(View.VISIBLE);
        this.resendOTPButton.setVisibility(View.VISIBLE);
        userAction="action";

    }

    /**
     * 1. disable phone number
     * 2. pin, confirm pin, dob
     */
    private void disableOtherComponents() {
        this.msisdnEditText.setEnabled(false);
        this.pinEditText.setEnabled(false);
        this.confirmPinEditText.setEnabled(false);
        this.dobEditText.setEnabled(false);


    }

    /**
     * Holds the picked date as ddMMyyyy and stays empty until a date is chosen, so requests send
     * an empty date before then.
     */
    private String formattedDob="";
    /**
     * 1. show the pinEditText
     * 2. Set UserAction
     */
    private void showPINcomponents(boolean isOTPRequired) {
        // Used for existing users, so only the PIN field is needed and no confirmation or date.
        this.pinEditText.setVisibility(View.VISIBLE);
        if(isOTPRequired){
            userAction="checkPinwithOTP";
        }else{
            userAction="checkPinwithoutOTP";
        }

    }

    private void getUIComponents() {
        // The IDs must match views in activity_mobile_verification; findViewById returns null for
        // any missing view.
        this.submitButton=(Button) this.findViewById(R.id.mpesasubmitButton);
        this.msisdnEditText=(EditText) this.findViewById(R.id.mpesamsisdn);
        this.pinEditText=(EditText) this.findViewById(R.id.mpesapin);
        this.confirmPinEditText=(EditText) this.findViewById(R.id.mpesaconfirmpin);
        this.otpEditText=(EditText) this.findViewById(R.id.mpesaotp);
        this.dobEditText=(EditText) this.findViewById(R.id.mpesadob);
        this.resendOTPButton = (Button) this.findViewById(R.id.mpesaresendOTPButton);
        this.otpContainer=(LinearLayout) this.findViewById(R.id.mpesaotpContainer);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void callGetEntityStatusService() {
        // First server call of the flow, started from submit once the number passes the length
        // check; populateView handles the reply in its checkEntityStatus branch.
        CheckEntityStatusService cs=new CheckEntityStatusService();
        cs.setRefKey(refKey);
        cs.setMerchantCde(merchantCde);
        CommonServiceData co=new CommonServiceData();
        co.setChannelID(Constants.CHANNELID);
        co.setEntityTypeId(Constants.CUSTOMER_ENTITYTYPEID);
        co.setMsisdn(msisdnEditText.getText().toString());
        cs.setCommonServiceData(co);
        this.serviceObj=cs;
        this.serviceName="checkEntityStatus";
        this.requestType="checkEntityStatus";
        fetch(true);

    }
}
