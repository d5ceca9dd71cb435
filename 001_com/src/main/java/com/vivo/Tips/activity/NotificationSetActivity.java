/*
 * Shows a screen with a title bar and one switch whose state is kept through SharedPrefUtils:
 * onResume loads the stored value into the switch, and onPause writes it back on a pool thread
 * through SwitchSyncTask. onCreate sets the window feature, theme, orientation and layout before
 * initViews finds the views. Every view field therefore stays null until then, and onResume,
 * onConfigurationChanged and the save task check for that. The window state from MultiWindowHelper
 * is captured once at creation and refilled on a configuration change only if it is still null.
 */
package com.vivo.Tips.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.listitem.VListContent;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.ThemeUtils;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.ViewUtils2;
import com.vivo.Tips.view.CommonTitleView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class NotificationSetActivity extends BaseActivity {
	private static final String TAG = "NotificationSetActivity";

	private CommonTitleView titleView;
	private VListContent listContent;
	private VLoadingMoveBoolButton switchButton;

	private MultiWindowHelper.ActivityWindowState windowState;
	private MultiWindowHelper multiWindowHelper;

	/**
	 * Holds the activity weakly so a task still queued after onPause does not keep a finished
	 * activity alive; if the activity has been collected, run does nothing.
	 */
	private static class SwitchSyncTask implements Runnable {
		private WeakReference<NotificationSetActivity> activityRef;

		SwitchSyncTask(NotificationSetActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void run() {
			NotificationSetActivity activity;
			WeakReference<NotificationSetActivity> weakReference = this.activityRef;
			if (weakReference == null || (activity = weakReference.get()) == null) {
				return;
			}
			if (activity.switchButton != null) {
				// 保存当前开关状态
				SharedPrefUtils.setPlaySet(activity, activity.switchButton.c());
				// Logs the value read back through SharedPrefUtils.getInstance() after the write.
				LogUtils2.info(NotificationSetActivity.TAG, "PlaySetSwitch：" + SharedPrefUtils.getInstance().isPlaySet());
			}
		}
	}

	@Override
	@SuppressLint({"ResourceType"})
	protected void onCreate(Bundle bundle) {
		// The no-title feature has to be requested before any content is set, so it comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);

		multiWindowHelper = new MultiWindowHelper(this);
		windowState = multiWindowHelper.getWindowState();

		// A theme failure is only logged, and setup carries on.
		try {
			ThemeUtils.applyWindowTheme(this.getWindow());
		} catch (Exception e) {
			LogUtils2.error(TAG, e);
		}
		// Orientation is fixed before the layout is inflated.
		updateOrientation();
		getWindow().setNavigationBarColor(ContextCompat.getColor(this, 2131100040));
		setContentView(2131492898);

		initViews();
	}

	/**
	 * Reads the ROM version by reflection on android.os.FtBuild; below 5.0 it replaces the window
	 * background (when one is available) and the status bar colour. A missing class or method, or
	 * a null result failing to unbox, lands in the catch and leaves the window as it was.
	 */
	private void applyLegacyRomStyle() {
		try {
			Class<?> ftBuild = Class.forName("android.os.FtBuild");
			Method method = ftBuild.getDeclaredMethod("getRomVersion");
			method.setAccessible(true);
			Float o = (Float) method.invoke(null);
			if (5.0f > o) {
				Drawable window_background = ViewUtils.getWindowBackground(getResources());
				if (window_background != null) {
					getWindow().setBackgroundDrawable(window_background);
				}
				getWindow().setStatusBarColor(0xfff8f8f8);
			}
		} catch (Exception e) {
			LogUtils2.error(TAG, e);
		}
	}

	private void exitActivity() {
		finish();
	}

	private void announceTitle() {
		titleView.sendAccessibilityEvent(128);
	}

	private void handleScroll(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		ViewUtils2.updateTitleOnScroll(titleView, scrollY);
	}

	/**
	 * Any exception stops setup midway and is only logged, which can leave later fields such as
	 * switchButton null.
	 */
	private void initViews() {
		try {
			applyLegacyRomStyle();
			ViewUtils.setupRootView(findViewById(R.id.root_view));

			titleView = (CommonTitleView) findViewById(R.id.title_view);
			titleView.showLeftButton();
			titleView.setCenterText(getString(R.string.notification_set_title));
			titleView.setLeftButtonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					exitActivity();
				}
			});

			if (AccessibilityUtils.getInstance().isTalkBackOn()) {
				setTitle(" ");
			}
			// The accessibility event is posted to the title view's queue with a 100 ms delay
			// instead of being sent at once.
			titleView.postDelayed(() -> announceTitle(), 100L);
			titleView.setDividerVisible(false);

			listContent = (VListContent) findViewById(R.id.vlist_content);
			switchButton = (VLoadingMoveBoolButton) listContent.getSwitchView();

			switchButton.a(true);

			// Each scroll passes only the new vertical offset on to
			// ViewUtils2.updateTitleOnScroll.
			View nestedScrollView = findViewById(R.id.root_scrollview);
			nestedScrollView.setOnScrollChangeListener(
					(view, scrollX, scrollY, oldScrollX, oldScrollY) ->
							handleScroll(view, scrollX, scrollY, oldScrollX, oldScrollY)
			);
		} catch (Exception e) {
			LogUtils2.error(TAG, e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving runs off the main thread, and the task reads the switch when it runs, not at the
		// moment of the pause.
		ThreadPoolUtil.execute(new SwitchSyncTask(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		VLoadingMoveBoolButton switchButton = this.switchButton;
		if (switchButton != null) {
			// Loads the stored value on every resume, replacing whatever the switch showed.
			switchButton.setChecked(SharedPrefUtils.getInstance().isPlaySet());
		}
	}

	@Override
	public void updateOrientation() {
		if (!ViewUtils.isPad()) {
			if (ViewUtils.isFoldable()) {
				if (ViewUtils.isFolded(this)) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	@Override
	public MultiWindowHelper.ActivityWindowState getWindowState() {
		return windowState;
	}

	@Override
	public void onBackPressed() {
		exitActivity();
	}

	@Override
	protected void onNetworkChanged(boolean isConnected) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Fills windowState only if creation left it null; an existing value is not refreshed
		// here.
		if (multiWindowHelper != null && windowState == null) {
			windowState = multiWindowHelper.getWindowState();
		}
		// The application's screen size is updated before the title view recomputes its height.
		TipsApplication.getInstance().updateScreenSize(this);
		if (titleView != null) {
			titleView.setTitleViewHeight(true);
		}
	}

	@Override
	protected void onLayoutReady() {
	}

	@Override
	protected void onResumeContent() {
	}
}
