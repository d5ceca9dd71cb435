/*
 * Wraps a looping Banners pager and its page indicator at a fixed height of 142.5 dp. A new banner
 * list is applied only when isDataChanged finds a difference or the caller forces it. The adapter
 * is created once and refreshed in place after that, and each refresh reapplies the loop settings
 * and calls pause. Page selection moves the indicator and reports an exposure at most once per
 * banner id. Clicks go to the registered listener, and an accessibility listener switches
 * auto-looping through resume and pause.
 */
package com.vivo.Tips.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torviria.widget.pageindicator.VPageIndicator;
import com.vivo.Tips.R;
import com.vivo.Tips.data.entry.BannerInfo;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.rxui.view.banner.Banners;

import androidx.core.view.ViewCompat;
import androidx.core.view.AccessibilityDelegateCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import banner.BannerListener;

public class TipsBannerView extends RelativeLayout {
    private final boolean isFold;
    private final boolean isPad;
    private final int bannerHeight;

    public interface OnBannerClickListener {
        void onBannerClick(int pos);
    }

    /**
     * Raw list; each read casts its items to BannerInfo.
     */
    private List data = null;
    private BannerPagerAdapter adapter;

    private Banners banners = null;
    private VPageIndicator pageIndicator = null;

    /**
     * Last position selected in the pager; setIndex can also set it.
     */
    private int index = 0;
    /**
     * Item count of the last non-empty list applied; hasBanners reads it.
     */
    private int count = 0;
    private ViewGroup.LayoutParams layoutParams = null;
    private Context context;
    private OnBannerClickListener clickListener = null;
    /**
     * Ids already reported as shown, mapped to their titles; nothing in this class removes
     * entries, so each id is reported at most once per view.
     */
    private final Map exposedIds = new HashMap<>();

    public TipsBannerView(Context context) {
        this(context, null);
    }

    public TipsBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        isPad = ViewUtils.isTablet();
        isFold = ViewUtils.isFoldableDevice();
        bannerHeight = ViewUtils.dpToPxByContext(context, 142.5f);

        initLayoutParams();
        initView();
    }

    public boolean hasBanners() {
        return count > 0;
    }

    public int getIndex() {
        return index;
    }

    public Banners getPagedView() {
        return banners;
    }

    /**
     * Unregisters the accessibility listener that initView registered.
     */
    public void release() {
        if (banners != null) {
            banners.removeStateListener(null);
        }
        AccessibilityUtils.getInstance().unregisterListener();
    }

    public void reportBannerShow(int pos) {
        // Reporting is skipped for empty data, for negative positions, and when the saved tab
        // position is not 0.
        if (data == null || data.size() <= 0 || pos < 0 || SharedPrefUtils.getInstance().getTabLastPos() != 0) {
            return;
        }
        int realSize = data.size();
        // Pager positions are reduced modulo the list size; for example, position 7 with 3 banners
        // reports item 2.
        int realPos = pos % realSize;
        BannerInfo bannerInfo = (BannerInfo) data.get(realPos);
        String bannerType = "1";
        // Type 3 is reported as banner type 2 and every other type as 1, while show_type carries
        // the raw type.
        if (3 == bannerInfo.getType()) {
            bannerType = "2";
        }
        // The dedup key is getId, not getBannerId.
        if (exposedIds.containsKey(bannerInfo.getId())) {
            return;
        }
        exposedIds.put(bannerInfo.getId(), bannerInfo.getTitle());
        ReportUtils.report("001|001|02|046", 1, 5, "banner_id", String.valueOf(bannerInfo.getBannerId()),
                "banner_title", bannerInfo.getTitle(), "pos", String.valueOf(realPos), "banner_type",
                String.valueOf(bannerType), "show_type", String.valueOf(bannerInfo.getType()));
    }


    /**
     * force2 applies the list even when isDataChanged finds it equal, which also makes
     * updateBanners reapply the loop settings.
     */
    public void setData2(List data, boolean force2) {
        if (isDataChanged(this.data, data) || force2) {
            this.data = data;
            refreshData(force2);
        }
    }

    private void refreshData(boolean force2) {
        if (data != null) {
            // The indicator is hidden for fewer than two items.
            if (data.size() < 2) {
                ViewUtils.setVisibilitySafe(pageIndicator, GONE);
            } else {
                ViewUtils.setVisibilitySafe(pageIndicator, VISIBLE);
                pageIndicator.setCount(data.size());
            }
            updateBanners(data.size(), force2);
        }
    }

    private void updateBanners(int realSize, boolean force2) {
        // An empty list leaves count, the adapter and the loop settings as they were.
        if (data.size() <= 0) {
            return;
        }
        count = realSize;
        // The adapter is created for the first non-empty list and attached with looping; later
        // lists replace its data in place.
        if (adapter == null) {
            adapter = new BannerPagerAdapter(data, context);
            banners.setAdapterWithLoop(adapter, true);
        } else {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
        if (banners != null) {
            banners.setType(1);
            // Auto-looping is off while accessibility is on, and the loop delay is 5 seconds.
            banners.setAutoLoop(!AccessibilityUtils.getInstance().isAccessibilityEnabled(context));
            banners.setAutoLoopDelay(5 * 1000);
            banners.setPatternSwitch(new BannerPatternStrategy());
        }
        // Runs after every refresh and starts the auto-loop unless accessibility is on.
        pause();
    }

    private boolean loadedFromCache = false;

    public void setMhasLoadFromCache(boolean loadedFromCache) {
        this.loadedFromCache = loadedFromCache;
    }

    public void setData(List<BannerInfo> data) {
        setData2(data, false);
    }

    private void initLayoutParams() {
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
    }

    /**
     * An enabled state calls resume, which stops the auto-loop; a disabled state calls pause,
     * which starts it.
     */
    private void onEnabledChanged(boolean enabled) {
        LogUtils2.logVerbose("TipsBannerView", "enabled = " + enabled);
        if (enabled) {
            resume();
        } else {
            pause();
        }
    }

    /**
     * Compares the lists item by item on banner id, URL, id and type. Null on either side or a
     * size change counts as changed, and lists that differ only in other fields, such as title,
     * count as unchanged.
     */
    private boolean isDataChanged(List old, List newData) {
        if (old == null || newData == null) {
            return true;
        }
        if (old.size() != newData.size()) {
            return true;
        }
        for (int i = 0; i < old.size(); i++) {
            BannerInfo one = (BannerInfo) old.get(i);
            BannerInfo two = (BannerInfo) newData.get(i);
            if (one.getBannerId() != two.getBannerId()) {
                return true;
            }
            if (!TextUtils.equals(one.getBannerUrl(), two.getBannerUrl())) {
                return true;
            }
            if (one.getId() != two.getId()) {
                return true;
            }
            if (one.getType() != two.getType()) {
                return true;
            }
        }
        return false;
    }

    private void initView() {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.banner, null);
        banners = content.findViewById(R.id.banner);
        ViewCompat.setAccessibilityDelegate(banners.getViewPager2(), new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo(null);
            }
        });
        // A page change updates index, animates the indicator and reports the exposure; a click
        // passes the raw pager position to the click listener.
        banners.registerStateListener(new BannerListener() {
            @Override
            public void onPageSelected(int pos) {
                BannerListener.super.onPageSelected(pos);
                index = pos;
                if (pageIndicator != null) {
                    pageIndicator.setSelectionAnimated(pos, true);
                }
                reportBannerShow(index);
            }

            @Override
            public void onItemClick(int pos) {
                if (clickListener != null) {
                    clickListener.onBannerClick(pos);
                }
            }
        });

        pageIndicator = content.findViewById(R.id.banner_indicator);

        addView(content, layoutParams);
        // This registration is undone in release.
        AccessibilityUtils.getInstance().registerListener(enabled -> onEnabledChanged(enabled));
    }

    /**
     * Starts the pager's auto-loop unless accessibility is on.
     */
    public void pause() {
        if (banners != null && !AccessibilityUtils.getInstance().isAccessibilityEnabled(context)) {
            banners.startAutoLoop();
        }
    }

    /**
     * Stops the pager's auto-loop.
     */
    public void resume() {
        if (banners != null) {
            banners.stopAutoLoop();
        }

    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Holds a single listener; a later call replaces it.
     */
    public void setOnBannerClickListener(OnBannerClickListener listener) {
        clickListener = listener;
    }
}
