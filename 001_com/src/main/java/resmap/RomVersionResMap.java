/*
 * Maps a resource whose name ends in a ROM version suffix, such as "_rom12_0" or the style form
 * ".Rom12_0", to the neighbouring variant whose suffix best fits the running ROM version.
 * getMapId2 extracts the suffix and compares it as a string with the current suffix built in the
 * constructor. getTarget then walks adjacent resource ids until the names stop matching or the
 * version side changes. Results are cached per id as mapped or unmapped; the class does not extend
 * BaseResourceMapper.
 */
package resmap;

import android.content.res.Resources;
import android.util.SparseIntArray;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.viewconfig.ViewAttrUtils;

public class RomVersionResMap implements ResourceMapper {
    /**
     * Matches a suffix at the end of a name: two digits plus an optional underscore and digit,
     * e.g. "_rom13" or "_rom13_5". The overseas form allows one digit, e.g. "_vos4_0".
     */
    private static final String romSuffixRegex = (VReflectionUtils.isOverSeas() ? "_vos\\d{1}(_\\d)?$" : "_rom\\d{2}(_\\d)?$");
    private static final Pattern romSuffixPattern = Pattern.compile(romSuffixRegex);
    private static final String romStyleRegex = (VReflectionUtils.isOverSeas() ? "\\.Vos\\d{1}(_\\d)?$" : "\\.Rom\\d{2}(_\\d)?$");
    private static final Pattern romStylePattern = Pattern.compile(romStyleRegex);
    private static volatile RomVersionResMap instance = null;
    private static volatile RomVersionResMap altInstance = null;
    private final SparseIntArray mappedIds = new SparseIntArray();
    private final String romVersionStyleSuffix;
    private final String romVersionSuffix;
    private final Set<Integer> unmappedIds = new HashSet();

    public RomVersionResMap(float ver) {
        // English symbols force '.' as the decimal separator, so the replace below works in any
        // default locale. For example, 13.5 gives "_rom13_5" and ".Rom13_5", and 12 gives
        // "_rom12_0".
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        String romVerStr = decimalFormat.format(ver);
        this.romVersionSuffix = (VReflectionUtils.isOverSeas() ? "_vos" : "_rom") + romVerStr.replace('.', '_');
        this.romVersionStyleSuffix = (VReflectionUtils.isOverSeas() ? ".Vos" : ".Rom") + romVerStr.replace('.', '_');
        VLogUtils.i("RomVersionResMap", "RomVersionResMap<>(), romVer:" + this.romVersionSuffix);
    }

    /**
     * Compares suffixes as strings, not as numbers: TRUE when the current suffix sorts after the
     * resource's, null when they are equal and FALSE when it sorts before. With current
     * "_rom13_5", "_rom12_0" gives TRUE and "_rom14_0" gives FALSE. "_rom13" also gives TRUE,
     * since a shorter equal prefix sorts first.
     */
    private Boolean findBigger(String targetSuffix, boolean isStyle) {
        int result = (isStyle ? this.romVersionStyleSuffix : this.romVersionSuffix).compareTo(targetSuffix);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i("RomVersionResMap", "findBigger(), currentSuffix:" + targetSuffix + ", targetSuffix:" + (isStyle ? this.romVersionStyleSuffix : this.romVersionSuffix) + "  compare:" + result);
        }
        if (result > 0) {
            return true;
        }
        if (result == 0) {
            return null;
        }
        return false;
    }

    public static RomVersionResMap getInstance(Context context) {
        if (instance == null) {
            synchronized (RomVersionResMap.class) {
                if (instance == null) {
                    instance = new RomVersionResMap(VRomVersionUtils.getMergedRomVersion(context));
                }
            }
        }
        return instance;
    }

    /**
     * Starting from resId, steps one id at a time, upward when findBigger is TRUE and downward
     * when FALSE. It stops at the first id that is missing or whose name lacks namePrefix plus a
     * version suffix, and returns the last accepted id.
     */
    private int getTarget(Resources resources, int resId, String namePrefix, Boolean findBigger, boolean isStyle) {
        Pattern targetNamePattern;
        int step;
        if (isStyle) {
            targetNamePattern = Pattern.compile(namePrefix + romStyleRegex);
        } else {
            targetNamePattern = Pattern.compile(namePrefix + romSuffixRegex);
        }
        Pattern targetSuffixPattern = isStyle ? romStylePattern : romSuffixPattern;
        int target = resId;
        int offset = 0;
        // walk neighbouring resource ids while they share the name prefix
        while (true) {
            if (findBigger.booleanValue()) {
                step = offset + 1;
            } else {
                step = offset - 1;
            }
            try {
                String resourceName = resources.getResourceEntryName(resId + step);
                if (!targetNamePattern.matcher(resourceName).find()) {
                    return target;
                }
                Matcher matcher = targetSuffixPattern.matcher(resourceName);
                if (!matcher.find()) {
                    return target;
                }
                Boolean result = findBigger(matcher.group(), isStyle);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.i("RomVersionResMap", "getTarget(), bigger:" + result + ", findBigger:" + findBigger + "  current:" + resourceName);
                }
                if (result == null) {
                    return resId + step;
                }
                // When the side changes, walking down returns the first older neighbour, while
                // walking up stops at the first newer neighbour and keeps the last older one. With
                // current "_rom13_5" and ids 100 "bg_rom12_0", 101 "bg_rom13_0" and 102
                // "bg_rom14_0", a lookup of 100 accepts 101, stops at 102 and returns 101. A
                // lookup of 102 walks down to 101 and returns it.
                if (!result.equals(findBigger)) {
                    if (!findBigger.booleanValue()) {
                        return resId + step;
                    }
                    return target;
                }
                // offset remembers the last step taken, so the next step moves one id further in
                // the same direction.
                offset = step;
                target = resId + step;
            } catch (Resources.NotFoundException e) {
                return target;
            }
        }
    }

    @Override // resmap.ResourceMapper
    public int getMapId2(Resources resources, int resId) {
        boolean isStyle;
        Pattern sourceSuffixPattern;
        if (VLogUtils.sIsDebugOn) {
            try {
                VLogUtils.d("RomVersionResMap", "resName=" + resources.getResourceName(resId) + "resId=" + Integer.toHexString(resId));
            } catch (Exception e) {
                VLogUtils.d("RomVersionResMap", "resName error=" + Integer.toHexString(resId));
            }
        }
        if (!ViewAttrUtils.isThemeResId(resId)) {
            return resId;
        }
        if (this.unmappedIds.contains(Integer.valueOf(resId))) {
            return resId;
        }
        int mapId = this.mappedIds.get(resId);
        if (mapId != 0) {
            return mapId;
        }
        String resName = resources.getResourceEntryName(resId);
        // Entry names that contain a dot are treated as styles and matched against the ".Rom"
        // pattern.
        if (resName.contains(".")) {
            isStyle = true;
        } else {
            isStyle = false;
        }
        if (isStyle) {
            sourceSuffixPattern = romStylePattern;
        } else {
            sourceSuffixPattern = romSuffixPattern;
        }
        Matcher matcher = sourceSuffixPattern.matcher(resName);
        if (!matcher.find()) {
            this.unmappedIds.add(Integer.valueOf(resId));
            VLogUtils.d("RomVersionResMap", "getMapId(), resName:" + resName + ", isStyle:" + isStyle + ", no match.");
            return resId;
        }
        String group = matcher.group();
        // Removing the suffix leaves the base name, e.g. "bg_rom12_0" gives "bg", which getTarget
        // requires on each neighbour.
        String namePrefix = resName.replace(group, "");
        Boolean findBigger = findBigger(group, isStyle);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("RomVersionResMap", "getMapId(), resName:" + resName + ", findBigger:" + findBigger);
        }
        // A suffix equal to the current version is already the best variant.
        if (findBigger == null) {
            this.unmappedIds.add(Integer.valueOf(resId));
            return resId;
        }
        int targetId = getTarget(resources, resId, namePrefix, findBigger, isStyle);
        if (targetId == resId) {
            this.unmappedIds.add(Integer.valueOf(resId));
        } else if (Objects.equals(resources.getResourceTypeName(resId), resources.getResourceTypeName(targetId))) {
            this.mappedIds.put(resId, targetId);
        } else {
            this.unmappedIds.add(Integer.valueOf(resId));
            targetId = resId;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("RomVersionResMap", "getMapId(), resName:" + resName + ", target:" + resources.getResourceEntryName(targetId) + ",  find?:" + (targetId != resId));
        }
        return targetId;
    }
}
