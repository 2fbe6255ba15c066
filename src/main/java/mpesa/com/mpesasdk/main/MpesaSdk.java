/*
 * Runs a two-step balance query. getBalance stores the target msisdn, keys and credentials, then
 * sends a checkEntityStatus request. A getBalance request follows only when that reply has status
 * code 100 and entity status 704. Each request goes through fetch, which builds a ServerRequest
 * with this object as its ParentInterface; the reply comes back in updateView. populateView reads
 * the requestType field to tell which step answered. Every reported outcome reaches the
 * SdkCallback as a single String: either the raw reply JSON or a fixed message. The fields carry
 * state between the two steps, so a new getBalance call on the same instance overwrites them.
 */
package mpesa.com.mpesasdk.main;

import android.content.Context;
import android.util.Log;

import mpesa.com.mpesasdk.bean.CheckEntityStatusResponse;
import mpesa.com.mpesasdk.bean.CheckEntityStatusService;
import mpesa.com.mpesasdk.bean.CommonServiceData;
import mpesa.com.mpesasdk.bean.GetBalanceResponse;
import mpesa.com.mpesasdk.bean.GetBalanceService;
import mpesa.com.mpesasdk.interfaces.ParentInterface;
import mpesa.com.mpesasdk.interfaces.SdkCallback;
import mpesa.com.mpesasdk.util.Constants;
import mpesa.com.mpesasdk.util.Parser;
import mpesa.com.mpesasdk.util.ServerRequest;
import mpesa.com.mpesasdk.util.Utility;
import mpesa.com.mpesasdk.util.Validations;

public class MpesaSdk implements ParentInterface{

    private String msisdn;
    private String refKey;
    private String merchantCde;
    private String userName;
    private String password;
    private Context ctx;
    private SdkCallback callback;
    private Object serviceObj;
    private String serviceName;
    private String requestType;
    /**
     * Static, so it is shared by every instance; each fetch replaces it with a new ServerRequest.
     */
    private static ServerRequest sendServerRequest;

    /**
     * The context itself must implement SdkCallback. Otherwise the cast throws ClassCastException
     * before any request is sent.
     */
    public void getBalance(Context ctx,String msisdn,String refKey,String merchantCde,String userName,String password){
        this.msisdn = msisdn;
        this.refKey = refKey;
        this.merchantCde = merchantCde;
        this.userName = userName;
        this.password = password;
        this.ctx = ctx;
        callback = (SdkCallback)ctx;
        callGetEntityStatusService();
    }

    /**
     * The callback argument must implement SdkCallback, or the cast throws ClassCastException. ctx
     * is still needed for the connectivity check and the toast.
     */
    public void getBalance(Context ctx,String msisdn,String refKey,String merchantCde,String userName,String password,Object callback){
        this.msisdn = msisdn;
        this.refKey = refKey;
        this.merchantCde = merchantCde;
        this.userName = userName;
        this.password = password;
        this.ctx = ctx;
        this.callback = (SdkCallback)callback;
        callGetEntityStatusService();
    }

    /**
     * First step: asks whether the stored msisdn is an active customer before any balance is
     * requested.
     */
    private void callGetEntityStatusService() {
        CheckEntityStatusService checkEntityStatus = new CheckEntityStatusService();
        checkEntityStatus.setRefKey(refKey);
        checkEntityStatus.setMerchantCde(merchantCde);
        CommonServiceData commonServiceData = new CommonServiceData();
        commonServiceData.setChannelID(Constants.CHANNELID);
        commonServiceData.setEntityTypeId(Constants.CUSTOMER_ENTITYTYPEID);
        commonServiceData.setMsisdn(msisdn);
        checkEntityStatus.setCommonServiceData(commonServiceData);
        // fetch reads serviceObj and serviceName, and populateView later reads requestType. All
        // three must therefore be set before fetch runs.
        serviceObj = checkEntityStatus;
        serviceName = "checkEntityStatus";
        requestType = "checkEntityStatus";
        fetch();
    }

    private void fetch() {
        try {
            // With no connectivity a toast is shown and the callback is told.
            // Exceptions are printed and reported to the callback.
            if (Utility.getConnectivityStatus(ctx) != Utility.TYPE_NOT_CONNECTED) {
                // this is passed as the ParentInterface, so the reply is delivered to updateView.
                // The credentials stored by getBalance go along with every request.
                sendServerRequest = new ServerRequest(ctx, this, Constants.URL,
                        serviceObj, serviceName,userName,password,true);
                sendServerRequest.execute();
            } else {
                Validations.showShortToast(ctx, "Please connect internet");
                callback.mpesaSdkCallback("Please connect internet");
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.mpesaSdkCallback("Unable to process request");
        }
    }

    @Override
    public void updateView(String jdata, int statusCode, Exception ex) {
        // Only status 900 reaches the parser. Any other code, or ex, is reported to the
        // callback as a failure.
        if (statusCode == 900) {
            populateView(jdata);
        } else {
            callback.mpesaSdkCallback("Unable to process request");
        }
    }

    private void populateView(String jdata) {
        // requestType picks the branch. After the first step it is "checkEntityStatus". A reply
        // with status code 100 and entity status 704 calls callGetBalance, which switches
        // requestType to "getBalance", so the next reply takes the second branch.
        if ("checkEntityStatus".equalsIgnoreCase(requestType)) {
            CheckEntityStatusResponse parseCheckEntityStatus = Parser.parseCheckEntityStatus(jdata);
            // Status code 100 alone is not enough: the entity status must also be 704, or the user
            // is reported as inactive.
            if ("100".equalsIgnoreCase(parseCheckEntityStatus.getResponseStatus().getStatusCode())) {
                String entityStatus = parseCheckEntityStatus.getEntityStatus();
                if("704".equalsIgnoreCase(entityStatus)) {
                    callGetBalance();
                }else{
                    callback.mpesaSdkCallback("The user is not active or registered");
                }
            } else if ("125".equalsIgnoreCase(parseCheckEntityStatus.getResponseStatus().getStatusCode())) {
                callback.mpesaSdkCallback("The user is not active or registered");
            } else if ("101".equalsIgnoreCase(parseCheckEntityStatus.getResponseStatus().getStatusCode())) {
                callback.mpesaSdkCallback("Customer is not seeded.Seed this number to get balance");
            }
        }else if("getBalance".equalsIgnoreCase(requestType)){
            Log.d("Testing","Balance reply received");
            // The reply is parsed only to read its status code.
            GetBalanceResponse balanceResponse = Parser.parseGetBalance(jdata);
            if("100".equalsIgnoreCase(balanceResponse.getResponseStatus().getStatusCode())){
                // On success the whole raw reply string is forwarded, not the parsed fields.
                callback.mpesaSdkCallback(jdata);
            }else if("101".equalsIgnoreCase(balanceResponse.getResponseStatus().getStatusCode())){
                callback.mpesaSdkCallback("Customer is not seeded.Seed this number to get balance");
            }
        }
    }

    /**
     * Second step: it reuses the refKey, merchantCde and msisdn stored by getBalance and builds a
     * fresh CommonServiceData with the same channel and customer entity type.
     */
    private void callGetBalance() {
        GetBalanceService getBalanceService = new GetBalanceService();
        getBalanceService.setRefKey(refKey);
        getBalanceService.setMerchantCde(merchantCde);
        CommonServiceData commonServiceData = new CommonServiceData();
        commonServiceData.setChannelID(Constants.CHANNELID);
        commonServiceData.setEntityTypeId(Constants.CUSTOMER_ENTITYTYPEID);
        commonServiceData.setMsisdn(msisdn);
        getBalanceService.setCommonServiceData(commonServiceData);
        serviceObj = getBalanceService;
        serviceName = "getBalance";
        requestType = "getBalance";
        fetch();
    }
}
