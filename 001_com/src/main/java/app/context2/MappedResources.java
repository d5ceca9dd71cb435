/*
 * Presents another Resources object with every id-based lookup passed through a ResourceMapper
 * first, so one resource can be served in place of another. Overrides call mapId and then the same
 * method on the wrapped base, and the mapper starts as the identity. Calls not overridden here run
 * on this object's own implementation. syncImpl therefore copies the base's hidden mResourcesImpl
 * into this object by reflection, so both read the same data.
 */
package app.context2;

import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import com.torviria.core.utils.VLogUtils;

import java.io.InputStream;
import java.lang.reflect.Field;

import resmap.ResourceMapper;

/**
 * 映射资源包装类
 */
public class MappedResources extends Resources {
    /**
     * Looked up once on the first syncImpl and shared by all instances.
     */
    private static Field resourcesImplField;

    private final Resources base;
    private ResourceMapper mapper;

    public MappedResources(Resources base) {
        // The superclass needs real assets, metrics and configuration to construct. Its
        // implementation is then replaced by the base's in syncImpl.
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        this.mapper = ResMapHost.IdentityResourceMapper.INSTANCE;
        this.base = base;
        syncImpl();
    }

    static MappedResources wrap(Resources base) {
        return new MappedResources(base);
    }

    /**
     * Copies the base's implementation only when it differs from this object's, for example after
     * the base's implementation has been replaced. Any reflective failure is swallowed, which
     * leaves this object with the implementation it was constructed with.
     */
    void syncImpl() {
        // keep this wrapper's ResourcesImpl in sync with the wrapped resources
        try {
            if (null == resourcesImplField) {
                resourcesImplField = Resources.class.getDeclaredField("mResourcesImpl");
                resourcesImplField.setAccessible(true);
            }

            Object fieldVal = resourcesImplField.get(base);
            Object superVal = resourcesImplField.get(this);
            if (fieldVal != superVal) {
                resourcesImplField.set(this, fieldVal);
                VLogUtils.i("ResourcesBridge", "checkImpl(), impl changed");
            }
        } catch (Exception e) {

        }
    }

    Resources getBase() {
        return base;
    }

    /**
     * Maps a resource ID through the current mapper.
     *
     * @param originResId Is a regular resource ID.
     * @return The mapped resource ID.
     */
    int mapId(int originResId) {
        // Debug logging runs only when the id actually changed and the debug flag is on.
        int newId = mapper.getMapId2(base, originResId);
        if (newId != originResId && VLogUtils.sIsDebugOn) {
            VLogUtils.d("ResourcesBridge", "getMapId(), origin:" + base.getResourceName(originResId)
                    + ",  dest:" + base.getResourceName(newId));
        }
        return newId;
    }

    /**
     * Whether the given resource ID is mapped to a different one.
     */
    public boolean hasMapping(int originResId) {
        // False for every id under the identity mapper.
        return mapId(originResId) != originResId;
    }

    MappedResources setMapper(ResourceMapper mapper) {
        // Null is replaced by the identity mapper, so mapId never has a null mapper to call.
        this.mapper = mapper != null ? mapper : ResMapHost.IdentityResourceMapper.INSTANCE;
        return this;
    }

    @Override
    public XmlResourceParser getAnimation(int id) throws NotFoundException {
        // Each override from here on follows the same order: map the id, then call base, so any
        // NotFoundException is reported by base for the mapped id.
        return getBase().getAnimation(mapId(id));
    }

    @Override
    public boolean getBoolean(int id) throws NotFoundException {
        return getBase().getBoolean(mapId(id));
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        // Only the id is mapped; the theme is passed through as given.
        return getBase().getColor(mapId(id), theme);
    }

    @Override
    public ColorStateList getColorStateList(int id, Theme theme) throws NotFoundException {
        return getBase().getColorStateList(mapId(id), theme);
    }

    @Override
    public Configuration getConfiguration() {
        // Read from base rather than from this object, so a configuration change on base shows
        // through immediately.
        return getBase().getConfiguration();
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        return getBase().getDimension(mapId(id));
    }

    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        return getBase().getDimensionPixelOffset(mapId(id));
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        return getBase().getDimensionPixelSize(mapId(id));
    }

    @Override
    public Drawable getDrawableForDensity(int id, int density, Theme theme) {
        return getBase().getDrawableForDensity(mapId(id), density, theme);
    }

    @Override
    public float getFloat(int id) {
        // Below Android Q the id goes to the superclass unmapped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return getBase().getFloat(mapId(id));
        } else {
            return super.getFloat(id);
        }
    }

    @Override
    public Typeface getFont(int id) throws NotFoundException {
        return getBase().getFont(mapId(id));
    }

    @Override
    public int[] getIntArray(int id) throws NotFoundException {
        return getBase().getIntArray(mapId(id));
    }

    @Override
    public int getInteger(int id) throws NotFoundException {
        return getBase().getInteger(mapId(id));
    }

    @Override
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        return getBase().getLayout(mapId(id));
    }

    @Override
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        // The quantity is passed unchanged, and base picks the plural form of the mapped resource.
        return getBase().getQuantityText(mapId(id), quantity);
    }

    @Override
    public String getResourceName(int resid) throws NotFoundException {
        // Returns the name of the replacement resource when a mapping exists, not the name of the
        // requested id.
        return getBase().getResourceName(mapId(resid));
    }

    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        return getBase().getStringArray(mapId(id));
    }

    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        return getBase().getTextArray(mapId(id));
    }

    @Override
    public void getValueForDensity(int resId, int density, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        getBase().getValueForDensity(mapId(resId), density, outValue, resolveRefs);
    }

    @Override
    public XmlResourceParser getXml(int id) throws NotFoundException {
        return getBase().getXml(mapId(id));
    }

    @Override
    public TypedArray obtainTypedArray(int id) throws NotFoundException {
        // Only the array's own id is mapped; ids read out of the returned TypedArray are not
        // mapped by this method.
        return getBase().obtainTypedArray(mapId(id));
    }

    @Override
    public AssetFileDescriptor openRawResourceFd(int id) throws NotFoundException {
        // The caller owns the returned descriptor and must close it, as with the streams from
        // openRawResource.
        return getBase().openRawResourceFd(mapId(id));
    }

    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        getBase().getValue(mapId(id), outValue, resolveRefs);
    }

    @Override
    public InputStream openRawResource(int id) throws NotFoundException {
        return getBase().openRawResource(mapId(id));
    }

    @Override
    public String getQuantityString(int id, int quantity) throws NotFoundException {
        return getBase().getQuantityString(mapId(id), quantity);
    }

    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs) throws NotFoundException {
        return getBase().getQuantityString(mapId(id), quantity, formatArgs);
    }

    @Override
    public String getString(int id) throws NotFoundException {
        return getBase().getString(mapId(id));
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        return getBase().getText(mapId(id));
    }

    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        return getBase().getString(mapId(id), formatArgs);
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        return getBase().getText(mapId(id), def);
    }

    @Override
    public void getValue(String name, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        // A lookup by name has no id to map, so it goes straight to base.
        getBase().getValue(name, outValue, resolveRefs);
    }

    @Override
    public InputStream openRawResource(int id, TypedValue value) throws NotFoundException {
        return getBase().openRawResource(mapId(id), value);
    }
}
