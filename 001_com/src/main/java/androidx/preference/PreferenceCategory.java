/*
 * Renders a preference category row and lays out its children as a card group. On each bind, the
 * base binding runs first. The row's content layout, divider and heading are then set up from the
 * title, summary, icon and widget settings. Last, each visible child gets a card position (single,
 * top, bottom or middle) along with the group's spacing, radius and colors. refreshCardStyles
 * repeats the card pass outside of binding and calls onCardTypeChanged only on children whose
 * position changed. The helper stores the bound heading view in mHeadingView, and later steps in
 * the same bind reuse it.
 */
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.listitem.VListHeading;

import java.util.List;

public class PreferenceCategory extends PreferenceGroup  {
    /**
     * Minimum heading height for card groups, fixed in pixels when the category is created: 38dp
     * on tablets, 40dp on other devices.
     */
    private final int categoryMinHeight = VPixelUtils.dp2Px(VDeviceUtils.isPad() ? 38f : 40f);
    /**
     * Set by initCardStyle to the visible child count, but only when the category is a card group.
     */
    private int lastVisibleCount=0;//上一次可见数量
    /**
     * Each view lookup may return null, so each part is configured only when the bound layout has
     * it. Runs after the base binding and before initCardStyle.
     */
    private void loadVivoListItem(PreferenceViewHolder holder) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vandroidxpreference_5.1.0.3_PreferenceCategory", getTitle() + " loadVivoListItem holder=" + holder.itemView + ",mShowDivider=" + mShowDivider);
        }
        View divider = holder.itemView.findViewById(R.id.preference_divider);
        View heading = holder.itemView.findViewById(R.id.preference_heading);
        LinearLayout contentLayout = holder.itemView.findViewById(R.id.preference_category_content);
        if(contentLayout!=null){
            // With no title, summary, icon or widget layout, the content collapses to zero minimum
            // height and zero top padding, and the row is taken out of focus and accessibility so
            // an empty category adds no stop.
            if(TextUtils.isEmpty(getTitle()) && TextUtils.isEmpty(getSummary()) && getIcon()==null && getWidgetLayoutResource()== 0){
                contentLayout.setMinimumHeight(0);
                contentLayout.setPadding(contentLayout.getPaddingLeft(),0,contentLayout.getPaddingRight(),contentLayout.getPaddingBottom());
                holder.itemView.setFocusable(false);
                holder.itemView.setFocusableInTouchMode(false);
                holder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }else {
                // Otherwise a 44dp minimum height and 12dp top padding are used, and the left,
                // right and bottom padding are kept.
                contentLayout.setMinimumHeight(VPixelUtils.dp2Px(44f));
                contentLayout.setPadding(contentLayout.getPaddingLeft(), VPixelUtils.dp2Px(12f), contentLayout.getPaddingRight(), contentLayout.getPaddingBottom());
            }
        }
        if (divider != null) {
            divider.setVisibility(mShowDivider ? View.VISIBLE : View.GONE);
            if (mShowDivider) {
                // The cast requires the divider's parent to be a LinearLayout.
                if (VDeviceUtils.isPad()) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    layoutParams.topMargin = VPixelUtils.dp2Px(20f);
                    layoutParams.bottomMargin = VPixelUtils.dp2Px(20f);
                    layoutParams.leftMargin = VPixelUtils.dp2Px(30f);
                    layoutParams.rightMargin = VPixelUtils.dp2Px(30f);
                    divider.setLayoutParams(layoutParams);
                }
                // This block runs after the tablet one, so when both apply the horizontal margins
                // end at 0 while the 20dp vertical margins stay.
                if (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(mContext) < 6.0f) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    layoutParams.leftMargin = VPixelUtils.dp2Px(0f);
                    layoutParams.rightMargin = VPixelUtils.dp2Px(0f);
                    divider.setLayoutParams(layoutParams);
                }
            }
            // The divider is never focusable or announced, whatever its visibility.
            divider.setFocusable(false);
            divider.setFocusableInTouchMode(false);
            divider.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        if (heading instanceof VListHeading) {
            mHeadingView = (VListHeading) heading;
            // Unlike the content check above, the icon is ignored here, while the loading
            // indicator and the widget flag count.
            if (TextUtils.isEmpty(getTitle()) && !mLoadingVisible && TextUtils.isEmpty(getSummary()) && !mShowWidget) {
                mHeadingView.setFocusable(false);
                mHeadingView.setFocusableInTouchMode(false);
                mHeadingView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                ((VListHeading)heading).setVisibility(View.GONE);
            }else {
                ((VListHeading)heading).setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mHeadingView.setAccessibilityHeading(true);
                }
            }
            ((VListHeading) heading).setTitle(getTitle());
            ((VListHeading) heading).setLoadingVisible(mLoadingVisible);
            ((VListHeading) heading).setSummary(getSummary());
            // A prebuilt mWidgetView takes priority. Without one, a nonzero widget layout is
            // inflated. With neither, setWidgetType(2) is used, and setWidgetType(1) is used when
            // the widget is turned off.
            if (mShowWidget) {
                if (mWidgetView != null) {
                    ((VListHeading) heading).applyWidgetView(4, mWidgetView);//本处用于显示扩展的布局
                } else if (getWidgetLayoutResource() != 0) {
                    // Example: on the first bind with layout resource R, the cached id differs, so
                    // R is inflated and stored in mWidgetView. Later binds then take the
                    // mWidgetView branch and reuse it instead of inflating again.
                    if (mInflatedWidgetLayout != getWidgetLayoutResource()) {
                        mInflatedWidgetLayout = getWidgetLayoutResource();
                        // Inflating with a null parent means the root's layout_ attributes from
                        // XML are not applied.
                        View layout = LayoutInflater.from(getContext()).inflate(mInflatedWidgetLayout, null);
                        mWidgetView = layout;
                        ((VListHeading) heading).applyWidgetView(4, layout);//本处用于显示扩展的布局
                    }
                } else {
                    ((VListHeading) heading).setWidgetType(2);
                }
            } else {
                ((VListHeading) heading).setWidgetType(1);
            }
            // -1 means no heading state has been stored.
            if (mHeadingState != -1) {
                applyHeadingState(mHeadingState);
            }
            // Under a global theme, the title color is replaced by a color resource looked up by
            // name.
            if (VGlobalThemeUtils.isApplyGlobalTheme(mContext) && ((VListHeading) heading).getTitleView() != null) {
                TextView titleTextView = ((VListHeading) heading).getTitleView();
                int globalColor = VResUtils.getColor(mContext, VGlobalThemeUtils.getGlobalIdentifier(mContext, PreferenceThemeConfig.getGlobalThemeFlag(), true, "vigour_preference_summary_ex_text_color", "color", "vivo"));
                titleTextView.setTextColor(globalColor);
            }
        } else {
            // Layouts without a VListHeading fall back to styling a plain title TextView.
            TextView title = (TextView) holder.findViewById(android.R.id.title);
            applyTitleStyle(getContext(), title);
        }
        //卡片分组：隐藏分割线，并按标题调整heading的高度和边距
        if(isCardGroup()) {
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
            // An empty title still shows the heading as a fixed-height spacer of
            // mEmptyHeadingHeight with no top margin above the card.
            if(TextUtils.isEmpty(getTitle()) && mHeadingView!=null){
                mHeadingView.setVisibility(View.VISIBLE);
                mHeadingView.setMinimumHeight(mEmptyHeadingHeight);
                LinearLayout.LayoutParams headParam = (LinearLayout.LayoutParams) mHeadingView.getLayoutParams();
                headParam.height = mEmptyHeadingHeight;
                headParam.topMargin = 0;
                mHeadingView.setLayoutParams(headParam);
            }else if(!TextUtils.isEmpty(getTitle()) && mHeadingView!=null){
                mHeadingView.setMinimumHeight(categoryMinHeight);
                LinearLayout.LayoutParams headParam = (LinearLayout.LayoutParams) mHeadingView.getLayoutParams();
                headParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                headParam.topMargin = mHeadingTopMargin;
                mHeadingView.setLayoutParams(headParam);
            }else if (mHeadingView!=null){
                mHeadingView.setMinimumHeight(categoryMinHeight);
                LinearLayout.LayoutParams headParam = (LinearLayout.LayoutParams) mHeadingView.getLayoutParams();
                headParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                headParam.topMargin = 0;
                mHeadingView.setLayoutParams(headParam);
            }
            if(mHeadingView!=null){
                // The start and end margins are 10dp on tablets and 4dp on other devices.
                mHeadingView.setMarginStartAndEnd(VPixelUtils.dp2Px(VDeviceUtils.isPad() ? 10f : 4f));
            }
        }
    }

    @Override
    public boolean isChildCardGroup() {
        // This asks the superclass's isCardStyleDisabled, not the override below that always
        // returns false.
        return !super.isCardStyleDisabled();
    }
    @Override
    public boolean isCardStyleDisabled() {
        // The category never reports its card style as disabled.
        return false;
    }

    /**
     * 刷新子项的圆角
     */
    public void refreshCardStyles(){
        // The visible list is rebuilt before card types are reassigned, so positions follow
        // current visibility. Example: hiding the last of three visible children moves the middle
        // one from 4 to 3, so only that child gets onCardTypeChanged.
        refreshVisibleItems();
        initCardStyle(null);
        // Holds this object's lock while iterating mPreferences and comparing each child's last
        // card type with its current one.
        synchronized (this) {
            for (Preference preference : (List<Preference>) mPreferences) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vandroidxpreference_5.1.0.3_PreferenceCategory", preference.getTitle() + " lastCardType =  " + preference.getLastCardType() + ",current=" + preference.getCardType());
                }
                if (preference.getLastCardType() != preference.getCardType()) {
                    preference.onCardTypeChanged();
                }
            }
        }
    }
    public PreferenceCategory(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // After superclass construction, reads the VPreference attributes so mShowWidget follows
        // the XML.
        loadAttributes(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * Loads attributes, including whether the heading widget is shown
     */
    @Override
    protected void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.loadAttributes(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VPreference
                , defStyleAttr, defStyleRes);
        // The heading widget is off unless the attribute enables it.
        mShowWidget = a.getBoolean(R.styleable.VPreference_vshowWidget, false);
        a.recycle();
    }

    public PreferenceCategory(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        // Uses defStyleRes 0, so only the style attribute supplies defaults.
        this(context, attrs, defStyleAttr, 0);
    }

    public PreferenceCategory(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The default style comes from preferenceCategoryStyle, using this library's attribute or
        // the platform one.
        this(context, attrs, TypedArrayUtils.getAttr(context,
                R.attr.preferenceCategoryStyle, android.R.attr.preferenceCategoryStyle));
    }
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // Base binding comes first, so the view setup and card styling below override anything it
        // sets. setCardType(-1) then gives the category itself a value outside the children's 1–4
        // positions.
        super.onBindViewHolder(holder);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            holder.itemView.setAccessibilityHeading(true);
        }
        loadVivoListItem(holder);
        initCardStyle(holder);
        setCardType(-1);
    }

    /**
     * 为可见子项设置卡片类型和卡片样式
     */
    public void initCardStyle(PreferenceViewHolder holder){
        // Non-card groups leave their children's card types and styles untouched.
        if(!isCardGroup()){
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vandroidxpreference_5.1.0.3_PreferenceCategory", getTitle() + " initCardStyle fail : is not cardGroup" );
            }
            return ;
        }
        //重置状态
        resetCardStyle();
        int start=0;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vandroidxpreference_5.1.0.3_PreferenceCategory", getTitle() + " initCardStyle isCardGroup:" + isCardGroup() +",count="+getItemCount()+",visibleCount="+getVisibleItemCount()+",mListContentSAEMargin="+mListContentSAEMargin+",mCardRadius="+mCardRadius );
        }
        lastVisibleCount=getVisibleItemCount();
        // 卡片类型：1 单独，2 顶部，3 底部，4 中间
        try {
            // This return exits the whole method, so with no visible children or with
            // mSkipCardTypeUpdate set, the spacing, radius and color loop below is skipped too.
            if (getVisibleItemCount() == 0 || !isCardGroup() || mSkipCardTypeUpdate) {
                return;
            }
            // Example: four visible children get types 2, 4, 4, 3, and two children get 2 and 3.
            if (getVisibleItemCount() == 1) {
                CardStyleItem item = getVisibleItem(0);
                item.setCardType(1);
            } else if (getVisibleItemCount() == 2) {
                CardStyleItem item0 = getVisibleItem(0);
                item0.setCardType(2);
                CardStyleItem item1 = getVisibleItem(1);
                item1.setCardType(3);
            } else {
                CardStyleItem item0 = getVisibleItem(0);
                item0.setCardType(2);
                for (int i = 1; i < getVisibleItemCount() - 1; i++) {
                    CardStyleItem item1 = getVisibleItem(i);
                    item1.setCardType(4);
                }
                CardStyleItem item1 = getVisibleItem(getVisibleItemCount() - 1);
                item1.setCardType(3);
                if (VLogUtils.sIsDebugOn) {
                    for (int i = 0; i < getVisibleItemCount(); i++) {
                        CardStyleItem item2 = getVisibleItem(i);
                        VLogUtils.d("vandroidxpreference_5.1.0.3_PreferenceCategory", item2.getTitle() + " getCardType:" + item2.getCardType() + ",order=" + getOrder());
                    }
                }
            }
        }catch (Exception e){
        }
        // Runs even if the assignment above threw, since that exception is swallowed. Each visible
        // child receives the group's margin, spacing and radius. Colors are applied only when
        // nonzero, so 0 keeps the child's own color.
        while(start<getVisibleItemCount()){
            CardStyleItem preference=getVisibleItem(start);
            if(preference!=null) {
                preference.mListContentSAEMargin = mListContentSAEMargin;
                preference.setCardSpacing(mCardSpacing);
                preference.setCardRadius(mCardRadius);
                if(mCardBackgroundColor!=0){
                    preference.setCardBackgroundColor(mCardBackgroundColor);
                }
                if (mCardPressedColor != 0) {
                    preference.setCardPressedColor(mCardPressedColor);
                }
            }
            start++;
        }
    }

}
