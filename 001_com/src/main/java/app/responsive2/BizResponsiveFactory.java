/*
 * Per-activity inflater factory that swaps the window's content FrameLayout for a ResponsiveLayout
 * and attaches responsive behaviour to views declared with response attributes. Views come from
 * the custom factories first, then from a DefaultViewFactory wrapping the window inflater's
 * previous factory. Each result is checked for response attributes; these are parsed into an
 * RxuiAttrs tagged on the view and re-applied through the shared ResponsiveListener every time the
 * view attaches. The first view asking for hover response creates a hover-state provider. Its
 * callbacks recompute DeviceInfo, publish it through the DisplayManager singleton and push it to
 * the ResponsiveLayout.
 */
package app.responsive2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vivo.libresponsive.R;
import com.vivo.responsivecore.ResponsiveLayout;
import com.vivo.rxui.util.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import responsive.attr.RxuiAttrs;
import listener.HoverStateListener;
import listener.HoverModeState;
import app.hover.BaseHoverModeState;
import app.hover.HoverState;
import responsive.ResponseAttrsParser;
import app.responsive3.ResponsiveListener;
import response.ResponseConfig;

public class BizResponsiveFactory implements LayoutInflater.Factory2 {

    // 默认ViewFactory
    public DefaultViewFactory defaultFactory = new DefaultViewFactory();

    // 自定义Factory
    public List<LayoutInflater.Factory2> customFactories;

    // 管理Context
    public Activity activity;

    // 响应式管理类
    public ResponsiveListener responsiveConfig = null;

    /**
     * Created lazily by the first view with response_hover and then shared by every later view of
     * this factory. It stays null when no such view is inflated, and attach handling then leaves
     * the hover state of the queried DeviceInfo unset.
     */
    public HoverModeState hoverProvider = null;

    // 最外层FrameLayout容器
    public ResponsiveLayout responsiveLayout;

    // 折叠屏状态监听回调接口
    public HoverStateListener hoverListener = new HoverStateListener() {
        // Ignored until a content layout has been created. The info is recomputed from the
        // activity and stored in DisplayManager both before and after the hover state is set on
        // it. When the layout is attached, the listener and then the layout are told of the
        // change; otherwise the change is only dispatched to the detached layout.
        @Override
        public void onHoverState(HoverState state) {
            if (state == null || responsiveLayout == null) {
                LogUtils.logDebugIfCtrl("BizResponsive", "onHoverStateChange null error ! ");
                return;
            }
            DisplayManager displayManager = DisplayManager.getInstance();
            DeviceInfo deviceInfo = displayManager.computeDeviceInfo(activity);
            displayManager.updateDeviceInfo(deviceInfo);
            deviceInfo.setHoverState(state);
            DisplayManager.getInstance().updateDeviceInfo(deviceInfo);
            // 更新responsiveLayout的deviceInfo信息
            if (responsiveLayout.isAttachedToWindow()) {
                // 通知布局或者View改变
                if (responsiveConfig != null) {
                    responsiveConfig.onDeviceInfoChanged(deviceInfo);
                }
                responsiveLayout.notifyDisplayChanged(deviceInfo);
            } else {
                responsiveLayout.dispatchDisplayChanged(deviceInfo, false);
            }
        }

        // Unlike onHoverState, this only refreshes the shared DeviceInfo and touches no
        // layout.
        @Override
        public void onHoverStateAngle(HoverState state) {
            DisplayManager displayManager = DisplayManager.getInstance();
            DeviceInfo deviceInfo = displayManager.computeDeviceInfo(activity);
            displayManager.updateDeviceInfo(deviceInfo);
            deviceInfo.setHoverState(state);
            DisplayManager.getInstance().updateDeviceInfo(deviceInfo);
        }
    };

    /**
     * Uses the window's inflater, which may already carry a factory the activity installed; that
     * factory becomes the wrapped fallback. responsiveConfig must be set before any view is
     * inflated here, since createView and applyResponsiveAttrs dereference it without a null
     * check.
     */
    public BizResponsiveFactory(Activity activity, List<LayoutInflater.Factory2> factories,
                                ResponseConfig transition) {
        this.activity = activity;
        addCustomFactories(factories);
        LayoutInflater inflater = activity.getWindow().getLayoutInflater();
        LayoutInflater.Factory2 baseFactory = inflater.getFactory2();
        if (baseFactory != null) {
            LogUtils.logDebugIfCtrl("BizResponsive", "BizResponsive factory2 : "
                    + baseFactory);
        }
        defaultFactory.setWrappedFactory(baseFactory);
        if (baseFactory == null) {
            inflater.setFactory2(this);
        } else {
            // setFactory2 throws once a factory is set, so the private field is replaced by
            // reflection. On failure the error is only logged and this factory stays uninstalled.
            try {
                Field field = LayoutInflater.class.getDeclaredField("mFactory2");
                field.setAccessible(true);
                field.set(inflater, this);
            } catch (Throwable e) {
                LogUtils.logErrorWithThrowable("BizResponsive", "BizResponsive", e);
            }
        }
        responsiveConfig = ResponsiveListener.create(transition);
        responsiveConfig.attachActivity(this.activity);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return createView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return createView(null, name, context, attrs);
    }

    /**
     * A content container short-circuits the chain. The replacement ResponsiveLayout is built from
     * the same attributes, becomes the target of hover updates and the listener's current view,
     * and skips attribute handling. Only one layout is remembered, so a later content or
     * side_content container replaces the earlier one in responsiveLayout.
     */
    public final View createView(View parent, String name, Context context, AttributeSet attrs) {
        // 外层FrameLayout容器（content、side_content）替换为ResponsiveLayout
        if (isContentLayout(name, context, attrs)) {
            responsiveLayout = new ResponsiveLayout(context, attrs);
            responsiveLayout.attachActivity(activity, responsiveConfig);
            responsiveConfig.setCurrentView(responsiveLayout);
            return responsiveLayout;
        }

        // Otherwise each custom factory is tried with the parent and then without it, and the
        // first non-null view wins. The default factory is used only when none produced a view.
        View view = null;
        if (customFactories != null && customFactories.size() > 0) {
            for (int i = 0; i < customFactories.size(); i++) {
                LayoutInflater.Factory2 factory2 = customFactories.get(i);
                if (factory2 != null) {
                    if (parent != null) {
                        view = factory2.onCreateView(parent, name, context, attrs);
                    }
                    if (view == null) {
                        view = factory2.onCreateView(name, context, attrs);
                    }
                    if (view != null) {
                        break;
                    }
                }
            }
        }
        if (view == null) {
            if (parent != null) {
                view = defaultFactory.onCreateView(parent, name, context, attrs);
            }
            if (view == null) {
                view = defaultFactory.onCreateView(name, context, attrs);
            }
        }
        applyResponsiveAttrs(view, attrs);
        return view;
    }

    /**
     * 检测Responsive标签属性，进行布局处理
     *
     * @param view 视图
     * @param attrs 视图属性
     */
    public final void applyResponsiveAttrs(View view, AttributeSet attrs) {
        // A null view, which the chain can return, or null attributes leave nothing to do.
        if (view == null || attrs == null) {
            return;
        }
        // When true, response_hover from the rxui namespace enables attribute handling even if no
        // other response attribute is present.
        final boolean responseHover = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/rxui",
                "response_hover", false);
        if (ResponseAttrsParser.hasResponseAttrs(attrs, view.getContext()) || responseHover) {
            final RxuiAttrs rxuiAttrs = new RxuiAttrs(attrs, responsiveConfig.isResponsive(), view.getContext());
            rxuiAttrs.loadStyle(view.getContext(), attrs);
            if (responseHover) {
                // Only hover-aware views get the state cache.
                rxuiAttrs.initStateCache();
            }
            view.setTag(R.id.tag_rxui_response_attrs, rxuiAttrs);
            // Created once per factory, so every hover-aware view in this activity shares one
            // provider and one listener registration.
            if (responseHover && hoverProvider == null) {
                hoverProvider = BaseHoverModeState.create(view.getContext());
                hoverProvider.addHoverStateListener(hoverListener);
            }
            // The listener is never removed. Each attach, including a re-attach after a detach,
            // re-applies the layout with freshly computed device info.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (LogUtils.isLogEnabled()) {
                        LogUtils.logDebugIfEnabled("BizResponsive", "onViewAttachedToWindow view "
                                + ": " + v + " | " + rxuiAttrs.toString());
                    }
                    if (rxuiAttrs.hasResponsiveAttrs()) {
                        // queryDeviceInfo computes without updating DisplayManager's cache or
                        // notifying its listeners. The hover state is copied in from the provider
                        // when one exists.
                        DeviceInfo deviceInfo = DisplayManager.getInstance().queryDeviceInfo(activity);
                        HoverModeState provider = hoverProvider;
                        if (provider != null) {
                            deviceInfo.setHoverState(provider.getState());
                        }
                        responsiveConfig.updateView(v, deviceInfo);
                    } else {
                        // Views whose attributes carry no responsive part are restored only when
                        // the listener reports responsive mode.
                        if (responsiveConfig.isResponsive()) {
                            responsiveConfig.restoreView(v);
                        }
                    }
                }
                @Override
                public void onViewDetachedFromWindow(View v) {
                    // do nothing
                }
            });
        }
    }

    public final void addCustomFactories(List<LayoutInflater.Factory2> factories) {
        if (factories == null) {
            return;
        }
        LogUtils.logDebugIfCtrl("BizResponsive", "setFactory2List "
                + "customFactory2List : " + factories);
        if (customFactories == null) {
            customFactories = new ArrayList<>();
        }
        customFactories.addAll(factories);
    }

    public final boolean isContentLayout(String name, Context context, AttributeSet attrs) {
        if (!TextUtils.equals(name, "FrameLayout")) {
            return false;
        }
        try {
            int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android",
                    "id", View.NO_ID);
            Resources resources = context.getResources();
            String typeName = resources.getResourceEntryName(id);
            boolean result = (TextUtils.equals(typeName, "content")
                    || TextUtils.equals(typeName, "side_content"));
            LogUtils.logDebugIfCtrl("BizResponsive", "isContent result:" + result + ","
                    + typeName);
            return result;
        } catch (Throwable e) {
            return false;
        }
    }
}
