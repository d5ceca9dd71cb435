/*
 * Split-screen view built on BaseView. It keeps a split state, an edit mode and a back-support
 * flag, and routes display, touch, layout and key events toward a split view holder and split
 * stack. On each accepted display update it computes the new split flag as false, so the first
 * update after a true state runs the hide path: optional exit from edit mode, applySplitHide, then
 * resetSplitLayout. Back handling first defers to a SideView root container that has a panel open.
 * Several accessors return 0 or null after consulting the holder.
 */
package com.vivo.rxui.view.splitview.impl;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.rxui.util.LogUtils;
import com.vivo.rxui.view.base.BaseView;
import com.vivo.rxui.view.sideview.SideView;

import app.ext.contract.ExtensionContract;
import app.ext.contract.SplitViewInterface;
import app.ext.contract.SplitViewListener;

import z7.SplitStack;
import z7.SplitViewHolder;

public class SplitView extends BaseView implements SplitViewInterface {

    /**
     * True while the split is shown; it changes only through updateSplitState.
     */
    public boolean splitState;
    public View rootContainer;

    /**
     * When true, hiding the split also leaves edit mode.
     */
    public boolean splitHideExitEdit;
    /**
     * Zero means not editing; modes 1 and 2 get extra holder handling on exit and on back.
     */
    public int editMode;

    /**
     * Changes are stored and logged only by setDragUpdateTime.
     */
    public int dragUpdateTime;
    public boolean requestLayout;

    /**
     * The back key reaches doKeyEvent only while this is true.
     */
    public boolean supportBack;

    private SplitStack getBaseSplitStack() {
        return null;
    }

    @Override
    public void onDisplayUpdate() {
        super.onDisplayUpdate();
        if (deviceInfo != null) {
            getSplitViewHolder();
        }
        // updateSplitState returns true only when splitState was true, and the hide steps then run
        // once. While already hidden, the else branch checks isSplitShown, which is false at that
        // point.
        boolean isSplitShown = false;
        LogUtils.logDebugIfEnabled("SplitView", "onDisplayUpdate splitState :" + isSplitShown);
        if (updateSplitState(isSplitShown)) {
            LogUtils.logDebugIfEnabled("SplitView", "doSplitHide");
            if (splitHideExitEdit) {
                // Edit mode is left before the split hides, and only when splitHideExitEdit is
                // set.
                exitEditMode(false);
            }
            applySplitHide(false);
            resetSplitLayout();
            getSplitViewHolder();
            LogUtils.logDebugIfCtrl("SplitView", "checkEditHide mEditMode :" + editMode);
            if (editMode == 1 || editMode == 2) {
                getSplitViewHolder();
            }
            getISplitStack();
        } else if (isSplitShown()) {
            getSplitViewHolder();
        }
    }

    /**
     * Returns whether the mode changed; setting the current mode again returns false.
     */
    public final boolean updateEditMode(int mode) {
        LogUtils.logDebugIfCtrl("SplitView", "updateEditMode from :" + editMode + ", to " + mode);
        if (editMode != mode) {
            editMode = mode;
            return true;
        }
        return false;
    }

    public final void exitEditMode(boolean z) {
        int previousMode = editMode;
        // Nothing happens when already at mode 0. Otherwise the previous mode decides the
        // follow-up, and any mode other than 1 or 2 is only logged.
        if (!updateEditMode(0)) {
            return;
        }
        if (previousMode == 1 || previousMode == 2) {
            getSplitViewHolder();
        } else {
            LogUtils.logDebugIfEnabled("SplitView", "enterEditMode exitEditMode : " + previousMode + ", not support");
        }
    }

    public boolean doKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // An open side or supply-side panel on a SideView root takes the back key first. Its
        // result is returned without touching split or edit state.
        if (rootContainer instanceof SideView) {
            SideView sideView = (SideView) rootContainer;
            if (sideView.isSideShown() || sideView.isSupplySideShown()) {
                LogUtils.logDebugIfCtrl("SplitView", "onKeyDown rootContainer Back First");
                return rootContainer instanceof SideView ? ((SideView) rootContainer).doSideKeyEvent(keyCode, keyEvent) : false;
            }
        }
        if (isEditing() && (editMode == 1 || editMode == 2)) {
            getSplitViewHolder();
        }
        getISplitStack();
        if (splitState) {
            getISplitStack();
        }
        if (!splitState) {
            getISplitStack();
        }
        LogUtils.logDebugIfCtrl("SplitView", "doKeyEvent back return !");
        // Outside the side-panel case, back is never consumed, so onKeyDown falls through to
        // super.
        return false;
    }

    /**
     * Returns true only on a real change, for example true to false, so the hide path runs once
     * per transition.
     */
    public final boolean updateSplitState(boolean isShow) {
        LogUtils.logDebugIfCtrl("SplitView", "updateSplitState from :" + splitState + ", to " + isShow);
        if (splitState != isShow) {
            this.splitState = isShow;
            return true;
        }
        return false;
    }

    public ExtensionContract getISplitStack() {
        return null;
    }

    public int getMainWidth() {
        getSplitViewHolder();
        return 0;
    }

    public Rect getSplitContentRectInWindow() {
        getSplitViewHolder();
        return null;
    }

    public Rect getSplitLineRectInWindow() {
        getSplitViewHolder();
        return null;
    }

    public Rect getSplitMainRectInWindow() {
        getSplitViewHolder();
        return null;
    }

    public SplitViewHolder getSplitViewHolder() {
        return null;
    }

    public void applySplitHide(boolean animate) {
        getSplitViewHolder();
    }

    /**
     * Any non-zero mode counts as editing.
     */
    public boolean isEditing() {
        return this.editMode != 0;
    }

    public boolean isSplitShown() {
        return splitState;
    }

    public void onDragUpdate(float f, float f2, int i) {
        getSplitViewHolder();
    }

    public void resetSplitLayout() {
        getSplitViewHolder();
    }

    public void setEmptyContentView(View view) {
        getSplitViewHolder();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        getSplitViewHolder();
        // A configuration change re-requests layout only when setRequestLayout(true) was called.
        if (requestLayout) {
            requestLayout();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Masking with 255 (ACTION_MASK) strips the pointer-index bits, so only ACTION_DOWN (0)
        // matches, not a pointer-down from an extra finger. The intercept result is always
        // super's.
        int iAction = event.getAction() & 255;
        if (iAction == 0) {
            getSplitViewHolder();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.logDebugIfEnabled("SplitView", "onKeyDown:" + keyCode + ",mBack:" + supportBack);
        // Back is handled here only when supportBack is set and doKeyEvent consumes the key;
        // otherwise normal FrameLayout handling applies.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && supportBack && doKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getSplitViewHolder();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction() & 255;
        // Actions 1 and 3 are up and cancel, and 2 is move. Every branch consults the holder and
        // returns super's result.
        if (action == 1 || action == 3) {
            getSplitViewHolder();
            return super.onTouchEvent(motionEvent);
        } else if (action != 2) {
            getSplitViewHolder();
            return super.onTouchEvent(motionEvent);
        } else {
            getSplitViewHolder();
            return super.onTouchEvent(motionEvent);
        }
    }

    public void setDragUpdateTime(int i) {
        // Setting the same value again is ignored without logging.
        if (i != dragUpdateTime) {
            LogUtils.logDebugIfCtrl("SplitView", "setDragUpdateTime dragUpdateTime : " + dragUpdateTime + " to : " + i);
            dragUpdateTime = i;
        }
    }

    public void setFullMode(boolean fullMode) {
        LogUtils.logDebugIfCtrl("SplitView", "setFullMode fullMode : " + fullMode + ", mSplitState:" + splitState);
        // Full mode reaches the holder only while the split is shown.
        if (splitState) {
            getSplitViewHolder();
        }
    }

    public void setMainFullMode(boolean mainFullMode) {
        LogUtils.logDebugIfCtrl("SplitView", "setMainFullMode fullMode : " + mainFullMode + ", mSplitState:" + splitState);
        getSplitViewHolder();
    }

    public void setOnSplitViewListener(SplitViewListener splitViewListener) {
        getSplitViewHolder();
    }

    public void setRequestLayout(boolean requestLayout) {
        this.requestLayout = requestLayout;
    }

    public void setSplitHideExitEdit(boolean exitEdit) {
        if (splitHideExitEdit != exitEdit) {
            LogUtils.logDebugIfCtrl("SplitView", "setSplitHideExitEdit from : " + splitHideExitEdit + " , to : " + exitEdit);
            splitHideExitEdit = exitEdit;
        }
    }

    public void setSupportBackContent(boolean isSupport) {
        LogUtils.logDebugIfCtrl("SplitView", "setSupportBackContent back :" + isSupport);
        // onKeyDown reads this flag on every back press; false makes back skip doKeyEvent
        // entirely.
        supportBack = isSupport;
    }
}
