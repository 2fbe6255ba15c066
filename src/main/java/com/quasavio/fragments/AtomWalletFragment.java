/*
 * Lets the user sign up for an Atom wallet or add money to it, choosing the screen from whether a
 * wallet mobile number is stored in shared preferences. Sign-up validates the form, saves the
 * entered details and runs a login task. Add-money validates the amount, opens a web view on a
 * payment URL and starts an add-money task at the same time. The tasks report back through
 * ResponseReceived, which switches between the two layouts, stores returned values and starts a
 * balance check. They also report back through ToggleLoading, which shows or hides a progress
 * dialog. The stored mobile number is the shared state: sign-up writes it, a failed login clears
 * it, and onResume reads it.
 */
package com.quasavio.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovia.async.AtomAddMoneyAsync;
import com.lorrovia.async.AtomCheckBalanceAsync;
import com.lorrovia.async.LoginWithAtomAsync;
import com.lorrovia.parserObj.AtomAddMoneyParserObj;
import com.lorrovia.parserObj.AtomCheckBalanceParserObj;
import com.lorrovia.parserObj.LoginWithAtomParserObj;
import com.privozo.android.AtomAddMoneyWebViewActivity;
import com.privozo.android.HomeActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.tinterface.IResponseCallback;
import com.quasavio.utility.AccountUtility;
import com.quasavio.utility.UiUtility;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A simple {@link Fragment} subclass.
 */
public class AtomWalletFragment extends Fragment implements View.OnClickListener,IResponseCallback{

    /**
     * Root view; every findViewById in intilizeUIElements looks up children from it, so it must be
     * inflated first.
     */
    private View _view;
    private RelativeLayout addWalletLayout;

    /**
     * Preset amount buttons: each writes its figure into addMoney_ET and then uses the same path
     * as the manual add-money button.
     */
    private Button getStartedBT,_2000_BT,_200_BT,_500BT;
    private EditText firstNameET,lastNameET,mobileET,emailET,addMoney_ET;
    private LinearLayout addMoneyLayout;
    private TextView currentBalanceInAddMoney_TV;
    private Button addMoneyWithCurrentBalance_BT;
    /**
     * The dialog currently shown, if any; showLoader cancels it before making a new one, so at
     * most one is visible.
     */
    private ProgressDialog progress;

    private ImageView atomWallet_back;


    public AtomWalletFragment() {

        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        _view = inflater.inflate(R.layout.fragment_atom_wallet, container, false);
        // Must run after _view is assigned, because it looks up views on it.
        intilizeUIElements();
        return _view;
    }

    private void intilizeUIElements() {

        // From Lollipop on, the status bar takes the wallet colour while this screen is open; the
        // back handler sets it back to colorPrimary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.atom_color));
        }
        addWalletLayout = (RelativeLayout) _view.findViewById(R.id.add_atom_wallet_layout);
        getStartedBT = (Button) _view.findViewById(R.id.add_atom_wallet_BT);
        firstNameET = (EditText) _view.findViewById(R.id.firstname_ET);
        lastNameET = (EditText) _view.findViewById(R.id.lastname_ET);
        mobileET = (EditText) _view.findViewById(R.id.mobileNo_ET);
        emailET = (EditText) _view.findViewById(R.id.email_ET);

        addMoneyLayout = (LinearLayout) _view.findViewById(R.id.add_money_layout);
        addMoney_ET = (EditText) _view.findViewById(R.id.add_money_text);
        addMoneyWithCurrentBalance_BT = (Button) _view.findViewById(R.id.paytm_add_money_in_current_balance_BT);
        _2000_BT=(Button) _view.findViewById(R.id._2000_BT);
        _500BT=(Button) _view.findViewById(R.id._500_BT);
        _200_BT=(Button) _view.findViewById(R.id._200_BT);

        currentBalanceInAddMoney_TV = (TextView) _view.findViewById(R.id.current_balance_in_add_money);

        addMoneyWithCurrentBalance_BT.setOnClickListener(this);
        _2000_BT.setOnClickListener(this);
        _500BT.setOnClickListener(this);
        _200_BT.setOnClickListener(this);
        getStartedBT.setOnClickListener(this);

        String name = SharedPreferenceConnector.readString(getActivity(), "nameOfUser", "");
        String lastName =SharedPreferenceConnector.readString(getActivity(), "lastNameOfUser","");
        String mobile = SharedPreferenceConnector.readString(getActivity(), "mobileNos", "");
        String emailId = SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.Email_ID, "");

        // Pre-fills the form from the stored profile. With no stored last name, a full name
        // containing a space is split on spaces, e.g. "a b c" puts "a" in first name and "b" in
        // last name and drops "c". With a stored last name, both values are used as stored.
        if(lastName.isEmpty())
        {
                if (name.contains(" ")) {
                    String arr[] = name.split(" ");
                    String firstName1 = arr[0];
                    String lastName1 = arr.length > 1 ? arr[1] : "";
                    firstNameET.setText(firstName1);
                    lastNameET.setText(lastName1);
                }
            else
                {
                    // No space and no stored last name: the whole name goes into the first-name
                    // field and last name stays empty.
                    firstNameET.setText(name);
                    lastNameET.setText(lastName);
                }
        }
        else
        {
            firstNameET.setText(name);
            lastNameET.setText(lastName);

        }
        mobileET.setText(mobile);
        emailET.setText(emailId);

        atomWallet_back = (ImageView) _view.findViewById(R.id.atomWallet_back);

        atomWallet_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Back replaces the content frame with WalletFragment and adds this step to the
                // back stack, so the system back button returns here.
                Fragment fragment = null;
                fragment = new WalletFragment();
                FragmentManager fragmentManager = getActivity().getFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    Window window = getActivity().getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                    window.setStatusBarColor(getActivity().getResources()
                            .getColor(com.co.ixnoro.R.color.colorPrimary));
                }

            }
        });



    }

    @Override
    public void onResume() {
        super.onResume();

        // Both layouts are hidden and one is shown again on every resume. An empty stored mobile
        // number shows the sign-up form; otherwise the add-money panel appears and a balance check
        // runs for that number.
        hideAllLayout();

        String atomMobileNo = SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.ATOM_MOBILE_NO, "");
        if(atomMobileNo.equals("")){
            addWalletLayout.setVisibility(View.VISIBLE);
        }else{
            addMoneyLayout.setVisibility(View.VISIBLE);

            AtomCheckBalanceAsync async = new AtomCheckBalanceAsync(this, true);
            async.execute(atomMobileNo);
        }
    }

    private void hideAllLayout() {
        addWalletLayout.setVisibility(View.GONE);
        addMoneyLayout.setVisibility(View.GONE);
    }

    @Override

    public void onClick(View view) {


        // Dispatches on the view id; the preset buttons first overwrite any typed amount.
        switch (view.getId()) {
            case R.id.add_atom_wallet_BT:
                getStarted();
                break;

            case R.id._200_BT:
                addMoney_ET.setText("200");
                addMoneyWithCurrentBalance();
                break;

            case R.id._500_BT:
                addMoney_ET.setText("500");
                addMoneyWithCurrentBalance();
                break;

            case R.id._2000_BT:
                addMoney_ET.setText("2000");
                addMoneyWithCurrentBalance();
                break;

            case R.id.paytm_add_money_in_current_balance_BT:
                addMoneyWithCurrentBalance();
                break;
        }
    }


    /**
     * Extra key under which the payment URL is passed to AtomAddMoneyWebViewActivity.
     */
    public static final String ADD_MONEY = "addMoney";

    private void addMoneyWithCurrentBalance(){

        // Hides the keyboard so it does not cover the toast or the next screen.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addMoneyWithCurrentBalance_BT.getWindowToken(), 0);

        String mobileNumber=SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.ATOM_MOBILE_NO, "");
        String amount=addMoney_ET.getText().toString();
        // The order id is the current time in milliseconds as text, and the transaction time is
        // formatted as day/month/year 24-hour time, e.g. 05/03/2024 14:07:09.
        String orderId=System.currentTimeMillis()+"";

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String transactionDt = sdf.format(date);

        // Checks the amount in order: blank or unparseable shows ToastValidAmount, 49 or below
        // shows Toastless50, and above 10000 shows AtomToast10000. Example: "49" is rejected,
        // while "49.5" and "10000" both pass.
        if(!amount.trim().isEmpty()) {
            double amount_D;
            try {
                amount_D = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                UiUtility.showToastMessageToUser(getActivity(),getResources().getString(R.string.ToastValidAmount) );
                return;
            }
            if ( amount_D> 49) {


                // Payment details come from the values saved at sign-up or returned by login, not
                // from the form fields.
                String mNoOfUser=SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.ATOM_MOBILE_NO, "");
                String emailIDofUSer=SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.ATOM_EMAIL, "");
                String nOfUser=SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.ATOM_FIRST_NAME, "");
                String amt=addMoney_ET.getText().toString();

                Double amount_D1 = Double.valueOf(amt);
                if(amount_D1<49)
                {
                    UiUtility.showToastMessageToUser(getActivity(),getResources().getString(R.string.Toastless50));
                }
                else if(amount_D1>10000){
                   UiUtility.showToastMessageToUser(getActivity(),getResources().getString(R.string.AtomToast10000));
                }
                else
                {
                    // Each query value goes through Uri.encode, so spaces or '&' in a name or
                    // email cannot break the query string. The web view opens and
                    // AtomAddMoneyAsync starts together, with its arguments in the order mobile
                    // number, amount, order id, time.
                    String strUrl = "https://mob.wallet-host.example/atom_pg/atom_addMoney.php?amountToAdd="+Uri.encode(amt)+"&nameOfUser="+Uri.encode(nOfUser)+"&mobileNoOfUser="+Uri.encode(mNoOfUser)+"&emailIdOfUser="+Uri.encode(emailIDofUSer)+"";
                    Intent intent = new Intent(getActivity(), AtomAddMoneyWebViewActivity.class);
                    intent.putExtra(ADD_MONEY, strUrl);
                    startActivity(intent);
                    AtomAddMoneyAsync asyncTask = new AtomAddMoneyAsync(this, true);
                    asyncTask.execute(mobileNumber, amount, orderId, transactionDt);
                }

            } else {
                UiUtility.showToastMessageToUser(getActivity(),getResources().getString(R.string.Toastless50) );
            }
        } else {

            UiUtility.showToastMessageToUser(getActivity(),getResources().getString(R.string.ToastValidAmount) );

        }
    }

    private void getStarted(){

        // Saves the entered details before the login task returns, so the stored mobile number is
        // already set. A failed login clears it again in ResponseReceived.
        if(inputValid()){
            String fName = firstNameET.getText().toString();
            String lName = lastNameET.getText().toString();
            String mo = mobileET.getText().toString();
            String id = emailET.getText().toString();

            SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.ATOM_EMAIL, id);
            SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.ATOM_FIRST_NAME, fName);
            SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.ATOM_LAST_NAME, lName);
            SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.ATOM_MOBILE_NO, mo);

            LoginWithAtomAsync async = new LoginWithAtomAsync(this);
            async.execute(fName,lName, mo,id);
        }


    }

    /**
     * Checks first name, last name, mobile and email in that order, stopping at the first failure
     * and marking only that field. It returns true only when all four pass.
     */
    private boolean inputValid(){
        boolean flag = false;
        if (firstNameET.getText().toString().trim().isEmpty()) {
            UiUtility.setEditTextErrorMessage(getActivity(), firstNameET, R.string.edit_field_cant_be_blank);
        } else {
            UiUtility.hideErrorMessage(getActivity(), firstNameET);
            if (lastNameET.getText().toString().trim().isEmpty()) {
                UiUtility.setEditTextErrorMessage(getActivity(), lastNameET, R.string.edit_field_cant_be_blank);
            } else {
                UiUtility.hideErrorMessage(getActivity(), lastNameET);
                if (!AccountUtility.validateMobileNos(mobileET.getText().toString())) {
                    UiUtility.setEditTextErrorMessage(getActivity(), mobileET, R.string.error_invalid_mobilenos);
                } else {
                    if (!AccountUtility.eMailValidation(emailET.getText().toString())) {
                        UiUtility.setEditTextErrorMessage(getActivity(), emailET, R.string.error_enter_proper_emailid);
                    }else
                        flag = true;
                }
            }
        }
        return flag;
    }

    @Override
    public void ResponseReceived(Object result) {

        if(result instanceof LoginWithAtomParserObj){
            final LoginWithAtomParserObj obj = (LoginWithAtomParserObj) result;

            // When FROM_WHERE is "MANUAL", HomeActivity starts with CLEAR_TOP and a FROM extra
            // whether or not the login succeeded; the layout handling below still runs.
            String fromWhere = SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.FROM_WHERE, "");
            if(fromWhere.equals("MANUAL")){

                Intent i = new Intent(getActivity(), HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("FROM", "MANUAL");
                startActivity(i);

            }


            if(obj.isSuccess){

                // Success replaces the stored details with the values the server returned, shows
                // the add-money panel and checks the balance for the returned mobile number.
                SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.ATOM_CARD_NO, obj.CardNo);
                SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.ATOM_FIRST_NAME, obj.FirstName);
                SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.ATOM_LAST_NAME, obj.LastName);
                SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.ATOM_MOBILE_NO,obj.MobileNo);

                addWalletLayout.setVisibility(View.GONE);
                addMoneyLayout.setVisibility(View.VISIBLE);

                AtomCheckBalanceAsync async = new AtomCheckBalanceAsync(this, true);
                async.execute(obj.MobileNo);



        }

            else{

                // Clearing the stored mobile number makes onResume show the sign-up form again.
                SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.ATOM_MOBILE_NO, "");
                addMoneyLayout.setVisibility(View.GONE);
                addWalletLayout.setVisibility(View.VISIBLE);
            }

        }
        if(result instanceof AtomCheckBalanceParserObj){
            AtomCheckBalanceParserObj obj = (AtomCheckBalanceParserObj) result;
            if(obj.isSuccess){
                // Shows the balance with an "Rs. " prefix and caches it under ATOM_BALANCE; a
                // failed check leaves the text and cache unchanged.
                currentBalanceInAddMoney_TV.setText("Rs. "+obj.Balance);
                SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.ATOM_BALANCE, obj.Balance);
            }
        }

        if(result instanceof AtomAddMoneyParserObj){
            AtomAddMoneyParserObj obj=(AtomAddMoneyParserObj)result;
            if(obj.isSuccess){
                // Shows the added amount after the character from the HTML entity and stores the
                // returned RRN. The balance check that follows replaces this text with the "Rs. "
                // balance once it returns.
                currentBalanceInAddMoney_TV.setText((Html.fromHtml("&#8377;"))+obj.Amount);
                SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.ATOM_RRN, obj.RRN);
                String atomNo=SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.ATOM_MOBILE_NO, "");
                AtomCheckBalanceAsync async = new AtomCheckBalanceAsync(this, true);
                async.execute(atomNo);

            }else{
                // A failure shows the server's message as a toast.
                UiUtility.showToastMessageToUser(getActivity(),obj.Message);
            }

        }

    }

    @Override
    public void ToggleLoading(boolean start) {

        // true shows a cancelable progress dialog; false dismisses the current one.
        if (start) {
            showLoader(true);
        } else {
            hideLoader();
        }

    }

    public void showLoader(Boolean dialogCancelable) {
        try {
            if (progress != null)
                progress.cancel();

            // A fresh dialog is built each time on the current activity, using the PleaseWait
            // text.
            progress = new ProgressDialog(getActivity());
            progress.setCancelable(dialogCancelable);
            progress.setMessage(getActivity().getApplicationContext()
                    .getResources().getString(R.string.PleaseWait));
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void hideLoader() {
        try {
            // Exceptions are swallowed, which also covers a hide call made before any dialog
            // exists, while progress is still null.
            progress.dismiss();
        } catch (Exception e) {
        }
    }

}
