/*
 * Submits a user's feedback text to a web service in the background and reacts to the parsed
 * reply. The caller supplies the user object and the text. onPreExecute shows a loader or, with no
 * network, opens the error screen and cancels. doInBackground copies mobile and name from
 * preferences into the supplied user, calls FeedbackWSInvoker and parses with CommonParser, and
 * onPostExecute clears the loader and picks one of three outcomes from the result.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.application.logger.Log;
import com.quasavio.fragments.FeedbackFragment;
import com.quasavio.nio.parser.CommonParser;
import com.quasavio.nio.parserObj.CommonParserObj;
import com.quasavio.nio.wsInvoker.FeedbackWSInvoker;
import com.quasavio.objects.QuasavioUser;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

public class FeedbackAsyn extends AsyncTask<String, Integer, CommonParserObj> {

	private ParentActivity _activity;
	private Boolean _showLoader = true;
	private FeedbackFragment feedbackFragmentObj;
	private QuasavioUser quasaVioUser;
	private String feedback;
	
	public FeedbackAsyn(FeedbackFragment feedbackFragment, ParentActivity activity, QuasavioUser user, String feedbackBox, Boolean isUsedOnUiThread)
	{
		this.feedbackFragmentObj = feedbackFragment;
		this._activity = activity;
		this.quasaVioUser = user;
		this.feedback = feedbackBox;
		this._showLoader = isUsedOnUiThread;
	}
	
	@Override
	protected void onPreExecute() {
		if(_activity!=null && !_activity.isFinishing() && _showLoader){
			if(Utility.isNetConnectionAvaialble(_activity)){
		    	UiUtility.showLoader(_activity,false);
		    }else{
				Intent i = new Intent(_activity,ErrorScreenActivity.class);
				_activity.startActivity(i);
				_activity.finish();
		    	// After cancel, AsyncTask routes to onCancelled instead of onPostExecute, so the
		    	// loader cleanup there still matters.
		    	cancel(true);
		    	return;
		    }
		}
		super.onPreExecute();
	}
	
	@Override
	protected void onCancelled() {
		if(_showLoader){
			UiUtility.cancelLoader();
			
		}
		super.onCancelled();
	}

	@Override
	protected CommonParserObj doInBackground(String... params) {
		CommonParserObj commonParserObj = null;
		try{
			if(_activity==null || _activity.isFinishing()){
				return null;
			}
			// A reference, not a copy: the setters below change the caller's QuasavioUser object,
			// the same one handed to the invoker.
			QuasavioUser myQuasaVioUser = quasaVioUser;
			myQuasaVioUser.setMobile(SharedPreferenceConnector.readString(_activity, "mobileNos", ""));
			myQuasaVioUser.setName(SharedPreferenceConnector.readString(_activity, "nameOfUser", ""));
			
			CommonParser parser = new CommonParser();
			FeedbackWSInvoker insertFeedback = new FeedbackWSInvoker(quasaVioUser, feedback);
			InputStream data = insertFeedback.invokeWebService();
			if(data!=null){
				String modifiedData = Utility.convertStreamToString(data);
				commonParserObj = parser.parseData(modifiedData);
			}else{
				// A null stream yields null, which onPostExecute treats like a failed request.
				return null;
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return commonParserObj;
	}
	
	@Override
	protected void onPostExecute(CommonParserObj commonParserObj) {
		super.onPostExecute(commonParserObj);
		if(_showLoader){
			UiUtility.cancelLoader();
		}
		if(_activity!=null && !_activity.isFinishing()){
			if(commonParserObj!=null){
				Log.i("FeedbackAsyn", "Got the data: "+commonParserObj.getData()+" "+commonParserObj.getInfoMsge());
				// Non-null data counts as success and switches the fragment to its message view;
				// otherwise a server info message appears in an Alert dialog, and with neither the
				// generic error toast is shown.
				if(commonParserObj.getData()!=null)
				{
					feedbackFragmentObj.showMessageView();
				}else{
					if(commonParserObj.getInfoMsge()!=null)
					{
						UiUtility.showDialog(_activity, "Alert", commonParserObj.getInfoMsge());
					}else{
						UiUtility.showToastMessageToUser(_activity, _activity.getResources().getString(R.string.error_some_error_occured));
					}
				}
			}else{
				UiUtility.showToastMessageToUser(_activity, _activity.getResources().getString(R.string.error_some_error_occured));
			}
		}else{	
			UiUtility.showToastMessageToUser(_activity, _activity.getResources().getString(R.string.error_some_error_occured));
		}
	}
	
}
