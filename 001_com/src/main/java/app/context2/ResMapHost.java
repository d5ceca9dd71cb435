/*
 * Wraps a Context so that its resources and layout inflaters go through resource id mapping.
 * getResources returns a MappedResources around the base resources, carrying the current mapper.
 * getSystemService wraps any plain LayoutInflater in a CustomLayoutInflater tied to this context.
 * setHooksEnabled installs or removes InflationHooks on the base context.
 */
package app.context2;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;

import resmap.ResourceMapper;
import inflation.InflationHooks;

public class ResMapHost extends ContextWrapper {
    /**
     * Returns every id unchanged. It is the default wherever no mapper, or a null one, is given.
     */
    static class IdentityResourceMapper implements ResourceMapper {
        public static final IdentityResourceMapper INSTANCE = new IdentityResourceMapper();

        @Override
        public int getMapId2(Resources resources, int originResId) {
            return originResId;
        }
    }

    private boolean hooksEnabled;
    /**
     * Null until setResourceMapper is called. getResources passes it to setMapper, which turns
     * null into the identity mapper.
     */
    private ResourceMapper resourceMapper;
    private MappedResources mappedResources;

    public ResMapHost(Context base) {
        super(base);
    }

    /**
     * 根据开关安装或卸载布局加载钩子
     */
    public ResMapHost setHooksEnabled(boolean enabled) {
        hooksEnabled = enabled;
        if (enabled) {
            InflationHooks.getInstance().install(getBaseContext());
        } else {
            InflationHooks.getInstance().uninstall(getBaseContext());
        }
        return this;
    }

    public int mapResourceId(int originResId) {
        Resources res = getResources();
        // Goes through getResources, so the wrapper is current before mapping. Any other Resources
        // type returns the id as is.
        return res instanceof MappedResources ? ((MappedResources) res).mapId(originResId) : originResId;
    }

    public boolean isHooksEnabled() {
        return hooksEnabled;
    }

    public ResMapHost setResourceMapper(ResourceMapper resourceMapper) {
        this.resourceMapper = resourceMapper == null ? ResMapHost.IdentityResourceMapper.INSTANCE : resourceMapper;
        Resources res = getResources();
        if (res instanceof MappedResources) {
            ((MappedResources) res).setMapper(this.resourceMapper);
        }
        return this;
    }

    @Override
    public Object getSystemService(String key) {
        Object service = getBaseContext().getSystemService(key);
        // An inflater that is already custom is returned as is, to avoid wrapping it twice.
        // Otherwise each call builds a new wrapper bound to this context, so the views it inflates
        // see the mapped resources.
        if (service instanceof LayoutInflater && !(service instanceof CustomLayoutInflater)) {
            return CustomLayoutInflater.wrapInflater((LayoutInflater) service, this);
        }
        return service;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // The wrapper is rebuilt, with the current mapper, whenever base hands out a different
        // Resources object. Otherwise it only resyncs its implementation.
        if (mappedResources == null || mappedResources.getBase() != res) {
            mappedResources = MappedResources.wrap(res).setMapper(resourceMapper);
        } else {
            mappedResources.syncImpl();
        }
        return mappedResources;
    }
}
