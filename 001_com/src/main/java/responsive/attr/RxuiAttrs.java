/*
 * Bundles the attribute sets read for one view: androidAttrs from the layout attributes,
 * responseAttrs from the inline responsive attributes, an optional RxuiStyle with more
 * condition-bound sets, and currentResponseAttrs, the set in force. The constructor parses the
 * first two through AttrParser and points currentResponseAttrs at responseAttrs. loadStyle must be
 * called to get an RxuiStyle, and initStateCache to get a HoverModeAttrs. matchResponseAttrs picks
 * a set for a DeviceInfo, which can be stored with setCurrentResponseAttrs and is then read by
 * getColumnCount.
 */
package responsive.attr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.hover.HoverModeAttrs;
import app.responsive2.DeviceInfo;
import com.vivo.libresponsive.R;

public class RxuiAttrs {
    public ResponseAttrs androidAttrs;
    public ResponseAttrs responseAttrs;
    public ResponseAttrs currentResponseAttrs;
    public HoverModeAttrs stateCache;
    public RxuiStyle rxuiStyle; // 用来封装多个responseState标签的配置
    public boolean responsive;

    public RxuiAttrs(AttributeSet attrs, boolean responsive, Context context) {
        this.responsive = responsive;
        androidAttrs = AttrParser.parseLayoutAttrs(attrs, context);
        responseAttrs = AttrParser.parseResponseAttrs(attrs, context);
        currentResponseAttrs = responseAttrs;
    }

    public ResponseAttrs getAndroidAttrs() {
        return androidAttrs;
    }


    /**
     * Starts from the layout numColumns and overrides it only when responsive is true and the
     * current set gives a positive count. For example, layout 2 and current 4 gives 4, but the
     * result stays 2 if responsive is off or the current count is 0. currentResponseAttrs must be
     * non-null whenever responsive is true.
     */
    public int getColumnCount() {
        int result = getAndroidAttrs().getNumColumns();
        if (isResponsive() && getCurrentResponseAttrs().getNumColumns() > 0) {
            result = getCurrentResponseAttrs().getNumColumns();
        }
        return result;
    }

    public HoverModeAttrs getStateCache() {
        return stateCache;
    }

    public ResponseAttrs getCurrentResponseAttrs() {
        return currentResponseAttrs;
    }

    public ResponseAttrs getResponseAttrs() {
        return responseAttrs;
    }

    public RxuiStyle getRxuiStyle() {
        return rxuiStyle;
    }

    /**
     * The inline set wins when it matches. Otherwise the first matching set in the style, in load
     * order, is returned. The result is null when nothing matches or no style was loaded.
     */
    public ResponseAttrs matchResponseAttrs(DeviceInfo deviceInfo) {
        ResponseAttrs responseAttrs = null;
        if (getResponseAttrs().matches(deviceInfo)) {
            responseAttrs = getResponseAttrs();
        } else {
            RxuiStyle rxuiStyle = getRxuiStyle();
            if (rxuiStyle != null) {
                responseAttrs = rxuiStyle.findMatching(deviceInfo);
            }
        }
        return responseAttrs;
    }

    public void initStateCache() {
        stateCache = new HoverModeAttrs();
    }

    public boolean isResponsive() {
        return responsive;
    }

    public boolean hasResponsiveAttrs() {
        boolean result = false;
        if (responseAttrs.hasResponsiveState()) {
            result = true;
        } else {
            if (rxuiStyle != null && rxuiStyle.hasResponsiveAttrs()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * rxuiStyle is created only when the theme resolves at least one RxuiStyle attribute;
     * otherwise it keeps its previous value. The TypedArray is recycled only after the RxuiStyle
     * constructor has read it.
     */
    public void loadStyle(Context context, AttributeSet attrs) {
        if (context != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.RxuiStyle, 0, 0);
            if (a != null) {
                if (a.getIndexCount() > 0) {
                    rxuiStyle = new RxuiStyle(context, a);
                }
                a.recycle();
            }
        }
    }

    public void setCurrentResponseAttrs(ResponseAttrs currentResponseAttrs) {
        this.currentResponseAttrs = currentResponseAttrs;
    }

    public void setResponsive(boolean responsive) {
        this.responsive = responsive;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer("RxuiAttrs{");

        buffer.append(" androidAttrs = ");
        buffer.append(androidAttrs);

        if (responseAttrs != null) {
            buffer.append(", responseAttrs = ");
            buffer.append(responseAttrs);
        }

        if (rxuiStyle != null) {
            buffer.append(", rxuiStyle = ");
            buffer.append(rxuiStyle.toString());
        }

        buffer.append('}');
        String result = buffer.toString();
        buffer.setLength(0);
        return result;
    }
}
