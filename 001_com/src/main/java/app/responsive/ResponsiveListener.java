package app.responsive;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * 注册Activity状态变化的回调。
 */
public interface ResponsiveListener {

    /**
     * Called when the responsive state has changed.
     *
     * @param state The new state of the subject.
     *
     * @see ResponsiveState#getWindow()
     */
    void onStateChanged(ResponsiveState state);

    /**
     * Called when the responsive state has changed.
     *
     * @param state The new state of the subject.
     *
     * @see ResponsiveState#getWindow()
     */
    void onConfigurationStateChanged(Configuration configuration, ResponsiveState state, boolean isSameState);

    /**
     * Get the object that should be responsive.
     */
    Activity getResponsiveSubject();

    /**
     * Called when the subject is created or binds an owner.
     *
     * @param activity The activity should be responsive.
     */
    default void setActivity(Activity activity) {
    }
}
