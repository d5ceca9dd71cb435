/*
 * Callbacks that receive account data, verification results, account changes and disconnects
 * relayed from a remote account service.
 */
package app.account;

public interface AccountListener {
    void onAccountInfoResult(String openid, String icon, String nickname, boolean isAutoUpdate);

    void onAccountVerifyResult(int code, String uuid, String authtoken);

    void onAccountsChange(int code, String msg, String signedToken);

    void onServiceDisconnected();
}
