/*
 * Settings screen with a single switch backed by shared preferences. onResume copies the stored
 * value into the switch, and onPause hands a PlaySwitchSaver to the thread pool to write the
 * switch state back, so every visit ends with a save. The saver holds the activity only weakly and
 * skips the write once the activity is gone. Both the title-bar back button and the system back
 * key just finish the activity.
 */
package com.vivo.Tips.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.InsetUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.view.CommonTitleView;

import java.lang.ref.WeakReference;

public class NotificationSetSevenBeforeActivity extends Activity {
    private CommonTitleView titleView = null;
    private Switch playSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; any exception here is swallowed
        // so the screen still opens with default window flags.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);//使用自定义标题栏
            // The light status bar flag exists from API 23; layout-fullscreen lets the content
            // draw under the status bar.
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } catch (Exception e) {
            // 避免异常操作
        }
        getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.white));
        setContentView(R.layout.activity_notification_setting);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // playSwitch is null when initViews failed before looking it up, so the stored value is
        // then simply not shown.
        if (playSwitch != null){
            playSwitch.setChecked(SharedPrefUtils.getInstance().isPlaySet());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The write happens off the main thread, once per pause.
        ThreadPoolUtil.execute(new PlaySwitchSaver(this));
    }
    private static class PlaySwitchSaver implements Runnable{
        private WeakReference<NotificationSetSevenBeforeActivity> activityRef;

        PlaySwitchSaver(NotificationSetSevenBeforeActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (activityRef == null){
                return;
            }
            NotificationSetSevenBeforeActivity activity = activityRef.get();
            if (activity == null){
                return;
            }
            if (activity.playSwitch != null){
                SharedPrefUtils.setPlaySet(activity, activity.playSwitch.isChecked());
                LogUtils2.d("NotificationSetSevenBeforeActivity", "PlaySwitch：" + SharedPrefUtils.getInstance().isPlaySet());
            }
        }
    }

    private void initViews() {
        // Any failure in title or switch setup is only logged; the screen stays open and later
        // steps rely on their null checks.
        try {
            initTitleBar();
            InsetUtils.setSpringEffectEnabled(this, (ScrollView) findViewById(R.id.scroll_view), true);
            playSwitch = (Switch) findViewById(R.id.tb_selected_play_switch);
            // On API 25 and lower the switch gets custom thumb and track drawables.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                playSwitch.setThumbResource(R.drawable.switch_custom_thumb_selector);
                playSwitch.setTrackResource(R.drawable.switch_custom_track_selector);
            }
            ReflectionUtils.setNightMode(playSwitch, 0);
        } catch (Exception e) {
            LogUtils2.e("NotificationSetSevenBeforeActivity", e);
        }
    }

    private void initTitleBar() {
        titleView = (CommonTitleView) findViewById(R.id.act_setting_titleview);
        titleView.showLeftButton();
        RelativeLayout mRlPlaySet = (RelativeLayout) findViewById(R.id.rl_play_set);
        titleView.setCenterText(getString(R.string.act_title_play_setting));
        titleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        titleView.setLeftButtonEnable(true);
        titleView.setRightButtonVisible(false);
    }

    /**
     * The back key goes through the same path as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    private void closeActivity() {
        this.finish();
    }
}
