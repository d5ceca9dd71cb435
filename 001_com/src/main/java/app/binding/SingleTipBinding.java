package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

/**
 * Base for the single-tip page: holds every view the layout exposes plus the protected variables
 * that subclass setters fill in.
 */
public abstract class SingleTipBinding extends ViewDataBinding {
    protected SingleTipViewModel viewModel;
    public final ImageView coverImage;
    public final TextView coverTitle;
    public final ConstraintLayout bottomLayout;
    public final NestedScrollView articleScroll;
    public final VButton feedbackButton;
    public final LinearLayout footerLayout;
    public final VProgressBar progressBar;
    public final ConstraintLayout headerLayout;
    protected SingleTipFragment.LoadCallback loadCallback;
    protected SingleTipFragment.RelatedItemListener relatedItemListener;
    public final TextView feedbackText;
    public final NestedScrollView errorScroll;
    protected SingleTipFragment.SingleTipViewModel pageState;
    public final RelativeLayout relatedLayout;
    public final RelativeLayout videoLayout;
    public final ImageView playIcon;
    public final TextView videoTitle;
    public final TipVideoPlayerView playerView;
    public final View bottomShadow;
    /**
     * Wraps a ViewStub whose layout is inflated only on demand, so its binding stays null until
     * then.
     */
    public final ViewStubProxy viewStub;
    public final LinearLayout guideLayout;

    /**
     * The parameters arrive in alphabetical order of field name, not layout order, so a subclass
     * must pass views in exactly this order.
     */
    protected SingleTipBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollView articleScroll, ConstraintLayout bottomLayout, View bottomShadow, ImageView coverImage, TextView coverTitle, NestedScrollView errorScroll, VButton feedbackButton, TextView feedbackText, LinearLayout footerLayout, LinearLayout guideLayout, ConstraintLayout headerLayout, ImageView playIcon, TipVideoPlayerView playerView, VProgressBar progressBar, RelativeLayout relatedLayout, RelativeLayout videoLayout, TextView videoTitle, ViewStubProxy viewStub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.articleScroll = articleScroll;
        this.bottomLayout = bottomLayout;
        this.bottomShadow = bottomShadow;
        this.coverImage = coverImage;
        this.coverTitle = coverTitle;
        this.errorScroll = errorScroll;
        this.feedbackButton = feedbackButton;
        this.feedbackText = feedbackText;
        this.footerLayout = footerLayout;
        this.guideLayout = guideLayout;
        this.headerLayout = headerLayout;
        this.playIcon = playIcon;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.relatedLayout = relatedLayout;
        this.videoLayout = videoLayout;
        this.videoTitle = videoTitle;
        this.viewStub = viewStub;
    }
}
