/*
 * Single history entry with its text and a delete icon, linked to its RecordsFlowView, RecordsView
 * and ContainerView ancestors by bindParentViews. Tapping the text passes the entry to
 * RecordsView.notifyItemClick. A long press asks RecordsView to restore and update its item
 * states. Tapping the icon fades out the entry, or the whole record area when it is the last one,
 * and reports the removal. animateIconVisibility scales the delete icon in or out. The ancestor
 * references stay null until bindParentViews runs, and each listener checks them before use, so an
 * unbound item ignores deletes, taps and long presses.
 */
package com.vivo.Tips.view.historyrecord;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.history.SearchHistory;

import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ReflectionUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.AccessibilityDelegateCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.HashMap;

/**
 * 搜索历史记录项view
 */
public class RecordItemView extends FrameLayout {
    private static final String TAG = "RecordItemView";
    private TextView contentText;
    private ImageView deleteIcon;
    /**
     * Holds the view with id delete_layout, which is the view faded out before an entry that is
     * not the last one is removed.
     */
    private RecordItemView clearItemView;
    private RecordsFlowView flowView;
    private ContainerView containerView;
    private RecordsView recordsView;

    /**
     * Curve for the icon scale animations; easeInterpolator drives the 200 ms fades and the
     * hot-word slide.
     */
    private Interpolator scaleInterpolator = new PathInterpolator(0.26F, 0.57F, 0.2F, 1.0F);
    private Interpolator easeInterpolator = new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F);

    private ObjectAnimator showScaleXAnimator;
    private ObjectAnimator showScaleYAnimator;
    private ObjectAnimator hideScaleXAnimator;
    private ObjectAnimator hideScaleYAnimator;
    private AnimatorSet showAnimatorSet;
    private AnimatorSet hideAnimatorSet;
    private String content;
    private Context context;

    public RecordItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 隐藏记录单项动画
     */
    private ObjectAnimator createFadeAnimator(View targetView) {
        // Animates alpha from 1 to 0 over 200 ms and changes neither visibility nor parenting, so
        // callers must remove or hide the view themselves.
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(targetView, View.ALPHA, 1.0F, 0.0F);
        fadeAnimator.setDuration(200L);
        fadeAnimator.setInterpolator(easeInterpolator);
        return fadeAnimator;
    }

    /**
     * 设置删除图标着色
     */
    private void applyIconTint() {
        if (deleteIcon == null) {
            return;
        }

        // 仅在 14.0 及以上系统版本应用系统颜色
        if ("14.0".compareTo(ViewUtils.getRomVersion()) <= 0) {
            int[] vTokenColors = VThemeIconUtils.getSystemColorList();
            // Colors are applied only when VThemeIconUtils accepts the list. The "path" entry
            // takes one of two palette slots depending on night mode, "path1" always takes the
            // same slot, and the recolored result is set as the icon's background.
            if (VThemeIconUtils.isSystemColorValid(vTokenColors)) {
                Drawable deleteIconDrawable = deleteIcon.getDrawable();
                HashMap<String, Integer> nightMap = new HashMap<>();
                if (VThemeIconUtils.isNightMode(context)) {
                    nightMap.put("path", vTokenColors[6]);
                } else {
                    nightMap.put("path", vTokenColors[11]);
                }
                nightMap.put("path1", vTokenColors[9]);
                deleteIcon.setBackground(ViewUtils.setVectorFillColors(deleteIconDrawable, nightMap));
            }
        }
    }

    /**
     * 设置历史Item文字背景圆角
     */
    private void applyTextCornerRadius() {
        if (contentText == null) {
            return;
        }
        // 12 dp is converted to pixels and then mapped by ViewUtils.getFilletRadius to the radius
        // that is actually applied.
        final int accessibilityRadius = ViewUtils.dpToPx(12.0F);
        final int backgroundRadius = ViewUtils.getFilletRadius(accessibilityRadius);
        if (contentText.getBackground() instanceof StateListDrawable) {
            StateListDrawable drawable = (StateListDrawable) contentText.getBackground();
            // getStateCount and getStateDrawable exist only from API 29, so older systems keep
            // their original corners. Each state drawable must be a GradientDrawable, or the cast
            // throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final int stateCount = drawable.getStateCount();
                for (int i = 0; i < stateCount; i++) {
                    GradientDrawable canvasDrawable = (GradientDrawable) drawable.getStateDrawable(i);
                    if (canvasDrawable != null) {
                        canvasDrawable.setCornerRadius(backgroundRadius);
                    }
                }
            }
            // The drawable is set back even when the loop did not run.
            contentText.setBackground(drawable);
        }
    }

    public String getContent() {
        return content;
    }

    public void animateIconVisibility(boolean shouldShow, boolean animate) {
        // The icon is made visible before either branch, so during a hide it stays on screen until
        // the hide set ends and sets it GONE. With animate false the duration is 0, so the scale
        // jumps straight to its end value.
        deleteIcon.setVisibility(View.VISIBLE);
        if (shouldShow) {
            // The sets and their scale animators are created on first use and reused later; each
            // call re-applies duration, interpolator and playTogether and adds one more listener.
            if (showAnimatorSet == null) {
                showAnimatorSet = new AnimatorSet();
            }
            showAnimatorSet.setDuration(animate ? 200 : 0);
            showAnimatorSet.setInterpolator(scaleInterpolator);
            if (showScaleXAnimator == null) {
                showScaleXAnimator = ObjectAnimator.ofFloat(deleteIcon, View.SCALE_X, 0.0F, 1.0F);
            }
            if (showScaleYAnimator == null) {
                showScaleYAnimator = ObjectAnimator.ofFloat(deleteIcon, View.SCALE_Y, 0.0F, 1.0F);
            }
            showAnimatorSet.playTogether(showScaleXAnimator, showScaleYAnimator);
            showAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    // 开始动画前设置为可见
                    ViewUtils.setVisibilitySafe(deleteIcon, View.VISIBLE);
                }
            });
            showAnimatorSet.start();
        } else {
            if (hideAnimatorSet == null) {
                hideAnimatorSet = new AnimatorSet();
            }
            hideAnimatorSet.setDuration(animate ? 200 : 0);
            hideAnimatorSet.setInterpolator(scaleInterpolator);
            if (hideScaleXAnimator == null) {
                hideScaleXAnimator = ObjectAnimator.ofFloat(deleteIcon, View.SCALE_X, 1.0F, 0.0F);
            }
            if (hideScaleYAnimator == null) {
                hideScaleYAnimator = ObjectAnimator.ofFloat(deleteIcon, View.SCALE_Y, 1.0F, 0.0F);
            }
            hideAnimatorSet.playTogether(hideScaleXAnimator, hideScaleYAnimator);
            hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    // 开始动画前设置为可见
                    ViewUtils.setVisibilitySafe(deleteIcon, View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // Only the hide path changes visibility when it ends; the show path leaves the
                    // icon visible.
                    ViewUtils.setVisibilitySafe(deleteIcon, View.GONE);
                }
            });
            hideAnimatorSet.start();
        }
    }

    /**
     * 关联父容器组件
     */
    public void bindParentViews() {
        // Walks up as many as three levels. Each reference is set only when the ancestor has the
        // expected type, and a mismatch stops the walk, leaving the deeper references as they
        // were.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent instanceof RecordsFlowView) {
            flowView = (RecordsFlowView) parent;
            ViewGroup grandParent = (ViewGroup) flowView.getParent();
            if (grandParent instanceof RecordsView) {
                recordsView = (RecordsView) grandParent;
                ViewParent grandGrandParent = grandParent.getParent();
                if (grandGrandParent instanceof ContainerView) {
                    containerView = (ContainerView) grandGrandParent;
                }
            }
        }
    }

    /**
     * The text is stored even before inflation, but the TextView is updated only once it exists;
     * onFinishInflate does not copy a stored value into it.
     */
    public void setContent(String text) {
        content = text;
        if (contentText != null) {
            contentText.setText(text);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 初始化布局组件
        clearItemView = findViewById(R.id.delete_layout);
        contentText = findViewById(R.id.record_item_view);
        ReflectionUtils.setNightMode(contentText, 0);
        ViewUtils.setTextFontStyle(contentText, 65);
        deleteIcon = findViewById(R.id.delete_icon);
        applyIconTint();
        AccessibilityUtils.getInstance().setRoleDescription(deleteIcon, getResources().getString(R.string.accessibility_btn));
        AccessibilityUtils.getInstance().setRoleDescription(contentText, getResources().getString(R.string.accessibility_spk));
        // Screen readers are told the text is not clickable and are offered no click action, even
        // though a click listener is attached below.
        ViewCompat.setAccessibilityDelegate(contentText, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(false);
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            }
        });

        // In compact layout the text gets 10 dp top and bottom margins and a 20 dp end margin, and
        // the icon gets a 5 dp top margin and the same end margin. The text size set inside this
        // block is set again unconditionally after it.
        if (ViewUtils.isCompactLayout()) {
            contentText.setTextSize(12);
            LayoutParams layoutParams = (LayoutParams) contentText.getLayoutParams();
            // 记录项上下边距
            layoutParams.topMargin = ViewUtils.dpToPxByContext(getContext(), 10.0F);
            layoutParams.bottomMargin = ViewUtils.dpToPxByContext(getContext(), 10.0F);
            layoutParams.setMarginEnd(ViewUtils.dpToPxByContext(getContext(), 20.0F));
            contentText.setLayoutParams(layoutParams);

            LayoutParams layoutParams1 = (LayoutParams) deleteIcon.getLayoutParams();
            // 删除图标上边距
            layoutParams1.topMargin = ViewUtils.dpToPxByContext(getContext(), 5.0F);
            layoutParams1.setMarginEnd(ViewUtils.dpToPxByContext(getContext(), 20.0F));
            deleteIcon.setLayoutParams(layoutParams1);
        }

        contentText.setTextSize(12);
        // setTextSize with a single argument uses sp, so the text starts at 12 sp before
        // FontSizeUtils.limitTextViewFontSize is applied.
        FontSizeUtils.limitTextViewFontSize(context, contentText, 6);

        ReflectionUtils.setNightMode(deleteIcon, 0);

        // 设置点击事件
        contentText.setOnClickListener(clickListener);
        contentText.setOnLongClickListener(longClickListener);
        deleteIcon.setOnClickListener(clickListener);
        // 初始化状态：删除图标默认隐藏
        ViewUtils.setVisibilitySafe(deleteIcon, View.GONE);
        // 设置布局文字圆角
        applyTextCornerRadius();
    }

    /**
     * 删除条目以及点击响应，删除按钮在记录条目内部
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // 动画执行时忽略点击
            if (recordsView != null && recordsView.isAnimating()) {
                LogUtils2.logVerbose(TAG, "onClick, but is animating !");
                return;
            }
            int viewId = view.getId();
            if (viewId == R.id.delete_icon) {
                // 删除按钮相应事件
                if (flowView != null) {
                    // A delete icon whose own alpha is exactly 0 does not delete.
                    if (deleteIcon.getAlpha() == 0) {
                        return;
                    }
                    // 仅剩一条记录时，整体淡出记录区域并上移热词区域；否则淡出该条记录后将其移除
                    if (recordsView != null && flowView.getChildCount() == 1 && containerView != null) {
                        ObjectAnimator recordFadeAnim = createFadeAnimator(recordsView);
                        int recordsViewHeight = recordsView.getMeasuredHeight();
                        LinearLayout tabLayout = containerView.getHotWordsWrap();
                        if (tabLayout != null) {
                            AnimatorSet mCombinedAnimatorSet = new AnimatorSet();

                            ObjectAnimator checkAnimator =
                                    ObjectAnimator.ofFloat(tabLayout, View.TRANSLATION_Y, 0F,
                                            -recordsViewHeight);

                            mCombinedAnimatorSet.setDuration(200L);
                            mCombinedAnimatorSet.setInterpolator(easeInterpolator);
                            mCombinedAnimatorSet.playTogether(checkAnimator, recordFadeAnim);
                            mCombinedAnimatorSet.start();
                        }
                    } else {
                        // The entry is removed from flowView only when the fade ends, so it keeps
                        // its slot until then.
                        ObjectAnimator recordFadeAnim = createFadeAnimator(clearItemView);
                        recordFadeAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                flowView.removeView(RecordItemView.this);
                            }
                        });
                        recordFadeAnim.start();
                    }
                    // 清除缓存中的记录
                    SearchHistory.addHistory(getContext(), content, true);
                    if (recordsView != null) {
                        recordsView.notifyItemRemove(content);
                    }
                }
            } else if (viewId == R.id.record_item_view) {
                // 搜索响应事件
                if (recordsView != null) {
                    // Taps on the text are ignored while RecordsView is in state 2 or 3; otherwise
                    // the stored content is sent.
                    if (recordsView.getState() == 2
                            || recordsView.getState() == 3) {
                        return;
                    }
                    recordsView.notifyItemClick(content);
                }
            }
        }
    };

    /**
     * 单项长按事件响应，若正在执行动画，则忽略该次事件
     */
    private final OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // Always returns true, so the long press is consumed and no click follows it,
            // including when the item is unbound or RecordsView is animating.
            if (recordsView == null) {
                return true;
            }
            if (recordsView.isAnimating()) {
                LogUtils2.logVerbose(TAG, "onLongClick, but is animating !");
                return true;
            }
            // 长按重置界面布局，并切换到删除态
            recordsView.restoreToNormalState(true);
            recordsView.updateItemStates(true, false);
            return true;
        }
    };

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The corner radius is reapplied each time this item or one of its ancestors becomes
        // visible.
        if (visibility == View.VISIBLE) {
            // 可见时重新设置背景圆角
            applyTextCornerRadius();
        }
    }
}
