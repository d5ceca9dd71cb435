/** Stand-in for the maker's tracking SDK: tells its listeners when the system reports a new date. */
package com.vivo.vcodeimpl.date;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class DateChangeManager {

    private static final DateChangeManager INSTANCE = new DateChangeManager();

    private final CopyOnWriteArrayList<AnotherDayListener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;

    private DateChangeManager() {
    }

    public static DateChangeManager getInstance() {
        return INSTANCE;
    }

    public static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public void addListener(AnotherDayListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        registerIfNeeded();
    }

    public void removeListener(AnotherDayListener listener) {
        listeners.remove(listener);
    }

    private synchronized void registerIfNeeded() {
        if (registered) {
            return;
        }
        TrackerConfigImpl config = TrackerConfigImpl.getInstance();
        Context context = config == null ? null : config.getContext();
        if (context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            private String last = today();

            @Override
            public void onReceive(Context c, Intent intent) {
                String now = today();
                if (!now.equals(last)) {
                    last = now;
                    for (AnotherDayListener l : listeners) {
                        l.onAnotherDay(now);
                    }
                }
            }
        };
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        registered = true;
    }
}
