/*
 * Runs a bottom-sheet feedback form: the user ticks reasons from checkboxes laid out in wrapping
 * rows and may type a note while a counter tracks a 300-character limit. OptionAdapter keeps the
 * reasons and their checked state and reports through a SelectionCallback whether anything is
 * checked. That flag and the text watcher both feed updateSubmitEnabled, which decides whether
 * submit is active. onCreate builds the views in initViews and only then wires them in
 * bindListeners. Callers register positive, negative, dismiss and extra listeners and read the
 * results with getSelectedOptions and getInputText.
 */
package tips.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.sheet.SheetDialog;
import com.torviria.widget.sheet.SheetItemClickListener;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.AppUtil;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NavBarUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.SupportLauncher;
import com.vivo.Tips.utils.TipsUtils;

import ui.callback.SelectionCallback;

import java.util.ArrayList;
import java.util.Iterator;

public class FeedbackDialog extends SheetDialog implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // While a touch is in progress on the input, the parent is told not to intercept, so drags
        // scroll the input's own text instead of the sheet; ACTION_UP hands interception back.
        if (view.getId() == R.id.input_edit) {
            if (view.getParent() != null) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false leaves the event to the EditText's own handling, such as cursor
        // placement and scrolling.
        return false;
    }

    /**
     * One checkable reason: label is the shown text, value is what getSelectedValues reports, and
     * selected keeps the checkbox state across rebinds.
     */
    private static final class OptionItem {
        String label;
        int id;
        String value;
        boolean selected = false;

        OptionItem(String label, int id, String value) {
            this.label = label;
            this.id = id;
            this.value = value;
        }
    }

    // Lays children out left to right, wrapping to a new row once the width is used up.
    private static final class FlowLayoutManager extends RecyclerView.LayoutManager {

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Every pass scraps all children and places every item from the start, so positions
            // never depend on an earlier pass or a scroll offset.
            detachAndScrapAttachedViews(recycler);

            final int parentWidth = getWidth();
            int usedWidth = 0;
            int usedHeight = 0;
            int lineHeight = 0;

            for (int i = 0; i < getItemCount(); i++) {
                final View child = recycler.getViewForPosition(i);
                addView(child);
                measureChildWithMargins(child, 0, 0);

                // Decorated sizes include the right and bottom gap the item decoration adds, so
                // that gap is part of each checkbox's footprint.
                final int childWidth = getDecoratedMeasuredWidth(child);
                final int childHeight = getDecoratedMeasuredHeight(child);
                usedWidth += childWidth;

                // Wraps once the running width reaches the parent's width; the first item never
                // wraps even if wider than the parent. Example with parent width 300 and decorated
                // widths 150 and 150: the second brings usedWidth to 300, which meets >=, so it
                // starts row two at x 0.
                if (usedWidth >= parentWidth && i > 0) {
                    // The row advance is the height of the item that opened the previous row, not
                    // the tallest in it; on the first wrap no item opened row one, so the wrapping
                    // item's own height is used.
                    if (lineHeight == 0) {
                        lineHeight = childHeight;
                    }
                    usedHeight += lineHeight;
                    usedWidth = childWidth;
                    layoutDecorated(child, 0, usedHeight, childWidth, usedHeight + childHeight);
                    lineHeight = childHeight;
                } else {
                    // usedWidth already includes this child, so its left edge is usedWidth minus
                    // its width.
                    layoutDecorated(child, usedWidth - childWidth, usedHeight,
                            usedWidth, usedHeight + childHeight);
                }
            }
        }
    }

    /**
     * Holds the options in display order; it starts with four entries, can gain a fifth through
     * addOption, and after each checkbox toggle tells its listener whether any option is checked.
     */
    private static final class OptionAdapter extends RecyclerView.Adapter {

        private final ArrayList options = new ArrayList<>();
        private SelectionCallback listener;

        private void notifySelectionChanged() {
            if (listener != null) {
                listener.onResult(hasSelection());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cb_item, parent, false);
            return new CheckViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast relies on every entry being an OptionItem, which holds because only the
            // constructor and addOption add to the list.
            final OptionItem item = (OptionItem) options.get(position);
            if ((holder instanceof CheckViewHolder) && item != null) {
                final String label = item.label;
                CheckViewHolder checkViewHolder = (CheckViewHolder) holder;
                checkViewHolder.checkBox.setText(label);
                ViewUtils.setTextFontStyle(checkViewHolder.checkBox, 65);
                int systemThemeColor = ViewUtils.getSystemThemeColor(TipsApplication.getInstance());
                int systemThemeColorFallback = ViewUtils.getSystemThemeColorFallback(TipsApplication.getInstance());
                // Background and text color come from the stored selection, not from the checkbox,
                // so a recycled holder shows this item's state.
                styleCheckBox(checkViewHolder, systemThemeColor, systemThemeColorFallback, item.selected);
                checkViewHolder.checkBox.setChecked(item.selected);
                // A fresh listener is set on every bind so toggles update the item now shown in
                // this holder, not the one bound before.
                checkViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onOptionChecked(item, checkViewHolder, systemThemeColor, buttonView, isChecked));
                FontSizeUtils.limitTextViewFontSize(checkViewHolder.checkBox.getContext(), checkViewHolder.checkBox, 7);
                View COUICheckBox = checkViewHolder.checkBox;
                if (COUICheckBox != null) {
                    COUICheckBox.setContentDescription(label);
                }
            }
        }

        /**
         * On Android Q and later, where state layers can be read one by one, each layer is cast to
         * GradientDrawable and rounded with a radius derived from 16dp; only layer 0 is also
         * filled with the fallback theme color at reduced opacity. Earlier releases keep the
         * drawable as it is apart from re-setting it.
         */
        private void styleCheckBox(CheckViewHolder holder, int themeColor, int themeColorFallback, boolean selected) {
            int radius = ViewUtils.getFilletRadius(ViewUtils.dpToPx(16.0F));
            if (holder.checkBox.getBackground() instanceof StateListDrawable) {
                StateListDrawable stateListDrawable = (StateListDrawable) holder.checkBox.getBackground();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    for (int i = 0; i < stateListDrawable.getStateCount(); i++) {
                        GradientDrawable gradientDrawable = (GradientDrawable) stateListDrawable.getStateDrawable(i);
                        if (gradientDrawable != null) {
                            if (i == 0) {
                                gradientDrawable.setColor(themeColorFallback);
                                //深色模式
                                if (TipsUtils.getInstance(holder.checkBox.getContext()).getNightMode() == 1) {
                                    // Night mode (value 1) with a white fallback color uses alpha
                                    // 77; any other color in night mode uses 255 * 20 / 100 = 51.
                                    if (Color.parseColor("#ffffff") == themeColorFallback) {
                                        gradientDrawable.setAlpha(77);
                                    } else {
                                        gradientDrawable.setAlpha(255 * 20 / 100);
                                    }
                                }else {
                                    // Outside night mode the fill uses 255 * 15 / 100, which
                                    // integer division turns into 38.
                                    gradientDrawable.setAlpha(255 * 15 / 100);
                                }
                            }
                            gradientDrawable.setCornerRadius(radius);
                        }
                    }
                }
                holder.checkBox.setBackground(stateListDrawable);
            }
            // Checked options use the theme color for text and unchecked ones the description
            // color; onOptionChecked applies the same rule on toggle.
            holder.checkBox.setTextColor(selected ? themeColor : ContextCompat.getColor(TipsApplication.getInstance(), R.color.description_txt_color));
        }

        /**
         * Stores the new state on the item first, so the listener's hasSelection call already sees
         * it, then recolors the text without a full rebind.
         */
        private void onOptionChecked(OptionItem item, CheckViewHolder holder, int themeColor, CompoundButton buttonView, boolean isChecked) {
            item.selected = isChecked;
            notifySelectionChanged();
            holder.checkBox.setTextColor(isChecked ? themeColor : ContextCompat.getColor(TipsApplication.getInstance(), R.color.description_txt_color));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        /**
         * Returns the value strings of checked options in display order, or an empty list when
         * nothing is checked.
         */
        public ArrayList getSelectedValues() {
            ArrayList values = new ArrayList<>();
            Iterator it = options.iterator();
            while (it.hasNext()) {
                OptionItem item = (OptionItem) it.next();
                if (item.selected) {
                    values.add(item.value);
                }
            }
            return values;
        }

        public boolean hasSelection() {
            Iterator it = options.iterator();
            while (it.hasNext()) {
                if (((OptionItem) it.next()).selected) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Drops the optional fifth option only when the list holds exactly five, so a call without
         * a prior addOption does nothing; a check on that option goes with it.
         */
        public void removeLastOption() {
            if (options.size() == 5) {
                options.remove(4);
                notifyDataSetChanged();
            }
        }

        public void setSelectionListener(SelectionCallback listener) {
            this.listener = listener;
        }

        /**
         * Appends the other-factors option only when exactly the four fixed options are present,
         * so repeated calls never add it twice.
         */
        public void addOption() {
            if (this.options.size() == 4) {
                options.add(new OptionItem(TipsApplication.getInstance().getString(R.string.other_factors), 1005, TipsApplication.getInstance().getString(R.string.other_factors_value)));
                notifyDataSetChanged();
            }
        }

        /**
         * Builds the four fixed reasons with ids 1001 to 1004 from the application context, so the
         * adapter needs no dialog context.
         */
        private OptionAdapter() {
            Context context = TipsApplication.getInstance();
            options.add(new OptionItem(context.getString(R.string.not_interested), 1001, context.getString(R.string.not_interested_value)));
            options.add(new OptionItem(context.getString(R.string.negative_emotion), 1002, context.getString(R.string.negative_emotion_value)));
            options.add(new OptionItem(context.getString(R.string.inaccurate), 1003, context.getString(R.string.inaccurate_value)));
            options.add(new OptionItem(context.getString(R.string.repeated_recommendation), 1004, context.getString(R.string.repeated_recommendation_value)));
        }

        private static final class CheckViewHolder extends RecyclerView.ViewHolder {

            CheckBox checkBox;

            CheckViewHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.cb);
                ReflectionUtils.setNightMode(checkBox, 0);
            }
        }
    }

    /**
     * Created with the dialog and kept for its lifetime, so checked states and an added fifth
     * option persist until changed through the adapter.
     */
    private final OptionAdapter optionAdapter = new OptionAdapter();

    private VRecyclerView recyclerView;

    private View.OnClickListener positiveListener;

    private View.OnClickListener negativeListener;

    private DialogInterface.OnDismissListener dismissListener;

    private View.OnClickListener extraListener;

    private VButton submitButton;

    private TextView countText;

    private EditText inputEdit;

    /**
     * The constructor's context, used for resources, strings and screen measurements.
     */
    private Context context4;

    /**
     * Set only when the constructor's context is an Activity; while null, the dismiss override and
     * the submit and close handlers never close the sheet themselves.
     */
    private Activity activity;

    /**
     * Built on the first bindListeners call and reused, so its length and height tracking persist
     * across rebinding.
     */
    private TextWatcher textWatcher;

    public FeedbackDialog(@NonNull Context context) {
        super(context);
        this.context4 = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * With an option checked the note is optional and only needs 300 characters or fewer; with
     * none checked a note of 1 to 300 characters is required. Lengths here are untrimmed. Example:
     * no selection and 5 characters enables submit, while a selection and 301 characters disables
     * it.
     */
    private void updateSubmitEnabled(Boolean aBoolean) {
        CharSequence text = inputEdit.getText();
        if (aBoolean) {
            submitButton.setEnabled(text == null || (text.length() >= 0 && text.length() <= 300));
        } else {
            submitButton.setEnabled(text != null && text.length() > 0 && text.length() <= 300);
        }
    }

    private void bindListeners() {
        // Removing before re-adding keeps a repeated call from registering the same watcher twice.
        if (textWatcher != null) {
            inputEdit.removeTextChangedListener(textWatcher);
        } else {
            this.textWatcher = new TextWatcher() {
                private int previousLength = 0;
                private boolean heightAdjusted = false;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (inputEdit == null) return;

                    Editable text = inputEdit.getText();
                    // The trimmed length drives hint, line limit, height and over-limit styling,
                    // so whitespace-only text counts as empty here.
                    int currentLength = (text != null ? text.toString().trim() : "").length();

                    inputEdit.setHint(currentLength > 0 ? "" : context4.getResources().getString(R.string.feedback_hint));
                    // Empty text shows the hint and caps the box at 3 lines; any content lifts the
                    // cap so the box can grow.
                    inputEdit.setMaxLines(currentLength > 0 ? Integer.MAX_VALUE : 3);

                    // Clearing the text returns the box to wrap-content and re-arms the one-time
                    // height pin; the first non-empty change then fixes the height at the measured
                    // size.
                    if (currentLength <= 0) {
                        heightAdjusted = false;
                        ViewGroup.LayoutParams params = inputEdit.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        inputEdit.setLayoutParams(params);
                    } else if (!heightAdjusted) {
                        adjustInputHeight();
                        heightAdjusted = true;
                    }

                    // Styling changes only when the length crosses 300 compared with the previous
                    // call. Example: 300 to 301 switches to the warning color, overlong
                    // description and danger background; 301 to 299 restores the normal ones; 310
                    // to 320 changes nothing.
                    if (currentLength > 300 && previousLength <= 300) {
                        countText.setTextColor(ContextCompat.getColor(context4, R.color.text_snippet_warn));
                        inputEdit.setContentDescription(context4.getString(R.string.text_is_overlong));
                        inputEdit.setBackgroundResource(R.drawable.tips_round_rect_input_danger);
                    } else if (currentLength <= 300 && previousLength > 300) {
                        countText.setTextColor(ContextCompat.getColor(context4, R.color.text_snippet));
                        inputEdit.setContentDescription(s);
                        inputEdit.setBackgroundResource(R.drawable.tips_round_rect_input_normal);
                    }

                    // Reapplied on every change because the background resource may just have been
                    // swapped, and a freshly set drawable has no custom radius.
                    updateInputBackground();
                    previousLength = currentLength;
                    // Recomputed once the new length is known, combined with the adapter's current
                    // selection state.
                    updateSubmitEnabled(optionAdapter.hasSelection());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The counter uses the untrimmed length, so two spaces read 2/300 while the
                    // trimmed checks above treat the text as empty.
                    countText.setText((s == null ? 0 : s.length()) + "/" + 300);
                    if (s != null) {
                        countText.setContentDescription(
                                context4.getResources().getQuantityString(R.plurals.count_character, s.length(), s.length(), 300)
                        );
                    }
                }
            };
        }

        inputEdit.addTextChangedListener(textWatcher);

        // Submit, close-button clicks and dismissal are routed through the private handlers, which
        // call the caller's listeners.
        submitButton.setOnClickListener(this::onSubmitClick);
        setCloseClickListener(this::onCancelClick);
        setOnDismissListener(this::onDismissInternal);
    }

    /**
     * Must run before bindListeners, which uses the input, counter and submit views found here.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_feedback_edit_txt, null);
        setTitle(R.string.feedback);
        // The main button forwards to extraListener with the close button as the clicked view; it
        // is removed when no browser is installed.
        setMainButton(R.drawable.tips_ic_card_feedback, new SheetItemClickListener() {
            @Override
            public void onClick(SheetDialog sheetDialog) {
                if (extraListener != null) {
                    extraListener.onClick(getCloseButton());
                }
            }
        });
        AccessibilityUtils.getInstance().applyRoleDescription(getMainButton(), context4.getString(R.string.regulation), true);
        if (!SupportLauncher.isBrowserInstalled(getContext())) {
            setMainButton(0, null);
        }
        inputEdit = view.findViewById(R.id.input_edit);
        inputEdit.setOnTouchListener(this);
        // Setting the cursor drawable is wrapped so a failure only gets logged and does not stop
        // the rest of setup.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                inputEdit.setTextCursorDrawable(R.drawable.text_cursor);
            }
        } catch (Exception e) {
            LogUtils2.logError("FeedbackDialog", "e = " + e);
        }
        countText = view.findViewById(R.id.count_text);
        countText.setText("0/300");
        countText.setContentDescription(context4.getResources().getQuantityString(R.plurals.count_character, 0, 0, 300));
        submitButton = view.findViewById(R.id.submit);
        // Submit starts disabled: with nothing checked and empty text, updateSubmitEnabled would
        // not allow it either.
        submitButton.setEnabled(false);
        recyclerView = view.findViewById(R.id.flex_hr);
        // Selection changes re-check the submit state against the current text, just as text
        // changes re-check it against the selection.
        optionAdapter.setSelectionListener(aBoolean -> {
            updateSubmitEnabled((Boolean) aBoolean);
        });
        recyclerView.setAdapter(optionAdapter);
        FlowLayoutManager manager = new FlowLayoutManager();
        // Auto-measure lets the list size itself to the rows the flow layout produces instead of
        // needing a fixed height.
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);

        final int spacing = getContext().getResources().getDimensionPixelOffset(R.dimen.tips_8);
        // Every checkbox gets the same right and bottom gap; the flow layout counts it inside each
        // decorated size.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = spacing;
                outRect.bottom = spacing;
            }
        });


        setContentView(view);
        applyDefaultContent();
        getCloseButton().setContentDescription(context4.getString(R.string.regulation_details));
        ReflectionUtils.setNightMode(getCloseButton(), 0);
        ReflectionUtils.setNightMode(inputEdit, 0);
        AccessibilityUtils.getInstance().setAccessibilityLabels(getCloseButton(), context4.getString(R.string.tts_exit_button), context4.getString(R.string.input_box));
    }

    private void onSubmitClick(View v) {
        // The keyboard is hidden through the input's window token before any callback runs.
        InputMethodManager imm = ReflectionUtils.peekInputMethodManager();
        if (imm != null) {
            imm.hideSoftInputFromWindow(FeedbackDialog.this.inputEdit.getWindowToken(), 0);
        }
        // The listener runs first, in every case, while the input still holds the text; cancel
        // clears it and is skipped once the host activity is finishing.
        if (positiveListener != null) {
            positiveListener.onClick(v);
        }
        if (activity != null && !activity.isFinishing()) {
            cancel();
        }
    }

    /**
     * Closes the sheet first, then empties and unfocuses the input and hides the keyboard, and
     * only then calls negativeListener, so typed text is gone by the time it runs.
     */
    private void onCancelClick(View v) {
        if (activity != null && !activity.isFinishing()) {
            cancel();
        }
        if (inputEdit != null) {
            inputEdit.setText("");
            inputEdit.clearFocus();
        }
        InputMethodManager inputMethodManager = ReflectionUtils.peekInputMethodManager();
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
        if (negativeListener != null) {
            negativeListener.onClick(v);
        }
    }

    /**
     * Forwards the dismissal to the registered dismiss listener.
     *
     * @param dialogInterface the dismissed dialog
     */
    private void onDismissInternal(DialogInterface dialogInterface) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }

    /**
     * Pins the input to its current measured height so it no longer wraps its content; the layout
     * params must be RelativeLayout ones or the cast fails.
     */
    private void adjustInputHeight() {
        if (inputEdit == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputEdit.getLayoutParams();
        layoutParams.height = inputEdit.getMeasuredHeight();
        inputEdit.setLayoutParams(layoutParams);
    }

    /**
     * Only a GradientDrawable background is rounded, with a radius derived from 8dp; any other
     * background is left as it is.
     */
    private void updateInputBackground() {
        if (inputEdit == null) return;
        if (inputEdit.getBackground() instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) inputEdit.getBackground();
            if (gradientDrawable != null) {
                int screenRadii = ViewUtils.dpToPx(8.0F);
                int filletRadius = ViewUtils.getFilletRadius(screenRadii);
                gradientDrawable.setCornerRadius(filletRadius);
                inputEdit.setBackground(gradientDrawable);
            }
        }
    }

    /**
     * The sheet is dismissed only while the host activity is alive and the dialog is showing, and
     * any exception is logged; the input is emptied and unfocused in every case, even when nothing
     * was dismissed.
     */
    @Override
    public void dismiss() {
        try {
            if (activity != null && !activity.isFinishing()) {
                if (isShowing()) {
                    super.dismiss();
                }
            }
        } catch (Exception e) {
            LogUtils2.logError("FeedbackDialog", "e = " + e);
        }
        if (inputEdit != null) {
            inputEdit.setText("");
            inputEdit.clearFocus();
        }
    }

    public ArrayList getSelectedOptions() {
        return optionAdapter.getSelectedValues();
    }

    /**
     * Returns the text as typed, untrimmed, or an empty string when the input reports null;
     * onCreate must have run so the input exists.
     */
    public String getInputText() {
        return (inputEdit.getText() != null) ? inputEdit.getText().toString() : "";
    }

    public void removeExtraOption() {
        optionAdapter.removeLastOption();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes
        // super.onCreate and initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initViews();
        getBehavior().setNavigationSidesInset(!ViewUtils.isFoldableSmallWindow(context4));
        // The bottom offset is the navigation bar height plus 12dp, or, when a task bar is shown,
        // the larger of the two bars plus 12dp. Example: nav bar 48px, task bar 60px and 12dp as
        // 36px give 96px.
        int paddingBottom = NavBarUtils.getNavBarHeight(context4) + VPixelUtils.dp2Px(12.0F);
        if (AppUtil.isTaskBarShownForOthers(context4)) {
            int navigationBarHeight = AppUtil.getTaskBarHeight(context4);
            paddingBottom = Math.max(NavBarUtils.getNavBarHeight(context4), navigationBarHeight) + VPixelUtils.dp2Px(12.0F);
        }
        getBehavior().setOffset(paddingBottom);
        if (getWindow() != null) {
            getWindow().setSoftInputMode(131088);
        }
        // Runs last because the watcher and click handlers need the views initViews created.
        bindListeners();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time focus returns, the cursor tint, checkbox colors, input radius and pinned
        // height are recomputed from current values.
        if (hasFocus) {
            int systemThemeColorFallback = ViewUtils.getSystemThemeColorFallback(TipsApplication.getInstance());
            if (inputEdit != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Drawable cursorDrawable = inputEdit.getTextCursorDrawable();
                if (cursorDrawable != null) {
                    // mutate gives this input its own drawable state, so the tint does not spread
                    // to other views sharing the cursor drawable.
                    Drawable wrapped = cursorDrawable.mutate();
                    wrapped.setTint(systemThemeColorFallback);
                    wrapped.setTintMode(PorterDuff.Mode.SRC_IN);
                    inputEdit.setTextCursorDrawable(wrapped);
                }
            }
            if (optionAdapter != null) {
                optionAdapter.notifyDataSetChanged();
            }
            updateInputBackground();
            // Only non-empty text is re-pinned; empty text stays at wrap-content as the watcher
            // set it.
            if (inputEdit != null && !TextUtils.isEmpty(inputEdit.getText())) {
                adjustInputHeight();
            }
        }
    }

    public void setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    /**
     * Runs on submit after the keyboard is hidden and before the sheet is cancelled.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setDismissCallback(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Called with the close button as its view when the main button is tapped.
     */
    public void setExtraListener(View.OnClickListener listener) {
        this.extraListener = listener;
    }

    /**
     * Takes effect only while exactly the four fixed options are present.
     */
    public void addExtraOption() {
        optionAdapter.addOption();
    }
}
