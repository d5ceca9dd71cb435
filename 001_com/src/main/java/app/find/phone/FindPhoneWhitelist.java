/*
 * Static, mutable package-name list, seeded with one entry at class load.
 */
package app.find.phone;

import java.util.ArrayList;

public abstract class FindPhoneWhitelist {
    public static final ArrayList whitelist = new ArrayList();
    static {
        whitelist.add("com.vivo.findphone");
    }
}
