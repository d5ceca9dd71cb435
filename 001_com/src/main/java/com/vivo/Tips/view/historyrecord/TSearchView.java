package com.vivo.Tips.view.historyrecord;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.common.animation.SearchView;

/**
 * Search bar of the search screens: the system search bar (an edit field and a cancel button)
 * with the listeners those screens use. {@link #inputController} tells whether the bar is in
 * search mode ({@link SearchControl#STATE_SEARCH}). Typed text goes to the {@link SearchListener};
 * the text becoming empty (the clear mark or {@link #clearInput}) goes to the
 * {@link OnClearClickListener}.
 */
public class TSearchView extends LinearLayout {

    /** Asked whether the page under the bar may scroll while searching. */
    public interface ScrollLockListener {
        boolean isScrollLocked();
    }

    /** Told about typed text and about the bar entering and leaving search mode. */
    public interface SearchListener {
        void onSearchTextChanged(String text);

        void onSearchStart();

        void onSearchEnd();
    }

    /** Told when the text was cleared. */
    public interface OnClearClickListener {
        void onClear();
    }

    private final SearchView searchView;
    private final EditText editText;
    public final SearchControl inputController;
    private SearchListener searchListener;
    private OnClearClickListener clearClickListener;
    private String lastText = "";

    public TSearchView(Context context) {
        this(context, null);
    }

    public TSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchView = new SearchView(context);
        addView(searchView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = findEditText(searchView);
        inputController = new SearchControl(searchView.getSearchControl());
        searchView.getSearchControl().setAnimationListener(new com.vivo.common.animation.SearchControl.AnimationListener() {
            @Override
            public void onAnimationStart(boolean toSearch) {
            }

            @Override
            public void onAnimationEnd(boolean toSearch) {
                inputController.onStateChanged(toSearch);
                if (searchListener != null) {
                    if (toSearch) {
                        searchListener.onSearchStart();
                    } else {
                        searchListener.onSearchEnd();
                    }
                }
            }
        });
        searchView.setSearchLinstener(this::onTextChanged);
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void onTextChanged(String text) {
        String oldText = lastText;
        lastText = text == null ? "" : text;
        if (searchListener != null) {
            searchListener.onSearchTextChanged(lastText);
        }
        if (TextUtils.isEmpty(lastText) && !TextUtils.isEmpty(oldText) && clearClickListener != null) {
            clearClickListener.onClear();
        }
    }

    public SearchControl getSearchControl() {
        return inputController;
    }

    public void setSearchHint(String hint) {
        searchView.setSearchHint(hint);
    }

    public void setSearchHintTextColor(int color) {
        searchView.setSearchHintTextColor(color);
    }

    public void setTextColor(int color) {
        searchView.setTextColor(color);
    }

    /** Text size in sp. */
    public void setTextSize(int size) {
        if (editText != null) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setTextSizeInSp(int size) {
        setTextSize(size);
    }

    public void setButtonText(String text) {
        searchView.setButtonText(text);
    }

    public void setButtonTextColor(int color) {
        searchView.setButtonTextColor(color);
    }

    public void setOnButtonClickLinster(OnClickListener listener) {
        searchView.setOnButtonClickLinster(listener);
    }

    public void setOnClearClickListenner(OnClearClickListener listener) {
        this.clearClickListener = listener;
    }

    public void setScrollLockImp(ScrollLockListener listener) {
        searchView.setScrollLockImp(listener == null ? null : listener::isScrollLocked);
    }

    public void setSearchLinstener(SearchListener listener) {
        this.searchListener = listener;
    }

    public void setOnEditorAction(TextView.OnEditorActionListener listener) {
        if (editText != null) {
            editText.setOnEditorActionListener(listener);
        }
    }

    /** Puts text into the field (switching to search mode); the change reaches the listener. */
    public void setSearchText(String text) {
        inputController.switchToSearch();
        searchView.setQuery(text);
    }

    public String getSearchText() {
        return searchView.getSearchText();
    }

    /** Focuses the field and opens the keyboard. */
    public void requestInput() {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /** Empties the field and closes the keyboard. */
    public void clearInput() {
        searchView.setQuery(null);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /** Back to the normal mode with an empty field. */
    public void resetState() {
        clearInput();
        inputController.switchToNormal();
    }
}
