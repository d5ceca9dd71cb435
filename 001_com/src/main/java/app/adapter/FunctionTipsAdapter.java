/*
 * Feeds a RecyclerView with one function's help page: a cover header, the function's tips, its H5
 * template banners, title rows when banners exist, and a footer. setFunction swaps in the entry's
 * two lists. getItemCount and getItemViewType work out the rows from the two list sizes alone.
 * getTipAt, getBannerAt and toTipIndex reverse that layout to find list indices, so all of these
 * must change together. onCreateViewHolder keeps the parent's context in hostContext, which
 * binding and clicks reuse. Loading the header image also measures the brightness behind the
 * status bar and hands it to StatusBarListener.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.responsive.VGridRelativeLayout;
import com.torviria.widget.vclickdrawable.ClickDrawable;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BannerActivity;
import com.vivo.Tips.activity.BaseActivity;
import com.vivo.Tips.activity.BaseExportActivity;
import com.vivo.Tips.data.entry.FunctionEntry;
import com.vivo.Tips.data.entry.PelroTec;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.DarkModeUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.GradientDrawableUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.StatusBarUtils;
import com.vivo.Tips.utils.ReportUtils;
import androidx.cardview.widget.CardView;
import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.tips.bean.TipsEntry;

import app.imageloader.ImageLoaderHelper;
import app.imageloader.LoadListener;
import app.net.ResponseParser;
import app.tips.intent.TipsDetailIntents;

import androidx.core.view.ViewCompat;
import androidx.core.view.AccessibilityDelegateCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * View types used throughout: 0 header, 1 title, 2 tip card, 3 banner card, 4 footer; tips and
 * banners share one card layout and holder.
 */
public class FunctionTipsAdapter extends RecyclerView.Adapter {
    /**
     * Header row holder; bindHeader gives iconImage a rounded gradient background and loads the
     * function's head picture into coverImage.
     */
    private static class CoverViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverImage;
        private final ImageView iconImage;

        CoverViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.image_cover);
            iconImage = itemView.findViewById(R.id.image_title_arrow);
        }
    }

    /**
     * Shared by tip rows (type 2) and banner rows (type 3), because both inflate
     * function_tip_item. The setNightMode calls with 0 run once per holder at creation, so
     * rebinding never repeats them.
     */
    private static class TipCardViewHolder extends RecyclerView.ViewHolder {
        private VGridRelativeLayout cardLayout;
        private CardView cardView;
        private ImageView coverImage;
        private ImageView logoImage;
        private TextView titleText;
        private TextView contentText;
        private View divider;
        private ImageView actionImage;

        TipCardViewHolder(View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.card);
            cardView = itemView.findViewById(R.id.card_view);
            coverImage = itemView.findViewById(R.id.image_cover);
            logoImage = itemView.findViewById(R.id.image_logo);
            titleText = itemView.findViewById(R.id.text_title);
            contentText = itemView.findViewById(R.id.text_content);
            divider = itemView.findViewById(R.id.divider);
            actionImage = itemView.findViewById(R.id.image_action);
            ReflectionUtils.setNightMode(coverImage, 0);
            ReflectionUtils.setNightMode(divider, 0);
            ReflectionUtils.setNightMode(actionImage, 0);
        }
    }

    /**
     * The title string is not fixed by the layout; onBindViewHolder picks it per position.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text_category);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        private final TextView footerText;

        FooterViewHolder(View itemView) {
            super(itemView);
            footerText = itemView.findViewById(R.id.text_footer);
        }
    }

    /**
     * Called only on tablets. In a one-third landscape window the card shrinks: text 18/12, a 78dp
     * square cover card with 20dp top and 19dp bottom margins, the logo 20dp from the top and the
     * title 12dp. Otherwise it uses text 24/16, 19dp margins and a dimension-resource size. Both
     * branches set the same properties, so a recycled holder is fully reset when the window mode
     * changes.
     */
    private void adjustItemLayout(TipCardViewHolder holder) {
        final int oneThirdTitleTopMarginDp = 12;
        final Context context = holder.titleText.getContext();
        // The context is cast to BaseExportActivity to read its window state, so the card must
        // live inside such an activity.
        if ((ViewUtils.isTablet()) && ((BaseExportActivity) context).getWindowState()
                == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD) {
            holder.titleText.setTextSize(18);
            holder.contentText.setTextSize(12);
            float topMarginDp = 20;
            final float coverSizeDp = 78;
            final float bottomMargin = 19;
            // The instanceof check guards the cast to RelativeLayout.LayoutParams; under any other
            // parent the size and margins are left as inflated.
            if (holder.cardView.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) holder.cardView.getLayoutParams();
                titleLayoutParams.topMargin =  ViewUtils.dpToPxByContext(context, topMarginDp);
                titleLayoutParams.bottomMargin =  ViewUtils.dpToPxByContext(context, bottomMargin);
                titleLayoutParams.width =  ViewUtils.dpToPxByContext(context, coverSizeDp);
                titleLayoutParams.height = ViewUtils.dpToPxByContext(context, coverSizeDp);
                holder.cardView.setLayoutParams(titleLayoutParams);
            }

            if (holder.logoImage.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) holder.logoImage.getLayoutParams();
                titleLayoutParams.topMargin =  ViewUtils.dpToPxByContext(context, topMarginDp);
                holder.logoImage.setLayoutParams(titleLayoutParams);
            }

            if (holder.titleText.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) holder.titleText.getLayoutParams();
                titleLayoutParams.topMargin =  ViewUtils.dpToPxByContext(context, oneThirdTitleTopMarginDp);
                holder.titleText.setLayoutParams(titleLayoutParams);
            }
        } else {
            holder.titleText.setTextSize(24);
            holder.contentText.setTextSize(16);
            float marginDp = 19;
            float titleTopMarginDp = 11.5f;
            if (holder.cardView.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) holder.cardView.getLayoutParams();
                titleLayoutParams.topMargin =  ViewUtils.dpToPxByContext(context, marginDp);
                titleLayoutParams.bottomMargin =  ViewUtils.dpToPxByContext(context, marginDp);
                // Width and height read the same dimension, keeping the cover card square.
                titleLayoutParams.width = context.getResources().getDimensionPixelSize(
                        R.dimen.torviria_vcardview_max_height_derivative_rom14_0);
                titleLayoutParams.height = context.getResources().getDimensionPixelSize(
                        R.dimen.torviria_vcardview_max_height_derivative_rom14_0);
                holder.cardView.setLayoutParams(titleLayoutParams);
            }

            if (holder.logoImage.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) holder.logoImage.getLayoutParams();
                titleLayoutParams.topMargin =  ViewUtils.dpToPxByContext(context, marginDp);
                holder.logoImage.setLayoutParams(titleLayoutParams);
            }

            if (holder.titleText.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) holder.titleText.getLayoutParams();
                titleLayoutParams.topMargin =  ViewUtils.dpToPxByContext(context, titleTopMarginDp);
                holder.titleText.setLayoutParams(titleLayoutParams);
            }
        }
    }

    /**
     * Last average brightness measured over the status-bar strip of the header image; it starts at
     * 0 and is resent unchanged when a later load fails.
     */
    private int statusBarGrayValue;

    /**
     * Needs hostContext, which onCreateViewHolder sets before any bind. Steps: style the arrow,
     * set up the cover's accessibility, size the cover, then load the head picture.
     */
    private void bindHeader(CoverViewHolder holder) {
        if (holder.iconImage != null) {
            @ColorInt int defaultColor = ContextCompat.getColor(hostContext, R.color.common_shape_arrow_bg);
            Resources resources = hostContext.getResources();
            if (resources != null) {
                int cornerRadius = resources.getDimensionPixelSize(R.dimen.app_vivo_header_back_bkg_radius);
                Drawable drawable = GradientDrawableUtils.createGradientDrawable(defaultColor, cornerRadius, 80);
                holder.iconImage.setBackground(drawable);
            }
        }
        if (holder.coverImage != null) {
            ReflectionUtils.setNightMode(holder.coverImage, 0);

            // functionEntry stays null until setFunction receives a non-null entry; until then no
            // function-specific description is set here.
            if (functionEntry != null) {
                String functionName = functionEntry.getModuleName();
                holder.coverImage.setContentDescription(hostContext.getString(R.string.talk_back_image_cover, functionName));
            }
            AccessibilityUtils.getInstance().setAccessibilityDescription(holder.coverImage, hostContext.getString(R.string.talk_back_title), true);
            // Any exception from installing the delegate is only logged, so sizing and loading the
            // cover still go ahead.
            try {
                ViewCompat.setAccessibilityDelegate(holder.coverImage,
                        new AccessibilityDelegateCompat() {
                            @Override
                            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                                super.onInitializeAccessibilityNodeInfo(host, info);
                                info.setScreenReaderFocusable(true);
                                info.setHeading(true);
                            }
                        });
            } catch (Exception e) {
                LogUtils2.logError(AUTHOR_TAG, "e = " + e);
            }

            // hostContext must be a BaseExportActivity here, or this cast throws
            // ClassCastException.
            BaseExportActivity activity = (BaseExportActivity)hostContext;

            // Example: a 960px-wide window at density 2 gives 960 / 1280 = 0.75, so a fixed-aspect
            // cover becomes 0.75 × 612 = 459px high; outside these window modes the scale stays 1.
            float imageScale = 1;
            if(ViewUtils.isTabletSplitWindow(activity) || ViewUtils.isTabletOneThirdLandscape(activity)) {
                // 宽度按实时宽度与640dp的比例缩放
                imageScale = (float) activity.getResources().getDisplayMetrics().widthPixels / ViewUtils.dpToPxByContext(activity, 640f);
            }

            ViewGroup.LayoutParams coverLayoutParams = holder.coverImage.getLayoutParams();
            coverLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // fixedAspect comes from isTablet in setFunction. Tablets get the scaled 306dp height
            // and full-screen split windows a fixed 234dp; everything else wraps the image's own
            // height.
            if(fixedAspect) {
                coverLayoutParams.height = (int) (imageScale * ViewUtils.dpToPxByContext(activity, 306));
            } else if (ViewUtils.isFullScreenSplitWindow((BaseActivity) hostContext)) {
                coverLayoutParams.height = ViewUtils.dpToPx(234.0F);
            } else {
                coverLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            holder.coverImage.setLayoutParams(coverLayoutParams);

            // The head picture path is joined onto the base URL for "LoadData", not onto
            // imageBaseUrl as the card covers are.
            ImageLoaderHelper.createLoader(hostContext)
                    .switchLoader(1)
                    .load(ViewUtils.joinUrl(ResponseParser.getBaseUrl("LoadData"), headPicUrl))
                    .setListener(new LoadListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(float progress) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the listener gets false together with the previous gray
                            // value.
                            if (statusBarListener != null) {
                                statusBarListener.onStatusBarResult(false, statusBarGrayValue);
                            }
                        }

                        @Override
                        public void onSuccess(Object result) {
                            // Only a Bitmap can be measured; any other result type produces no
                            // callback at all.
                            if (result instanceof Bitmap) {
                                Bitmap bitmap = (Bitmap) result;
                                // Averages brightness over the top strip, full screen width by
                                // status-bar height; the value is stored so a later failed load
                                // can resend it.
                                statusBarGrayValue = DarkModeUtils.averageBrightness(bitmap, 0, 0, TipsApplication.screenWidth,
                                    StatusBarUtils.getStatusBarHeight(hostContext), TipsApplication.defaultDensity);

                                LogUtils2.logVerbose(AUTHOR_TAG, "statusBarGrayValue = " + statusBarGrayValue);
                                if (statusBarListener != null) {
                                    statusBarListener.onStatusBarResult(true, statusBarGrayValue);
                                }
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    }).setPlaceholderRes(R.drawable.image_default_large)
                    .setErrorRes(R.drawable.image_default_large)
                    .into(holder.coverImage);
        }
    }

    private FunctionEntry functionEntry;
    /**
     * Reassigned on every onCreateViewHolder call; binding, header loading and tip clicks all read
     * it.
     */
    private Context hostContext;

    /**
     * Banner items are cast to PelroTec and tip items to SingleTip. Both lists start empty so
     * counting works before setFunction, which replaces them with the entry's own lists.
     */
    private List h5Templates = new ArrayList();
    private List tips = new ArrayList();

    /**
     * Base for card cover URLs; an empty value passed to setFunction keeps the earlier one.
     */
    private String imageBaseUrl;

    private static final String AUTHOR_TAG = "AuthorAdapter";

    private String headPicUrl;

    /**
     * Set by setSdkInfo. sdkMode switches banner opening to the help-guide flow and adds a second
     * report to every card click; the other three values are carried in that report.
     */
    private boolean sdkMode;
    private String showPackage;

    private String controlId;
    private String sdkSource;


    /**
     * Example: 3 tips and 2 banners give 1 header + 3 tips + 2 banners + 1 banner title + 1 tip
     * title + 1 footer = 9 rows. 3 tips and no banners give 1 + 3 + 1 = 5, with no title rows.
     * With neither list only the header remains.
     */
    @Override
    public int getItemCount() {
        // header
        int count = 1;
        if (tips.size() > 0) {
            count += tips.size();
        }
        if (h5Templates.size() > 0) {
            count += h5Templates.size() + 1;
            if (tips.size() > 0) {
                count += 1;
            }
        }
        if (tips.size() > 0 || h5Templates.size() > 0) {
            // add footer.
            return count + 1;
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * With 3 tips and 2 banners: 0 is the header, 1 and 5 (tips + 2) are titles, 2–4 are tips and
     * 8 is the footer; 6–7 fall through to banner type 3. Without banners the tips start at 1 with
     * no title. Without tips the banner title sits at 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }

        if ((tips.size() > 0 && (h5Templates.size() > 0)
                && (position == 1 || position == tips.size() + 2))
                ||
                (tips.size() <= 0 && (h5Templates.size() > 0) && position == 1)
        ) {
            return 1;
        }

        if ((h5Templates.size() > 0 && (position > 1 && position < tips.size() + 2))
                || (h5Templates.size() <= 0 && (position > 0 && position < tips.size() + 1))
        ) {
            return 2;
        }

        // footer
        if (position == getItemCount() - 1) {
            return 4;
        }
        return 3;
    }

    /**
     * Set from isTablet when data arrives; it decides whether the header cover uses the scaled
     * fixed height.
     */
    private boolean fixedAspect;

    /**
     * A null entry is ignored and the current data stays. Otherwise both lists and the head
     * picture URL are replaced from the entry, and every row is redrawn.
     */
    public void setFunction(String imageBaseUrl, FunctionEntry functionEntry) {
        if (functionEntry == null) {
            return;
        }
        fixedAspect = ViewUtils.isTablet();
        if(!TextUtils.isEmpty(imageBaseUrl)) {
            this.imageBaseUrl = imageBaseUrl;
        }
        this.functionEntry = functionEntry;
        this.h5Templates = functionEntry.getH5Templates();
        this.tips = functionEntry.getTips();
        this.headPicUrl = functionEntry.getHeadPicUrl();
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter; these values are read only when a card is clicked.
     */
    public void setSdkInfo(boolean sdkMode, String showPackage, String controlId, String sdkSource) {
        this.sdkMode = sdkMode;
        this.showPackage = showPackage;
        this.controlId = controlId;
        this.sdkSource = sdkSource;
    }

    /**
     * Reverses the layout: banners follow the header, the tips and one title row per group shown.
     * Example with 3 tips: offset 3, so position 6 maps to 6 − 3 − 3 = 0. With no tips, position 2
     * maps to 0. Negative results clamp to 0, and indices past the list return null.
     */
    public PelroTec getBannerAt(int position) {
        int offset = tips.size() > 0 ? 3 : 2;
        int index = Math.max(0, position - offset - tips.size());
        if (CollectionUtil.isIndexOutOfBounds(h5Templates, index)) {
            return null;
        }
        return (PelroTec) h5Templates.get(index);
    }

    /**
     * Returns null when the position maps past the end of the tip list.
     */
    public SingleTip getTipAt(int position) {
        int index = toTipIndex(position);
        if (CollectionUtil.isIndexOutOfBounds(tips, index)) {
            return null;
        }
        return (SingleTip) tips.get(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Saved for later binds and clicks, so it is the context of the most recently created
        // holder.
        this.hostContext = context;
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.function_tip_item_header, parent, false);
            viewHolder = new CoverViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.function_tip_item_title, parent, false);
            viewHolder = new TitleViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.function_tip_item_footer, parent, false);
            viewHolder = new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.function_tip_item, parent, false);
            viewHolder = new TipCardViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class; cards then re-derive tip or banner from the position.
        if (holder instanceof CoverViewHolder) {
            bindHeader((CoverViewHolder) holder);
        } else if(holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            // When both groups exist, the title at position 1 introduces the tips and the one at
            // tips + 2 introduces the banners. With banners only, position 1 introduces the
            // banners.
            if (position == 1 && h5Templates.size() > 0 && tips.size() > 0) {
                titleHolder.titleText.setText(hostContext.getString(R.string.in_apps_help));
            } else if ((position == tips.size() + 2 && h5Templates.size() > 0 && tips.size() > 0)
            || (position == 1 && h5Templates.size() > 0)){
                titleHolder.titleText.setText(hostContext.getString(R.string.in_apps_communicate_with_author));
            }
        } else if(holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            ViewUtils.setVisibilitySafe(footerViewHolder.footerText, View.VISIBLE);
        } else {
            TipCardViewHolder cardViewHolder = (TipCardViewHolder) holder;
            final View itemView = holder.itemView;
            final Context context = itemView.getContext();
            AccessibilityUtils.getInstance().setAccessibilityText(itemView, context.getString(R.string.tip_click));
            // Layout adjustments run only on tablets; phones keep the inflated values.
            if (ViewUtils.isTablet()) {
                adjustItemLayout(cardViewHolder);
            }
            ViewUtils.setTextFontStyle(cardViewHolder.titleText, 60);
            cardViewHolder.cardLayout.setBackground(new ClickDrawable(hostContext));
            // The shared card holder cannot tell tips from banners, so the view type is computed
            // again from the position.
            if (2 == getItemViewType(position)) {
                final SingleTip tip = getTipAt(position);
                if (tip != null) {
                    String coverPicUri = tip.getCoverPicUri();
                    // The URI is kept as the image's tag, so rebinding a holder that already shows
                    // this cover skips a new load; a missing or different tag loads again.
                    if (cardViewHolder.coverImage.getTag() == null || !cardViewHolder.coverImage.getTag().equals(coverPicUri)) {
                        ImageLoaderHelper.createLoader(context)
                                .switchLoader(1)
                                .load(ViewUtils.joinUrl(imageBaseUrl, coverPicUri))
                                .setPlaceholderRes(R.drawable.image_default_small)
                                .setErrorRes(R.drawable.image_default_small)
                                .into(cardViewHolder.coverImage);
                        cardViewHolder.coverImage.setTag(coverPicUri);
                    }

                    cardViewHolder.titleText.setText(tip.getTitle());
                    // Prefers the newer content text and falls back to the plain content when it
                    // is empty.
                    cardViewHolder.contentText.setText(TextUtils.isEmpty(tip.getContentNew()) ? tip.getContent() : tip.getContentNew());

                    cardViewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The bind-time position captured here is turned into the tip's index
                            // within the function's tip list.
                            openTip(hostContext, tip, toTipIndex(position));
                        }
                    });
                }
            } else {
                // Banner rows; a position that maps past the banner list returns null and leaves
                // the card as it was.
                final PelroTec banner = getBannerAt(position);

                if (banner != null) {
                    String coverPicUri = banner.getCoverPicUri();
                    if (cardViewHolder.coverImage.getTag() == null || !cardViewHolder.coverImage.getTag().equals(coverPicUri)) {
                        ImageLoaderHelper.createLoader(context)
                                .switchLoader(1)
                                .load(ViewUtils.joinUrl(imageBaseUrl, coverPicUri))
                                .setPlaceholderRes(R.drawable.image_default_small)
                                .setErrorRes(R.drawable.image_default_small)
                                .into(cardViewHolder.coverImage);
                        cardViewHolder.coverImage.setTag(coverPicUri);
                    }

                    cardViewHolder.titleText.setText(banner.getTitle());
                    cardViewHolder.contentText.setText(banner.getContent());

                    cardViewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openBanner(context, banner);
                        }
                    });
                }
            }
        }
    }

    /**
     * Tips start at position 2 when banners exist (a title row precedes them) and at 1 otherwise.
     * For example, position 4 with banners is tip 2. Results clamp at 0.
     */
    private int toTipIndex(int itemPosition) {
        return Math.max(0, itemPosition - (h5Templates.size() > 0 ? 2 : 1));
    }

    /**
     * Outside SDK mode only the banner id is passed on. In SDK mode the whole banner and the SDK
     * values go to the help-guide launch, and a report with content type "2" follows.
     */
    private void openBanner(Context context, PelroTec banner) {
        if (!sdkMode) {
            BannerActivity.launchBanner(context, banner.getId(), 8, "sdk", false);
        } else {
            BannerActivity.launchHelpGuideBanner(context, banner, "sdk", controlId, showPackage, sdkSource);

            // Card rows exist only after setFunction received an entry, so functionEntry is
            // non-null when this runs.
            ReportUtils.report("46|38|1|10", 1, 9,
               "show_pkg", showPackage, "show_pkg_name", ViewUtils.getAppLabel(context, showPackage),
               "control_id", controlId, "page_id", String.valueOf(this.functionEntry.getId()),
               "page_type", "3", "page_name", functionEntry.getModuleName(),
               "page_list_content_type", "2",
               "page_list_content_title", banner.getTitle(),
               "page_list_content_id", String.valueOf(banner.getId()));
        }
    }

    /**
     * Hands the detail screen the function's whole tip list as one category plus the clicked tip's
     * id. getTips() must return an ArrayList, or the cast throws. The activity is started for a
     * result with request code 6001.
     */
    private void openTip(Context context, SingleTip tip, int index) {
        ArrayList<SingleTip> tips = (ArrayList<SingleTip>) functionEntry.getTips();
        Category tipCategory = new Category(functionEntry.getId(), functionEntry.getModuleName());
        TipsEntry tipsEntry = new TipsEntry(tips, tipCategory);
        Intent intent = TipsDetailIntents.buildEntryIntent(context, tipsEntry, tip.getId(),
            "function_introduce");
        intent.putExtra("hide_share", true);
        IntentUtils.startActivityForResult(context, intent, 6001);

        // One report is sent for every tip click; SDK mode adds a second report with the caller's
        // package, control id and this page, content type "1".
        ReportUtils.report("46|30|2|10", 1, 2,
                "id", String.valueOf(tip.getId()), "title", tip.getTitle());

        if (sdkMode) {
            ReportUtils.report("46|38|1|10", 1, 9,
                    "show_pkg", showPackage, "show_pkg_name", ViewUtils.getAppLabel(context, showPackage),
                    "control_id", controlId, "page_id", String.valueOf(this.functionEntry.getId()),
                    "page_type", "3", "page_name", functionEntry.getModuleName(),
                    "page_list_content_type", "1", "page_list_content_title", tip.getTitle(),
                    "page_list_content_id", String.valueOf(tip.getId()));
        }
    }

    /**
     * Receives whether the header image loaded as a Bitmap and the brightness measured behind the
     * status bar; on failure the value is the last one measured.
     */
    public interface StatusBarListener {
        void onStatusBarResult(boolean isSuccess, int statusBarBgGrayValue);
    }

    private StatusBarListener statusBarListener;

    /**
     * May be set after binding; the load callbacks read the field when they finish, so a listener
     * set later still gets the result.
     */
    public void setStatusBarListener(StatusBarListener statusBarListener) {
        this.statusBarListener = statusBarListener;
    }
}
