package app.ext.contract;

import base.BaseContract;

/**
 * Marker contract for the extension screen; adds nothing to BaseContract.
 */
public interface ExtensionContract extends BaseContract {
}
