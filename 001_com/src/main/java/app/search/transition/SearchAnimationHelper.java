/*
 * Drives the animated switch between the normal and search layouts and holds related helpers: the
 * hot-word loader, the search request parameter map and the delete sound. switchToSearch and
 * switchToNormal each build four ValueAnimators (title scale, title alpha, a fade, a bar height)
 * and start them together in one AnimatorSet. These animators touch views, so the switch methods
 * are meant for the UI thread. Hot words load in a background AsyncTask whose result goes back to
 * the activity through setHotSearchResults. Static fields hold the singleton, the latest hot-word
 * task and the last delete ringtone, shared by all callers.
 */
package app.search.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import app.net.ResponseParser;

import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.WordsEntry;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ThreadPoolUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 搜索相关的切换动画与辅助方法。
 */
public final class SearchAnimationHelper {

    private static final String TAG = "TipsSearchHelp";

    /**
     * Cubic Bezier easing for the search-direction scale and title-alpha animators and for the
     * height animator in both directions.
     */
    private static final Interpolator decelerateInterpolator = new PathInterpolator(0.28f, 0.40f, 0.20f, 1f);
    /**
     * Created lazily by getInstance; volatile so a thread that sees it non-null also sees a fully
     * constructed object.
     */
    private static volatile SearchAnimationHelper instance;
    /**
     * Latest hot-word task; each loadHotWords call replaces it, so only the most recent one can be
     * cancelled.
     */
    private static HotWordLoadTask hotWordTask;
    /**
     * Easing for the normal-direction scale and title-alpha animators and for the 200 ms fade in
     * both directions.
     */
    private static final Interpolator easeInterpolator = new PathInterpolator(0.25f, 0.10f, 0.25f, 1.00f);
    /**
     * Last ringtone started by playDeleteSound, kept so a later call can stop it while it still
     * plays.
     */
    private static Ringtone deleteRingtone;

    private SearchAnimationHelper() {
    }

    /**
     * 取消正在进行的加载并重新加载热词。
     */
    public static void loadHotWords(Activity target) {
        // Only a RUNNING task is cancelled; a cancelled AsyncTask skips onPostExecute, so its
        // stale words never reach the activity. A task still PENDING is left alone.
        if (hotWordTask != null && hotWordTask.getStatus() == AsyncTask.Status.RUNNING) {
            hotWordTask.cancel(true);
        }
        // Calls removeBaseUrl for the "hotWord" key, the same key the new task passes to
        // fetchList, before that fetch starts.
        ResponseParser.removeBaseUrl("hotWord");
        hotWordTask = new HotWordLoadTask(target);
        // THREAD_POOL_EXECUTOR lets the fetch run in parallel instead of queuing behind other
        // AsyncTasks on the serial default executor.
        hotWordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static SearchAnimationHelper getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, the
        // inner check stops two threads that both saw null from each constructing one.
        if (instance == null) {
            synchronized (SearchAnimationHelper.class) {
                if (instance == null) {
                    instance = new SearchAnimationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new map on each call, so every request gets its own random requestID; all values
     * are strings, with fixed searchType, bizType and resourceType entries.
     */
    public static Map buildRequestParams(Context mContext) {
        Map<String, String> params = new HashMap<>();
        //uuid
        params.put("requestID", UUID.randomUUID().toString());
        //当前搜索type
        params.put("searchType", String.valueOf(1));
        params.put("independentApp", AppInfoUtils.getInstalledAppInfo(mContext));//已安装的独立化 app 信息
        //metadata
        params.put("metaDataInfo", AppInfoUtils.getMetaInfo(mContext));//metadata 信息
        params.put("model", ViewUtils.getDeviceModel());//当前设备 model 信息
        params.put("bizType", "12");//业务类型
        params.put("resourceType", "12.30");//资源类型
        params.put("tipsVersion", ViewUtils.getAppVersionCode());
        params.put("romVersion", ViewUtils.getRomVersion());
        params.put("deviceModel", ViewUtils.getProductName());
        params.put("systemVersions", ViewUtils.getSysVersion());

        // device is "2" on a tablet and "0" otherwise.
        if (ViewUtils.isTablet()) {
            //平板
            params.put("device", String.valueOf(2));
        } else {
            //phone
            params.put("device", String.valueOf(0));
        }
        return params;
    }

    public static void playDeleteSound() {
        // Returns at once when the system delete-sound setting is off; otherwise path lookup and
        // playback run on ThreadPoolUtil, off the caller's thread.
        if (!ViewUtils.isDeleteSoundsEnabled()) {
            LogUtils2.logVerboseAlt(TAG, " vivo_delete_sounds_enabled is  false");
            return;
        }
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                String path = ViewUtils.getDeleteSoundPath();
                // A null or empty path means there is no sound file, so nothing plays.
                if (TextUtils.isEmpty(path)) {
                    LogUtils2.logVerboseAlt(TAG, " getVivoDeleteSoundsPath is null");
                    return;
                }
                try {
                    // Stops a still-playing earlier sound so rapid deletes don't overlap; the
                    // field is shared by every run on the pool.
                    if (deleteRingtone != null && deleteRingtone.isPlaying()) {
                        deleteRingtone.stop();
                        deleteRingtone = null;
                    }
                    Uri uri = Uri.parse("file://" + path);
                    Context context = TipsApplication.getInstance().getApplicationContext();
                    if (uri != null) {
                        deleteRingtone = RingtoneManager.getRingtone(context, uri);
                        // getRingtone may return null when the Uri can't be loaded, and the sound
                        // is then skipped; the legacy STREAM_SYSTEM type ties playback to the
                        // system stream volume.
                        if (deleteRingtone != null) {
                            // 设置流类型
                            deleteRingtone.setAudioAttributes(new AudioAttributes.Builder()
                                    .setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                                    .build());
                            // 使用Ringtone.play()播放声音
                            deleteRingtone.play();
                            LogUtils2.logVerboseAlt(TAG, "DeleteRingtone is play");
                        }
                    }
                } catch (Exception e) {
                    // Any failure in lookup or playback is logged and swallowed, so it never
                    // propagates out of the pool task.
                    LogUtils2.logError(TAG, "e = " + e.getMessage());
                }
            }
        });
    }

    /**
     * Reverses switchToSearch: titleLayout scales back to 1.0 and fades in, the view passed as
     * title fades out and ends GONE, and hotView's height grows back to the default. The arguments
     * cross over: title goes to the fade animator and hotView to the height animator.
     */
    public void switchToNormal(View hotView, View titleLayout, View title) {
        LogUtils2.logVerbose(TAG, "switchToNormalInternal");
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                createTitleScaleAnimator(false, hotView, titleLayout),
                createTitleAlphaAnimator(false, titleLayout),
                createSearchListAlphaAnimator(false, title),
                createSearchListTranslationAnimator(false, hotView)
        );
        animatorSet.start();
    }

    /**
     * All four animators start at once; the fade lasts 200 ms and the other three 500 ms, so the
     * view passed as title is fully shown while titleLayout is still shrinking and fading.
     */
    public void switchToSearch(View hotView, View titleLayout, View title) {
        LogUtils2.logVerbose(TAG, "switchToSearchInternal");
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                createTitleScaleAnimator(true, hotView, titleLayout),
                createTitleAlphaAnimator(true, titleLayout),
                createSearchListAlphaAnimator(true, title),
                createSearchListTranslationAnimator(true, hotView)
        );
        animatorSet.start();
    }

    /**
     * 缩放动画
     * @param isUpSlide 是否切换到搜索状态
     */
    private ValueAnimator createTitleScaleAnimator(boolean isUpSlide, View hotView, View titleLayout) {
        LogUtils2.logVerbose(TAG, "createTitleScaleAnimator search = " + isUpSlide + " , titleLayout = " + hotView + " , title = " + titleLayout);
        // hotView is only logged; only titleLayout is scaled. Search runs 1.0 to 0.8 and normal
        // 0.8 to 1.0, both over 500 ms, each frame going through applyTitleScale.
        ValueAnimator scaleAnimator;
        if (isUpSlide) {
            scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.8f);
            scaleAnimator.setDuration(500);
            scaleAnimator.setInterpolator(decelerateInterpolator);
            scaleAnimator.addUpdateListener(animation -> {
                float scale = (float) animation.getAnimatedValue();
                if (titleLayout != null) {
                    applyTitleScale(scale, titleLayout);
                }
            });
        } else {
            scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
            scaleAnimator.setDuration(500);
            scaleAnimator.setInterpolator(easeInterpolator);
            scaleAnimator.addUpdateListener(animation -> {
                float scale = (float) animation.getAnimatedValue();
                if (titleLayout != null) {
                    applyTitleScale(scale, titleLayout);
                }
            });
        }
        return scaleAnimator;
    }

    /**
     * 透明度动画
     * @param isUpSlide 是否切换到搜索状态
     */
    private ValueAnimator createTitleAlphaAnimator(boolean isUpSlide, View titleLayout) {
        LogUtils2.logVerbose(TAG, "createTitleAlphaAnimator search = " + isUpSlide + " , titleLayout = " + titleLayout);
        // Search fades titleLayout from 1 to 0 without changing its visibility, so it stays laid
        // out but invisible; normal fades it from 0 back to 1.
        if (isUpSlide) {
            ValueAnimator titleAlphaAnimator = ValueAnimator.ofFloat(1f, 0f);
            titleAlphaAnimator.setDuration(500);
            titleAlphaAnimator.setInterpolator(decelerateInterpolator);
            titleAlphaAnimator.addUpdateListener(animation -> {
                float alpha = (float) animation.getAnimatedValue();
                if (titleLayout != null) {
                    titleLayout.setAlpha(alpha);
                }
            });
            return titleAlphaAnimator;
        } else {
            ValueAnimator titleAlphaAnimator = ValueAnimator.ofFloat(0f, 1f);
            titleAlphaAnimator.setDuration(500);
            titleAlphaAnimator.setInterpolator(easeInterpolator);
            titleAlphaAnimator.addUpdateListener(animation -> {
                float alpha = (float) animation.getAnimatedValue();
                if (titleLayout != null) {
                    titleLayout.setAlpha(alpha);
                }
            });
            return titleAlphaAnimator;
        }
    }

    /**
     * 透明度动画
     */
    private ValueAnimator createSearchListAlphaAnimator(boolean isUpSlide, View hotView) {
        LogUtils2.logVerbose(TAG, "createSearchListAlphaAnimator search = " + isUpSlide + " , hotView = " + hotView);
        ValueAnimator alphaAnimator;
        // Search direction: the start listener below forces alpha 0 and VISIBLE, so a view left
        // GONE by an earlier switch fades in from nothing instead of flashing at full opacity.
        if (isUpSlide) {
            alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
            alphaAnimator.setDuration(200L);
            alphaAnimator.setInterpolator(easeInterpolator);
            alphaAnimator.addUpdateListener(animation -> {
                float alpha = (float) animation.getAnimatedValue();
                if (hotView != null) {
                    hotView.setAlpha(alpha); //透明度效果
                }
            });
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (hotView != null) {
                        hotView.setAlpha(0.0f);
                        setViewVisibility(hotView, View.VISIBLE);
                    }
                }
            });
        } else {
            // Normal direction: start resets alpha to 1 and VISIBLE so the fade always begins from
            // a shown view, and end sets GONE so the faded view stops taking layout space and
            // touches.
            alphaAnimator = ValueAnimator.ofFloat(1f, 0f);
            alphaAnimator.setDuration(200L);
            alphaAnimator.setInterpolator(easeInterpolator);
            alphaAnimator.addUpdateListener(animation -> {
                float alpha = (float) animation.getAnimatedValue();
                if (hotView != null) {
                    hotView.setAlpha(alpha); //透明度效果
                }
            });
            // 动画结束后隐藏。
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (hotView != null) {
                        setViewVisibility(hotView, View.GONE);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (hotView != null) {
                        hotView.setAlpha(1.0f);
                        setViewVisibility(hotView, View.VISIBLE);
                    }
                }
            });
        }
        return alphaAnimator;
    }

    /**
     * 标题栏高度动画
     */
    private ValueAnimator createSearchListTranslationAnimator(boolean isUpSlide, View title) {
        LogUtils2.logVerbose(TAG, "createSearchListTranslationAnimator search = " + isUpSlide + " , titleLayout = " + title);
        // title must be non-null and contain R.id.title_tvtitle: the lookup and the dimension read
        // come before any null check, and the listeners use textView directly.
        TextView textView = (TextView) title.findViewById(R.id.title_tvtitle);
        int titleLayoutDefaultHeight = title.getResources().getDimensionPixelSize(R.dimen.layout_height_112px);
        // The animated value is an offset added to the default height. If the dimension is 112 px,
        // search runs 0 to -112 so the height goes 112 to 0, normal runs -112 to 0 so it grows
        // back, and offset -56 gives height 56.
        int titleLayoutAdjustedHeight = -(titleLayoutDefaultHeight);
        ValueAnimator listViewTranslationAnimator;
        if (isUpSlide) {
            listViewTranslationAnimator = ValueAnimator.ofFloat(0f, titleLayoutAdjustedHeight);
            listViewTranslationAnimator.setDuration(500);
            listViewTranslationAnimator.setInterpolator(decelerateInterpolator);
            listViewTranslationAnimator.addUpdateListener(animation -> {
                float height = (float) animation.getAnimatedValue();
                if (title != null) {
                    ViewGroup.LayoutParams params = title.getLayoutParams();
                    // The int cast truncates toward zero, e.g. offset -55.7 becomes -55 and the
                    // height 57.
                    params.height = titleLayoutDefaultHeight + (int) height;
                    title.setLayoutParams(params);
                }
            });
            listViewTranslationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // While the bar collapses, auto-size is off and the title text stays at a
                    // fixed 20 sp.
                    textView.setTextSize(20.0f);
                    textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                }
            });
        } else {
            listViewTranslationAnimator = ValueAnimator.ofFloat(titleLayoutAdjustedHeight, 0);
            listViewTranslationAnimator.setDuration(500);
            listViewTranslationAnimator.setInterpolator(decelerateInterpolator);
            listViewTranslationAnimator.addUpdateListener(animation -> {
                float height = (float) animation.getAnimatedValue();
                if (title != null) {
                    ViewGroup.LayoutParams params = title.getLayoutParams();
                    params.height = titleLayoutDefaultHeight + (int) height;
                    title.setLayoutParams(params);
                }
            });
            listViewTranslationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    textView.setTextSize(20.0f);
                    // Only after the bar has fully regrown is uniform auto-size restored, letting
                    // the title text shrink from 20 sp down to 5 sp in 1 sp steps to fit.
                    textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    textView.setAutoSizeTextTypeUniformWithConfiguration(5, 20, 1, TypedValue.COMPLEX_UNIT_SP);
                }
            });
        }
        return listViewTranslationAnimator;
    }

    /**
     * 标题缩放动作
     *
     * @param scale     缩放比例
     * @param titleView 当前View
     */
    private void applyTitleScale(float scale, View titleView) {
        if (titleView != null) {
            // Pivot at the left edge and vertical center keeps the title anchored left while it
            // scales; a view 100 px tall gets pivotY 50.
            titleView.setPivotX(0);
            titleView.setPivotY(titleView.getHeight() >> 1);// /2
            titleView.setScaleX(scale);
            titleView.setScaleY(scale);
        }
    }

    /**
     * 设置指定 View 的可见状态，同时清理相关动画。
     */
    public static void setViewVisibility(View target, int visibility) {
        if (target == null) {
            return;
        }
        // clearAnimation drops any attached view Animation before the visibility changes;
        // ValueAnimators such as those above are separate and keep running.
        target.clearAnimation();
        target.setVisibility(visibility);
    }

    /**
     * Fetches hot words off the main thread and passes them to the activity; the activity is held
     * only weakly, so a pending fetch doesn't keep a finished activity in memory.
     */
    private static final class HotWordLoadTask extends AsyncTask<Void, Void, List<String>> {

        WeakReference activityRef;

        HotWordLoadTask(Activity target) {
            activityRef = new WeakReference(target);
        }

        @Override
        protected List<String> doInBackground(Void... params) {
            if (activityRef == null) {
                return null;
            }
            NetUtils netUtils = NetUtils.getInstance((Activity) activityRef.get());
            Map<String, String> paramsMap = ViewUtils.getReportParams();
            String url = netUtils.getSearchWordUrl();
            // Fetches WordsEntry items under the "hotWord" key and keeps each entry's word in the
            // same order; a null or empty list yields null.
            List<WordsEntry> list = ResponseParser.fetchList(paramsMap, "hotWord", url, WordsEntry.class);
            if (list != null && list.size() > 0) {
                List wordList = new ArrayList<String>(list.size());
                final int SIZE = list.size();
                for (int i = 0; i < SIZE; i++) {
                    wordList.add(list.get(i).getWord());
                }
                return wordList;
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<String> results) {
            super.onPostExecute(results);
            if (activityRef == null) {
                return;
            }
            // Runs on the main thread; the activity must be a MainActivity or this cast throws. If
            // it has been collected the result is dropped, and a null list is still forwarded when
            // nothing was found.
            MainActivity activity = (MainActivity) activityRef.get();
            if (activity != null) {
                activity.setHotSearchResults(results);
            }
        }

    }
}
