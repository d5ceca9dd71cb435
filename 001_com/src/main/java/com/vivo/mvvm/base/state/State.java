/*
 * An ObservableField whose set calls notifyChange itself unless debouncing is on (the default) and
 * the new value is the same instance as the old one.
 */
package com.vivo.mvvm.base.state;

import androidx.databinding.ObservableField;

public class State<T> extends ObservableField<T> {
    private final boolean mIsDebouncing;
    public State(T value) {
        this(value,true);
    }

    public State(T value, boolean isDebouncing) {
        super(value);
        mIsDebouncing = isDebouncing;
    }

    @Override
    public void set(T value) {
        // Compared by reference, and read before super.set replaces the value.
        boolean same = get() == value;
        super.set(value);
        if (!mIsDebouncing || !same) {
            notifyChange();
        }
    }
}
