/*
 * Base ViewModel giving subclasses a loaded flag that starts false.
 */
package app.state.holder;

import androidx.lifecycle.ViewModel;

public abstract class BaseStateHolder extends ViewModel {
    protected boolean loaded = false;
}
