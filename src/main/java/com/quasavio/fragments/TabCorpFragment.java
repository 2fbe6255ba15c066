/*
 * Lets the user log in or out with a corporate code and password, and keeps both values in the
 * preferences table while logged in. On create, stored CORPCODE and CORPPASS rows refill the
 * fields, lock them, and turn the button into a logout button. The button's label chooses the
 * action: logout deletes the rows and unlocks the fields, and login validates the fields and runs
 * LoginAsync. loginResult writes the rows and locks the fields. The frombutton extra decides how
 * back navigation leaves the screen.
 */
package com.quasavio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.DBHelper.preferences;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.privozo.android.HomeActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.customWidgets.RobotoBoldButton;
import com.quasavio.customWidgets.ToolbarText;
import com.quasavio.nio.asyncTasks.LoginAsync;
import com.quasavio.nio.model.beans.CustomerDetailsResult;
import com.quasavio.objects.QuasavioUser;
import com.quasavio.utility.UiUtility;

import java.util.ArrayList;

public class TabCorpFragment extends AppCompatActivity{

    private ImageView backGift;
    private ToolbarText toolbarText;
    private MaterialEditText corpcodeET, corppasswordET;
    private RobotoBoldButton loginBT;
    private Toolbar toolbar;

    /**
     * True when the launching intent set "frombutton"; leaving then just finishes the activity
     * instead of opening HomeActivity.
     */
    boolean frombutton = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tab_corp);
        frombutton = getIntent().getBooleanExtra("frombutton",false);
        toolbar = (Toolbar) findViewById(mpesa.com.mpesasdk.R.id.toolbar);

        backGift = (ImageView) findViewById(R.id.back_gift);
        toolbarText = (ToolbarText) findViewById(R.id.toolbar_text);

        corpcodeET = (MaterialEditText) findViewById(R.id.corpcode_ET);
        ((TextView) findViewById(R.id.corplink)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)findViewById(R.id.corplink)).setText(Html.fromHtml(getResources().getString(R.string.clickhere)));
        corppasswordET = (MaterialEditText) findViewById(R.id.corppassword_ET);

        loginBT = (RobotoBoldButton) findViewById(R.id.login_BT);
        loginBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen by comparing the button text with the logout string that
                // loginResult and the restore step in onCreate set.
                if(loginBT.getText().toString().equals(getResources().getString(R.string.logout_text)))//this is logout
                {
                    preferences pref = new preferences(TabCorpFragment.this);
                    // loginResult inserts the code row with id 3 and the password row with id 4,
                    // so deleting these ids removes both saved values.
                    pref.delete("id", "3");
                    pref.delete("id", "4");
                    corpcodeET.setText("");
                    corpcodeET.setEnabled(true);
                    corppasswordET.setText("");
                    corppasswordET.setEnabled(true);
                    loginBT.setText(getResources().getString(R.string.LOGIN));

                }
                else {
                    // The code is checked first, so when both fields are empty only the code field
                    // shows an error and takes focus.
                    if (corpcodeET.getText().toString().isEmpty()) {
                        corpcodeET.setError(getResources().getString(R.string.entercode));
                        corpcodeET.requestFocus();
                    } else {
                        if (corppasswordET.getText().toString().isEmpty()) {
                            corppasswordET.setError(getResources().getString(R.string.enterpassword));
                            corppasswordET.requestFocus();
                        } else {
                            // The shared user singleton is filled in place. Password and mobile
                            // come from shared preferences, the corporate password field goes into
                            // the JetPrivilegeNo slot, and the code goes into the corporate code
                            // slot.
                            QuasavioUser quasavioUser = QuasavioUser.getInstance();
                            quasavioUser.setPassword(SharedPreferenceConnector.readString(TabCorpFragment.this, "password", ""));
                            quasavioUser.setMobile(SharedPreferenceConnector.readString(TabCorpFragment.this, "mobileNos", ""));
                            quasavioUser.setJetPrivilegeNo(corppasswordET.getText().toString());
                            quasavioUser.setCorporateCode(corpcodeET.getText().toString());
                            // LoginAsync is given this activity; loginResult below is where a
                            // successful login is recorded.
                            LoginAsync async = new LoginAsync(TabCorpFragment.this, quasavioUser, true);
                            async.execute();
                        }
                    }
                }
            }
        });





        backGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opened from a button: finish and return to the caller. Otherwise open
                // HomeActivity; CLEAR_TOP removes any activities above an existing HomeActivity in
                // the task.
                if(frombutton)
                     finish();
                else {
                    Intent i = new Intent(TabCorpFragment.this, HomeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }

            }
        });

        preferences pref = new preferences(this);
        // Both keys are written together in loginResult and removed together by logout.
        ArrayList<ArrayList<String>> corpcodeArrayLists = pref.select("value", "key", "CORPCODE", null, null);
        ArrayList<ArrayList<String>> corppassArrayLists = pref.select("value", "key", "CORPPASS", null, null);
        // A stored code means a login is still active, so the fields are shown read-only and the
        // button offers logout.
        if(corpcodeArrayLists.size()>0){
            corpcodeET.setText(corpcodeArrayLists.get(0).get(0));
            corpcodeET.setEnabled(false);
            corppasswordET.setText(corppassArrayLists.get(0).get(0));
            corppasswordET.setEnabled(false);
            loginBT.setText(getResources().getString(R.string.logout_text));
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity; the branch adds the
        // HomeActivity navigation when not opened from a button.
        super.onBackPressed();
        if(frombutton)
        finish();
        else {
            Intent i = new Intent(this, HomeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    /**
     * Insert-or-update keeps one row per key: the first login inserts ids 3 and 4, and later
     * logins overwrite the value column matched by key.
     */
    public void loginResult(CustomerDetailsResult customerDetailsResult){
            preferences pref = new preferences(this);
            ArrayList<ArrayList<String>> corpcodeArrayLists = pref.select("value", "key", "CORPCODE", null, null);
            ArrayList<ArrayList<String>> corppassArrayLists = pref.select("value", "key", "CORPPASS", null, null);
            if(corpcodeArrayLists.size()==0) {
                pref.insert(3, "CORPCODE", corpcodeET.getText().toString());
            } else{
                pref.update("value", corpcodeET.getText().toString(),"key", "CORPCODE");
            }

            if(corppassArrayLists.size()==0) {
                pref.insert(4, "CORPPASS", corppasswordET.getText().toString());
            }else {
                pref.update("value", corppasswordET.getText().toString(),"key", "CORPPASS");
            }
            corpcodeET.setEnabled(false);
            corppasswordET.setEnabled(false);
        loginBT.setText(getResources().getString(R.string.logout_text));
        corpcodeET.clearFocus();
        corppasswordET.clearFocus();
        UiUtility.showToastMessageToUser(getBaseContext(), getResources().getString(R.string.loginsuccessful));
            // Only a screen opened from a button closes by itself after login; otherwise it stays
            // open and shows the logout state.
            if(frombutton)
                finish();
        }

}
