package com.vivo.common.animation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the system UI library's search bar: a plain row of an edit field (with a search
 * mark at its start and a clear mark at its end) and a text button, over a bottom divider.
 * Touching the field switches its {@link SearchControl} to search mode; the button, unless the
 * caller handles it alone, clears the text and switches back. Text changes go to the
 * {@link SearchLinstener}.
 */
public class SearchView extends LinearLayout {

    /** Asked whether the page under the bar may scroll while searching. */
    public interface IScrollLock {
        boolean isScrollLockEnabled();
    }

    /** Told about text typed into the bar. */
    public interface SearchLinstener {
        void onSearchTextChanged(String searchText);
    }

    private final SearchControl searchControl;
    private final LinearLayout row;
    private final FrameLayout content;
    private final EditText searchEdit;
    private final ImageView clearMark;
    private final TextView button;
    private final View divider;
    private final View resultBackground;
    private SearchLinstener searchListener;
    private IScrollLock scrollLock;
    private OnClickListener buttonClickListener;
    private boolean innerButtonClickProcess = true;
    private float disableShadowProgress;
    private Drawable disableShadow;
    private int animatorDuration;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchControl = new SearchControl(this);
        int pad = dp(8);

        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), pad, dp(16), pad);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        content = new FrameLayout(context);
        row.addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setBackground(null);
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        searchEdit.setCompoundDrawablePadding(pad);
        searchEdit.setPadding(pad, pad, dp(40), pad);
        content.addView(searchEdit, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        clearMark = new ImageView(context);
        clearMark.setVisibility(GONE);
        clearMark.setOnClickListener(v -> searchEdit.setText(null));
        content.addView(clearMark, new FrameLayout.LayoutParams(dp(32), dp(32), Gravity.END | Gravity.CENTER_VERTICAL));

        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(12), pad, 0, pad);
        button.setVisibility(GONE);
        button.setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onClick(v);
            }
            if (innerButtonClickProcess) {
                searchEdit.setText(null);
                searchControl.switchToNormal();
            }
        });
        row.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        divider = new View(context);
        divider.setBackgroundColor(0x1f000000);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2)));

        resultBackground = new View(context);
        resultBackground.setVisibility(GONE);
        addView(resultBackground, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showSearch();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearMark.setVisibility(TextUtils.isEmpty(s) || clearMark.getDrawable() == null ? GONE : VISIBLE);
                if (searchListener != null) {
                    searchListener.onSearchTextChanged(s.toString());
                }
            }
        });
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Switches to search mode; callers outside reach it by reflection. */
    private void showSearch() {
        searchControl.switchToSearch();
    }

    /** Called by the controller after it switched. */
    void onSearchStateChanged(boolean searching) {
        button.setVisibility(searching && !TextUtils.isEmpty(button.getText()) ? VISIBLE : GONE);
        if (searching) {
            searchEdit.requestFocus();
        } else {
            searchEdit.clearFocus();
        }
    }

    public SearchControl getSearchControl() {
        return searchControl;
    }

    public String getSearchText() {
        return searchEdit.getText().toString();
    }

    public void setQuery(CharSequence text) {
        searchEdit.setText(text);
        if (text != null) {
            searchEdit.setSelection(searchEdit.length());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        searchEdit.setEnabled(enabled);
        button.setEnabled(enabled);
        clearMark.setEnabled(enabled);
    }

    public void setButtonText(String text) {
        button.setText(text);
        button.setVisibility(searchControl.getSearchState() == SearchControl.STATE_SEARCH && !TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }

    public void setButtonTextColor(int color) {
        button.setTextColor(color);
    }

    public void setButtonTextColor(ColorStateList colors) {
        if (colors != null) {
            button.setTextColor(colors);
        }
    }

    public void setButtonBackground(Drawable background) {
        button.setBackground(background);
    }

    public void setOnButtonClickLinster(OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    /** When false, the button only calls the caller's listener and does not reset the bar itself. */
    public void setEnableInnerButtonClickProcess(boolean enabled) {
        this.innerButtonClickProcess = enabled;
    }

    public void setClearMarkImage(Drawable drawable) {
        clearMark.setImageDrawable(drawable);
        clearMark.setVisibility(drawable == null || searchEdit.length() == 0 ? GONE : VISIBLE);
    }

    public void setFindMarkImage(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        searchEdit.setCompoundDrawablesRelative(drawable, null, null, null);
    }

    public void setSearchContentBackground(Drawable background) {
        content.setBackground(background);
    }

    public void setSearchResoultBackground(Drawable background) {
        resultBackground.setBackground(background);
    }

    public void setSearchHint(String hint) {
        searchEdit.setHint(hint);
    }

    public void setSearchHintTextColor(int color) {
        searchEdit.setHintTextColor(color);
    }

    public void setTextColor(int color) {
        searchEdit.setTextColor(color);
    }

    public void setSoftInputType(int inputType) {
        searchEdit.setInputType(inputType);
    }

    public void setSearchMarginLeft(int margin) {
        row.setPaddingRelative(margin, row.getPaddingTop(), row.getPaddingEnd(), row.getPaddingBottom());
    }

    public void setSearchMarginRight(int margin) {
        row.setPaddingRelative(row.getPaddingStart(), row.getPaddingTop(), margin, row.getPaddingBottom());
    }

    public void showDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSearchLinstener(SearchLinstener listener) {
        this.searchListener = listener;
    }

    public void setScrollLockImp(IScrollLock scrollLock) {
        this.scrollLock = scrollLock;
    }

    /** Progress (0-1) of the shadow over the disabled area; kept, nothing is drawn. */
    public void setDisableShadowProgess(float progress) {
        this.disableShadowProgress = progress;
    }

    public void setDisableShadow(Drawable drawable) {
        this.disableShadow = drawable;
    }

    /** Duration of the switch animation; kept, the switch is immediate. */
    public void setAnimatorDuration(int duration) {
        this.animatorDuration = duration;
    }
}
