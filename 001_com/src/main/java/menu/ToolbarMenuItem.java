/*
 * Adapts one toolbar entry to Android's MenuItem interface. It is backed by a built-in
 * VMenuItemView made by createMenuItemView, by an outside view attached through bindView or
 * setActionView, or by both. Title, icon, tint and intent are kept in fields and copied to the
 * built-in view when it exists. Enabled, visible, alpha, description and click listener are
 * written to both views and read from the built-in view first, falling back to the outside view. A
 * display mode on the built-in view keeps icon and text apart: a usable icon switches to icon-only
 * mode (0) and clears the title, while a non-empty title can switch to text-only mode (1) and
 * clear the icon.
 */
package menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.view.VMenuItemView;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.MenuItemIconHelper;
import com.torviria.widget.toolbar.R;

/**
 * VToolbar中的MenuItem对象
 */
public class ToolbarMenuItem implements MenuItem {
    private final Context context;

    private VMenuItemView menuItemView; //内置的MenuItem
    private View customView; //供外部补充的MenuItem
    private int order; //排序
    private int itemId; //ItemId，唯一标识
    private CharSequence title; //标题
    private CharSequence description; //描述
    private ColorStateList backupTintList = null; //备份的Icon染色
    private ColorStateList iconTintList = null; //Icon染色
    private PorterDuff.Mode iconTintMode; //Icon染色模式
    private boolean tintEnabled; //是否需要内部处理Icon的颜色统一性
    private boolean checkable; //是否可选中
    private boolean checked; //是否选中
    private Intent intent = null; //携带的Intent信息
    /**
     * -1 means no icon resource. Any call that ends in updateCoreMenuViewUIMode with a mode other
     * than 0 puts it back to -1, even when there is no built-in view.
     */
    private int iconResId = -1; //Icon的ResId表示
    private String iconName = null; //Icon的名称表示

    public ToolbarMenuItem(Context context) {
        this.context = context;
    }

    /*********公共方法**********/

    /**
     * 根据图标资源更新UI模式
     *
     * @param icon 资源实例
     */
    private void updateIconState(Object icon) {
        // Keeps the current mode when the icon is null, an empty string, an unusable resource id,
        // or when the view is already in mode 0; otherwise it forces mode 0. For example, a
        // non-null Drawable while in text mode 1 gives mode 0, which clears the title. With no
        // built-in view the current mode is -1, so a null icon passes -1 and clears the icon
        // fields.
        updateCoreMenuViewUIMode(icon == null
                || (icon instanceof String && VStringUtils.isEmpty((String) icon))
                || (icon instanceof Integer && !VResUtils.isAvailableResId(VStringUtils.safeUnboxInteger(icon, -1)))
                || getCurCoreMenuViewUIMode() == 0
                ? getCurCoreMenuViewUIMode() : 0);
    }

    /**
     * 根据标题更新UI模式
     *
     * @param text 标题
     */
    private void updateTitleState(CharSequence text) {
        // Keeps the current mode when the title's string form is empty or the mode is already
        // something other than -1 and 0; otherwise it asks for mode 1. So a title set while in
        // icon mode 0 switches the item to text and clears its icon. Even when the mode stays at
        // 1, the call still resets the icon fields.
        updateCoreMenuViewUIMode(VStringUtils.isEmpty(String.valueOf(text))
                || (getCurCoreMenuViewUIMode() != -1 && getCurCoreMenuViewUIMode() != 0)
                ? getCurCoreMenuViewUIMode() : 1);
    }

    /**
     * 请求父布局重新布局
     */
    private void requestParentLayout() {
        // Asks the built-in view's parent first and only falls back to the outside view's parent
        // when the built-in view is missing or detached, so at most one parent re-lays out.
        if (menuItemView != null && menuItemView.getParent() != null) {
            menuItemView.getParent().requestLayout();
        } else if (customView != null && customView.getParent() != null) {
            customView.getParent().requestLayout();
        }
    }

    /**
     * @param tintList MenuItem内的Icon图标的颜色
     * @param mode     MenuItem内的Icon图标的颜色模式
     * @return Origin Item
     */
    public MenuItem setIconTint(ColorStateList tintList, PorterDuff.Mode mode) {
        this.iconTintList = tintList;
        this.iconTintMode = mode;

        // 更新颜色
        Drawable icon = menuItemView == null ? null : menuItemView.getIcon();
        // Tints the drawable already shown rather than reloading it. With no built-in view there
        // is no drawable to pass.
        VViewUtils.tintDrawableColor(icon, iconTintList, iconTintMode);

        // 更新Drawable对象
        setIcon(icon);

        return this;
    }

    /**
     * @param mode MenuItem内的Icon图标的颜色模式
     * @return Origin Item
     */
    public MenuItem setIconTintMode2(PorterDuff.Mode mode) {
        this.iconTintMode = mode;
        // Re-applies the stored tint list with the new mode, so the drawable is tinted again
        // straight away.
        setIconTint(iconTintList, iconTintMode);
        return this;
    }

    /**
     * @return Origin Item
     */
    public MenuItem clearIconTint() {
        // Without a built-in view nothing is reset: the tint fields keep their values.
        if (menuItemView != null) {
            // 重置颜色属性
            iconTintList = backupTintList = null;
            iconTintMode = null;

            // 还原设置
            menuItemView.j();
            menuItemView.m();
        }
        return this;
    }

    /**
     * @param mode 待更新的UI模式：0、仅显示图标模式；1、仅显示文本模式；-1、没有内置View对象；
     */
    public void updateCoreMenuViewUIMode(int mode) {
        // 重置图标或文本
        if (mode != 0) {
            this.iconResId = -1;
            this.iconName = null;
            if (menuItemView != null) {
                menuItemView.setCompoundDrawablesRelative(null, null, null, null);
            }
        } else {
            this.title = null;
            if (menuItemView != null) {
                menuItemView.setText(null);
            }
        }

        // 显示UI模式
        if (menuItemView != null) {
            // Only the built-in view records the mode. With no view, getCurCoreMenuViewUIMode
            // keeps reporting -1.
            menuItemView.setCurMenuViewUIMode(mode);
        }
    }

    /**
     * @param listener 点击事件监听对象
     * @return Origin Item
     */
    public MenuItem setClickListener(View.OnClickListener listener) {
        // Sets the listener on both views, so an item that has both fires the same listener from
        // either one.
        VViewUtils.setOnClickListener(menuItemView, listener);
        VViewUtils.setOnClickListener(customView, listener);
        return this;
    }

    /**
     * @param enabled 是否有Icon附带的染色
     * @return Origin Item
     */
    public MenuItem setTintEnabled(boolean enabled) {
        this.tintEnabled = enabled;

        if (menuItemView != null) {
            // Re-applies the icon from whichever source is recorded: a usable resource id first,
            // then the icon name. A Drawable set directly has iconResId -1 and no name, so it is
            // not re-applied here.
            if (VResUtils.isAvailableResId(getIconResId())) {
                menuItemView.k(menuItemView.getIcon(), enabled);
            } else if (!VStringUtils.isEmpty(iconName)) {
                MenuItemIconHelper.setIconByName(menuItemView,
                        getIconName(), isIconTinted());
            }
        }

        return this;
    }

    /*********【通用实现】外部透传的API**********/

    /**
     * @return 透明度
     */
    public float getAlpha() {
        // The built-in view wins whenever it exists, even if an outside view is also attached. The
        // same rule holds for isEnabled and isVisible.
        return menuItemView != null ? VViewUtils.getAlpha(menuItemView) : VViewUtils.getAlpha(customView);
    }

    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    @Override
    public View getActionView() {
        return customView;
    }

    @Override
    public char getAlphabeticShortcut() {
        return 0;
    }

    @Override
    public CharSequence getContentDescription() {
        return getDescriptionText();
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    public CharSequence getDescriptionText() {
        return description;
    }

    @Override
    public boolean expandActionView() {
        return false;
    }

    public int getIconResId() {
        return iconResId;
    }

    public ColorStateList getIconTintList2() {
        return iconTintList;
    }

    public PorterDuff.Mode getTintMode() {
        return iconTintMode;
    }

    @Override
    public int getGroupId() {
        // Every item reports group 1, whatever id or order it was created with.
        return 1;
    }

    @Override
    public Drawable getIcon() {
        return menuItemView == null ? null : menuItemView.getIcon();
    }

    @Override
    public ColorStateList getIconTintList() {
        return getIconTintList2();
    }

    @Override
    public PorterDuff.Mode getIconTintMode() {
        return getTintMode();
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public char getNumericShortcut() {
        return 0;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    @Override
    public CharSequence getTitle() {
        // While a built-in view exists, its displayed text is the source of truth rather than the
        // title field.
        return menuItemView != null ? menuItemView.getText() : title;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return null;
    }

    public String getIconName() {
        return iconName;
    }

    @Override
    public CharSequence getTooltipText() {
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return false;
    }

    public int getCurCoreMenuViewUIMode() {
        // -1 stands for no built-in view. Otherwise the view's own mode (0 icon, 1 text) is
        // returned.
        return menuItemView == null ? -1 : menuItemView.getCurMenuViewMode();
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean isEnabled() {
        return menuItemView != null ? VViewUtils.isViewEnableClick(menuItemView) : VViewUtils.isViewEnableClick(customView);
    }

    @Override
    public boolean isVisible() {
        return menuItemView != null ? VViewUtils.isVisibility(menuItemView) : VViewUtils.isVisibility(customView);
    }

    @Override
    public void setShowAsAction(int actionEnum) {
    }

    /**
     * 为MenuItem设置来源于资源的标题
     *
     * @param titleRes 来源于资源的标题
     * @return 自身
     */
    @Override
    public MenuItem setTitle(int titleRes) {
        // Resolves the string through the item's context and then takes the same path as
        // setTitle(CharSequence), including the mode update.
        return setTitle(VResUtils.getString(context, titleRes));
    }

    /*********【通用实现】对外补充的API**********/

    /**
     * @return 获取当前备份的染色列表
     */
    public ColorStateList getBackupTintList() {
        return backupTintList;
    }

    /**
     * @return 内置的MenuItemView对象
     */
    public View getMenuItemView() {
        return menuItemView;
    }

    /**
     * 初始化
     *
     * @param id    Item的ID
     * @param order 排序值
     * @param view  被依附的View
     * @param title 标题
     * @return 自身
     */
    public MenuItem initWithView(int id, int order, View view, CharSequence title) {
        return bindView(id, order, view, title, null);
    }

    /**
     * 初始化
     *
     * @param id         Item的ID
     * @param order      排序值
     * @param v          被依附的View
     * @param title      标题
     * @param toolbarView 用于关联的VToolbarView
     * @return 自身
     */
    public MenuItem bindView(int id, int order, View v, CharSequence title, VToolbarInternal toolbarView) {
        // Binds only once: while an outside view is already attached, later calls change nothing,
        // including id, order and title.
        if (customView == null) {
            this.customView = v;
            this.order = order;
            this.itemId = id;
            // Runs before the tag is set. With no built-in view the mode is -1, so a non-empty
            // title calls updateCoreMenuViewUIMode(1) and clears any icon fields.
            setTitle(title);
            // Tags the view with this item so that code holding only the view can find its
            // MenuItem.
            VViewUtils.setTag(v, R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0, this);

            // Gives the view the item id only when it has no id of its own and the item id is
            // positive. An id of 0 or below leaves View.NO_ID in place.
            if (customView != null && customView.getId() == View.NO_ID && itemId > 0) {
                customView.setId(itemId);
            }
        }

        return this;
    }

    /**
     * @param id     Item的ID
     * @param order  排序值
     * @param title  标题
     * @param toolbarView 用于关联的VToolbarView
     * @return 自身
     */
    public MenuItem createMenuItemView(int id, int order, CharSequence title, VToolbarInternal toolbarView) {
        // Creates the built-in view only once; repeated calls keep the first view along with its
        // id and order.
        if (menuItemView == null) {
            this.menuItemView = new VMenuItemView(context, toolbarView, this);
            this.order = order;
            this.itemId = id;
            VViewUtils.setTag(menuItemView, R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0, this);

            // Must follow the view assignment so the title is written into the new view and the
            // mode is worked out from the view's real mode, not from -1.
            setTitle(title);

            if (menuItemView != null && menuItemView.getId() == View.NO_ID && itemId > 0) {
                menuItemView.setId(itemId);
            }
        }

        return this;
    }

    /**
     * @return 是否Icon是染色的
     */
    public boolean isIconTinted() {
        return tintEnabled;
    }

    /**
     * @param alpha 透明度
     * @return Origin Item
     */
    public MenuItem setAlphaValue(float alpha) {
        // Clamps alpha to the range 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0 before both views
        // are updated.
        alpha = Math.min(Math.max(alpha, 0f), 1f);
        VViewUtils.setViewAlpha(menuItemView, alpha);
        VViewUtils.setViewAlpha(customView, alpha);
        return this;
    }

    /*********【通用实现】简单方法**********/

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        // Unlike bindView, this replaces any outside view already attached and does not tag the
        // view with this item. The id is taken from the item only when the view has none and
        // itemId is positive.
        if (view != null && view.getId() == View.NO_ID && itemId > 0) {
            view.setId(itemId);
        }

        this.customView = view;
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        // The temporary LinearLayout acts only as the parent from which LayoutInflater builds
        // layout params. With attachToRoot false the inflated view is not added to it.
        setActionView(LayoutInflater.from(context).inflate(resId,
                new LinearLayout(context), false));
        return this;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        return this;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    @Override
    public MenuItem setContentDescription(CharSequence contentDescription) {
        return setDescriptionText(contentDescription);
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        VViewUtils.setEnabled(menuItemView, enabled);
        VViewUtils.setEnabled(customView, enabled);
        return this;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        // Uses the current tintEnabled flag, so a plain setIcon keeps whatever tinting was last
        // chosen.
        return setIconDrawable(icon, tintEnabled);
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        // setIconResource sets this field again after its mode update, and only that later
        // assignment is the one that lasts.
        this.iconResId = iconRes;
        return setIconResource(iconRes, tintEnabled);
    }

    @Override
    public MenuItem setIconTintList(ColorStateList tintList) {
        return setTintList(tintList);
    }

    @Override
    public MenuItem setIconTintMode(PorterDuff.Mode mode) {
        return setIconTintMode2(mode);
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        return this;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        return this;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        return this;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        return this;
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        return this;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        // Runs before the field is stored, because in mode 0 the mode update sets title to null.
        // Storing the field afterwards keeps the new title.
        updateTitleState(title);
        this.title = title;
        if (menuItemView != null) {
            menuItemView.setText(title);
        }
        return this;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        return this;
    }

    @Override
    public MenuItem setTooltipText(CharSequence tooltipText) {
        return this;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        // GONE rather than INVISIBLE takes the item out of the layout, so the parent is asked to
        // lay out again afterwards.
        VViewUtils.setVisibility(menuItemView, visible ? View.VISIBLE : View.GONE);
        VViewUtils.setVisibility(customView, visible ? View.VISIBLE : View.GONE);
        requestParentLayout();
        return this;
    }

    /**
     * @param description 描述
     * @return Origin Item
     */
    public MenuItem setDescriptionText(CharSequence description) {
        this.description = description;
        VViewUtils.setContentDescription(menuItemView, description);
        VViewUtils.setContentDescription(customView, description);
        return this;
    }

    /**
     * @param customTextColorFolllowSystemColor 指定是否开启自定义文字颜色随着系统主题色变化的效果实现
     * @return 自身
     */
    public MenuItem setCustomTextColorFollowSystem(boolean customTextColorFolllowSystemColor) {
        // Only the built-in view takes part; an outside view is left untouched.
        if (menuItemView != null) {
            menuItemView.setCustomMenuTextColorFolllowSystemColor((customTextColorFolllowSystemColor));
        }
        return this;
    }

    /**
     * 手动刷新
     *
     * @return 自身
     */
    public MenuItem refreshView() {
        if (menuItemView != null) {
            menuItemView.m();
        }
        return this;
    }

    /**
     * 设置内部View的对齐方式
     *
     * @param gravity 对齐方式
     * @return 自身
     */
    public MenuItem setTextGravity(int gravity) {
        if (menuItemView != null) {
            menuItemView.setGravity(gravity);
        }

        return this;
    }

    /**
     * @param iconResId 内部View的被显示的图标的资源ID
     * @param tinted    是否染色
     * @return 自身
     */
    public MenuItem setIconResource(int iconResId, boolean tinted) {
        // Stored before the mode update so that isIconTinted and setTintEnabled see the flag that
        // goes with the new icon.
        this.tintEnabled = tinted;

        // The resource ID is passed as an Integer, so an unusable ID keeps the current mode and
        // only a usable one switches the item to mode 0.
        updateIconState(iconResId);
        this.iconResId = iconResId;
        this.iconName = null; // 图标的Name重置处理（先重置，保持互斥）

        if (menuItemView != null) {
            menuItemView.n();
            menuItemView.k(VResUtils.getDrawable(context, iconResId,
                    true), tinted);
        }
        return this;
    }

    /**
     * @param iconDrawable 内部View被显示的图标Drawable对象
     * @param tinted       是否染色
     * @return 自身
     */
    public MenuItem setIconDrawable(Drawable iconDrawable, boolean tinted) {
        this.tintEnabled = tinted;

        // A null drawable keeps the current mode, while any non-null drawable can switch the item
        // to icon mode 0 and clear its title.
        updateIconState(iconDrawable);
        this.iconResId = -1;
        this.iconName = null; // 图标的Name重置处理（先重置，保持互斥）

        if (menuItemView != null) {
            menuItemView.n();
            menuItemView.k(iconDrawable, tinted);
        }
        return this;
    }

    /**
     * @param tintList MenuItem内的Icon图标的颜色
     * @return Origin Item
     */
    public MenuItem setTintList(ColorStateList tintList) {
        this.iconTintList = tintList;
        // Defaults to SRC_IN only when no mode has been set yet, so a mode set earlier through
        // setIconTintMode is kept.
        if (iconTintMode == null) {
            iconTintMode = PorterDuff.Mode.SRC_IN;
        }

        // 执行染色
        setIconTint(iconTintList, iconTintMode);
        return this;
    }
}
