/*
 * Fragment base that adds two listener roles to the data-binding fragment. The device-info and
 * blur-percent callbacks are empty hooks for subclasses to override. registerResponsive adds a
 * listener to the shared DisplayManager singleton list and removes it when this fragment's
 * lifecycle reaches ON_DESTROY.
 */
package com.vivo.mvvm.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.responsive2.DeviceInfo;
import app.responsive2.DeviceInfoListener;
import app.responsive2.DisplayManager;

import ui.blur.BlurPercentListener;

public abstract class BaseFragment<B extends ViewDataBinding>
        extends DataBindingFragment<B>
        implements DeviceInfoListener, BlurPercentListener {

    public void setCallback(DeviceInfoListener callback) {

    }

    /**
     * Device-info changes reach the listener until this fragment is destroyed.
     */
    protected void registerResponsive(final DeviceInfoListener listener) {
        DisplayManager.getInstance().listeners.add(listener);
        // Tied to the fragment lifecycle, not the view lifecycle, so the listener stays registered
        // across view recreation until the fragment itself is destroyed.
        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                DisplayManager.getInstance().listeners.remove(listener);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

    }

    @Override
    public DeviceInfo getDeviceInfo2(Context context) {
        // Returns whatever the interface's default implementation returns; overriding here changes
        // it for all subclasses.
        return DeviceInfoListener.super.getDeviceInfo2(context);
    }

    @Override
    public void onTopPercentChanged(float percent) {

    }

    @Override
    public void onBottomPercentChanged(float percent) {

    }
}
