package com.lorrovia.async;

import android.os.AsyncTask;

import com.lorrovia.parser.AtomCheckBalanceParser;
import com.lorrovia.parserObj.AtomCheckBalanceParserObj;
import com.lorrovia.urlCreator.AtomCheckBalanceUrlCreator;
import com.lorrovia.wsInvoker.AtomBaseWSInvoker;
import com.quasavio.tinterface.IResponseCallback;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class AtomCheckBalanceAsync extends
                AsyncTask<String, Integer, AtomCheckBalanceParserObj>
{
        private IResponseCallback _callback = null;
        private boolean _showLoader = true;

        public AtomCheckBalanceAsync(IResponseCallback callback, boolean showLoader)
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
        protected AtomCheckBalanceParserObj doInBackground(String... param)
        {
                try
                {

                        String contactNO = param[0];
                        AtomCheckBalanceUrlCreator urlCreator = new AtomCheckBalanceUrlCreator();
                        String url = urlCreator.getURL();
                        ArrayList<NameValuePair> body = urlCreator.getBody(
                                        contactNO);
                        
                        AtomBaseWSInvoker baseWSInvoker = new AtomBaseWSInvoker();
                        String response = baseWSInvoker.postData(url, body);
                        if (response != null)
                        {
                                AtomCheckBalanceParser parser = new AtomCheckBalanceParser();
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
        protected void onPostExecute(AtomCheckBalanceParserObj result)
        {
                super.onPostExecute(result);
                _callback.ToggleLoading(false);
                _callback.ResponseReceived(result);

        }

}
