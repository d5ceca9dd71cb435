/*
 * Tracks the responsive state of the activity returned by a registered ResponsiveListener and
 * reports changes to that listener. attachListener must run first: until then getActivity returns
 * null, so state lookups yield null and the notification methods skip the listener. On each
 * configuration change the old identity codes are saved into baseState and a fresh state is read
 * into currentState. The listener is then told whether the window, device, rom, category and model
 * codes stayed the same.
 */
package app.responsive;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * 响应式状态管理，用于界面统一处理响应式变化事件的通知。
 */
public class BaseStateManager {

    /**
     * 窗口模式响应式状态。
     */

    protected ResponsiveState currentState;

    protected final ResponsiveState baseState = new ResponsiveState();

    /**
     * 当前的响应式监听器。
     */
    private ResponsiveListener listener;

    /**
     * 在窗口配置改变后调用此方法，通知当前窗口响应式状态。
     */
    public void onConfigurationChanged(Configuration configuration) {
        // Snapshot the previous codes before currentState is replaced; copyFrom ignores null, so a
        // null previous state leaves the earlier snapshot in place.
        baseState.copyFrom(currentState);
        ResponsiveState state = ResponsiveUtils.getActivityStateOrNull(getActivity());
        currentState = state;
        notifyStateChanged(configuration, state);
    }

    /**
     * 注册响应式监听器，并立即通知当前状态。
     */
    public void attachListener(ResponsiveListener listener) {
        this.listener = listener;
        ResponsiveState state = ResponsiveUtils.getActivityStateOrNull(getActivity());
        currentState = state;
        // Seeding baseState from the same state makes the first configuration change compare
        // against the attach-time codes.
        baseState.copyFrom(state);
        if (this.listener != null) {
            final ResponsiveState current = this.currentState;
            listener.onStateChanged(current);
        }
    }

    /**
     * 获取当前注入的响应式Activity。
     *
     * @return 返回当前监听的Activity。
     */
    public Activity getActivity() {
        return listener != null ? listener.getResponsiveSubject() : null;
    }

    /**
     * Either state being null counts as different, so a missing activity is always reported as a
     * changed state.
     */
    protected boolean isSameState(ResponsiveState newState, ResponsiveState currentState) {
        return newState != null && currentState != null
                && newState.getWindow() == currentState.getWindow()
                && newState.getDevice() == currentState.getDevice()
                && newState.getRom() == currentState.getRom()
                && newState.getCategory() == currentState.getCategory()
                && newState.getModel() == currentState.getModel();
    }

    /**
     * 通知监听器配置变化后的响应式状态，并告知状态是否与之前相同。
     */
    public void notifyStateChanged(Configuration configuration, ResponsiveState newState) {
        if (listener != null) {
            // Compares the currentState field, not the newState argument, against baseState;
            // onConfigurationChanged assigns both to the same object first.
            boolean isSameState = isSameState(currentState, baseState);
            listener.onConfigurationStateChanged(configuration, newState, isSameState);
        }
    }
}
