package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's patched appcompat tool bar that its title bar is built on: the plain
 * appcompat {@link Toolbar}.
 */
public class VToolbarInternal extends Toolbar {

    public VToolbarInternal(Context context) {
        super(context);
    }

    public VToolbarInternal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VToolbarInternal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
