/*
 * Drives an optional hover-highlight effect for a ViewGroup entirely through reflection, so the
 * code runs whether or not the effect classes exist at runtime. init builds the effect object with
 * a shadow helper only on pad devices while hoverEnabled is true, and stores it in hoverEffect.
 * Every other method forwards to that object by method name and does nothing while it is null. The
 * two dispatch methods also recheck availability on each call, whereas resetPointer and the
 * position updates only need init to have created the object.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VReflectionUtils;

import java.util.List;

public class HoverEffectHelper {
    /**
     * Null until init creates the effect; it stays set even if a later step of init returns early.
     */
    private Object hoverEffect;
    private boolean hoverEnabled = true;
    // 是否启用悬停效果

    private boolean isHoverAvailable() {
        // Read on every dispatch, not only in init, so both the device check and the flag gate
        // each forwarded event.
        return VDeviceUtils.isPad() && hoverEnabled;
    }

    /**
     * Any lookup failure, including a class that is not present, yields null instead of throwing.
     */
    private Class loadClassByName(String classFullName) {
        try {
            return Class.forName(classFullName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 添加动画对象
     */
    public void addHoverTargets(ViewGroup viewGroup, List hoverTargets, List targets, List targetClipBounds, int targetShapes) {
        // A new scene object is built on each call and handed over together with the targets, clip
        // bounds and shape value.
        Object scene = VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SegmentScene", new Class[0], new Object[0]);
        Class loadClassByName = loadClassByName("com.vivo.widget.hover.base.Scene");
        // Without the Scene class the reflective parameter list cannot be built, so no targets are
        // added.
        if (loadClassByName != null) {
            VReflectionUtils.invokeMethod(this.hoverEffect, "addHoverTargets", new Class[]{List.class, View.class, loadClassByName, List.class, List.class, Integer.TYPE}, new Object[]{hoverTargets, viewGroup, scene, targets, targetClipBounds, targetShapes});
        }
    }

    public void init(ViewGroup viewGroup, Context context) {
        // Once the effect exists, repeat calls return at once, so init can be called more than
        // once without rebuilding it.
        if (this.hoverEffect != null) {
            return;
        } else if (!isHoverAvailable()) {
            return;
        } else {
            this.hoverEffect = VReflectionUtils.newInstance("com.vivo.widget.hover.HoverEffect", new Class[]{ViewGroup.class}, new Object[]{viewGroup});
            // Each early return after this point leaves hoverEffect set but without an event
            // helper, and init will not retry because the first check now returns early.
            if (this.hoverEffect == null) {
                return;
            }
            Object newInstance = VReflectionUtils.newInstance("com.vivo.widget.hover.core.MultiShadowHelper", new Class[]{Context.class}, new Object[]{context});
            if (newInstance == null) {
                return;
            }
            Class loadClassByName = loadClassByName("com.vivo.widget.hover.base.HoverEventHelper");
            if (loadClassByName == null) {
                return;
            }
            VReflectionUtils.invokeMethod(this.hoverEffect, "setHoverEventHelper", new Class[]{loadClassByName}, new Object[]{newInstance});
        }
    }

    /**
     * 传递悬停事件
     */
    public void dispatchHoverEvent(MotionEvent motionEvent) {
        if (this.hoverEffect != null && isHoverAvailable()) {
            VReflectionUtils.invokeMethod(this.hoverEffect, "dispatchHoverEvent", new Class[]{MotionEvent.class}, new Object[]{motionEvent});
        }
    }

    public void dispatchTouchEvent(MotionEvent motionEvent) {
        if (this.hoverEffect != null && isHoverAvailable()) {
            VReflectionUtils.invokeMethod(this.hoverEffect, "dispatchTouchEvent", new Class[]{MotionEvent.class}, new Object[]{motionEvent});
        }
    }

    /**
     * 重置指针
     */
    public void resetPointer(boolean reset) {
        if (this.hoverEffect == null) {
            return;
        }
        // Boolean.TYPE makes the lookup match a primitive boolean parameter; the value is boxed
        // only for the reflective call.
        VReflectionUtils.invokeMethod(this.hoverEffect, "resetPointer", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(reset)});
    }

    public void updateAllTargetsPosition() {
        if (this.hoverEffect == null) {
            return;
        }
        VReflectionUtils.invokeMethod(this.hoverEffect, "updateAllTargetsPosition", new Class[0], new Object[0]);
    }

    public void updateTargetsPosition(View view) {
        if (this.hoverEffect == null) {
            return;
        }
        VReflectionUtils.invokeMethod(this.hoverEffect, "updateTargetsPosition", new Class[]{View.class}, new Object[]{view});
    }
}
