/*
 * Static helpers for a card UI: view animations, number formatting, guarded activity launches,
 * bitmap and dp conversions, accessibility tweaks, and checks on the device and on installed
 * companion packages. Throttling state is kept in static timestamps. isQuickClick owns
 * sLastClickTime, and isNeedUpdate both reads and advances sLastVisibleTime. isNeedRequest only
 * reads sLastRequestTime, so callers must record each real request through setLastRequestTime, or
 * it keeps returning true. The package checks read the PackageManager and return false when the
 * package is missing or the lookup fails.
 */
package com.vivo.tipscard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.text.DecimalFormat;
import java.util.Set;

public class CommonUtils {
    private static final String TAG = "VivoTips-CommonUtils";

    /**
     * Wall-clock time in ms of the previous isQuickClick call. Starts at 0, so the first call is
     * never quick.
     */
    private static long sLastClickTime;
    //500ms
    private static final int MIN_CLICK_DELAY_TIME = 500;

    private static final String SUPPORT_AOS_LOWEST_HIBOARD_VERSION = "1.5.0.0";
    private static final int SUPPORT_AOS_LOWEST_TIPS_VERSION = 10000;
    private static final int SUPPORT_PAD_LOWEST_TIPS_VERSION = 1000;
    private static final String HIBOARD_PACKAGE_NAME = "com.vivo.hiboard";
    private static final long HIBOARD_PACKAGE_VERSION = 6020000L;

    /**
     * elapsedRealtime of the last refresh that isNeedUpdate allowed. The static block seeds it
     * with the class-load time, so no refresh is allowed until one interval has passed after
     * loading.
     */
    private static long sLastVisibleTime;

    /**
     * Refresh intervals in ms: 1,800,000 (30 min) off Wi-Fi and 300,000 (5 min) on Wi-Fi.
     */
    private static final int MIN_UPDATA_TIME = 1800 * 1000;
    private static final int MIN_UPDATA_TIME_IN_WIFI = 300 * 1000;
    private static final int MIN_REQUEST_TIME = 10 * 3600 * 1000;

    /**
     * elapsedRealtime of the last network request, written only through setLastRequestTime.
     */
    private static long sLastRequestTime;

    /**
     * Shared easing curve for the fold/expand animation, built once and reused by every
     * PathInterpolator created in playFoldExpandAnim.
     */
    private static Path sAnimPath = BezierUtil.buildPath(new PointF(0.2f, 0f), new PointF(0.1f, 1f));

    static {
        sLastVisibleTime = SystemClock.elapsedRealtime() ;
        // Seeding with minus the longest interval makes the first isNeedRequest call true whenever
        // elapsedRealtime is above 0. For example, at 10,000 ms the difference is 1,810,000, which
        // exceeds both 1,800,000 and 300,000.
        sLastRequestTime = -MIN_UPDATA_TIME;
    }

    /**
     * Starts a 300 ms half-turn. false turns 0→180 and true turns 180→360, so calls that alternate
     * the flag keep flipping the arrow from wherever the last turn left it, because setFillAfter
     * holds the end angle. The pivot is read from the current size, so an arrow that has not been
     * laid out turns about its top-left corner.
     */
    public static void rotateArrow(ImageView arrowView, boolean isRotate) {
        float pivotX = arrowView.getWidth() / 2f;
        float pivotY = arrowView.getHeight() / 2f;
        float fromDegress = 0f;
        float toDegress = 180f;
        //旋转角度
        if (isRotate) {
            fromDegress = 180f;
            toDegress = 360f;
        }

        RotateAnimation rotate = new RotateAnimation(fromDegress,
                toDegress, pivotX, pivotY);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrowView.startAnimation(rotate);

    }

    /**
     * Animates the card's height by the fold view's natural height over 400 ms, while the fold
     * view grows from 0 or shrinks to 0 at the same time. Both LayoutParams objects are changed in
     * place and applied with requestLayout, so both views must already be attached with
     * LayoutParams.
     */
    public static void playFoldExpandAnim(final CardView cardView, final View foldExpandView, final boolean expand) {
        if (cardView == null || foldExpandView == null) {
            SLog.e(TAG, "error playing foldExpand animation");
            return;
        }

        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,

                View.MeasureSpec.UNSPECIFIED);

        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,

                View.MeasureSpec.UNSPECIFIED);

        // Measuring with UNSPECIFIED specs gives the fold view's full content height even when it
        // is GONE, which is the amount the card grows or shrinks by.
        foldExpandView.measure(widthSpec, heightSpec);
        final PathInterpolator pathInterpolator = new PathInterpolator(sAnimPath);
        final int totalHeight = cardView.getMeasuredHeight();
        final int decreaseHeight = foldExpandView.getMeasuredHeight();
        final ViewGroup.LayoutParams lp = cardView.getLayoutParams();
        final ViewGroup.LayoutParams flp = foldExpandView.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                Float interpolationValue = Float.valueOf(pathInterpolator.getInterpolation(value));
                // Example: with totalHeight 300 and decreaseHeight 120, an interpolated 0.5 gives
                // a card height of 360 when expanding and 240 when collapsing, and a fold view
                // height of 60 in both cases.
                int height = (int) (expand ? totalHeight + decreaseHeight * interpolationValue : totalHeight - decreaseHeight
                        * interpolationValue);
                lp.height = height;
                flp.height = (int) (expand ? decreaseHeight * interpolationValue : (1 - interpolationValue) * decreaseHeight);
                cardView.requestLayout();
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // On expand the view becomes visible before its height rises from 0. On collapse
                // it stays visible until the end so the shrinking can be seen.
                if (expand) {
                    foldExpandView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!expand) {
                    foldExpandView.setVisibility(View.GONE);
                }
                // Restoring WRAP_CONTENT after the animation lets both views size to their content
                // again instead of keeping the last animated pixel height.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                flp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                cardView.requestLayout();
            }
        });

        valueAnimator.setDuration(400).start();
    }

    /**
     * Numbers below 10000, including negatives, come back as plain digits. From 10000 up, the
     * value is divided by 10000, formatted with at most one decimal place, and followed by the
     * suffix character in text. For example, 12345 gives 1.2345, which formats as "1.2"; 20000
     * formats as "2", since "#.#" drops a trailing zero.
     */
    public static String formatToTenKiloText(int nums) {
        String result = "";
        String text = "\u4E07";
        result += nums;
        if (nums >= 10000) {
            double formatNums = (double)(nums / 10000.0);
            DecimalFormat df = new DecimalFormat("#.#");
            String s = df.format(nums/10000.0);
            result = s + text;
        }
        return result;
    }

    /**
     * Returns true only if the activity was started. A missing activity and a SecurityException
     * are both logged and return false. intent must not be null, because toUri is called before
     * the try.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {

        SLog.v(TAG, "INTENMT = " + intent.toUri(0));
        boolean success = false;
        try {
            // NEW_TASK allows starting from a non-Activity context such as an application or
            // service context. MULTIPLE_TASK is added on top of it.
            intent.addFlags(Intent
                    .FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            success = startActivity(context, intent);
        } catch (ActivityNotFoundException e) {
            SLog.e(TAG, "Unable to launch intent=" + intent, e);

        }
        return success;
    }

    private static boolean startActivity(Context context, Intent intent) {

        try {
            context.startActivity(intent);
            return true;
        } catch (SecurityException e) {
            SLog.e(TAG, "Tips does not have the permission to launch intent=" + intent, e);
            return false;
        }
    }

    /**
     * Every call overwrites the timestamp, even a rejected one, so a run of taps each under 500 ms
     * apart stays quick. For example, taps at 0, 300 and 600 ms give false, true, true.
     */
    public static boolean isQuickClick() {
        boolean quickClick = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - sLastClickTime) < MIN_CLICK_DELAY_TIME) {
            quickClick = true;
        }
        sLastClickTime = curClickTime;
        return quickClick;
    }

    /**
     * Chooses the interval by network type and, if more time than that has passed, returns true
     * and restarts the timer. For example, on Wi-Fi 400,000 ms after the last allowed refresh, it
     * returns true and the next true comes no sooner than 300,000 ms later.
     */
    public static boolean isNeedUpdate(Context context) {
        boolean update = false;
        long currentTime = SystemClock.elapsedRealtime();
        int updateFrquency;
        if (NetWorkHelper.getNetWorkType(context) == NetWorkHelper.NET_NETWORK_WIFI) {
            updateFrquency = MIN_UPDATA_TIME_IN_WIFI;
        } else {
            updateFrquency = MIN_UPDATA_TIME;
        }
        if (currentTime - sLastVisibleTime > updateFrquency) {
            update = true;
            sLastVisibleTime = SystemClock.elapsedRealtime();
        }

        SLog.v(TAG, "sLastClickTime = " + sLastVisibleTime + " currentTime =" + currentTime + " result = " + update);
        return update;
    }

    /**
     * Uses the same intervals as isNeedUpdate but never updates sLastRequestTime, so repeated
     * calls keep returning true until setLastRequestTime records a request.
     */
    public static boolean isNeedRequest(Context context) {
        boolean result = false;

        long currentTime = SystemClock.elapsedRealtime();
        SLog.v(TAG, "isNeedRequest: currentTime = " + currentTime + " sLastRequestTime = " + sLastRequestTime);
        int updateFrquency;
        if (NetWorkHelper.getNetWorkType(context) == NetWorkHelper.NET_NETWORK_WIFI) {
            updateFrquency = MIN_UPDATA_TIME_IN_WIFI;
        } else {
            updateFrquency = MIN_UPDATA_TIME;
        }
        if ((currentTime - sLastRequestTime) > updateFrquency) {
            result = true;
        }
        SLog.v(TAG, "isNeedRequest: result = " + result);
        return result;
    }

    /**
     * detect is keyguard set lock
     */
    public static boolean isDeviceSecure(Context context){
        // KeyguardManager.isDeviceSecure needs API 23 or newer.
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isDeviceSecure();
    }

    /**
     * detect is keyguard acquire lock
     */
    public static boolean isKeyguardLocked(Context context){
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardLocked();
    }

    /**
     * Scales the source independently on each axis to exactly width × height, which can change its
     * aspect ratio, then paints it through a shader into a rounded rectangle with corner radius in
     * pixels. For example, a 200×100 source at 100×100 gets scaleX 0.5 and scaleY 1. A null source
     * returns null.
     */
    public static Bitmap getRoundBitmap(Bitmap bitmap, int width, int height, int radius) {
        if (bitmap == null) {
            return null;
        }
        float scaleX = (float)width / bitmap.getWidth();
        float scaleY = (float)height / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        Bitmap returnBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return returnBitmap;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results to the nearest pixel instead of truncating. At
        // density 2.75, 10 dp gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sets the privacy view's height to the first view plus the button view. secondView only
     * appears in the log.
     */
    public static void setPrivacyViewHeight(View privacyView, View firstView, View secondView, View buttonView) {
        if (privacyView == null || firstView == null || secondView == null || buttonView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = privacyView.getLayoutParams();
        SLog.v(TAG, "firtview height = "+firstView.getHeight()+" secondView height = "+secondView.getHeight()
        +" buttonView height = "+buttonView.getHeight());
        int height = firstView.getHeight() + buttonView.getHeight();
        // A sum of 0 means the views have not been laid out yet, so that value is skipped. An
        // unchanged height is skipped so no extra layout pass is requested.
        if (layoutParams.height != height && height != 0) {
            layoutParams.height = height;
            privacyView.setLayoutParams(layoutParams);
        }
    }

    public static boolean isHiboardNewVersion(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(HIBOARD_PACKAGE_NAME, PackageManager.GET_META_DATA);
            // The flag is false if the package has no metadata or the key is absent.
            boolean result = applicationInfo.metaData != null && applicationInfo.metaData.getBoolean("vivo.hiboard.new.version");
            SLog.v(TAG, "new version meta data = " + result);
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(TAG,"NameNotFoundException",e);
        }
        return false;
    }

    public static boolean isHiboardNewVersionForBottom(Context context) {
        boolean result = false;
        try {
            // Compares the int versionCode against the threshold. Any failure, including a package
            // that is not installed, returns false.
            PackageInfo info = context.getPackageManager().getPackageInfo(HIBOARD_PACKAGE_NAME, PackageManager.GET_GIDS);
            long longVersionCode = info.versionCode;
            SLog.v(TAG, "longVersionCode = " + longVersionCode);
            if (longVersionCode >= HIBOARD_PACKAGE_VERSION) {
                result = true;
            }
        } catch (Exception e) {
            SLog.e(TAG, "Exception", e);
        }
        return result;
    }

    public static boolean tipsExist(Context context) {
        try {
            // getApplicationInfo throws NameNotFoundException when the package is not installed.
            // That is caught here and returns false.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.vivo.Tips", 0);
            if (info!=null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            SLog.e(TAG, e.toString());
        }
        return false;
    }

    /**
     * On tablets the pad threshold replaces the phone result, so only one of the two version
     * checks decides the answer.
     */
    public static boolean supportAosTips(Context context) {
        if (!tipsExist(context)) return false;
        boolean result = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo("com.vivo.Tips", PackageManager.GET_GIDS);
            result = info.versionCode >= SUPPORT_AOS_LOWEST_TIPS_VERSION;

            if (isPadDevice()) {
                result = info.versionCode >= SUPPORT_PAD_LOWEST_TIPS_VERSION;
            }

            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.vivo.Tips", PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                applicationInfo.metaData.getString("cardApkVersionName");
            }
            return result;
        } catch (Exception e) {
            SLog.e(TAG, e.toString());
            return false;
        }
    }

    public static boolean isPadDevice() {
        String type = "tablet";
        // True only when the system property reads exactly "tablet". If the property is unset, the
        // default "phone" makes the result false.
        return TextUtils.equals(type, ReflectionUnit.getSystemProperties("ro.vivo.device.type", "phone"));
    }

    /**
     * Returns the names of bonded Bluetooth devices joined by ";", for example "Headset;Watch". It
     * returns an empty string if there are none or if the lookup throws, for example when no
     * adapter exists and getDefaultAdapter returns null, or when the Bluetooth permission is
     * missing.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static String getBluetoothDeviceInfo() {
        StringBuilder content = new StringBuilder();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        try {
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();//得到已配对的设备列表
            if (bondedDevices.size() > 0) { //判断集合是否为空
                for (BluetoothDevice device : bondedDevices) {
                    if (TextUtils.isEmpty(content)) {
                        content.append(device.getName());
                    } else {
                        content.append(";");
                        content.append(device.getName());
                    }
                }
            }
            SLog.v(TAG,"BluetoothDeviceInfo = " + content.toString());
        } catch (Exception e) {
            SLog.e(TAG,"e = "+e.getMessage());
        }
        return content.toString();
    }

    /**
     * Callers should pass an elapsedRealtime value, because isNeedRequest compares it against that
     * clock.
     */
    public static void setLastRequestTime(long lastRequestTime) {
        sLastRequestTime = lastRequestTime;
    }

    /**
     * Changes only the label that accessibility services announce for the click action. The null
     * command leaves the view's own click handling unchanged.
     */
    public static void replaceAccessibilityAction(View view, String clickActionLabel) {
        try {
            ViewCompat.replaceAccessibilityAction(view, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, clickActionLabel, null);
        } catch (Exception e) {
            SLog.e(TAG,"e = "+e);
        }
    }

    /**
     * Installs a new accessibility delegate, replacing any delegate the view already had. The node
     * is reported as neither clickable nor checkable, the click action can optionally be removed,
     * and a non-empty role description is stored under the roleDescription extras key.
     */
    public static void setRoleDescription(View view,final String roleDescription, final boolean isRemoveAction){
        try {
            ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClickable(false);
                    info.setCheckable(false);
                    if (isRemoveAction){
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    }
                    if (!TextUtils.isEmpty(roleDescription)){
                        info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", roleDescription);
                    }
                }
            });
        }  catch (Exception e) {
            SLog.e(TAG,"e = "+e);
        }
    }

}
