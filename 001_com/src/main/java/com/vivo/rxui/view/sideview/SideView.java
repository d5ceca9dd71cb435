/*
 * Lays out a side panel, an optional supply panel, a content area and a mask inside a frame, and
 * moves them between hidden, shown and supply-shown positions by setting translationX and start
 * margins. Show and hide requests are packed into a PlaybackState and routed through
 * handleMessage, which picks showSideStart, hideSideStart or an inline supply path by request code
 * and records the result with setCurState. Touch handling detects a horizontal drag from the start
 * edge or over the open panel, and on release chooses a target from fling velocity or drag
 * distance and sends the matching request. Layout variants come from getSideShowType, which reads
 * the rotation and responsive state that initSide copies from DeviceInfo. A nested content side
 * view, when present, receives forwarded settings and follows this panel's progress.
 */
package com.vivo.rxui.view.sideview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vivo.rxui.util.LogUtils;
import com.vivo.rxui.view.splitview.impl.SplitView;

import app.responsive2.DeviceInfo;
import app.responsive2.DeviceInfoListener;

import java.util.List;

import app.state.PlaybackState;
import app.state.SideParams;
import app.state.SideViewHelper;
import app.state.SideViewListener;

import app.ext.contract.SplitViewInterface;

/**
 * Most fields are plain state shared by touch handling, layout and the show/hide paths; each
 * fold-prefixed field is the variant chosen when DeviceInfo reports the device type
 * "foldable_unfold".
 */
public class SideView extends FrameLayout implements DeviceInfoListener {
   public SideParams initSideParam;
   public float startContentTranslationX;
   public int portraitSideWidth;
   public boolean touchDownFlag;
   public int supplySideWidth;
   public boolean supplyTouchDownFlag;
   public int foldSupplySideWidth;
   public boolean beingDragged;
   public int lineWidth;
   public int moveCount;
   public int foldLineWidth;
   public float moveOffsetX;
   public int switchBtnVisibility;
   /**
    * Compared with panel widths on a slow release to choose between opening and closing.
    */
   public float dragDistance;
   public int slideModel;
   /**
    * Obtained on the first onTouchEvent call and fed every later event; read when a drag ends to
    * pick the fling speed and spring settings.
    */
   public VelocityTracker velocityTracker;
   public int foldSlideModel;
   /**
    * Spring stiffness, with dampingRatio, is chosen on release in onTouchEvent: 300 with 0.95 for
    * a quick move toward the start or a short release, 200 with 0.9 when released past half width,
    * or scaled by fling speed.
    */
   public float stiffness;
   public int portraitContentState;
   public float dampingRatio;
   public int foldPortraitContentState;
   /**
    * Upper bound passed to VelocityTracker and also the base of the spring scaling factor on a
    * fast release.
    */
   public int maxFlingVelocity;
   public int landscapeContentState;
   public int flingVelocity;
   public int foldLandscapeContentState;
   /**
    * Another SideView that onLayout and the toggle button methods consult; its button is used when
    * this view's own button is GONE.
    */
   public SideView sideView;
   public int specialContentState;
   /**
    * Latest device information; while it is null, every fold-aware getter returns the plain,
    * non-fold field.
    */
   public DeviceInfo deviceInfo;
   public boolean enableSlide;
   public boolean enableSlideOut;
   public boolean enableSlipping;
   public String tag;
   public boolean isRtl;
   /**
    * Computed the first time showSideStart runs and reused afterwards.
    */
   public float sideBtnOffset;
   public int responsiveState;
   public LinearLayout mainSideContainer;
   public boolean enableBack;
   public FrameLayout mainSide;
   public boolean hasSupplySide;
   public LinearLayout supplyContainer;
   public boolean customMask;
   public FrameLayout supplySide;
   public boolean maskViewClickable;
   public FrameLayout contentContainer;
   /**
    * System gesture exclusion areas; onLayout adds one strip only while the list is empty, and
    * onDraw hands the list to the system again on every draw.
    */
   public List exclusionRects;
   public AlphaAnimImageView sideBtn;
   public int touchSlop;
   public View maskView;
   public SplitView splitView;
   public int maskViewType;
   public boolean hasSplitView;
   public int portraitMaskViewType;
   public View.OnClickListener maskViewOnClickListener;
   public int foldPortraitMaskViewType;
   public boolean contentSideEnabled;
   public int landscapeMaskViewType;
   /**
    * Nested side view that receives forwarded settings (slide, slipping, slide-out, listener,
    * layout lock) and whose panel follows this one through updateContentSideTranslation.
    */
   public ContentSideView contentSideView;
   public int foldLandscapeMaskViewType;
   /**
    * While set, onLayout does not re-position a shown panel after a layout change;
    * onDeviceInfoChanged clears it.
    */
   public boolean disableLayout;
   public int specialMaskViewType;
   public float moveDistance;
   /**
    * Cached by getSideShowType; in the show paths 0 leaves the content in place, 1 pushes it with
    * a start margin, and other values translate it with the panel, while 2 also makes the panel as
    * wide as the view.
    */
   public int showType;
   public float moveDeltaX;
   public View mainSideLine;
   /**
    * Sum of the adjusted move deltas since the drag began.
    */
   public float totalMoveX;
   public View supplySideLine;
   /**
    * Optional view whose alpha follows applyProgress, 0 when hidden and 1 when shown.
    */
   public View movingView;
   public FragmentManager fragmentManager;
   public boolean adjustContentMargin;
   public Fragment sideFragment;
   public boolean needSaveCompressStatus;
   public Fragment supplyFragment;
   public boolean stateChangeFlag;
   public Fragment contentFragment;
   /**
    * Distance already covered when a drag was accepted; onTouchEvent feeds it back over the next
    * two or four moves.
    */
   public float touchDownOffsetX;
   /**
    * Rotation copied from DeviceInfo by initSide; the width and content-state choices treat 2 as
    * landscape and 1 as portrait.
    */
   public int orientation;
   public float touchDownX;
   /**
    * Panel state as set by this code: 1 while dragging, 2 shown, 4 supply shown, 6 hidden, 8
    * supply hidden; the predicates also accept 3, 5, 7 and 9, which isInAnimMove treats as in
    * motion.
    */
   public int curState;
   public float touchDownY;
   /**
    * Last state recorded by setCurState while in show type 1 with needSaveCompressStatus set.
    */
   public int savedSideState;
   public float lastMoveX;
   public int landscapeSideWidth;
   public float startMainSideTranslationX;

   /**
    * Each getter of this form returns the fold variant when the device type equals
    * "foldable_unfold" and the plain field otherwise.
    */
   private int getLandscapeContentState() {
      DeviceInfo deviceInfo = this.deviceInfo;
      if (deviceInfo != null && TextUtils.equals(deviceInfo.getDeviceType(), "foldable_unfold")) {
         return foldLandscapeContentState;
      }
      return landscapeContentState;
   }

   private int getLandscapeMaskViewType() {
      DeviceInfo deviceInfo = this.deviceInfo;
      if (deviceInfo != null && TextUtils.equals(deviceInfo.getDeviceType(), "foldable_unfold")) {
         return foldLandscapeMaskViewType;
      }
      return landscapeMaskViewType;
   }

   private int getLandscapeSideWidth() {
      getInitSideParam();
      return landscapeSideWidth;
   }

   private int getPortraitContentState() {
      DeviceInfo deviceInfo = this.deviceInfo;
      if (deviceInfo != null && TextUtils.equals(deviceInfo.getDeviceType(), "foldable_unfold")) {
         return foldPortraitContentState;
      }
      return portraitContentState;
   }

   private int getPortraitMaskViewType() {
      DeviceInfo deviceInfo = this.deviceInfo;
      if (deviceInfo != null && TextUtils.equals(deviceInfo.getDeviceType(), "foldable_unfold")) {
         return foldPortraitMaskViewType;
      }
      return portraitMaskViewType;
   }

   private int getPortraitSideWidth() {
      getInitSideParam();
      return portraitSideWidth;
   }

   private int getSlideModel() {
      DeviceInfo deviceInfo = this.deviceInfo;
      if (deviceInfo != null && TextUtils.equals(deviceInfo.getDeviceType(), "foldable_unfold")) {
         return foldSlideModel;
      }
      return slideModel;
   }

   /**
    * Uses the same rounding as getMainSideWidth: the computed width minus one pixel, unless the
    * laid-out supply container differs from it by exactly one pixel, in which case the real width
    * is used. In show type 2 the supply panel is taken as the full view width. Example: a visible
    * 2 px line plus a 200 px supply gives 202; a 203 px container returns 203, while a 202 px or 0
    * px container returns 201.
    */
   private int getSupplySideNowWidth() {
      int width;
      if (getSideShowType() == 2) {
         width = getWidth();
      } else {
         width = (supplySideLine.getVisibility() == 0 ? getLineWidth() : 0) + getSupplySideWidth();
      }
      int supplyWidth = supplyContainer.getWidth();
      return supplyWidth <= 0 || Math.abs(width - supplyWidth) != 1 ? width - 1 : supplyWidth;
   }

   /**
    * Hides with the caller's slide flag and no spring; the animate flag decides between an
    * immediate snap and an animated move.
    */
   public void hideSideWithFlags(boolean animate, boolean enableSlide) {
      hideSide(animate, enableSlide, false);
   }

   public void hideSupplySideAnimate(boolean animate) {
      hideSupplySide(animate, enableSlide, false);
   }

   public boolean isBeingDragged() {
      return beingDragged;
   }

   /**
    * States 6 and 7 count as hidden; 6 is the state hideSideStart sets.
    */
   public boolean isSideHidden() {
      int curState = this.curState;
      return curState == 6 || curState == 7;
   }

   /**
    * With a supply panel, states 8 and 9 also count as shown, because hiding only the supply panel
    * leaves the main panel at its open translation.
    */
   public boolean isSideShown() {
      if (hasSupplySide && isSupplySideHidden()) {
         return true;
      }
      int curState = this.curState;
      return curState == 2 || curState == 3;
   }

   /**
    * States 8 and 9 count as supply hidden; each call logs the result when debug logging is on.
    */
   public boolean isSupplySideHidden() {
      int curState = this.curState;
      if (curState != 8 && curState != 9) {
         LogUtils.logDebugIfEnabled(tag, "isSupplySideHide false!");
         return false;
      }
      LogUtils.logDebugIfEnabled(tag, "isSupplySideHide true!");
      return true;
   }

   /**
    * States 4 and 5 count as supply shown; 4 is the state the inline show-supply path sets.
    */
   public boolean isSupplySideShown() {
      int curState = this.curState;
      return curState == 4 || curState == 5;
   }

   /**
    * Drives everything that follows the panel's open fraction. progress is used directly as the
    * moving view's alpha, passed to the split view in show type 0 (other show types reset the
    * split layout), and forwarded to the content side's translation and mask. The show paths pass
    * 1 and the hide path passes 0.
    */
   public void applyProgress(float progress) {
      View movingView = this.movingView;
      if (movingView != null) {
         movingView.setAlpha(progress);
      }
      if (splitView != null && hasSplitView) {
         if (getShowType() == 0) {
            splitView.onDragUpdate(progress, mainSideContainer.getTranslationX(), mainSideContainer.getWidth());
         } else {
            splitView.resetSplitLayout();
         }
      }
      updateContentSideTranslation(progress);
   }

   /**
    * Acts only when the value actually changes, but forwards to the content side on every call
    * either way.
    */
   public void updateEnableSlide(boolean enable, boolean needSaveCompressStatus) {
      if (enableSlide != enable) {
         enableSlide = enable;
         this.needSaveCompressStatus = needSaveCompressStatus;
         LogUtils.logDebugIfEnabled(tag,
               "setEnableSlide:" + enable + ",needSaveCompressStatus:" + needSaveCompressStatus);
         if (!enableSlide) {
            // Passing true as the slide flag keeps hideSideStart from returning early, so once
            // handleMessage accepts the request the panel is closed without animation.
            hideSideWithFlags(false, true);
         } else if (!isSideHidden()) {
            initSide(null);
         }
      }
      SideView contentSideView = this.contentSideView;
      if (contentSideView != null) {
         contentSideView.updateEnableSlide(enable, needSaveCompressStatus);
      }
   }

   public void showMask() {
      if (customMask) {
         throw null;
      }
      // The default mask is shown by making it fully opaque and VISIBLE; showSideStart and the
      // supply path call this according to maskViewType.
      maskView.setAlpha(1.0F);
      maskView.setVisibility(0);
   }

   @Override
   public void onDeviceInfoChanged(DeviceInfo info) {
      // Skips all work when rotation, responsive state and device type all match the previous
      // values. Rotation and state are compared with the values initSide last stored, so initSide
      // must run for a later change to be detected.
      DeviceInfo previous = deviceInfo;
      String lastDeviceType = previous != null ? previous.getDeviceType() : "";
      deviceInfo = info;
      // A null argument is replaced by a lookup from the context, but the split view and the
      // content side still receive the original argument.
      if (info == null) {
         deviceInfo = getDeviceInfo2(getContext());
      }
      LogUtils.logDebugIfEnabled(tag, "onDisplayChanged! deviceInfo:" + deviceInfo.toString());
      int rotation = deviceInfo.getRotation();
      int state = deviceInfo.getResponsiveState();
      if (rotation == orientation && responsiveState == state
            && TextUtils.equals(lastDeviceType, deviceInfo.getDeviceType())) {
         LogUtils.logWarning(tag, "onDisplayChanged is not changed!");
         return;
      }
      if (splitView != null && hasSplitView) {
         LogUtils.logDebugIfCtrl(tag, "pre init mSplitState");
         splitView.onDeviceInfoChanged(info);
      }
      SideView contentSideView = this.contentSideView;
      if (contentSideView != null) {
         contentSideView.onDeviceInfoChanged(info);
      }
      // Clears the layout lock that setDisableLayout may have set on this view and on the content
      // side, so onLayout re-positions the panels for the new configuration.
      disableLayout = false;
      SideView contentSide = this.contentSideView;
      if (contentSide != null) {
         contentSide.disableLayout = false;
      }
      initSide(info);
   }

   /**
    * Target translation of the content side's panel for a given progress: the content side's panel
    * width plus this panel's width scaled by progress, with the divider added only in custom-mask
    * mode and only while dragging open or shown. Both widths exclude the divider. Example, left to
    * right without a custom mask: a 301 px panel with a 2 px line gives 299, a content panel of
    * 199, and progress 0.5 gives 199 + 149.5 = 348.5; right to left the value is negated.
    */
   public float computeContentTranslation(float progress) {
      int lineOffset;
      if (mainSideContainer.getTranslationX() > 0.0F && isBeingDragged() || isSideShown()) {
         lineOffset = getLineWidth();
      } else {
         lineOffset = 0;
      }
      int mainWidth = getMainSideWidth() - getLineWidth();
      int contentMainWidth = contentSideView.getMainSideWidth() - contentSideView.getLineWidth();
      return isRtl ? customMask ? -contentMainWidth - mainWidth * progress - lineOffset : -contentMainWidth - mainWidth * progress
            : customMask ? contentMainWidth + mainWidth * progress + lineOffset : contentMainWidth + mainWidth * progress;
   }

   /**
    * Does nothing until a content fragment or content child exists and a side fragment is set. It
    * stores the new rotation and responsive state, which getSideShowType and onDeviceInfoChanged
    * read later. stateChanged is true only in portrait (orientation 1) when the rotation is
    * unchanged and the responsive state changed from a non-zero value, and here it is only logged.
    */
   public void initSide(DeviceInfo info) {
      if ((contentFragment != null || contentContainer.getChildCount() > 0) && sideFragment != null) {
         // A null argument falls back to a fresh lookup from the context, so deviceInfo is set
         // before the getters below read it.
         deviceInfo = info == null ? getDeviceInfo2(getContext()) : info;
         int orientation = this.orientation;
         boolean stateChanged = true;
         if (orientation == 1 && deviceInfo.getRotation() == this.orientation) {
            int state = deviceInfo.getResponsiveState();
            int responsiveState = this.responsiveState;
            if (state == responsiveState || responsiveState == 0) {
               stateChanged = false;
            }
         } else {
            stateChanged = false;
         }
         this.orientation = deviceInfo.getRotation();
         this.responsiveState = deviceInfo.getResponsiveState();
         int sideShowType = getSideShowType();
         LogUtils.logDebugIfCtrl(tag,
               "initSide deviceInfo:" + deviceInfo.toString() + ",stateChanged:" + stateChanged + "," + enableSlide + ","
                     + stateChangeFlag + "," + sideShowType + "ORIENTATION=" + this.orientation);
      }
   }

   /**
    * Single entry point for show and hide requests. The PlaybackState fields carry the arguments:
    * finished is the animate flag, enabled the slide flag, paused the spring flag and count the
    * request code. Code 2, and code 4 when a content side exists, go to showSideStart; code 6, and
    * code 8 with a content side, go to hideSideStart. Without a content side, codes 4 and 8 move
    * the supply panel inline, and any other code is ignored.
    */
   public void handleMessage(PlaybackState message) {
      String logTag;
      String logMsg;
      // Requests are dropped with a warning while a state counted as in motion is set, or before
      // the fragments are set.
      if (isInAnimMove()) {
         logTag = tag;
         logMsg = "handleMsg is inAnim!";
      } else {
         if ((contentFragment != null || contentContainer.getChildCount() != 0) && sideFragment != null) {
            boolean hasSupplySide = this.hasSupplySide;
            boolean needAnimate = false;
            // Each accepted request makes the containers visible again and reapplies the stored
            // switch button visibility.
            if (hasSupplySide) {
               supplyContainer.setVisibility(0);
            }
            mainSideContainer.setVisibility(0);
            contentContainer.setVisibility(0);
            sideBtn.setVisibility(switchBtnVisibility);
            boolean enableSlide = message.enabled;
            boolean animate = message.finished;
            boolean springAnimate = message.paused;
            LogUtils.logDebugIfCtrl(tag,
                  "handleMessage enableSlide:" + enableSlide + ",animate:" + animate + ",msgCode:" + message.count
                        + ",isSpringAnimate:" + springAnimate);
            int msgCode = message.count;
            if (msgCode != 2) {
               if (msgCode != 4) {
                  if (msgCode != 6) {
                     if (msgCode != 8) {
                        return;
                     }
                     // Hiding the supply panel: it slides back to 0 and the main panel sits at its
                     // own width, so the main panel stays open. Example: a main width of 301 gives
                     // a main translation of 301, or -301 right to left.
                     if (contentSideView == null) {
                        if (!canHideSupplySide(enableSlide)) {
                           return;
                        }
                        int mainSideWidth = getMainSideWidth();
                        getSupplySideNowWidth();
                        int sideShowType = getSideShowType();
                        cancelAnimation();
                        float mainTargetX = isRtl ? -mainSideWidth : mainSideWidth;
                        float translationX = supplyContainer.getTranslationX();
                        // Animation is considered only when the supply panel is more than one
                        // pixel away from its target.
                        if (Math.abs(0.0F - translationX) > 1.0F) {
                           needAnimate = true;
                        }
                        LogUtils.logDebugIfEnabled(tag,
                              "hideSupplySideStart start! animate is " + animate + " isAnimate:" + needAnimate
                                    + ",supplySideTranslationX:" + translationX);
                        this.maskView.getAlpha();
                        if (animate && needAnimate) {
                           ((ConstraintLayout.LayoutParams) contentContainer.getLayoutParams()).getMarginStart();
                           mainSideContainer.getTranslationX();
                           throw null;
                        }
                        // In show type 1 the content keeps a start margin equal to the main
                        // container width, since the main panel stays open.
                        if (sideShowType == 1) {
                           ViewGroup.MarginLayoutParams layoutParams =
                                 (ConstraintLayout.LayoutParams) contentContainer.getLayoutParams();
                           layoutParams.setMarginStart(mainSideContainer.getWidth());
                           contentContainer.setLayoutParams(layoutParams);
                        }
                        supplyContainer.setTranslationX(0.0F);
                        mainSideContainer.setTranslationX(mainTargetX);
                        // Mask type 2 is the type that shows the mask with the supply panel, so it
                        // is hidden again here.
                        if (this.maskViewType == 2) {
                           hideMask();
                        }
                        setCurState(8);
                        applyProgress(1.0F);
                        LogUtils.logDebugIfEnabled(tag, "hideSupplySideStart end!");
                        return;
                     }
                  }
                  hideSideStart(animate, enableSlide, springAnimate);
                  return;
               }
               // Showing the supply panel without a content side: the panel slides out by its own
               // width and the main panel moves further by the same amount. Example, left to right
               // with main 301 and supply 201: the supply panel goes to 201 and the main panel to
               // 502; right to left both values are negated.
               if (contentSideView == null) {
                  if (!canShowSupplySide(enableSlide)) {
                     return;
                  }
                  cancelAnimation();
                  int mainSideWidth = getMainSideWidth();
                  int supplySideNowWidth = getSupplySideNowWidth();
                  int sideShowType = getSideShowType();
                  float supplyTargetX;
                  int mainTarget;
                  if (!isRtl) {
                     supplyTargetX = supplySideNowWidth;
                     mainTarget = mainSideWidth + supplySideNowWidth;
                  } else {
                     supplyTargetX = -supplySideNowWidth;
                     mainTarget = -mainSideWidth - supplySideNowWidth;
                  }
                  float mainTargetX = mainTarget;
                  int totalWidth = mainSideWidth + supplySideNowWidth;
                  float translationX = supplyContainer.getTranslationX();
                  boolean supplyAnimate;
                  if (Math.abs(supplyTargetX - translationX) > 1.0F) {
                     supplyAnimate = true;
                  } else {
                     supplyAnimate = false;
                  }
                  LogUtils.logDebugIfEnabled(tag,
                        "showSupplySideStart start! animate is " + animate + " isAnimate:" + supplyAnimate
                              + ",supplySideTranslationX:" + translationX);
                  if (animate && supplyAnimate) {
                     this.maskView.getAlpha();
                     ((ConstraintLayout.LayoutParams) contentContainer.getLayoutParams()).getMarginStart();
                     mainSideContainer.getTranslationX();
                     throw null;
                  }
                  ViewGroup.MarginLayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) contentContainer.getLayoutParams();
                  // Show type 0 leaves the content in place, type 1 gives it a start margin of
                  // both panel widths, and other types translate it by that total, 502 in the
                  // example above.
                  if (sideShowType == 0) {
                     layoutParams.setMarginStart(0);
                     contentContainer.setTranslationX(0.0F);
                  } else if (sideShowType != 1) {
                     layoutParams.setMarginStart(0);
                     contentContainer.setTranslationX(isRtl ? -totalWidth : totalWidth);
                  } else {
                     layoutParams.setMarginStart(totalWidth);
                     contentContainer.setTranslationX(0.0F);
                  }
                  // Mask type 2 shows the mask, type 0 hides it, and any other type leaves it as
                  // it is.
                  int maskViewType = this.maskViewType;
                  if (maskViewType == 2) {
                     showMask();
                  } else if (maskViewType == 0) {
                     hideMask();
                  }
                  contentContainer.setLayoutParams(layoutParams);
                  supplyContainer.setTranslationX(supplyTargetX);
                  mainSideContainer.setTranslationX(mainTargetX);
                  setCurState(4);
                  applyProgress(1.0F);
                  LogUtils.logDebugIfEnabled(tag, "showSupplySideStart end!");
                  return;
               }
            }
            // Reached for code 2, and for code 4 when a content side exists.
            showSideStart(animate, enableSlide, springAnimate);
            return;
         }
         logTag = tag;
         logMsg = "is not initSide!";
      }
      LogUtils.logWarning(logTag, logMsg);
   }

   /**
    * Each request wrapper builds a PlaybackState carrying its own code (6 here) and handles it
    * synchronously.
    */
   public void hideSide(boolean animate, boolean enableSlide, boolean springAnimate) {
      LogUtils.logDebugIfEnabled(tag, "hideSide");
      PlaybackState message = new PlaybackState();
      message.finished = animate;
      message.enabled = enableSlide;
      message.paused = springAnimate;
      message.count = 6;
      handleMessage(message);
   }

   /**
    * Only allowed while the side is hidden, while dragging (state 1), or while only the supply
    * panel is hidden, and slide-out must also be enabled. Example of the edge test: right to left
    * on a 1080 px view, the touch must start beyond x 1030. In the second slide model it must also
    * start above a quarter of the main container height.
    */
   public boolean isCanSideDrag() {
      boolean sideHidden = isSideHidden();
      boolean result = false;
      if (!sideHidden && curState != 1 && !isSupplySideHidden()) {
         return false;
      }
      // touch must start within 50px of the side edge (and the top quarter in the second slide model)
      boolean inDragArea;
      if (getSlideModel() == 0 ? isRtl ? touchDownX > getWidth() - 50 : touchDownX < 50.0F
            : (isRtl ? touchDownX > getWidth() - 50 : touchDownX < 50.0F)
                  && touchDownY < mainSideContainer.getHeight() / 4) {
         inDragArea = true;
      } else {
         inDragArea = false;
      }
      if (LogUtils.isLogEnabled()) {
         LogUtils.logDebugIfEnabled(tag, "isCanSideDrag:" + inDragArea + ",mEnableSlideOut:" + enableSlideOut);
      }
      return inDragArea && enableSlideOut ? true : result;
   }

   public ContentSideView getContentSideView() {
      return contentSideView;
   }

   public int getCurrentState() {
      return curState;
   }

   /**
    * Returns the split view through its interface type, or null when there is none.
    */
   public SplitViewInterface getISplitView() {
      SplitView splitView = this.splitView;
      if (splitView != null) {
         return splitView;
      }
      return null;
   }

   public SideParams getInitSideParam() {
      return initSideParam;
   }

   public int getLineWidth() {
      DeviceInfo deviceInfo = this.deviceInfo;
      if (deviceInfo != null && TextUtils.equals(deviceInfo.getDeviceType(), "foldable_unfold")) {
         return foldLineWidth;
      }
      return lineWidth;
   }

   public View getMainSideLine() {
      return mainSideLine;
   }

   /**
    * Width of the main panel, including its divider when the divider is visible; orientation 2
    * picks the landscape width. In show type 2 the panel fills the view, and if the main container
    * is laid out more than a pixel off the view width, the main and supply panels are resized to
    * match. The result is the computed width minus one pixel, unless the laid-out container
    * differs by exactly one pixel, in which case the container width is returned. Example: a 300
    * px portrait width plus a visible 2 px line gives 302; a 303 px container returns 303, a 0 px
    * container returns 301.
    */
   public int getMainSideWidth() {
      int width;
      if (getSideShowType() == 2) {
         width = getWidth();
         int mainWidth = mainSideContainer.getWidth();
         if (mainWidth > 0 && width > 0 && Math.abs(width - mainWidth) > 1) {
            LogUtils.logDebugIfCtrl(tag, "getMainSideWidth main: " + mainWidth + ",viewWidth:" + width);
            ViewGroup.LayoutParams layoutParams = mainSide.getLayoutParams();
            layoutParams.width = width;
            mainSide.setLayoutParams(layoutParams);
            if (hasSupplySide) {
               ViewGroup.LayoutParams supplyParams = supplySide.getLayoutParams();
               supplyParams.width = width;
               supplySide.setLayoutParams(supplyParams);
            }
         }
      } else {
         width = (mainSideLine.getVisibility() == 0 ? getLineWidth() : 0)
               + (orientation == 2 ? getLandscapeSideWidth() : getPortraitSideWidth());
      }
      int mainWidth = mainSideContainer.getWidth();
      LogUtils.logDebugIfCtrl(tag, "getMainSideWidth viewWidth: " + width + ",mainWidth:" + mainWidth);
      return mainWidth <= 0 || Math.abs(width - mainWidth) != 1 ? width - 1 : mainWidth;
   }

   public View getMaskView() {
      return maskView;
   }

   public int getShowType() {
      return showType;
   }

   public ImageView getSideBtn() {
      return sideBtn;
   }

   public Fragment getSideFragment() {
      SideView contentSideView = this.contentSideView;
      if (contentSideView != null) {
         return contentSideView.getSideFragment();
      }
      return sideFragment;
   }

   /**
    * Recomputes showType and maskViewType from the responsive state and orientation and stores
    * them, so several callers run it only for that side effect. Responsive state 256, or 64 or 128
    * in landscape, selects the special values. Landscape (orientation 2) with any other state
    * except 32 selects the landscape values, and everything else selects the portrait values; for
    * example, orientation 2 with state 32 uses the portrait values.
    */
   public int getSideShowType() {
      int lastShowType = this.showType;
      int lastMaskViewType = this.maskViewType;
      int responsiveState = this.responsiveState;
      int maskType;
      if (responsiveState != 256) {
         if (orientation != 2 || responsiveState == 32) {
            this.showType = getPortraitContentState();
            maskType = getPortraitMaskViewType();
         } else if (responsiveState != 64 && responsiveState != 128) {
            this.showType = getLandscapeContentState();
            maskType = getLandscapeMaskViewType();
         } else {
            this.showType = specialContentState;
            maskType = specialMaskViewType;
         }
      } else {
         this.showType = specialContentState;
         maskType = specialMaskViewType;
      }
      this.maskViewType = maskType;
      SideView contentSideView = this.contentSideView;
      // When the content side fills the view (type 2) and this panel uses type 0, the mask type is
      // forced to 1.
      if (contentSideView != null && contentSideView.showType == 2 && this.showType == 0) {
         this.maskViewType = 1;
      }
      if (lastShowType != this.showType || lastMaskViewType != this.maskViewType) {
         LogUtils.logDebugIfCtrl(tag,
               "getSideShowType change mShowType : " + this.showType + " , ResponsiveState : " + this.responsiveState
                     + " , mMaskViewType : " + this.maskViewType + " , lastShowType : " + lastShowType
                     + " , lastMaskViewType : " + lastMaskViewType);
      }
      return this.showType;
   }

   public SideViewHelper getSideViewHelper() {
      return null;
   }

   /**
    * With a content side, the supply role falls to this view's own side fragment, while
    * getSideFragment returns the content side's fragment.
    */
   public Fragment getSupplyFragment() {
      if (contentSideView != null) {
         return sideFragment;
      }
      return supplyFragment;
   }

   public View getSupplySideLine() {
      return supplySideLine;
   }

   public int getSupplySideWidth() {
      DeviceInfo deviceInfo = this.deviceInfo;
      if (deviceInfo != null && TextUtils.equals(deviceInfo.getDeviceType(), "foldable_unfold")) {
         return foldSupplySideWidth;
      }
      return supplySideWidth;
   }

   /**
    * Reads the same button that setSideBtnTranslationX moves: the outer sideView's button when
    * this view's button is GONE and an outer view exists, otherwise this view's own button.
    */
   public float getToggleBtnTransX() {
      boolean contentSideEnabled = this.contentSideEnabled;
      View btn;
      if (!contentSideEnabled && contentSideView == null) {
         if ((this.sideBtn.getVisibility() != 0 || sideView != null) && this.sideBtn.getVisibility() == 8) {
            SideView view = sideView;
            if (view != null) {
               btn = view.sideBtn;
            } else {
               btn = this.sideBtn;
            }
         } else {
            btn = this.sideBtn;
         }
      } else {
         if (contentSideEnabled && contentSideView != null) {
            this.sideBtn.getVisibility();
         }
         btn = this.sideBtn;
      }
      return btn.getTranslationX();
   }

   /**
    * A move can be dragged only with slide and slipping enabled and a changed x. openSide means
    * moving toward the open direction: right, or left when right to left. Opening is refused when
    * the panel is already shown (with a supply panel, when the supply panel is shown), and closing
    * is refused when the side is hidden. A move that passes these checks is accepted when it
    * started over the open panel or inside the edge area.
    */
   public boolean isDragAble(MotionEvent event) {
      if (enableSlide && enableSlipping && event.getX() != touchDownX) {
         boolean isRtl = this.isRtl;
         float x = event.getX();
         boolean openSide;
         if (isRtl ? x < touchDownX : x > touchDownX) {
            openSide = true;
         } else {
            openSide = false;
         }
         if (LogUtils.isLogEnabled()) {
            LogUtils.logDebugIfEnabled(tag, "isDragAble: openSideFlag:" + openSide);
         }
         if (!hasSupplySide) {
            if (openSide && isSideShown()) {
               return false;
            }
            if (!openSide && isSideHidden()) {
               return false;
            }
         } else {
            if (openSide && isSupplySideShown()) {
               return false;
            }
            if (!openSide && isSideHidden()) {
               return false;
            }
         }
         if (LogUtils.isLogEnabled()) {
            LogUtils.logDebugIfEnabled(tag,
                  "isInSideTitleView()=" + isInSideTitleView() + ",isCanSideDrag()=" + isCanSideDrag());
         }
         if (isInSideTitleView()) {
            return true;
         }
         if (isCanSideDrag()) {
            return true;
         }
      }
      return false;
   }

   /**
    * Only the content side's panel is moved, and only when it is already off its rest position; a
    * content side at translation 0 is left alone. In custom-mask mode the content side's mask is
    * placed at the offset computeContentTranslation gives, except that the divider is left out
    * when right to left.
    */
   public void updateContentSideTranslation(float progress) {
      if (contentSideEnabled && getSideShowType() == 0 && getContentSideView() != null
            && getContentSideView().getSideShowType() == 0
            && Math.abs(getContentSideView().mainSideContainer.getTranslationX()) > 0.0F) {
         getContentSideView().mainSideContainer.setTranslationX(computeContentTranslation(progress));
      }
      if (getContentSideView() != null && Math.abs(getContentSideView().mainSideContainer.getTranslationX()) > 0.0F) {
         int lineOffset = mainSideContainer.getTranslationX() > 0.0F && isBeingDragged() || isSideShown()
               ? getLineWidth() : 0;
         int mainWidth = getMainSideWidth() - getLineWidth();
         int contentMainWidth = contentSideView.getMainSideWidth() - contentSideView.getLineWidth();
         if (isRtl) {
            if (customMask) {
               getContentSideView().setMaskViewX(-contentMainWidth - mainWidth * progress);
            }
         } else if (customMask) {
            getContentSideView().setMaskViewX(contentMainWidth + mainWidth * progress + lineOffset);
         }
      }
   }

   /**
    * Snaps everything to the closed layout: content margin and all translations go back to 0, the
    * mask is hidden, the state becomes 6, progress becomes 0 and the toggle button returns to 0.
    * Returns at once when the slide flag is false. The width and show-type calls run first for
    * their side effects, which refresh the cached show and mask types and, in show type 2, may
    * resize the panels.
    */
   public void hideSideStart(boolean animate, boolean enableSlide, boolean springAnimate) {
      LogUtils.logDebugIfEnabled(tag, "hideSideStart enableSlide=" + enableSlide);
      if (!enableSlide) {
         return;
      }
      getMainSideWidth();
      getSideShowType();
      cancelAnimation();
      float translationX = mainSideContainer.getTranslationX();
      boolean needAnimate;
      if (Math.abs(0.0F - translationX) > 1.0F) {
         needAnimate = true;
      } else {
         needAnimate = false;
      }
      LogUtils.logDebugIfCtrl(tag,
            "hideSideStart start! animate is " + animate + " isAnimate:" + needAnimate + ",translationX:" + translationX);
      // In custom-mask mode the mask rests one divider width off its edge, negative left to right
      // and positive right to left; otherwise it rests at x 0.
      float maskX = customMask ? isRtl ? lineWidth : -lineWidth : 0.0F;
      if (animate && needAnimate) {
         ((ConstraintLayout.LayoutParams) contentContainer.getLayoutParams()).getMarginStart();
         throw null;
      }
      ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentContainer.getLayoutParams();
      layoutParams.setMarginStart(0);
      contentContainer.setLayoutParams(layoutParams);
      hideMask();
      contentContainer.setTranslationX(0.0F);
      mainSideContainer.setTranslationX(0.0F);
      setMaskViewX(maskX);
      if (hasSupplySide) {
         View supplyContainer = this.supplyContainer;
         if (supplyContainer != null) {
            supplyContainer.setTranslationX(0.0F);
         }
      }
      setCurState(6);
      applyProgress(0.0F);
      setSideBtnTranslationX(0.0F);
      LogUtils.logDebugIfEnabled(tag, "hideSideStart end!");
   }

   /**
    * States 3, 5, 7 and 9; handleMessage and both drag-start checks refuse to act while one of
    * them is set.
    */
   public boolean isInAnimMove() {
      int curState = this.curState;
      if (curState != 3 && curState != 5 && curState != 7 && curState != 9) {
         return false;
      }
      LogUtils.logDebugIfEnabled(tag, "isInAnimMove true");
      return true;
   }

   /**
    * The move is horizontal when the x distance from the touch-down point is at least the y
    * distance, so an exact diagonal counts as horizontal.
    */
   public boolean isHorizontalMove(MotionEvent event) {
      if (Math.abs(touchDownX - event.getX()) >= Math.abs(touchDownY - event.getY())) {
         return true;
      }
      if (LogUtils.isLogEnabled()) {
         LogUtils.logDebugIfEnabled(tag, "isHorizontalMove false");
      }
      return false;
   }

   public void setMaskViewX(float x) {
      if (customMask) {
         boolean isRtl = this.isRtl;
         throw null;
      }
      // The default mask is placed at x truncated toward zero, so 301.7 becomes 301 and -301.7
      // becomes -301.
      maskView.setX((int) x);
   }

   public void hideSupplySide(boolean animate, boolean enableSlide, boolean springAnimate) {
      LogUtils.logDebugIfEnabled(tag, "hideSupplySide");
      PlaybackState message = new PlaybackState();
      message.finished = animate;
      message.enabled = enableSlide;
      message.paused = springAnimate;
      message.count = 8;
      handleMessage(message);
   }

   /**
    * True when a touch started over the visible panel. Content state 3 for the current orientation
    * (1 is portrait, anything else landscape) makes the whole side area count, and so does an
    * enabled content side when both panels are moved. Otherwise the touch-down point must lie
    * within the panel's start translation: left to right, x up to 300 for a translation of 300;
    * right to left, x from 780 on a 1080 px view with a translation of -300. In both cases y must
    * be within the main container height.
    */
   public boolean isInSideTitleView() {
      boolean sideHidden = isSideHidden();
      boolean result = false;
      if (!sideHidden) {
         if (orientation == 1) {
            if (getPortraitContentState() == 3) {
               return true;
            }
         } else if (getLandscapeContentState() == 3) {
            return true;
         }
         if (contentSideEnabled && contentSideView != null && Math.abs(mainSideContainer.getTranslationX()) > 0.0F
               && Math.abs(contentSideView.mainSideContainer.getTranslationX()) > 0.0F) {
            return true;
         }
         if (LogUtils.isLogEnabled()) {
            LogUtils.logDebugIfEnabled(tag,
                  "touchDownX=" + touchDownX + ",startMainSideTranslationX=" + startMainSideTranslationX
                        + ",touchDownY=" + touchDownY + ",mMainSideContainer.getHeight()="
                        + mainSideContainer.getHeight());
         }
         if ((isRtl ? touchDownX >= getWidth() + startMainSideTranslationX : touchDownX <= startMainSideTranslationX)
               && touchDownY <= mainSideContainer.getHeight()) {
            result = true;
         }
      }
      return result;
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      LogUtils.logDebugIfCtrl(tag, "onDetachedFromWindow");
      cancelAnimation();
      throw null;
   }

   /**
    * On API 29 and later the exclusion list is handed to the system on every draw, since
    * setSystemGestureExclusionRects exists only from that level; any failure is logged rather than
    * interrupting drawing.
    */
   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      try {
         if (Build.VERSION.SDK_INT >= 29) {
            setSystemGestureExclusionRects(exclusionRects);
         }
      } catch (Throwable e) {
         LogUtils.logError(tag, "onDraw", e);
      }
   }

   /**
    * Decides whether this view takes a gesture away from its children. Masking with 0xff gives the
    * action without the pointer index, where 0 is ACTION_DOWN and 2 is ACTION_MOVE. Once a drag
    * has begun, every later non-down event is intercepted.
    */
   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      int action = event.getAction() & 0xff;
      if (action != 0 && beingDragged) {
         return true;
      }
      if (action != 0) {
         if (action == 2) {
            float distanceX = Math.abs(touchDownX - event.getX());
            // A move starts a drag only after touchSlop, once the fragments are set, outside a
            // state counted as in motion, mostly horizontal and allowed by isDragAble; with a
            // content side, that side's panel must already be moved.
            if (!beingDragged && isInit() && distanceX >= touchSlop && !isInAnimMove() && isHorizontalMove(event)
                  && isDragAble(event)) {
               SideView contentSideView = this.contentSideView;
               if (contentSideView == null || Math.abs(contentSideView.mainSideContainer.getTranslationX()) > 0.0F) {
                  ViewParent parent = getParent();
                  // Stops ancestors such as scrolling parents from taking the gesture once the
                  // drag is claimed.
                  if (parent != null) {
                     parent.requestDisallowInterceptTouchEvent(true);
                  }
                  // The distance covered before the drag was accepted is kept in touchDownOffsetX,
                  // and the origin moves to the current point, so later movement is measured from
                  // where dragging started.
                  touchDownOffsetX = event.getX() - touchDownX;
                  moveCount = 0;
                  totalMoveX = 0.0F;
                  touchDownX = event.getX();
                  touchDownY = event.getY();
                  LogUtils.logDebugIfCtrl(tag,
                        "ACTION_MOVE: touchDownX:" + touchDownX + " touchDownOffsetX:" + touchDownOffsetX);
                  setBeingDragged(true);
                  setCurState(1);
                  return true;
               }
            }
         }
      } else {
         // ACTION_DOWN records the start translations that isInSideTitleView uses for its hit
         // test.
         float mainSideTransX = mainSideContainer.getTranslationX();
         startMainSideTranslationX = mainSideContainer.getTranslationX();
         startContentTranslationX = contentContainer.getTranslationX();
         touchDownX = event.getX();
         if (this.contentSideView != null) {
            LogUtils.logDebugIfEnabled(tag,
                  "mContentSideView.isContentSideShow()=" + this.contentSideView.isContentShown()
                        + ",mContentSideView.isInSideTitleView()=" + this.contentSideView.isInSideTitleView()
                        + ",Math.abs(mainSideTransX)=" + Math.abs(mainSideTransX));
         }
         if (contentSideEnabled) {
            ContentSideView contentSideView = this.contentSideView;
            // With the content side enabled and closed, and this panel at rest, the touch belongs
            // to the content side; the method returns before touchDownY and the counters are
            // reset.
            if (contentSideView != null && !contentSideView.isContentShown() && Math.abs(mainSideTransX) <= 0.0F) {
               LogUtils.logDebugIfEnabled(tag, "ContentSideView touch event");
               return false;
            }
         }
         touchDownY = event.getY();
         moveCount = 0;
         touchDownOffsetX = 0.0F;
         totalMoveX = 0.0F;
         touchDownFlag = true;
         if (hasSupplySide) {
            supplyTouchDownFlag = true;
         }
         lastMoveX = event.getX();
         moveDistance = 0.0F;
         setBeingDragged(false);
         LogUtils.logDebugIfEnabled(tag, "ACTION_DOWN: touchDownX:" + touchDownX);
      }
      return beingDragged;
   }

   /**
    * Key code 4 is KEYCODE_BACK. With back handling enabled, the side panels get the first chance
    * to consume it, and a key they do not consume goes to the default handling.
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      LogUtils.logDebugIfEnabled(tag, "onKeyDown:" + keyCode + ",mEnableBack:" + enableBack);
      if (event.getKeyCode() == 4 && enableBack) {
         if (doSideKeyEvent(keyCode, event)) {
            return true;
         }
         return super.onKeyDown(keyCode, event);
      }
      return super.onKeyDown(keyCode, event);
   }

   /**
    * Re-applies panel positions after layout passes; the whole body is wrapped so that any
    * exception is logged instead of breaking layout.
    */
   @Override
   public void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      try {
         boolean phoneMainShowChange;
         // Show type 2 makes the panels as wide as the view. A size mismatch resizes the main and
         // supply panels, hides both divider lines and, if the panel is shown (state 2), moves the
         // panel and mask by the full width at once; the flag stops the later branch from moving
         // it again.
         if (showType == 2 && mainSide != null && getWidth() != mainSide.getWidth()) {
            LogUtils.logDebugIfCtrl(tag,
                  "onLayout changed:" + changed + ", Width : " + getWidth() + " ,mShowType : " + showType
                        + " , mMainSide.getWidth():" + mainSide.getWidth());
            ViewGroup.LayoutParams layoutParams = mainSide.getLayoutParams();
            ViewGroup.LayoutParams supplyParams = supplySide.getLayoutParams();
            if (curState == 2) {
               mainSideContainer.setTranslationX(isRtl ? -getWidth() : getWidth());
               setMaskViewX(isRtl ? -getWidth() : getWidth());
               phoneMainShowChange = true;
            } else {
               phoneMainShowChange = false;
            }
            layoutParams.width = getWidth();
            if (hasSupplySide) {
               supplyParams.width = getWidth();
            }
            mainSideLine.setVisibility(8);
            supplySideLine.setVisibility(8);
            mainSide.setLayoutParams(layoutParams);
            if (hasSupplySide) {
               supplySide.setLayoutParams(supplyParams);
            }
         } else {
            phoneMainShowChange = false;
         }
         // After a real layout change while shown, not dragging and not locked by disableLayout, a
         // panel whose left edge and translation no longer match is put back in place.
         if (changed && curState == 2
               && Math.abs(mainSideContainer.getLeft()) - Math.abs(mainSideContainer.getTranslationX()) != 0.0F
               && !beingDragged && !disableLayout) {
            SideView outer;
            SideView outerSide;
            SideView target;
            // Inside an outer side view where both use show type 0 and the outer view is shown,
            // the outer view re-syncs its content side translation when its panel is off target.
            if (getSideShowType() == 0 && (outer = sideView) != null && outer.getShowType() == 0
                  && (outerSide = sideView).curState == 2) {
               if (outerSide.mainSideContainer.getTranslationX() != sideView.computeContentTranslation(1.0F)) {
                  LogUtils.logDebugIfCtrl(tag,
                        "onLayout mSideView.mMainSideContainer.getTranslationX() = "
                              + sideView.mainSideContainer.getTranslationX() + " , ContentSideModalMoveX : "
                              + sideView.computeContentTranslation(1.0F));
                  target = sideView;
                  target.updateContentSideTranslation(1.0F);
               }
            } else {
               LogUtils.logDebugIfCtrl(tag,
                     "onLayout mMainSideContainer getTranslationX=" + mainSideContainer.getTranslationX() + ",getX="
                           + mainSideContainer.getX() + ",getLeft=" + mainSideContainer.getLeft() + ",getWidth="
                           + mainSideContainer.getWidth() + ",isPhoneMainShowChange=" + phoneMainShowChange);
               if (!phoneMainShowChange) {
                  View container = mainSideContainer;
                  // Otherwise the panel moves by its own container width (negative right to left),
                  // and the content side follows at full progress.
                  container.setTranslationX(isRtl ? -container.getWidth() : container.getWidth());
                  target = this;
                  target.updateContentSideTranslation(1.0F);
               }
            }
         }
         // A shown supply panel (state 4) is likewise moved back by its container width.
         if (hasSupplySide && curState == 4
               && Math.abs(this.supplyContainer.getLeft()) - Math.abs(this.supplyContainer.getTranslationX()) != 0.0F) {
            LogUtils.logDebugIfCtrl(tag,
                  "onLayout mSupplyContainer getTranslationX=" + this.supplyContainer.getTranslationX() + ",getX="
                        + this.supplyContainer.getX() + ",getLeft=" + this.supplyContainer.getLeft());
            View supplyContainer = this.supplyContainer;
            supplyContainer.setTranslationX(isRtl ? -supplyContainer.getWidth() : supplyContainer.getWidth());
         }
         // When this panel uses type 0 and the content side fills the view, the main panel is
         // sized to the side width plus the visible divider. Example: a landscape width of 360 and
         // a 2 px line give 362; a 300 px panel is more than one pixel off, so it is resized and,
         // if shown, moved together with its mask to 362.
         if (contentSideView != null && getSideShowType() == 0 && contentSideView.getSideShowType() == 2) {
            int lineOffset = mainSideLine.getVisibility() == 0 ? getLineWidth() : 0;
            int sideWidth = (orientation == 2 ? getLandscapeSideWidth() : getPortraitSideWidth()) + lineOffset;
            if (Math.abs(sideWidth - mainSide.getWidth()) > 1) {
               LogUtils.logDebugIfCtrl(tag,
                     "onLayout supply modal : " + mainSide.getWidth() + " , viewWidth:" + sideWidth);
               if (curState == 2) {
                  mainSideContainer.setTranslationX(isRtl ? (float) -sideWidth : sideWidth);
                  setMaskViewX(isRtl ? (float) -sideWidth : sideWidth);
               }
               ViewGroup.LayoutParams layoutParams = mainSide.getLayoutParams();
               layoutParams.width = sideWidth;
               mainSide.setLayoutParams(layoutParams);
               if (contentSideView.curState == 2) {
                  updateContentSideTranslation(1.0F);
               }
            }
         }
         // keep the system back gesture away from the side drag area
         if (Build.VERSION.SDK_INT >= 29 && this.exclusionRects.size() == 0) {
            List rects;
            Rect rect;
            if (!isRtl) {
               rects = this.exclusionRects;
               // The strip matches the edge drag area of isCanSideDrag: 50 px wide at the start
               // edge and a quarter of the main container tall, for example (0, 0, 50, 500) for a
               // 2000 px container; it is added only once.
               rect = new Rect(0, 0, 50, mainSideContainer.getHeight() / 4);
            } else {
               rects = this.exclusionRects;
               rect = new Rect(getWidth() - 50, 0, getWidth(), mainSideContainer.getHeight() / 4);
            }
            rects.add(rect);
            setSystemGestureExclusionRects(this.exclusionRects);
         }
         if (customMask) {
            throw null;
         }
      } catch (Throwable e) {
         LogUtils.logError(tag, "onLayout", e);
      }
   }

   /**
    * Handles touches this view owns or has intercepted, and returns true for every event so the
    * whole gesture stays here.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      int action = event.getAction() & 0xff;
      // The tracker is obtained once and then reused; every event is added so a velocity is
      // available on release.
      if (velocityTracker == null) {
         velocityTracker = VelocityTracker.obtain();
      }
      velocityTracker.addMovement(event);
      // ACTION_DOWN resets the same drag bookkeeping as onInterceptTouchEvent and refreshes the
      // cached show type.
      if (action == 0) {
         startMainSideTranslationX = mainSideContainer.getTranslationX();
         startContentTranslationX = contentContainer.getTranslationX();
         touchDownX = event.getX();
         touchDownY = event.getY();
         moveCount = 0;
         this.touchDownOffsetX = 0.0F;
         totalMoveX = 0.0F;
         touchDownFlag = true;
         if (hasSupplySide) {
            supplyTouchDownFlag = true;
         }
         getSideShowType();
         lastMoveX = event.getX();
         moveDistance = 0.0F;
         setBeingDragged(false);
      } else {
         int steps = 2;
         if (action == 2) {
            // Uses the same drag-start checks as onInterceptTouchEvent, except that the distance
            // must exceed touchSlop strictly and there is no readiness or content side check.
            if (!beingDragged && Math.abs(moveOffsetX = event.getX() - touchDownX) > touchSlop && !isInAnimMove()
                  && isHorizontalMove(event) && isDragAble(event)) {
               ViewParent parent = getParent();
               if (parent != null) {
                  parent.requestDisallowInterceptTouchEvent(true);
               }
               this.touchDownOffsetX = event.getX() - touchDownX;
               moveCount = 0;
               totalMoveX = 0.0F;
               touchDownX = event.getX();
               touchDownY = event.getY();
               LogUtils.logDebugIfCtrl(tag,
                     "ACTION_MOVE: touchDownX:" + touchDownX + " touchDownOffsetX:" + this.touchDownOffsetX);
               setBeingDragged(true);
               setCurState(1);
            }
            float x = event.getX();
            // moveDeltaX starts as the x change since the previous move event.
            float deltaX = x - lastMoveX;
            lastMoveX = x;
            moveDeltaX = deltaX;
            // spread the offset gathered before dragging started over the first few moves
            if (Math.abs(this.touchDownOffsetX) >= 20.0F) {
               // Offsets over 50 px are spread over four moves, and offsets from 20 px up to 50 px
               // over two. Example: an offset of 30 gives steps of 15; the first move subtracts 30
               // and adds 15 and the second adds 15, so the jump is removed and then fed back
               // gradually. Below 20 px nothing is changed.
               if (Math.abs(this.touchDownOffsetX) > 50.0F) {
                  steps = 4;
               }
               int count = moveCount + 1;
               moveCount = count;
               float touchDownOffsetX = this.touchDownOffsetX;
               float stepOffset = touchDownOffsetX / steps;
               if (count > 0 && count <= steps) {
                  if (count == 1) {
                     moveDeltaX -= touchDownOffsetX;
                  }
                  moveDeltaX += stepOffset;
               }
            }
            totalMoveX += moveDeltaX;
            if (beingDragged && showType == 1) {
               throw null;
            }
         } else if ((action == 1 || action == 3) && beingDragged) {
            int left = (int) mainSideContainer.getX();
            int right = mainSideContainer.getWidth() + left;
            int top = (int) mainSideContainer.getY();
            int bottom = mainSideContainer.getWidth() + top;
            if (event.getX() > left && event.getY() < right && event.getX() > top && event.getY() < bottom) {
               stiffness = 300.0F;
               dampingRatio = 0.95F;
            }
            // Velocity in pixels per second, capped by maxFlingVelocity.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            float xVelocity = velocityTracker.getXVelocity();
            LogUtils.logDebugIfCtrl(tag, "touchManager : velocity=" + xVelocity);
            flingVelocity = 0;
            // A quick move toward negative x keeps a stiff spring, with the fling speed clamped to
            // 18000 px/s in size. A slow release springs softer when the panel is past half its
            // width. A quick move toward positive x scales the spring with speed; for example,
            // with a cap of 8050 a velocity of 4000 gives factor 0.5, stiffness 260 and damping
            // about 0.925.
            if (xVelocity < -50.0F) {
               stiffness = 300.0F;
               dampingRatio = 0.95F;
               flingVelocity = (int) (Math.signum(xVelocity) * Math.min(18000.0F, Math.abs(xVelocity)));
            } else if (xVelocity < 50.0F) {
               if (mainSideContainer.getTranslationX() > mainSideContainer.getWidth() / 2.0F) {
                  stiffness = 200.0F;
                  dampingRatio = 0.9F;
               } else {
                  stiffness = 300.0F;
                  dampingRatio = 0.95F;
               }
            } else {
               flingVelocity = (int) xVelocity;
               float factor = xVelocity / (maxFlingVelocity - 50);
               stiffness = 120.0F * factor + 200.0F;
               dampingRatio = factor * 0.050000012F + 0.9F;
               LogUtils.logDebugIfCtrl(tag,
                     "springForceByFactor mStiffness=" + stiffness + " , mDampingRadio=" + dampingRatio);
            }
            setBeingDragged(false);
            // flingVelocity is truncated to an int, so a velocity of 50.5 counts as 50 and takes
            // the slow-release branch.
            int velocity = flingVelocity;
            // A fling faster than 50 px/s decides by direction. A fling toward the start edge
            // closes, the supply panel first if it is out. A fling toward the end edge opens the
            // supply panel if it is partly out, and otherwise opens the main panel.
            if (velocity > 50) {
               if (isRtl) {
                  if (hasSupplySide && supplyContainer.getTranslationX() < 0.0F) {
                     hideSupplySide(true, enableSlide, true);
                     return true;
                  }
                  hideSide(true, enableSlide, true);
                  return true;
               }
               if (hasSupplySide && supplyContainer.getTranslationX() > 0.0F) {
                  showSupplySide(true, enableSlide, true);
                  return true;
               }
            } else if (velocity < -50) {
               if (!isRtl) {
                  if (hasSupplySide && supplyContainer.getTranslationX() > 0.0F) {
                     hideSupplySide(true, enableSlide, true);
                     return true;
                  }
                  hideSide(true, enableSlide, true);
                  return true;
               }
               if (hasSupplySide && supplyContainer.getTranslationX() < 0.0F) {
                  showSupplySide(true, enableSlide, true);
                  return true;
               }
            } else {
               // On a slow release with the supply panel out, the supply panel opens if
               // dragDistance exceeds the main width by at least half the supply width, and closes
               // otherwise. Without that, the main panel opens once dragDistance reaches half its
               // width; for example, a 300 px panel closes when released at 149 and opens at 150.
               if (hasSupplySide && !isRtl && supplyContainer.getTranslationX() > 0.0F
                     || isRtl && supplyContainer.getTranslationX() < 0.0F) {
                  if (dragDistance - mainSideContainer.getWidth() < supplyContainer.getWidth() / 2) {
                     hideSupplySide(true, enableSlide, true);
                     return true;
                  }
                  showSupplySide(true, enableSlide, true);
                  return true;
               }
               if ((int) dragDistance < mainSideContainer.getWidth() / 2) {
                  hideSide(true, enableSlide, true);
                  return true;
               }
            }
            showSide(true, enableSlide, true);
         }
      }
      return true;
   }

   /**
    * Both supply checks require the slide flag and a supply panel, and log which of the two is
    * missing.
    */
   public boolean canHideSupplySide(boolean enableSlide) {
      String logTag;
      String logMsg;
      if (!enableSlide) {
         logTag = tag;
         logMsg = "canHideSupplySide you need enableSlide!";
      } else {
         if (hasSupplySide) {
            return true;
         }
         logTag = tag;
         logMsg = "canHideSupplySide you need add supplyFragment!";
      }
      LogUtils.logWarning(logTag, logMsg);
      return false;
   }

   public boolean canShowSupplySide(boolean enableSlide) {
      String logTag;
      String logMsg;
      if (!enableSlide) {
         logTag = tag;
         logMsg = "canShowSupplySide you need enableSlide!";
      } else {
         if (hasSupplySide) {
            return true;
         }
         logTag = tag;
         logMsg = "canShowSupplySide you need add supplyFragment!";
      }
      LogUtils.logWarning(logTag, logMsg);
      return false;
   }

   /**
    * Moves the same button that getToggleBtnTransX reads. With no content side, this is this
    * view's visible button when there is no outer view, or the outer view's button when this
    * view's button is GONE. With a content side, it is this view's visible button, and only while
    * the content side is hidden. In any other case nothing moves.
    */
   public void setSideBtnTranslationX(float translationX) {
      boolean contentSideEnabled = this.contentSideEnabled;
      SideView view;
      if (!contentSideEnabled && contentSideView == null) {
         if (sideBtn.getVisibility() != 0 || sideView != null) {
            if (sideBtn.getVisibility() != 8 || (view = sideView) == null) {
               return;
            }
         } else {
            view = this;
         }
      } else {
         if (!contentSideEnabled || contentSideView == null || sideBtn.getVisibility() != 0
               || !contentSideView.isSideHidden()) {
            return;
         }
         view = this;
      }
      view.sideBtn.setTranslationX(translationX);
   }

   public void showSide(boolean animate, boolean enableSlide, boolean springAnimate) {
      LogUtils.logDebugIfEnabled(tag, "showSide");
      PlaybackState message = new PlaybackState();
      message.finished = animate;
      message.enabled = enableSlide;
      message.paused = springAnimate;
      message.count = 2;
      handleMessage(message);
   }

   public void setBeingDragged(boolean dragged) {
      if (beingDragged != dragged) {
         LogUtils.logDebugIfCtrl(tag, "setBeingDragged: from : " + beingDragged + " , to :" + dragged);
         beingDragged = dragged;
         if (dragged) {
            throw null;
         }
         throw null;
      }
   }

   /**
    * Stores the state and, in show type 1 with needSaveCompressStatus set, also records it in
    * savedSideState. Each call runs getSideShowType, which refreshes the cached show and mask
    * types.
    */
   public void setCurState(int nextState) {
      if (this.curState != nextState) {
         LogUtils.logDebugIfCtrl(tag, "setCurState from : " + this.curState + " , to :" + nextState);
         this.curState = nextState;
      }
      if (getSideShowType() == 1 && needSaveCompressStatus && savedSideState != nextState) {
         LogUtils.logDebugIfEnabled(tag,
               "setCurState " + this.curState + ",needSaveCompressStatus " + needSaveCompressStatus);
         savedSideState = nextState;
      }
   }

   public void setDisableLayout(boolean disableLayout) {
      this.disableLayout = disableLayout;
      SideView contentSideView = this.contentSideView;
      if (contentSideView != null) {
         contentSideView.disableLayout = disableLayout;
      }
   }

   /**
    * updateEnableSlide already forwards to the content side with the same value; the second call
    * takes no change branch there, because the value already matches.
    */
   public void setEnableSlide(boolean enable) {
      updateEnableSlide(enable, true);
      SideView contentSideView = this.contentSideView;
      if (contentSideView != null) {
         contentSideView.updateEnableSlide(enable, true);
      }
   }

   public void setEnableSlideOut(boolean enable) {
      LogUtils.logDebugIfEnabled(tag, "setEnableSlideOut:" + enableSlideOut + ",to:" + enable);
      enableSlideOut = enable;
      SideView contentSideView = this.contentSideView;
      if (contentSideView != null) {
         contentSideView.setEnableSlideOut(enable);
      }
   }

   public void setEnableSlipping(boolean enable) {
      LogUtils.logDebugIfEnabled(tag, "setEnableSlipping:" + enable);
      enableSlipping = enable;
      SideView contentSideView = this.contentSideView;
      if (contentSideView != null) {
         contentSideView.setEnableSlipping(enable);
      }
   }

   public void setMaskViewClickable(boolean clickable) {
      LogUtils.logDebugIfEnabled(tag, "setMaskViewClickable:" + clickable);
      this.maskViewClickable = clickable;
   }

   /**
    * A listener is stored and forwarded only when it differs from the current one.
    */
   public void setMaskViewOnClickListener(View.OnClickListener listener) {
      if (this.maskViewOnClickListener != listener) {
         this.maskViewOnClickListener = listener;
         SideView contentSideView = this.contentSideView;
         if (contentSideView != null) {
            contentSideView.setMaskViewOnClickListener(listener);
         }
         LogUtils.logDebugIfCtrl(tag, "setMaskViewOnClickListener : " + this.maskViewOnClickListener + ", to " + listener);
      }
   }

   public void setMovingView(View movingView) {
      this.movingView = movingView;
   }

   public void setOnSideViewListener(SideViewListener listener) {
      SideView contentSideView = this.contentSideView;
      if (contentSideView != null) {
         contentSideView.setOnSideViewListener(listener);
      }
   }

   /**
    * The value is stored only when the button exists, and handleMessage reapplies it on each
    * accepted request.
    */
   public void setSwitchBtnVisibility(int visibility) {
      ImageView sideBtn = this.sideBtn;
      if (sideBtn != null) {
         switchBtnVisibility = visibility;
         sideBtn.setVisibility(visibility);
      }
   }

   /**
    * The same readiness test that initSide and handleMessage use: a content fragment or at least
    * one content child, plus a side fragment.
    */
   public boolean isInit() {
      if (contentFragment == null && contentContainer.getChildCount() <= 0 || sideFragment == null) {
         LogUtils.logDebugIfEnabled(tag, "isInit:false");
         return false;
      }
      return true;
   }

   /**
    * Back handling outside show type 1: an open supply panel closes first, then an open main
    * panel, which includes the case of a hidden supply panel with the main panel still open.
    * Returns true when a panel was closed, so the key is consumed; other keys return false.
    */
   public boolean doSideKeyEvent(int keyCode, KeyEvent event) {
      LogUtils.logDebugIfEnabled(tag, "doSideKeyEvent");
      if (event.getKeyCode() == 4) {
         if (getSideShowType() == 1) {
            FragmentManager fragmentManager = this.fragmentManager;
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
               throw null;
            }
         } else {
            if (isSupplySideShown()) {
               hideSupplySideAnimate(true);
               return true;
            }
            if (isSideShown() || isSupplySideHidden()) {
               hideSideAnimate(true);
               return true;
            }
         }
         FragmentManager fragmentManager = this.fragmentManager;
         if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            throw null;
         }
      }
      LogUtils.logDebugIfEnabled(tag, "doSideKeyEvent false");
      return false;
   }

   public final void cancelAnimation() {}

   /**
    * Snaps the main panel open and returns at once when the slide flag is false. The button offset
    * is computed once as 6 dp plus 0.5, for example 18.5 on a density-3 screen, and the button
    * moves by that amount against the open direction.
    */
   public void showSideStart(boolean animate, boolean enableSlide, boolean springAnimate) {
      if (!enableSlide) {
         return;
      }
      int mainSideWidth = getMainSideWidth();
      int sideShowType = getSideShowType();
      if (sideBtnOffset == 0.0F) {
         sideBtnOffset = (float) (getResources().getDisplayMetrics().density * 6.0F + 0.5);
      }
      float targetX;
      float btnTranslationX;
      if (!isRtl) {
         targetX = mainSideWidth;
         btnTranslationX = -sideBtnOffset;
      } else {
         targetX = -mainSideWidth;
         btnTranslationX = sideBtnOffset;
      }
      cancelAnimation();
      ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentContainer.getLayoutParams();
      layoutParams.getMarginStart();
      float translationX = mainSideContainer.getTranslationX();
      boolean needAnimate;
      // Animation is considered only when the panel is more than one pixel from its open target.
      if (Math.abs(targetX - translationX) > 1.0F) {
         needAnimate = true;
      } else {
         needAnimate = false;
      }
      LogUtils.logDebugIfCtrl(tag,
            "showSideStart start! animate is " + animate + ",viewWidth:" + mainSideWidth + ",width:"
                  + mainSideContainer.getWidth() + " isAnimate:" + needAnimate + ",translationX:" + translationX
                  + ",showType=" + sideShowType + ",mMaskViewType=" + maskViewType);
      if (animate && needAnimate) {
         throw null;
      }
      boolean adjustMargin = this.adjustContentMargin;
      // Content per show type: 0 stays in place, 1 gets a start margin equal to the panel width,
      // and other types are translated with the panel. Margins change only when
      // adjustContentMargin is set.
      if (sideShowType == 0) {
         if (adjustMargin) {
            layoutParams.setMarginStart(0);
         }
         contentContainer.setTranslationX(0.0F);
      } else if (sideShowType != 1) {
         if (adjustMargin) {
            layoutParams.setMarginStart(0);
         }
         contentContainer.setTranslationX(targetX);
         // With a content side in custom-mask mode, the content side's panel is placed past its
         // own container width plus both divider widths.
         if (this.contentSideView != null && customMask) {
            View contentMain;
            int contentX;
            if (isRtl) {
               contentMain = getContentSideView().mainSideContainer;
               contentX = -this.contentSideView.mainSideContainer.getWidth() - lineWidth
                     - this.contentSideView.getLineWidth();
            } else {
               contentMain = getContentSideView().mainSideContainer;
               contentX = this.contentSideView.mainSideContainer.getWidth() + lineWidth
                     + this.contentSideView.getLineWidth();
            }
            contentMain.setTranslationX(contentX);
         }
      } else {
         if (adjustMargin) {
            layoutParams.setMarginStart(mainSideWidth);
         }
         contentContainer.setTranslationX(0.0F);
      }
      if (this.adjustContentMargin) {
         contentContainer.setLayoutParams(layoutParams);
      }
      // Mask type 1 shows the mask on open, and every other type hides it. A content side with
      // mask type 2 whose panel has positive translation also shows its own mask.
      if (maskViewType == 1) {
         showMask();
      } else {
         hideMask();
      }
      SideView contentSideView = this.contentSideView;
      if (contentSideView != null && contentSideView.maskViewType == 2
            && contentSideView.mainSideContainer.getTranslationX() > 0.0F) {
         this.contentSideView.showMask();
      }
      // Final placement: the panel and mask go to the target, the supply panel returns to 0, and
      // the view gets state 2 and full progress.
      mainSideContainer.setTranslationX(targetX);
      setMaskViewX(targetX);
      if (hasSupplySide) {
         supplyContainer.setTranslationX(0.0F);
      }
      setCurState(2);
      applyProgress(1.0F);
      setSideBtnTranslationX(btnTranslationX);
      LogUtils.logDebugIfEnabled(tag, "showSideStart end!");
   }

   public void showSupplySide(boolean animate, boolean enableSlide, boolean springAnimate) {
      LogUtils.logDebugIfEnabled(tag, "showSupplySide");
      PlaybackState message = new PlaybackState();
      message.finished = animate;
      message.enabled = enableSlide;
      message.paused = springAnimate;
      message.count = 4;
      handleMessage(message);
   }

   public void hideMask() {
      if (customMask) {
         throw null;
      }
      // The default mask is hidden by clearing its alpha and setting it GONE.
      maskView.setAlpha(0.0F);
      maskView.setVisibility(8);
   }

   public void hideSideAnimate(boolean animate) {
      hideSide(animate, enableSlide, false);
   }

   protected SideView() {
      super(null);
   }
}
