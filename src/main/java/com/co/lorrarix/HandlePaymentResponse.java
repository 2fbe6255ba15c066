/*
 * Callback the merchant passes to COConfig.beginPayment, receiving result details as string maps.
 */
package com.co.lorrarix;

import java.util.HashMap;

public interface HandlePaymentResponse {

     void onPaymentSuccess(HashMap<String,String> successInfo);

     void onPaymentFailure(HashMap<String,String> failureInfo);
}
