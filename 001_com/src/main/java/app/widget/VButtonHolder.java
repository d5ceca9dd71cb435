/*
 * Backs ButtonHolder with a VButton whose size style comes from the index passed to the
 * constructor, and forwards width, height, line and text settings to it. The base constructor
 * calls createView, which builds the button, and until then each setter does nothing. applyStyle
 * picks the text and stroke colors, limits the label to one ellipsized line and installs an
 * accessibility delegate that reports the button's current text.
 */
package app.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.R;
import com.torviria.widget.button.VButton;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.AccessibilityDelegateCompat;

public class VButtonHolder extends ButtonHolder {
  /**
   * Assigned in createView while the superclass constructor runs; because it has no initializer,
   * nothing overwrites that assignment afterwards.
   */
  private VButton button;

  public VButtonHolder(Context context, int style) {
    super(context, style);
  }

  @Override
  public void setMaxWidth(int width) {
    if (button != null) {
      button.setMaxWidth(width);
    }
  }

  @Override
  public void setMinLines(int minLines) {
    if (button != null) {
      TextView textView = button.getButtonTextView();
      if (textView != null) {
        textView.setMinLines(minLines);
        // Besides setting the minimum line count, this also centers the label and ends overflowing
        // text with an ellipsis.
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
      }
    }
  }

  @Override
  public void setMaxLines(int maxLines) {
    if (button != null) {
      TextView textView = button.getButtonTextView();
      if (textView != null) {
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
      }
    }
  }

  @Override
  public void setText(CharSequence text) {
    if (button != null) {
      button.setText(text);
    }
  }

  @Override
  public void setMinWidth(int minWith) {
    if (button != null) {
      button.setMinWidth(minWith);
    }
  }

  @Override
  public void setMinHeight(int minHeight) {
    if (button != null) {
      button.setMinHeight(minHeight);
    }
  }

  @Override
  public View createView(Context context, int style) {
    // Style index picks the button size; unknown values fall back to the L style.
    switch (style) {
      case 0: {
        button = new VButton(context, null, 0, R.style.VButton_S);
        break;
      }
      case 1: {
        button = new VButton(context, null, 0, R.style.VButton_M);
        break;
      }
      case 3: {
        button = new VButton(context, null, 0, R.style.VButton_XL);
        break;
      }
      case 4: {
        button = new VButton(context, null, 0, R.style.VButton_PAD);
        break;
      }
      // Index 2 falls through to here along with any other unlisted value, so both 2 and -1 give
      // the L style.
      default: {
        button = new VButton(context, null, 0, R.style.VButton_L);
      }
    }
    return this.button;
  }

  @Override
  public void applyStyle(int themeFontColor, float fillet, boolean followColor) {
    super.applyStyle(themeFontColor, fillet, followColor);
    if (button != null) {
      button.setFollowFillet(true);
      button.setFollowColor(followColor);
      // A nonzero themeFontColor wins, then the theme's main color if it is nonzero, then the
      // fixed color resource; in each case the text and the stroke get the same color.
      if (themeFontColor != 0) {
        button.setTextColor(themeFontColor);
        button.setStrokeColor(themeFontColor);
      } else {
        int themeColor = VThemeIconUtils.getThemeMainColor(context);
        if (themeColor != 0) {
          button.setTextColor(themeColor);
          button.setStrokeColor(themeColor);
        } else {
          button.setTextColor(context.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0));
          button.setStrokeColor(context.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0));
        }
      }
      // This resets the label to one line and overrides an earlier setMaxLines, so call
      // setMaxLines after applyStyle to allow more lines.
      button.getButtonTextView().setMaxLines(1);
      button.getButtonTextView().setEllipsize(TextUtils.TruncateAt.END);

      // The delegate reads the label each time node info is built, so accessibility reports the
      // current text even after later setText calls.
      ViewCompat.setAccessibilityDelegate(button, new AccessibilityDelegateCompat() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
          super.onInitializeAccessibilityNodeInfo(host, info);
          if (button != null) {
            TextView textView1 = button.getButtonTextView();
            if (textView1 != null) {
              CharSequence desc = textView1.getText();
              if (!TextUtils.isEmpty(desc)) {
                info.setText(desc);
                // setStateDescription needs API level 30, so older releases get only the text and
                // the content description.
                if (Build.VERSION.SDK_INT >= 30) {
                  info.setStateDescription(desc);
                }
              }
              // Set whether or not the label is empty, and the role description and click action
              // are added on every build of the node info.
              info.setContentDescription(desc);
              info.setRoleDescription(context.getText(com.torviria.widget.blank.R.string.torviria_blank_button_roledescription));
              info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            }
          }
        }
      });
    }
  }
}
