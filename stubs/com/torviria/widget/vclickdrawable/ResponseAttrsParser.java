package com.torviria.widget.vclickdrawable;

import android.util.Property;

/**
 * Stand-in for the UI library's int animation property (kept under the name its callers use): an
 * {@link Property} of an int value that animators set through {@link #setIntValue(Object, int)}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ResponseAttrsParser extends Property {

    public ResponseAttrsParser(String name) {
        super(Integer.class, name);
    }

    /** Sets the value on the object. */
    public abstract void setIntValue(Object object, int value);

    @Override
    public void set(Object object, Object value) {
        setIntValue(object, value instanceof Number ? ((Number) value).intValue() : 0);
    }
}
