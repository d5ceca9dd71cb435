/*
 * Base for a content view that is built once, at construction; create() returns a
 * DefaultContentView.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

public abstract class ContentView {
    public View view;
    public Context context;

    public ContentView(Context context) {
        this.context = context;
        // createView runs here, before subclass fields are initialized.
        this.view = createView(context);
    }

    public static ContentView create(final Context context) {
        return new DefaultContentView(context);
    }

    public View getView() {
        return view;
    }

    protected abstract View createView(Context context);
}
