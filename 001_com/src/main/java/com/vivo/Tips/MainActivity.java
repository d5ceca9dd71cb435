/*
 * Runs the two-tab home screen: a tricks tab (index 0) and an OS tab (index 1) held in a pager, a
 * bottom tab bar with Lottie icons, a blurred bar and a spacer sized to the navigation bar.
 * initAfterCheck reads the launch intent through parseIntent, reports where the launch came from,
 * and queues idle-time loading. It then checks the privacy agreement, builds views and fragments
 * in initViews, and registers broadcast receivers. selectTab is the one path every tab change goes
 * through: it sets currentTab, persists it, moves the pager, posts the label animations and tints
 * the icons. The privacy agreement gates all loading, the onConfirmed and onRejected callbacks
 * pick the tab afterwards, and onSearchView tracks whether the search page from the tricks
 * fragment is open.
 */
package com.vivo.Tips;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.ColorFilter;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.Tips.activity.BaseExportActivity;
import com.vivo.Tips.data.entry.CardItem;
import com.vivo.Tips.fragment.OSFragment;
import com.vivo.Tips.fragment.TricksFragment;
import com.vivo.Tips.service.RedBadgeService;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.DarkModeUtils;
import com.vivo.Tips.utils.ShowHelper;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.NavBarUtils;
import com.vivo.Tips.utils.RecommendSubjectUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ProgressHelper;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.view.RadioLottieAnimationView;
import com.vivo.Tips.view.StatusViewHelper;
import com.vivo.Tips.view.TabViewpager;
import com.vivo.Tips.view.TipsSearchView;
import com.vivo.Tips.view.widget.VTabLayout;
import com.vivo.framework.themeicon.ThemeIconManager;
import com.vivo.mvvm.common.ui.view.PrimaryColorImageView;

import app.adapter.FragmentListPagerAdapter;
import app.net.CustomRequestHelper;
import app.search.transition.SearchAnimationHelper;
import app.upgrade.SelfUpgradeManager;
import app.usetime.StatsReporter;
import tips.ui2.CardPlayerManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vivo.app.themeicon.SystemFilletListener;

/**
 * Serves as the click listener for both tab views and receives the show and cancel callbacks of
 * the tricks fragment's search view.
 */
public class MainActivity extends BaseExportActivity implements View.OnClickListener, TipsSearchView.SearchStateCallback
{
    private static final String TAG = "MainActivity";

    /**
     * A cfrom value of this string keeps onSearchCancel from finishing the activity after a
     * global-search launch.
     */
    private static final String SEARCH_REFERRER = "search";

    /**
     * Compared with both referrerPackage and referrerFrom, so a global-search launch is recognised
     * whether it shows up as the calling package or as the cfrom extra.
     */
    private static final String GlOBAL_SEARCH_REFERRER = "com.vivo.globalsearch";

    /**
     * initViews sets the pager not to scroll, so pages change through selectTab, plus the
     * accessibility page listener when accessibility is on.
     */
    private TabViewpager viewPager;

    /**
     * The blur alpha of this layout is saved in onLayoutReady and put back in onResumeContent;
     * selectTab also sets it per tab from tabBlurAlphas.
     */
    private VBlurLinearLayout blurLayout;
    /**
     * Both arrays are indexed by tab, with 0 for tricks and 1 for OS. setupTabs fills them and
     * hands them to tabLayout.initTabs.
     */
    private TextView []tabLabels = new TextView[2];
    private ImageView []tabIcons = new ImageView[2];
    private VTabLayout tabLayout;
    /**
     * Spacer whose height is set to the bottom navigation-bar inset; it is shown only while that
     * inset is positive (see isNavBarEmpty).
     */
    private View bottomNavBar;
    private Boolean booleanFalse = Boolean.FALSE;
    /**
     * The system_view; setBottomBarVisibility and setOsViewVisible show and hide it together with
     * the tab bar.
     */
    private View navBarView;
    /**
     * A sub label shows the name of the tab that is not selected. updateTabs fills it and fades it
     * in on the other tab, and fades it out on the selected tab.
     */
    private TextView tricksSubLabel;
    private TextView osSubLabel;
    /**
     * Lottie icons whose progress is 1 for the selected tab and 0 for the other (see
     * updateLottieProgress and updateTabs).
     */
    private RadioLottieAnimationView tricksIcon;
    private RadioLottieAnimationView osIcon;

    private TextView tricksLabel;
    private TextView osLabel;

    /**
     * Tab click targets; onClick maps each one to its position with tabLayout.getTabIndex.
     */
    private LinearLayout tricksTab;
    private LinearLayout osTab;

    /**
     * Containers whose margins are swapped by applyCompactLayout (12dp start margin) and
     * applyWideLayout (3dp top margin).
     */
    private FrameLayout tricksLabelContainer;
    private FrameLayout osLabelContainer;
    private String[] tabTitles;

    /**
     * For each tab, slot 0 is the circle shape and slot 1 is the ripple shape; filled in
     * setupTabs.
     */
    private int[][] tabIconIds;
    /**
     * Read from the isShowLocal extra. When true, the first privacy dialog is skipped and
     * initViews shows the tricks tab with local data. onRejected sets it and onConfirmed clears
     * it.
     */
    private boolean showLocal;

    /**
     * These launch-source flags are set once in parseIntent and never reset by onNewIntent.
     * hideNavBar, getReferrerFrom, reportLaunchSource and isFromHiboardOrFreeze read them.
     */
    private boolean isFromTipsFun = false;
    private boolean isFromBriviRo = false;
    private boolean isFromLaucher = false;
    private boolean isFromPushNoti = false;
    private boolean isFromRecent = false;
    private boolean isFromHiboard = false;
    private boolean isFromGuideNotify = false;
    /**
     * 标识是否从H5页面进入
     */
    private boolean isFromH5 = false;

    /**
     * Set by deferStartupAction when the privacy dialog was actually shown. onConfirmed turns it
     * into pendingTabRestore so the current tab is kept instead of being chosen again by launch
     * source; onRejected clears both.
     */
    private boolean needsRefresh;
    private boolean pendingTabRestore;
    /**
     * 0 is the tricks tab and 1 is the OS tab. selectTab stores it with setTabLastPos, and
     * onSaveInstanceState keeps it under "current_pos" for onRestoreInstanceState.
     */
    private int currentTab;
    /**
     * Indicators shown on the tab being left when a switch is animated. Their visibility listeners
     * from setTabVisibilityListeners re-tint their backgrounds.
     */
    private com.vivo.mvvm.common.ui.view.PrimaryColorImageView tricksIndicator;
    private com.vivo.mvvm.common.ui.view.PrimaryColorImageView osIndicator;
    /**
     * referrerPackage is the caller found by ReflectionUtils.getReferrer. referrerFrom comes from
     * the cfrom extra and, when that is empty, is filled by getReferrerFrom.
     */
    private String referrerPackage = "";
    private String referrerFrom = "";
    /**
     * Details of a notification-driven launch, passed unchanged to the smart-notification reports
     * in reportLaunchSource and onNewIntent.
     */
    private String notifiTitle;
    private String contentTitle;
    private String notifiPackage;
    private String notifiClassName;
    private int notifiId = 0;
    private String pushTitle = "";
    /**
     * Image shown behind the OS tab only below ROM 13; updateTabs and updateEmptyImage skip it on
     * ROM 13 and above.
     */
    public ImageView emptyImage;
    /**
     * The bar at the bottom that tells of a failed network load; the older home tab
     * (HomeFragment) shows and hides it.
     */
    public StatusViewHelper networkTipView = StatusViewHelper.create(this);

    /**
     * Maps a tab index (an autoboxed Integer from currentTab) to a Float blur alpha that selectTab
     * applies. A tab with no entry gets 0. getSearchTabMap hands out the live map so callers can
     * store values in it; onDestroy clears it and sets it to null, and selectTab checks for that
     * null.
     */
    private HashMap tabBlurAlphas = new HashMap<>();
    public Map getSearchTabMap()
    {
        return tabBlurAlphas;
    }

    /**
     * Fetched lazily from tricksFragment.getSearchView in several methods. It stays null until the
     * fragment can provide a view, so every use checks for null first.
     */
    private TipsSearchView searchView;

    public VBlurLinearLayout getBlurLayout()
    {
        return blurLayout;
    }

    /**
     * 升级管理
     */
    private SelfUpgradeManager upgradeManager;
    /**
     * One receiver registered twice, once by registerLocaleReceiver and once by
     * registerMediaReceiver; onDestroy unregisters it.
     */
    private BroadcastReceiver localeReceiver;
    private TricksFragment tricksFragment;
    private OSFragment osFragment;
    /**
     * Always built with exactly two fragments in setupFragments. The getCount() <= 1 checks
     * elsewhere treat the OS tab as absent.
     */
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Set only when the ROM version check in initAfterCheck passes; onDestroy makes the same check
     * before unregistering it.
     */
    private SystemFilletListener filletListener;

    /**
     * Holds the activity only through a WeakReference, so the system-wide registration does not
     * keep a destroyed activity reachable. Each change is forwarded to onFilletChanged when the
     * activity is still alive, and the level and fillet are logged in every case.
     */
    private static final class FilletChangeListener extends SystemFilletListener
    {

        private final WeakReference activityRef;

        private FilletChangeListener(MainActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSystemFilletChanged(int level, int fillet)
        {
            if (this.activityRef != null)
            {
                MainActivity activity = (MainActivity)this.activityRef.get();
                if (activity != null)
                {
                    activity.onFilletChanged(level);
                }
            }
            LogUtils2.logVerbose("MainActivity", "level = " + level + ", fillet = " + fillet);
        }
    }


    /**
     * Cubic-bezier curves used by updateTabs. fadeIn shows the selected label (500 ms), fadeOut
     * hides the selected sub label (100 ms), tabSwitch hides the other label and indicator (200
     * ms), and labelFadeIn shows the other sub label (300 ms).
     */
    private Interpolator fadeInInterpolator = new PathInterpolator(0.25f, 0.1f, 0.2f, 1.0f);
    private Interpolator fadeOutInterpolator = new PathInterpolator(0.25f, 0.02f, 0.2f, 1.0f);
    private Interpolator tabSwitchInterpolator = new PathInterpolator(0.25f, 0.13f, 0.2f, 1.0f);
    private Interpolator labelFadeInInterpolator = new PathInterpolator(0.25f, 0.2f, 0.2f, 1.0f);

    /**
     * Card id from the discoveryId extra, with -1 meaning none. Any other value sends the launch
     * to the OS tab and scrolls to that card through showOsTabAt; reportLaunchSource only reports
     * values above 0.
     */
    private int discoveryId = -1;
    /**
     * True for a launcher or Hiboard launch, or when the referrer is one of the listed packages.
     * Its result is passed to the first showWarningDialog call in initAfterCheck.
     */
    private boolean hideNavBar()
    {
        return isFromHiboard || TextUtils.equals(referrerPackage, "com.vivo.hiboard") || TextUtils.equals(referrerPackage, "com.vivo.globalsearch") || TextUtils.equals(referrerPackage, "com.evmerel.updater") || TextUtils.equals(referrerPackage, "com.android.settings") || TextUtils.equals(referrerPackage, "com.vivo.space") || isFromLaucher || TextUtils.equals(referrerPackage, "com.vivo.floatingball") || TextUtils.equals(referrerPackage, "com.vivo.agent") || TextUtils.equals(referrerPackage, "com.vivo.smartmultiwindow") || TextUtils.equals(referrerPackage, "com.android.packageinstaller");
    }

    /**
     * searchKey and searchMore come from the intent. checkGlobalSearchEntry opens search with the
     * key already filled in only when searchMore is true, the key is not empty and the launch came
     * from global search.
     */
    private String searchKey;
    /**
     * True while the search page is open. It stops onResumeContent, onNetworkChanged and the
     * insets listener from changing the bottom bar and spacer.
     */
    private boolean onSearchView = false;
    private boolean searchShown = false;
    private Boolean searchMore = booleanFalse;

    /**
     * Attached in onSearchShow and detached in onSearchCancel. The detach runs inside a try, so a
     * failure there is only logged.
     */
    private ProgressHelper loadingHelper;

    /**
     * Bottom navigation-bar inset in pixels, taken from window insets on API 30 and above. It is 0
     * until the first insets pass, so the spacer starts hidden; an inset of 48 px shows the spacer
     * at 48 px.
     */
    private int navBarBottomInset;

    /**
     * Snapshot of the blur layout's alpha taken in onLayoutReady and put back in onResumeContent.
     */
    private float blurAlpha;

    /**
     * parseIntent must run before the privacy check, because showLocal and the hideNavBar sources
     * come from the intent. initViews must run before checkGlobalSearchEntry, which posts work to
     * tabLayout.
     */
    @Override
    protected void initAfterCheck(Bundle savedInstanceState)
    {
        super.initAfterCheck(savedInstanceState);
        // A lexicographic String comparison: a ROM version of "14.0" registers the listener and
        // "12.1" does not.
        if ("13.0".compareTo(ViewUtils.getRomVersion()) <= 0)
        {
            filletListener = new FilletChangeListener(this);
            ThemeIconManager.getInstance().registerSystemFilletChangeListener(filletListener);
        }
        parseIntent();
        // Ask for the privacy agreement at launch unless it is already given or the intent asks
        // for local-only display.
        if (!SharedPrefUtils.getInstance().isPrivacyAgreed() && !showLocal)
        {
            showWarningDialog(hideNavBar());
        }
        initViews();
        checkGlobalSearchEntry();
        registerReceivers();
        StatsReporter.reportSwitchStatus();
    }

    /**
     * Reads every launch extra with a default value. If reading throws, the exception is logged
     * and fields not yet reached keep their initial values. The launch source is then reported and
     * onIdleInit is queued for the first idle moment of the main thread.
     */
    private void parseIntent()
    {
        referrerPackage = ReflectionUtils.getReferrer(this);
        LogUtils2.logVerboseAlt(TAG, "mFromReferrer： " + referrerPackage);

        try
        {
            Intent intent = getIntent();
            if (intent != null)
            {
                isFromBriviRo = (boolean)IntentUtils.getIntentExtra(intent, "fromBriviRo", false);
                // Counts as a launcher launch only when the intent carries the LAUNCHER category
                // and the referrer is the launcher package named here; otherwise isFromLaucher
                // stays false.
                if (intent.getCategories() != null && !intent.getCategories().isEmpty() && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER) && TextUtils.equals(referrerPackage, "com.evmerel.launcher2"))
                {
                    isFromLaucher = true;
                }
                // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is set by the platform when the task is
                // brought back from the recents list.
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0)
                {
                    isFromRecent = true;
                }
                isFromPushNoti = (boolean)IntentUtils.getIntentExtra(intent, "fromPushNoti", false);
                isFromHiboard = (boolean)IntentUtils.getIntentExtra(intent, "isFromHiboard", false);
                isFromGuideNotify = (boolean)IntentUtils.getIntentExtra(intent, "fromGuideNotify", false);
                discoveryId = (int)IntentUtils.getIntentExtra(intent, "discoveryId", -1);
                isFromH5 = (boolean)IntentUtils.getIntentExtra(intent, "isFromH5", false);
                referrerFrom = (String)IntentUtils.getIntentExtra(intent, "cfrom", "");
                notifiPackage = (String)IntentUtils.getIntentExtra(intent, "package", "");
                notifiClassName = (String)IntentUtils.getIntentExtra(intent, "class_name", "");
                notifiId = (int)IntentUtils.getIntentExtra(intent, "notifi_id", -1);
                notifiTitle = (String)IntentUtils.getIntentExtra(intent, "notifi_title", "");
                contentTitle = (String)IntentUtils.getIntentExtra(intent, "content_title", "");
                pushTitle = (String)IntentUtils.getIntentExtra(intent, "pushTitle", "");
                showLocal = (boolean)IntentUtils.getIntentExtra(intent, "isShowLocal", false);
                isFromTipsFun = (boolean)IntentUtils.getIntentExtra(intent, "isTipsFun", false);
                searchKey = (String)IntentUtils.getIntentExtra(intent, "searchKey", "");
                searchMore = (boolean)IntentUtils.getIntentExtra(intent, "searchMore", false);
                LogUtils2.logVerboseAlt(TAG, "isFromLaucher = " + isFromLaucher + "isFromHistory = " + isFromRecent + " isFromHiboard = " + isFromHiboard);
            }
        }
        catch (Exception e)
        {
            LogUtils2.logError(TAG, "e = " + e);
        }
        reportLaunchSource();
        // The handler returns onIdleInit's result, which is always false, so the MessageQueue
        // removes it after one run.
        Looper.myQueue().addIdleHandler(() ->
        {
            return onIdleInit();
        });
    }

    /**
     * Returns true only when the view is an EditText and the touch lies outside the rectangle
     * formed by its window location and size. A null or non-EditText view gives false. Example: an
     * EditText at (100, 200) that is 300×50 spans x 100–400 and y 200–250, so a touch at (50, 220)
     * returns true and one at (150, 220) returns false.
     */
    public boolean isTouchOutsideEditText(MotionEvent ev, View view)
    {
        if (view instanceof EditText)
        {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            float x = ev.getX();
            float y = ev.getY();
            if (x < left || x > right || y > bottom || y < top)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Any connection closes the main dialog. With the agreement given, a connection outside search
     * shows the tab bar again and reloads both tabs plus the global-search entry. Inside search it
     * registers the search callback again and tells the search view.
     */
    @Override
    protected void onNetworkChanged(boolean connected)
    {
        SharedPrefUtils prefs = SharedPrefUtils.getInstance();
        if (mainDialog != null && mainDialog.isShowing() && connected && !isFinishing())
        {
            mainDialog.dismiss();
        }
        if (prefs.isPrivacyAgreed() && connected)
        {
            LogUtils2.logVerboseAlt(TAG, "netChanged mIsOnSearchView = " + onSearchView);
            if (!onSearchView)
            {
                setBottomBarVisibility(View.VISIBLE);
                LogUtils2.logVerboseAlt(TAG, "netChanged");
                refreshFragments();
                checkGlobalSearchEntry();
            }
            else
            {
                initSearchCallback();
                if (searchView != null)
                {
                    searchView.onNetworkConnected();
                }
            }
        }
    }

    /**
     * The package name is the scheme-specific part of the data URI, so "package:com.example.app"
     * gives "com.example.app". Only the OS fragment is told, and an empty name is ignored.
     */
    @Override
    protected void onPackageAdded(Intent intent)
    {
        super.onPackageAdded(intent);
        try
        {
            if (intent != null && intent.getData() != null)
            {
                String packageName = intent.getData().getSchemeSpecificPart();
                if (osFragment != null && !TextUtils.isEmpty(packageName))
                {
                    osFragment.onPackageAdded(packageName);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils2.logError(TAG, "e = " + e);
        }
    }

    /**
     * Saves fragment state and the blur alpha so that onResumeContent can apply the new window
     * configuration and then put them back.
     */
    @Override
    protected void onLayoutReady()
    {
        LogUtils2.logVerbose(TAG, "onSaveDataByConfiguration  :  " + getWindowState());
        if (osFragment != null)
        {
            osFragment.saveStateForConfiguration();
        }
        if (tricksFragment != null)
        {
            tricksFragment.saveStateForConfiguration();
        }
        if (blurLayout != null)
        {
            blurAlpha = blurLayout.getBlurAlpha();
        }
    }

    /**
     * Picks the tab layout for the current window. The wide (vertical) layout is used when
     * autoRotate is off or the window is in picture mode or a narrow landscape split; the compact
     * (horizontal) layout is used otherwise. It then hides the tab bar when the OS tab has nothing
     * to show and puts back the saved blur alpha.
     */
    @Override
    protected void onResumeContent()
    {
        LogUtils2.logVerbose(TAG, "updateViewByConfiguration  :  " + getWindowState());
        updateEmptyImage();
        if (!autoRotate || isSpecialWindowState())
        {
            applyWideLayout();
        }
        else
        {
            applyCompactLayout();
        }
        if (autoRotate)
        {
            // The dimension read here is replaced right away, because autoRotate is already known
            // to be true, so the bar height is always 58dp in this branch.
            int tabHeight = TipsApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.tab_height);
            if (autoRotate)
            {
                tabHeight = ViewUtils.dpToPxByContext(this, 58);
            }
            if (tabLayout != null)
            {
                ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
                layoutParams.height = tabHeight;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                tabLayout.setLayoutParams(layoutParams);
            }
        }
        if (osFragment != null)
        {
            osFragment.updateViewForConfiguration();
        }
        if (tricksFragment != null)
        {
            tricksFragment.updateViewForConfiguration();
        }

        updateOrientation();
        if (autoRotate)
        {
            // Hide the bar when the OS tab is missing (one page or a null fragment) or its card
            // list is non-null and empty; a null card list leaves the bar as it is.
            if (pagerAdapter != null && pagerAdapter.getCount() <= 1)
            {
                setBottomBarVisibility(View.GONE);
            }
            else
            {
                if (osFragment != null)
                {
                    List cardItemList = osFragment.cards;
                    if (cardItemList != null && cardItemList.size() < 1)
                    {
                        setBottomBarVisibility(View.GONE);
                    }
                }
                else
                {
                    setBottomBarVisibility(View.GONE);
                }
            }
        }
        if (!onSearchView)
        {
            // The spacer is left alone during search, matching the insets listener, which also
            // skips it then.
            ViewUtils.setVisibilitySafe(bottomNavBar, !isNavBarEmpty() ? View.VISIBLE : View.GONE);
        }
        if (blurLayout != null)
        {
            // Puts back the value saved in onLayoutReady; if that never ran, the float field is
            // still 0.
            blurLayout.setBlurAlpha(blurAlpha);
        }
    }

    /**
     * True for a launch aimed at a card (discoveryId set) or a referrer that is the updater or
     * system settings package; both open on the OS tab.
     */
    private boolean isFromDiscoveryOrSystem()
    {
        return discoveryId != -1 || TextUtils.equals(referrerPackage, "com.evmerel.updater") || TextUtils.equals(referrerPackage, "com.android.settings");
    }

    /**
     * Picture mode and the one-second and one-third landscape split states all get the wide layout
     * in onResumeContent and initViews.
     */
    private boolean isSpecialWindowState()
    {
        return getWindowState() == MultiWindowHelper.ActivityWindowState.PICTURE_MODE || getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND || getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD;
    }

    /**
     * Switches tabs only when the OS tab is not already current, so the tab animation is not
     * replayed, and then scrolls to the card. With accessibility on, the tricks fragment's
     * searching state is cleared.
     */
    public void showOsTabAt(int discoveryId)
    {
        if (currentTab != 1)
        {
            selectTabIndex(1);
        }
        if (osFragment != null)
        {
            osFragment.moveToCardId(discoveryId);
        }
        if (AccessibilityUtils.getInstance().isAccessibilityEnabled() && tricksFragment != null)
        {
            tricksFragment.setSearching(false);
        }
    }

    /**
     * Same steps as showOsTabAt, but first replaces referrerFrom so that later checks such as
     * onSearchCancel and getReferrerFrom see the new source.
     */
    public void showOsTabWithReferrer(int discoveryId, String referrer)
    {
        referrerFrom = referrer;
        if (currentTab != 1)
        {
            selectTabIndex(1);
        }
        if (osFragment != null)
        {
            osFragment.moveToCardId(discoveryId);
        }
        if (AccessibilityUtils.getInstance().isAccessibilityEnabled() && tricksFragment != null)
        {
            tricksFragment.setSearching(false);
        }
    }

    /**
     * 免责弹窗同意
     */
    @Override
    protected void onConfirmed()
    {
        // A dialog raised through deferStartupAction marks that the tab the user was on should be
        // kept once they agree.
        if (needsRefresh)
        {
            pendingTabRestore = true;
        }
        setBottomBarVisibility(View.VISIBLE);
        if (SharedPrefUtils.getInstance().isPrivacyAgreed())
        {
            autoUpgradeCheck();
            scheduleRedBadgeJob();
            if (pendingTabRestore && needsRefresh)
            {
                selectTabIndex(currentTab);
            }
            else
            {
                if (isFromDiscoveryOrSystem())
                {
                    selectTab(1, true);
                    if (discoveryId != -1)
                    {
                        showOsTabAt(discoveryId);
                    }
                }
                else if (isFromHiboardOrFreeze())
                {
                    selectTab(0, true);
                }
                else if (tabLayout != null)
                {
                    selectTab(tabLayout.getTabIndex(tricksTab), true);
                }
            }
        }
        if (tricksFragment != null)
        {
            tricksFragment.refreshData();
        }
        refreshFragments();
        checkGlobalSearchEntry();
        showLocal = false;
    }

    /**
     * Last hot-search list received; it is kept even when no search view exists yet to show it.
     */
    private List searchHotResults;

    /**
     * Stores the list and passes it on to the search view, fetching that view from the tricks
     * fragment if it is not cached. If neither exists, the list is only stored.
     */
    public void setHotSearchResults(List list)
    {
        searchHotResults = list;
        if (searchView == null && tricksFragment != null)
        {
            searchView = tricksFragment.getSearchView();
        }
        if (searchView != null)
        {
            searchView.setHotResult(searchHotResults);
        }
    }

    /**
     * 跳入首页头部搜索
     */
    private void checkGlobalSearchEntry()
    {
        LogUtils2.logVerbose(TAG, "mIsOnSearchView = " + onSearchView + ", mSearchMore = " + searchMore + " ,mSearchKey = " + searchKey + " ,mFromReferrer = " + referrerFrom + " ,mCFrom = " + referrerPackage);
        if (onSearchView)
        {
            return;
        }
        if (SharedPrefUtils.getInstance().isPrivacyAgreed() && searchMore && !TextUtils.isEmpty(searchKey) && (TextUtils.equals(referrerPackage, GlOBAL_SEARCH_REFERRER) || TextUtils.equals(referrerFrom, GlOBAL_SEARCH_REFERRER)))
        {
            selectTab(0, false);
            SearchAnimationHelper.loadHotWords(this);
            tabLayout.post(() ->
            {
                initSearchView();
            });
        }
    }

    /**
     * 打开搜索页并填入搜索词
     */
    private void initSearchView()
    {
        if (tricksFragment != null)
        {
            searchView = tricksFragment.getSearchView();
        }
        initSearchCallback();
        if (searchView != null)
        {
            searchView.startSearch();
            searchView.setSearchKey(searchKey);
        }
        onSearchView = true;
    }

    /**
     * The first matching source wins, and an explicit cfrom overrides all of them. A match is
     * stored in referrerFrom, so later calls return the same value. Example: a launcher launch
     * with no cfrom gives "desktop" from then on. When nothing matches, the field stays empty and
     * the check runs again on the next call.
     */
    public String getReferrerFrom()
    {
        if (TextUtils.isEmpty(referrerFrom))
        {
            if (isFromLaucher)
            {
                referrerFrom = "desktop";
            }
            else if (isFromHiboard || TextUtils.equals(referrerPackage, "com.vivo.hiboard"))
            {
                referrerFrom = "Hiboard";
            }
            else if (isFromPushNoti)
            {
                referrerFrom = "notification";
            }
            else if (TextUtils.equals(referrerPackage, "com.vivo.globalsearch"))
            {
                referrerFrom = "global_search";
            }
            else if (TextUtils.equals(referrerPackage, "com.evmerel.updater"))
            {
                referrerFrom = "upgrade";
            }
            else if (TextUtils.equals(referrerPackage, "com.android.settings"))
            {
                referrerFrom = "settings";
            }
            else if (isFromGuideNotify)
            {
                referrerFrom = "guideNotify";
            }
        }
        return referrerFrom;
    }

    /**
     * Always asks for the warning. As a side effect, when the agreement is missing and the saved
     * tab is the OS tab, the tab bar is made invisible (it still takes up space) and the current
     * tab's skeleton is set to state 0.
     */
    @Override
    protected boolean shouldShowWarning()
    {
        if (!SharedPrefUtils.getInstance().isPrivacyAgreed() && SharedPrefUtils.getInstance().getTabLastPos() == 1)
        {
            ViewUtils.setVisibilitySafe(tabLayout, View.INVISIBLE);
            refreshCurrentFragment(0, false);
        }
        return true;
    }

    /**
     * The search view is fetched from the tricks fragment if not yet cached, and the search
     * callback is registered on it.
     */
    public void initSearchCallback()
    {
        LogUtils2.logVerbose(TAG, "setSearchCancelCallBack");
        if (searchView == null && tricksFragment != null)
        {
            searchView = tricksFragment.getSearchView();
        }
        if (searchView != null)
        {
            searchView.setSearchStateCallBack(this);
        }
    }

    /**
     * Toggles only the system view; the tab bar and spacer are handled by setBottomBarVisibility.
     */
    public void setOsViewVisible(boolean isVisible)
    {
        if (navBarView != null)
        {
            navBarView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_main;
    }

    /**
     * The tab bar and system view always take the given visibility. The spacer is GONE whenever
     * the bottom inset is 0; otherwise it follows the given visibility, except in picture mode,
     * where it is left unchanged.
     */
    public void setBottomBarVisibility(int visibility)
    {
        ViewUtils.setVisibilitySafe(tabLayout, visibility);
        ViewUtils.setVisibilitySafe(navBarView, visibility);
        LogUtils2.logError(TAG, "hideEmptyNavBar = " + isNavBarEmpty());
        if (isNavBarEmpty())
        {
            ViewUtils.setVisibilitySafe(bottomNavBar, View.GONE);
        }
        else
        {
            if (getWindowState() != MultiWindowHelper.ActivityWindowState.PICTURE_MODE)
            {
                ViewUtils.setVisibilitySafe(bottomNavBar, visibility);
            }
        }
    }

    /**
     * Runs when the user declines. The skeleton state is set on the tab that was current before
     * the switch to tab 0, because refreshCurrentFragment reads currentTab first. showLocal is
     * then set so later logic keeps local-only mode, and any deferred tab restore is dropped.
     */
    @Override
    protected void onRejected()
    {
        setBottomBarVisibility(View.VISIBLE);
        refreshCurrentFragment(4, true);
        selectTabIndex(0);
        if (tricksFragment != null)
        {
            tricksFragment.showLocalData();
        }

        if (needsRefresh)
        {
            pendingTabRestore = false;
            needsRefresh = false;
        }
        showLocal = true;
    }

    /**
     * Created on first use and reused for later shares; onDestroy detaches its listener.
     */
    private com.vivo.Tips.share.ShareDialog shareDialog;

    /**
     * The shared text is the description, a space, a newline and the link, so "A" and "B" give "A
     * \nB". The dismiss listener is replaced on each call, and one report event is sent with the
     * card id, title and type "2".
     */
    public void showShareDialog(CardItem item, DialogInterface.OnDismissListener listener)
    {
        if (shareDialog == null)
        {
            shareDialog = new com.vivo.Tips.share.ShareDialog(this);
        }
        String title = item.getName();
        String shareDesc = item.getShareDesc();
        String shareIconUrl = item.getShareIconUri();
        String shareUrl = item.getShareLink();
        String shareContent = shareDesc + " \n" + shareUrl;
        shareDialog.setShareData(item.getId(), title, shareContent, shareDesc, shareUrl, shareIconUrl);
        shareDialog.setOnDismissListener(listener);
        shareDialog.show();
        ReportUtils.report("000|002|01|046", 1, 3, new String[]{"id", String.valueOf(item.getId()), "title", title, "type", "2"});
    }

    /**
     * Only when the dialog ended with saveOk is the OS tab's data reloaded (forced), pointed at
     * discoveryId.
     */
    @Override
    protected void dismissDialogs(boolean saveOk)
    {
        LogUtils2.logVerbose(TAG, "saveWarningChanged saveContinue = " + saveOk);
        super.dismissDialogs(saveOk);
        if (osFragment != null && saveOk)
        {
            osFragment.loadData(true, discoveryId);
        }
    }

    /**
     * Back leaves search first. onSearchCancel may itself finish the activity for global-search
     * launches.
     */
    @Override
    public void onBackPressed()
    {
        if (onSearchView)
        {
            onSearchCancel();
        }
        else
        {
            finish();
        }
    }

    /**
     * Does nothing without the agreement. On the OS tab it reloads OS data, refreshes the tricks
     * tab and jumps to a pending card. On the tricks tab only the tricks fragment is refreshed.
     * The tricks fragment uses loadNetData when both the banner cache ("banner_4.0" for the banner
     * URL) and the "scene_subject_data" JSON cache are non-empty, and showNetData otherwise.
     */
    public void refreshFragments()
    {
        if (SharedPrefUtils.getInstance().isPrivacyAgreed())
        {
            if (currentTab == 1)
            {
                if (osFragment != null)
                {
                    osFragment.loadData(true, discoveryId);
                }
                if (tricksFragment != null)
                {
                    if (!TextUtils.isEmpty(CustomRequestHelper.getCache(NetUtils.from(getApplicationContext()).getBannerInfoUrl(), "banner_4.0"))
                            && !TextUtils.isEmpty(SharedPrefUtils.getInstance().getJsonCache("scene_subject_data")))
                    {
                        tricksFragment.loadNetData();
                    }
                    else
                    {
                        tricksFragment.showNetData();
                    }
                }
                if (discoveryId != -1)
                {
                    showOsTabAt(discoveryId);
                }
            }
            else
            {
                if (tricksFragment != null)
                {
                    if (!TextUtils.isEmpty(CustomRequestHelper.getCache(NetUtils.from(getApplicationContext()).getBannerInfoUrl(), "banner_4.0"))
                            && !TextUtils.isEmpty(SharedPrefUtils.getInstance().getJsonCache("scene_subject_data")))
                    {
                        tricksFragment.loadNetData();
                    }
                    else
                    {
                        tricksFragment.showNetData();
                    }
                }
            }
        }
    }

    /**
     * With showAnim, only the tab bar is shown through ShowHelper and no tab changes. Without it,
     * tab 0 is selected with no animation.
     */
    public void showOsFragment(boolean showAnim)
    {
        LogUtils2.logVerbose(TAG, "showOSFragment:  " + showAnim);
        if (showAnim)
        {
            ShowHelper.getInstance().show(tabLayout, true);
        }
        else
        {
            selectTab(0, false);
        }
    }

    /**
     * Sets the skeleton visibility of the current tab to pos. Only the tricks tab honors
     * scrollTop (hide through the skeleton's own routine); the OS tab always gets false. A tab
     * whose fragment is null is skipped.
     */
    public void refreshCurrentFragment(int pos, boolean scrollTop)
    {
        if (currentTab == 0 && tricksFragment != null)
        {
            tricksFragment.setSkeletonVisibility(pos, scrollTop);
            return;
        }
        if (currentTab == 1 && osFragment != null)
        {
            osFragment.setSkeletonVisibility(pos, false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Key code 326, on release only, scrolls the current tab to the top and consumes the
        // event; its key-down, and every other key, go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == 326)
        {
            if (currentTab != 0)
            {
                if (osFragment != null)
                {
                    osFragment.scrollToTop();
                }
            }
            else if (tricksFragment != null)
            {
                tricksFragment.scrollToTop();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * In picture mode or multi-window, a down event while the share dialog is showing only closes
     * the dialog. A down event also hides the keyboard when it lands outside the focused EditText.
     * Other events take the same window-then-onTouchEvent route as the platform's Activity
     * dispatch, but the window call is wrapped so that an exception is logged and the event falls
     * back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (getWindowState() == MultiWindowHelper.ActivityWindowState.PICTURE_MODE || isInMultiWindowMode())
        {
            if (shareDialog != null && shareDialog.isShowing())
            {
                if (ev.getAction() == MotionEvent.ACTION_DOWN)
                {
                    shareDialog.dismiss();
                    return true;
                }
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(ev, v))
            {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null)
                {
                    // v cannot be null here, because isTouchOutsideEditText returns false for
                    // anything that is not an EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        try
        {
            if (getWindow().superDispatchTouchEvent(ev))
            {
                return true;
            }
        }
        catch (Exception e)
        {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }

        return onTouchEvent(ev);
    }

    /**
     * 标签切换
     *
     * @param pos     tab标签
     */
    public void selectTabIndex(int pos)
    {
        // Always without the tab-switch animation.
        selectTab(pos, false);
    }

    /**
     * The older home tab (HomeFragment) calls this when its load has ended, with data or with its
     * error view. Nothing here waits on it, so it is only logged.
     */
    public void onHomeLoadFinished()
    {
        LogUtils2.logVerbose(TAG, "home load finished");
    }

    /**
     * Shows the card at this position on the OS tab; the older home tab calls it after switching
     * to tab 1 from its last column. A position outside the cards does nothing.
     */
    public void setCategoryIndex(int index)
    {
        if (osFragment != null && osFragment.cards != null && index >= 0 && index < osFragment.cards.size())
        {
            osFragment.moveToCardId(osFragment.cards.get(index).getId());
        }
    }

    /**
     * 搜索取消回调
     */
    @Override
    public void onSearchCancel()
    {
        LogUtils2.logVerbose(TAG, "onSearchCancel");
        onSearchView = false;
        if (searchMore && !TextUtils.isEmpty(searchKey) && !TextUtils.equals(referrerFrom, SEARCH_REFERRER) && (TextUtils.equals(referrerPackage, GlOBAL_SEARCH_REFERRER) || TextUtils.equals(referrerFrom, GlOBAL_SEARCH_REFERRER)))
        {
            LogUtils2.logVerbose(TAG, "onSearchCancel finish");
            finish();
        }
        else
        {
            ViewUtils.setVisibilitySafe(blurLayout, View.VISIBLE);
            blurLayout.setAlpha(1);
            setBottomBarVisibility(View.VISIBLE);
            if (searchView != null)
            {
                searchView.resetSearch();
            }
            if (tricksFragment != null && AccessibilityUtils.getInstance().isAccessibilityEnabled())
            {
                tricksFragment.setSearching(false);
            }
            if (tricksFragment != null)
            {
                tricksFragment.scheduleFirstItemRebind();
            }
        }
        try
        {
            loadingHelper.removeLayoutListener();
            FrameLayout content = (FrameLayout)findViewById(android.R.id.content);
            View rootView = content.getChildAt(0);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)rootView.getLayoutParams();
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            rootView.setLayoutParams(params);
            rootView.requestLayout();
        }
        catch (Exception e)
        {
            LogUtils2.logError(TAG, "e  = " + e);
        }
        // The spacer's visibility now depends only on the stored inset, since the insets listener
        // skipped it during search.
        ViewUtils.setVisibilitySafe(bottomNavBar, isNavBarEmpty() ? View.GONE : View.VISIBLE);
        if (NavBarUtils.isNavBarTintEnabled(this))
        {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.nav_bar_color));
        }
        if (tricksFragment != null && VBlurUtils.isSystemSupportBlur(this))
        {
            tricksFragment.getBlurLayout().setBackgroundResource(R.color.nav_bar_color);
            VBlurLinearLayout blurLayout = tricksFragment.getBlurLayout();
            // The alpha is read from the blur layout and set again through
            // VBlurUtils.setMaterialAlpha right after its background is replaced.
            VBlurUtils.setMaterialAlpha(blurLayout, blurLayout.getBlurAlpha());
        }
    }

    /**
     * showWarningDialog reports whether a dialog was actually shown. Only then is needsRefresh
     * set, so that onConfirmed keeps the current tab.
     */
    public void deferStartupAction()
    {
        boolean show = showWarningDialog(false);
        if (show)
        {
            needsRefresh = true;
        }
    }

    /**
     * 搜索页显示回调
     */
    @Override
    public void onSearchShow()
    {
        LogUtils2.logVerbose(TAG, "onSearchShow");
        if (SharedPrefUtils.getInstance().isPrivacyAgreed())
        {
            try
            {
                loadingHelper = ProgressHelper.attach(this);
                loadingHelper.addLayoutListener();
            }
            catch (Exception e)
            {
                LogUtils2.logError(TAG, "e = " + e);
            }
            searchShown = true;
            onSearchView = true;
            DarkModeUtils.setVisibility(blurLayout, View.GONE);
            if (tricksFragment != null && AccessibilityUtils.getInstance().isAccessibilityEnabled())
            {
                tricksFragment.setSearching(true);
            }
            if (NavBarUtils.isNavBarTintEnabled(this))
            {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.tips_gray));
            }
            if (tricksFragment != null && VBlurUtils.isSystemSupportBlur(this))
            {
                tricksFragment.getBlurLayout().setBackgroundResource(R.color.tips_gray);
            }
        }
        else
        {
            deferStartupAction();
        }
    }

    /**
     * The result is passed to the tricks fragment and to the share dialog, if those exist.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logVerboseAlt(TAG, "onActivityResult");
        if (tricksFragment != null)
        {
            tricksFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (null != shareDialog)
        {
            shareDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A tap on the tab already shown scrolls it to the top. A tap on the other tab needs the
     * agreement; without it the dialog appears and nothing changes. The switch is animated and
     * reported with a 1-based tab number, so tapping the OS tab (index 1) sends "2".
     */
    @Override
    public void onClick(View view)
    {
        boolean showed = SharedPrefUtils.getInstance().isPrivacyAgreed();
        switch (view.getId())
        {
            case R.id.tips_os_tab:
            case R.id.tips_pao_tab:
                int pos = tabLayout.getTabIndex(view);
                if (currentTab == pos)
                {
                    if (currentTab != 0 && osFragment != null)
                    {
                        osFragment.scrollToTop();
                    }
                    else if (tricksFragment != null)
                    {
                        tricksFragment.scrollToTop();
                    }
                    break;
                }
                if (!showed)
                {
                    showWarningDialog(false);
                    return;
                }
                selectTab(pos, true);
                ReportUtils.report("001|018|01|046", 1, 1, new String[]{"tab", String.valueOf(pos + 1)});
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        // The dialog is dismissed only while not finishing, but its listener is cleared in both
        // cases.
        if (shareDialog != null)
        {
            if (!isFinishing())
            {
                shareDialog.dismiss();
            }
            shareDialog.clearListener();
        }

        // Runs a second upgrade check with mode 4 only when autoUpgradeCheck ran one during this
        // instance; any exception is ignored.
        try
        {
            if (upgradeManager != null)
            {
                upgradeManager.checkUpgrade(getApplicationContext(), 4);
            }
        }
        catch (Exception exception)
        {
        }

        // The same ROM check as in initAfterCheck, so the listener is only unregistered where it
        // could have been registered.
        if ("13.0".compareTo(ViewUtils.getRomVersion()) <= 0 && filletListener != null)
        {
            ThemeIconManager.getInstance().unregisterSystemFilletChangeListener(filletListener);
            filletListener = null;
        }
        // Cleared and set to null before super.onDestroy; selectTab checks for the null in case it
        // is called later.
        tabBlurAlphas.clear();

        tabBlurAlphas = null;
        super.onDestroy();
        if (localeReceiver != null)
        {
            unregisterReceiver(localeReceiver);
        }
        CardPlayerManager.getInstance().release();
        RecommendSubjectUtils.getInstance().clearCache();
    }

    /**
     * On tablets, releasing the space key moves focus forward in the OS tab. The key is still
     * passed to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (ViewUtils.isTablet() && KeyEvent.KEYCODE_SPACE == keyCode && osFragment != null)
        {
            osFragment.moveFocus(true);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Only the first matching branch reports, so the order sets the priority: recents, launcher,
     * push, Hiboard, the assistant, global search, and so on. A push launch with discoveryId above
     * 0 also sends the card id and push title. An H5 launch reports only for the two cfrom values
     * checked. The last branch reports any referrer other than this app's own package.
     */
    private void reportLaunchSource()
    {
        if (isFromRecent)
        {
            StatsReporter.reportWithDefault(15, 1, "com.vivo.upside");
        }
        else if (isFromLaucher)
        {
            StatsReporter.reportWithDefault(1, 1, "com.evmerel.launcher2");
        }
        else if (isFromPushNoti)
        {
            StatsReporter.reportWithDefault(2, 1, "com.vivo.pushservice");
            if (discoveryId > 0)
            {
                ReportUtils.report("00008|046", 0, 4, "type", "0", "id", String.valueOf(discoveryId), "title", pushTitle, "show_type", String.valueOf(4));
            }
        }
        else if (isFromHiboard || TextUtils.equals(referrerPackage, "com.vivo.hiboard"))
        {
            StatsReporter.reportWithDefault(4, 1, referrerPackage);
        }
        else if (TextUtils.equals(referrerPackage, "com.vivo.agent"))
        {
            StatsReporter.reportWithDefault(5, 1, referrerPackage);
        }
        else if (TextUtils.equals(referrerPackage, "com.vivo.globalsearch") || TextUtils.equals(referrerFrom, "com.vivo.globalsearch"))
        {
            StatsReporter.reportWithDefault(3, 1, referrerPackage);
        }
        else if (TextUtils.equals(referrerPackage, "com.vivo.space"))
        {
            StatsReporter.reportWithDefault(6, 1, referrerPackage);
        }
        else if (TextUtils.equals(referrerPackage, "com.vivo.floatingball"))
        {
            StatsReporter.reportWithDefault(7, 1, referrerPackage);
        }
        else if (TextUtils.equals(referrerPackage, "com.android.settings"))
        {
            StatsReporter.reportWithDefault(12, 1, referrerPackage);
        }
        else if (TextUtils.equals(referrerPackage, "com.evmerel.updater"))
        {
            StatsReporter.reportWithDefault(13, 1, referrerPackage);
        }
        else if (isFromH5)
        {
            if (TextUtils.equals(referrerFrom, "com.vivo.Tips"))
            {
                StatsReporter.reportWithDefault(11, 1, referrerPackage);
            }
            else if (TextUtils.equals(referrerFrom, "com.vivo.aie"))
            {
                StatsReporter.reportWithDefault(2, 1, "com.vivo.aie");
            }
        }
        /* 智能通知跳转上报 */
        else if (TextUtils.equals(referrerFrom, "smart_notifiction"))
        {
            StatsReporter.reportWithDefault(2, 1, "com.vivo.Tips");
            if (discoveryId > 0)
            {
                if (SharedPrefUtils.getInstance().isPrivacyAgreed())
                {
                    // With the agreement given the event goes through report; without it, the same
                    // fields go through reportLocal.
                    ReportUtils.report("027|001|01|046", 0, 7, "notice_appname", notifiPackage, "id", String.valueOf(discoveryId), "type", String.valueOf(2), "notice_appid", String.valueOf(notifiId), "notice_title",
                            notifiTitle, "page_name", notifiClassName, "title", contentTitle);
                }
                else
                {
                    ReportUtils.reportLocal("027|001|01|046", 0, 7, "notice_appname", notifiPackage, "id", String.valueOf(discoveryId), "type", String.valueOf(2), "notice_appid", String.valueOf(notifiId), "notice_title",
                            notifiTitle, "page_name", notifiClassName, "title", contentTitle);
                }
            }
        }
        else if (isFromGuideNotify)
        {
            String title = (String)IntentUtils.getIntentExtra(getIntent(), "title", "");
            // The id field is sent as String.valueOf(1.0d), which is "1.0".
            ReportUtils.reportLocal("46|10004", 0, 3, "type", String.valueOf(2), "title", title, "id", String.valueOf(1.0d));
            /* 引导通知 */
            StatsReporter.reportWithDefault(14, 1, "com.vivo.Tips");
        }
        else if (!TextUtils.equals(getPackageName(), referrerPackage))
        {
            StatsReporter.reportWithDefault(0, 1, referrerPackage);
        }
    }

    /**
     * Loads data, runs the daily upgrade check and schedules the badge job only after the
     * agreement. Pending preference changes are applied in every case. Returning false removes
     * this idle handler after one run.
     */
    private boolean onIdleInit()
    {
        if (SharedPrefUtils.getInstance().isPrivacyAgreed())
        {
            refreshFragments();
            autoUpgradeCheck();
            scheduleRedBadgeJob();
        }
        SharedPrefUtils.getInstance().applyPendingChanges();
        return false;
    }

    /**
     * Runs from selectTab through tabLayout.post, after any pending layout. For the selected tab,
     * the label is tinted and fades in, the sub label fades out and the icon is checked at full
     * alpha. For the other tab, the icon goes back to frame 0, the label fades out, and the sub
     * label gets its name and fades in. setFillAfter keeps each end alpha. Any position other than
     * 0 or 1 only updates tabLayout's selected tab.
     */
    private void updateTabs(int position, int systemPrimaryColor, boolean showAnim)
    {
        if (position == 0)
        {
            try
            {
                if (tricksLabel != null)
                {
                    tricksLabel.setTextColor(systemPrimaryColor);
                    tricksLabel.setContentDescription(TipsApplication.getInstance().getResources().getString(R.string.common_sense_tab));
                    if (AccessibilityUtils.getInstance().isAccessibilityEnabled())
                    {
                        // With accessibility on, the selected tab's sub label text is emptied.
                        tricksSubLabel.setText("");
                    }
                }

                if (tricksIcon != null)
                {
                    tricksIcon.setChecked(true);
                    tricksIcon.setAlpha(1);
                }

                // Both indicators are hidden before the animation. Only the tab being left gets
                // its indicator back, and only when showAnim is set.
                ViewUtils.setVisibilitySafe(tricksIndicator, View.GONE);
                ViewUtils.setVisibilitySafe(osIndicator, View.GONE);

                Animation fadeInAnimation = new AlphaAnimation(0, 1);
                fadeInAnimation.setInterpolator(fadeInInterpolator);
                if (tricksLabel != null)
                {
                    tricksLabel.startAnimation(fadeInAnimation);
                }
                fadeInAnimation.setFillAfter(true);
                fadeInAnimation.setDuration(500);

                Animation fadeOutAnimation = new AlphaAnimation(1, 0);
                fadeOutAnimation.setInterpolator(fadeOutInterpolator);
                if (tricksSubLabel != null)
                {
                    tricksSubLabel.startAnimation(fadeOutAnimation);
                }
                fadeOutAnimation.setFillAfter(true);
                fadeOutAnimation.setDuration(100);

                if (osSubLabel != null)
                {
                    osSubLabel.setTextColor(ContextCompat.getColor(this, R.color.sub_nav_color));
                    osSubLabel.setText(TipsApplication.getInstance().getResources().getString(R.string.default_tab));
                }

                if (osLabel != null)
                {
                    osLabel.setTextColor(systemPrimaryColor);
                    osLabel.setContentDescription(TipsApplication.getInstance().getResources().getString(R.string.scene_tab_string));
                }

                if (osIcon != null)
                {
                    osIcon.cancelAnimation();
                    osIcon.setProgress(0.0f);
                    TipsUtils.getInstance(this).getIconStyle();
                }

                Animation tabFadeOutAnimation = new AlphaAnimation(1, 0);
                tabFadeOutAnimation.setInterpolator(tabSwitchInterpolator);
                if (osLabel != null)
                {
                    osLabel.startAnimation(tabFadeOutAnimation);
                }

                if (showAnim)
                {
                    ViewUtils.setVisibilitySafe(osIndicator, View.VISIBLE);
                    if (osIndicator != null)
                    {
                        osIndicator.startAnimation(tabFadeOutAnimation);
                    }
                }
                tabFadeOutAnimation.setFillAfter(true);
                tabFadeOutAnimation.setDuration(200);

                Animation tabFadeInAnimation = new AlphaAnimation(0, 1);
                tabFadeInAnimation.setInterpolator(labelFadeInInterpolator);
                if (osSubLabel != null)
                {
                    osSubLabel.startAnimation(tabFadeInAnimation);
                }
                tabFadeInAnimation.setFillAfter(true);
                tabFadeInAnimation.setDuration(300);
            }
            catch (Exception e)
            {
                LogUtils2.logException(TAG, e);
            }
            // The empty image is hidden on the tricks tab after the animations, even if setting
            // them up threw.
            ViewUtils.setVisibilitySafe(emptyImage, View.GONE);
        }
        else if (position == 1)
        {
            try
            {
                if (osLabel != null)
                {
                    osLabel.setTextColor(systemPrimaryColor);
                    osLabel.setContentDescription(TipsApplication.getInstance().getResources().getString(R.string.default_tab));
                    if (AccessibilityUtils.getInstance().isAccessibilityEnabled())
                    {
                        osSubLabel.setText("");
                    }
                }
                if (osIcon != null)
                {
                    osIcon.setChecked(true);
                    osIcon.setAlpha(1);
                }
                ViewUtils.setVisibilitySafe(osIndicator, View.GONE);
                ViewUtils.setVisibilitySafe(tricksIndicator, View.GONE);

                Animation fadeInAnimation = new AlphaAnimation(0, 1);
                fadeInAnimation.setInterpolator(fadeInInterpolator);
                if (osLabel != null)
                {
                    osLabel.startAnimation(fadeInAnimation);
                }
                fadeInAnimation.setFillAfter(true);
                fadeInAnimation.setDuration(500);

                Animation fadeOutAnimation = new AlphaAnimation(1, 0);
                fadeOutAnimation.setInterpolator(fadeOutInterpolator);
                if (osSubLabel != null)
                {
                    osSubLabel.startAnimation(fadeOutAnimation);
                }
                fadeOutAnimation.setFillAfter(true);
                fadeOutAnimation.setDuration(100);

                if (tricksSubLabel != null)
                {
                    tricksSubLabel.setTextColor(ContextCompat.getColor(this, R.color.sub_nav_color));
                    tricksSubLabel.setText(TipsApplication.getInstance().getResources().getString(R.string.common_sense_tab));
                }

                if (tricksLabel != null)
                {
                    tricksLabel.setTextColor(systemPrimaryColor);
                    tricksLabel.setContentDescription(TipsApplication.getInstance().getResources().getString(R.string.top_tips_information));
                }

                if (tricksIcon != null)
                {
                    tricksIcon.cancelAnimation();
                    tricksIcon.setProgress(0.0f);
                    TipsUtils.getInstance(this).getIconStyle();
                }
                Animation tabFadeOutAnimation = new AlphaAnimation(1, 0);
                tabFadeOutAnimation.setInterpolator(tabSwitchInterpolator);
                if (tricksLabel != null)
                {
                    tricksLabel.startAnimation(tabFadeOutAnimation);
                }
                if (showAnim)
                {
                    ViewUtils.setVisibilitySafe(tricksIndicator, View.VISIBLE);
                    if (tricksIndicator != null)
                    {
                        tricksIndicator.startAnimation(tabFadeOutAnimation);
                    }
                }
                tabFadeOutAnimation.setFillAfter(true);
                tabFadeOutAnimation.setDuration(200);

                Animation tabFadeInAnimation = new AlphaAnimation(0, 1);
                tabFadeInAnimation.setInterpolator(labelFadeInInterpolator);
                if (tricksSubLabel != null)
                {
                    tricksSubLabel.startAnimation(tabFadeInAnimation);
                }
                tabFadeInAnimation.setFillAfter(true);
                tabFadeInAnimation.setDuration(300);
            }
            catch (Exception e)
            {
            }
            // Below ROM 13 the empty image shows behind the OS tab; ROM 13 and above never shows
            // it.
            if (!ViewUtils.isRom13OrAbove())
            {
                ViewUtils.setVisibilitySafe(emptyImage, View.VISIBLE);
            }
        }
        tabLayout.updateSelectedTab(position);
    }

    /**
     * Moves the tab bar down by its own height, so it starts below its resting place. With
     * autoRotate this is 58dp, or 174 px on a screen at density 3.
     */
    private void setTabTranslation()
    {
        int tabHeight = TipsApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.tab_height);
        if (autoRotate)
        {
            tabHeight = ViewUtils.dpToPxByContext(this, 58);
        }
        tabLayout.setTranslationY(tabHeight);
    }

    /**
     * Does nothing on ROM 13 and above or without the view. With autoRotate, a full-screen
     * landscape window gets the large horizontal image, other known states get the small one, and
     * an unknown state gets the default. In tablet mode, full-screen windows get the pad image and
     * all others the center-cropped default. Every other case gets the center-cropped default.
     */
    private void updateEmptyImage()
    {
        if (emptyImage == null || ViewUtils.isRom13OrAbove())
        {
            return;
        }
        if (autoRotate)
        {
            emptyImage.setScaleType(ImageView.ScaleType.FIT_START);
            if (getWindowState() != null)
            {
                if (getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN)
                {
                    emptyImage.setImageResource(R.drawable.tips_empty_hor_image);
                }
                else
                {
                    emptyImage.setImageResource(R.drawable.tips_empty_hor_image_small);
                }
            }
            else
            {
                emptyImage.setImageResource(R.drawable.tips_empty_image);
            }
        }
        else if (tabletMode)
        {
            emptyImage.setScaleType(ImageView.ScaleType.FIT_START);
            if (getWindowState() != null)
            {
                if (getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN || getWindowState() == MultiWindowHelper.ActivityWindowState.PORTRAIT_FULL_SCREEN)
                {
                    emptyImage.setImageResource(R.drawable.empty_pad_image);
                }
                else
                {
                    emptyImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    emptyImage.setImageResource(R.drawable.tips_empty_image);
                }
            }
            else
            {
                emptyImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                emptyImage.setImageResource(R.drawable.tips_empty_image);
            }
        }
        else
        {
            emptyImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            emptyImage.setImageResource(R.drawable.tips_empty_image);
        }
    }

    /**
     * Reads a subset of the extras again. The launch-source flags keep their first values, and
     * getIntent() still returns the first intent because setIntent is not called here. A card id
     * opens the OS tab; otherwise the current tab is selected again to refresh its visuals. The
     * global-search entry is then checked again for the new key.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        LogUtils2.logVerbose(TAG, "onNewIntent");
        discoveryId = (int)IntentUtils.getIntentExtra(intent, "discoveryId", -1);
        referrerFrom = (String)IntentUtils.getIntentExtra(intent, "cfrom", "");
        notifiPackage = (String)IntentUtils.getIntentExtra(intent, "package", "");
        notifiId = (int)IntentUtils.getIntentExtra(intent, "notifi_id", -1);
        notifiTitle = (String)IntentUtils.getIntentExtra(intent, "notifi_title", "");
        contentTitle = (String)IntentUtils.getIntentExtra(intent, "content_title", "");
        notifiClassName = (String)IntentUtils.getIntentExtra(intent, "class_name", "");
        searchKey = (String)IntentUtils.getIntentExtra(intent, "searchKey", "");
        searchMore = (boolean)IntentUtils.getIntentExtra(intent, "searchMore", false);
        referrerFrom = (String)IntentUtils.getIntentExtra(intent, "cfrom", "");
        /* 智能通知跳转上报 */
        if (TextUtils.equals(referrerFrom, "smart_notifiction") && discoveryId > 0)
        {
            // Reports a smart-notification launch right away; no agreement check is made on this
            // path.
            ReportUtils.report("027|001|01|046", 1, 7, "notice_appname", notifiPackage, "id", String.valueOf(discoveryId), "type", String.valueOf(2), "notice_appid", String.valueOf(notifiId), "notice_title", notifiTitle, "page_name",
                    notifiClassName, "title", contentTitle);
        }
        if (discoveryId != -1)
        {
            showOsTabAt(discoveryId);
        }
        else
        {
            selectTabIndex(currentTab);
        }
        checkGlobalSearchEntry();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Coming back from the stopped state refreshes the tricks tab, but only with the agreement
        // given.
        if (SharedPrefUtils.getInstance().isPrivacyAgreed() && tricksFragment != null)
        {
            tricksFragment.refreshData();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Without a saved key, getInt returns 0 and the tricks tab is selected.
            currentTab = savedInstanceState.getInt("current_pos");
            selectTabIndex(currentTab);
        }
    }

    /**
     * Reapplies the icon frames for currentTab and shows the tab bar when the OS tab exists and
     * search is closed; otherwise tablets hide it. The resume is recorded, search is resumed if
     * open, and a change in the stored ROM version resets preferences and clears the request
     * cache.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        LogUtils2.logVerbose(TAG, "mIsOnSearchView = " + onSearchView);
        updateLottieProgress();
        SharedPrefUtils prefs = SharedPrefUtils.getInstance();
        if (prefs.isPrivacyAgreed())
        {
            if (pagerAdapter != null && pagerAdapter.getCount() > 1 && !onSearchView)
            {
                setBottomBarVisibility(View.VISIBLE);
            }
            else if (ViewUtils.isTablet())
            {
                setBottomBarVisibility(View.GONE);
            }
        }
        prefs.recordResume();
        updateOrientation();
        if (searchView == null && tricksFragment != null)
        {
            searchView = tricksFragment.getSearchView();
        }
        if (onSearchView && searchView != null)
        {
            searchView.resumeSearch();
        }
        if (!TextUtils.equals(prefs.getSavedRomVersion(), ViewUtils.getRomVersion()))
        {
            prefs.resetForRomUpdate();
            CustomRequestHelper.clearCache();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null)
        {
            outState.putInt("current_pos", currentTab);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        RecommendSubjectUtils.getInstance().restoreDisplayList();
    }

    private static final int FPS_60 = 60;

    /**
     * Only a positive stored inset counts as a navigation bar; 0, the value before the first
     * insets pass, counts as none.
     */
    private boolean isNavBarEmpty()
    {
        if (navBarBottomInset > 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Puts each tab's icon and label side by side with a 12dp start margin. The text size is a
     * fixed pixel size converted from 9dp, so the system font scale does not enlarge it.
     */
    private void applyCompactLayout()
    {
        if (tricksTab != null)
        {
            tricksTab.setOrientation(LinearLayout.HORIZONTAL);
        }
        if (tricksLabelContainer != null)
        {
            LinearLayout.LayoutParams tricksLayoutParam = (LinearLayout.LayoutParams)tricksLabelContainer.getLayoutParams();
            tricksLayoutParam.setMarginStart(ViewUtils.dpToPxByContext(this, 12));
            tricksLayoutParam.topMargin = 0;
            tricksLabelContainer.setLayoutParams(tricksLayoutParam);
        }
        if (osTab != null)
        {
            osTab.setOrientation(LinearLayout.HORIZONTAL);
        }
        if (osLabelContainer != null)
        {
            LinearLayout.LayoutParams osLayoutParam = (LinearLayout.LayoutParams)osLabelContainer.getLayoutParams();
            osLayoutParam.setMarginStart(ViewUtils.dpToPxByContext(this, 12));
            osLayoutParam.topMargin = 0;
            osLabelContainer.setLayoutParams(osLayoutParam);
        }
        if (tricksLabel != null)
        {
            tricksLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(9));
        }
        if (osLabel != null)
        {
            osLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(9));
        }
        if (tricksSubLabel != null)
        {
            tricksSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(9));
        }
        if (osSubLabel != null)
        {
            osSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(9));
        }
    }

    /**
     * Stacks each tab's icon over its label with a 3dp top margin and the tab_height bar height.
     * Text is 11sp (setTextSize with no unit), capped at font level 4. In picture mode, the
     * current tab is selected again after the next layout so its visuals match the new layout.
     */
    private void applyWideLayout()
    {
        if (tabLayout != null)
        {
            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.tab_height);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tabLayout.setLayoutParams(layoutParams);
        }
        if (tricksTab != null)
        {
            tricksTab.setOrientation(LinearLayout.VERTICAL);
        }
        if (tricksLabelContainer != null)
        {
            LinearLayout.LayoutParams tricksLayoutParam = (LinearLayout.LayoutParams)tricksLabelContainer.getLayoutParams();
            tricksLayoutParam.setMarginStart(0);
            tricksLayoutParam.topMargin = ViewUtils.dpToPxByContext(this, 3);
            tricksLabelContainer.setLayoutParams(tricksLayoutParam);
        }
        if (osTab != null)
        {
            osTab.setOrientation(LinearLayout.VERTICAL);
        }
        if (osLabelContainer != null)
        {
            LinearLayout.LayoutParams osLayoutParam = (LinearLayout.LayoutParams)osLabelContainer.getLayoutParams();
            osLayoutParam.setMarginStart(0);
            osLayoutParam.topMargin = ViewUtils.dpToPxByContext(this, 3);
            osLabelContainer.setLayoutParams(osLayoutParam);
        }
        if (tricksLabel != null)
        {
            tricksLabel.setTextSize(11);
            FontSizeUtils.limitTextViewFontSize(this, tricksLabel, 4);
        }
        if (osLabel != null)
        {
            osLabel.setTextSize(11);
            FontSizeUtils.limitTextViewFontSize(this, osLabel, 4);
        }
        if (tricksSubLabel != null)
        {
            tricksSubLabel.setTextSize(11);
            FontSizeUtils.limitTextViewFontSize(this, tricksSubLabel, 4);
        }
        if (osSubLabel != null)
        {
            osSubLabel.setTextSize(11);
            FontSizeUtils.limitTextViewFontSize(this, osSubLabel, 4);
        }
        if (windowState != null && windowState == MultiWindowHelper.ActivityWindowState.PICTURE_MODE)
        {
            if (tabLayout != null)
            {
                tabLayout.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        selectTabIndex(currentTab);
                    }
                });
            }
        }
    }

    /**
     * Finds and styles every view, then fills tabs and fragments before the first tab is chosen.
     * The initial tab follows this order: local mode shows the default tab; a discovery or system
     * launch with the agreement opens the OS tab; Hiboard or freeze sources open tab 0 even
     * without the agreement; otherwise the saved tab is used once agreed. With no match,
     * currentTab stays 0 with no visuals applied.
     */
    private void initViews()
    {
        // Resizes content for the keyboard and keeps the keyboard hidden when the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        navBarView = findViewById(R.id.system_view);
        ReflectionUtils.setNightMode(navBarView, 0);
        emptyImage = findViewById(R.id.empty_image);
        viewPager = findViewById(R.id.main_viewpager);
        View contentMain = findViewById(R.id.content_main);
        // On API 30 and above, a landscape screen gets side margins equal to the left and right
        // navigation insets. Outside search, the bottom inset sizes the spacer and pads both
        // fragments. The insets are returned without consuming them, so children still receive
        // them.
        contentMain.setOnApplyWindowInsetsListener((v, insets) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            {
                Insets navInsets = insets.getInsets(WindowInsets.Type.navigationBars());
                LogUtils2.logInfo(TAG, "navBaInsets.left = " + navInsets.left + ", navBaInsets.right = " + navInsets.right + ", navBaInsets.bottom = " + navInsets.bottom);
                if (ViewUtils.getScreenOrientation(MainActivity.this) == Configuration.ORIENTATION_LANDSCAPE)
                {
                    VViewUtils.setMarginStartEnd(contentMain, navInsets.left, navInsets.right);
                }
                if (!onSearchView)
                {
                    navBarBottomInset = navInsets.bottom;
                    ViewUtils.setVisibilitySafe(bottomNavBar, isNavBarEmpty() ? View.GONE : View.VISIBLE);
                    if (bottomNavBar != null)
                    {
                        ViewGroup.LayoutParams params = bottomNavBar.getLayoutParams();
                        params.height = navInsets.bottom;
                        bottomNavBar.setLayoutParams(params);
                    }
                    if (tricksFragment != null)
                    {
                        tricksFragment.setRecyclerPadding(navInsets.bottom);
                    }
                    if (osFragment != null)
                    {
                        osFragment.setNavBarHeight(this, navInsets.bottom);
                    }
                }
            }
            return insets;
        });
        blurLayout = findViewById(R.id.blur_layout);
        VBlurUtils.setMaterialFPS(blurLayout, FPS_60);
        bottomNavBar = findViewById(R.id.bottom_nav_bar);
        tabLayout = findViewById(R.id.tabs);
        tricksTab = findViewById(R.id.tips_pao_tab);
        tricksIcon = findViewById(R.id.home_lottie_icon);
        tricksIcon.setAnimation(R.raw.home_transform_hot_animation);
        ReflectionUtils.setNightMode(tricksIcon, 0);
        tricksLabelContainer = findViewById(R.id.hot_label_container);
        tricksLabel = findViewById(R.id.tips_pao_label);
        ViewUtils.setTextFontStyle(tricksLabel, 70);
        FontSizeUtils.limitTextViewFontSize(this, tricksLabel, 4);
        tricksSubLabel = findViewById(R.id.tips_pao_sub_label);
        ViewUtils.setTextFontStyle(tricksSubLabel, 70);
        FontSizeUtils.limitTextViewFontSize(this, tricksSubLabel, 4);
        osTab = findViewById(R.id.tips_os_tab);
        osIcon = findViewById(R.id.os_lottie_icon);
        osIcon.setAnimation(R.raw.os_transform_hot_animation);
        ReflectionUtils.setNightMode(osIcon, 0);
        osLabelContainer = findViewById(R.id.scene_label_container);
        osLabel = findViewById(R.id.tips_os_label);
        ViewUtils.setTextFontStyle(osLabel, 70);
        FontSizeUtils.limitTextViewFontSize(this, osLabel, 4);
        osSubLabel = findViewById(R.id.tips_os_sub_label);
        ViewUtils.setTextFontStyle(osSubLabel, 70);
        FontSizeUtils.limitTextViewFontSize(this, osSubLabel, 4);
        tricksIndicator = findViewById(R.id.hot_indicator);
        osIndicator = findViewById(R.id.scene_indicator);
        ReflectionUtils.setNightMode(tricksSubLabel, 0);
        ReflectionUtils.setNightMode(osSubLabel, 0);
        try
        {
            tricksIcon.setAnimation(R.raw.home_transform_hot_animation);
            osIcon.setAnimation(R.raw.os_transform_hot_animation);
        }
        catch (Exception e)
        {
        }

        if (autoRotate && !isSpecialWindowState())
        {
            applyCompactLayout();
        }
        // At this point navBarBottomInset is still 0 unless insets arrived earlier, so the spacer
        // normally starts hidden with zero height.
        ViewUtils.setVisibilitySafe(bottomNavBar, isNavBarEmpty() ? View.GONE : View.VISIBLE);
        if (bottomNavBar != null)
        {
            ViewGroup.LayoutParams params = bottomNavBar.getLayoutParams();
            params.height = navBarBottomInset;
            bottomNavBar.setLayoutParams(params);
        }
        int tabHeight = TipsApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.tab_height);
        if (autoRotate)
        {
            tabHeight = ViewUtils.dpToPxByContext(this, 58);
        }
        if (tabLayout != null)
        {
            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.height = tabHeight;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tabLayout.setLayoutParams(layoutParams);
        }
        setupTabs();
        setupFragments();
        updateEmptyImage();
        // Set not to scroll, so swiping cannot change tabs without going through selectTab.
        viewPager.setCanScroll(false);
        tricksTab.setOnClickListener(this);
        osTab.setOnClickListener(this);
        if (showLocal)
        {
            showDefaultTab();
        }
        else if (isFromDiscoveryOrSystem() && SharedPrefUtils.getInstance().isPrivacyAgreed())
        {
            selectTabIndex(1);
            if (discoveryId != -1)
            {
                showOsTabAt(discoveryId);
            }
        }
        else if (isFromHiboardOrFreeze())
        {
            selectTabIndex(0);
        }
        else if (SharedPrefUtils.getInstance().isPrivacyAgreed())
        {
            selectTabIndex(SharedPrefUtils.getInstance().getTabLastPos());
        }
        // Under accessibility, a page change (which can come from accessibility scrolling) is
        // routed through selectTabIndex so the tab state follows the pager.
        if (AccessibilityUtils.getInstance().isAccessibilityEnabled())
        {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageSelected(int i)
                {
                    selectTabIndex(i);
                }

                @Override
                public void onPageScrolled(int i, float v, int i1)
                {

                }

                @Override
                public void onPageScrollStateChanged(int i)
                {

                }
            });
        }
    }

    /**
     * The launcher badge job, once a network is present and not before its 10 s wait after launch.
     */
    private void scheduleRedBadgeJob()
    {
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Scheduling a job with an id that is already pending replaces that job in JobScheduler,
        // so repeated calls keep a single pending badge job.
        JobInfo.Builder builder = new JobInfo.Builder(1001, new ComponentName(this, RedBadgeService.class));
        builder.setMinimumLatency(10 * 1000);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        scheduler.schedule(builder.build());
    }

    /**
     * Runs the upgrade check at most once every 86,400,000 ms (24 h), and only with the agreement
     * and a network. Example: last check at 10:00, now 09:00 the next day is 23 h later, so it is
     * skipped. A stored time of 0 always passes. The timestamp is stored only after checkUpgrade
     * returns without throwing.
     */
    private void autoUpgradeCheck()
    {
        SharedPrefUtils prefs = SharedPrefUtils.getInstance();
        long now = System.currentTimeMillis();
        long lastCheckTime = prefs.getLastUpgradeTimestamp();
        boolean checkTimesFlag = now - lastCheckTime >= 86400000L;
        boolean canCheckFlag = prefs.isPrivacyAgreed();
        boolean networkFlag = NetUtils.getInstance().isNetworkConnected();
        if (checkTimesFlag && canCheckFlag && networkFlag)
        {
            try
            {
                upgradeManager = SelfUpgradeManager.getInstance();
                upgradeManager.checkUpgrade(getApplicationContext(), 3);
                prefs.setLastUpgradeTimestamp(now);
                LogUtils2.logVerboseAlt(TAG, "autoUpgrade");
            }
            catch (Exception e)
            {
                LogUtils2.logException(TAG, e);
            }
        }
    }

    /**
     * localeReceiver must already exist when this runs; registerReceivers creates it just before
     * this call.
     */
    private void registerLocaleReceiver()
    {
        IntentFilter localeFilter = new IntentFilter();
        localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        localeFilter.addAction("android.intent.action.FONT_CONFIG_CHANGED");
        localeFilter.addAction("com.android.settings.font_size_changed");
        localeFilter.addAction("intent.action.theme.changed");
        registerReceiver(localeReceiver, localeFilter);
    }

    /**
     * The freeze-notification extra is re-read from the current intent here, not from the
     * isFromBriviRo field.
     */
    private boolean isFromHiboardOrFreeze()
    {
        // A launcher-package referrer alone is enough here, without the LAUNCHER category that
        // isFromLaucher needs.
        return isFromTipsFun || isFromHiboard || TextUtils.equals(referrerPackage, "com.vivo.hiboard") || TextUtils.equals(referrerPackage, "com.vivo.space") || (boolean)IntentUtils.getIntentExtra(getIntent(), "fromBriviRo", false) || TextUtils.equals(referrerPackage, "com.evmerel.launcher2");
    }

    /**
     * The "file" data scheme matches media broadcasts, which carry the mount point as a file URI;
     * without it the filter would not match them.
     */
    private void registerMediaReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        filter.addDataScheme("file");
        registerReceiver(localeReceiver, filter);
    }

    /**
     * Every tab change goes through here. Position 1 becomes 0 when the adapter has one page or
     * fewer, and the result is stored before any visuals change. The animation is posted to the
     * tab bar, the pager jumps without smooth scrolling, and accessibility states are set.
     * Indicator listeners are attached on the thread pool. Icon tints are applied at once for an
     * animated switch and on the pool otherwise, and the blur alpha is looked up by tab.
     */
    private void selectTab(int position, boolean showAnim)
    {
        if (position == 1 && pagerAdapter != null && pagerAdapter.getCount() <= 1)
        {
            // With only the tricks page present, a request for tab 1 becomes 0, and 0 is what gets
            // persisted.
            position = 0;
        }
        currentTab = position;
        SharedPrefUtils.getInstance().setTabLastPos(currentTab);
        final int systemPrimaryColor = ViewUtils.getSystemThemeColor(this);
        final int tabPosition = position;
        if (tabLayout != null)
        {
            tabLayout.post(() ->
                    updateTabs(tabPosition, systemPrimaryColor, showAnim));
        }
        if (viewPager != null)
        {
            viewPager.setCurrentItem(currentTab, false);
        }
        if (currentTab == 0)
        {
            AccessibilityUtils.getInstance().setTabSelected(tricksTab, "", true);
            AccessibilityUtils.getInstance().setTabUnselected(osTab, "");
        }
        else
        {
            AccessibilityUtils.getInstance().setTabUnselected(tricksTab, "");
            AccessibilityUtils.getInstance().setTabSelected(osTab, "", true);
        }
        ThreadPoolUtil.execute(() -> setupIconVisibilityListeners(systemPrimaryColor));
        if (showAnim)
        {
            applyThemeColors();
        }
        else
        {
            ThreadPoolUtil.execute(() -> applyThemeColors());
        }
        if (blurLayout != null && tabBlurAlphas != null)
        {
            // currentTab is autoboxed to an Integer key; a tab with no stored value gives alpha 0.
            Float blur = (Float)tabBlurAlphas.get(currentTab);
            float alpha = blur != null ? blur : 0F;
            VBlurUtils.setMaterialAlpha(blurLayout, alpha);
        }
    }

    /**
     * Must run after initViews has found the label and icon views, since those references are
     * copied into the arrays. With autoRotate, the bar is then moved below its resting place.
     */
    private void setupTabs()
    {
        tabTitles = new String[2];
        tabTitles[0] = getString(R.string.common_sense_tab);
        tabTitles[1] = getString(R.string.default_tab);
        tabIconIds = new int[2][2];
        tabIconIds[0][0] = R.drawable.hot_ripples_circle_shape;
        tabIconIds[0][1] = R.drawable.hot_ripples_shape;
        tabIconIds[1][0] = R.drawable.scene_ripples_circle_shape;
        tabIconIds[1][1] = R.drawable.scene_ripples_shape;
        tabLabels[0] = tricksLabel;
        tabLabels[1] = osLabel;
        tabIcons[0] = tricksIcon;
        tabIcons[1] = osIcon;
        if (tabLayout != null)
        {
            tabLayout.initTabs(tabTitles, tabIconIds, tabLabels, tabIcons);
        }
        if (autoRotate)
        {
            setTabTranslation();
        }
    }

    /**
     * After recreation the FragmentManager already holds the restored fragments. The first two are
     * reused by type, in either order, so the pager does not get a second copy. A missing type is
     * created fresh, and the adapter always lists tricks first and OS second.
     */
    private void setupFragments()
    {
        if (getSupportFragmentManager() != null)
        {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 1)
            {
                Fragment fragment1 = (Fragment)fragments.get(0);
                Fragment fragment2 = (Fragment)fragments.get(1);
                if (fragment1 instanceof TricksFragment)
                {
                    tricksFragment = (TricksFragment)fragment1;
                }
                else if (fragment1 instanceof OSFragment)
                {
                    osFragment = (OSFragment)fragment1;
                }
                if (fragment2 instanceof OSFragment)
                {
                    osFragment = (OSFragment)fragment2;
                }
                else if (fragment2 instanceof TricksFragment)
                {
                    tricksFragment = (TricksFragment)fragment2;
                }
            }
        }
        if (tricksFragment == null)
        {
            tricksFragment = new TricksFragment();
        }
        if (osFragment == null)
        {
            osFragment = new OSFragment();
        }
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(tricksFragment);
        fragmentList.add(osFragment);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        if (viewPager != null)
        {
            viewPager.setAdapter(pagerAdapter);
            if (tabLayout != null)
            {
                tabLayout.setupWithViewpager(viewPager);
            }
        }
    }

    /**
     * The receiver finishes the activity on a locale, font, font-size or theme change, and on
     * media eject, unmount or share. A null intent is ignored.
     */
    private void registerReceivers()
    {
        localeReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (intent == null)
                {
                    return;
                }
                String action = intent.getAction();
                if (Intent.ACTION_LOCALE_CHANGED.equals(action) || "android.intent.action.FONT_CONFIG_CHANGED".equals(action) || "com.android.settings.font_size_changed".equals(action) || "intent.action.theme.changed".equals(action))
                {
                    finish();
                }
                if (Intent.ACTION_MEDIA_EJECT.equals(action) || Intent.ACTION_MEDIA_UNMOUNTED.equals(action) || Intent.ACTION_MEDIA_SHARED.equals(action))
                {
                    finish();
                }
            }
        };
        registerLocaleReceiver();
        registerMediaReceiver();
    }

    private void setupIconVisibilityListeners(int systemPrimaryColor)
    {
        setTabVisibilityListeners(systemPrimaryColor);
    }

    /**
     * Each call replaces the listeners, so the colour captured at the latest tab change wins. Any
     * later visibility change re-tints that indicator's circle background.
     */
    private void setTabVisibilityListeners(int systemPrimaryColor)
    {
        if (tricksIndicator != null)
        {
            tricksIndicator.setOnVisibilityChangedListener((changedView, visibility) ->
                    applyTricksIconTint(systemPrimaryColor, changedView, visibility)
            );
        }
        if (osIndicator != null)
        {
            osIndicator.setOnVisibilityChangedListener((changedView, visibility) ->
                    applyOsIconTint(systemPrimaryColor, changedView, visibility)
            );
        }
    }

    /**
     * Only the fragment of the tab on screen is told about the change.
     */
    private void onFilletChanged(int level)
    {
        if (tricksFragment != null && currentTab == 0)
        {
            tricksFragment.onFilletChanged();
        }
        if (osFragment != null && currentTab == 1)
        {
            osFragment.onFilletChanged();
        }
    }

    /**
     * Tints Lottie layers through value callbacks keyed by layer path. The selected icon's
     * "yellow" layers take the theme colour, and the key paths differ between the two icons. When
     * the icon style is 1, the "gray" layers of both icons take tips_gray. Nothing happens if
     * either icon is missing.
     */
    private void applyThemeColors()
    {
        int tipsThemeLightColor = ViewUtils.getSystemThemeColorDebug(this);
        if (tricksIcon == null || osIcon == null)
        {
            return;
        }
        if (currentTab == 0)
        {
            SimpleColorFilter tipsThemeLightFilter = new SimpleColorFilter(tipsThemeLightColor);
            LottieValueCallback<ColorFilter> tipsThemeLightCallback = new LottieValueCallback<>(tipsThemeLightFilter);
            tricksIcon.addValueCallback(new KeyPath("yellow", "group", "fill"), LottieProperty.COLOR_FILTER, tipsThemeLightCallback);
            tricksIcon.addValueCallback(new KeyPath("yellow", "group_1", "fill"), LottieProperty.COLOR_FILTER, tipsThemeLightCallback);
        }
        else
        {
            SimpleColorFilter tipsThemeLightFilter = new SimpleColorFilter(tipsThemeLightColor);
            LottieValueCallback<ColorFilter> tipsThemeLightCallback = new LottieValueCallback<>(tipsThemeLightFilter);
            osIcon.addValueCallback(new KeyPath("yellow", "group", "fill"), LottieProperty.COLOR_FILTER, tipsThemeLightCallback);
            osIcon.addValueCallback(new KeyPath("yellow_1", "group", "fill"), LottieProperty.COLOR_FILTER, tipsThemeLightCallback);
        }
        int grayColor = ContextCompat.getColor(this, R.color.tips_gray);
        if (TipsUtils.getInstance(this).getIconStyle() == 1)
        {
            SimpleColorFilter grayFilter = new SimpleColorFilter(grayColor);
            LottieValueCallback<ColorFilter> grayCallback = new LottieValueCallback<>(grayFilter);
            tricksIcon.addValueCallback(new KeyPath("gray", "group", "fill"), LottieProperty.COLOR_FILTER, grayCallback);
            tricksIcon.addValueCallback(new KeyPath("gray", "group_1", "fill"), LottieProperty.COLOR_FILTER, grayCallback);
            SimpleColorFilter osGrayFilter = new SimpleColorFilter(grayColor);
            LottieValueCallback<ColorFilter> osGrayCallback = new LottieValueCallback<>(osGrayFilter);
            osIcon.addValueCallback(new KeyPath("gray", "group", "fill"), LottieProperty.COLOR_FILTER, osGrayCallback);
            osIcon.addValueCallback(new KeyPath("gray_1", "group", "fill"), LottieProperty.COLOR_FILTER, osGrayCallback);
        }
    }

    /**
     * Shows the selected icon at its last frame (progress 1) and the other at its first (progress
     * 0), matching the end state of the updateTabs animation.
     */
    private void updateLottieProgress()
    {
        if (currentTab == 0)
        {
            if (tricksIcon != null)
            {
                tricksIcon.setProgress(1);
            }
            if (osIcon != null)
            {
                osIcon.setProgress(0);
                TipsUtils.getInstance(this).getIconStyle();
            }
        }
        else
        {
            if (tricksIcon != null)
            {
                tricksIcon.setProgress(0);
                TipsUtils.getInstance(this).getIconStyle();
            }
            if (osIcon != null)
            {
                osIcon.setProgress(1);
            }
        }
    }

    /**
     * Used for local-only launches: tab 0 without animation, a visible bar, skeleton state 4 and
     * the tricks fragment's local data.
     */
    private void showDefaultTab()
    {
        selectTabIndex(0);
        setBottomBarVisibility(View.VISIBLE);
        refreshCurrentFragment(4, false);
        if (tricksFragment != null)
        {
            tricksFragment.showLocalData();
        }
    }

    /**
     * A new vector drawable is built and tinted on every call, so the tint always matches the
     * colour captured when the listener was attached.
     */
    private void applyTricksIconTint(int systemPrimaryColor, View changedView, int visibility)
    {
        VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.hot_ripples_circle_shape, null);
        if (drawable != null)
        {
            drawable.setTint(systemPrimaryColor);
            tricksIndicator.setBackground(drawable);
        }
    }

    /**
     * Same as applyTricksIconTint, but for the OS indicator's circle shape.
     */
    private void applyOsIconTint(int systemPrimaryColor, View changedView, int visibility)
    {
        VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.scene_ripples_circle_shape, null);
        if (drawable != null)
        {
            drawable.setTint(systemPrimaryColor);
            osIndicator.setBackground(drawable);
        }
    }
}
