/*
 * Abstract type implementing BaseContract that adds no members of its own.
 */
package app.base;

import app.core.BaseContract;

public abstract class AbstractBase implements BaseContract {
}
