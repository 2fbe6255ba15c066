/*
 * Holds shared string settings: command ids, service names, a channel id, an entity type id and
 * several web addresses.
 */
package mpesa.com.mpesasdk.util;

public class Constants {

    public static String CMD_ID_SEED_WALLET_CUSTOMER = "100";
    public static String CMD_ID_SEED_WALLET_STATUS = "101";
    public static String CMD_ID_SEED_WALLET_REMOVE = "102";
    public static String CMD_ID_SEED_WALLET_WITH_SETPIN = "103";

    public static String SERVICE_NAME_REGISTER = "registerCstmr";
    /**
     * Ends with a slash, so a service name can follow it directly.
     */
    public static String URL = "https://www.wallet-service.example/mcommPg/rest/services/mob-rest-api/";

    public static String CHANNELID = "46";

    public static String CUSTOMER_ENTITYTYPEID = "80";

    public static String SERVICE_NAME_SEED_CUSTOMER = "seedWalletCstmr";

    public static String SERVICE_NAME_MERCHANT_PAYMENT = "mrchntPayment";

    public static String EXIT_URL = "https://www.wallet-service.example/portal/customer/LoadMoneyServlet";

    /**
     * Only this field is final; the others can be reassigned at runtime.
     */
    public static final String LOADMONEY_URL = "https://www.wallet-service.example/portal/customer/loadMoneyMobile.jsp?";
}
