/*
 * An abstract holder that builds its button view in the constructor and exposes setters for width,
 * height, line counts and text. Subclasses decide how each setter reaches the view. create always
 * returns a VButtonHolder, whatever the style.
 */
package app.widget;

import android.content.Context;
import android.view.View;

public abstract class ButtonHolder {
  public Context context;
  public View view;

  public ButtonHolder(Context context, int style) {
    this.context = context;
    // createView is a virtual call made from the constructor, so it runs before the subclass
    // constructor body and its field initializers.
    this.view = createView(context, style);
  }

  public static ButtonHolder create(Context context, int style) {
    return new VButtonHolder(context, style);
  }

  public abstract void setMaxWidth(int width);

  public abstract void setMinLines(int minLines);

  public abstract void setMaxLines(int maxLines);

  public abstract void setText(CharSequence charSequence);

  public abstract View createView(Context context, int style);

  public abstract void setMinWidth(int minWith);

  public abstract void setMinHeight(int minHeight);

  /**
   * Does nothing by default; subclasses override it to style their button.
   */
  public void applyStyle(int themeFontColor, float fillet, boolean followColor) {

  }

  public View getView() {
    return view;
  }
}
