package provider;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

/**
 * Stand-in for the maker's account SDK reader of an account service's data. No account service
 * exists here: every service answers an empty bundle, which reads as signed out.
 */
public class AccountBundleReader {

    private final Context context;

    public AccountBundleReader(Context context) {
        this.context = context;
    }

    public BaseBundle getBundle(String serviceName) {
        return new Bundle();
    }
}
