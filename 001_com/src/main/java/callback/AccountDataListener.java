package callback;

/**
 * Receives the account's open id, icon and nickname once the account service answers.
 */
public interface AccountDataListener {
    /**
     * All three are Strings in order openid, icon, nickname; swapping them still compiles.
     */
    void onAccountData(String openid, String icon, String nickname, boolean isAutoUpdate);
}
