/*
 * Stores a copy of the caller's parameters and a requested type, and builds shared behavior on
 * hooks that subclasses supply. That behavior covers the cache key, filtering, list delegation and
 * type matching. The hooks give the type a subclass serves, the parameter that identifies it, the
 * result source and the filter.
 */
package tips.request;

import filter.ResultFilter;

import com.vivo.mvvm.common.Constants.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for requests.
 * Holds the request type and parameters; subclasses supply url, cache and filter behavior.
 */
public abstract class BaseRequest implements ResultProvider {
    /**
     * Filled once from the constructor map; getParams hands out this same instance, so callers can
     * change it.
     */
    protected final HashMap params = new HashMap();
    private RequestType requestType = RequestType.DEFAULT;

    public BaseRequest(RequestType type, Map map) {
        this.requestType = type;
        if (map != null) {
            this.params.putAll(map);
        }
    }

    /**
     * Get the primary id parameter used for cache key generation.
     */
    private String getIdParam() {
        // The cast assumes a String value; a missing key yields null.
        return (String) this.params.get(getParamKey());
    }

    @Override
    public ArrayList getList() {
        if (getSource() != null) {
            return getSource().getList();
        }
        return null;
    }

    public boolean requiresDetails() {
        return false;
    }

    public String getCacheKey() {
        // Example: a request type whose string form is T and an id parameter "42" give "T_42"; a
        // missing id gives "T_null".
        return getRequestType() + "_" + getIdParam();
    }

    /**
     * Apply result filter if one is defined.
     */
    public ArrayList applyFilter(ArrayList arrayList) {
        ResultFilter filter = getFilter();
        if (filter != null) {
            // The filter's result is cast back to ArrayList.
            return (ArrayList) filter.apply(arrayList);
        }
        return arrayList;
    }

    public abstract String getUrl();

    public HashMap getParams() {
        return this.params;
    }

    protected String getParam(String str) {
        return (String) this.params.get(str);
    }

    public abstract void load();

    public boolean matchesType() {
        // Compares, by reference, the type given to the constructor with the type the subclass
        // serves.
        return this.requestType == getRequestType();
    }

    public abstract boolean isCacheable();

    public abstract ResultFilter getFilter();

    public abstract ResultProvider getSource();

    protected abstract RequestType getRequestType();

    protected abstract String getParamKey();
}
