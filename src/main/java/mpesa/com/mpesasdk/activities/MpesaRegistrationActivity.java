/*
 * Collects customer registration details and drives a chain of server calls, starting on creation
 * with a request for the authentication configuration that decides whether an OTP step and PIN
 * fields apply. Each request writes its payload, service name and request type into shared fields
 * before fetch() starts a ServerRequest, and updateView() parses the reply according to the
 * requestType set last. In OTP modes the first submit sends an OTP, then freezes the form and
 * reveals the OTP inputs; after that, submit registers. The registration reply, whatever its
 * status, is handed back to the caller with the typed PIN and result code 1.
 */
package mpesa.com.mpesasdk.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.HashMap;

import mpesa.com.mpesasdk.R;
import mpesa.com.mpesasdk.bean.CommonServiceData;
import mpesa.com.mpesasdk.bean.FetchAuthenticationDetailsResponse;
import mpesa.com.mpesasdk.bean.FetchAuthenticationDetailsService;
import mpesa.com.mpesasdk.bean.PersonDetails;
import mpesa.com.mpesasdk.bean.RegisterRepsonse;
import mpesa.com.mpesasdk.bean.RegisterService;
import mpesa.com.mpesasdk.bean.SendOTPResponse;
import mpesa.com.mpesasdk.bean.SendOtpService;
import mpesa.com.mpesasdk.interfaces.ParentInterface;
import mpesa.com.mpesasdk.util.Constants;
import mpesa.com.mpesasdk.util.Parser;
import mpesa.com.mpesasdk.util.ServerRequest;
import mpesa.com.mpesasdk.util.Utility;
import mpesa.com.mpesasdk.util.Validations;

/**
 * Implements ParentInterface so that ServerRequest, which is given this activity as its listener,
 * can deliver replies through updateView.
 */
public class MpesaRegistrationActivity extends ActionBarActivity implements ParentInterface{


    private DatePickerDialog dobDatePickerDialog;

    private Button clearButton;
    private EditText msisdnEditText,firstNameEditText,lastNameEditText,dobEditText,mothersMaidenNameEditText,
            pinEditText,confirPinEditText,otpEditText;
    private LinearLayout otpContainer;
    private Button submitButton,resendOTPButton;

    // Intent Values
    private String msisdn,refKey,merchantCde,userName,password,firstName,lastName,transRefNum;
    /**
     * When true the register request carries seedRequired "200"; it is false when the extra is
     * absent.
     */
    private boolean isSeedingRequired;

    //parsed values
    private String authMode,cstmrRegPinFlg;

    //values which needs to be sent in request
    private String otpRefNum;

    private CheckBox tncBox;
    /**
     * Date of birth as ddMMyyyy for the register request, set only by the picker, so it stays
     * empty until a date is chosen.
     */
    private String formattedDob = "";

    //userAction
    private String userAction = "register";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpesa_registration);

        // Intent extras
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            msisdn = extras.getString("msisdn");
            refKey = extras.getString("refKey");
            merchantCde = extras.getString("merchantCde");
            userName = extras.getString("userName");
            password = extras.getString("password");
            transRefNum = extras.getString("transRefNum");
            isSeedingRequired = extras.getBoolean("isSeedingRequired", false);
            firstName = extras.getString("firstName",null);
            lastName = extras.getString("lastName",null);
        }


        // Views must be looked up first, because setUIComponents and every reply handler read
        // these view fields.
        getUIComponents();

        // Until this request's reply sets authMode and cstmrRegPinFlg, validation sees both as
        // null and userAction stays "register".
        fetchAuthenticationDetails();

        setUIComponents();
    }

    private void setUIComponents(){

        msisdnEditText.setText(msisdn);
        // The MSISDN is fixed to the value passed in the intent and can't be edited.
        msisdnEditText.setEnabled(false);
        if(firstName!=null){
            firstNameEditText.setText(firstName);
        }
        if(lastName!=null){
            lastNameEditText.setText(lastName);
        }

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstNameEditText.setText("");
                lastNameEditText.setText("");
                dobEditText.setText("");
                mothersMaidenNameEditText.setText("");
                pinEditText.setText("");
                confirPinEditText.setText("");
                otpEditText.setText("");
            }
        });

        dobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //---hide the keypad---
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The field opens a date picker instead of taking typed input, so the soft
                // keyboard is hidden first.
                imm.hideSoftInputFromWindow(dobEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                Calendar newCalendar = Calendar.getInstance();
                // The picker starts on today's date, though the max date set below keeps the
                // selectable range at or before eighteen years ago.
                dobDatePickerDialog = new DatePickerDialog(MpesaRegistrationActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String month,day;
                        // monthOfYear is zero-based: 0 to 8 become "01" to "09", e.g. 8 gives
                        // "09", and 9 to 11 become "10" to "12".
                        if(monthOfYear < 9){
                            month = "0" + (monthOfYear+1);
                        }else{
                            month = "" + (monthOfYear+1);
                        }
                        // Days 1 to 9 get a leading zero; e.g. 5 March 1990 shows as 05-03-1990
                        // and is stored as 05031990.
                        if(dayOfMonth <= 9){
                            day = "0"+dayOfMonth;
                        }else{
                            day = ""+dayOfMonth;
                        }

                        dobEditText.setText(day+"-"+month+"-"+year);
                        formattedDob = day+month+year;

                    }
                },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                Calendar cal = Calendar.getInstance();
                // The latest selectable date is today minus eighteen years, so anyone younger
                // can't be picked.
                cal.add(Calendar.YEAR, -18);
                dobDatePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
                dobDatePickerDialog.show();
            }
        });

        // now do registration ,calling the registration service
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate inputs
                if("sendOTP".equalsIgnoreCase(userAction)){
                    // first send OTP
                    String chck = validateRegisterParams();
                    if (chck == null) {
                        callSendOTP();
                    } else {
                        Validations.showShortToast(MpesaRegistrationActivity.this, chck);
                    }
                }else{
                    String chck = validateRegisterParams();
                    if (chck == null) {
                        callRegisterService();
                    } else {
                        Validations.showShortToast(MpesaRegistrationActivity.this, chck);
                    }
                }
            }
        });

        resendOTPButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend skips validation and sends again with the current refKey, merchant code
                // and MSISDN.
                callSendOTP();
            }
        });
    }

    /**
     * Disables the clear button and the identity and PIN inputs, leaving the OTP field, terms
     * checkbox, submit and resend usable, so after an OTP is issued only the OTP can still change.
     */
    public void freezeAllTheValues(){
        clearButton.setEnabled(false);
        msisdnEditText.setEnabled(false);
        firstNameEditText.setEnabled(false);
        lastNameEditText.setEnabled(false);
        mothersMaidenNameEditText.setEnabled(false);
        dobEditText.setEnabled(false);
        pinEditText.setEnabled(false);
        confirPinEditText.setEnabled(false);

    }

    /**
     * Validation of fields.
     *
     * @return String
     */
    public String validateRegisterParams() {
        // Validations.register checks these values against authMode and cstmrRegPinFlg and returns
        // an error message, or null when all pass, which the submit handler treats as valid.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("msisdn", msisdnEditText.getText().toString());
        paramsMap.put("refKey", refKey);
        paramsMap.put("merchantCde", merchantCde);
        paramsMap.put("firstName", firstNameEditText.getText().toString());
        paramsMap.put("lastName", lastNameEditText.getText().toString());
        paramsMap.put("motherMaidenName", mothersMaidenNameEditText.getText().toString());
        // Validation sees the displayed dd-MM-yyyy text, while the register request sends
        // formattedDob in ddMMyyyy form.
        paramsMap.put("dobDoi", dobEditText.getText().toString());
        paramsMap.put("mpin", pinEditText.getText().toString());
        paramsMap.put("cnfrmMpin", confirPinEditText.getText().toString());
        paramsMap.put("otpCde", otpEditText.getText().toString());
        // otpRefNum is null until a successful OTP reply stores it.
        paramsMap.put("otpRefNum", otpRefNum);
        paramsMap.put("tnc",""+tncBox.isChecked());

        paramsMap.put("userAction", userAction);

        return Validations.register(paramsMap, authMode,cstmrRegPinFlg);
    }

    /**
     * Performs the Register request
     */
    private void callRegisterService() {
        RegisterService registerService = new RegisterService();
        registerService.setRefKey(refKey);
        // The OTP code and reference are set even in modes without an OTP step, where they hold
        // empty text and null.
        registerService.setOtpCde(otpEditText.getText().toString());
        registerService.setOtpRefNum(otpRefNum);
        registerService.setMerchantCde(merchantCde);
        if(isSeedingRequired){
            registerService.setSeedRequired("200");
        }
        registerService.setMrchntRefNum(transRefNum);

        // Set common Service data
        CommonServiceData commonServiceData = new CommonServiceData();
        commonServiceData.setChannelID(Constants.CHANNELID);
        commonServiceData.setEntityTypeId(Constants.CUSTOMER_ENTITYTYPEID);
        commonServiceData.setMsisdn(msisdnEditText.getText().toString());
        registerService.setCommonServiceData(commonServiceData);

        // set PersonDetails
        PersonDetails personDetails = new PersonDetails();
        personDetails.setFirstName(firstNameEditText.getText().toString());
        personDetails.setLastName(lastNameEditText.getText().toString());
        personDetails.setMotherMaidenName(mothersMaidenNameEditText.getText().toString());
        personDetails.setDobDoi(formattedDob);
        // PIN and confirmation are sent only when the configuration flag is "Y", the same case in
        // which the PIN fields are shown.
        if("Y".equalsIgnoreCase(cstmrRegPinFlg)) {
            personDetails.setMpin(pinEditText.getText().toString());
            personDetails.setConfirmPin(confirPinEditText.getText().toString());
        }
        registerService.setPersonalDetails(personDetails);

        // These three shared fields are read by fetch and populateView, so they must be set before
        // fetch runs; requestType decides which parser handles the reply.
        serviceObj = registerService;
        serviceName = "registerCustomer";
        requestType = "registerCustomer";
        fetch(true);
    }

    /**
     * Performs the SendOTP request
     */
    private void callSendOTP() {
        // The OTP request carries only the refKey, merchant code and MSISDN, not the personal
        // details.
        SendOtpService sendOtpService = new SendOtpService();
        sendOtpService.setRefKey(refKey);
        sendOtpService.setMerchantCde(merchantCde);

        // Set common Service data
        CommonServiceData commonServiceData = new CommonServiceData();
        commonServiceData.setChannelID(Constants.CHANNELID);
        commonServiceData.setEntityTypeId(Constants.CUSTOMER_ENTITYTYPEID);
        commonServiceData.setMsisdn(msisdnEditText.getText().toString());
        sendOtpService.setCommonServiceData(commonServiceData);

        serviceObj = sendOtpService;
        serviceName = "sendMctOtp";
        requestType = "sendMctOtp";
        fetch(true);
    }


    private void showOTPComponents(){
        // Called only after a successful OTP reply, so the OTP inputs appear once a reference
        // number exists.
        otpContainer.setVisibility(View.VISIBLE);
        resendOTPButton.setVisibility(View.VISIBLE);
    }

    private void getUIComponents() {
        tncBox = (CheckBox)findViewById(R.id.mpesatnc);
        clearButton = (Button)findViewById(R.id.mpesaclearButton);

        msisdnEditText = (EditText)findViewById(R.id.mpesamsisdn);
        firstNameEditText = (EditText)findViewById(R.id.mpesafirstname);
        lastNameEditText = (EditText)findViewById(R.id.mpesalastname);
        dobEditText = (EditText)findViewById(R.id.mpesadob);
        mothersMaidenNameEditText = (EditText)findViewById(R.id.mpesamotherMaidenName);
        pinEditText = (EditText)findViewById(R.id.mpesapin);
        confirPinEditText = (EditText)findViewById(R.id.mpesaconfirmpin);
        otpEditText = (EditText)findViewById(R.id.mpesaotp);

        submitButton = (Button)findViewById(R.id.mpesasubmitButton);
        resendOTPButton = (Button)findViewById(R.id.mpesaresendOTPButton);

        otpContainer = (LinearLayout)findViewById(R.id.mpesaotpContainer);
    }

    private void fetchAuthenticationDetails(){
        FetchAuthenticationDetailsService fetchAuthenticationDetailsService = new FetchAuthenticationDetailsService();
        fetchAuthenticationDetailsService.setRefKey(refKey);
        fetchAuthenticationDetailsService.setMerchantCde(merchantCde);
        fetchAuthenticationDetailsService.setServiceNme(Constants.SERVICE_NAME_REGISTER);
        fetchAuthenticationDetailsService.setChnnlId(Constants.CHANNELID);

        // The configuration request uses the register service name and channel ID, so its reply
        // describes the auth rules for registration.
        serviceObj = fetchAuthenticationDetailsService;
        serviceName = "getAuthConfiguration";
        requestType = "getAuthConfiguration";
        fetch(true);
    }


    /**
     * Holds the most recently started request; each fetch replaces it with a new instance.
     */
    private ServerRequest sendServerRequest;
    private Object serviceObj;
    private String serviceName;
    /**
     * Name of the last request prepared; a reply is parsed by whatever value this holds when
     * updateView runs.
     */
    private String requestType;

    /**
     * Perform the Server call.
     * @param showProgressDialog The boolean flag to show/hide progress dialog.
     */
    public void fetch(boolean showProgressDialog) {
        try {
            // With no connection only a toast appears and nothing is sent; any exception from
            // creating or starting the request is printed and otherwise dropped.
            if (Utility.getConnectivityStatus(this) != Utility.TYPE_NOT_CONNECTED) {
                // The activity is passed twice, as the context and as the ParentInterface that
                // receives updateView, along with the intent's user name and password.
                sendServerRequest = new ServerRequest(this, this, Constants.URL, serviceObj, serviceName, userName, password,
                        showProgressDialog);
                sendServerRequest.execute();
            } else {
                Validations.showShortToast(this,"Please connect internet");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(String response,int finalCode,Exception exception) {
        // Only finalCode 900 leads to parsing; other codes and the exception argument are not
        // acted on here.
        if (finalCode == 900) {
            populateView(response);
        }
    }

    private void populateView(String response) {
        if("getAuthConfiguration".equalsIgnoreCase(requestType)){
            FetchAuthenticationDetailsResponse fetchAuthenticationDetailsResponse = Parser.parseAuthenticationDetails(response);
            // Status "100" marks success; authMode "O" or "B" switches submit to the OTP step, and
            // any other mode keeps direct registration.
            if("100".equalsIgnoreCase(fetchAuthenticationDetailsResponse.getResponseStatus().getStatusCode())){
                authMode = fetchAuthenticationDetailsResponse.getAuthMode();
                //set according to authentication mode
                if ("O".equalsIgnoreCase(authMode) || "B".equalsIgnoreCase(authMode)) {
                    userAction = "sendOTP";
                }
                cstmrRegPinFlg = fetchAuthenticationDetailsResponse.getCstmrRegPinFlg();
                showAuthenticationMethod();
            }
        }else if ("sendMctOtp".equalsIgnoreCase(requestType)) {

            SendOTPResponse sendOTPResponse = Parser.parseSendOTP(response);
            // A null parse result leaves the form unchanged, so submit stays in sendOTP mode and
            // can be tried again.
            if (sendOTPResponse != null) {
                if ("100".equalsIgnoreCase(sendOTPResponse.getResponseStatus().getStatusCode())) {
                    // The reference is kept for validation and for the register request that
                    // follows.
                    otpRefNum = sendOTPResponse.getOtpRefNum();
                    freezeAllTheValues();
                    userAction = "register";
                    showOTPComponents();
                }
            }
        }else if("registerCustomer".equalsIgnoreCase(requestType)){
            RegisterRepsonse registerRepsonse = Parser.parseRegisterService(response);
            if (registerRepsonse!=null) {
                // Both branches hand the reply back, so the caller receives the raw response and
                // key whether or not the status is "100".
                if ("100".equalsIgnoreCase(registerRepsonse.getResponseStatus().getStatusCode())) {
                    sendIntentBack(response,registerRepsonse.getMrchntAuthRefKey());
                } else {
                    sendIntentBack(response,registerRepsonse.getMrchntAuthRefKey());
                }
            }
        }
    }

    /**
     * Returns the raw response, the merchant auth key and the PIN text as typed, under result code
     * 1, and closes the screen.
     */
    private void sendIntentBack(String response,String mrchntAuthRefKey){
        Intent resultIntent = new Intent();
        resultIntent.putExtra("response",response);
        resultIntent.putExtra("authKey",mrchntAuthRefKey);
        //sending the PIN entered by customer back with the result
        resultIntent.putExtra("mpin",pinEditText.getText().toString());
        setResult(1, resultIntent);
        finish();
    }

    private void showAuthenticationMethod() {
        // With "Y" the PIN fields are made visible; any other value leaves them as the layout
        // defines them.
        if("Y".equalsIgnoreCase(cstmrRegPinFlg)){
            showSetPINComponents();
        }
    }

    private void showSetPINComponents(){
        pinEditText.setVisibility(View.VISIBLE);
        confirPinEditText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_registration, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The settings item is consumed with no action; every other item goes to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
