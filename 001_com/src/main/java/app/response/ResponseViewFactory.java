/*
 * Picks a ResponseHandler for a view's exact class and runs the handlers for one view.
 * getResponseHandler creates a handler on first request and keeps it in a static map shared by
 * every caller. applyToView always runs the generic View handler first, then the handler for the
 * view's runtime class. That second result tells the dispatcher whether to skip the children.
 */
package app.response;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vivo.rxui.util.LogUtils;

import java.util.HashMap;

import responsive.attr.RxuiAttrs;
import responsive.handler.ResponseHandler;
import app.responsive2.DisplayManager;

public abstract class ResponseViewFactory {
    // Handlers are created once per view class and reused
    public static HashMap<Class<?>, ResponseHandler> responseCache = new HashMap<>();

    public static ResponseHandler getResponseHandler(Class<?> cls) {
        ResponseHandler responseHandler;
        if (cls != null) {
            // A cached entry is returned before any class check, so a handler put into
            // responseCache replaces the built-in choice.
            if (responseCache.containsKey(cls)) {
                return responseCache.get(cls);
            }
            // Classes are compared exactly, so a subclass such as a custom TextView gets null
            // here. Classes without a handler are not cached and repeat these checks on each
            // lookup.
            if (cls == View.class) {
                responseHandler = new ViewResponse();
            } else if (cls == ListView.class) {
                responseHandler = new ListViewResponse();
            } else if (cls == GridView.class) {
                responseHandler = new GridViewResponse();
            } else {
                DisplayManager.getInstance().isAndroidX();
                if (cls == RecyclerView.class) {
                    // The RecyclerView handler is chosen from the isAndroidX flag on first lookup
                    // and then cached, so a later change of the flag has no effect.
                    if (DisplayManager.getInstance().isAndroidX()) {
                        responseHandler = new RecyclerViewResponse();
                    } else {
                        responseHandler = new RecyclerViewResponse2();
                    }
                } else if (cls == ViewPager.class) {
                    responseHandler = new ViewPagerResponse();
                } else if (cls == LinearLayout.class) {
                    responseHandler = new LinearLayoutResponse();
                } else if (cls == TextView.class) {
                    responseHandler = new TextViewResponse();
                } else {
                    responseHandler = null;
                }
            }
            if (responseHandler != null) {
                LogUtils.logDebugIfCtrl("ResponseViewFactory", "getIViewResponse viewClass : " + cls + ", iViewResponse:" + responseHandler);
                responseCache.put(cls, responseHandler);
                return responseHandler;
            }
            return null;
        }
        return null;
    }

    // The generic view handler runs first, then the one for the view's own class
    public static boolean applyToView(View view, boolean responsive, RxuiAttrs rxuiAttrs) {
        if (view == null || rxuiAttrs == null) {
            return false;
        }
        ResponseHandler responseHandler2 = getResponseHandler(View.class);
        if (responseHandler2 != null) {
            // The generic handler's result is ignored. For a plain View the class lookup below
            // returns this same handler, so it runs twice.
            responseHandler2.apply(view, responsive, rxuiAttrs);
        }
        ResponseHandler responseHandler = getResponseHandler(view.getClass());
        if (responseHandler != null) {
            return responseHandler.apply(view, responsive, rxuiAttrs);
        }
        return false;
    }
}
