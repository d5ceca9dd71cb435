/*
 * Builds a text chip for each string item the FlowLayout requests through TagAdapter. getView
 * casts the item to String and hands it to createView, which inflates the item layout, then sets
 * text size, the accessibility click label, night mode, font style and text, and finally rounds
 * the corners of the chip background. The returned view is not attached during inflation; the flow
 * layout adds it itself.
 */
package app.tag;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.view.flowlayout.FlowLayout;
import com.vivo.Tips.view.flowlayout.TagAdapter;

public class HotWordTagAdapter extends TagAdapter {
    /**
     * Only StateListDrawable backgrounds are changed; any other background keeps its inflated
     * corners. The 12 dp base goes through ViewUtils.getFilletRadius first.
     */
    private void applyCornerRadius(TextView textView) {
        int radius = ViewUtils.getFilletRadius(ViewUtils.dpToPx(12.0F));
        if (textView.getBackground() instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) textView.getBackground();
            // StateListDrawable.getStateCount and getStateDrawable are public only from API 29, so
            // older devices keep the inflated corners while the background is still set again
            // below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10 及以上
                for (int i=0; i<stateListDrawable.getStateCount(); i++) {
                    // Each state drawable is cast to GradientDrawable; a state holding another
                    // drawable type throws ClassCastException here.
                    GradientDrawable gradientDrawable = (GradientDrawable) stateListDrawable.getStateDrawable(i);
                    if (gradientDrawable != null) {
                        gradientDrawable.setCornerRadius(radius);
                    }
                }
            }
            textView.setBackground(stateListDrawable);
        }
    }

    @Override
    public View getView(FlowLayout flowLayout, int i, Object o) {
        // Items must be Strings; any other type fails this cast.
        return createView(flowLayout, i, (String) o);
    }

    public View createView(FlowLayout flowLayout, int position, String str) { // 为 flowLayout 中的每个元素创建视图，并绑定相关数据
        // attachToRoot is false so the FlowLayout can add the view itself, while passing
        // flowLayout still lets the layout params from the item layout be generated.
        TextView textView = (TextView) LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.item_hot_word, flowLayout, false);

        if (ViewUtils.isTablet()) {
            // setTextSize(float) uses sp units, so tablets get 15 sp text.
            textView.setTextSize(15);
        }
        AccessibilityUtils.getInstance().setClickActionLabel(textView, textView.getResources().getString(R.string.au_play)); // 点击事件说明
        ReflectionUtils.setNightMode(textView, 0);
        ViewUtils.setTextFontStyle(textView, 65);
        textView.setText(str);
        // Corners are rounded last, after the inflated background is in place.
        applyCornerRadius(textView);
        return textView;
    }
}
