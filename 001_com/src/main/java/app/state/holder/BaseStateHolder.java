package app.state.holder;

import androidx.lifecycle.g0_2;

/**
 * Subclasses use loaded to record whether their state has been loaded.
 */
public abstract class BaseStateHolder extends g0_2 {
    protected boolean loaded = false;
}
