/*
 * Shows saved search records as chips in a flow container and runs a two-step clear. The first tap
 * on the delete control puts every chip into delete-all mode and slides the control sideways to
 * reveal its text. The second tap fades this view out, slides the parent ContainerView's hot-words
 * block up by this view's height, clears stored history and hands the joined records to the clear
 * listener. The int state field holds the current mode, and the animating flag blocks taps while a
 * mode change runs. setSearchHistoryData fills records, rebuilds the chips and undoes the fade and
 * slide left by an earlier clear.
 */
package com.vivo.Tips.view.historyrecord;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.history.HistoryCallback;
import app.history.HistoryRecordClearListener;
import app.history.OnRecordItemRemoveListener;
import app.history.SearchHistory;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordsView extends LinearLayout {
    private static final String TAG = "RecordsView";

    /**
     * Values held by state; it starts at -1, and animateDeleteAllRecords stores 1 while the clear
     * animation runs.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_CAN_DELETE_ONE_BY_ONE = 2;
    private static final int STATE_CAN_DELETE_ALL = 3;

    /**
     * Raw list of the strings last passed to setSearchHistoryData; items are cast back to String
     * when read.
     */
    private List records = new ArrayList<>();
    private RecordsFlowView flowView;

    private int state = -1;
    private boolean animating = false;
    private LinearLayout deleteAllLayout;
    private TextView deleteAllText;
    /**
     * Negative horizontal shift in pixels that moves the delete control left to show its text; set
     * in updateDeleteOffset after layout.
     */
    private int deleteOffset;
    private PathInterpolator interpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);

    private HistoryCallback itemClickListener;

    private OnRecordItemRemoveListener itemRemoveListener;

    private HistoryRecordClearListener clearListener;

    /**
     * Rebuilds every chip from records; when the list is empty or flowView is not yet inflated it
     * returns before removing anything, so the old chips stay.
     */
    private void refreshRecordViews() {
        if (records == null || records.size() == 0 || flowView == null) return;
        flowView.removeAllViews();
        int count = records.size();
        for (int i = 0; i < count; i++) {
            String packageName = (String) records.get(i);
            // Empty strings get no chip, so the chip count can be below records.size().
            if (!(TextUtils.isEmpty(packageName))) {
                RecordItemView itemView = (RecordItemView) LayoutInflater.from(getContext()).inflate(R.layout.history_record_item, flowView, false);
                itemView.setContent(packageName);
                flowView.addView(itemView);
                // Called only after addView, once the item has flowView as its parent.
                itemView.bindParentViews();
            }
        }
        invalidate();
    }

    /**
     * Second step of the clear: this view fades out while the hot-words block slides up, both over
     * 200 ms. At the end the delete control and its text go back to their hidden positions for the
     * next time the view is shown.
     */
    private void animateDeleteAllRecords() {
        LogUtils2.logVerbose(TAG, "deleteAllRecordsAnim");
        state = 1;
        ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 0.0f});
        ViewParent viewParent = getParent();
        // When the parent is not a ContainerView or has no hot-words block, no animator is
        // started.
        if (viewParent instanceof ContainerView) {
            LinearLayout viewGroup = ((ContainerView) viewParent).getHotWordsWrap();
            if (viewGroup == null) return;
            AnimatorSet set = new AnimatorSet();
            // Moving up by this view's measured height lets the hot words take the space the
            // records leave.
            ObjectAnimator upAnimator = ObjectAnimator.ofFloat(viewGroup, "translationY", new float[]{0.0f, (float) (-getMeasuredHeight())});
            set.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    animating = false;
                    deleteAllLayout.setTranslationX(0.0f);
                    deleteAllText.setAlpha(0.0f);
                }
            });
            set.setDuration(200);
            set.setInterpolator(interpolator);
            set.playTogether(new Animator[]{upAnimator, hideAlpha});
            set.start();
        }
    }

    /**
     * First step of the clear: over 250 ms the delete control slides by deleteOffset while its
     * text fades in. animating stays true until the end, when the accessibility labels switch to
     * the select-all wording.
     */
    private void enterDeleteAllState() {
        LogUtils2.logVerbose(TAG, "enterDeleteAllStateAnim");
        state = 3;
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(deleteAllLayout, "translationX", new float[]{0.0f, (float) deleteOffset});
        ObjectAnimator showAlpha = ObjectAnimator.ofFloat(deleteAllText, "alpha", new float[]{0.0f, 1.0f});
        set.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            public void onAnimationEnd(Animator animation) {
                animating = false;
                deleteAllLayout.setContentDescription(getResources().getString(R.string.select_all));
                AccessibilityUtils.getInstance().setAccessibilityText(deleteAllLayout, getResources().getString(R.string.button_tts), getResources().getString(R.string.delete_all_history_record));
            }
        });
        set.setDuration(250);
        set.setInterpolator(interpolator);
        set.play(showAnimator).with(showAlpha);
        set.start();
    }

    /**
     * Hides the delete text past the view's end edge: the end margin becomes minus the wider of 48
     * dp and the text width, and deleteOffset is that width plus 3.5 dp, negated. At density 2
     * with a 130 px text, identInt is max(96, 130) = 130 and deleteOffset is -(7 + 130) = -137.
     */
    private void updateDeleteOffset(TextView textView) {
        int identInt = Math.max(VPixelUtils.dp2Px(48.0f), textView.getMeasuredWidth());
        deleteOffset = -(ViewUtils.dpToPxByContext(getContext(), 3.5f) + identInt);
        VViewUtils.setMarginEnd(this.deleteAllLayout, -identInt);

    }

    /**
     * Taps are ignored while animating; in delete-all mode a tap clears everything, otherwise it
     * enters delete-all mode.
     */
    private OnClickListener clickListener = new OnClickListener() {
        public void onClick(View v) {
            if (animating) {
                LogUtils2.logVerbose(TAG, "onClick, but is animating!");
                return;
            }
            if (state == STATE_CAN_DELETE_ALL) {
                animateDeleteAllRecords();
                SearchHistory.clearHistory(getContext());
                // Joins records with "|" and no trailing separator, so ["a", "b", "c"] gives
                // "a|b|c"; clearListener must be set before this tap.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < records.size(); i++) {
                    if (i == records.size() - 1) {
                        sb.append((String) records.get(i));
                    } else {
                        String str = (String) records.get(i);
                        sb.append(str).append("|");
                    }

                }
                clearListener.onClear(sb.toString());

            } else {
                // Icons switch first, while state still holds the old mode; enterDeleteAllState
                // then sets state to STATE_CAN_DELETE_ALL.
                updateItemStates(true, true);
                enterDeleteAllState();
            }
        }
    };

    /**
     * Undoes the upward slide from animateDeleteAllRecords: a zero-duration animator ending at 0
     * leaves the hot-words block at translationY 0.
     */
    private void resetHotWordsTranslation() {
        ViewParent viewParent = getParent();
        if (viewParent instanceof ContainerView) {
            LinearLayout viewGroup = ((ContainerView) viewParent).getHotWordsWrap();
            if (viewGroup == null) return;
            ObjectAnimator hotWordsTranslation = ObjectAnimator.ofFloat(viewGroup, "translationY",
                    new float[]{(float) (getMeasuredHeight()), 0.0f});
            hotWordsTranslation.setDuration(0);
            hotWordsTranslation.start();
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Sets state to STATE_NORMAL. With animation it reverses enterDeleteAllState over 250 ms and
     * restores the one-by-one accessibility labels at the end. Without animation it snaps the
     * control and text back at once and leaves the labels as they are.
     */
    public void exitDeleteAllState(boolean shouldAnimate) {
        LogUtils2.logVerbose(TAG, "exitDeleteAllStateAnim, animate : " + shouldAnimate);
        state = 0;
        if (shouldAnimate) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(deleteAllLayout, "translationX", new float[]{(float) deleteOffset, 0.0f});
            ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(deleteAllText, "alpha", new float[]{1.0f, 0.0f});
            set.addListener(new AnimatorListenerAdapter() {
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    deleteAllLayout.setContentDescription(getResources().getString(R.string.delete_all_search_record_icon));
                    AccessibilityUtils.getInstance().setAccessibilityText(deleteAllLayout, getResources().getString(R.string.button_tts), getResources().getString(R.string.delete_search_history_one_by_one));
                }
            });
            set.setDuration(250);
            set.setInterpolator(interpolator);
            set.play(hideAnimator).with(hideAlpha);
            set.start();
            return;
        }
        deleteAllLayout.setTranslationX(0.0f);
        deleteAllText.setAlpha(0.0f);
    }

    public boolean isAnimating() {
        return animating;
    }

    public RecordsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView recordLabel = (TextView) findViewById(R.id.history_record_label);
        TextView deleteAll = (TextView) findViewById(R.id.delete_all_records_text);
        deleteAllLayout = (LinearLayout) findViewById(R.id.delete_all_records_layout);
        // Posted so the text has been measured before its width is read; that call also sets the
        // control's end margin again, after the tablet margin below.
        deleteAll.post(() -> RecordsView.this.updateDeleteOffset(deleteAll));
        ImageView deleteAllInco = findViewById(R.id.delete_ic);
        ReflectionUtils.setNightMode(deleteAllInco, 0);
        ViewUtils.setTextFontStyle(recordLabel, 65);
        deleteAllLayout.setContentDescription(getResources().getString(R.string.delete_all_search_record_icon));
        AccessibilityUtils.getInstance().setAccessibilityText(deleteAllLayout, getResources().getString(R.string.button_tts), getResources().getString(R.string.delete_search_history_one_by_one));
        boolean isTablet = ViewUtils.isTablet();
        if (isTablet) {
            recordLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_textview_color));
            LinearLayout.LayoutParams iconLp = (LayoutParams) deleteAllInco.getLayoutParams();
            iconLp.width = ViewUtils.dpToPxByContext(getContext(), 22);
            iconLp.height = ViewUtils.dpToPxByContext(getContext(), 22);
            deleteAllInco.setLayoutParams(iconLp);
            // On tablets the delete control's parent must use RelativeLayout params and the icon's
            // parent LinearLayout params, since both are cast.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deleteAllLayout.getLayoutParams();
            layoutParams.setMarginEnd(ViewUtils.dpToPxByContext(getContext(), -45));
            deleteAllLayout.setLayoutParams(layoutParams);
        }
        deleteAllText = (TextView) findViewById(R.id.delete_all_records_text);
        flowView = (RecordsFlowView) findViewById(R.id.records_container);

        if (!isTablet) {
            recordLabel.setTypeface(Typeface.DEFAULT_BOLD);
        }
        deleteAllLayout.setOnClickListener(clickListener);
        ViewUtils.setTextFontStyle(deleteAllText, 65);
    }

    public void notifyItemClick(String packageName) {
        if (itemClickListener != null) {
            itemClickListener.onItem(packageName);
        }
    }

    public void notifyItemRemove(String packageName) {
        if (itemRemoveListener != null) {
            itemRemoveListener.onItemRemove(packageName);
        }
    }

    public void setHistoryRecordClearListener(HistoryRecordClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setOnRecordItemClickListener(HistoryCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnRecordItemRemoveListener(OnRecordItemRemoveListener l) {
        this.itemRemoveListener = l;
    }

    /**
     * Null or empty data hides the view only when it is fully opaque; during or after the clear
     * fade the alpha is below 1, so visibility is kept. Non-empty data restores visibility, alpha
     * and the hot-words position before replacing records and rebuilding the chips.
     */
    public void setSearchHistoryData(List<String> sav) {
        if (sav == null || sav.size() == 0) {
            if (getAlpha() == 1.0f) {
                setVisibility(GONE);
                return;
            }
            return;
        }
        setVisibility(VISIBLE);
        setAlpha(1.0f);
        resetHotWordsTranslation();
        records.clear();
        records.addAll(sav);
        refreshRecordViews();
    }

    /**
     * Only modes 2 and 3 are undone; any other state is left as it is. From
     * STATE_CAN_DELETE_ONE_BY_ONE, updateItemStates(false, false) passes false for every icon
     * because state is still 2, then sets STATE_NORMAL.
     */
    public void restoreToNormalState(boolean shouldAnimate) {
        LogUtils2.logVerbose(TAG, "restoreToNormalState mState : " + state);
        if (state == STATE_CAN_DELETE_ONE_BY_ONE) {
            updateItemStates(false, false);
        } else if (state == STATE_CAN_DELETE_ALL) {
            exitDeleteAllState(shouldAnimate);
        }
    }

    /**
     * Every child of flowView must be a RecordItemView. The icon flag comes from state before it
     * changes, so it is false only when leaving one-by-one mode. The new state is
     * STATE_CAN_DELETE_ALL when selectAll is set, else STATE_CAN_DELETE_ONE_BY_ONE when
     * shouldAnimate is set, else STATE_NORMAL.
     */
    public void updateItemStates(boolean shouldAnimate, boolean selectAll) {
        int count = flowView.getChildCount();
        for (int i = 0; i < count; i++) {
            RecordItemView itemView = (RecordItemView) flowView.getChildAt(i);
            if (itemView != null) {
                itemView.animateIconVisibility(shouldAnimate, state != STATE_CAN_DELETE_ONE_BY_ONE);
            }
        }
        state = selectAll ? STATE_CAN_DELETE_ALL : shouldAnimate ? STATE_CAN_DELETE_ONE_BY_ONE : STATE_NORMAL;
    }

}
