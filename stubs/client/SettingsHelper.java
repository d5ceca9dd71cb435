package client;

import android.content.Context;

/**
 * Stand-in for the maker's account SDK settings: with nobody signed in there is no user name.
 */
public final class SettingsHelper {

    private static final SettingsHelper INSTANCE = new SettingsHelper();

    private SettingsHelper() {
    }

    public static SettingsHelper getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: there is no account service to connect to. */
    public void init(Context context) {
    }

    /** False: no account is signed in, so the signed-in state is never available. */
    public boolean isEnabled() {
        return false;
    }

    public String getUserName() {
        return null;
    }
}
