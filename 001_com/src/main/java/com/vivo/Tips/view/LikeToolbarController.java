/*
 * Drives a toolbar with a like button and one optional entrance that opens either a goods page or
 * an app. The constructor looks up the child views under the given root and wires two click
 * handlers. setGoodsInfo, setAppInfo and the clear methods change the hasGoods and hasApp flags,
 * then call updateEntrance, which picks what the entrance shows and sets entranceType for the
 * entrance click handler to switch on. updateLikeState seeds liked and likeCount from outside. A
 * like tap instead plays a frame animation, raises the shown count after a delay and notifies
 * listeners, with the delayed step posted through a Handler made on the constructing thread.
 */
package com.vivo.Tips.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vivo.Tips.R;
import com.vivo.Tips.data.entry.IntentInfo;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.DialogUtils;
import com.vivo.Tips.utils.ExperienceUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.CountUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.AccountManager;

import java.util.HashMap;

public final class LikeToolbarController
{
    /**
     * Called after a like tap has passed the liked and network checks and the frame animation has
     * been set up.
     */
    public interface LikeClickListener
    {
        void onLikeClick(View v);
    }

    /**
     * Called after every goods-entrance tap, once the launch attempt and the stat report are done,
     * whether or not the launch succeeded.
     */
    public interface GoodsClickListener
    {
        void onGoodsClick(View v);
    }
    /**
     * Called only when ExperienceUtils.launchByType reports a successful launch; on failure an
     * error dialog is shown and this listener is not called.
     */
    public interface AppClickListener
    {
        void onAppClick(View v);
    }

    /** Hears each change of the like state, from a tap or from updateLikeState. */
    public interface LikeStateListener
    {
        /**
         * On a tap, likeCount here is already one higher than the field, which is only incremented
         * in the runnable that runs 400 ms later.
         */
        void onLikeStateChanged(boolean liked, int likeCount);
    }

    /**
     * Which target the entrance opens on a click; NULL is set by initDefaults and makes the click
     * handler do nothing.
     */
    public static enum EntranceType
{
GOODS, APP, NULL
}
    
    /**
     * Static, so one set of image options is shared by every instance and rebuilt by each
     * constructor through initDefaults; the default app icon is shown while loading, on failure
     * and for an empty URI.
     */
    private static DisplayImageOptions displayOptions;
    private Context context;
    private Handler handler;
    private View rootView;
    private ImageView likeBtn;
    private TextView likeText;
    private LinearLayout likeLayout;
    private LinearLayout likeBtnWrap;
    private LinearLayout entranceWrap;
    private LinearLayout entranceLayout;
    private ImageView entranceImage;
    private TextView entranceText;
    private TextView plusOneText;
    private ValueAnimator plusOneAppearAnim;
    private ValueAnimator plusOneDisappearAnim;
    /**
     * Pixel distance the plus-one label rises during its appear animation; it stays zero unless
     * the constructor gets far enough to read the dimension.
     */
    private int plusoneUpHeight = 0;

    /**
     * A null root, or a root without a Context, returns early and leaves the view fields null,
     * which is why the other methods check views for null before using them.
     */
    public LikeToolbarController(View rootView)
    {
        if (rootView == null)
        {
            return;
        }
        initDefaults();
        this.rootView = rootView;
        context = this.rootView.getContext();

        if (context == null)
        {
            return;
        }

        handler = new Handler();
        likeBtn = (ImageView) rootView.findViewById(R.id.toolbar_like_button);
        plusoneUpHeight = rootView.getContext().getResources().getDimensionPixelSize(R.dimen.plusone_up_height);
        likeText = (TextView) rootView.findViewById(R.id.toolbar_like_text);
        likeLayout = (LinearLayout) rootView.findViewById(R.id.layout_like);
        likeBtnWrap = (LinearLayout) rootView.findViewById(R.id.ll_like_wrap);
        entranceWrap = (LinearLayout) rootView.findViewById(R.id.ll_entrance_wrap);
        entranceLayout = (LinearLayout) rootView.findViewById(R.id.layout_entrance);
        entranceImage = (ImageView) rootView.findViewById(R.id.toolbar_entrance_icon);
        entranceText = (TextView) rootView.findViewById(R.id.toolbar_entrance_text);
        plusOneText = (TextView) rootView.findViewById(R.id.toolbar_plusone_text);

        // Task for the plus-one animation; it is created but never scheduled
        new Runnable()
        {

            @Override
            public void run()
            {
                startPlusOneAnim();
            }
        };

        if (likeBtn != null && likeLayout != null)
        {
            // The click listener is set on the wrapper rather than on the button, so a tap
            // anywhere in the wrapper counts as a like.
            likeBtnWrap.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Once liked is true, further taps are ignored; only updateLikeState can set
                    // it back to false.
                    if (liked || v == null || v.getContext() == null)
                    {
                        return;
                    }

                    // Without a network the tap only shows a toast and returns before any state
                    // changes, so the user can tap again later.
                    if (!NetUtils.getInstance(v.getContext()).isNetworkConnected())
                    {
                        Toast.makeText(v.getContext(), R.string.no_network_msg_for_praise, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (likeBtn != null)
                    {
                        likeBtn.setImageResource(R.drawable.like_unpraised);
                    }

                    if (plusOneText != null && likeBtn != null)
                    {
                        int width = v.getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_plusone_text_width);
                        int height = v.getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_plusone_text_height);
                        // Centres the plus-one label over the button: with a layout left of 100
                        // px, a button 48 px wide and a label 40 px wide, x is 100 + 24 - 20 =
                        // 104.
                        int tragetX = likeLayout.getLeft() + likeBtn.getWidth() / 2 - width / 2;
                        plusOneText.setX(tragetX);
                        LogUtils2.log(TAG, "mPlusOneText tragetX:" + tragetX + ";width" + width);
                    }

                    // The animated drawable replaces the static icon set just above; the cast
                    // requires like_anim to be an animation-list resource.
                    AnimationDrawable animationDrawable = (AnimationDrawable) v.getContext().getResources().getDrawable(R.drawable.like_anim, null);

                    if (animationDrawable != null && likeBtn != null)
                    {
                        likeBtn.setImageDrawable(animationDrawable);
                        animationDrawable.start();

                        // Drops any count update still pending on this handler, so at most one
                        // delayed increment is waiting.
                        handler.removeCallbacksAndMessages(null);

                        // The shown count is raised 400 ms later, while the frame animation plays;
                        // likeCount itself keeps its old value until this runnable runs.
                        handler.postDelayed(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                if (likeText != null)
                                {
                                    likeCount = likeCount + 1;
                                    Resources resources = likeText.getResources();
                                    String strCount = CountUtils.formatCount(likeCount, context);
                                    likeText.setText(resources.getString(R.string.has_like_count, strCount));
                                }
                            }

                        }, 400);
                    }

                    if (likeListener != null)
                    {
                        likeListener.onLikeClick(v);
                    }

                    // liked is set only after the like listener has run; the state listener is
                    // given likeCount + 1 because the delayed runnable has not yet incremented the
                    // field.
                    liked = true;
                    if (likeStateListener != null)
                    {
                        likeStateListener.onLikeStateChanged(true, likeCount + 1);
                    }
                }
            });
        }

        if (entranceLayout != null)
        {
            // The entrance starts hidden and is shown only by updateEntrance once goods or app
            // info has been set.
            entranceLayout.setClickable(true);
            entranceLayout.setVisibility(View.GONE);
            entranceWrap.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // entranceType was chosen by the last visible updateEntrance; NULL falls to
                    // the default branch and the tap does nothing.
                    switch (entranceType)
                    {
                        case APP :
                            // Launches with the IntentInfo built in setAppInfo; if the launch
                            // fails, an error dialog is shown whose button listener dismisses it.
                            if (!ExperienceUtils.launchByType(context, intentInfo, intentInfo.getType()))
                            {
                                DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener()
                                {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                        if (AccountManager.getInstance().shouldShowPrompt())
                                        {
                                            LogUtils2.log(LikeToolbarController.TAG, "showPropt");
                                        }
                                    }
                                };
                                DialogUtils.showDialog(context, R.string.jump_error_title, R.string.jump_error_message, R.string.jump_error_ok, -1, dismissListener, null);
                            }
                            else if (appListener != null)
                            {
                                appListener.onAppClick(v);
                            }
                            break;
                        // Tries to open goodsUrl, records in result whether any launch succeeded,
                        // and then always reports the stat and calls the goods listener.
                        case GOODS :
                        {
                            LogUtils2.log(TAG, "onClick :" + (goodsUrl == null));

                            boolean result = false;
                            Intent intent = new Intent(Intent.ACTION_VIEW);

                            // With no goodsUrl no launch is tried, result stays false and the tap
                            // is reported as a failure.
                            if (goodsUrl != null)
                            {
                                String mGoodsUrl = goodsUrl;
                                intent.setData(Uri.parse(COMMODITY_URI_HEADER + goodsUrl));
                                // When the prefixed URI resolves and IntentUtils.isSpaceSupported
                                // holds, the intent is pinned to GOODS_COM_NAME; otherwise the
                                // plain goodsUrl goes to a fixed browser package.
                                if (IntentUtils.isIntentResolvable(v.getContext(), intent))
                                {
                                    if (IntentUtils.isSpaceSupported(v.getContext()))
                                    {
                                        String mComponentName = GOODS_COM_NAME;
                                        intent.setPackage(mComponentName);
                                        result = IntentUtils.startActivitySafely(v.getContext(), intent);
                                        LogUtils2.log(TAG, "onClick result:" + result);
                                    }
                                    else
                                    {
                                        intent.setData(Uri.parse(mGoodsUrl));
                                        intent.setPackage("com.vivo.browser");
                                        result = IntentUtils.startActivitySafely(v.getContext(), intent);
                                        LogUtils2.log(TAG, "onClick2 result:" + result);

                                        // If the package-only launch fails, the same intent is
                                        // retried with an explicit activity class in that browser
                                        // package.
                                        if (!result)
                                        {
                                            intent.setClassName("com.vivo.browser", "com.vivo.browser.BrowserActivity");
                                            result = IntentUtils.startActivitySafely(v.getContext(), intent);
                                        }
                                    }
                                }
                                else
                                {
                                    // The prefixed URI did not resolve, so this runs the same
                                    // browser fallback with the plain goodsUrl, including the
                                    // retry with an explicit class.
                                    intent.setData(Uri.parse(mGoodsUrl));
                                    intent.setPackage("com.vivo.browser");
                                    result = IntentUtils.startActivitySafely(v.getContext(), intent);
                                    LogUtils2.log(TAG, "onClick3 result:" + result);

                                    if (!result)
                                    {
                                        intent.setClassName("com.vivo.browser", "com.vivo.browser.BrowserActivity");
                                        result = IntentUtils.startActivitySafely(v.getContext(), intent);
                                    }
                                }
                            }
                            // Every goods tap is reported, whichever launch path ran and whether
                            // or not it succeeded.
                            reportLikeStat(v, result);

                            if (goodsListener != null)
                            {
                                goodsListener.onGoodsClick(v);
                            }
                            break;
                        }
                        default :
                            break;
                    }
                }
            });
        }
    }

    /**
     * Sends the goods fields stored by setGoodsInfo under a fixed event id; status is "0" when
     * result is true and "1" otherwise. Example: goodsId 12 with a failed launch sends id "12" and
     * status "1".
     */
    private void reportLikeStat(View v, boolean result)
    {
        int status = 0;

        if (!result)
        { // 失败
            status = 1;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(goodsId));
        params.put("title", goodsTitle);
        params.put("wares", goodsName);
        params.put(STATUS, String.valueOf(status));
        params.put("e_from", entranceFrom);
        params.put("s_type", String.valueOf(sourceType));
        com.vivo.Tips.data.report.EventReporter.reportEvent(v.getContext(), "016|005|81|046", params, 1, true);
    }

    /**
     * Rebuilds the shared image options and resets entranceType to NULL, so the entrance has no
     * click action until updateEntrance picks one.
     */
    private void initDefaults()
    {
        displayOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.default_app_icon)
        .showImageOnFail(R.drawable.default_app_icon)
        .showImageOnLoading(R.drawable.default_app_icon)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .resetViewBeforeLoading(true)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .imageScaleType(ImageScaleType.EXACTLY)
        .build();
        entranceType = EntranceType.NULL;
    }

    public void setVisibility(int visibility)
    {
        if (rootView != null)
            rootView.setVisibility(visibility);
    }

    /**
     * Sets the like state from outside without animation. Unlike a tap, it can set liked back to
     * false, which makes the like tap work again. The state listener runs before the views change,
     * and the text uses has_like_count when liked and has_no_like_count otherwise.
     */
    public void updateLikeState(boolean liked, int likeCount)
    {
        this.liked = liked;
        this.likeCount = likeCount;
        if (likeStateListener != null)
        {
            likeStateListener.onLikeStateChanged(liked, likeCount);
        }
        if (likeBtn != null)
        {
            likeBtn.setImageResource(liked ? R.drawable.like_praised : R.drawable.like_unpraised);
        }

        if (likeText != null && context != null)
        {
            Resources resources = likeText.getResources();
            String strCount = CountUtils.formatCount(this.likeCount, context);

            if (liked)
            {
                likeText.setText(resources.getString(R.string.has_like_count, strCount));
            }
            else
            {
                likeText.setText(resources.getString(R.string.has_no_like_count, strCount));
            }

        }
    }

    /**
     * Goods win over an app: with both hasGoods and hasApp true, the goods entrance is shown. If
     * entranceText is missing, either kind is hidden. entranceType changes only when an entrance
     * is shown.
     */
    private void updateEntrance()
    {
        if (entranceLayout == null)
        {
            return;
        }
        if (entranceImage == null)
        {
            return;
        }
        if (hasGoods)
        {
            if (entranceText != null)
            {
                entranceLayout.setVisibility(View.VISIBLE);
                entranceImage.setImageResource(R.drawable.tips_common_shop_new);
                entranceType = EntranceType.GOODS;
                entranceText.setText(goodsName);
            }
            else
            {
                entranceLayout.setVisibility(View.GONE);
            }
        }
        else if (hasApp)
        {
            if (entranceText != null)
            {
                entranceLayout.setVisibility(View.VISIBLE);
                entranceType = EntranceType.APP;
                entranceText.setText(appTitle);
                // Cancels any earlier load still bound to this ImageView, so an older icon request
                // cannot finish after this one and replace the new icon.
                ImageLoader.getInstance().cancelDisplayTask(entranceImage);
                ImageLoader.getInstance().displayImage(appIconUrl, entranceImage, displayOptions, null);
            }
            else
            {
                entranceLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            entranceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An empty name or URL is ignored and clears nothing, unlike setAppInfo, so earlier goods info
     * stays in effect.
     */
    public void setGoodsInfo(String goodsName, String goodsUrl, String goodsTitle, String entranceFrom, int sourceType, int goodsId)
    {
        if (TextUtils.isEmpty(goodsName) || TextUtils.isEmpty(goodsUrl))
        {
            return;
        }

        hasGoods = true;
        this.goodsName = goodsName;
        this.goodsUrl = goodsUrl;
        this.goodsTitle = goodsTitle;
        this.goodsId = goodsId;
        this.entranceFrom = entranceFrom;
        this.sourceType = sourceType;

        updateEntrance();
    }

    /**
     * An empty title or icon URL clears the app entrance. Otherwise the fields and a new
     * IntentInfo are stored first. Only if ExperienceUtils.isJumpAvailable accepts them is hasApp
     * set and the entrance refreshed; if it rejects them, the method returns with hasApp
     * unchanged.
     */
    public void setAppInfo(String appTitle, String action, String category, String packageName, String componentName, String intentUri, String appIconUrl, int type)
    {
        if (TextUtils.isEmpty(appTitle) || TextUtils.isEmpty(appIconUrl))
        {
            clearAppInfo();
            return;
        }

        this.appTitle = appTitle;
        this.appIconUrl = appIconUrl;

        // 建立新的intentInfo对应appTitle和appIconUrl
        intentInfo = new IntentInfo();
        intentInfo.setAction(action);
        intentInfo.setCategory(category);
        intentInfo.setPackageName(packageName);
        intentInfo.setComponentName(componentName);
        intentInfo.setIntentUri(intentUri);
        intentInfo.setType(String.valueOf(type));
        intentInfo.setAvailable(true);

        if (!ExperienceUtils.isJumpAvailable(context, intentInfo, String.valueOf(type)))
        {
            return;
        }
        hasApp = true;
        updateEntrance();
    }

    /**
     * Resets every app field, so a later tap cannot use an old IntentInfo.
     */
    public void clearAppInfo()
    {
        appTitle = null;
        appIconUrl = null;
        intentInfo = null;
        hasApp = false;
        updateEntrance();
    }

    /**
     * Only the flag is cleared; the goods fields keep their last values until the next accepted
     * setGoodsInfo.
     */
    public void clearGoodsInfo()
    {
        hasGoods = false;
        updateEntrance();
    }

    public void setLikeListener(LikeClickListener listener)
    {
        likeListener = listener;
    }

    public void setGoodsListener(GoodsClickListener listener)
    {
        goodsListener = listener;
    }

    public void setAppListener(AppClickListener listener)
    {
        appListener = listener;
    }

    public void setOnLikeStateListener(LikeStateListener listener)
    {
        likeStateListener = listener;
    }

    /**
     * hasGoods and hasApp are read only by updateEntrance; the goods fields below stay at empty
     * strings and -1 until setGoodsInfo accepts a name and a URL.
     */
    private boolean hasGoods = false;
    private boolean liked = false;
    private int likeCount = 0;
    private static int defaultLimit = 100;
    private String goodsName = "";
    private String goodsUrl = "";
    private String goodsTitle = "";
    private int goodsId = -1;
    private String entranceFrom = "";
    private int sourceType = -1;
    private boolean hasApp = false;
    private static final String TAG = "LikeToolbarController";
    /**
     * Prefix for opening goods through the GOODS_COM_NAME package; goodsUrl is appended to it as
     * is, without encoding.
     */
    private static final String COMMODITY_URI_HEADER = "space://vivo.com/web?uri=";
    private static final String GOODS_COM_NAME = "com.vivo.space";
    private static final String STATUS = "status";
    
    private String appTitle;
    private String appIconUrl;
    private IntentInfo intentInfo;
    private EntranceType entranceType;
    private LikeClickListener likeListener;
    private GoodsClickListener goodsListener;
    private AppClickListener appListener;
    private LikeStateListener likeStateListener;

    /**
     * Runs two chained animators on the plus-one label: appear (grow, fade in, rise), then
     * disappear (fade out), then a reset. It reuses the animators between runs after stripping
     * their old listeners.
     */
    private void startPlusOneAnim()
    {

        if (plusOneAppearAnim == null)
        {
            plusOneAppearAnim = ValueAnimator.ofFloat(0f, 1f);
        }
        else
        {
            // Listeners are removed before cancel, so cancelling a running appear animation does
            // not reach its end listener and start the previous disappear step.
            plusOneAppearAnim.removeAllListeners();
            plusOneAppearAnim.removeAllUpdateListeners();
            plusOneAppearAnim.setDuration(0L);
            plusOneAppearAnim.setInterpolator(null);
            plusOneAppearAnim.cancel();
        }

        if (plusOneDisappearAnim == null)
        {
            plusOneDisappearAnim = ValueAnimator.ofFloat(0f, 1f);
        }
        else
        {
            plusOneDisappearAnim.removeAllListeners();
            plusOneDisappearAnim.removeAllUpdateListeners();
            plusOneDisappearAnim.setDuration(0L);
            plusOneDisappearAnim.setInterpolator(null);
            plusOneDisappearAnim.cancel();
        }

        plusOneAppearAnim.setDuration(240);
        if (plusOneText != null)
        {
            plusOneText.setVisibility(View.VISIBLE);
            plusOneText.setScaleX(0);
            plusOneText.setScaleY(0);
        }
        // Over 240 ms the value goes from 0 to 1 along this curve. At 0.5 with plusoneUpHeight of
        // 40 px, the label is at half scale, half alpha and 20 px above its start.
        PathInterpolator pathInterpolator = new PathInterpolator(0.3f, 0.1f, 0.3f, 1f);
        plusOneAppearAnim.setInterpolator(pathInterpolator);
        plusOneAppearAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {

            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                if (plusOneText != null)
                {
                    float value = (Float) animation.getAnimatedValue();
                    float translation = plusoneUpHeight * value;

                    final float baseScale = 1;

                    plusOneText.setScaleX(baseScale * value);
                    plusOneText.setScaleY(baseScale * value);

                    plusOneText.setTranslationY(-translation);

                    plusOneText.setVisibility(View.VISIBLE);
                    plusOneText.setAlpha(value);
                    LogUtils2.log(TAG, "onAnimationUpdate translationY:" + translation + ";value:" + value);
                }
            }

        });
        plusOneAppearAnim.addListener(new AnimatorListenerAdapter()
        {
            // Cancel is handled like an end, so the label still fades out and is reset even if the
            // appear step is cut short.
            @Override
            public void onAnimationCancel(Animator animation)
            {
                super.onAnimationCancel(animation);
                this.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                if (plusOneText != null)
                {
                    plusOneDisappearAnim.start();
                    LogUtils2.log(TAG, "onAnimationEnd PlusOneDisappearAnim.start");
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
                super.onAnimationRepeat(animation);

            }

            @Override
            public void onAnimationStart(Animator animation)
            {
                super.onAnimationStart(animation);
            }
        });

        // The disappear step lasts 160 ms and only fades alpha from 1 to 0; scale and height stay
        // at their appear end values until its end listener resets them.
        plusOneDisappearAnim.setDuration(160);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        plusOneDisappearAnim.setInterpolator(linearInterpolator);
        plusOneDisappearAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                if (plusOneText != null)
                {

                    float value = (Float) animation.getAnimatedValue();
                    float translation = plusoneUpHeight * value;
                    plusOneText.setVisibility(View.VISIBLE);
                    plusOneText.setAlpha(1f - value);
                }
            }
        });

        plusOneDisappearAnim.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationCancel(Animator animation)
            {
                super.onAnimationCancel(animation);
                this.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Hides the label and restores translation and scale, so the next run starts from
                // the resting layout.
                super.onAnimationEnd(animation);
                if (plusOneText != null)
                {
                    plusOneText.setVisibility(View.GONE);
                    plusOneText.setTranslationY(0);
                    plusOneText.setScaleX(1);
                    plusOneText.setScaleY(1);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
                super.onAnimationRepeat(animation);

            }

            @Override
            public void onAnimationStart(Animator animation)
            {
                super.onAnimationStart(animation);
            }

        });
        // Only the appear animator is started here; the disappear animator is started by the
        // appear animator's end listener.
        plusOneAppearAnim.start();
    }
}
