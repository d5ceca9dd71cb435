/*
 * Builds a card widget whose views, ids, strings and drawables all come from the package named by
 * TIPS_PACKAGE_NAME, reached through a package context made in the constructor. onFinishInflate
 * finds each child view by resource name in that package and routes clicks to three listener
 * interfaces set by the host. After inflation, callers switch the card among a two-item, one-item,
 * empty and privacy state with the four setters, each of which sets the visibility of the same
 * shared views. Cover images load off the UI thread through DownloadImageTask, and setImageUrl
 * uses the ImageView tag to skip a URL already requested. The isExtendible flag is shared by the
 * fold toggle, setData, setEmptyStatus and the right-button callback.
 */
package com.vivo.tipscard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class CardView extends LinearLayout {
    private static final String TAG = "CardView";
    /**
     * Package whose resources and view ids this card resolves by name; also the package used for
     * mContext.
     */
    private static final String TIPS_PACKAGE_NAME = "com.vivo.Tips";

    private RelativeLayout mTitle;
    private LinearLayout mFirstll;
    private TextView mFirstTitle;
    private TextView mFirstContent;
    private ImageView mFirstCoverImage;
    private ImageView mFirstVideoIcon;
    private LinearLayout mSecondll;
    private TextView mSecondTitle;
    private TextView mSecondContent;
    private ImageView mSecondCoverImage;
    private ImageView mSecondVideoIcon;
    private LinearLayout mEmptyll;
    private TextView mFindMoreTV;
    private RelativeLayout mGetMorell;
    private TextView mGetMoreTV;
    private TextView mPrivacySettings;
    private LinearLayout mPrivacyll;
    private RelativeLayout mExtenderll;
    private ImageView mExtenderIcon;
    private LinearLayout mBottomll;
    private LinearLayout mFindMoreBg;
    private LinearLayout mGetMoreBg;

    private boolean isEmpty = true;
    private TipsInfo mFirstItem;
    private TipsInfo mSecondItem;
    /**
     * True after the fold toggle has folded the second item away: setData then hides mSecondll.
     * setEmptyStatus resets it to false, and its current value is passed to onRightButtonClick.
     */
    private boolean isExtendible = false;
    private CardClickListener mCardClickLister;
    private ButtonClickListener mButtonClickLister;
    private PrivacyClickListener mPrivacyClickLister;
    /**
     * Context of the other package, not the one passed to the constructor; it stays null when that
     * package cannot be found, and every resource lookup in this class goes through it.
     */
    private Context mContext;

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All shorter constructors chain to this one, so the package context is always attempted
     * whichever constructor inflation uses.
     */
    public CardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        try {
            // CONTEXT_IGNORE_SECURITY lets the context be created without the usual security
            // checks on the requested package.
            mContext = context.createPackageContext(TIPS_PACKAGE_NAME,
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure mContext stays null, so onFinishInflate binds nothing and every view
            // field stays null.
            SLog.e(TAG, "NameNotFoundException: ", e);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Without the package context no resource id can be resolved. The state setters read the
        // view fields without null checks, so they should only be called after binding has
        // succeeded here.
        if (mContext == null) {
            return;
        }

        mFirstTitle =  (TextView) findViewById(getResourceIdFromMainApk("id", "first_title"));
        mFirstContent = (TextView) findViewById(getResourceIdFromMainApk("id", "first_content"));
        mFirstCoverImage = (ImageView) findViewById(getResourceIdFromMainApk("id",
                "first_cover_image"));
        mFirstVideoIcon = (ImageView) findViewById(getResourceIdFromMainApk("id",
                "first_video_icon"));
        mSecondTitle = (TextView) findViewById(getResourceIdFromMainApk("id", "second_title"));
        mSecondContent = (TextView) findViewById(getResourceIdFromMainApk("id", "second_content"));
        mSecondCoverImage = (ImageView) findViewById(getResourceIdFromMainApk("id",
                "second_cover_image"));
        mSecondVideoIcon = (ImageView) findViewById(getResourceIdFromMainApk("id",
                "second_video_icon"));
        // Both item rows are clickable, and each passes the TipsInfo currently stored for it,
        // which is null until a state setter has stored one.
        mFirstll = (LinearLayout) findViewById(getResourceIdFromMainApk("id", "first_ll"));
        mFirstll.setClickable(true);
        mFirstll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCardClickLister !=  null) {
                    mCardClickLister.onFirstCardClick(v, mFirstItem);
                }
            }
        });
        mSecondll = (LinearLayout) findViewById(getResourceIdFromMainApk("id", "second_ll"));
        mSecondll.setClickable(true);
        mSecondll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCardClickLister != null) {
                    mCardClickLister.onSecondCardClick(v, mSecondItem);
                }
            }
        });
        // The accessibility labels come from the other package's strings, so they follow that
        // package's locale resources.
        String accessibleClick = mContext.getResources().getString(
                getResourceIdFromMainApk("string", "accessible_view"));

        CommonUtils.setRoleDescription(mFirstll, null, true);
        CommonUtils.replaceAccessibilityAction(mFirstll, accessibleClick);
        CommonUtils.setRoleDescription(mSecondll, null, true);
        CommonUtils.replaceAccessibilityAction(mSecondll, accessibleClick);

        mEmptyll = (LinearLayout) findViewById(getResourceIdFromMainApk("id", "empty_ll"));
        mFindMoreTV = (TextView) findViewById(getResourceIdFromMainApk("id", "find_more"));
        mFindMoreTV.setClickable(true);
        mFindMoreTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonClickLister != null) {
                    mButtonClickLister.onLeftButtonClick(v);
                }
            }
        });

        String accessibleFindMore = mContext.getResources().getString(
                getResourceIdFromMainApk("string", "accessible_action_read_more"));
        String button = mContext.getResources().getString(
                getResourceIdFromMainApk("string", "accessible_action_click_name"));
        CommonUtils.setRoleDescription(mFindMoreTV, button, false);
        CommonUtils.replaceAccessibilityAction(mFindMoreTV, accessibleFindMore);

        // The right button reports the current fold flag, so the listener can tell whether the
        // second item is folded.
        mGetMorell = (RelativeLayout) findViewById(getResourceIdFromMainApk("id", "get_more_ll"));
        mGetMoreTV = (TextView) findViewById(getResourceIdFromMainApk("id", "get_more"));
        mGetMoreTV.setClickable(true);
        mGetMoreTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonClickLister != null) {
                    mButtonClickLister.onRightButtonClick(v, isExtendible);
                }
            }
        });

        String accessibleGetMore = mContext.getResources().getString(
                getResourceIdFromMainApk("string", "accessible_action_get_more"));

        CommonUtils.setRoleDescription(mGetMoreTV, button, false);
        CommonUtils.replaceAccessibilityAction(mGetMoreTV, accessibleGetMore);

        mTitle = (RelativeLayout) findViewById(getResourceIdFromMainApk("id", "title"));
        mExtenderIcon = (ImageView) findViewById(getResourceIdFromMainApk("id",
                "extender_icon"));
        mExtenderll = (RelativeLayout) findViewById(getResourceIdFromMainApk("id",
                "extender_ll"));
        // INVISIBLE rather than GONE, so the toggle keeps its space in the title row while hidden.
        mExtenderll.setVisibility(View.INVISIBLE);
        mExtenderll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SLog.v(TAG, "onClick isExtendible = " + isExtendible);
                // When isQuickClick reports true the click is dropped, so neither the flag, the
                // arrow nor the animation changes.
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                // Flips the flag and passes the new state to the arrow and the opposite boolean to
                // the fold animation. For example, from false the flag becomes true, the arrow
                // gets true and the animation gets false.
                if (isExtendible) {
                    isExtendible = false;
                    CommonUtils.rotateArrow(mExtenderIcon, false);
                    CommonUtils.playFoldExpandAnim(CardView.this, mSecondll, true);
                } else {
                    isExtendible = true;
                    CommonUtils.rotateArrow(mExtenderIcon, true);
                    CommonUtils.playFoldExpandAnim(CardView.this, mSecondll, false);
                }
            }
        });

        // Clicking the privacy container and clicking its settings entry go to two separate
        // callbacks of the same listener.
        mPrivacyll = (LinearLayout) findViewById(getResourceIdFromMainApk("id", "privacy_settings_ll"));
        mPrivacyll.setClickable(true);
        mPrivacyll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SLog.v(TAG, "mPrivacyll ONCLCIK");
                if (mPrivacyClickLister != null) {
                    mPrivacyClickLister.onPrivacyClick(v);
                }
            }
        });
        mBottomll = (LinearLayout) findViewById(getResourceIdFromMainApk("id", "bottom_button"));
        mPrivacySettings = (TextView) findViewById(getResourceIdFromMainApk("id",
                "privacy_settings_enter"));
        mPrivacySettings.setClickable(true);
        mPrivacySettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrivacyClickLister != null) {
                    mPrivacyClickLister.onPrivacySettingsClick(v);
                }
            }
        });

        //夜间模式
        mFindMoreBg = (LinearLayout) findViewById(getResourceIdFromMainApk("id", "find_more_bg"));
        mGetMoreBg = (LinearLayout) findViewById(getResourceIdFromMainApk("id", "get_more_bg"));
        // Both button backgrounds get the same night-mode call with argument 0.
        ReflectionUnit.setViewNightMode(mFindMoreBg, 0);
        ReflectionUnit.setViewNightMode(mGetMoreBg, 0);
    }

    /**
     * Callers pass type first and name second, the reverse of getIdentifier's order. getIdentifier
     * returns 0 when no resource of that name and type exists in the package.
     */
    private int getResourceIdFromMainApk(String type, String name) {
        return mContext.getResources().getIdentifier(name, type, TIPS_PACKAGE_NAME);
    }

    public void setCardClickListener(CardClickListener arg) {
        this.mCardClickLister = arg;
    }

    public void setButtonClickLister(ButtonClickListener arg) {
        this.mButtonClickLister = arg;
    }

    public void setPrivacyClickLister(PrivacyClickListener arg) {
        this.mPrivacyClickLister = arg;
    }

    /**
     * Receives taps on the two item rows, each with the item shown in that row.
     */
    public interface CardClickListener {
        void onFirstCardClick(View v, TipsInfo item);
        void onSecondCardClick(View v, TipsInfo item);
    }

    /**
     * Left is the find-more button; right is the get-more button, which also receives the fold
     * flag.
     */
    public interface ButtonClickListener {
        void onLeftButtonClick(View v);
        void onRightButtonClick(View v, boolean isExtendible);
    }

    /**
     * Receives taps on the privacy area as a whole and on its settings entry.
     */
    public interface PrivacyClickListener {
        void onPrivacyClick(View v);
        void onPrivacySettingsClick(View v);
    }

    /**
     * Shows two items. Both arguments must be non-null, since the log line already calls getId on
     * each. The empty and privacy views are hidden, and both buttons are shown.
     */
    public void setData(TipsInfo first, TipsInfo second) {
        SLog.v(TAG, "setData first = " + first.getId() + "seconde = " + second.getId());
        mFirstItem = first;
        mSecondItem = second;

        mEmptyll.setVisibility(View.GONE);
        mPrivacyll.setVisibility(View.GONE);
        // Keeps a folded card folded across a data refresh: only the first row is shown while
        // isExtendible is true.
        if (isExtendible) {
            mFirstll.setVisibility(View.VISIBLE);
            mSecondll.setVisibility(View.GONE);
        } else {
            mFirstll.setVisibility(View.VISIBLE);
            mSecondll.setVisibility(View.VISIBLE);
        }
        isEmpty = false;

        mFirstTitle.setText(first.getTitle());
        mFirstContent.setText(first.getContent());
        // The default image is the fallback for both covers; DownloadImageTask shows it when a
        // download yields no bitmap.
        int intResId = getResourceIdFromMainApk("drawable", "default_image");
        Drawable drawable = mContext.getResources().getDrawable(intResId, null);
        // With a null URL no task starts, and the ImageView keeps whatever it showed before.
        if (first.getCoverPicUrl() != null) {
            setImageUrl(mContext, mFirstCoverImage, first.getCoverPicUrl(), drawable);
        }

        intResId = getResourceIdFromMainApk("drawable", "no_icon_default");
        mContext.getResources().getDrawable(intResId, null);
        if (first.isVideo()) {
            mFirstVideoIcon.setVisibility(View.VISIBLE);
        } else {
            mFirstVideoIcon.setVisibility(View.GONE);
        }

        mSecondTitle.setText(second.getTitle());
        mSecondContent.setText(second.getContent());
        if (second.getCoverPicUrl() != null) {
            setImageUrl(mContext, mSecondCoverImage, second.getCoverPicUrl(), drawable);
        }
        if (second.isVideo()) {
            mSecondVideoIcon.setVisibility(View.VISIBLE);
        } else {
            mSecondVideoIcon.setVisibility(View.GONE);
        }

        // All four state setters leave the fold toggle invisible and not clickable.
        mExtenderll.setClickable(false);
        mExtenderll.setVisibility(View.INVISIBLE);
        mBottomll.setVisibility(View.VISIBLE);
        // The left button reads "read more" in data states, while setEmptyStatus relabels it with
        // a different string.
        mFindMoreTV.setText(mContext.getResources().getString(
                getResourceIdFromMainApk("string","read_more")));
        mGetMoreTV.setVisibility(View.VISIBLE);
        mGetMorell.setVisibility(View.VISIBLE);
    }

    /**
     * Empty state: clears the fold flag and hides both item rows and the right button, leaving
     * only the empty view and the relabelled left button. The stored items are kept, so row click
     * fields still hold the last data.
     */
    public void setEmptyStatus() {
        SLog.v(TAG, "setEmptyStatus");
        isEmpty = true;
        isExtendible = false;
        mEmptyll.setVisibility(View.VISIBLE);
        mPrivacyll.setVisibility(View.GONE);
        mFirstll.setVisibility(View.GONE);
        mSecondll.setVisibility(View.GONE);
        mExtenderll.setClickable(false);
        mExtenderll.setVisibility(View.INVISIBLE);
        mBottomll.setVisibility(View.VISIBLE);
        mGetMoreTV.setVisibility(View.GONE);
        mGetMorell.setVisibility(View.GONE);
        mFindMoreTV.setText(mContext.getResources().getString(
                getResourceIdFromMainApk("string","hiboard_click_enter")));
    }

    /**
     * One-item state: fills only the first row, hides the second row and the right button, and
     * leaves mSecondItem as it was. The argument must be non-null.
     */
    public void setSingleDataStatus(TipsInfo first) {
        SLog.v(TAG, "setSingleDataStatus" + first.getId());
        mFirstItem = first;

        mFirstTitle.setText(first.getTitle());
        mFirstContent.setText(first.getContent());
        int intResId = getResourceIdFromMainApk("drawable", "default_image");
        Drawable drawable = mContext.getResources().getDrawable(intResId, null);
        if (first.getCoverPicUrl() != null) {
            setImageUrl(mContext, mFirstCoverImage, first.getCoverPicUrl(), drawable);
        }
        if (first.isVideo()) {
            mFirstVideoIcon.setVisibility(View.VISIBLE);
        } else {
            mFirstVideoIcon.setVisibility(View.GONE);
        }
        isEmpty = false;
        mEmptyll.setVisibility(View.GONE);
        mPrivacyll.setVisibility(View.GONE);

        mFirstll.setVisibility(View.VISIBLE);
        mSecondll.setVisibility(View.GONE);
        mExtenderll.setVisibility(View.INVISIBLE);
        mExtenderll.setClickable(false);
        mBottomll.setVisibility(View.VISIBLE);
        mFindMoreTV.setText(mContext.getResources().getString(
                getResourceIdFromMainApk("string", "read_more")));
        mGetMoreTV.setVisibility(View.GONE);
        mGetMorell.setVisibility(View.GONE);
    }

    /**
     * Privacy state: hides the items and the bottom buttons and shows only the privacy view. This
     * method does not change isExtendible.
     */
    public void setPrivacyStatus() {
        SLog.v(TAG, "PrivacyStatus");
        mEmptyll.setVisibility(View.GONE);
        // Called while the item and bottom rows still have their previous visibility, before they
        // are set to GONE below.
        CommonUtils.setPrivacyViewHeight(mPrivacyll, mFirstll, mSecondll, mBottomll);
        mFirstll.setVisibility(View.GONE);
        mSecondll.setVisibility(View.GONE);
        mExtenderll.setVisibility(View.INVISIBLE);
        mExtenderll.setClickable(false);
        mBottomll.setVisibility(View.GONE);
        mPrivacyll.setVisibility(View.VISIBLE);
        // Asks for a new layout pass, because the privacy view's height may have been changed
        // above.
        requestLayout();
    }

    /**
     * mTitle is null when binding was skipped, so this is the one setter that is harmless before
     * or without inflation.
     */
    public void hideTitle() {
        if (mTitle != null) {
            SLog.v(TAG, "hideTitle");
            mTitle.setVisibility(View.GONE);
        }
    }

    public boolean isExtendible() {
        return isExtendible;
    }

    public void setExtendible(boolean isExtendible) {
        this.isExtendible = isExtendible;
    }

    public LinearLayout getSecondView() {
        return mSecondll;
    }

    /**
     * True only from setPrivacyStatus until one of the other three state setters hides the privacy
     * view again.
     */
    public boolean isPrivacyVisiale() {
        return mPrivacyll.getVisibility() == View.VISIBLE;
    }

    /**
     * Downloads one image URL on a background thread, rounds its corners to the stored size and
     * radius, and shows it on the UI thread, or the default drawable if no bitmap resulted.
     */
    public static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        Drawable defaultDrawable;
        ImageCache cache;
        int imageHeight;
        int imageWidth;
        int radius;
        Context context;

        //使用默认圆角
        public DownloadImageTask(ImageView bmImage, Drawable defaultDrawable) {
            this.bmImage = bmImage;
            this.defaultDrawable = defaultDrawable;
            this.cache = new ImageCache();
            this.imageHeight = bmImage.getMeasuredHeight();
            this.imageWidth = bmImage.getWidth();
            this.radius = 32;
        }

        // 设置四角圆角弧度
        public DownloadImageTask(ImageView bmImage, Drawable defaultDrawable, int radius) {
            this.bmImage = bmImage;
            this.defaultDrawable = defaultDrawable;
            this.cache = new ImageCache();
            this.imageHeight = bmImage.getHeight();
            this.imageWidth = bmImage.getWidth();
            this.radius = radius;
        }

        // 设置图片大小和四角圆角弧度
        public DownloadImageTask(ImageView bmImage, Drawable defaultDrawable, int height, int width, int radius) {
            this.context = context;
            this.bmImage = bmImage;
            this.defaultDrawable = defaultDrawable;
            this.cache = new ImageCache();

            this.imageHeight = height;
            this.imageWidth = width;
            this.radius = radius;
        }

        /**
         * Only the first URL is used. It is opened as a stream, decoded with BitmapFactory and
         * then rounded, and the stream is closed in finally whether or not decoding worked.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];

            Bitmap bitmap = cache.get(urldisplay);
            if (bitmap != null) {
                return bitmap;
            }

            InputStream in = null;
            try {
                in = new URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                // 切割后的圆角bitmap
                bitmap = CommonUtils.getRoundBitmap(bitmap, imageWidth, imageHeight, radius);
            } catch (Throwable e) {
                // Catching Throwable also covers bad URLs, network errors and decode errors;
                // bitmap then holds whatever it was given before the failure, possibly null.
                SLog.e(TAG + " +++ Exception：", e.getMessage());
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    SLog.e(TAG, "doInBackground IOException：", e);
                }
            }
            // The result is stored even when it is null, and then returned to onPostExecute.
            cache.put(urldisplay, bitmap);
            return bitmap;
        }

        /**
         * Runs on the UI thread, so it is the only place here that touches the ImageView.
         */
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                bmImage.setImageBitmap(result);
            } else {
                bmImage.setImageDrawable(defaultDrawable);
            }
        }
    }

    /**
     * Starts a rounded-corner download at 94dp high and 102dp wide with radius 32. The URL must be
     * non-null, because equals is called on it. A view whose tag already equals the URL is left
     * alone and only logged.
     */
    private static void setImageUrl(Context context, ImageView imageView, String url,
                                    Drawable drawable) {
        if (imageView != null && drawable != null && !url.equals(imageView.getTag())) {
            int imageHeight = CommonUtils.dp2px(context, 94);
            int imageWidth = CommonUtils.dp2px(context, 102);
            new DownloadImageTask(imageView, drawable, imageHeight, imageWidth, 32).execute(url);
            // The tag is set as soon as the task starts, so a second call with the same URL is
            // skipped even before the first download finishes, including when that download fails.
            imageView.setTag(url);
        } else {
            if (imageView != null && url.equals(imageView.getTag())) {
                SLog.e(TAG, "imageView is loaded tag =  " + url);
            } else {
                SLog.e(TAG, "set image url failed" + " : " + "imageView is " + (imageView == null ?
                        " null " : " is not null ") + " , drawable is " + (drawable == null ?
                        " null " : " is not null "));
            }

        }
    }

    /**
     * Same flow as setImageUrl, but sized 15dp by 15dp, with the same radius of 32 and the same
     * tag check.
     */
    private static void setIconUrl(Context context, ImageView imageView, String url,
                                   Drawable drawable) {
        if (imageView != null && drawable != null && !url.equals(imageView.getTag())) {
            int imageHeight = CommonUtils.dp2px(context, 15);
            int imageWidth = CommonUtils.dp2px(context, 15);
            new DownloadImageTask(imageView, drawable, imageHeight, imageWidth, 32).execute(url);
            imageView.setTag(url);
        } else {
            if (imageView != null && url.equals(imageView.getTag())) {
                SLog.e(TAG, "imageView is loaded tag =  " + url);
            } else {
                SLog.e(TAG, "set image url failed" + " : " + "imageView is " + (imageView == null ?
                        " null " : " is not null ") + " , drawable is " + (drawable == null ?
                        " null " : " is not null "));
            }

        }
    }
}
