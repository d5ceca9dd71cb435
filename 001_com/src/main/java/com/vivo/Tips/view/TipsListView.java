/*
 * Extends the base list view with a pull-to-refresh header of three animated round images and a
 * load-more footer. The list stays registered as its own scroll listener and forwards each
 * callback to an outside one. onScroll tracks how far the header is pulled and sizes the rounds,
 * onTouchEvent decides on release whether to refresh or hide the header, and onScrollStateChanged
 * asks for more items when the list rests on its last position. refreshState and loadMoreState are
 * shared by these paths and gate them. A refresh runs startRefresh then finishRefresh, which can
 * hand the round positions to a separate faked header that a rebound animation shrinks while the
 * list scrolls back to position 1.
 */
package com.vivo.Tips.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.Tips.R;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.common.widget.VivoListView;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * The refresh header is added first in initViews, so it sits at adapter position 0, and
 * setSelection(1) is used throughout to move it out of view.
 */
public class TipsListView extends VivoListView implements AbsListView.OnScrollListener {
    private static final String TAG = "TipsListView";
    /**
     * refreshState is 1 when idle (set in initViews and resetRefreshHeader) and one of these three
     * named values otherwise; no other value is ever assigned.
     */
    private static final int REFRESH_STATE_RELEASED = 2;
    private static final int REFRESH_STATE_REFRESHING = 3;
    private static final int REFRESH_STATE_DISABLED = 4;

    /**
     * Multiplied by the truncated screen density in initViews: density 3.0 gives a 51 px limit and
     * 2.75 gives 34 px.
     */
    private static final int ROUND_TRANSLATION_LIMIT_DP = 17;
    /**
     * Used as the ceiling for both the scale and the alpha of the rounds, since both take the same
     * value in setTranslationXY and setTranslationXYForRebound.
     */
    private static final float FAKED_HEADER_MIN_ALPHA = 0.7F;

    /**
     * Outside listener stored by the overridden setOnScrollListener; onScrollStateChanged and
     * onScroll forward to it.
     */
    private AbsListView.OnScrollListener scrollListener;
    private OnRefreshListener refreshListener;
    private OnRefreshCompleteListener refreshCompleteListener;
    private LinearLayout refreshHeaderView;
    private RelativeLayout loadMoreFooter;
    private RelativeLayout loadMoreLayout;
    private TextView loadMoreText;
    private ImageView firstRound;
    private ImageView secondRound;
    private ImageView thirdRound;
    /**
     * Measured footer height; the footer starts with this as negative top padding so it takes no
     * space until onLoadMoreComplete sets the padding to 0.
     */
    private int loadMoreHeight;
    /**
     * Built on the first playRoundAnimations and set to null by finishRefresh and
     * cancelRoundAnimation, so the next refresh builds a new set.
     */
    private AnimatorSet roundAnimatorSet;
    /**
     * Optional overlay supplied through setFakedRefreshHeader; when both this and fakedHeaderViews
     * are set, finishRefresh copies the real rounds onto it and the rebound animation shrinks its
     * copies.
     */
    private LinearLayout fakedRefreshHeader;
    private FakedHeaderViews fakedHeaderViews;
    /**
     * Top padding read at inflation, restored by restoreHeaderPadding after disableRefresh pushes
     * the header out with negative padding.
     */
    private int refreshHeaderPaddingTop;
    /**
     * Full pull distance: a release short of it hides the header, a release at or past it starts a
     * refresh.
     */
    private int refreshHeaderHeight;
    private int roundTranslationLimit;
    /**
     * Only ever 0 here, so every comparison against it in onTouchEvent, onScroll and finishRefresh
     * reduces to a comparison with 0.
     */
    private int fadeTitleHeight;
    /**
     * Starts true and is changed only by onLoadMoreComplete; while false, onScrollStateChanged
     * makes no load request and onScroll never marks a load pending.
     */
    private boolean hasMore;
    /**
     * Last value passed to onScrollStateChanged; starts as 0, which is SCROLL_STATE_IDLE.
     */
    private int scrollState;
    /**
     * Holds 4 after initViews and onLoadMoreComplete, and 5 after markLoadMorePending; onScroll
     * marks it pending only when it is 4.
     */
    private int loadMoreState;
    private int refreshState;
    /**
     * Reused across animateRebound calls unless the delayed check in finishRefresh cancels it and
     * sets it to null.
     */
    private ValueAnimator reboundAnimator;
    /**
     * Touch position at ACTION_DOWN, compared with each ACTION_MOVE in onInterceptTouchEvent.
     */
    private float lastTouchY;
    /**
     * Set only by disableRefresh and never cleared.
     */
    private boolean refreshDisabled;
    private float lastTouchX;
    /**
     * Every delayed task is posted here, and removeCallbacksAndMessages(null) drops all pending
     * ones, so a new release, auto refresh or finishRefresh replaces whatever was still queued.
     */
    private Handler handler;
    /**
     * First visible child's top and height keyed by adapter position, updated on each onScroll.
     */
    private SparseArray<ItemMetrics> itemMetrics;

    /**
     * All three constructors set the same fields before initViews builds the header and footer.
     */
    public TipsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasMore = true;
        fadeTitleHeight = 0;
        itemMetrics = new SparseArray(0);
        initViews(context);
    }

    public TipsListView(Context context) {
        super(context);
        hasMore = true;
        fadeTitleHeight = 0;
        itemMetrics = new SparseArray(0);
        initViews(context);
    }

    public TipsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hasMore = true;
        fadeTitleHeight = 0;
        itemMetrics = new SparseArray(0);
        initViews(context);
    }

    /**
     * Inflates, measures and attaches the header and footer, registers this list as its own scroll
     * listener, hides the rounds and scrolls the header out of view.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        refreshHeaderView = (LinearLayout) inflater.inflate(R.layout.pull_to_refreash_header, this, false);
        firstRound = (ImageView) refreshHeaderView.findViewById(R.id.first_round);
        secondRound = (ImageView) refreshHeaderView.findViewById(R.id.second_round);
        thirdRound = (ImageView) refreshHeaderView.findViewById(R.id.third_round);
        ReflectionUtils.setNightMode(firstRound, 0);
        ReflectionUtils.setNightMode(secondRound, 0);
        ReflectionUtils.setNightMode(thirdRound, 0);
        // Saved before any padding change so restoreHeaderPadding can return to it.
        refreshHeaderPaddingTop = refreshHeaderView.getPaddingTop();
        refreshState = 1;
        loadMoreState = 4;
        refreshHeaderView.setClickable(false);
        // measure(0, 0) passes UNSPECIFIED specs on both axes, so the header's natural height is
        // known before it is attached.
        refreshHeaderView.measure(0, 0);
        refreshHeaderHeight = refreshHeaderView.getMeasuredHeight();
        addHeaderView(refreshHeaderView);
        loadMoreFooter = (RelativeLayout) inflater.inflate(R.layout.load_more_item, this, false);
        loadMoreLayout = (RelativeLayout) loadMoreFooter.findViewById(R.id.load_more_layout);
        loadMoreText = (TextView) loadMoreFooter.findViewById(R.id.load_on_more_text);
        loadMoreFooter.measure(0, 0);
        loadMoreHeight = loadMoreFooter.getMeasuredHeight();
        // Negative top padding equal to the footer's height folds it out of sight until
        // onLoadMoreComplete.
        loadMoreFooter.setPadding(0, -loadMoreHeight, 0, 0);
        addFooterView(loadMoreFooter);
        // Calls the base method directly, because the overridden setOnScrollListener only stores
        // the outside listener.
        super.setOnScrollListener(this);
        firstRound.setVisibility(View.GONE);
        secondRound.setVisibility(View.GONE);
        thirdRound.setVisibility(View.GONE);
        // Position 1 skips the header so the list opens with it hidden.
        setSelection(1);
        // density is truncated to an int before scaling
        roundTranslationLimit = (int) context.getResources().getDisplayMetrics().density * ROUND_TRANSLATION_LIMIT_DP;
        handler = new Handler();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Moves to position 1 again on attach so the header starts out of view.
        setSelection(1);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnRefreshCompleteListener(OnRefreshCompleteListener listener) {
        this.refreshCompleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (refreshState != 3) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (!isVerticalScrollBarEnabled()) {
                        setVerticalScrollBarEnabled(true);
                    }
                    if (getFirstVisiblePosition() == 0 && refreshState != REFRESH_STATE_REFRESHING && refreshState != REFRESH_STATE_DISABLED) {
                        // With fadeTitleHeight at 0, a 100 px header whose bottom is at 60 and top
                        // at -40 is hidden here, while one whose bottom reaches 100 takes the else
                        // branch; the choice depends only on position, not on refreshState being
                        // REFRESH_STATE_RELEASED.
                        if (refreshHeaderView.getBottom() < fadeTitleHeight + refreshHeaderHeight && refreshHeaderView.getTop() < fadeTitleHeight) {
                            resetRefreshHeader();
                            setSelection(1);
                        } else {
                            // Clears pending tasks first so repeated releases queue at most one
                            // refresh, 300 ms later.
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    startRefresh();
                                }
                            }, 300L);
                        }
                    }

                    // When disabled, a header left anywhere past its resting place snaps back to
                    // position 1.
                    if (refreshState == REFRESH_STATE_DISABLED && (refreshHeaderView.getTop() > 0 || refreshHeaderView.getBottom() > refreshHeaderHeight)) {
                        setSelection(1);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Falls through to default; the pointer count lookup has no effect on the
                    // event.
                    checkPointerCount(ev);
                default:
                    break;
            }
            handled = super.onTouchEvent(ev);
        }
        return handled;
    }

    /**
     * Ping-pongs the given property between 0.7 and 1.0 forever, 333 ms each way, on a symmetric
     * ease-in-out curve, so one full cycle takes 666 ms.
     */
    private ObjectAnimator createLoopAnimator(View round, String propertyName) {
        PathInterpolator interpolator = new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F);
        ObjectAnimator animator = ObjectAnimator.ofFloat(round, propertyName, new float[]{0.7F, 1.0F});
        animator.setDuration(333L);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * Same timing and curve as createLoopAnimator but fixed to alpha, so scale and opacity pulse
     * together.
     */
    private ObjectAnimator createAlphaAnimator(View round) {
        PathInterpolator interpolator = new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F);
        ObjectAnimator animator = ObjectAnimator.ofFloat(round, "alpha", new float[]{0.7F, 1.0F});
        animator.setDuration(333L);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * Places the real rounds for a header pulled by newRefreshHeaderHeight pixels; values outside
     * the open range (0, refreshHeaderHeight) hide the rounds and leave the side rounds at plus or
     * minus the base margin.
     */
    private void setTranslationXY(int newRefreshHeaderHeight) {
        float scale = 0.7F;
        int margin;
        if (newRefreshHeaderHeight < refreshHeaderHeight && newRefreshHeaderHeight > 0) {
            firstRound.setVisibility(View.VISIBLE);
            secondRound.setVisibility(View.VISIBLE);
            thirdRound.setVisibility(View.VISIBLE);
            // Moves all three rounds up by the pull amount.
            firstRound.setTranslationY(-newRefreshHeaderHeight);
            secondRound.setTranslationY(-newRefreshHeaderHeight);
            thirdRound.setTranslationY(-newRefreshHeaderHeight);
            margin = getContext().getResources().getDimensionPixelSize(R.dimen.round_image_base_margin);
            // The side rounds spread by pull plus margin, capped at roundTranslationLimit: with a
            // 10 px margin and a 51 px limit, a 20 px pull gives 30 px each way and a 45 px pull
            // gives 51 px.
            if (newRefreshHeaderHeight + margin > roundTranslationLimit) {
                firstRound.setTranslationX(-roundTranslationLimit);
                thirdRound.setTranslationX(roundTranslationLimit);
            } else {
                firstRound.setTranslationX(-newRefreshHeaderHeight - margin);
                thirdRound.setTranslationX(newRefreshHeaderHeight + margin);
            }

            // scale is 2 × pull / header height, so extScale starts at 0.4 and is capped at 0.7:
            // with a 100 px header, a 20 px pull gives 0.4 and 0.64, and a 30 px pull gives 0.76,
            // clamped to 0.7.
            scale = 2.0F * newRefreshHeaderHeight / refreshHeaderHeight;
            float extScale = 0.4F + 0.6F * scale;
            if (extScale >= 0.7F) {
                extScale = FAKED_HEADER_MIN_ALPHA;
            }

            firstRound.setScaleX(extScale);
            firstRound.setScaleY(extScale);
            secondRound.setScaleX(extScale);
            secondRound.setScaleY(extScale);
            thirdRound.setScaleX(extScale);
            thirdRound.setScaleY(extScale);
            // Alpha takes the same value as scale.
            firstRound.setAlpha(extScale);
            secondRound.setAlpha(extScale);
            thirdRound.setAlpha(extScale);
        } else {
            margin = getContext().getResources().getDimensionPixelSize(R.dimen.round_image_base_margin);
            firstRound.setTranslationX(-margin);
            thirdRound.setTranslationX(margin);
            firstRound.setVisibility(View.GONE);
            secondRound.setVisibility(View.GONE);
            thirdRound.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the waiting animation: each round pulses scale and alpha between 0.7 and 1.0,
     * firstRound at once, secondRound after 133 ms and thirdRound after 266 ms, giving a wave
     * across the three.
     */
    private void playRoundAnimations() {
        ObjectAnimator firstRoundTranslationXAnimator = ObjectAnimator.ofFloat(this.firstRound, "translationX", new float[]{0.0F, -80.0F});
        firstRoundTranslationXAnimator.setDuration(333L);
        ObjectAnimator firstRoundScaleXAnimator = ObjectAnimator.ofFloat(this.firstRound, "scaleX", new float[]{0.0F, 0.7F});
        firstRoundScaleXAnimator.setDuration(333L);
        ObjectAnimator firstRoundScaleYAnimator = ObjectAnimator.ofFloat(this.firstRound, "scaleY", new float[]{0.0F, 0.7F});
        firstRoundScaleYAnimator.setDuration(333L);
        ObjectAnimator firstRoundScaleLoopAnimatorX = this.createLoopAnimator(this.firstRound, "scaleX");
        ObjectAnimator firstRoundScaleLoopAnimatorY = this.createLoopAnimator(this.firstRound, "scaleY");
        ObjectAnimator firstRoundAlphaAnimator = this.createAlphaAnimator(this.firstRound);
        ObjectAnimator thirdRoundTranslationXAnimator = ObjectAnimator.ofFloat(this.thirdRound, "translationX", new float[]{0.0F, 80.0F});
        thirdRoundTranslationXAnimator.setDuration(333L);
        ObjectAnimator thirdRoundScaleXAnimator = ObjectAnimator.ofFloat(this.thirdRound, "scaleX", new float[]{0.0F, 0.7F});
        thirdRoundScaleXAnimator.setDuration(333L);
        ObjectAnimator thirdRoundScaleYAnimator = ObjectAnimator.ofFloat(this.thirdRound, "scaleY", new float[]{0.0F, 0.7F});
        thirdRoundScaleYAnimator.setDuration(333L);
        ObjectAnimator thirdRoundScaleLoopAnimatorX = this.createLoopAnimator(this.thirdRound, "scaleX");
        ObjectAnimator thirdRoundScaleLoopAnimatorY = this.createLoopAnimator(this.thirdRound, "scaleY");
        ObjectAnimator thirdRoundAlphaAnimator = this.createAlphaAnimator(this.thirdRound);
        ObjectAnimator secondRoundScaleXAnimator = ObjectAnimator.ofFloat(this.secondRound, "scaleX", new float[]{0.0F, 0.7F});
        secondRoundScaleXAnimator.setDuration(333L);
        ObjectAnimator secondRoundScaleYAnimator = ObjectAnimator.ofFloat(this.secondRound, "scaleY", new float[]{0.0F, 0.7F});
        secondRoundScaleYAnimator.setDuration(333L);
        ObjectAnimator secondRoundScaleLoopAnimatorX = this.createLoopAnimator(this.secondRound, "scaleX");
        ObjectAnimator secondRoundScaleLoopAnimatorY = this.createLoopAnimator(this.secondRound, "scaleY");
        ObjectAnimator secondRoundAlphaAnimator = this.createAlphaAnimator(this.secondRound);
        // An existing set is restarted as it was built; the animators created above are used only
        // when the set is created here.
        if (roundAnimatorSet == null) {
            roundAnimatorSet = new AnimatorSet();
            roundAnimatorSet.play(firstRoundScaleLoopAnimatorX).with(firstRoundScaleLoopAnimatorY).with(firstRoundAlphaAnimator);
            // after(266L) delays this group by 266 ms from the start of the set.
            roundAnimatorSet.play(thirdRoundScaleLoopAnimatorX).with(thirdRoundScaleLoopAnimatorY).with(thirdRoundAlphaAnimator).after(266L);
            roundAnimatorSet.play(secondRoundScaleLoopAnimatorX).with(secondRoundScaleLoopAnimatorY).with(secondRoundAlphaAnimator).after(133L);
            roundAnimatorSet.start();
        } else {
            roundAnimatorSet.start();
        }

    }

    // Looks up the pointer count reflectively; the result is not used.
    private void checkPointerCount(MotionEvent ev) {
        // NoSuchMethodException is ignored, IllegalArgumentException is rethrown, and the two
        // invocation failures are printed to standard error.
        try {
            ((Integer) MotionEvent.class.getMethod("getPointerCount").invoke(ev)).intValue();
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (IllegalAccessException | InvocationTargetException e) {
            System.err.println("unexpected " + e);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean consumed = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                consumed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float xMove = Math.abs(ev.getX() - lastTouchX);
                float yMove = Math.abs(ev.getY() - lastTouchY);
                // The non-zero check keeps a motionless MOVE, where both distances are 0, with the
                // base decision.
                if ((xMove > 0.0F || yMove > 0.0F) && xMove >= yMove) {
                    consumed = false;
                }
        }
        return consumed;
    }

    public int getCurrentScrollState() {
        return scrollState;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }

        int lastItem = view.getLastVisiblePosition();
        // With 22 positions, resting with position 21 visible and hasMore true calls
        // notifyLoadMore.
        if (scrollState == SCROLL_STATE_IDLE && (lastItem + 1 == getAdapter().getCount()) && hasMore) {
            notifyLoadMore();
        }

        if (lastItem + 2 == getAdapter().getCount() && hasMore) {
            loadMoreLayout.setVisibility(View.VISIBLE);
        }

        // The pre-increment turns lastItem into a count, matching the first check; the report is
        // sent whether or not hasMore is set.
        if (scrollState == SCROLL_STATE_IDLE && ++lastItem == getAdapter().getCount()) {
            reportHasMore(hasMore);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getLastVisiblePosition() == totalItemCount - 1 && loadMoreState == 4 && hasMore) {
            markLoadMorePending();
        }

        View firstItemView = getChildAt(0);
        if (firstItemView != null) {
            recordItemMetrics(firstItemView, firstVisibleItem);
            // This branch covers every case except a touch scroll while refresh is enabled and not
            // running.
            if (scrollState != SCROLL_STATE_TOUCH_SCROLL
                    || refreshState == REFRESH_STATE_REFRESHING
                    || refreshState == REFRESH_STATE_DISABLED) {
                if (scrollState == SCROLL_STATE_FLING && firstVisibleItem == 0 && refreshState != REFRESH_STATE_REFRESHING) {
                    // smoothScrollBy(0, 0) stops the fling before the jump.
                    smoothScrollBy(0, 0);
                    setSelection(1);
                }
            } else if (firstVisibleItem == 0) {
                int height = firstItemView.getHeight();
                int top = firstItemView.getTop();
                // Passes how far the header's bottom sits past its midpoint: a 100 px header with
                // top -40 gives 60 - 50 = 10.
                setTranslationXY(top + height - refreshHeaderHeight / 2);
                // With fadeTitleHeight at 0, any visible header bottom marks the pull as released.
                if (refreshHeaderView.getBottom() > fadeTitleHeight && refreshState != REFRESH_STATE_RELEASED) {
                    refreshState = REFRESH_STATE_RELEASED;
                }
            }
        }

        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

    }

    /**
     * Reuses an existing entry for the position; SparseArray.append takes a fast path when the key
     * is beyond the largest stored key and otherwise behaves like put.
     */
    private void recordItemMetrics(View firstView, int position) {
        ItemMetrics metrics = itemMetrics.get(position);
        if (metrics == null) {
            metrics = new ItemMetrics();
        }

        metrics.setHeight(firstView.getHeight());
        metrics.setTop(firstView.getTop());
        itemMetrics.append(position, metrics);
    }

    /**
     * Restores the header padding first, so a header hidden by disableRefresh shows again. It then
     * sets REFRESHING, which makes onTouchEvent drop events until the state is reset.
     */
    public void startRefresh() {
        restoreHeaderPadding();
        refreshState = REFRESH_STATE_REFRESHING;
        playRoundAnimations();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }

    }

    /**
     * onScroll calls this only when loadMoreState is 4, and onLoadMoreComplete puts it back to 4.
     */
    public void markLoadMorePending() {
        loadMoreState = 5;
    }

    /**
     * is_end is 0 while more items remain and 1 at the end.
     */
    private void reportHasMore(boolean hasMore) {
        HashMap<String, String> map = new HashMap<>();
        if (hasMore) {
            map.put("is_end", String.valueOf(0));
        } else {
            map.put("is_end", String.valueOf(1));
        }

        EventReporter.report(getContext(), "001|011|42|046", map, 1, true);
    }

    /**
     * Hides the rounds, removes the footer and pushes the header out with negative top padding
     * equal to its height; startRefresh and resetRefreshHeader restore that padding.
     */
    public void disableRefresh() {
        firstRound.setVisibility(View.GONE);
        secondRound.setVisibility(View.GONE);
        thirdRound.setVisibility(View.GONE);
        refreshState = REFRESH_STATE_DISABLED;
        removeFooterView(loadMoreFooter);
        refreshHeaderView.setPadding(0, -refreshHeaderHeight, 0, 0);
        refreshDisabled = true;
    }

    public boolean isRefreshDisabled() {
        return refreshDisabled;
    }

    /**
     * Re-adds the footer after disableRefresh removed it, but only when the list has no footer at
     * all.
     */
    public void addFooterIfNeeded() {
        if (loadMoreFooter != null && getFooterViewsCount() < 1) {
            addFooterView(loadMoreFooter);
        }

    }

    /**
     * Unlike disableRefresh, it keeps the header padding and footer and leaves refreshDisabled
     * unchanged. It only moves the state to DISABLED, which stops onScroll and onTouchEvent from
     * starting a refresh and makes resetToTop do nothing.
     */
    public void hideRoundViews() {
        refreshState = REFRESH_STATE_DISABLED;
        firstRound.setVisibility(View.GONE);
        secondRound.setVisibility(View.GONE);
        thirdRound.setVisibility(View.GONE);
    }

    /**
     * Called from onScrollStateChanged at the end of the list; onLoadMoreComplete is the call that
     * then updates hasMore and the footer.
     */
    public void notifyLoadMore() {
        LogUtils2.d("TipsListView", "onLoadMore");
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }

    }

    /**
     * Copies the round state to the faked header before resetRefreshHeader clears it, so the
     * overlay shown by animateRebound starts from the same look.
     */
    public void finishRefresh() {
        syncFakedHeader();
        resetRefreshHeader();

        // The header is animated or snapped back only while it is still on screen, and only then
        // is the complete listener notified.
        if (refreshHeaderView.getBottom() > 0) {
            invalidateViews();
            LogUtils2.d(TAG, "mRefreshHeaderView.getBottom():" + refreshHeaderView.getBottom() + ";" +
                            "mRefreshViewHeight:" + refreshHeaderHeight + ";" +
                            "mFadeTitleViewHeight:" + fadeTitleHeight + ";" +
                            "mRefreshHeaderView.getTop():" + refreshHeaderView.getTop()
            );
            // A fully pulled header (bottom at or past its height, or top at or below 0) rebounds
            // over 300 ms; a partly visible one jumps straight to position 1.
            if (refreshHeaderView.getBottom() >= refreshHeaderHeight + fadeTitleHeight
                    || refreshHeaderView.getTop() >= fadeTitleHeight) {
                animateRebound(-refreshHeaderHeight, 300);
                handler.removeCallbacksAndMessages(null);
                // At 260 ms, before the 300 ms rebound would end, a still running animator is
                // cancelled, which runs its end handling, and is dropped so the next rebound
                // builds a new one.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        LogUtils2.d("TipsListView", " onRefreshComplete post");
                        if (reboundAnimator != null && reboundAnimator.isRunning()) {
                            LogUtils2.d("TipsListView", " mRefreshReboundAnim isRunning");
                            reboundAnimator.cancel();
                            reboundAnimator = null;
                            setSelection(1);
                        }
                    }
                }, 260);
            } else {
                setSelection(1);
            }

            if (refreshCompleteListener != null) {
                refreshCompleteListener.onRefreshComplete();
            }

        }

        // Stops the pulsing in every case and drops the set.
        if (roundAnimatorSet != null) {
            roundAnimatorSet.cancel();
            roundAnimatorSet = null;
        }

    }

    /**
     * Does nothing in state 1 or 4; otherwise it returns the header and list to rest and hides the
     * faked header.
     */
    public void resetToTop() {
        if (refreshState != 1 && refreshState != 4) {
            resetRefreshHeader();
            scrollTo(0, 0);
            setSelection(1);
            if (fakedRefreshHeader != null) {
                fakedRefreshHeader.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Aligns the faked header with the real one and copies each round's translation, scale and
     * alpha; does nothing until setFakedRefreshHeader has been called.
     */
    private void syncFakedHeader() {
        if (fakedHeaderViews != null && fakedRefreshHeader != null) {
            LogUtils2.d(TAG, "recordRefreshHeader x:" + refreshHeaderView.getX() + ";" + refreshHeaderView.getY() + ";statusHeight:" + 0);
            fakedRefreshHeader.setX(refreshHeaderView.getX());
            fakedRefreshHeader.setY(0 + refreshHeaderView.getY());
            fakedHeaderViews.firstRound.setTranslationY(firstRound.getTranslationY());
            fakedHeaderViews.secondRound.setTranslationY(secondRound.getTranslationY());
            fakedHeaderViews.thirdRound.setTranslationY(thirdRound.getTranslationY());
            fakedHeaderViews.firstRound.setTranslationX(firstRound.getTranslationX());
            fakedHeaderViews.thirdRound.setTranslationX(thirdRound.getTranslationX());
            fakedHeaderViews.firstRound.setScaleX(firstRound.getScaleX());
            fakedHeaderViews.secondRound.setScaleX(secondRound.getScaleX());
            fakedHeaderViews.thirdRound.setScaleX(thirdRound.getScaleX());
            fakedHeaderViews.firstRound.setScaleY(firstRound.getScaleY());
            fakedHeaderViews.secondRound.setScaleY(secondRound.getScaleY());
            fakedHeaderViews.thirdRound.setScaleY(thirdRound.getScaleY());
            fakedHeaderViews.firstRound.setAlpha(firstRound.getAlpha());
            fakedHeaderViews.secondRound.setAlpha(secondRound.getAlpha());
            fakedHeaderViews.thirdRound.setAlpha(thirdRound.getAlpha());
        }
    }

    /**
     * Animates a value from 0 to 1, scrolling the content by start × value each frame; with start
     * -100 the view is scrolled up 50 px at the midpoint. Each frame also passes the first child's
     * pull offset, scaled by 1 - value, to setTranslationXYForRebound, so the faked rounds shrink.
     * On end or cancel the scroll is cleared, position 1 selected and the faked header hidden.
     */
    private void animateRebound(int start, int duration) {
        if (reboundAnimator == null) {
            reboundAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        }

        reboundAnimator.setDuration((long) duration);
        // Fast-start curve, so most of the motion happens early.
        PathInterpolator interpolator = new PathInterpolator(0.1F, 0.5F, 0.2F, 1.0F);
        reboundAnimator.setInterpolator(interpolator);
        if (fakedHeaderViews != null && fakedRefreshHeader != null) {
            fakedRefreshHeader.setVisibility(View.VISIBLE);
            if (fakedHeaderViews.firstRound != null
                    && fakedHeaderViews.secondRound != null
                    && fakedHeaderViews.thirdRound != null) {
                fakedHeaderViews.firstRound.setVisibility(View.VISIBLE);
                fakedHeaderViews.secondRound.setVisibility(View.VISIBLE);
                fakedHeaderViews.thirdRound.setVisibility(View.VISIBLE);
            }
        }

        // The child is captured once, but its height and top are read again on each frame.
        final View childView = getChildAt(0);
        reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int top = 0;
                if (childView != null) {
                    top = childView.getHeight() + childView.getTop() - refreshHeaderHeight / 2;
                }

                int scrollY = (int) (start * value);
                TipsListView.this.scrollTo(0, -scrollY);
                int translation = (int) (top * (1.0F - value));
                TipsListView.this.setTranslationXYForRebound(translation);
            }
        });
        reboundAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Cancelling runs the same cleanup as a normal end.
                this.onAnimationEnd(animation);
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scrollTo(0, 0);
                setSelection(1);
                if (fakedRefreshHeader != null) {
                    fakedRefreshHeader.setVisibility(View.GONE);
                }

            }

            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        reboundAnimator.start();
    }

    /**
     * Clears pending tasks, then after 50 ms reveals the header, places the rounds as for a half
     * pull and starts the refresh. A half pull gives scale 2 × (h/2) / h = 1.0, so extScale is 1.0
     * and is clamped to 0.7.
     */
    public void startAutoRefresh() {
        LogUtils2.d(TAG, "autoRefresh");
        if (!isVerticalScrollBarEnabled()) {
            setVerticalScrollBarEnabled(true);
        }

        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public void run() {
                setSelection(0);
                setTranslationXY(refreshHeaderHeight / 2);
                refreshState = REFRESH_STATE_REFRESHING;
                startRefresh();
            }
        }, 50L);
    }

    /**
     * Sizes the faked rounds during the rebound and needs all three of them. It shows them first,
     * then adjusts them only for values strictly between 0 and half the header height.
     */
    private void setTranslationXYForRebound(int newRefreshHeaderHeight) {
        float scale = 0.7F;
        if ((fakedHeaderViews == null || fakedRefreshHeader == null)
                || fakedHeaderViews.firstRound == null
                || fakedHeaderViews.secondRound == null
                || fakedHeaderViews.thirdRound == null) {
            return ;
        }
        fakedHeaderViews.firstRound.setVisibility(View.VISIBLE);
        fakedHeaderViews.secondRound.setVisibility(View.VISIBLE);
        fakedHeaderViews.thirdRound.setVisibility(View.VISIBLE);
        if (newRefreshHeaderHeight >= refreshHeaderHeight / 2 || newRefreshHeaderHeight <= 0) {
            return ;
        }

        // Side offsets take the opposite sign from those in setTranslationXY and are capped at
        // roundTranslationLimit.
        if (newRefreshHeaderHeight > roundTranslationLimit) {
            fakedHeaderViews.firstRound.setTranslationX(roundTranslationLimit);
            fakedHeaderViews.thirdRound.setTranslationX(-roundTranslationLimit);
        } else {
            fakedHeaderViews.firstRound.setTranslationX(newRefreshHeaderHeight);
            fakedHeaderViews.thirdRound.setTranslationX(-newRefreshHeaderHeight);
        }

        // Because the value is below half the header height, scale stays under 1: with a 100 px
        // header, 20 gives 0.4 and 40 gives 0.8, clamped to 0.7; alpha takes the same value.
        scale = 2.0F * newRefreshHeaderHeight / refreshHeaderHeight;
        LogUtils2.v(TAG, "setTranslationXYForRebound scale:" + scale);
        if (scale >= 0.7F) {
            scale = FAKED_HEADER_MIN_ALPHA;
        }

        fakedHeaderViews.firstRound.setScaleX(scale);
        fakedHeaderViews.firstRound.setScaleY(scale);
        fakedHeaderViews.secondRound.setScaleX(scale);
        fakedHeaderViews.secondRound.setScaleY(scale);
        fakedHeaderViews.thirdRound.setScaleX(scale);
        fakedHeaderViews.thirdRound.setScaleY(scale);
        fakedHeaderViews.firstRound.setAlpha(scale);
        fakedHeaderViews.secondRound.setAlpha(scale);
        fakedHeaderViews.thirdRound.setAlpha(scale);
    }

    /**
     * Only the top padding changes; left, right and bottom keep their current values.
     */
    private void restoreHeaderPadding() {
        refreshHeaderView.setPadding(refreshHeaderView.getPaddingLeft(), refreshHeaderPaddingTop, refreshHeaderView.getPaddingRight(), refreshHeaderView.getPaddingBottom());
    }

    /**
     * Runs for any state but 1, including DISABLED, in which case the padding set by
     * disableRefresh is undone too. Scale and alpha of 0 keep the rounds invisible until
     * setTranslationXY sets them again.
     */
    private void resetRefreshHeader() {
        if (refreshState != 1) {
            firstRound.setVisibility(View.GONE);
            secondRound.setVisibility(View.GONE);
            thirdRound.setVisibility(View.GONE);
            firstRound.setTranslationY(0.0F);
            secondRound.setTranslationY(0.0F);
            thirdRound.setTranslationY(0.0F);
            firstRound.setTranslationX(0.0F);
            thirdRound.setTranslationX(0.0F);
            firstRound.setScaleX(0.0F);
            secondRound.setScaleX(0.0F);
            thirdRound.setScaleX(0.0F);
            firstRound.setScaleY(0.0F);
            secondRound.setScaleY(0.0F);
            thirdRound.setScaleY(0.0F);
            firstRound.setAlpha(0);
            secondRound.setAlpha(0);
            thirdRound.setAlpha(0);
            restoreHeaderPadding();
            refreshState = 1;
        }
    }

    /**
     * Same cancellation as at the end of finishRefresh, without touching the header.
     */
    public void cancelRoundAnimation() {
        if (roundAnimatorSet != null) {
            roundAnimatorSet.cancel();
            roundAnimatorSet = null;
        }

    }

    /**
     * Returns loadMoreState to 4 so onScroll can mark the next load, and opens the footer by
     * clearing its padding; hasMore decides whether loadMoreLayout or loadMoreText is shown.
     */
    public void onLoadMoreComplete(boolean hasMore) {
        LogUtils2.d("TipsListView", "onLoadMoreComplete hasmore = " + hasMore);
        loadMoreState = 4;
        this.hasMore = hasMore;
        loadMoreFooter.setPadding(0, 0, 0, 0);
        if (hasMore) {
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreText.setVisibility(View.GONE);
        } else {
            loadMoreLayout.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Looks up the rounds in the given view by the same ids as the real header; if any is missing,
     * setTranslationXYForRebound does nothing. The 10 ms rebound that follows reaches its end
     * handling almost at once, scrolling to 0, selecting position 1 and hiding the overlay.
     */
    public void setFakedRefreshHeader(LinearLayout view) {
        fakedRefreshHeader = view;
        fakedHeaderViews = new FakedHeaderViews();
        fakedHeaderViews.firstRound = (ImageView) fakedRefreshHeader.findViewById(R.id.first_round);
        fakedHeaderViews.secondRound = (ImageView) fakedRefreshHeader.findViewById(R.id.second_round);
        fakedHeaderViews.thirdRound = (ImageView) fakedRefreshHeader.findViewById(R.id.third_round);
        ReflectionUtils.setNightMode(fakedHeaderViews.firstRound, 0);
        ReflectionUtils.setNightMode(fakedHeaderViews.secondRound, 0);
        ReflectionUtils.setNightMode(fakedHeaderViews.thirdRound, 0);
        animateRebound(-refreshHeaderHeight, 10);
    }

    /**
     * Geometry of the first visible child for one adapter position, written by recordItemMetrics.
     */
    private static final class ItemMetrics {
        int top = 0;
        int height = 0;

        private ItemMetrics() {
        }

        public void setTop(int top) {
            this.top = top;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * The faked header's copies of the three rounds, filled by setFakedRefreshHeader.
     */
    private static final class FakedHeaderViews {
        ImageView firstRound;
        ImageView secondRound;
        ImageView thirdRound;

        private FakedHeaderViews() {
        }
    }

    /**
     * Called from finishRefresh only when the header was still on screen.
     */
    public interface OnRefreshCompleteListener {
        void onRefreshComplete();
    }

    /**
     * onRefresh comes from startRefresh after the state is REFRESHING and the rounds are
     * animating; onLoadMore comes from notifyLoadMore.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
