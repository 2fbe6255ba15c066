/*
 * Collects fare, toll and tip for a booking and pays them from one of two linked wallets. A radio
 * choice checks that wallet's stored credentials in shared preferences. If they are missing, it
 * opens HomeActivity with a WALLET extra asking to add that wallet; otherwise it swaps the options
 * panel for the amount fields. A TextWatcher keeps a running total in tot. Confirm refuses a total
 * of "0", then starts ManualPaymentAsync with the checked wallet's stored credentials.
 * manualPaymentResponse dismisses this dialog and shows the result, falling back to the static
 * activity when the fragment has no activity.
 */
package com.quasavio.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privozo.android.HomeActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.nio.asyncTasks.ManualPaymentAsync;
import com.quasavio.utility.UiUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualWalletPayDialogFragment extends DialogFragment implements View.OnClickListener, TextWatcher {

    /**
     * Static fields set by newInstance; all instances share them. bookingId is also read back
     * from the fragment arguments when the view is created.
     */
    private static ParentActivity _activity;
    private static String bookingId;
    private EditText fare_ET;
    private EditText toll_ET;
    private EditText tip_ET;
    /**
     * Last parsed values of each field; no is scratch space holding the most recent parse.
     */
    int fare;
    int toll;
    int tip;
    int no;
    /**
     * String form of fare + toll + tip; it stays "0" until a field changes, and confirm uses it as
     * the "nothing entered" test.
     */
    String tot = "0";
    private Button confirm_BT;
    private TextView total_TV;
    private RadioButton citrusBT;
    private RadioButton atomBT;
    private LinearLayout optionsLayout;
    private LinearLayout itemsLayout;
    private TextView title_TV;

    View view;

    public static ManualWalletPayDialogFragment newInstance(ParentActivity activity, String id) {
        _activity = activity;
        bookingId = id;
        ManualWalletPayDialogFragment f = new ManualWalletPayDialogFragment();
        Bundle args = new Bundle();
        args.putString("bookingId", id);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arguments survive fragment recreation, so the id is restored from them rather than
        // relying on the static field alone.
        if (getArguments() != null) {
            bookingId = getArguments().getString("bookingId");
        }
        view = inflater.inflate(R.layout.dialog_manual_wallet_pay, container, false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Stretches the dialog window to fill the screen in both directions.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        intilizeUIElements();
        return view;
    }

    private void intilizeUIElements() {

        optionsLayout = (LinearLayout) view.findViewById(R.id.option_layout);
        itemsLayout = (LinearLayout) view.findViewById(R.id.items_layout);

        total_TV = (TextView) view.findViewById(R.id.total_tv);
        title_TV = (TextView) view.findViewById(com.co.ixnoro.R.id.text);

        fare_ET = (EditText) view.findViewById(R.id.fare_ET);
        toll_ET = (EditText) view.findViewById(R.id.toll_ET);
        tip_ET = (EditText) view.findViewById(R.id.tip_ET);

        confirm_BT = (Button) view.findViewById(R.id.confirm_BT);
        confirm_BT.setOnClickListener(this);

        fare_ET.addTextChangedListener(this);
        toll_ET.addTextChangedListener(this);
        tip_ET.addTextChangedListener(this);

        citrusBT = (RadioButton) view.findViewById(R.id.citrus);
        atomBT = (RadioButton) view.findViewById(R.id.atom);
        citrusBT.setOnClickListener(this);
        atomBT.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.confirm_BT:
                callManualPayMethod();
                break;

            case R.id.add_wallet:
                addWallet();
                break;

            case R.id.citrus:
                citrusWallet();
                break;

            case R.id.atom:
                atomWallet();
                break;

            case R.id.OK_BT:
                optionsLayout.setVisibility(View.GONE);
                title_TV.setText("Please Enter Details");
                itemsLayout.setVisibility(View.VISIBLE);
                break;

            default:

                break;
        }
    }

    private void citrusWallet() {

        // An empty stored token means this wallet is not linked; the dialog stays open behind the
        // started activity.
        String token = SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.CITRUS_ACCESS_TOKEN, "");
        if (token.isEmpty()) {
            Intent i = new Intent(getActivity(), HomeActivity.class);
            i.putExtra(ParentActivity.WALLET, "addCitrusWallet");
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            optionsLayout.setVisibility(View.GONE);
            title_TV.setText("Please Enter Details");
            itemsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void atomWallet() {

        // For this wallet, the stored mobile number is the marker of a linked account.
        String mobile = SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.ATOM_MOBILE_NO, "");
        if (mobile.isEmpty()) {
            Intent i = new Intent(getActivity(), HomeActivity.class);
            i.putExtra(ParentActivity.WALLET, "addAtomWallet");
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            optionsLayout.setVisibility(View.GONE);
            title_TV.setText("Please Enter Details");
            itemsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void payuWallet() {

    }

    private void callManualPayMethod() {

        String refno = "";
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(confirm_BT.getWindowToken(), 0);

        // "0" covers both untouched fields and amounts that sum to zero, e.g. fare 0 with toll and
        // tip empty.
        if (tot.equals("0"))
            UiUtility.showToastMessageToUser(getActivity(), getResources().getString(R.string.TOllTIP));
        else {
            String fa = fare_ET.getText().toString();
            String to = toll_ET.getText().toString();
            String ti = tip_ET.getText().toString();
            String mobile = SharedPreferenceConnector.readString(getActivity(), "mobileNos", "");
            // Any state other than citrusBT checked takes the second branch, which uses the stored
            // card number as the token and "ATOM" as the mode.
            if (citrusBT.isChecked()) {
                String email = SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.CITRUS_EMAIL, "");
                String token = SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.CITRUS_ACCESS_TOKEN, "");
                ManualPaymentAsync asyc = new ManualPaymentAsync(this, true);
                // Arguments: token, booking id, refno (empty here: the task looks up the cab), fare,
                // toll, tip, total, payment mode, email, mobile, TAB miles. The raw field text is
                // sent, so an empty toll or tip goes as "".
                asyc.execute(token, bookingId, refno, fa, to, ti, tot, "CITRUS", email, mobile, "0");
            } else {
                String email = SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.ATOM_EMAIL, "");
                String token = SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.ATOM_CARD_NO, "");
                ManualPaymentAsync asyc = new ManualPaymentAsync(this, true);
                asyc.execute(token, bookingId, refno, fa, to, ti, tot, "ATOM", email, mobile, "0");
            }

            if (to.isEmpty()) {
            }
            if (ti.isEmpty()) {
            }
        }
    }

    private void addWallet() {

        Intent i = new Intent(getActivity(), HomeActivity.class);
        i.putExtra(ParentActivity.WALLET, ParentActivity.ADD_WALLET);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        String text = editable.toString();
        int total = 0;

        // Clearing a field counts as 0, so deleting the tip from fare 200, toll 50, tip 30 drops
        // the total from 280 to 250.
        if (editable.toString().isEmpty()) {
            no = 0;
        } else {
            // parseInt throws NumberFormatException for text that is not a plain integer or is
            // outside int range.
            no = Integer.parseInt(text);
        }

        // The changed field is found by comparing this Editable with each field's own Editable;
        // all three fields share this one watcher.
        if (editable == fare_ET.getEditableText()) {
            fare = no;
        } else if (editable == toll_ET.getEditableText()) {
            toll = no;
        } else if (editable == tip_ET.getEditableText()) {
            tip = no;
        }
        total = fare + toll + tip;
        tot = String.valueOf(total);
        // The label shows the sum with an "Rs. " prefix, e.g. "Rs. 280".
        total_TV.setText("Rs. " + tot);
    }

    public void manualPaymentResponse(JSONObject jObj, String refno) {

        if (getDialog() != null) {
            getDialog().dismiss();
        }
        // Falls back to the static activity when this fragment is no longer attached.
        Context ctx = getActivity() != null ? getActivity() : _activity;
        try {
            // Only "SUCCESSFUL" reads data as an object; any other status shows the raw data
            // string. A JSONException is printed and no dialog appears.
            String status = jObj.getString("status");
            JSONObject obj;
            String data = jObj.getString("data");
            String message = "";
            String autogeno = "";
            String recieptno = "";
            if (status.equals("SUCCESSFUL")) {
                obj = jObj.getJSONObject("data");
                // The receipt number is read only when AutoGenNo is present; otherwise the message
                // shows an empty receipt number.
                if (obj.has("AutoGenNo")) {
                    autogeno = obj.getString("AutoGenNo");
                    recieptno = obj.getString("Reciept_No");
                }
                // The amount is the current tot, not a value from the response, e.g. "Transaction
                // R1 is Successful for amount Rs.280 towards Reference No.X".
                message = "Transaction " + recieptno + " is Successful for amount Rs." + tot + " towards Reference No." + refno;
                UiUtility.showDialog(ctx, status, message);
            } else {
                UiUtility.showDialog(ctx, status, data);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
