/*
 * Submits a trip rating to the rating web service and reports the parsed reply to an
 * IResponseCallback, with ToggleLoading(true) before the call and ToggleLoading(false) after.
 * doInBackground needs five strings: booking id, mobile, rating, feedback and reasons.
 */
package com.quasavio.nio.asyncTasks;

import android.os.AsyncTask;

import com.quasavio.nio.parser.CommonParser;
import com.quasavio.nio.parserObj.CommonParserObj;
import com.quasavio.nio.wsInvoker.RatingWS;
import com.quasavio.tinterface.IResponseCallback;
import com.quasavio.utility.Utility;

import java.io.InputStream;

public class RatingAsync extends AsyncTask<String, Integer, CommonParserObj> {

	private IResponseCallback _callback;

	public RatingAsync(IResponseCallback callback){
		_callback = callback;
	}

	@Override
	protected void onPreExecute() {
		_callback.ToggleLoading(true);
		super.onPreExecute();
	}

	@Override
	protected CommonParserObj doInBackground(String... params) {
		String bookingId = params[0];
		String mobile = params[1];
		String actualRating = params[2];
		String feed = params[3];
		String reasons = params[4];
		CommonParserObj obj = null;
		RatingWS invoker = new RatingWS(bookingId, mobile, actualRating, feed, reasons);
		InputStream inputStream = invoker.invokeWebService();
		// A null stream or a parse exception leaves obj null, so ResponseReceived must handle a
		// null result.
		if(inputStream != null){
			try{
				CommonParser parser = new CommonParser();
				String data = Utility.convertStreamToString(inputStream);
				obj = parser.parseData(data);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return obj;
	}

	@Override
	protected void onPostExecute(CommonParserObj result) {
		super.onPostExecute(result);
		_callback.ToggleLoading(false);
		_callback.ResponseReceived(result);
	}
}
