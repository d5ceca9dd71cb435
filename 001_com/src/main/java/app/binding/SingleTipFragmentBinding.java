/*
 * Binds a single-tip screen's views to four variables (a load callback, a view model, an item
 * presenter with observable fields, and a related-item listener) and keeps them in step with seven
 * observed values. Setters and observer callbacks only OR bits into mDirtyFlags under the lock and
 * request a rebind. executeBindings later takes and clears those bits, re-reads only the sources
 * whose masks overlap them, moves observers to whatever objects it finds, and pushes the results
 * into the views. Bits 0x1 to 0x40 stand for the observed values by local field id, 0x80 to 0x400
 * for the four variables, and 0x800 for a full rebind that every mask contains. The inflated
 * empty-state stub's binding is run at the end of each pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LiveData;

import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.common.widget.components.divider.VDivider;
import com.vivo.mvvm.base.state.State;
import com.vivo.mvvm.bean.RelatedInfo;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.common.Constants.PlayState;
import com.vivo.mvvm.tips.page.SingleTipFragment;
import com.vivo.mvvm.tips.play.TipVideoPlayerView;

import java.util.List;

import bindutil.BindViewUtil;
import livedata.version.VersionedLiveData;
import textbinding.TextBindingAdapter;
import binding.ViewBindingAdapter;
import app.tips.viewmodel.SingleTipViewModel;

public class SingleTipFragmentBinding extends SingleTipBinding {

    /**
     * Maps ids of views found by id rather than by binding tag to slots 16 to 20 of the array that
     * mapBindings fills; tagged views take the other slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296355, 16);
        sViewsWithIds.put(2131296952, 17);
        sViewsWithIds.put(2131297348, 18);
        sViewsWithIds.put(2131297013, 19);
        sViewsWithIds.put(2131296746, 20);
    }
    /**
     * Pending-change bits, guarded by synchronized(this). The low twelve bits come from setters,
     * observers and invalidateAll; executeBindings clears this field and works on a local copy, to
     * which it adds branch bits from 0x1000 upward. It starts at -1, but the constructor's
     * invalidateAll call replaces it with 0x800 before any pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * Views that only this class touches, with no public field; they come from slots 11, 10, 7 and
     * 8 of the bindings array.
     */
    private final TextView contentView;
    private final VDivider divider2;
    private final LinearLayout mboundView7;
    private final TextView mboundView8;

    /**
     * mapBindings walks root and collects its 21 bound views into an array, by tag or by the ids
     * in sViewsWithIds; the private constructor then hands them out.
     */
    public SingleTipFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    private SingleTipFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable values this binding can register, local ids 0 to 6 in
        // onFieldChange; slot 18 holds a ViewStub, so it is wrapped in a ViewStubProxy.
        super(bindingComponent, root, 7
            , (VButton) bindings[9]
            , (ConstraintLayout) bindings[16]
            , (TextView) bindings[6]
            , (ImageView) bindings[2]
            , (View) bindings[14]
            , new ViewStubProxy((ViewStub) bindings[18])
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[12]
            , (ImageView) bindings[5]
            , (TipVideoPlayerView) bindings[4]
            , (VProgressBar) bindings[3]
            , (LinearLayout) bindings[19]
            , (NestedScrollView) bindings[1]
            , (NestedScrollView) bindings[0]
            , (TextView) bindings[13]
            , (ConstraintLayout) bindings[17]
            );
        // The tags served only to find each view during mapBindings; clearing them frees the
        // views' tag slot.
        this.divider.setTag(null);
        this.cover.setTag(null);
        this.contentText.setTag(null);
        this.scrollContent.setTag(null);
        this.actionButton.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.relatedLayout.setTag(null);
        this.divider2 = (VDivider) bindings[10];
        this.divider2.setTag(null);
        this.contentView = (TextView) bindings[11];
        this.contentView.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.playIcon.setTag(null);
        this.playerView.setTag(null);
        this.progressBar.setTag(null);
        this.scrollRoot.setTag(null);
        this.titleText.setTag(null);
        // Links the stub's binding, once inflated, to this one; executeBindings runs it at the end
        // of every pass.
        this.emptyStub.setContainingBinding(this);

        // The root must be tagged with this binding before invalidateAll schedules the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only 0x800 rather than every bit. Because each mask in executeBindings contains
        // 0x800, this one bit re-reads every source and refreshes every view.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setPresenter((SingleTipFragment.LoadCallback) variable);
        }
        else if (7 == variableId) {
            setViewModel((SingleTipViewModel) variable);
        }
        else if (8 == variableId) {
            setItemPresenter((SingleTipFragment.SingleTipViewModel) variable);
        }
        else if (5 == variableId) {
            setRelatedListener((SingleTipFragment.RelatedItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each of the four setters stores its value, marks its own bit (here 0x400), notifies property
     * listeners with the variable id and requests a rebind; views change only when executeBindings
     * runs.
     */
    public void setRelatedListener(SingleTipFragment.RelatedItemListener relatedListener) {
        this.pageHandler = relatedListener;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x80. The presenter only feeds image loading, so it meets just the 0xfa1 and 0xba1
     * masks.
     */
    public void setPresenter(SingleTipFragment.LoadCallback presenter) {
        this.stateHandler = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x100 is part of every view model mask (0xb44, 0x910, 0xfa1 and its sub-masks), so a new
     * view model re-reads its loading, title and tip LiveData and moves the observers onto them.
     */
    public void setViewModel(SingleTipViewModel viewModel) {
        this.dataSource = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x200 covers the item presenter's four observable fields (retry count, loading, play
     * state, foldable) and, through 0xb44, the action button's visibility.
     */
    public void setItemPresenter(SingleTipFragment.SingleTipViewModel itemPresenter) {
        this.fragmentHandler = itemPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRetryCount((State) object, fieldId);
            case 1 :
                return onChangeLoadingState((State) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((VersionedLiveData) object, fieldId);
            case 3 :
                return onChangePlayState((State) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((VersionedLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelTip((VersionedLiveData) object, fieldId);
            case 6 :
                return onChangeFoldableState((State) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (field id 0) counts; any other field id is ignored and returns
     * false. The other six handlers follow the same pattern, each with its own bit.
     */
    private boolean onChangeViewModelLoading(VersionedLiveData viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is read only by the 0x910 mask, so a new title changes the action button text and
     * nothing else.
     */
    private boolean onChangeViewModelTitle(VersionedLiveData viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 re-reads the tip, which reaches the cover image, the content text, the markdown,
     * the player, the title and the related list.
     */
    private boolean onChangeViewModelTip(VersionedLiveData viewModelTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 sits in 0xb44 as well as 0xa40, because the action button's visibility while not
     * loading depends on the foldable value.
     */
    private boolean onChangeFoldableState(State foldableState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is matched only by 0xa02 and refreshes the progress bar alone; 0xff5 leaves it out,
     * so the view model is not re-read.
     */
    private boolean onChangeLoadingState(State loadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is matched only by 0xa08, which updates the cover's accessibility and the play icon.
     */
    private boolean onChangePlayState(State playState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1 is inside 0xba1, so every change of the retry count calls loadImage again with the
     * new count.
     */
    private boolean onChangeRetryCount(State retryCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears mDirtyFlags under the lock, so changes reported during the pass set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once, so the whole pass works with one set of values even
        // if a setter runs in the meantime.
        SingleTipFragment.LoadCallback presenter = stateHandler;
        SingleTipViewModel viewModel = dataSource;
        SingleTipFragment.SingleTipViewModel itemPresenter = fragmentHandler;
        SingleTipFragment.RelatedItemListener relatedListener = pageHandler;

        // Defaults for sources that are skipped or null: false, null strings, a null tip and a
        // null related list.
        boolean viewModelLoading = false;
        String viewModelTitle = null;
        SingleTip viewModelTip = null;
        List<RelatedInfo> viewModelTipRelatedContent = null;
        String viewModelTipTitle = null;
        String viewModelTipMarkdownInput = null;
        String viewModelTipContent = null;
        String viewModelTipBaseUrl = null;
        String viewModelTipContentNew = null;
        String viewModelTipContentPicUri = null;

        // 0xff5 is the union of the view model sub-masks below; a pass with only 0x2 or 0x8 skips
        // this section.
        if ((dirtyFlags & 0xff5L) != 0) {
            // 0xb44 groups the loading LiveData, view model, foldable, item presenter and
            // full-rebind bits, every input of the action button's visibility.
            long loadingFlags = dirtyFlags & 0xb44L;
            if (loadingFlags != 0) {
                LiveData viewModelLoadingState = null;
                if (viewModel != null) {
                    viewModelLoadingState = viewModel.getFlagState();
                }
                // Re-registering slot 2 moves the observer to the current LiveData, or drops it
                // when there is no view model.
                updateLiveDataRegistration(2, viewModelLoadingState);

                // A missing view model, LiveData or value unboxes to false.
                viewModelLoading = ViewDataBinding.safeUnbox(viewModelLoadingState != null ? (Boolean) viewModelLoadingState.getValue() : null);
                if (loadingFlags != 0) {
                    // The branch taken is recorded as 0x8000 (loading) or 0x4000 (not loading);
                    // only 0x4000 is tested later, to compute the idle visibility.
                    if (viewModelLoading) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            if ((dirtyFlags & 0x910L) != 0) {
                LiveData viewModelTitleState = null;
                if (viewModel != null) {
                    viewModelTitleState = viewModel.getTitleState();
                }
                updateLiveDataRegistration(4, viewModelTitleState);

                if (viewModelTitleState != null) {
                    viewModelTitle = (String) viewModelTitleState.getValue();
                }
            }
            // 0xfa1 covers every consumer of the tip; the inner masks then choose only the getters
            // whose views are due.
            if ((dirtyFlags & 0xfa1L) != 0) {
                LiveData viewModelTipState = null;
                if (viewModel != null) {
                    viewModelTipState = viewModel.getCurrentTipState();
                }
                updateLiveDataRegistration(5, viewModelTipState);

                if (viewModelTipState != null) {
                    viewModelTip = (SingleTip) viewModelTipState.getValue();
                }
                // A null tip leaves the related list and all text fields null, and those nulls are
                // passed to the adapters unchanged.
                if ((dirtyFlags & 0xd20L) != 0 && viewModelTip != null) {
                    viewModelTipRelatedContent = viewModelTip.getRelatedContent();
                }
                if ((dirtyFlags & 0x920L) != 0 && viewModelTip != null) {
                    viewModelTipTitle = viewModelTip.getTitle();
                    viewModelTipMarkdownInput = viewModelTip.getMarkdownInput();
                    viewModelTipContent = viewModelTip.getContent();
                    viewModelTipBaseUrl = viewModelTip.getBaseUrl();
                    viewModelTipContentNew = viewModelTip.getContentNew();
                }
                // Example: a retry count change sets 0x1, which meets 0xfa1 and 0xba1 but not
                // 0xd20 or 0x920, so only the picture URI is read again.
                if ((dirtyFlags & 0xba1L) != 0 && viewModelTip != null) {
                    viewModelTipContentPicUri = viewModelTip.getContentPicUri();
                }
            }
        }

        int retryCount = 0;
        PlayState playState = null;
        boolean notFoldable = false;
        Boolean foldableValue = null;
        int underlineVisibility = 0;
        ObservableField foldableField = null;
        boolean foldable = false;
        int progressVisibility = 0;
        // 0xbeb is the union of the item presenter sub-masks; through 0xba1 it also holds 0x80 and
        // 0x20, so the retry count is fetched whenever the image is reloaded.
        if ((dirtyFlags & 0xbebL) != 0) {
            if ((dirtyFlags & 0xba1L) != 0) {
                ObservableField retryField = null;
                if (itemPresenter != null) {
                    retryField = itemPresenter.retryCount;
                }
                updateRegistration(0, retryField);

                // A missing presenter, field or value gives a retry count of 0.
                retryCount = ViewDataBinding.safeUnbox(retryField != null ? (Integer) retryField.get() : null);
            }
            long loadingStateFlags = dirtyFlags & 0xa02L;
            if (loadingStateFlags != 0) {
                ObservableField loadingField = null;
                if (itemPresenter != null) {
                    loadingField = itemPresenter.loadingState;
                }
                updateRegistration(1, loadingField);

                // Null unboxes to false, which hides the progress bar (GONE); the branch is also
                // recorded as 0x2000 or 0x1000.
                boolean progressShown = ViewDataBinding.safeUnbox(loadingField != null ? (Boolean) loadingField.get() : null);
                if (loadingStateFlags != 0) {
                    dirtyFlags |= progressShown ? 0x2000L : 0x1000L;
                }
                progressVisibility = progressShown ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xa08L) != 0) {
                ObservableField playStateField = null;
                if (itemPresenter != null) {
                    playStateField = itemPresenter.playState;
                }
                updateRegistration(3, playStateField);

                // playState stays null when there is no item presenter, and the state adapters
                // receive that null.
                if (playStateField != null) {
                    playState = (PlayState) playStateField.get();
                }
            }
            // The foldable value drives the divider and both scroll views' nested scrolling.
            long foldableFlags = dirtyFlags & 0xa40L;
            if (foldableFlags != 0) {
                if (itemPresenter != null) {
                    foldableField = itemPresenter.foldableState;
                }
                updateRegistration(6, foldableField);

                if (foldableField != null) {
                    foldableValue = (Boolean) foldableField.get();
                }
                foldable = ViewDataBinding.safeUnbox(foldableValue);
                if (foldableFlags != 0) {
                    if (foldable) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // 0x4000 is already set here when the view model reported not loading, so the
                // foldable branch is recorded for that case as well.
                if ((dirtyFlags & 0x4000L) != 0) {
                    if (foldable) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // Example: foldable true makes the divider VISIBLE, turns nested scrolling on for
                // scrollContent and off for scrollRoot; false or null makes the divider GONE and
                // swaps the two.
                underlineVisibility = foldable ? View.VISIBLE : View.GONE;
                notFoldable = ViewDataBinding.safeUnbox(!foldable);
            }
        }

        // visibility of the button while the view model is not loading
        int idleButtonVisibility = 0;
        // Runs only when the loading section saw the view model not loading. That section can run
        // without the 0xa40 one (for example on bit 0x4 alone), so foldable is read again here,
        // falling back to the value read above when the field is null.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (itemPresenter != null) {
                foldableField = itemPresenter.foldableState;
            }
            updateRegistration(6, foldableField);

            foldable = ViewDataBinding.safeUnbox(foldableField != null ? (Boolean) foldableField.get() : foldableValue);
            if ((dirtyFlags & 0xa40L) != 0) {
                if (foldable) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                if (foldable) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            // Example: not loading and foldable gives INVISIBLE, so the button keeps its space;
            // not loading and not foldable gives GONE.
            idleButtonVisibility = foldable ? View.INVISIBLE : View.GONE;
        }
        long buttonFlags = dirtyFlags & 0xb44L;
        int buttonVisibility = 0;
        if (buttonFlags != 0) {
            // While the view model reports loading, the button is VISIBLE whatever foldable is.
            buttonVisibility = viewModelLoading ? View.VISIBLE : idleButtonVisibility;
        }

        // styling that is applied only on a full rebind
        if ((dirtyFlags & 0x800L) != 0) {
            ViewBindingAdapter.applyLayoutParam(this.scrollRoot, 0);
            View coverView = this.cover;
            // The cover's accessibility action gets its label from a string resource, resolved
            // once per full rebind.
            app.ui.binding.ViewBindingAdapter.bindAccessibilityAction(coverView, coverView.getResources().getString(2131755067), false, null);
            app.binding2.ViewBindingAdapter.setTextStyle(this.contentText, 40);
            ViewBindingAdapter.applyLayoutParam(this.scrollContent, 0);
            ViewBindingAdapter.applyLayoutParam(this.mboundView8, 0);
            app.binding2.ViewBindingAdapter.setTextStyle(this.mboundView8, 50);
            app.binding2.ViewBindingAdapter.setTextStyle(this.contentView, 40);
            ViewBindingAdapter.applyLayoutParam(this.mboundView7, 0);
            LinearLayout relatedContainer = this.mboundView7;
            ViewBindingAdapter.setRoundedBackground(relatedContainer, 16, ViewDataBinding.getColorFromResource(relatedContainer, 2131100245));
            app.binding2.ViewBindingAdapter.setTextStyle(this.titleText, 60);
        }
        if ((dirtyFlags & 0xa40L) != 0) {
            // scrollRoot and scrollContent get opposite flags, so exactly one of them has nested
            // scrolling at a time.
            app.binding2.ViewBindingAdapter.setNestedScrolling(this.scrollRoot, notFoldable);
            this.divider.setVisibility(underlineVisibility);
            app.binding2.ViewBindingAdapter.setNestedScrolling(this.scrollContent, foldable);
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            // Both adapters receive the same play state, which is null without an item presenter.
            ViewBindingAdapter.updateAccessibilityByState(this.cover, playState);
            ViewBindingAdapter.updateVisibilityByState(this.playIcon, playState);
        }
        if ((dirtyFlags & 0xba1L) != 0) {
            // The picture URI is passed together with a placeholder resource, the presenter and
            // the current retry count.
            app.binding2.ViewBindingAdapter.loadImage(this.cover, viewModelTipContentPicUri, 2131230963, 0, presenter, retryCount);
        }
        if ((dirtyFlags & 0x920L) != 0) {
            // The markdown input sets both whether divider2 and contentView are shown and what
            // contentView displays, resolved against the tip's base URL.
            BindViewUtil.bindContent(this.contentText, viewModelTipContent, viewModelTipContentNew);
            BindViewUtil.bindMarkdownVisibility(this.divider2, viewModelTipMarkdownInput);
            BindViewUtil.bindMarkdownVisibility(this.contentView, viewModelTipMarkdownInput);
            BindViewUtil.setMarkdown(this.contentView, viewModelTipMarkdownInput, viewModelTipBaseUrl);
            // The player receives the whole tip, which is null while no tip is loaded.
            TipVideoPlayerView.bindTip(this.playerView, viewModelTip);
            TextBindingAdapter.setText(this.titleText, viewModelTipTitle);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            // One listener serves the action button, mboundView8 and the play icon; it is rebound
            // only on a listener change or a full rebind.
            this.actionButton.setOnClickListener(relatedListener);
            this.mboundView8.setOnClickListener(relatedListener);
            this.playIcon.setOnClickListener(relatedListener);
        }
        if ((dirtyFlags & 0x910L) != 0) {
            this.actionButton.setText(viewModelTitle);
        }
        if (buttonFlags != 0) {
            // Applied whenever a 0xb44 bit is set, using buttonVisibility computed above.
            this.actionButton.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0xd20L) != 0) {
            // 0xd20 contains the listener bit 0x400 because the related list adapter receives the
            // listener together with the list.
            ViewBindingAdapter.bindRelatedContent(this.relatedLayout, viewModelTipRelatedContent, relatedListener);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
        // The stub's binding exists only after the stub has been inflated; until then getBinding
        // returns null and nothing runs.
        if (emptyStub.getBinding() != null) {
            executeBindingsOn(emptyStub.getBinding());
        }
    }

}
