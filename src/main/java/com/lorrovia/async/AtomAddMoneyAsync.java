package com.lorrovia.async;

import android.os.AsyncTask;

import com.lorrovia.parser.AtomAddMoneyParser;
import com.lorrovia.parserObj.AtomAddMoneyParserObj;
import com.lorrovia.urlCreator.AtomAddMoneyUrlCreator;
import com.lorrovia.wsInvoker.AtomBaseWSInvoker;
import com.quasavio.tinterface.IResponseCallback;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class AtomAddMoneyAsync extends
                AsyncTask<String, Integer, AtomAddMoneyParserObj>
{
        private IResponseCallback _callback = null;
        private boolean _showLoader = true;

        public AtomAddMoneyAsync(IResponseCallback callback, boolean showLoader)
        {
                this._callback = callback;
                this._showLoader = showLoader;
        }

        @Override
        protected void onPreExecute()
        {
                if (_showLoader) {
                        _callback.ToggleLoading(true);
                } else {
                        _callback.ToggleLoading(false);
                }
                super.onPreExecute();
        }

        @Override
        protected AtomAddMoneyParserObj doInBackground(String... param)
        {
                try
                {

                        String mobile = param[0];
                        String amt = param[1];
                        String refNo = param[2];
                        String date = param[3];
                        AtomAddMoneyUrlCreator urlCreator = new AtomAddMoneyUrlCreator();
                        String url = urlCreator.getURL();
                        ArrayList<NameValuePair> body = urlCreator.getBody(
                                        mobile, amt, refNo, date);
                        AtomBaseWSInvoker baseWSInvoker = new AtomBaseWSInvoker();
                        String response = baseWSInvoker.postData(url, body);
                        if (response != null)
                        {
                                AtomAddMoneyParser parser = new AtomAddMoneyParser();
                                return parser.parseData(response);
                               
                        }

                }

                catch (Exception e)
                {
                        e.printStackTrace();
                }
                return null;
        }

        @Override
        protected void onPostExecute(AtomAddMoneyParserObj result)
        {
                super.onPostExecute(result);
                _callback.ToggleLoading(false);
                _callback.ResponseReceived(result);

        }

}
