/*
 * Supplies a ThemedCheckBox, built with level 6, as the default content view.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

public class DefaultContentView extends ContentView {

    public DefaultContentView(Context context) {
        super(context);
    }

    @Override
    protected View createView(final Context context) {
        return new ThemedCheckBox(context, 6);
    }
}
