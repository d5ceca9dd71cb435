/*
 * Marker interface that adds no members of its own to BaseContract.
 */
package app.ext.contract;

import app.core.BaseContract;

public interface ExtensionContract extends BaseContract {
}
