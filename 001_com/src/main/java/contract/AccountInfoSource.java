package contract;

/**
 * Reads the current account: whether someone is signed in and the user name (desensitized when
 * asked, e.g. a masked phone number).
 */
public interface AccountInfoSource {
    boolean isLoggedIn();

    /**
     * true asks for the masked form of the name.
     */
    String getUserName(boolean desensitize);
}
