/*
 * Holds process-wide payment state in a lazily created singleton and starts the checkout screen.
 * beginPayment records the merchant callback, reads build and env from private shared preferences,
 * stores the success and failure URLs, then launches PayInitActivity with the request serialized
 * to JSON. PayInitActivity and COLibWebViewClient later read env, the callback and those URLs back
 * through getInstance.
 */
package com.co.brisarex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.co.lorrarix.HandlePaymentResponse;
import com.co.model.PaymentResponseInfo;
import com.co.ixnoro.PayInitActivity;
import com.co.request.MerchantPaymentRequest;
import com.co.beldelix.JsonUtils;
import com.co.beldelix.Logger;

public class COConfig {

    private HandlePaymentResponse handlePaymentResponse;
    private PaymentResponseInfo paymentResponseInfo;

    private static COConfig coConfig;
    /**
     * Static and set only from the stored build value, so it keeps its current value, true at
     * first, when that value is neither DEBUG nor RELEASE.
     */
    public static boolean DEBUG = true;
    public static final String BUILD_DEBUG = "DEBUG";
    public static final String BUILD_RELEASE = "RELEASE";
    public static final String ENV_SANDBOX = "SANDBOX";
    public static final String ENV_PRODUCTION = "PRODUCTION";


    private String env;
    private String build;

    public static COConfig getInstance(){
        if(coConfig == null){
            coConfig = new COConfig();
        }
        return coConfig;
    }


    private COConfig() {

    }


    public String getEnv() {
        return env;
    }

    public HandlePaymentResponse getHandlePaymentResponse() {
        return handlePaymentResponse;
    }

    public PaymentResponseInfo getPaymentResponseInfo() {
        return paymentResponseInfo;
    }

    public void beginPayment(Context activity, HandlePaymentResponse handlePaymentResponse, MerchantPaymentRequest merchantPaymentRequest) {
        this.handlePaymentResponse = handlePaymentResponse;
        SharedPreferences preferences = activity.getSharedPreferences(COLibConstants.CO_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        // Missing keys default to a DEBUG build and the PRODUCTION environment.
        build = preferences.getString(COLibConstants.BUILD, BUILD_DEBUG);
        env = preferences.getString(COLibConstants.ENV, ENV_PRODUCTION);
        if (build.equals(BUILD_DEBUG)) {
            DEBUG = true;
        } else if (build.equals(BUILD_RELEASE)) {
            DEBUG = false;
        } else {
            Logger.log("Please set merchant.build in config file......check integratin doc");
        }
        // Must be filled before the activity starts, because the web view client compares each
        // finished page URL against these two values.
        paymentResponseInfo = new PaymentResponseInfo();
        paymentResponseInfo.setSurl(merchantPaymentRequest.getSurl());
        paymentResponseInfo.setFurl(merchantPaymentRequest.getFurl());
        startPayInit(activity,merchantPaymentRequest);
    }


    private void startPayInit(Context context,MerchantPaymentRequest merchantPaymentRequest){
            Intent intent = new Intent(context, PayInitActivity.class);
            try{
                intent.putExtra(COLibConstants.CO_REQUEST_JSON,JsonUtils.serialize(merchantPaymentRequest));
                // Needed because the caller may pass a non-activity Context; if serialization
                // fails, the error is logged and no screen opens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch(Exception e){
                    Logger.logError("Issue in starting webview",e);
            }
    }
}
