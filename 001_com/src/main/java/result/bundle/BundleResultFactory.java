/*
 * Wraps a Bundle in a Result built with the fixed code 1006. BundleResult's private constructor is
 * reached through fromBundle.
 */
package result.bundle;

import android.os.Bundle;

import result.Result;

public abstract class BundleResultFactory {
    public static Result fromBundle(final Bundle bundle) {
        return new BundleResult(bundle);
    }

    public static final class BundleResult extends Result {
        private BundleResult(final Bundle bundle) {
            super(1006);
            setBundle(bundle);
        }
    }
}
