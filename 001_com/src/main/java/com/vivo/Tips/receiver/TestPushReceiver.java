/*
 * Lets a broadcast with action com.vivo.Tips.TEST_PUSH drive the push client: the type extra
 * selects start, reset or bind, and any other type or action is ignored. Every exception is logged
 * and swallowed, so a failing push call does not escape onReceive.
 */
package com.vivo.Tips.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushManager;

/**
 * Push功能测试广播接收器
 */
public class TestPushReceiver extends BroadcastReceiver {
	private final static String TAG = "TestPushReceiver";
	private static final String TEST_PUSH = "com.vivo.Tips.TEST_PUSH";
	private static final String TYPE = "type";

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils2.info(TAG, "onReceive");
		if (intent == null) {
			return;
		}
		try {
			String action = intent.getAction();
			if (TEST_PUSH.equals(action)) {
				String type = intent.getStringExtra(TYPE);
				LogUtils2.info(TAG, "onReceive type:" + type);
				PushManager manager = PushManager.getInstance(context);
				if ("start".equals(type)) {
					// start turns on debug mode only when TipsUtils.isDebugMode() is true and
					// initializes only when push is enabled, whereas reset always turns debug mode
					// on afterwards.
					if (TipsUtils.isDebugMode()) {
						manager.setDebugMode(true);
					}
					if (manager.isEnablePush()) {
						manager.initialize();
					}
				} else if ("reset".equals(type)) {
					manager.reset();
					manager.setDebugMode(true);
				} else if ("bind".equals(type)) {
					manager.turnOnPush(new IPushActionListener() {
						@Override
						public void onStateChanged(int state) {
							// Only state 0 is logged; other states pass silently.
							if (state == 0) {
								LogUtils2.info(TAG, "打开push成功！");
							}
						}
					});
				}
			}
		} catch (Exception e) {
			LogUtils2.error(TAG, e);
		}
	}
}
