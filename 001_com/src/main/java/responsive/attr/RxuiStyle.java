/*
 * Keeps an ordered list of ResponseAttrs sets, each read from a style referenced by one attribute
 * of a TypedArray the caller obtained and still owns, and answers questions over that list.
 * findMatching returns the first set whose condition matches a DeviceInfo, so list order is match
 * priority. hasResponsiveAttrs, hasAnimation and hasWrapContent each stop at the first set that
 * qualifies. toString joins the dumps of all non-null sets.
 */
package responsive.attr;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

import app.responsive2.DeviceInfo;
import com.vivo.libresponsive.R;

import java.util.ArrayList;
import java.util.Iterator;

public class RxuiStyle {
    /**
     * Raw list of ResponseAttrs in the order the parent TypedArray reports its indexes. Every read
     * casts each element back to ResponseAttrs.
     */
    public ArrayList responseAttrsList = new ArrayList();

    public RxuiStyle(Context context, TypedArray a) {
        loadResponseAttrs(context, a);
    }

    /**
     * Returns null for an empty list or when no set matches. Null entries are skipped.
     */
    public ResponseAttrs findMatching(DeviceInfo deviceInfo) {
        ResponseAttrs result = null;
        if (responseAttrsList.size() > 0) {
            for (Iterator it = responseAttrsList.iterator(); it.hasNext(); ) {
                ResponseAttrs responseAttrs = (ResponseAttrs) it.next();
                if (responseAttrs != null && responseAttrs.matches(deviceInfo)) {
                    result = responseAttrs;
                    break;
                }
            }
        }
        return result;
    }

    public boolean hasResponsiveAttrs() {
        boolean result = false;
        if (responseAttrsList.size() > 0) {
            for (Iterator it = responseAttrsList.iterator(); it.hasNext(); ) {
                ResponseAttrs responseAttrs = (ResponseAttrs) it.next();
                if (responseAttrs != null && responseAttrs.hasResponsiveState()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * For each attribute present in the parent array, takes the resourceId of its value as a style
     * and resolves the ResponseAttr styleable from that style through the theme. A style that
     * yields no attributes, or that AttrParser turns into null, adds nothing, so the list can be
     * shorter than indexCount. Each temporary array is recycled after parsing; the parent array is
     * left for the caller to recycle.
     */
    public void loadResponseAttrs(Context context, TypedArray parentTypedArray) {
        if (parentTypedArray != null && context != null) {
            final int indexCount = parentTypedArray.getIndexCount();
            if (indexCount > 0) {
                ResponseAttrs responseAttrs;
                Resources.Theme theme = context.getTheme();
                for (int i = 0; i < indexCount; i++) {
                    int itemId = parentTypedArray.getIndex(i);
                    TypedValue typedValue = new TypedValue();
                    parentTypedArray.getValue(itemId, typedValue);
                    TypedArray a = null;
                    a = theme.obtainStyledAttributes(typedValue.resourceId, R.styleable.ResponseAttr);
                    if (a != null) {
                        if (a.getIndexCount() > 0) {
                            responseAttrs = AttrParser.readResponseAttrs(context, a);
                            if (responseAttrs != null) {
                                responseAttrsList.add(responseAttrs);
                            }
                        }
                        a.recycle();
                    }
                    a = null;

                }
            }
        }
    }


    /**
     * True if any set has a transition whose isAnimated is true. Sets without a transition are
     * passed over, and an empty list gives false.
     */
    public boolean hasAnimation() {
        boolean result = false;
        if (responseAttrsList.size() > 0) {
            for (Iterator it = responseAttrsList.iterator(); it.hasNext(); ) {
                ResponseAttrs responseAttrs = (ResponseAttrs) it.next();
                if (responseAttrs != null && responseAttrs.getTransition() != null
                        && responseAttrs.getTransition().isAnimated()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * True if any set has wrapContent set. An empty list gives false.
     */
    public boolean hasWrapContent() {
        boolean result = false;
        if (responseAttrsList.size() > 0) {
            for (Iterator it = responseAttrsList.iterator(); it.hasNext(); ) {
                ResponseAttrs responseAttrs = (ResponseAttrs) it.next();
                if (responseAttrs != null && responseAttrs.getWrapContent()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        String result;
        StringBuffer buffer = new StringBuffer("{");

        if (responseAttrsList.size() > 0) {
            for (Iterator it = responseAttrsList.iterator(); it.hasNext(); ) {
                ResponseAttrs responseAttrs = (ResponseAttrs) it.next();
                if (responseAttrs != null) {
                    buffer.append(" responseAttrs : ");
                    buffer.append(responseAttrs.toString());
                }
            }
        }
        buffer.append('}');
        result = buffer.toString();
        buffer.setLength(0);
        return result;
    }
}
