/*
 * Caches resource id substitutions. For enabled mappers and theme resource ids, a subclass turns
 * the entry name into a target name, which is then looked up with the same type and package. Hits
 * are kept in mappedIds and misses in unmappedIds, so each id goes through Resources at most once
 * until a subclass clears the caches.
 */
package resmap;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.torviria.core.utils.VLogUtils;

import java.util.HashSet;
import java.util.Set;

import app.viewconfig.ViewAttrUtils;

public abstract class BaseResourceMapper implements ResourceMapper {
    protected final SparseIntArray mappedIds = new SparseIntArray();
    protected final Set<Integer> unmappedIds = new HashSet();

    protected abstract boolean isEnabled();

    protected abstract String toTargetName(String resourceName);

    @Override // resmap.ResourceMapper
    public final int getMapId2(Resources resources, int resId) {
        if (!isEnabled() || !ViewAttrUtils.isThemeResId(resId)) {
            return resId;
        }
        if (this.unmappedIds.contains(Integer.valueOf(resId))) {
            return resId;
        }
        // SparseIntArray returns 0 for absent keys, and 0 is never a valid resource id, so 0 here
        // means the id is not cached yet.
        int mapId = this.mappedIds.get(resId);
        if (mapId != 0) {
            return mapId;
        }
        String resName = resources.getResourceEntryName(resId);
        String target = toTargetName(resName);
        // An empty or null target name is recorded as unmapped and the original id is returned.
        if (TextUtils.isEmpty(target)) {
            this.unmappedIds.add(Integer.valueOf(resId));
            return resId;
        }
        int targetId = resources.getIdentifier(target, resources.getResourceTypeName(resId), resources.getResourcePackageName(resId));
        if (targetId != 0) {
            this.mappedIds.put(resId, targetId);
        } else {
            this.unmappedIds.add(Integer.valueOf(resId));
            targetId = resId;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("BaseResMap", "getMapId(), resName:" + resName + ", target:" + target + ",  find?:" + (targetId != resId));
        }
        return targetId;
    }
}
