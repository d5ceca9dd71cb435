package com.vivo.responsivecore.rxuiattrs.impl.hover;

import android.app.Fragment;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the responsive library's headless lifecycle fragment: added to an activity without
 * a view, it forwards the activity's onCreate / onStart / onStop / onDestroy to its listeners.
 * Listeners are the app's lifecycle listener objects; each callback is called by its method name
 * when the listener has it.
 */
public class LifecycleFragment extends Fragment {

    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public LifecycleFragment() {
    }

    public void addLifecycleListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLifecycleListener(Object listener) {
        listeners.remove(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatch("onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatch("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatch("onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatch("onDestroy");
    }

    private void dispatch(String callback) {
        for (Object listener : listeners) {
            try {
                Method method = listener.getClass().getMethod(callback);
                method.setAccessible(true);
                method.invoke(listener);
            } catch (NoSuchMethodException e) {
                // this listener does not take this callback
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
