/*
 * Holds four string fields and a nested ResponseStatus as plain get/set properties. Nothing checks
 * that totalBalance matches the other two balances. Each value is simply whatever its setter was
 * given and stays null until set.
 */
package mpesa.com.mpesasdk.bean;

public class GetBalanceResponse {

    private String merchantCde;
    private String bankBalance;
    private String walletBalance;
    private String totalBalance;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * Declared after its accessors. Field order has no effect on behaviour, since the class builds
     * no text from its fields.
     */
    private ResponseStatus responseStatus;

    public String getMerchantCde() {
        return merchantCde;
    }

    public void setMerchantCde(String merchantCde) {
        this.merchantCde = merchantCde;
    }

    public String getBankBalance() {
        return bankBalance;
    }

    public void setBankBalance(String bankBalance) {
        this.bankBalance = bankBalance;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }
}
