/*
 * Builds one Java-exception record for a crash report and derives a grouping key for it. The
 * constructor fills the fields from the crash arguments, the app context, version helpers and the
 * current process. It then hashes a subset of those fields into the full hash. Records that differ
 * only in time, pid, thread name or full stack text get the same key. The caller uses that key to
 * merge repeats and raise the count instead of storing a new entry.
 */
package com.vivo.vcodeimpl.event.exception;

import android.content.Context;
import android.os.Process;
import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.vivo.vcodecommon.PackageUtil;
import com.vivo.vcodecommon.ProcessUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.version.VersionInfo;

/**
 * 异常信息封装类
 */
@Keep
public class ExceptionEventInfo {
    /**
     * Each serialized name is the short key this field gets when the object is stored or converted
     * to a map, so renaming a field keeps its key.
     */
    @SerializedName("t")
    private long mTime; // 时间
    @SerializedName("vs") // vcode sdk的版本号
    private long mVCodeSDkVerCode;
    @SerializedName("vi") // vcode impl的版本号
    private long mVCodeImplVerCode;
    @SerializedName("sv")// Os 版本名称
    private String mSoftVersion;
    @SerializedName("pid") // process id
    private int mPid;
    @SerializedName("pkg") // 包名
    private String mPkgName;
    @SerializedName("vn") // app版本名称
    private String mVersionName;
    @SerializedName("vc") // app版本code
    private long mVersionCode;


    @SerializedName("tp")// 异常类型，2:JavaException
    private int mCrashType;
    @SerializedName("fg") // 是否前台， 1:前台，0:后台
    private int mForeground;
    @SerializedName("ct") // 崩溃线程名称
    private String mThreadName;
    @SerializedName("pn")  // 进程名称
    private String mProcessName;
    @SerializedName("sth") // 栈跟踪hash,用于生成异常域
    private String mStackTraceHash;
    @SerializedName("st") // 异常栈信息
    private String mStackTrace;
    @SerializedName("fh") // 异常域，用于对异常进行分类
    private String mFullHash;
    @SerializedName("mid") // 模块ID
    private String mModuleId;
    @SerializedName("no") // 异常次数
    private int mNumber;


    /**
     * Needs a configured tracker context, since package name and app version are read from it on
     * the calling thread.
     */
    ExceptionEventInfo(int crashType, int foreground, String threadName,
                              String stackTraceHash, String stackTrace) {
        Context context = TrackerConfigImpl.getInstance().getContext();

        // The capture time is not part of the full hash, so a crash recorded twice keeps the first
        // record's time.
        mTime = System.currentTimeMillis();

        mVCodeSDkVerCode = VersionInfo.getSdkVersionCode();
        mVCodeImplVerCode = VersionInfo.getImplVersionCode();

        mSoftVersion = SystemUtil.getSoftwareVersion();

        mPid = Process.myPid();

        mPkgName = context.getPackageName();
        mVersionName = PackageUtil.getAppVersionName(context);
        mVersionCode = PackageUtil.getAppVersionCode(context);

        mCrashType = crashType;
        mForeground = foreground;
        mThreadName = threadName;

        mProcessName = ProcessUtil.myProcessName();

        mStackTraceHash = stackTraceHash;
        mStackTrace = stackTrace;

        // Reads the crash type, versions, package, foreground flag, process name and stack-trace
        // hash assigned above, so this call has to stay after those assignments.
        mFullHash = computeFullHash();

        mModuleId = TrackerConfigImpl.getInstance().getModuleId();

        // Starts at 1 for a first occurrence; the handler raises it through setNumber when a
        // record with the same full hash arrives.
        mNumber = 1;
    }

    private String computeFullHash() {
        // The size 24 is only a starting capacity; the builder grows as the joined fields are
        // appended.
        StringBuilder sb = new StringBuilder(24);
        // Fields are joined in a fixed order with "&" separators. Changing the order or the set of
        // fields gives existing crashes new keys, so they are no longer merged with stored
        // entries.
        sb.append(mCrashType).append("&");
        sb.append(mVCodeSDkVerCode).append("&");
        sb.append(mVCodeImplVerCode).append("&");
        sb.append(mSoftVersion).append("&");
        sb.append(mPkgName).append("&");
        sb.append(mVersionName).append("&");
        sb.append(mVersionCode).append("&");
        sb.append(mForeground).append("&");
        sb.append(mProcessName).append("&");
        sb.append(mStackTraceHash).append("&");
        sb.append(mModuleId).append("&");

        /* 对FullHash也需要进行hash后再进行存储 */
        return ExceptionTraces.hash(sb.toString());
    }

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public String getFullHash() {
        return mFullHash;
    }
}
