/*
 * Wraps one scrollable child (the first RecyclerView, NestedScrollView or ViewPager2, otherwise
 * child 0) and lets it be pulled past its edges as a damped translation that springs back. As a
 * nested-scroll parent it takes the child's callbacks in turn. Pre-scroll first takes back an
 * existing displacement. Unconsumed scroll is damped in handleOverScroll and applied by
 * translateContent. A fling is tracked in a SpringOverScroller that computeScroll steps each
 * frame, and when the child hits an edge that fling becomes an over-fling. Release starts a spring
 * back through the same scroller. mMoveDistance, the current translation, is the state all these
 * paths share. dispatchTouchEvent decides when ancestors may intercept and stops a running spring
 * when the finger drags along the axis. The view can also act as a nested-scroll child and forward
 * scrolls and flings to its own parent.
 */
package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.f_2;
import androidx.recyclerview.widget.t_2;

import com.vivo.springkit.R;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParentHelper;

import fling.effect.ScrollCallback;
import fling.effect.ScrollViewUtils;

import overscroll.SpringOverScroller;

import snap.FlingSnapHelper;

import com.vivo.Tips.utils.LogUtils2;

import spring.SpringMath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Works along the single axis returned by getOrientation(). Vertical and horizontal paths mirror
 * each other, using Y values with top/bottom limits or X values with left/right limits.
 */
public class NestedScrollLayout extends LinearLayout {

   /**
    * Direction codes for startOverScroll and doSpringBack. DOWN and RIGHT are chosen in
    * computeScroll when the fling position moves toward negative and the child cannot scroll
    * further that way. UP and LEFT are chosen for the positive direction.
    */
   private static final int ORIENTATION_DOWN = 0;
   private static final int ORIENTATION_UP = 1;
   private static final int ORIENTATION_RIGHT = 2;
   private static final int ORIENTATION_LEFT = 3;

   /**
    * Current translation of the child along the layout axis in pixels, where 0 means at rest. It
    * is assigned only inside translateContent, so every path that moves the content goes through
    * that method's sign and limit checks.
    */
   protected float mMoveDistance;
   protected final NestedScrollingParentHelper mParentHelper;
   /**
    * True while the scroller drives the translation, either as an over-fling after the child hit
    * an edge or as a spring back after release. computeScroll clears it once the scroller
    * finishes.
    */
   protected boolean mOverScrolling;
   protected SpringOverScroller mOverScroller;
   protected final int[] mScrollConsumed;
   protected final String mTag;
   /**
    * Set by onTouchEvent when a down lands outside the child while listening outside is allowed.
    * Moves then translate the content directly, and up or cancel runs onStopNestedScroll so the
    * content springs back.
    */
   boolean mTouchOutsideChild;
   protected View mPlaceholderView;
   /**
    * Raised by handleOverScroll and lowered by onStopNestedScroll when dynamic disallow is on,
    * marking that ancestors are currently blocked from intercepting.
    */
   protected boolean mDisallowInterceptActive;
   protected boolean mTopOverScrollEnable;
   protected boolean mBottomOverScrollEnable;
   protected boolean mLeftOverScrollEnable;
   protected boolean mRightOverScrollEnable;
   /**
    * When true, any over-scroll step blocks ancestor interception until the nested scroll stops.
    */
   protected boolean mDynamicDisallowIntercept;
   /**
    * Output arrays reused by the child helper's dispatch calls. onNestedScroll adds the offset
    * filled by its own dispatch to the unconsumed distance, so the value must come from the
    * dispatch just before it.
    */
   protected int[] mOffsetInWindow;
   protected int[] mConsumedBuffer;
   /**
    * Effective per-side limits. Each one is the user limit when that is positive, otherwise the
    * screen height or width, and 0 when its side is disabled. They cap translateContent and scale
    * the damping in handleOverScroll.
    */
   private int mTopMaxDistance;
   private int mBottomMaxDistance;
   private int mLeftMaxDistance;
   private int mRightMaxDistance;
   /**
    * Caller-supplied pull limits. A value of zero or less means the screen dimension is used
    * instead.
    */
   private int mUserMaxPullDownDistance;
   private int mUserMaxPullUpDistance;
   private int mUserMaxPullLeftDistance;
   private int mUserMaxPullRightDistance;
   private ScrollCallback mNestedListener;
   /**
    * Multiplies the damped step in handleOverScroll. The default -1 flips its sign, so unconsumed
    * scroll toward positive moves the translation toward negative.
    */
   private float mScrollFactor = -1;
   /**
    * Previous scroller positions, kept so computeScroll can derive a per-frame delta. startFling
    * resets them to 0 because each fling starts at position 0.
    */
   private int mLastScrollY;
   private int mLastScrollX;
   /**
    * Raw screen coordinates of the last down. Moves measure the total drag since this point, not
    * per-event deltas.
    */
   private float mDownRawX = 0.00f;
   private float mDownRawY = 0.00f;

   /**
    * Until more than two moves have been seen, each move re-decides whether ancestors may
    * intercept. After that the last decision stands for the gesture.
    */
   private boolean mSlopReached = false;
   private int mMoveEventCount = 0;
   private boolean mDisallowIntercept;

   private boolean mTouchEnabled = true;
   /**
    * Further ancestors that receive the same disallow-intercept requests as the direct parent;
    * null entries are skipped.
    */
   private final List mParentList = new ArrayList<>();
   /**
    * Set on each down and cleared by stopOverScrollAnimation, so one drag stops a running spring
    * only once.
    */
   private boolean mTouching = false;
   private float mVelocityMultiplier = 1f;
   /**
    * Coefficients of the damping formula in handleOverScroll.
    */
   private float mDampCoeffZoom = 2.5f;
   private float mDampCoeffPow = 1f;
   private float mDampCoeffFix = 1f;
   private float mDampCoeffFactorPow = 1.2f;
   /**
    * -1 means the target child is not resolved yet. findTargetChild fills it in and onViewAdded
    * resets it.
    */
   private int mChildIndex = -1;
   private boolean mIsViewPager = false;
   private View mChildView;
   private boolean mEnableOverDrag = true;
   private float mLastMoveDx = 0f;
   private float mLastMoveDy = 0f;
   private float mSpringFriction = 30f;
   private float mSpringTension = 250f;
   /**
    * -1 means unset. Only positive values are handed to the scroller for a vertical pager
    * over-fling, and onStartNestedScroll resets the scroller's thresholds on each new gesture.
    */
   private int mDisplacementThreshold = -1;
   private int mVelocityThreshold = -1;
   private boolean mAllowedListenOutOfChild = false;
   private f_2 mSnapHelper;
   /**
    * Whether this view also acts as a nested-scroll child of its own parent. The flag is applied
    * to mChildHelper in the constructor and in setNestedChildEnable.
    */
   private boolean mNestedChildEnabled = false;
   private final NestedScrollingChildHelper mChildHelper;
   /**
    * True from a move in a touched gesture until up or cancel. Together with mNestedChildEnabled
    * it lets handlePreScroll offer positive deltas to the outer parent while the content is at
    * rest.
    */
   private boolean mMoveActive = false;
   /**
    * This view's measured height minus the child's laid-out height, updated in every onLayout.
    */
   private int mChildBottomPadding = 0;
   /**
    * When true, moves across the axis during an over-scroll are swallowed before they reach
    * children.
    */
   private boolean mConsumeMoveEvent = true;
   /**
    * Read by computeScroll in pager mode to end the animation when the pager can scroll both ways.
    */
   private boolean mPageScrollStateChangeEnd = false;

   public NestedScrollLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * Field defaults are set before the attributes are read because the attribute setters run
    * inside the loop. The helpers are created afterwards, which is why setNestedChildEnable checks
    * for a null helper and the flag is applied again at the end.
    */
   public NestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      mTag = "NestedScrollLayout";
      mOverScrolling = false;
      mDisallowInterceptActive = false;
      mTopOverScrollEnable = true;
      mBottomOverScrollEnable = true;
      mLeftOverScrollEnable = true;
      mRightOverScrollEnable = true;
      mDynamicDisallowIntercept = true;
      mScrollConsumed = new int[2];
      mTouchOutsideChild = false;
      mOffsetInWindow = new int[2];
      mConsumedBuffer = new int[2];

      // getIndex visits only the attributes present in the XML, so absent ones keep the defaults
      // set above.
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NestedScrollLayout, defStyleAttr, 0);
      try {
         int indexCount = array.getIndexCount();
         for (int i = 0; i < indexCount; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.NestedScrollLayout_disallowintercept_enable) {
               setDisallowIntercept(array.getBoolean(attr, false));
            } else if (attr == R.styleable.NestedScrollLayout_touch_enable) {
               setTouchEnable(array.getBoolean(attr, true));
            } else if (attr == R.styleable.NestedScrollLayout_nested_scrolling_enable) {
               setNestedChildEnable(array.getBoolean(attr, false));
            }
         }
      } finally {
         array.recycle();
      }

      mParentHelper = new NestedScrollingParentHelper(this);
      mChildHelper = new NestedScrollingChildHelper(this);
      // Sets the framework nested-scrolling flag on this view. Whether the helper forwards scrolls
      // to outer parents is applied separately from mNestedChildEnabled on the next step.
      setNestedScrollingEnabled(true);
      mChildHelper.setNestedScrollingEnabled(mNestedChildEnabled);
   }

   /**
    * Does nothing when there is no scroller or it has already finished.
    */
   private void abortAnimation() {
      if (mOverScroller != null && !mOverScroller.isFinished()) {
         LogUtils2.debug(mTag, "abortAnimation");
         mOverScroller.abortAnimation();
      }
   }

   /**
    * Starts an over-fling from position 0 using the scroller's current velocity on the active
    * axis. For a pager with a snap helper set, the velocity is taken from that helper instead. The
    * velocity is scaled by mVelocityMultiplier and negated. Pager mode uses the pager over-fling
    * variants; otherwise the four direction codes call overFlingY or overFlingX. The distance
    * argument is only logged.
    */
   private void doSpringBack(int type, float distance) {
      LogUtils2.debug(mTag, "doSpringBack orientation=" + type + " , offset = " + distance);
      int velocity;
      if (getOrientation() == LinearLayout.VERTICAL) {
         velocity = (int) mOverScroller.getCurrVelocityY();
         if (mIsViewPager && mSnapHelper != null) {
            velocity = (int) mSnapHelper.a();
            LogUtils2.debug("VivoPagerSnapHelper", "doSpringBack velocity=" + velocity);
         }

         // The int cast truncates, so 1001 × 1.5 = 1501.5 becomes 1501.
         velocity = (int) (velocity * mVelocityMultiplier);
         LogUtils2.debug(mTag, "doSpringBack velocityY=" + velocity);

         if (mIsViewPager) {
            mOverScroller.pagerOverFlingY(0, 0, -velocity);

            // These thresholds are applied after the pager over-fling has started, and only when
            // they were set to a positive value.
            if (mDisplacementThreshold > 0) {
               mOverScroller.setDisplacementThreshold(mDisplacementThreshold);
            }

            if (mVelocityThreshold > 0) {
               mOverScroller.setVelocityThreshold(mVelocityThreshold);
            }
         } else {
            if (type == ORIENTATION_DOWN) {
               mOverScroller.overFlingY(0, 0, -velocity);
            } else if (type == ORIENTATION_UP) {
               mOverScroller.overFlingY(0, 0, -velocity);
            }
         }
      } else if (getOrientation() == LinearLayout.HORIZONTAL) {
         velocity = (int) mOverScroller.getCurrVelocityX();
         if (mIsViewPager && mSnapHelper != null) {
            velocity = (int) mSnapHelper.a();
            LogUtils2.debug("VivoPagerSnapHelper", "doSpringBack velocity=" + velocity);
         }

         velocity = (int) (velocity * mVelocityMultiplier);
         LogUtils2.debug(mTag, "doSpringBack velocityX=" + velocity);
         if (mIsViewPager) {
            mOverScroller.pagerOverFlingX(0, 0, -velocity);
         } else {
            if (type == ORIENTATION_LEFT) {
               mOverScroller.overFlingX(0, 0, -velocity);
            } else if (type == ORIENTATION_RIGHT) {
               mOverScroller.overFlingX(0, 0, -velocity);
            }
         }
      }
      // Schedules a frame so computeScroll begins applying the over-fling.
      postInvalidateOnAnimation();
   }

   /**
    * Hit-tests against child 0 only. Its top and bottom are shifted by this view's scrollY so the
    * point is compared with where the child is drawn. Right and bottom edges are exclusive, and
    * the result is false when there are no children.
    */
   private boolean isPointInChild(int x, int y) {
      int childCount = getChildCount();
      if (childCount > 0) {
         int scrollY = getScrollY();
         View child = getChildAt(0);
         return y >= child.getTop() - scrollY
               && y < child.getBottom() - scrollY
               && x >= child.getLeft()
               && x < child.getRight();
      }
      return false;
   }

   /**
    * Search stops at the first RecyclerView or NestedScrollView, or at the first ViewPager2, which
    * also sets mIsViewPager. A non-matching child sets the index to 0 while the loop continues, so
    * children TextView, RecyclerView give index 1 and two TextViews give 0. With no children the
    * index stays -1, getChildAt returns null and the exception is thrown. An index already
    * resolved skips the search but still refreshes mChildView.
    */
   private void findTargetChild() {
      if (mChildIndex == -1) {
         for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LogUtils2.debug(mTag, i + " = " + view.getClass());
            if (view instanceof RecyclerView || view instanceof NestedScrollView) {
               mChildIndex = i;
               break;
            } else {
               // ViewPager2 is looked up by name so a missing class is tolerated
               try {
                  if (Class.forName("androidx.viewpager2.widget.ViewPager2").isInstance(view)) {
                     mIsViewPager = true;
                     mChildIndex = i;
                     break;
                  }
               } catch (ClassNotFoundException e) {
               }
               mChildIndex = 0;
            }
         }
      }
      LogUtils2.debug(mTag, "Is ViewPager?= " + mIsViewPager);
      mChildView = getChildAt(mChildIndex);
      if (mChildView == null) {
         throw new RuntimeException("NestedScrollLayout must have at least one child!");
      }
   }

   /**
    * Forwards the target child's scroll changes to mNestedListener; in pager mode it listens on
    * the pager's first inner child. It does nothing until both the index and the listener exist,
    * which is why onFinishInflate and setNestedListener both call it. Any scroll-change listener
    * already on that view is replaced.
    */
   private void bindScrollListener() {
      if (mChildIndex >= 0 && mNestedListener != null) {
         View view = getChildAt(mChildIndex);
         if (view != null) {
            if (mIsViewPager) {
               view = ((ViewGroup) view).getChildAt(0);
            }
            view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
               @Override
               public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                  mNestedListener.onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY);
               }
            });
         }
      }
   }

   /**
    * Creates the scroller once; repeated calls keep the existing instance and its settings.
    */
   private void initOverScroller() {
      if (mOverScroller != null) {
         return;
      }
      mOverScroller = new SpringOverScroller(getContext());
      mOverScroller.setFlag(false);
   }

   private NestedScrollLayout getSelf() {
      return this;
   }

   /**
    * The scroller's absolute position is used as the translation itself, not as a delta. This
    * works because over-flings and spring backs start at 0 or at the current displacement.
    */
   private void onSpringScroll(float distance) {
      LogUtils2.debug(mTag, "onSpringScroll:" + distance);
      translateContent(distance);
   }

   private void stopOverScrollAnimation() {
      abortAnimation();
      mTouching = false;
   }

   /**
    * Marks over-scrolling before starting the spring, so later computeScroll frames take the
    * onSpringScroll branch instead of detecting an edge again.
    */
   private void startOverScroll(int type, int distance) {
      LogUtils2.debug(mTag, "OnFlingOverScrollStart, orientation = " + type + ", offset = " + distance);
      if (mNestedListener != null) {
         mNestedListener.onScrollStart();
      }
      mOverScrolling = true;
      doSpringBack(type, distance);
   }

   private void requestParentsDisallowIntercept(boolean disallowIntercept) {
      Iterator it = mParentList.iterator();
      while (it.hasNext()) {
         ViewParent parent = (ViewParent) it.next();
         if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
         }
      }
   }

   /**
    * Spring settings reach the scroller only in pager mode; otherwise they are only stored.
    * onFinishInflate also pushes them when pager mode is detected.
    */
   private void updateSpringParams() {
      if (mIsViewPager && mOverScroller != null) {
         mOverScroller.setSpringConfig(mSpringTension, mSpringFriction);
      }
   }

   /**
    * For example, with no user limit and top enabled, the top limit is the screen height. A user
    * limit of 300 makes it 300, and disabling the side makes it 0 whatever the user limit.
    */
   private void updateMaxDistances() {
      int screenHeight = ScrollViewUtils.getScreenHeight(getContext());
      int screenWidth = ScrollViewUtils.getScreenWidth(getContext());
      if (mUserMaxPullDownDistance > 0) {
         mTopMaxDistance = mTopOverScrollEnable ? mUserMaxPullDownDistance : 0;
      } else {
         mTopMaxDistance = mTopOverScrollEnable ? screenHeight : 0;
      }
      if (mUserMaxPullUpDistance > 0) {
         mBottomMaxDistance = mBottomOverScrollEnable ? mUserMaxPullUpDistance : 0;
      } else {
         mBottomMaxDistance = mBottomOverScrollEnable ? screenHeight : 0;
      }
      if (mUserMaxPullLeftDistance > 0) {
         mLeftMaxDistance = mRightOverScrollEnable ? mUserMaxPullLeftDistance : 0;
      } else {
         mLeftMaxDistance = mRightOverScrollEnable ? screenWidth : 0;
      }
      if (mUserMaxPullRightDistance > 0) {
         mRightMaxDistance = mLeftOverScrollEnable ? mUserMaxPullRightDistance : 0;
      } else {
         mRightMaxDistance = mLeftOverScrollEnable ? screenWidth : 0;
      }
   }

   /**
    * Returns true to consume the fling and false to let the child fling. At rest, a fling toward a
    * disabled side returns false without starting the tracking fling. While over-scrolling, or
    * when the velocity has the same sign as the displacement (for example mMoveDistance 80 and
    * velocityY 1200), the fling is consumed and the spring runs on. Otherwise a tracking fling
    * starts here and the child flings too.
    */
   private boolean handlePreFling(float velocityX, float velocityY) {
      LogUtils2.debug(mTag, "onNestedPreFling, velocityX = " + velocityX + ", velocityY = " + velocityY + ", moveDistance = " + mMoveDistance);
      if (mMoveDistance == 0) {
         if (getOrientation() == LinearLayout.VERTICAL) {
            if (!mTopOverScrollEnable && velocityY < 0) {
               return false;
            }
            if (!mBottomOverScrollEnable && velocityY > 0) {
               return false;
            }
         } else {
            if (!mRightOverScrollEnable && velocityX < 0) {
               return false;
            }
            if (!mLeftOverScrollEnable && velocityX > 0) {
               return false;
            }
         }
      }
      if (mOverScrolling) {
         LogUtils2.debug(mTag, "PreFling forbidden, Is over scrolling!");
         return true;
      }
      if (getOrientation() == LinearLayout.VERTICAL && ((velocityY > 0 && mMoveDistance > 0) || (velocityY < 0 && mMoveDistance < 0))) {
         LogUtils2.debug(mTag, "PreFling forbidden!");
         return true;
      } else if (getOrientation() == LinearLayout.HORIZONTAL && ((velocityX > 0 && mMoveDistance > 0) || (velocityX < 0 && mMoveDistance < 0))) {
         LogUtils2.debug(mTag, "PreFling forbidden!");
         return true;
      }
      startFling(velocityX, velocityY);
      return false;
   }

   /**
    * Positive values are dropped when the left or top side is disabled, and negative values when
    * the right or bottom side is disabled. Values beyond the larger of the axis's two limits are
    * dropped rather than clamped, so mMoveDistance keeps its old value. Zero passes every check,
    * which lets callers reset the content with translateContent(0). onPull fires only after the
    * translation is applied.
    */
   private void translateContent(float y) {
      LogUtils2.debug(mTag, "transContent : distance = " + y);

      if ((!mLeftOverScrollEnable || !mTopOverScrollEnable) && y > 0) {
         return;
      }
      if ((!mRightOverScrollEnable || !mBottomOverScrollEnable) && y < 0) {
         return;
      }

      if (getOrientation() == LinearLayout.VERTICAL) {
         if (Math.abs(y) > Math.max(mTopMaxDistance, mBottomMaxDistance)) {
            return;
         }
      } else {
         if (Math.abs(y) > Math.max(mLeftMaxDistance, mRightMaxDistance)) {
            return;
         }
      }
      mMoveDistance = y;
      if (mChildView != null) {
         if (getOrientation() == LinearLayout.VERTICAL) {
            mChildView.setTranslationY(mMoveDistance);
         } else {
            mChildView.setTranslationX(mMoveDistance);
         }
         if (mNestedListener != null) {
            mNestedListener.onPull(mMoveDistance);
         }
      }
   }

   /**
    * Runs on each frame the scroller is active; with a null or finished scroller it goes straight
    * to the end branch. A running fling is turned into a per-frame delta. If the content is at
    * rest or displaced on the matching side and the child can no longer scroll that way, the fling
    * has reached an edge and becomes an over-fling. While over-scrolling, the scroller position is
    * applied as the translation.
    */
   @Override
   public void computeScroll() {
      boolean isFinish = true;
      if (mOverScroller != null) {
         if (mOverScroller.isFinished()) {
            isFinish = true;
         } else {
            isFinish = !mOverScroller.computeScrollOffset();
         }
      }
      if (isFinish) {
         LogUtils2.debug(mTag, "isFinish=" + isFinish);
      }
      if (!isFinish) {
         if (getOrientation() == LinearLayout.VERTICAL) {
            int y = mOverScroller.getCurrY();
            int dy = y - mLastScrollY;
            mLastScrollY = y;
            // dy < 0 means the fling position moves toward negative, for example from -400 to -430
            // gives dy -30. If the child cannot scroll up any further, the content is pulled down.
            if (!mOverScrolling && dy < 0 && mMoveDistance >= 0 && !ScrollViewUtils.canScrollUp(mChildView)) {
               LogUtils2.debug(mTag, "ORIENTATION_DOWN overScroll");
               startOverScroll(ORIENTATION_DOWN, dy);
            } else if (!mOverScrolling && dy > 0 && mMoveDistance <= 0 && !ScrollViewUtils.canScrollDown(mChildView)) {
               LogUtils2.debug(mTag, "ORIENTATION_UP overScroll");
               startOverScroll(ORIENTATION_UP, dy);
            } else if (mOverScrolling) {
               onSpringScroll(y);
            }
         } else {
            int x = mOverScroller.getCurrX();
            int dx = x - mLastScrollX;
            mLastScrollX = x;
            if (!mOverScrolling && dx < 0 && mMoveDistance >= 0 && !ScrollViewUtils.canScrollLeft(mChildView)) {
               LogUtils2.debug(mTag, "ORIENTATION_RIGHT overScroll");
               startOverScroll(ORIENTATION_RIGHT, dx);
            } else if (!mOverScrolling && dx > 0 && mMoveDistance <= 0 && !ScrollViewUtils.canScrollRight(mChildView)) {
               LogUtils2.debug(mTag, "ORIENTATION_LEFT overScroll");
               startOverScroll(ORIENTATION_LEFT, dx);
            } else if (mOverScrolling) {
               onSpringScroll(x);
            }
         }

         // In pager mode after a page-state end, a pager that can still scroll both ways makes
         // this abort the animation and return without requesting another frame.
         if (mIsViewPager && mPageScrollStateChangeEnd) {
            if (getOrientation() == LinearLayout.HORIZONTAL) {
               if (ScrollViewUtils.canScrollLeft(mChildView)
                     && ScrollViewUtils.canScrollRight(mChildView)) {
                  LogUtils2.debug(mTag, "HORIZONTAL - invalidate false");
                  abortAnimation();
                  return;
               }
            } else {
               if (ScrollViewUtils.canScrollUp(mChildView)
                     && ScrollViewUtils.canScrollDown(mChildView)) {
                  LogUtils2.debug(mTag, "VERTICAL - invalidate false");
                  abortAnimation();
                  return;
               }
            }
         }
         // Requesting another draw keeps computeScroll running for the next step.
         invalidate();
      } else {
         // The end is reported only for an over-scroll, not for a plain tracking fling that
         // finished inside the child.
         if (mOverScrolling && mNestedListener != null) {
            mNestedListener.onScrollEnd();
         }
         mOverScrolling = false;
         LogUtils2.debug(mTag, "OnFlingOverScrollEnd");
      }
   }

   /**
    * With touch disabled it returns true without dispatching, so children receive nothing.
    */
   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      if (!mTouchEnabled) {
         return true;
      }

      switch (ev.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            LogUtils2.debug(mTag, "MotionEvent.ACTION_DOWN");
            mTouching = true;
            mMoveEventCount = 0;
            mSlopReached = false;
            mDownRawX = ev.getRawX();
            mDownRawY = ev.getRawY();
            break;
         case MotionEvent.ACTION_MOVE: {
            float distanceX = ev.getRawX() - mDownRawX;
            float distanceY = ev.getRawY() - mDownRawY;

            mLastMoveDx = distanceX;
            mLastMoveDy = distanceY;

            if (mTouching) {
               mMoveActive = true;
            }
            // During an over-scroll, a drag mostly along the axis stops the spring so the finger
            // takes over; for vertical, dx 5 and dy 40 stops it. A drag mostly across the axis is
            // swallowed when mConsumeMoveEvent is set.
            if (mOverScrolling) {
               if (getOrientation() == LinearLayout.VERTICAL) {
                  if (Math.abs(distanceX) < Math.abs(distanceY)) {
                     if (mTouching) {
                        stopOverScrollAnimation();
                     }
                  } else {
                     if (mConsumeMoveEvent) {
                        LogUtils2.debug(mTag, "VERTICAL consume");
                        return true;
                     }
                  }
               } else if (getOrientation() == LinearLayout.HORIZONTAL) {
                  if (Math.abs(distanceX) > Math.abs(distanceY)) {
                     if (mTouching) {
                        stopOverScrollAnimation();
                     }
                  } else {
                     if (mConsumeMoveEvent) {
                        LogUtils2.debug(mTag, "HORIZONTAL consume");
                        return true;
                     }
                  }
               }
            }

            // A gesture that began outside the child produces no nested scroll, so the raw drag
            // distance since down is applied directly as the translation, without damping.
            if (mTouchOutsideChild) {
               if (getOrientation() == LinearLayout.VERTICAL) {
                  translateContent(distanceY);
               } else {
                  translateContent(distanceX);
               }
            }

            // A drag along the axis blocks ancestors and any other drag lets them intercept. Equal
            // dx and dy count as along the axis for horizontal but across it for vertical.
            if (!mSlopReached && mDisallowIntercept) {
               ViewParent parent = getParent();
               if (getOrientation() == LinearLayout.HORIZONTAL) {
                  if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                     parent.requestDisallowInterceptTouchEvent(true);
                     requestParentsDisallowIntercept(true);
                  } else {
                     parent.requestDisallowInterceptTouchEvent(false);
                     requestParentsDisallowIntercept(false);
                  }
               } else {
                  if (Math.abs(distanceX) < Math.abs(distanceY)) {
                     parent.requestDisallowInterceptTouchEvent(true);
                     requestParentsDisallowIntercept(true);
                  } else {
                     LogUtils2.debug(mTag, "request X");
                     parent.requestDisallowInterceptTouchEvent(false);
                     requestParentsDisallowIntercept(false);
                  }
               }
            }
            // The count is incremented after the decision, so the third move decides and also sets
            // mSlopReached; later moves keep that decision.
            mMoveEventCount++;
            if (!mSlopReached && mMoveEventCount > 2) {
               mSlopReached = true;
            }
            break;
         }
         // Releases the interception blocks. For a gesture that started outside the child, it runs
         // onStopNestedScroll so the displacement springs back. The outside flag is cleared for
         // the next gesture.
         case MotionEvent.ACTION_CANCEL:
         case MotionEvent.ACTION_UP: {
            LogUtils2.debug(mTag, "MotionEvent.ACTION_UP/ACTION_CANCEL");
            mMoveActive = false;
            if (mDisallowIntercept) {
               getParent().requestDisallowInterceptTouchEvent(false);
               requestParentsDisallowIntercept(false);
            }
            if (mTouchOutsideChild) {
               onStopNestedScroll(mChildView);
            }
            mTouchOutsideChild = false;
            break;
         }
      }
      return super.dispatchTouchEvent(ev);
   }

   public boolean getAllowedListenOutOfChild() {
      return mAllowedListenOutOfChild;
   }

   public int getChildBottomPadding() {
      return mChildBottomPadding;
   }

   public SpringOverScroller getOverScroller() {
      return mOverScroller;
   }

   public float getScrollFactor() {
      return mScrollFactor;
   }

   public float getSpringFriction() {
      return mSpringFriction;
   }

   public float getSpringTension() {
      return mSpringTension;
   }

   public int getUserMaxPullDownDistance() {
      return mUserMaxPullDownDistance;
   }

   public int getUserMaxPullLeftDistance() {
      return mUserMaxPullLeftDistance;
   }

   public int getUserMaxPullRightDistance() {
      return mUserMaxPullRightDistance;
   }

   public int getUserMaxPullUpDistance() {
      return mUserMaxPullUpDistance;
   }

   public float getVelocityMultiplier() {
      return mVelocityMultiplier;
   }

   /**
    * Starts an unbounded fling from 0 on the active axis only. computeScroll turns its positions
    * into deltas to spot when the child hits an edge. It needs the scroller that onFinishInflate
    * creates.
    */
   protected void startFling(float velocityX, float velocityY) {
      if (getOrientation() == LinearLayout.VERTICAL) {
         mLastScrollY = 0;
         mOverScroller.fling(0, mLastScrollY, 0, (int) velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
      } else {
         mLastScrollX = 0;
         mOverScroller.fling(0, 0, (int) velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
      }
      invalidate();
   }

   /**
    * Before the child scrolls, a delta pointing back toward rest first undoes the current
    * displacement. If the delta is larger, the whole displacement is consumed, the content reset
    * to 0 and the remainder offered to the outer parent. Otherwise the whole delta is consumed and
    * the displacement shrinks. Example: mMoveDistance 30 and dy 50 consume 30, reset to 0 and
    * offer 20 up; dy 10 consumes 10 and leaves 20.
    */
   protected void handlePreScroll(int dx, int dy, int[] consumed) {
      if (getOrientation() == LinearLayout.VERTICAL) {
         if (dy > 0 && mMoveDistance > 0) {
            if (dy > mMoveDistance) {
               // The float sum is truncated by the cast, so a displacement of 30.7 adds 30.
               consumed[1] = (int) (consumed[1] + mMoveDistance);
               float remaining = dy - mMoveDistance;
               translateContent(0);
               if (mChildHelper.dispatchNestedPreScroll(dx, (int) remaining, mConsumedBuffer, mOffsetInWindow)) {
                  consumed[0] += mConsumedBuffer[0];
                  consumed[1] += mConsumedBuffer[1];
               }
            } else {
               consumed[1] += dy;
               translateContent(mMoveDistance - dy);
               if (mChildHelper.dispatchNestedPreScroll(dx, 0, mConsumedBuffer, mOffsetInWindow)) {
                  consumed[0] += mConsumedBuffer[0];
               }
            }
         } else if (dy < 0 && mMoveDistance < 0) {
            if (dy < mMoveDistance) {
               consumed[1] = (int) (consumed[1] + mMoveDistance);
               float remaining = dy - mMoveDistance;
               translateContent(0);
               if (mChildHelper.dispatchNestedPreScroll(dx, (int) remaining, mConsumedBuffer, mOffsetInWindow)) {
                  consumed[0] += mConsumedBuffer[0];
                  consumed[1] += mConsumedBuffer[1];
               }
            } else {
               consumed[1] += dy;
               translateContent(mMoveDistance - dy);
               if (mChildHelper.dispatchNestedPreScroll(dx, 0, mConsumedBuffer, mOffsetInWindow)) {
                  consumed[0] += mConsumedBuffer[0];
               }
            }
         } else if (mNestedChildEnabled && mMoveActive && dy > 0) {
            if (mChildHelper.dispatchNestedPreScroll(dx, dy, mConsumedBuffer, mOffsetInWindow)) {
               consumed[0] += mConsumedBuffer[0];
               consumed[1] += mConsumedBuffer[1];
            }
         }
      } else {
         if (dx > 0 && mMoveDistance > 0) {
            if (dx > mMoveDistance) {
               consumed[0] = (int) (consumed[0] + mMoveDistance);
               float remaining = dx - mMoveDistance;
               translateContent(0);
               if (mChildHelper.dispatchNestedPreScroll((int) remaining, dy, mConsumedBuffer, mOffsetInWindow)) {
                  consumed[0] += mConsumedBuffer[0];
                  consumed[1] += mConsumedBuffer[1];
               }
            } else {
               consumed[0] += dx;
               translateContent(mMoveDistance - dx);
               if (mChildHelper.dispatchNestedPreScroll(0, dy, mConsumedBuffer, mOffsetInWindow)) {
                  consumed[1] += mConsumedBuffer[1];
               }
            }
         } else if (dx < 0 && mMoveDistance < 0) {
            if (dx < mMoveDistance) {
               consumed[0] = (int) (consumed[0] + mMoveDistance);
               float remaining = dx - mMoveDistance;
               translateContent(0);
               if (mChildHelper.dispatchNestedPreScroll((int) remaining, dy, mConsumedBuffer, mOffsetInWindow)) {
                  consumed[0] += mConsumedBuffer[0];
                  consumed[1] += mConsumedBuffer[1];
               }
            } else {
               consumed[0] += dx;
               translateContent(mMoveDistance - dx);
               if (mChildHelper.dispatchNestedPreScroll(0, dy, mConsumedBuffer, mOffsetInWindow)) {
                  consumed[1] += mConsumedBuffer[1];
               }
            }
         } else if (mNestedChildEnabled && mMoveActive && dx > 0) {
            if (mChildHelper.dispatchNestedPreScroll(dx, dy, mConsumedBuffer, mOffsetInWindow)) {
               consumed[0] += mConsumedBuffer[0];
               consumed[1] += mConsumedBuffer[1];
            }
         }
      }
   }

   /**
    * Turns leftover child scroll into damped displacement. The parent block is requested before
    * the limit check, so it happens even when the pulled side's limit is 0 and nothing moves.
    */
   protected void handleOverScroll(float distance) {
      if (distance == 0) {
         return;
      }

      if (mDynamicDisallowIntercept) {
         mDisallowInterceptActive = true;
         getParent().requestDisallowInterceptTouchEvent(true);// let the parent not handle touch event
         requestParentsDisallowIntercept(true);
      }

      float maxDistance = 0;
      if (getOrientation() == LinearLayout.VERTICAL) {
         maxDistance = distance > 0 ? mBottomMaxDistance : mTopMaxDistance;
      } else {
         maxDistance = distance > 0 ? mLeftMaxDistance : mRightMaxDistance;
      }
         if (maxDistance == 0) {
            return;
         }

      // Damping grows with how far the content is already displaced. With the default coefficients
      // (zoom 2.5, pow 1, fix 1, factor pow 1.2), at rest ratio = 0 and damping = 1, so the whole
      // unconsumed distance is applied. With maxDistance 2000 and mMoveDistance 1000, ratio = 0.5,
      // factor = 1.5^1.2 ≈ 1.63 and damping ≈ 1.25 + 1.63 = 2.88, so 30 px of unconsumed scroll moves the
      // content only 10 px after int truncation.
      float ratio = Math.abs(mMoveDistance) / maxDistance;
      float factor = (float) Math.pow(1.0f + ratio, mDampCoeffFactorPow);
      float damping = ((mDampCoeffZoom * ((float) Math.pow(ratio, mDampCoeffPow))) + (mDampCoeffFix * factor));
      int moveDistance = (int) (distance / damping);
      // With the default mScrollFactor of -1, a damped step of 10 lowers mMoveDistance by 10.
      translateContent(mMoveDistance + (moveDistance * mScrollFactor));
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // The scroller is left finished, so an animation in progress does not continue after
      // reattaching.
      abortAnimation();
   }

   /**
    * The child must be resolved first, because the pager spring config and the scroll-listener
    * binding both depend on it. The max distances need the scroller to exist only in that later
    * code, not here.
    */
   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      LogUtils2.debug(mTag, "onFinishInflate");
      findTargetChild();
      initOverScroller();
      if (mIsViewPager) {
         mOverScroller.setSpringConfig(mSpringTension, mSpringFriction);
      }
      updateMaxDistances();
      bindScrollListener();
   }

   /**
    * Only the target child is positioned here, at the padding plus its margins and with its
    * measured size. mChildView must already be set by findTargetChild. For example, this view's
    * height 1000 and child height 900 give mChildBottomPadding 100.
    */
   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      MarginLayoutParams params = (MarginLayoutParams) mChildView.getLayoutParams();
      int ll = getPaddingLeft() + params.leftMargin;
      int lt = getPaddingTop() + params.topMargin;
      int lr = getPaddingLeft() + params.leftMargin + mChildView.getMeasuredWidth();
      int lb = getPaddingTop() + params.topMargin + mChildView.getMeasuredHeight();
      mChildView.layout(ll, lt, lr, lb);
      int w = getMeasuredWidth();
      int h = getMeasuredHeight();
      int cw = lr - ll;
      int ch = lb - lt;
      LogUtils2.debug("NestedScrollLayout", "onLayout: (" + w + ", " + h +"), (" +
            cw + "," + ch + ")");
      mChildBottomPadding = h - ch;
      LogUtils2.debug("NestedScrollLayout", "mChildBottomPadding: "
            + mChildBottomPadding);
   }

   /**
    * After LinearLayout measures, each child is measured again against this view's full specs with
    * no space used, so a child's size does not depend on its siblings.
    */
   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      int childCount = getChildCount();
      for (int i = 0; i < childCount; i++) {
         final View child = getChildAt(i);
         measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
      }
   }

   /**
    * Flings are not handled here; they are only forwarded to this view's own nested parent.
    */
   @Override
   public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
      return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
   }

   /**
    * This view's decision comes first, and the outer parent is asked only when it does not
    * consume. A tracking fling may already have started by then.
    */
   @Override
   public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
      return handlePreFling(velocityX, velocityY) || mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
   }

   @Override
   public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
      LogUtils2.debug(mTag, "onNestedPreScroll, dx = " + dx + ", dy = " + dy + ", mMoveDistance = " + mMoveDistance);
      handlePreScroll(dx, dy, consumed);
   }

   /**
    * The outer parent gets the child's leftover first; if it scrolls nothing, the direct parent is
    * told not to intercept. The window offset from that dispatch is added to the leftover before
    * it is damped into displacement.
    */
   @Override
   public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
      boolean res = mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
            dyUnconsumed, mOffsetInWindow);
      LogUtils2.debug(mTag, "scrolled: " + res + ", mParentOffsetInWindow: " + mOffsetInWindow[0] + ", " + mOffsetInWindow[1]);
      if (!res) {
         ViewParent parent = getParent();
         if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
         }
      }
      if (mEnableOverDrag) {
         LogUtils2.debug(mTag, "target.getY=" + target.getY()
               + " , target.getX=" + target.getX() + " , mConsumeMoveEvent=" + mSlopReached);
         if (getOrientation() == LinearLayout.VERTICAL) {
            LogUtils2.debug(mTag, "onNestedScroll, dyConsumed = " + dyConsumed + ", dyUnconsumed = " + dyUnconsumed);
            handleOverScroll(dyUnconsumed + mOffsetInWindow[1]);
         } else {
            LogUtils2.debug(mTag, "onNestedScroll, dxConsumed = " + dxConsumed + ", dxUnconsumed = " + dxUnconsumed);
            handleOverScroll(dxUnconsumed + mOffsetInWindow[0]);
         }
      }
   }

   /**
    * A new nested scroll during a spring reports onScrollCancel, but the scroller is not stopped
    * here. The outer nested scroll is started on this view's axis only.
    */
   @Override
   public void onNestedScrollAccepted(View child, View target, int axes) {
      super.onNestedScrollAccepted(child, target, axes);
      LogUtils2.debug(mTag, "onNestedScrollAccepted");
      if (mOverScrolling && mNestedListener != null) {
         mNestedListener.onScrollCancel();
      }
      mParentHelper.onNestedScrollAccepted(child, target, axes);
      if (getOrientation() == LinearLayout.VERTICAL) {
         mChildHelper.startNestedScroll(axes & SCROLL_AXIS_VERTICAL);
      } else {
         mChildHelper.startNestedScroll(axes & SCROLL_AXIS_HORIZONTAL);
      }
   }

   /**
    * Accepts nested scrolls that include this view's axis. Thresholds left from a previous pager
    * over-fling are reset on every start, which needs the scroller from onFinishInflate.
    */
   @Override
   public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
      LogUtils2.debug(mTag, "onStartNestedScroll and reset Displacement+Velocity threshold");
      mOverScroller.resetDisplacementThreshold();
      mOverScroller.resetVelocityThreshold();
      if (getOrientation() == LinearLayout.VERTICAL) {
         return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
      } else {
         return (nestedScrollAxes & SCROLL_AXIS_HORIZONTAL) != 0;
      }
   }

   /**
    * Releases the interception blocks, then starts the scroller's spring back from the current
    * displacement. The int cast drops the fraction, so 42.8 starts at 42. Setting mOverScrolling
    * makes computeScroll apply the scroller position as the translation.
    */
   @Override
   public void onStopNestedScroll(View target) {
      LogUtils2.debug(mTag, "onStopNestedScroll, mMoveDistance = " + mMoveDistance);
      mParentHelper.onStopNestedScroll(target);

      if (mDynamicDisallowIntercept) {
         mDisallowInterceptActive = false;
         getParent().requestDisallowInterceptTouchEvent(false);// let the parent handle event
         requestParentsDisallowIntercept(false);
      }

      if (mMoveDistance != 0) {
         mOverScrolling = true;
         if (getOrientation() == LinearLayout.VERTICAL) {
            mOverScroller.springBackY((int) (mMoveDistance), 0, 0);
         } else {
            mOverScroller.springBackX((int) (mMoveDistance), 0, 0);
         }
         postInvalidateOnAnimation();
      }
      mChildHelper.stopNestedScroll();
   }

   /**
    * getAction() == 0 is ACTION_DOWN. Returning true for a gesture that started outside the child
    * keeps the rest of that gesture coming to this view.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if (mAllowedListenOutOfChild && event.getAction() == 0 && !isPointInChild((int) event.getX(), (int) event.getY())) {
         mTouchOutsideChild = true;
      }
      return (!super.onTouchEvent(event) && !mTouchOutsideChild) ? false : true;
   }

   /**
    * Each added child reruns the inflate setup. The child index is recomputed for each added
    * child, and the early return in initOverScroller keeps this repeatable.
    */
   @Override
   public void onViewAdded(View child) {
      super.onViewAdded(child);
      LogUtils2.debug(mTag, "onViewAdded");
      mChildIndex = -1;
      onFinishInflate();
   }

   public void setAllowedListenOutOfChild(boolean allowedListenOutOfChild) {
      mAllowedListenOutOfChild = allowedListenOutOfChild;
   }

   /**
    * Updates only this side's limit with the same rule as updateMaxDistances; passing the current
    * value does nothing. The left, right and top setters below follow the same pattern.
    */
   public void setBottomOverScrollEnable(boolean enable) {
      if (enable != mBottomOverScrollEnable) {
         if (mUserMaxPullUpDistance > 0) {
            mBottomMaxDistance = enable ? mUserMaxPullUpDistance : 0;
         } else {
            mBottomMaxDistance = enable ? ScrollViewUtils.getScreenHeight(getContext()) : 0;
         }

         mBottomOverScrollEnable = enable;
      }
   }

   public void setConsumeMoveEvent(boolean consumeMoveEvent) {
      LogUtils2.debug("NestedScrollLayout", "setConsumeMoveEvent: " + consumeMoveEvent);
      mConsumeMoveEvent = consumeMoveEvent;
   }

   public void setDampCoeffFactorPow(float dampCoeffFactorPow) {
      mDampCoeffFactorPow = dampCoeffFactorPow;
   }

   public void setDampCoeffFix(float dampCoeffFix) {
      mDampCoeffFix = dampCoeffFix;
   }

   public void setDampCoeffPow(float dampCoeffPow) {
      mDampCoeffPow = dampCoeffPow;
   }

   public void setDampCoeffZoom(float dampCoeffZoom) {
      mDampCoeffZoom = dampCoeffZoom;
   }

   /**
    * Has the same effect as setDisallowInterceptEnable; both set the flag that dispatchTouchEvent
    * checks before reassigning interception.
    */
   public void setDisallowIntercept(boolean disallowIntercept) {
      LogUtils2.debug(mTag, "setDisallowIntercept, disallow = " + disallowIntercept);
      mDisallowIntercept = disallowIntercept;
   }

   public void setDisallowInterceptEnable(boolean disallow) {
      LogUtils2.debug(mTag, "setDisalowInterceptEnable, enable = " + disallow);
      mDisallowIntercept = disallow;
   }

   public void setDisplacementThreshold(int displacementThreshold) {
      mDisplacementThreshold = displacementThreshold;
   }

   public void setDynamicDisallowInterceptEnable(boolean enable) {
      LogUtils2.debug(mTag, "setDynamicDisallowInterceptEnable, enable = " + enable);
      mDynamicDisallowIntercept = enable;
   }

   public void setEnableOverDrag(boolean enableOverDrag) {
      mEnableOverDrag = enableOverDrag;
   }

   public void setFlingSnapHelper(FlingSnapHelper helper) {

   }

   public void setIsViewPager(boolean isViewPager) {
      mIsViewPager = isViewPager;
   }

   public void setLeftOverScrollEnable(boolean enable) {
      if (enable != mLeftOverScrollEnable) {
         if (mUserMaxPullRightDistance > 0) {
            mRightMaxDistance = enable ? mUserMaxPullRightDistance : 0;
         } else {
            mRightMaxDistance = enable ? ScrollViewUtils.getScreenWidth(getContext()) : 0;
         }

         mLeftOverScrollEnable = enable;
      }
   }

   /**
    * Also called from the constructor before mChildHelper exists. The null check covers that call,
    * and the constructor applies the flag once the helper is created.
    */
   public void setNestedChildEnable(boolean enable) {
      LogUtils2.debug("NestedScrollLayout", "setNestedChildEnable: " + enable);
      mNestedChildEnabled = enable;
      if (mChildHelper != null) {
         mChildHelper.setNestedScrollingEnabled(mNestedChildEnabled);
      }
   }

   /**
    * Binding here covers a listener set after inflation; one set earlier is bound by
    * onFinishInflate.
    */
   public void setNestedListener(ScrollCallback nestedListener) {
      mNestedListener = nestedListener;
      bindScrollListener();
   }

   /**
    * Read only in pager mode by computeScroll.
    */
   public void setPageScrollStateChangeEnd(boolean pageScrollStateChangeEnd) {
      mPageScrollStateChangeEnd = pageScrollStateChangeEnd;
   }

   public void setRightOverScrollEnable(boolean enable) {
      if (enable != mRightOverScrollEnable) {
         if (mUserMaxPullLeftDistance > 0) {
            mLeftMaxDistance = enable ? mUserMaxPullLeftDistance : 0;
         } else {
            mLeftMaxDistance = enable ? ScrollViewUtils.getScreenWidth(getContext()) : 0;
         }

         mRightOverScrollEnable = enable;
      }
   }

   /**
    * The sign matters: it decides which way leftover scroll moves the content.
    */
   public void setScrollFactor(float scrollFactor) {
      mScrollFactor = scrollFactor;
   }

   /**
    * Friction is derived from the ratio and the current tension, so set stiffness or tension
    * first; changing tension later keeps the friction already computed.
    */
   public void setSpringDampingRatio(float dampingRatio) {
      mSpringFriction = (float) SpringMath.computeFriction(dampingRatio, mSpringTension);
      updateSpringParams();
   }

   public void setSpringFriction(float friction) {
      mSpringFriction = friction;
      updateSpringParams();
   }

   public void setSpringStiffness(float stiffness) {
      mSpringTension = (float) SpringMath.computeTension(stiffness);
      updateSpringParams();
   }

   public void setSpringTension(float tension) {
      mSpringTension = tension;
      updateSpringParams();
   }

   public void setTopOverScrollEnable(boolean enable) {
      if (enable != mTopOverScrollEnable) {
         if (mUserMaxPullDownDistance > 0) {
            mTopMaxDistance = enable ? mUserMaxPullDownDistance : 0;
         } else {
            mTopMaxDistance = enable ? ScrollViewUtils.getScreenHeight(getContext()) : 0;
         }

         mTopOverScrollEnable = enable;
      }
   }

   public void setTouchEnable(boolean enable) {
      mTouchEnabled = enable;
   }

   /**
    * Recomputes all four effective limits, not only the one set here.
    */
   public void setUserMaxPullDownDistance(int userMaxPullDownDistance) {
      mUserMaxPullDownDistance = userMaxPullDownDistance;
      updateMaxDistances();
   }

   public void setUserMaxPullLeftDistance(int userMaxPullLeftDistance) {
      mUserMaxPullLeftDistance = userMaxPullLeftDistance;
      updateMaxDistances();
   }

   public void setUserMaxPullRightDistance(int userMaxPullRightDistance) {
      mUserMaxPullRightDistance = userMaxPullRightDistance;
      updateMaxDistances();
   }

   public void setUserMaxPullUpDistance(int userMaxPullUpDistance) {
      mUserMaxPullUpDistance = userMaxPullUpDistance;
      updateMaxDistances();
   }

   /**
    * Scales only the velocity handed to over-flings in doSpringBack.
    */
   public void setVelocityMultiplier(float k) {
      mVelocityMultiplier = k;
   }

   public void setVelocityThreshold(int velocityThreshold) {
      mVelocityThreshold = velocityThreshold;
   }

   /**
    * This and setVivoPagerSnapHelper store into the same field, so the later call wins.
    */
   public void setVivoHelper(f_2 helper) {
      mSnapHelper = helper;
   }

   public void setVivoPagerSnapHelper(t_2 helper) {
      mSnapHelper = helper;
   }

}
