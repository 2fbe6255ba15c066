package com.lorrovia.async;

import android.os.AsyncTask;

import com.lorrovia.parser.LoginWithAtomParser;
import com.lorrovia.parserObj.LoginWithAtomParserObj;
import com.lorrovia.urlCreator.LoginWithAtomUrlCreator;
import com.lorrovia.wsInvoker.AtomBaseWSInvoker;
import com.quasavio.tinterface.IResponseCallback;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class LoginWithAtomAsync extends
                AsyncTask<String, Integer, LoginWithAtomParserObj>
{
        private IResponseCallback _callback = null;

        public LoginWithAtomAsync(IResponseCallback callback)
        {
                this._callback = callback;
        }

        @Override
        protected void onPreExecute()
        {
                _callback.ToggleLoading(true);
                super.onPreExecute();
        }

        @Override
        protected LoginWithAtomParserObj doInBackground(String... param)
        {
                try
                {

                        String firsrtName = param[0];
                        String lastName = param[1];
                        String mobileNo = param[2];
                        String email = param[3];
                        LoginWithAtomUrlCreator urlCreator = new LoginWithAtomUrlCreator();
                        String url = urlCreator.getURL();
                        ArrayList<NameValuePair> body = urlCreator.getBody(
                                        firsrtName, lastName, mobileNo, email);
                        
                        AtomBaseWSInvoker baseWSInvoker = new AtomBaseWSInvoker();
                        String response = baseWSInvoker.postData(url, body);
                        if (response != null)
                        {
                                LoginWithAtomParser parser = new LoginWithAtomParser();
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
        protected void onPostExecute(LoginWithAtomParserObj result)
        {
                super.onPostExecute(result);
                _callback.ToggleLoading(false);
                _callback.ResponseReceived(result);

        }

}
