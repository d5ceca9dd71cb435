/*
 * Static helpers for fast-scroll visuals and views. They cover popup text styling,
 * rounded-rectangle and inset track drawables, a horizontal bitmap mirror, a colour threshold test
 * and dp-to-pixel rounding. createInsetDrawable builds on createGradientDrawable and dpToPx, and
 * it widens the inset on the secondary display of a flip device.
 */
package app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.scrollbar.R;

public abstract class ViewUtils {
    /**
     * Shared styler applied through Consumer.accept. The TextView must already have
     * FrameLayout.LayoutParams, otherwise the cast fails.
     */
    public static Consumer<TextView> popupStyler = new Consumer<TextView>() {
        public void style(TextView textView) {
            Resources resources = textView.getResources();
            int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.vfastscroll_popupview_minwidth_size);
            int dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.vfastscroll_popupview_minheight_size);
                    textView.setMinimumWidth(dimensionPixelSize);
                    textView.setMinimumHeight(dimensionPixelOffset);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.setMarginEnd(resources.getDimensionPixelOffset(R.dimen.vfastscroll_popupview_margin_end));
            textView.setLayoutParams(layoutParams);
            // 17 is Gravity.CENTER, centring the text both ways.
            textView.setGravity(17);
        }

        @Override // androidx.core.util.Consumer
        public void accept(TextView textView) {
            style(textView);
        }
    };

    public static GradientDrawable createGradientDrawable(int i, int i2, int i3, float f) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setSize(i, i2);
        // Shape 0 is GradientDrawable.RECTANGLE, and the corner radius rounds it.
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(f);
        gradientDrawable.setColor(i3);
        return gradientDrawable;
    }

    /**
     * A null drawable gives null. Any drawable that isn't a BitmapDrawable fails the cast.
     */
    public static BitmapDrawable flipHorizontal(Context context, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Canvas canvas = new Canvas();
        Bitmap createBitmap = Bitmap.createBitmap(context.getResources().getDisplayMetrics(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(createBitmap);
        Matrix matrix = new Matrix();
        // Scaling x by -1 mirrors pixels to negative x, and the translate by width moves them
        // back. For a width of 100, x = 10 maps to -10 and then to 90.
        matrix.postScale(-1.0f, 1.0f);
        matrix.postTranslate(bitmap.getWidth(), 0.0f);
        canvas.drawBitmap(bitmap, matrix, null);
        return new BitmapDrawable(createBitmap);
    }

    /**
     * True only when red, green and blue are each at or below the threshold. 0x202020 against 48
     * is true because each channel is 32.
     */
    public static boolean isColorBelow(int i, int i2) {
        int red = Color.red(i);
        int green = Color.green(i);
        int blue = Color.blue(i);
        return green <= i2 & blue <= i2 && red <= i2;
    }

    /**
     * Returns true only on a flip device, API 30 or later, when the context's display has id 1. If
     * getDisplay() throws, as it can for a context with no display, the error is logged and the
     * method returns false.
     */
    private static boolean isSecondaryFlipDisplay(Context context) {
        Display display;
        try {
            display = Build.VERSION.SDK_INT >= 30 ? context.getDisplay() : null;
        } catch (Exception unused) {
            VLogUtils.d("mContext.getDisplay() == null, pkgName = " + context.getPackageName());
            return false;
        }
        return display != null && VDeviceUtils.isFlip() && display.getDisplayId() == 1;
    }

    /**
     * Looks up the class by name, so a missing class gives false instead of throwing.
     */
    public static boolean isViewOfClass(View view, String str) {
        try {
            if (Class.forName(str).isInstance(view)) {
                return true;
            }
        } catch (ClassNotFoundException unused) {
        }
        return false;
    }

    public static void debugLog(String str, String str2) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(str, str2);
        }
    }

    /**
     * The single layer is 2 dp wide with a height of -1, has a 10 dp corner radius and is filled
     * with colour i2. Mode 1 insets the start edge and any other mode insets the end edge, by 3 dp
     * on a secondary flip display and by 2 dp elsewhere.
     */
    public static LayerDrawable createInsetDrawable(Context context, int i, int i2) {
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{createGradientDrawable(dpToPx(context, 2), -1, i2, dpToPx(context, 10))});
        if (i == 1) {
            layerDrawable.setLayerInsetStart(0, isSecondaryFlipDisplay(context) ? dpToPx(context, 3) : dpToPx(context, 2));
        } else {
            layerDrawable.setLayerInsetEnd(0, isSecondaryFlipDisplay(context) ? dpToPx(context, 3) : dpToPx(context, 2));
        }
        return layerDrawable;
    }

    public static int dpToPx(Context context, int i) {
        // Adding 0.5 before the int cast rounds to nearest for positive values. At density 2.75, 2
        // dp gives 5.5 + 0.5 = 6 px.
        return (int) ((i * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
