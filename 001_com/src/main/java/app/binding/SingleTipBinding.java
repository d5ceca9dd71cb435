/*
 * Abstract binding base for a single-tip page. It declares the views a layout implementation
 * supplies, from the title, content text and cover to the video player, progress bar, related list
 * and action button. It also declares four protected variable fields: a tip data source, a load
 * callback, a related-item listener and a fragment view model. The constructor only stores each
 * view reference; binding logic belongs to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.mvvm.tips.page.SingleTipFragment;
import com.vivo.mvvm.tips.play.TipVideoPlayerView;

import app.tips.viewmodel.SingleTipViewModel;

public abstract class SingleTipBinding extends ViewDataBinding {
    /**
     * Variable fields are protected, so outside this package only subclasses assign them, while
     * the views are public final and readable by any caller.
     */
    protected SingleTipViewModel dataSource;
    protected SingleTipFragment.LoadCallback stateHandler;
    protected SingleTipFragment.RelatedItemListener pageHandler;
    protected SingleTipFragment.SingleTipViewModel fragmentHandler;
    public final VButton actionButton;
    public final ConstraintLayout bottomLayout;
    public final TextView contentText;
    public final ImageView cover;
    public final View divider;
    /**
     * Wraps a ViewStub, so the empty-state view and its binding exist only after the stub is
     * inflated.
     */
    public final ViewStubProxy emptyStub;
    public final LinearLayout footerLayout;
    public final LinearLayout leftLayout;
    public final ImageView playIcon;
    public final TipVideoPlayerView playerView;
    public final VProgressBar progressBar;
    public final LinearLayout relatedLayout;
    public final NestedScrollView scrollContent;
    public final NestedScrollView scrollRoot;
    public final TextView titleText;
    public final ConstraintLayout topLayout;

    protected SingleTipBinding(Object _bindingComponent, View _root, int _localFieldCount, VButton actionButton, ConstraintLayout bottomLayout, TextView contentText, ImageView cover, View divider, ViewStubProxy emptyStub, LinearLayout footerLayout, LinearLayout leftLayout, ImageView playIcon, TipVideoPlayerView playerView, VProgressBar progressBar, LinearLayout relatedLayout, NestedScrollView scrollContent, NestedScrollView scrollRoot, TextView titleText, ConstraintLayout topLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.bottomLayout = bottomLayout;
        this.contentText = contentText;
        this.cover = cover;
        this.divider = divider;
        this.emptyStub = emptyStub;
        this.footerLayout = footerLayout;
        this.leftLayout = leftLayout;
        this.playIcon = playIcon;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.relatedLayout = relatedLayout;
        this.scrollContent = scrollContent;
        this.scrollRoot = scrollRoot;
        this.titleText = titleText;
        this.topLayout = topLayout;
    }
}
