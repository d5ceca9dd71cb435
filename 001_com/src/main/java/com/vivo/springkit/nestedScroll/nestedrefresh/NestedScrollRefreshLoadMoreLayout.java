/*
 * Hosts a scrollable content view between an optional refresh header and load-more footer,
 * translating the content and moving the header or footer when a drag goes past the content's
 * edge. Drags arrive as nested-scroll callbacks from the content, or as raw touch moves when the
 * touch starts outside the first child. handlePreScroll and onScroll damp each step, update
 * mMoveDistance through transContent and advance mStatus (negative codes for refresh, positive for
 * load-more, 0 at rest). On release onStopNestedScroll starts a spring on the SpringOverScroller,
 * and computeScroll applies its position each frame. onFinishInflate must run first to pick the
 * children and create the scroller, and onLayout sets the rest positions and thresholds.
 */
package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParentHelper;
import fling.effect.ScrollCallback;
import fling.effect.ScrollViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import overscroll.SpringOverScroller;

import java.util.List;

public class NestedScrollRefreshLoadMoreLayout extends LinearLayout {
    /**
     * Raw screen coordinates of the last ACTION_DOWN; every later move is measured from here, so
     * the values stay valid even if this layout moves on screen.
     */
    private float mDownY;
    private float mDownX;
    /**
     * Cumulative deltas from the down point at the previous move event; subtracting the new
     * cumulative delta turns them into a per-event step for onScroll.
     */
    private float mLastDeltaX;
    private float mLastDeltaY;
    /**
     * Scroller position seen on the previous computeScroll frame, used to get the per-frame delta;
     * fling resets it to 0 because each fling starts the scroller at 0.
     */
    private int mLastScrollX;
    private int mLastScrollY;
    private int mContentViewLength;
    protected View mContentView;
    /**
     * Header size along the current axis (height when vertical, width when horizontal), taken from
     * its measured size in layoutChildren.
     */
    private float mRefreshHeaderLength;
    protected View mRefreshHeader;
    /**
     * Laid-out top (vertical) or left (horizontal) of the header at rest; isRefreshHeaderAtStart
     * and isRefreshHeaderMoved compare the header's current getY/getX against it.
     */
    private float mRefreshHeaderPosition;
    /**
     * Positive threshold for the refresh side; layoutChildren raises it to at least the header
     * length, and a target at or beyond it switches to release-to-refresh.
     */
    private float mRefreshHeaderMaxOffset;
    private float mLoadMoreFooterLength;
    protected View mLoadMoreFooter;
    /**
     * Laid-out top or left of the footer at rest, compared against the footer's current position
     * to detect whether it has moved.
     */
    private float mLoadMoreFooterPosition;
    /**
     * Negative threshold for the load-more side; layoutChildren lowers it to at most minus the
     * footer length, so for an 80px footer it is -80 or less.
     */
    private float mLoadMoreFooterMaxOffset;
    /**
     * Current translation applied to the content view; positive values belong to the header side
     * and negative values to the footer side, and 0 means at rest.
     */
    protected float mMoveDistance;
    /**
     * Value of mMoveDistance before the latest transContent call; computeScroll reads its sign
     * when an animation finishes.
     */
    protected float mLastMoveDistance;
    /**
     * Set while the scroller runs an over-scroll after a fling hit the content's edge, or a
     * release spring started by onStopNestedScroll; cleared when the scroller finishes or a new
     * move starts.
     */
    private boolean mIsFlinging;
    private boolean mIsOverScrolling;
    // 0: top, 1: bottom, 2: left, 3: right
    private int mScrollDirection;
    private SpringOverScroller mOverScroller;
    /**
     * Weight of the ratio term in getDampedDistance's divisor.
     */
    private float mDampingCoefficient;
    /**
     * Divisor applied in getOffsetWithOverflow once the header or footer is pulled past its
     * threshold.
     */
    private float mOffsetDivisor;
    /**
     * Multiplier applied to each damped step in onScroll before it is added to mMoveDistance.
     */
    private float mScrollFactor;
    /**
     * When set, onStopNestedScroll springs the content back to 0 even while refreshing or loading
     * more, instead of leaving it where it is.
     */
    private boolean mKeepScrollingOnStop;
    /**
     * Only read through their getters in this class.
     */
    private long mCancelRefreshLoadMoreDuration;
    private long mResetContentViewDuration;
    /**
     * One of the RefreshStatus codes from -4 to 4; setStatus is the single place that writes it
     * and logs each change.
     */
    private int mStatus;
    /**
     * Treated as moved by isRefreshHeaderMoved and isLoadMoreFooterMoved even when the view sits
     * at its rest position; cleared when the scroller finishes.
     */
    private boolean mPendingRelease;
    /**
     * When set, load-more is turned off once the current scroller animation finishes; enabling
     * load-more through setLoadMoreEnabled clears it.
     */
    private boolean mPendingLoadMoreReset;
    private boolean mNeedFooterAlphaAnim;
    private boolean mNeedHeaderAlphaAnim;
    private boolean mNeedReset;
    /**
     * Master switches; isRefreshAvailable and isLoadMoreAvailable also need the matching per-axis
     * flag below and a non-null header or footer.
     */
    private boolean mRefreshEnabled;
    private boolean mLoadMoreEnabled;
    /**
     * Per-axis switches; transContent only applies a positive offset when both refresh axis flags
     * are set, and a negative one when both load-more axis flags are set.
     */
    private boolean mRefreshEnabledVertical;
    private boolean mLoadMoreEnabledVertical;
    private boolean mRefreshEnabledHorizontal;
    private boolean mLoadMoreEnabledHorizontal;
    /**
     * While set and refreshing, onScroll ignores negative steps and handlePreFling consumes flings
     * with negative velocityY.
     */
    private boolean mOverScrollLock;
    private boolean mHasLoadMoreListener;
    /**
     * Exponents and scale that shape the damping curve in getDampedDistance.
     */
    private float mDampingPower;
    private float mDampingScale;
    private float mDampingExponent;
    /**
     * Travel limits per direction, set in onFinishInflate to the screen height or width, or 0 when
     * that direction's flag is off; a limit of 0 leaves drags in that direction undamped.
     */
    private int mVerticalDownLimit;
    private int mVerticalUpLimit;
    private int mHorizontalLeftLimit;
    private int mHorizontalRightLimit;
    /**
     * Scales the scroller's current velocity when startOverScroll hands it to the over-scroll.
     */
    private float mVelocityMultiplier;
    /**
     * When set, a fling heading back toward rest while the content is offset is consumed instead
     * of started.
     */
    private boolean mForbidPreFling;
    /**
     * When set and already loading more, drags and releases leave the status alone and the spring
     * stops at the footer threshold.
     */
    private boolean mAutoLoadMore;
    /**
     * True from the first move after a down until up or cancel; handlePreScroll only forwards a
     * pre-scroll to the outer parent while it is set.
     */
    private boolean mTouchMoving;
    /**
     * Set on down and cleared by the first move, so that move aborts any running animation once.
     */
    private boolean mTouchDown;
    /**
     * Number of move events since the down; after the third, mDirectionLocked stops further
     * intercept requests.
     */
    private int mTouchMoveCount;
    private ScrollCallback mScrollListener;
    private boolean mInterceptEnabled;
    /**
     * Filled by the nested-scrolling helper with how far this view moved in its window during the
     * outer dispatch.
     */
    protected int[] mParentOffsetInWindow;
    private NestedScrollingChildHelper mNestedScrollChildHelper;
    private NestedScrollingParentHelper mNestedScrollParentHelper;
    /**
     * Scratch array the outer parent fills during dispatchNestedPreScroll; its values are added
     * into the caller's consumed array.
     */
    protected int[] mParentConsumed;
    private boolean mNestedScrollEnabled;
    /**
     * When false, dispatchTouchEvent returns true for every event without passing any to children.
     */
    private boolean mTouchEnabled;
    /**
     * Extra ancestors that receive the same disallow-intercept requests as the direct parent.
     */
    private List mParentsToDisallow;
    private boolean mDirectionLocked;
    /**
     * Set when a down lands outside the first child; while set, moves drive onScroll directly and
     * up or cancel runs onStopNestedScroll.
     */
    boolean mTouchInParent;

    /**
     * Sends the same disallow-intercept request to each non-null entry of mParentsToDisallow.
     */
    private void requestParentsDisallowIntercept(boolean disallow) {
        for (ViewParent parent : (List<ViewParent>) this.mParentsToDisallow) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(disallow);
            }
        }
    }

    /**
     * Returns true to consume the fling before the content flings, false to let it go on;
     * onNestedPreFling then also offers it to the outer parent. At rest, a fling toward a side
     * whose flag is off returns false without starting this layout's own fling tracking.
     */
    private boolean handlePreFling(float velocityX, float velocityY) {
        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onNestedPreFling, velocityX = " + velocityX + ", velocityY = " + velocityY + ", moveDistance = " + this.mMoveDistance);
        if (this.mMoveDistance == 0.0F) {
            if (this.isVertical()) {
                if (!this.mRefreshEnabledVertical && velocityY < 0.0F) {
                    return false;
                }

                if (!this.mLoadMoreEnabledVertical && velocityY > 0.0F) {
                    return false;
                }
            } else {
                if (!this.mLoadMoreEnabledHorizontal && velocityX < 0.0F) {
                    return false;
                }

                if (!this.mRefreshEnabledHorizontal && velocityX > 0.0F) {
                    return false;
                }
            }
        }

        // While refreshing with the lock set, a negative vertical fling is swallowed so the header
        // stays put.
        if (this.mOverScrollLock && this.isRefreshAvailable() && velocityY < 0.0F && this.isRefreshing()) {
            return true;
        } else if (this.mIsOverScrolling) {
            LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "PreFling forbidden, Is over scrolling!");
            return true;
        } else {
            if (this.isVertical()) {
                // Same sign for velocity and offset, e.g. offset 40 with velocityY 800, means the
                // fling heads back toward rest; the running spring is aborted before tracking the
                // fling, unless pre-flings are forbidden.
                if (velocityY > 0.0F && this.mMoveDistance > 0.0F || velocityY < 0.0F && this.mMoveDistance < 0.0F) {
                    if (this.mForbidPreFling) {
                        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "PreFling forbidden!");
                        return true;
                    }

                    this.abortScroll();
                }
            } else if (velocityX > 0.0F && this.mMoveDistance > 0.0F || velocityX < 0.0F && this.mMoveDistance < 0.0F) {
                if (this.mForbidPreFling) {
                    LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "PreFling forbidden!");
                    return true;
                }

                this.abortScroll();
            }

            // Starts this layout's own fling tracking and still returns false, so the content
            // flings too; computeScroll uses the tracked motion to spot when the content reaches
            // its edge.
            this.fling(velocityX, velocityY);
            return false;
        }
    }

    /**
     * Footer offsets are negative, so offset divided by the negative max offset gives a positive
     * fraction: with max -120, offset -60 gives 0.5 and -150 gives 1. A positive offset leaves the
     * alpha unchanged.
     */
    private void updateFooterAlpha(float offset) {
        if (offset == 0.0F) {
            if (this.mLoadMoreFooter.getAlpha() != 0.0F) {
                this.mLoadMoreFooter.setAlpha(0.0F);
            }

            LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "footer alpha: 0");
        } else if (offset < 0.0F) {
            if (offset < this.mLoadMoreFooterMaxOffset) {
                if (this.mLoadMoreFooter.getAlpha() != 1.0F) {
                    this.mLoadMoreFooter.setAlpha(1.0F);
                }
                return;
            }

            float alpha = offset / this.mLoadMoreFooterMaxOffset;
            if (alpha < 0.0F) {
                alpha = 0.0F;
            }

            if (alpha > 1.0F) {
                alpha = 1.0F;
            }

            this.mLoadMoreFooter.setAlpha(alpha);
            LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "footer alpha: " + alpha);
        }
    }

    /**
     * Mirror of updateFooterAlpha for positive header offsets: with max 120, offset 30 gives 0.25,
     * anything above 120 gives 1, and 0 hides the header.
     */
    private void updateHeaderAlpha(float offset) {
        if (offset == 0.0F) {
            if (this.mRefreshHeader.getAlpha() != 0.0F) {
                this.mRefreshHeader.setAlpha(0.0F);
            }

            LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "header alpha: 0");
        } else if (offset > 0.0F) {
            if (offset > this.mRefreshHeaderMaxOffset) {
                if (this.mRefreshHeader.getAlpha() != 1.0F) {
                    this.mRefreshHeader.setAlpha(1.0F);
                }
                return;
            }

            float alpha = offset / this.mRefreshHeaderMaxOffset;
            if (alpha < 0.0F) {
                alpha = 0.0F;
            }

            if (alpha > 1.0F) {
                alpha = 1.0F;
            }

            this.mRefreshHeader.setAlpha(alpha);
            LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "header alpha: " + alpha);
        }
    }

    /**
     * Positive distances pass only when both refresh axis flags are set and negative ones only
     * when both load-more axis flags are set; 0 always passes, so the content can always return to
     * rest.
     */
    private void transContent(float distance) {
        if (this.mRefreshEnabledHorizontal && this.mRefreshEnabledVertical || !(distance > 0.0F)) {
            if (this.mLoadMoreEnabledHorizontal && this.mLoadMoreEnabledVertical || !(distance < 0.0F)) {
                if (this.isVertical()) {
                    // Offsets past the larger of the two axis limits are dropped, leaving
                    // mMoveDistance and the translation unchanged.
                    if (Math.abs(distance) > Math.max(this.mVerticalUpLimit, this.mVerticalDownLimit)) {
                        return;
                    }
                } else if (Math.abs(distance) > Math.max(this.mHorizontalLeftLimit, this.mHorizontalRightLimit)) {
                    return;
                }

                LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "transContent:" + distance);
                // The previous distance is recorded before overwriting so computeScroll can tell
                // which side the content was on when an animation ends.
                this.mLastMoveDistance = this.mMoveDistance;
                this.mMoveDistance = distance;
                if (this.mContentView != null) {
                    if (this.isVertical()) {
                        this.mContentView.setTranslationY(this.mMoveDistance);
                    } else {
                        this.mContentView.setTranslationX(this.mMoveDistance);
                    }

                    if (this.mScrollListener != null) {
                        this.mScrollListener.onPull(this.mMoveDistance);
                    }
                }
            }
        }
    }

    /**
     * Handles only zero or negative offsets while load-more is available. Up to the threshold the
     * footer follows the offset directly; past it the offset goes through getOffsetWithOverflow,
     * e.g. max -120, divisor 2 and offset -200 give (-200 - 120) / 2 = -160.
     */
    private void transFooterByScroll(float offset) {
        if (this.isLoadMoreAvailable() && !(offset > 0.0F)) {
            if (this.isVertical()) {
                if (Math.abs(offset) > Math.max(this.mVerticalUpLimit, this.mVerticalDownLimit)) {
                    return;
                }
            } else if (Math.abs(offset) > Math.max(this.mHorizontalLeftLimit, this.mHorizontalRightLimit)) {
                return;
            }

            if (this.mNeedFooterAlphaAnim) {
                this.updateFooterAlpha(offset);
            }

            // Because both values are negative, greater than the max offset means not yet past the
            // threshold: -90 is greater than -120.
            if (offset > this.mLoadMoreFooterMaxOffset) {
                if (this.isVertical()) {
                    this.mLoadMoreFooter.setTranslationY(offset);
                } else {
                    this.mLoadMoreFooter.setTranslationX(offset);
                }

                if (this.mHasLoadMoreListener) {
                    if (this.mAutoLoadMore && !this.isLoadingMore() && !this.isStatusDefault()) {
                        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "transFooter onAutoLoadMore distances = " + offset);
                        this.setStatus(3);
                        throw null;
                    }

                    throw null;
                }
            } else {
                float overflowOffset = this.getOffsetWithOverflow(offset);
                if (this.isVertical()) {
                    this.mLoadMoreFooter.setTranslationY(overflowOffset);
                } else {
                    this.mLoadMoreFooter.setTranslationX(overflowOffset);
                }

                if (this.mHasLoadMoreListener) {
                    if (this.mAutoLoadMore && !this.isLoadingMore() && !this.isStatusDefault()) {
                        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "transFooter onAutoLoadMore MaxOffset");
                        this.setStatus(3);
                        throw null;
                    }

                    throw null;
                }
            }
        }
    }

    /**
     * Same banding as transFooterByScroll, but past the threshold the footer only moves when the
     * status is default, and that case switches the status to loading more.
     */
    private void transFooterByFling(float offset) {
        if (this.isLoadMoreAvailable() && !(offset > 0.0F)) {
            if (this.isVertical()) {
                if (Math.abs(offset) > Math.max(this.mVerticalUpLimit, this.mVerticalDownLimit)) {
                    return;
                }
            } else if (Math.abs(offset) > Math.max(this.mHorizontalLeftLimit, this.mHorizontalRightLimit)) {
                return;
            }

            if (this.mNeedFooterAlphaAnim) {
                this.updateFooterAlpha(offset);
            }

            if (offset > this.mLoadMoreFooterMaxOffset) {
                if (this.isVertical()) {
                    this.mLoadMoreFooter.setTranslationY(offset);
                } else {
                    this.mLoadMoreFooter.setTranslationX(offset);
                }

                if (this.mHasLoadMoreListener) {
                    LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "transFooterByFling(): onMove distance = " + offset);
                    throw null;
                }
            } else if (RefreshStatus.isDefaultStatus(this.mStatus)) {
                float overflowOffset = this.getOffsetWithOverflow(offset);
                if (this.isVertical()) {
                    this.mLoadMoreFooter.setTranslationY(overflowOffset);
                } else {
                    this.mLoadMoreFooter.setTranslationX(overflowOffset);
                }

                this.setStatus(3);
                if (this.mHasLoadMoreListener) {
                    LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "transFooterByFling(): onLoadMore");
                    throw null;
                }
            }
        }
    }

    /**
     * Header counterpart of transFooterByScroll: only zero or positive offsets with refresh
     * available are handled, after the same limit check and optional fade.
     */
    private void transHeaderByScroll(float offset) {
        if (this.isRefreshAvailable() && !(offset < 0.0F)) {
            if (this.isVertical()) {
                if (Math.abs(offset) > Math.max(this.mVerticalUpLimit, this.mVerticalDownLimit)) {
                    return;
                }
            } else if (Math.abs(offset) > Math.max(this.mHorizontalLeftLimit, this.mHorizontalRightLimit)) {
                return;
            }

            if (this.mNeedHeaderAlphaAnim) {
                this.updateHeaderAlpha(offset);
            }

            if (offset < this.mRefreshHeaderMaxOffset) {
                throw null;
            }

            this.getOffsetWithOverflow(offset);
            throw null;
        }
    }

    /**
     * Header counterpart of transFooterByFling, with the same limit check and optional fade.
     */
    private void transHeaderByFling(float offset) {
        if (this.isRefreshAvailable() && !(offset < 0.0F)) {
            if (this.isVertical()) {
                if (Math.abs(offset) > Math.max(this.mVerticalUpLimit, this.mVerticalDownLimit)) {
                    return;
                }
            } else if (Math.abs(offset) > Math.max(this.mHorizontalLeftLimit, this.mHorizontalRightLimit)) {
                return;
            }

            if (this.mNeedHeaderAlphaAnim) {
                this.updateHeaderAlpha(offset);
            }

            if (offset < this.mRefreshHeaderMaxOffset) {
                throw null;
            }

            this.getOffsetWithOverflow(offset);
            throw null;
        }
    }

    /**
     * Divides a drag step by a factor that grows with how far the content is already offset
     * relative to the limit for that direction; the result is truncated toward zero. Example with
     * coefficient 1, exponent 1, scale 1, power 2, limit 1000 and offset 500: ratio 0.5, factor
     * 0.5 + 1.5² = 2.75, so a step of 30 becomes 10.
     */
    private float getDampedDistance(float distance) {
        float limit;
        if (this.isVertical()) {
            if (distance > 0.0F) {
                limit = (float) this.mVerticalDownLimit;
            } else {
                limit = (float) this.mVerticalUpLimit;
            }
        } else if (distance > 0.0F) {
            limit = (float) this.mHorizontalLeftLimit;
        } else {
            limit = (float) this.mHorizontalRightLimit;
        }

        // A zero limit means that direction's flag was off in onFinishInflate, and the step passes
        // through undamped.
        if (limit == 0.0F) {
            return distance;
        } else {
            float ratio = Math.abs(this.mMoveDistance) / limit;
            float power = (float) Math.pow(1.0F + ratio, this.mDampingPower);
            float damping = this.mDampingCoefficient * (float) Math.pow(ratio, this.mDampingExponent) + this.mDampingScale * power;
            return (float) (int) (distance / damping);
        }
    }

    /**
     * Maps an offset past the threshold by adding the side's max offset and dividing by
     * mOffsetDivisor; e.g. header max 120, divisor 2 and offset 200 give 160. Zero is returned as
     * is so rest stays at 0.
     */
    private float getOffsetWithOverflow(float offset) {
        if (offset == 0.0F) {
            return offset;
        } else {
            if (offset > 0.0F) {
                offset = (offset + this.mRefreshHeaderMaxOffset) / this.mOffsetDivisor;
            } else {
                offset = (offset + this.mLoadMoreFooterMaxOffset) / this.mOffsetDivisor;
            }

            return offset;
        }
    }

    /**
     * Takes the scroller's current fling velocity, scales it by mVelocityMultiplier and hands it,
     * negated, to an over-scroll on the matching axis. For the bottom or right direction the
     * footer's max offset is used when load-more is available, otherwise 0. The offset argument is
     * only logged.
     */
    private void startOverScroll(int direction, float offset) {
        int velocity;
        if (this.isVertical()) {
            velocity = (int) (this.mOverScroller.getCurrVelocityY() * this.mVelocityMultiplier);
            LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "overScroll offset= " + offset + " velocity= " + velocity + ", orientation= " + direction);
            if (direction == 0) {
                throw null;
            }

            if (direction == 1) {
                if (this.isLoadMoreAvailable()) {
                    if (this.mHasLoadMoreListener) {
                        throw null;
                    }

                    this.mOverScroller.overScrollY(0, (int) this.mLoadMoreFooterMaxOffset, -velocity);
                } else {
                    this.mOverScroller.overScrollY(0, 0, -velocity);
                }
            }
        } else {
            velocity = (int) (this.mOverScroller.getCurrVelocityX() * this.mVelocityMultiplier);
            LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "overScroll offset= " + offset + " velocity= " + velocity + ", orientation= " + direction);
            if (direction == 2) {
                throw null;
            }

            if (direction == 3) {
                if (this.isLoadMoreAvailable()) {
                    if (this.mHasLoadMoreListener) {
                        throw null;
                    }

                    this.mOverScroller.overScrollX(0, (int) this.mLoadMoreFooterMaxOffset, -velocity);
                } else {
                    this.mOverScroller.overScrollX(0, 0, -velocity);
                }
            }
        }

        // Schedules the next frame so computeScroll picks up the new animation.
        this.postInvalidateOnAnimation();
    }

    /**
     * Hook called by onScroll with each new target offset; it does nothing here.
     */
    private void onDistanceChanged(float distance) {
    }

    /**
     * Hit-tests only the first child, which is the header when three children are present; y is
     * shifted by the vertical scroll, x is used as is.
     */
    private boolean isTouchInChild(int x, int y) {
        int childCount = this.getChildCount();
        boolean inChild = false;
        if (childCount > 0) {
            int scrollY = this.getScrollY();
            View child = this.getChildAt(0);
            if (y >= child.getTop() - scrollY && y < child.getBottom() - scrollY && x >= child.getLeft() && x < child.getRight()) {
                inChild = true;
            }
        }

        return inChild;
    }

    /**
     * Creates the scroller once, with its spring turned off; later calls keep the existing
     * instance.
     */
    private void initOverScroller() {
        if (this.mOverScroller == null) {
            this.mOverScroller = new SpringOverScroller(this.getContext());
            this.mOverScroller.setSpringEnabled(false);
        }
    }

    /**
     * With one child it is the content; with two, a RefreshHeader first means header plus content,
     * otherwise content plus an optional LoadMoreFooter; with three, header, content and footer,
     * each dropped to null if not the expected type. Zero or more than three children, or a
     * content that is missing, a NonScrollView, a header or a footer, throws.
     */
    private void initViews() {
        int childCount = this.getChildCount();
        if (childCount <= 0) {
            throw new RuntimeException("NestedScrollRefreshLoadMoreLayout至少包含1个子view!");
        } else if (childCount > 3) {
            throw new RuntimeException("NestedScrollRefreshLoadMoreLayout最多支持3个子View!");
        } else {
            if (childCount == 1) {
                this.mContentView = this.getChildAt(0);
            } else if (childCount == 2) {
                View firstChild = this.getChildAt(0);
                if (firstChild instanceof RefreshHeader) {
                    this.mRefreshHeader = firstChild;
                    this.mContentView = this.getChildAt(1);
                } else {
                    this.mContentView = firstChild;
                    this.mLoadMoreFooter = this.getChildAt(1);
                    if (!(this.mLoadMoreFooter instanceof LoadMoreFooter)) {
                        this.mLoadMoreFooter = null;
                    }
                }
            } else {
                this.mRefreshHeader = this.getChildAt(0);
                this.mContentView = this.getChildAt(1);
                this.mLoadMoreFooter = this.getChildAt(2);
                if (!(this.mRefreshHeader instanceof RefreshHeader)) {
                    this.mRefreshHeader = null;
                }

                if (!(this.mLoadMoreFooter instanceof LoadMoreFooter)) {
                    this.mLoadMoreFooter = null;
                }
            }

            if (this.mContentView == null || this.mContentView instanceof NonScrollView || this.mContentView instanceof RefreshHeader || this.mContentView instanceof LoadMoreFooter) {
                throw new RuntimeException("NestedScrollRefreshLoadMoreLayout必须包含一个可滑动view");
            } else {
                if (this.mRefreshHeader == null || !(this.mRefreshHeader instanceof RefreshHeader)) {
                    LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "refresh header is null, refresh disabled!");
                }

                if (this.mLoadMoreFooter == null || !(this.mLoadMoreFooter instanceof LoadMoreFooter)) {
                    LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "load more header is null, load more disabled!");
                }

                if (this.mContentView != null) {
                    // Content scroll changes are forwarded to mScrollListener, checked per event,
                    // so a listener set later still receives them.
                    this.mContentView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            if (NestedScrollRefreshLoadMoreLayout.this.mScrollListener != null) {
                                NestedScrollRefreshLoadMoreLayout.this.mScrollListener.onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * True when load-more is available and the footer sits exactly at its laid-out position;
     * getY/getX include translation, so any footer offset makes this false.
     */
    private boolean isLoadMoreFooterAtEnd() {
        if (this.isVertical()) {
            return this.isLoadMoreAvailable() && this.mLoadMoreFooter.getY() == this.mLoadMoreFooterPosition;
        } else {
            return this.isLoadMoreAvailable() && this.mLoadMoreFooter.getX() == this.mLoadMoreFooterPosition;
        }
    }

    /**
     * Also true while mPendingRelease is set, even when the footer is back at rest.
     */
    private boolean isLoadMoreFooterMoved() {
        if (this.isVertical()) {
            return this.isLoadMoreAvailable() && (this.mLoadMoreFooter.getY() != this.mLoadMoreFooterPosition || this.mPendingRelease);
        } else {
            return this.isLoadMoreAvailable() && (this.mLoadMoreFooter.getX() != this.mLoadMoreFooterPosition || this.mPendingRelease);
        }
    }

    private boolean isRefreshHeaderAtStart() {
        if (this.isVertical()) {
            return this.isRefreshAvailable() && this.mRefreshHeader.getY() == this.mRefreshHeaderPosition;
        } else {
            return this.isRefreshAvailable() && this.mRefreshHeader.getX() == this.mRefreshHeaderPosition;
        }
    }

    private boolean isRefreshHeaderMoved() {
        if (this.isVertical()) {
            return this.isRefreshAvailable() && (this.mRefreshHeader.getY() != this.mRefreshHeaderPosition || this.mPendingRelease);
        } else {
            return this.isRefreshAvailable() && (this.mRefreshHeader.getX() != this.mRefreshHeaderPosition || this.mPendingRelease);
        }
    }

    /**
     * Places the header just before the leading edge (top or left minus its length) and the footer
     * just past the trailing edge, so both stay out of view until translated, and puts the content
     * at padding plus margin. Thresholds are widened to the measured sizes: a 150px header with
     * max offset 100 raises it to 150, an 80px footer with max -50 lowers it to -80.
     */
    private void layoutChildren() {
        int measuredWidth = this.getMeasuredWidth();
        int measuredHeight = this.getMeasuredHeight();
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingRight = this.getPaddingRight();
        int paddingBottom = this.getPaddingBottom();
        View child;
        if (this.mRefreshHeader != null) {
            child = this.mRefreshHeader;
            if (this.isVertical()) {
                this.mRefreshHeaderLength = (float) child.getMeasuredHeight();
            } else {
                this.mRefreshHeaderLength = (float) child.getMeasuredWidth();
            }

            LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "mRefreshHeaderLength: " + this.mRefreshHeaderLength);
            if (this.mRefreshHeaderMaxOffset < this.mRefreshHeaderLength) {
                this.mRefreshHeaderMaxOffset = this.mRefreshHeaderLength;
            }

            ViewGroup.MarginLayoutParams headerParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int left;
            int top;
            if (this.isVertical()) {
                left = headerParams.leftMargin + paddingLeft;
                top = (int) ((float) (headerParams.topMargin + paddingTop) - this.mRefreshHeaderLength);
            } else {
                left = (int) ((float) (headerParams.leftMargin + paddingLeft) - this.mRefreshHeaderLength);
                top = headerParams.topMargin + paddingTop;
            }

            int right = left + child.getMeasuredWidth();
            int bottom = top + child.getMeasuredHeight();
            if (this.isVertical()) {
                // Stored so the header's rest position can be compared later; vertical layouts
                // keep top, horizontal ones keep left.
                this.mRefreshHeaderPosition = (float) top;
            } else {
                this.mRefreshHeaderPosition = (float) left;
            }

            child.layout(left, top, right, bottom);
        }

        if (this.mContentView != null) {
            child = this.mContentView;
            if (this.isVertical()) {
                this.mContentViewLength = child.getMeasuredHeight();
            } else {
                this.mContentViewLength = child.getMeasuredWidth();
            }

            LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "mContentViewLength: " + this.mContentViewLength);
            ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int left = contentParams.leftMargin + paddingLeft;
            int top = contentParams.topMargin + paddingTop;
            int right = left + child.getMeasuredWidth();
            int bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
            // Raised above header and footer so it is drawn over them where they overlap.
            this.mContentView.bringToFront();
        }

        if (this.mLoadMoreFooter != null) {
            child = this.mLoadMoreFooter;
            if (this.isVertical()) {
                this.mLoadMoreFooterLength = (float) child.getMeasuredHeight();
            } else {
                this.mLoadMoreFooterLength = (float) child.getMeasuredWidth();
            }

            LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "mLoadMoreFooterLength: " + this.mLoadMoreFooterLength);
            if (this.mLoadMoreFooterMaxOffset > -this.mLoadMoreFooterLength) {
                this.mLoadMoreFooterMaxOffset = -this.mLoadMoreFooterLength;
            }

            ViewGroup.MarginLayoutParams footerParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int bottom;
            int right;
            if (this.isVertical()) {
                bottom = (int) ((float) (measuredHeight - paddingBottom - footerParams.bottomMargin) + this.mLoadMoreFooterLength);
                right = measuredWidth - paddingRight - footerParams.rightMargin;
            } else {
                bottom = measuredHeight - paddingBottom - footerParams.bottomMargin;
                right = (int) ((float) (measuredWidth - paddingRight - footerParams.rightMargin) + this.mLoadMoreFooterLength);
            }

            int left = right - child.getMeasuredWidth();
            int top = bottom - child.getMeasuredHeight();
            if (this.isVertical()) {
                this.mLoadMoreFooterPosition = (float) top;
            } else {
                this.mLoadMoreFooterPosition = (float) left;
            }

            child.layout(left, top, right, bottom);
        }
    }

    /**
     * Starts an unbounded fling from 0 on the current axis only, so the scroller never clamps it
     * and computeScroll can watch each frame's delta for the content's edge.
     */
    private void fling(float velocityX, float velocityY) {
        if (this.isVertical()) {
            this.mLastScrollY = 0;
            this.mOverScroller.fling(0, 0, 0, (int) velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        } else {
            this.mLastScrollX = 0;
            this.mOverScroller.fling(0, 0, (int) velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }

        this.invalidate();
    }

    /**
     * Runs before the content scrolls, first taking back any existing offset so the content
     * returns to rest before it scrolls itself. Vertical and horizontal branches are the same with
     * dy and dx swapped. A step larger than the offset is split: the offset's share is consumed
     * here and the remainder is offered to the outer parent.
     */
    private void handlePreScroll(int dx, int dy, int[] consumed) {
        if (this.isVertical()) {
            if (dy > 0 && this.mMoveDistance > 0.0F) {
                float delta = (float) dy;
                // Example: offset 30 and dy 50 consume 30, move the content to 0 and pass the
                // remaining 20 upward.
                if (delta > this.mMoveDistance) {
                    consumed[1] = (int) (consumed[1] + this.mMoveDistance);
                    if (this.isRefreshAvailable()) {
                        this.transHeaderByScroll(0.0F);
                        this.setStatus(0);
                        throw null;
                    }

                    float remaining = delta - this.mMoveDistance;
                    this.transContent(0.0F);
                    if (this.mNestedScrollChildHelper.dispatchNestedPreScroll(dx, (int) remaining, this.mParentConsumed, this.mParentOffsetInWindow)) {
                        consumed[0] += this.mParentConsumed[0];
                        consumed[1] += this.mParentConsumed[1];
                    }
                    return;
                }

                // The whole step is consumed here; e.g. offset 80 and dy 10 give a new offset of
                // 70.
                consumed[1] += dy;
                if (this.isRefreshAvailable()) {
                    float step = -dy;
                    this.transHeaderByScroll(this.mMoveDistance + step);
                    float moveDistance = this.mMoveDistance;
                    // The new offset decides the status: above the header threshold is
                    // release-to-refresh, between 0 and the threshold is swiping-to-refresh.
                    if (step + moveDistance > this.mRefreshHeaderMaxOffset) {
                        this.setStatus(-2);
                    } else {
                        if (!(step + moveDistance > 0.0F)) {
                            this.setStatus(0);
                            throw null;
                        }

                        this.setStatus(-1);
                    }
                }

                // The header and status are updated before the content moves, and only the other
                // axis is offered to the outer parent because this axis was fully consumed.
                this.transContent(-dy + this.mMoveDistance);
                if (this.mNestedScrollChildHelper.dispatchNestedPreScroll(dx, 0, this.mParentConsumed, this.mParentOffsetInWindow)) {
                    consumed[0] += this.mParentConsumed[0];
                }
                return;
            }

            // Footer side: both values negative. Example: offset -40 and dy -60 consume -40, move
            // the content to 0 and pass the remaining -20 upward.
            if (dy < 0 && this.mMoveDistance < 0.0F) {
                float delta = (float) dy;
                if (delta < this.mMoveDistance) {
                    consumed[1] = (int) (consumed[1] + this.mMoveDistance);
                    if (this.isLoadMoreAvailable()) {
                        this.transFooterByScroll(0.0F);
                        this.setStatus(0);
                        if (this.mHasLoadMoreListener) {
                            throw null;
                        }
                    }

                    float remaining = delta - this.mMoveDistance;
                    this.transContent(0.0F);
                    if (this.mNestedScrollChildHelper.dispatchNestedPreScroll(dx, (int) remaining, this.mParentConsumed, this.mParentOffsetInWindow)) {
                        consumed[0] += this.mParentConsumed[0];
                        consumed[1] += this.mParentConsumed[1];
                    }
                    return;
                }

                consumed[1] += dy;
                if (this.isLoadMoreAvailable()) {
                    float step = -dy;
                    this.transFooterByScroll(this.mMoveDistance + step);
                    // While auto load-more is already loading, the status is left as is so the
                    // loading state is not downgraded by the drag.
                    if (this.mAutoLoadMore && this.isLoadingMore()) {
                        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onPreScroll mStatus:" + this.mStatus + ", AutoLoadMore not change status");
                    } else {
                        float moveDistance = this.mMoveDistance;
                        // Below the negative threshold means release-to-load-more, between it and
                        // 0 means swiping-to-load-more, and reaching 0 or above returns to
                        // default.
                        if (step + moveDistance < this.mLoadMoreFooterMaxOffset) {
                            this.setStatus(2);
                        } else if (step + moveDistance < 0.0F) {
                            this.setStatus(1);
                        } else {
                            this.setStatus(0);
                            if (this.mHasLoadMoreListener) {
                                throw null;
                            }
                        }
                    }
                }

                this.transContent(-dy + this.mMoveDistance);
                if (this.mNestedScrollChildHelper.dispatchNestedPreScroll(dx, 0, this.mParentConsumed, this.mParentOffsetInWindow)) {
                    consumed[0] += this.mParentConsumed[0];
                }
                return;
            }

            // With no offset, only positive steps during an active touch move are offered to the
            // outer parent first, and only when nested scrolling is enabled.
            if (this.mNestedScrollEnabled && this.mTouchMoving && dy > 0 && this.mNestedScrollChildHelper.dispatchNestedPreScroll(dx, dy, this.mParentConsumed, this.mParentOffsetInWindow)) {
                consumed[0] += this.mParentConsumed[0];
                consumed[1] += this.mParentConsumed[1];
            }
        } else {
            // Horizontal mirror of the vertical branch, using dx and consumed[0].
            if (dx > 0 && this.mMoveDistance > 0.0F) {
                float delta = (float) dx;
                if (delta > this.mMoveDistance) {
                    consumed[0] = (int) (consumed[0] + this.mMoveDistance);
                    if (this.isRefreshAvailable()) {
                        this.transHeaderByScroll(0.0F);
                        this.setStatus(0);
                        throw null;
                    }

                    float remaining = delta - this.mMoveDistance;
                    this.transContent(0.0F);
                    if (this.mNestedScrollChildHelper.dispatchNestedPreScroll((int) remaining, dy, this.mParentConsumed, this.mParentOffsetInWindow)) {
                        consumed[0] += this.mParentConsumed[0];
                        consumed[1] += this.mParentConsumed[1];
                    }
                    return;
                }

                consumed[0] += dx;
                if (this.isRefreshAvailable()) {
                    float step = -dx;
                    this.transHeaderByScroll(this.mMoveDistance + step);
                    float moveDistance = this.mMoveDistance;
                    if (step + moveDistance > this.mRefreshHeaderMaxOffset) {
                        this.setStatus(-2);
                    } else {
                        if (!(step + moveDistance > 0.0F)) {
                            this.setStatus(0);
                            throw null;
                        }

                        this.setStatus(-1);
                    }
                }

                this.transContent(-dx + this.mMoveDistance);
                if (this.mNestedScrollChildHelper.dispatchNestedPreScroll(0, dy, this.mParentConsumed, this.mParentOffsetInWindow)) {
                    consumed[1] += this.mParentConsumed[1];
                }
                return;
            }

            // Footer side on the horizontal axis, mirroring the vertical footer branch.
            if (dx < 0 && this.mMoveDistance < 0.0F) {
                float delta = (float) dx;
                if (delta < this.mMoveDistance) {
                    consumed[0] = (int) (consumed[0] + this.mMoveDistance);
                    if (this.isLoadMoreAvailable()) {
                        this.transFooterByScroll(0.0F);
                        this.setStatus(0);
                        if (this.mHasLoadMoreListener) {
                            throw null;
                        }
                    }

                    float remaining = delta - this.mMoveDistance;
                    this.transContent(0.0F);
                    // As in the vertical branch, the outer parent reports into mParentConsumed,
                    // which is then added to the caller's consumed array.
                    if (this.mNestedScrollChildHelper.dispatchNestedPreScroll((int) remaining, dy, this.mParentConsumed, this.mParentOffsetInWindow)) {
                        consumed[0] += this.mParentConsumed[0];
                        consumed[1] += this.mParentConsumed[1];
                    }
                    return;
                }

                consumed[0] += dx;
                if (this.isLoadMoreAvailable()) {
                    float step = -dx;
                    this.transFooterByScroll(this.mMoveDistance + step);
                    if (this.mAutoLoadMore && this.isLoadingMore()) {
                        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onPreScroll mStatus:" + this.mStatus + ", AutoLoadMore not change status");
                    } else {
                        float moveDistance = this.mMoveDistance;
                        if (step + moveDistance < this.mLoadMoreFooterMaxOffset) {
                            this.setStatus(2);
                        } else if (step + moveDistance < 0.0F) {
                            this.setStatus(1);
                        } else {
                            this.setStatus(0);
                            if (this.mHasLoadMoreListener) {
                                throw null;
                            }
                        }
                    }
                }

                this.transContent(-dx + this.mMoveDistance);
                if (this.mNestedScrollChildHelper.dispatchNestedPreScroll(0, dy, this.mParentConsumed, this.mParentOffsetInWindow)) {
                    consumed[1] += this.mParentConsumed[1];
                }
                return;
            }

            // Horizontal counterpart of the forwarding rule above, for positive dx only.
            if (this.mNestedScrollEnabled && this.mTouchMoving && dx > 0 && this.mNestedScrollChildHelper.dispatchNestedPreScroll(dx, dy, this.mParentConsumed, this.mParentOffsetInWindow)) {
                consumed[0] += this.mParentConsumed[0];
                consumed[1] += this.mParentConsumed[1];
            }
        }
    }

    /**
     * Adds one damped, scaled step to the current offset and routes it to the refresh or load-more
     * side. Example: offset 0, step 40 damped to 20 with scroll factor 1 gives target 20. A zero
     * step returns at once.
     */
    private void onScroll(float distance) {
        if (distance == 0.0F) {
            return;
        }

        if (this.mOverScrollLock && this.isRefreshAvailable() && distance < 0.0F && this.isRefreshing()) {
            LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onScroll: return");
            return;
        }

        float target = this.mMoveDistance + this.getDampedDistance(distance) * this.mScrollFactor;
        // From the default status, a negative target with load-more available moves into
        // swiping-to-load-more.
        if (RefreshStatus.isDefaultStatus(this.mStatus)) {
            if (this.isRefreshAvailable() && target > 0.0F) {
                LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "distance > 0 onScroll mStatus:" + this.mStatus + ", case of isStatusDefault will call " + "mRefreshCallback.onPrepare()");
                throw null;
            }

            if (this.isLoadMoreAvailable() && target < 0.0F) {
                LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "distance < 0 onScroll mStatus:" + this.mStatus + ", case of isStatusDefault will call " + "mLoadMoreCallback.onPrepare()");
                if (this.mHasLoadMoreListener) {
                    throw null;
                }

                this.setStatus(1);
            }
        }

        // Once in release-to-refresh or release-to-load-more, the status is kept even if the
        // target falls back under the threshold; only the swiping states are re-evaluated.
        if (this.isRefreshAvailable() && RefreshStatus.isRefreshStatus(this.mStatus)) {
            if (!RefreshStatus.isReleaseToRefreshStatus(this.mStatus)) {
                if (target >= this.mRefreshHeaderMaxOffset) {
                    LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onScroll mStatus:" + this.mStatus + "--> STATUS.STATUS_RELEASE_TO_REFRESH");
                    this.setStatus(-2);
                } else {
                    LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onScroll mStatus:" + this.mStatus + "--> STATUS.STATUS_SWIPING_TO_REFRESH");
                    this.setStatus(-1);
                }
            }

            this.transHeaderByScroll(target);
        } else if (this.isLoadMoreAvailable() && RefreshStatus.isLoadMoreStatus(this.mStatus)) {
            if (!RefreshStatus.isReleaseToLoadMoreStatus(this.mStatus)) {
                if (this.mAutoLoadMore && this.isLoadingMore()) {
                    LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onScroll mStatus:" + this.mStatus + ", AutoLoadMore not change status");
                } else if (target <= this.mLoadMoreFooterMaxOffset) {
                    LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onScroll mStatus:" + this.mStatus + "--> STATUS.STATUS_RELEASE_TO_LOAD_MORE");
                    this.setStatus(2);
                } else {
                    LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onScroll mStatus:" + this.mStatus + "--> STATUS.STATUS_SWIPING_TO_LOAD_MORE");
                    this.setStatus(1);
                }
            }

            this.transFooterByScroll(target);
        }

        // The content moves last; if transContent rejects the target, mMoveDistance keeps its old
        // value.
        this.onDistanceChanged(target);
        this.transContent(target);
    }

    /**
     * Directions 0 and 2 move the header, 1 and 3 the footer, and -1 or other values move only the
     * content; the content always follows the offset.
     */
    private void transByDirection(float offset) {
        switch (this.mScrollDirection) {
            case 0:
            case 2:
                this.transHeaderByFling(offset);
                break;
            case 1:
            case 3:
                this.transFooterByFling(offset);
                break;
            default:
                break;
        }

        this.transContent(offset);
    }

    /**
     * Marks the over-scroll and records its direction before starting it, so computeScroll's next
     * frame takes the over-scroll path; delta is only passed on to be logged.
     */
    private void startOverScrolling(int delta, int direction) {
        this.mIsOverScrolling = true;
        this.mScrollDirection = direction;
        this.startOverScroll(direction, (float) delta);
    }

    /**
     * Enabling load-more cancels a pending disable; returns this for chaining.
     */
    public NestedScrollRefreshLoadMoreLayout setLoadMoreEnabled(boolean enabled) {
        this.mLoadMoreEnabled = enabled;
        if (enabled) {
            this.mPendingLoadMoreReset = false;
        }

        return this;
    }

    /**
     * Stops only a running animation; a missing or finished scroller is left alone.
     */
    protected void abortScroll() {
        if (this.mOverScroller != null && !this.mOverScroller.isFinished()) {
            this.mOverScroller.abortAnimation();
        }
    }

    /**
     * Each frame advances the scroller and compares its position with the previous frame. A frame
     * moving past an edge the content can no longer scroll toward, with the offset at 0 or already
     * on that side, starts an over-scroll in that direction. During an over-scroll the scroller
     * position is the absolute offset applied to the header or footer and the content. invalidate
     * keeps frames coming until the scroller stops.
     */
    @Override
    public void computeScroll() {
        if (this.mOverScroller != null && !this.mOverScroller.isFinished() && this.mOverScroller.computeScrollOffset()) {
            if (this.isVertical()) {
                int currY = this.mOverScroller.getCurrY();
                int delta = currY - this.mLastScrollY;
                this.mLastScrollY = currY;
                // A negative delta means motion toward the top; with the content unable to scroll
                // up and the offset at 0 or above, the over-scroll runs in direction 0.
                if (!this.mIsOverScrolling && delta < 0 && this.mMoveDistance >= 0.0F && !ScrollViewUtils.canScrollUp(this.mContentView)) {
                    this.startOverScrolling(delta, 0);
                } else if (!this.mIsOverScrolling && delta > 0 && this.mMoveDistance <= 0.0F && !ScrollViewUtils.canScrollDown(this.mContentView)) {
                    this.startOverScrolling(delta, 1);
                } else if (this.mIsFlinging) {
                    if (this.isLoadMoreFooterMoved()) {
                        this.transFooterByScroll((float) currY);
                    }
                } else if (this.mIsOverScrolling) {
                    if (this.isRefreshHeaderMoved()) {
                        this.transHeaderByScroll((float) currY);
                    } else if (this.isLoadMoreFooterMoved()) {
                        this.transFooterByScroll((float) currY);
                    }

                    this.transByDirection((float) currY);
                }
            } else {
                int currX = this.mOverScroller.getCurrX();
                int delta = currX - this.mLastScrollX;
                this.mLastScrollX = currX;
                if (!this.mIsOverScrolling && delta < 0 && this.mMoveDistance >= 0.0F && !ScrollViewUtils.canScrollLeft(this.mContentView)) {
                    this.startOverScrolling(delta, 2);
                } else if (!this.mIsOverScrolling && delta > 0 && this.mMoveDistance <= 0.0F && !ScrollViewUtils.canScrollRight(this.mContentView)) {
                    this.startOverScrolling(delta, 3);
                } else if (this.mIsFlinging) {
                    if (this.isLoadMoreFooterMoved()) {
                        this.transFooterByScroll((float) currX);
                    }
                } else if (this.mIsOverScrolling) {
                    if (this.isRefreshHeaderMoved()) {
                        this.transHeaderByScroll((float) currX);
                    } else if (this.isLoadMoreFooterMoved()) {
                        this.transFooterByScroll((float) currX);
                    }

                    this.transByDirection((float) currX);
                }
            }

            this.invalidate();
        } else {
            // Once the scroller is done, all animation flags are cleared and any pending load-more
            // disable is applied.
            LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "computeScroll finish! moveDistance: " + this.mMoveDistance + ", lastMoveDistance: " + this.mLastMoveDistance);
            if (this.mIsOverScrolling || this.mIsFlinging) {
                if (this.isRefreshHeaderAtStart() && this.mLastMoveDistance > 0.0F) {
                    throw null;
                }

                if (this.isLoadMoreFooterAtEnd() && this.mHasLoadMoreListener && this.mLastMoveDistance < 0.0F) {
                    throw null;
                }
            }

            this.mPendingRelease = false;
            this.mIsOverScrolling = false;
            this.mIsFlinging = false;
            this.mNeedReset = false;
            if (this.mPendingLoadMoreReset) {
                this.setLoadMoreEnabled(false);
            }
        }
    }

    /**
     * Actions 0, 1, 2 and 3 are down, up, move and cancel. Down resets the per-gesture state; move
     * converts cumulative deltas into steps and settles parent interception; up or cancel releases
     * interception and, for touches that began outside the first child, runs the release path.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!this.mTouchEnabled) {
            return true;
        }

        switch (event.getActionMasked()) {
            case 0:
                this.mTouchDown = true;
                this.mTouchMoveCount = 0;
                this.mDirectionLocked = false;
                this.mScrollDirection = -1;
                this.mDownX = event.getRawX();
                this.mDownY = event.getRawY();
                this.mLastDeltaX = 0.0F;
                this.mLastDeltaY = 0.0F;
                // At rest, a leftover non-default status from an earlier gesture is reset so the
                // new drag starts from default.
                if (this.mMoveDistance == 0.0F) {
                    if (!RefreshStatus.isDefaultStatus(this.mStatus)) {
                        this.setStatus(0);
                    }

                    this.mNeedReset = false;
                }
                break;
            case 1:
            case 3:
                this.mTouchMoving = false;
                if (this.mInterceptEnabled) {
                    // Lets ancestors intercept again once the finger lifts.
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    this.requestParentsDisallowIntercept(false);
                }

                if (this.isRefreshHeaderMoved() && this.mHasLoadMoreListener) {
                    throw null;
                }

                if (this.isLoadMoreFooterMoved() && this.mHasLoadMoreListener) {
                    throw null;
                }

                // Touches that started outside the first child never triggered nested scrolling,
                // so the release spring is run here directly.
                if (this.mTouchInParent) {
                    this.onStopNestedScroll(this.mContentView);
                    this.mTouchInParent = false;
                }
                break;
            case 2:
                // The first move after a down stops any running fling or spring so the finger
                // takes over the offset.
                if (this.mTouchDown) {
                    this.mTouchMoving = true;
                    this.mIsFlinging = false;
                    this.mIsOverScrolling = false;
                    this.resetTouchState();
                }

                float deltaX = event.getRawX() - this.mDownX;
                float deltaY = event.getRawY() - this.mDownY;
                if (this.mTouchInParent) {
                    if (this.isVertical()) {
                        // Example: previous cumulative deltaY 10 and current 25 give a step of
                        // -15.
                        this.onScroll(this.mLastDeltaY - deltaY);
                    } else {
                        this.onScroll(this.mLastDeltaX - deltaX);
                    }
                }

                this.mLastDeltaX = deltaX;
                this.mLastDeltaY = deltaY;
                // Only the first three moves decide interception: vertical layouts block ancestors
                // when vertical motion dominates (dx 5, dy 20 blocks), horizontal layouts when
                // horizontal motion is at least as large.
                if (!this.mDirectionLocked && this.mInterceptEnabled) {
                    ViewParent parent = this.getParent();
                    if (this.isVertical()) {
                        parent.requestDisallowInterceptTouchEvent(Math.abs(deltaX) < Math.abs(deltaY));
                        this.requestParentsDisallowIntercept(Math.abs(deltaX) < Math.abs(deltaY));
                    } else {
                        parent.requestDisallowInterceptTouchEvent(Math.abs(deltaX) >= Math.abs(deltaY));
                        this.requestParentsDisallowIntercept(Math.abs(deltaX) >= Math.abs(deltaY));
                    }
                }

                ++this.mTouchMoveCount;
                if (this.mTouchMoveCount > 2) {
                    this.mDirectionLocked = true;
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    public long getCancelRefreshLoadMoreDuration() {
        return this.mCancelRefreshLoadMoreDuration;
    }

    public String getCurrentStatus() {
        return RefreshStatus.statusToString(this.mStatus);
    }

    /**
     * Negative, and at most minus the footer length after layout.
     */
    public float getLoadMoreFooterMaxOffset() {
        return this.mLoadMoreFooterMaxOffset;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return null;
    }

    public OnRefreshListener getOnRefreshListener() {
        return null;
    }

    public SpringOverScroller getOverScroller() {
        return this.mOverScroller;
    }

    public float getRefreshHeaderMaxOffset() {
        return this.mRefreshHeaderMaxOffset;
    }

    public long getResetContentViewDuration() {
        return this.mResetContentViewDuration;
    }

    public float getScrollFactor() {
        return this.mScrollFactor;
    }

    public float getVelocityMultiplier() {
        return this.mVelocityMultiplier;
    }

    public boolean isStatusDefault() {
        return RefreshStatus.isDefaultStatus(this.mStatus);
    }

    /**
     * Requires the master switch, a footer that passed the type check in initViews, and the flag
     * for the current axis.
     */
    public boolean isLoadMoreAvailable() {
        if (this.isVertical()) {
            return this.mLoadMoreEnabled && this.mLoadMoreFooter != null && this.mLoadMoreEnabledVertical;
        } else {
            return this.mLoadMoreEnabled && this.mLoadMoreFooter != null && this.mLoadMoreEnabledHorizontal;
        }
    }

    public boolean isLoadingMore() {
        return RefreshStatus.isLoadingMoreStatus(this.mStatus);
    }

    /**
     * Requires the master switch, a header that passed the type check in initViews, and the flag
     * for the current axis.
     */
    public boolean isRefreshAvailable() {
        if (this.isVertical()) {
            return this.mRefreshEnabled && this.mRefreshHeader != null && this.mRefreshEnabledVertical;
        } else {
            return this.mRefreshEnabled && this.mRefreshHeader != null && this.mRefreshEnabledHorizontal;
        }
    }

    /**
     * Stops any running scroller animation when the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.abortScroll();
    }

    /**
     * initViews runs first and throws on an invalid child layout, before the scroller is created.
     * Each limit becomes the screen height or width when its direction's flag is set, or 0 when it
     * is not.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initViews();
        this.initOverScroller();
        int screenHeight = ScrollViewUtils.getScreenHeight(this.getContext());
        int screenWidth = ScrollViewUtils.getScreenWidth(this.getContext());
        this.mVerticalUpLimit = this.mRefreshEnabledVertical ? screenHeight : 0;
        this.mVerticalDownLimit = this.mLoadMoreEnabledVertical ? screenHeight : 0;
        this.mHorizontalLeftLimit = this.mLoadMoreEnabledHorizontal ? screenWidth : 0;
        this.mHorizontalRightLimit = this.mRefreshEnabledHorizontal ? screenWidth : 0;
    }

    /**
     * LinearLayout's own pass runs first, then layoutChildren repositions every child and records
     * rest positions and thresholds.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.layoutChildren();
        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "header length: " + this.mRefreshHeaderLength + ", header max offset: " + this.mRefreshHeaderMaxOffset + " --- footer length: " + this.mLoadMoreFooterLength + ", footer max offset: " + this.mLoadMoreFooterMaxOffset);
    }

    /**
     * Each child is also measured against the full parent specs with no space marked used, so the
     * header and footer sizes do not depend on the content's size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = this.getChildCount();
        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onMeasure child count: " + childCount);

        for (int index = 0; index < childCount; ++index) {
            this.measureChildWithMargins(this.getChildAt(index), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    /**
     * Passes the fling on to the outer nested-scrolling parent unchanged.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return this.mNestedScrollChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * This layout's own handling comes first; if it does not consume the fling, the outer parent
     * may.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return this.handlePreFling(velocityX, velocityY) || this.mNestedScrollChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onNestedPreScroll: " + dx + ", " + dy + ", moveDistance: " + this.mMoveDistance);
        this.handlePreScroll(dx, dy, consumed);
    }

    /**
     * The content's leftover scroll is offered to the outer parent first; if it did not scroll,
     * the direct parent is told not to intercept. The leftover plus how far the outer dispatch
     * moved this view in its window then drives onScroll.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onNestedScroll, Consumed = " + dxConsumed + ", " + dyConsumed + ", Unconsumed = " + dxUnconsumed + ", " + dyUnconsumed + ", moveDistance: " + this.mMoveDistance);
        boolean scrolled = this.mNestedScrollChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, this.mParentOffsetInWindow);
        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "scrolled: " + scrolled + ", mParentOffsetInWindow: " + this.mParentOffsetInWindow[0] + ", " + this.mParentOffsetInWindow[1]);
        if (!scrolled) {
            ViewParent parent = this.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        if (this.isVertical()) {
            this.onScroll((float) (dyUnconsumed + this.mParentOffsetInWindow[1]));
        } else {
            this.onScroll((float) (dxUnconsumed + this.mParentOffsetInWindow[0]));
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        this.mNestedScrollParentHelper.onNestedScrollAccepted(child, target, axes);
        // Axis bit 2 is the vertical axis, so only vertical scrolling is started with the outer
        // parent, whatever axes were accepted.
        this.mNestedScrollChildHelper.startNestedScroll(axes & 2);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts nested scrolls only on the axis matching the layout's orientation: bit 2 for
        // vertical, bit 1 for horizontal.
        return this.isVertical() ? (axes & 2) != 0 : (axes & 1) != 0;
    }

    /**
     * On release with a nonzero offset, the over-scroll flag is set and a spring is chosen from
     * the status. Release-to-load-more springs to the footer threshold and enters loading more.
     * Auto load-more that is already loading springs back only when pulled past the threshold:
     * with max -120, -150 springs, -80 stops in place. Other states spring to 0, unless refreshing
     * or loading more without mKeepScrollingOnStop, where the offset stays.
     */
    @Override
    public void onStopNestedScroll(View target) {
        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onStopNestedScroll mMoveDistance: " + this.mMoveDistance + ", Status: " + RefreshStatus.statusToString(this.mStatus));
        this.mNestedScrollParentHelper.onStopNestedScroll(target);
        if (this.mMoveDistance != 0.0F) {
            this.mIsOverScrolling = true;
            if (this.isVertical()) {
                if (this.isRefreshAvailable() && RefreshStatus.isReleaseToRefreshStatus(this.mStatus)) {
                    this.mOverScroller.springBackY((int) this.mMoveDistance, (int) this.mRefreshHeaderMaxOffset, 0);
                    this.setStatus(-3);
                    throw null;
                }

                if (this.isLoadMoreAvailable() && RefreshStatus.isReleaseToLoadMoreStatus(this.mStatus)) {
                    this.mOverScroller.springBackY((int) this.mMoveDistance, (int) this.mLoadMoreFooterMaxOffset, 0);
                    this.setStatus(3);
                    if (this.mHasLoadMoreListener) {
                        throw null;
                    }
                } else if (this.isLoadMoreAvailable() && this.mAutoLoadMore && this.isLoadingMore()) {
                    if (this.mMoveDistance < this.mLoadMoreFooterMaxOffset) {
                        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onStopNestedScroll(): AutoLoadMore spring back !");
                        this.mOverScroller.springBackY((int) this.mMoveDistance, (int) this.mLoadMoreFooterMaxOffset, 0);
                    } else {
                        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onStopNestedScroll(): AutoLoadMore not spring back !");
                        this.mOverScroller.forceFinished(true);
                    }
                } else if (!RefreshStatus.isRefreshingStatus(this.mStatus) && !RefreshStatus.isLoadingMoreStatus(this.mStatus)) {
                    this.mOverScroller.springBackY((int) this.mMoveDistance, 0, 0);
                } else if (this.mKeepScrollingOnStop) {
                    this.mOverScroller.springBackY((int) this.mMoveDistance, 0, 0);
                }
            } else {
                if (this.isRefreshAvailable() && RefreshStatus.isReleaseToRefreshStatus(this.mStatus)) {
                    this.mOverScroller.springBackX((int) this.mMoveDistance, (int) this.mRefreshHeaderMaxOffset, 0);
                    this.setStatus(-3);
                    throw null;
                }

                if (this.isLoadMoreAvailable() && RefreshStatus.isReleaseToLoadMoreStatus(this.mStatus)) {
                    this.mOverScroller.springBackX((int) this.mMoveDistance, (int) this.mLoadMoreFooterMaxOffset, 0);
                    this.setStatus(3);
                    if (this.mHasLoadMoreListener) {
                        throw null;
                    }
                } else if (this.isLoadMoreAvailable() && this.mAutoLoadMore && this.isLoadingMore()) {
                    if (this.mMoveDistance < this.mLoadMoreFooterMaxOffset) {
                        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onStopNestedScroll(): AutoLoadMore spring back !");
                        this.mOverScroller.springBackX((int) this.mMoveDistance, (int) this.mLoadMoreFooterMaxOffset, 0);
                    } else {
                        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "onStopNestedScroll(): AutoLoadMore not spring back !");
                        this.mOverScroller.forceFinished(true);
                    }
                } else if (!RefreshStatus.isRefreshingStatus(this.mStatus) && !RefreshStatus.isLoadingMoreStatus(this.mStatus)) {
                    this.mOverScroller.springBackX((int) this.mMoveDistance, 0, 0);
                } else if (this.mKeepScrollingOnStop) {
                    this.mOverScroller.springBackX((int) this.mMoveDistance, 0, 0);
                }
            }

            // Schedules a frame so computeScroll starts applying the spring.
            this.postInvalidateOnAnimation();
        }

        // The outer nested scroll is stopped whether or not an offset remained.
        this.mNestedScrollChildHelper.stopNestedScroll();
    }

    /**
     * A down outside the first child marks the gesture as owned by this layout; returning the flag
     * lets it receive the rest of that gesture. The flag is cleared on up or cancel in
     * dispatchTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == 0) {
            int y = (int) event.getY();
            if (!this.isTouchInChild((int) event.getX(), y)) {
                LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "touch in parent");
                this.mTouchInParent = true;
            }
        }

        return this.mTouchInParent;
    }

    public boolean isRefreshing() {
        return RefreshStatus.isRefreshingStatus(this.mStatus);
    }

    protected boolean isVertical() {
        // Orientation 1 is LinearLayout's vertical orientation; everything else is handled as
        // horizontal.
        return this.getOrientation() == 1;
    }

    public void setNeedFooterAlphaAnim(boolean needFooterAlphaAnim) {
        this.mNeedFooterAlphaAnim = needFooterAlphaAnim;
    }

    public void setNeedForbiddenPreFling(boolean forbidPreFling) {
        this.mForbidPreFling = forbidPreFling;
    }

    public void setNeedHeaderAlphaAnim(boolean needHeaderAlphaAnim) {
        this.mNeedHeaderAlphaAnim = needHeaderAlphaAnim;
    }

    /**
     * Stores any value without checking it; out-of-range codes show as illegal in the log.
     */
    protected void setStatus(int status) {
        LogUtils2.debug("NestedScrollRefreshLoadMoreLayout", "setStatus from:" + RefreshStatus.statusToString(this.mStatus) + " to:" + RefreshStatus.statusToString(status));
        this.mStatus = status;
    }

    /**
     * Stops any running animation and clears the flag that makes the next move do so.
     */
    protected void resetTouchState() {
        this.abortScroll();
        this.mTouchDown = false;
    }

    protected NestedScrollRefreshLoadMoreLayout() {
        super(null);
    }

    // Negative statuses belong to refreshing, positive ones to loading more, 0 is the default.
    public abstract static class RefreshStatus {
        /**
         * Maps each code from -4 to 4 to a readable name for logging; any other value maps to the
         * illegal marker.
         */
        public static String statusToString(int status) {
            String name;
            switch (status) {
                case -4:
                    name = "status_refresh_returning";
                    break;
                case -3:
                    name = "status_refreshing";
                    break;
                case -2:
                    name = "status_release_to_refresh";
                    break;
                case -1:
                    name = "status_swiping_to_refresh";
                    break;
                case 0:
                    name = "status_default";
                    break;
                case 1:
                    name = "status_swiping_to_load_more";
                    break;
                case 2:
                    name = "status_release_to_load_more";
                    break;
                case 3:
                    name = "status_loading_more";
                    break;
                case 4:
                    name = "status_load_more_returning";
                    break;
                default:
                    name = "status_illegal!";
                    break;
            }

            return name;
        }

        /**
         * Any positive code counts, including load-more-returning.
         */
        public static boolean isLoadMoreStatus(int status) {
            return status > 0;
        }

        public static boolean isLoadingMoreStatus(int status) {
            return status == 3;
        }

        /**
         * Any negative code counts, including refresh-returning.
         */
        public static boolean isRefreshStatus(int status) {
            return status < 0;
        }

        public static boolean isRefreshingStatus(int status) {
            return status == -3;
        }

        public static boolean isReleaseToLoadMoreStatus(int status) {
            return status == 2;
        }

        public static boolean isReleaseToRefreshStatus(int status) {
            return status == -2;
        }

        public static boolean isDefaultStatus(int status) {
            return status == 0;
        }
    }
}
