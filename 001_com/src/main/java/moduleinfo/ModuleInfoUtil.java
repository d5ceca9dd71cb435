package moduleinfo;

import android.content.Context;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodecommon.PackageUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ModuleConfigManager;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.net.PostEventDataDto;

import java.util.List;

/**
 * A tracked module's version, and the module's common parameters of a post.
 */
public final class ModuleInfoUtil {

    private ModuleInfoUtil() {
    }

    /**
     * The version of the module registered under moduleId; for a module not registered, this
     * app's own version.
     */
    public static VersionInfo getVersionInfo(String moduleId) {
        // A new ModuleConfigManager is made on each call.
        ModuleInfo info = new ModuleConfigManager().getModuleInfo(moduleId);
        if (info != null) {
            return new VersionInfo(info.getVersionCode(), info.getVersionName());
        }
        TrackerConfigImpl config = TrackerConfigImpl.getInstance();
        // Without a tracker config the context is null and is still passed on.
        Context context = config == null ? null : config.getContext();
        // The version code is turned into a String to fit VersionInfo.
        return new VersionInfo(String.valueOf(PackageUtil.getAppVersionCode(context)),
                PackageUtil.getAppVersionName(context));
    }

    /**
     * Puts the module id and its version into the post.
     */
    public static void fillCommonParams(PostEventDataDto dto, String moduleId, VersionInfo versionInfo,
                                        List cmnParams) {
        dto.setMid(moduleId);
        // A null version leaves mvc and mvn unset; only the module id is filled.
        if (versionInfo != null) {
            dto.setMvc(versionInfo.getVersionCode());
            dto.setMvn(versionInfo.getVersionName());
        }
    }
}
