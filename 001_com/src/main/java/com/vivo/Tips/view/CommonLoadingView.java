/*
 * Inflates a loading layout into this RelativeLayout and shows or hides its text according to the
 * show_loading attribute, which defaults to true. The setters then change that text, and each
 * treats -1 as "leave unchanged".
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ViewUtils;

public class CommonLoadingView extends RelativeLayout {

    private static final String TAG = "CommonLoadingView";
    private Context mContext;
    private TextView mLoadingText;
    private Boolean mShowLoading = true;

    public CommonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.CommonLoadingView);
            // If reading the attributes throws, the error is logged and mShowLoading keeps its
            // default of true, so the text stays visible.
            mShowLoading = a.getBoolean(R.styleable.CommonLoadingView_show_loading, true);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
        initView();

    }

    private void initView() {
        // With attachToRoot set to true, the inflated views become children of this layout; this
        // must run after the attributes are read because the visibility depends on mShowLoading.
        LayoutInflater.from(mContext).inflate(R.layout.common_loading_view, this, true);
        mLoadingText = (TextView) findViewById(R.id.loading_text);
        ViewUtils.setTextFontStyle(mLoadingText, 60);
        ViewUtils.setVisibilitySafe(mLoadingText, mShowLoading ? View.VISIBLE : View.GONE);
    }

    public void setLoadingText(int resId) {
        if (resId == -1) {
            return;
        }
        mLoadingText.setText(resId);
    }

    public void setLoadingTextColor(int colorResId) {
        if (colorResId == -1) {
            return;
        }
        mLoadingText.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setLoadingTextSize(float size) {
        // Non-positive sizes are ignored; TextView.setTextSize(float) treats the number as scaled
        // pixels.
        if (size > 0 && mLoadingText != null) {
            mLoadingText.setTextSize(size);
        }
    }

}
