/*
 * Maps a resource id to a replacement resource id.
 */
package resmap;

import android.content.res.Resources;

public interface ResourceMapper {
    int getMapId2(Resources resources, int resId);
}
