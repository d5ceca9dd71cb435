/*
 * Application subclass that keeps static references to the first instance created and to its
 * application context, so other code can reach them; both stay null until onCreate runs.
 */
package com.vivo.tipscard;

import android.app.Application;
import android.content.Context;

public class TipsCardApp extends Application{

	private static final String TAG = "VivoTips-TipsCardApp";
	private static TipsCardApp sInstance = null;
	private static Context mContext = null;
	@Override
	public void onCreate() {
		super.onCreate();
		if(sInstance == null) {
			sInstance = this;
		}
		mContext = getApplicationContext();
	    SLog.v(TAG,"onCreate");
	}

	public static synchronized TipsCardApp getInstance() {
		return sInstance;
	}

	public static Context getContext(){
		return mContext;
	}
}
