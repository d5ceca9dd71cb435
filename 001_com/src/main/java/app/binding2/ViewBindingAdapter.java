/*
 * Static helpers that apply values to views: an image URL through the app's image loader, a text
 * font style, nested scrolling, and a toolbar title.
 */
package app.binding2;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;

import app.imageloader.ImageLoaderHelper;
import app.imageloader.LoadListener;

public abstract class ViewBindingAdapter {
    /**
     * Uses the application context so the load request is not tied to the view's context; tryCount
     * is only logged. The placeholder and error ids and the listener are passed straight to the
     * loader.
     */
    public static void loadImage(ImageView imageView, String imageUrl, int placeholderResId, int errorResId, LoadListener loadListener, int tryCount) {
        LogUtils2.logInfo("ViewBindingAdapter", "setImgUrl:" + imageUrl + " tryCount:" + tryCount);
        ImageLoaderHelper.createLoader(imageView.getContext().getApplicationContext())
                .switchLoader(1)
                .load(imageUrl)
                .setErrorRes(errorResId)
                .setPlaceholderRes(placeholderResId)
                .setListener(loadListener)
                .into(imageView);
    }

    public static void setTextStyle(TextView textView, int style) {
        ViewUtils.setTextFontStyle(textView, style);
    }

    /**
     * One flag drives both nested scrolling and scrollbar fading, so disabling nesting also keeps
     * the scrollbar from fading.
     */
    public static void setNestedScrolling(NestedScrollView nestedScrollView, boolean enabled) {
        nestedScrollView.setNestedScrollingEnabled(enabled);
        nestedScrollView.setScrollbarFadingEnabled(enabled);
    }

    public static void setToolbarTitle(VToolbar vToolbar, String title) {
        // Null and empty titles both become "", which clears any earlier title.
        if (!TextUtils.isEmpty(title)) {
            vToolbar.setTitle(title);
        } else {
            vToolbar.setTitle("");
        }
    }
}
