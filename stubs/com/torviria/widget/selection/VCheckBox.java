package com.torviria.widget.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Stand-in for the UI library's check box: a plain {@link CheckBox}; the style level given at
 * construction is kept.
 */
public class VCheckBox extends CheckBox {

    private final int level;

    public VCheckBox(Context context) {
        this(context, null);
    }

    public VCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.level = 0;
    }

    /** A check box of the given style level with the given style resource. */
    public VCheckBox(Context context, int level, int defStyleRes) {
        super(context, null, 0, defStyleRes);
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
