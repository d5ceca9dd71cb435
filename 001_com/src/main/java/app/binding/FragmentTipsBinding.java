/*
 * Keeps a tips screen's views in sync with three bound objects: a state holder that supplies a
 * panel-visibility LiveData, a page model made of observable fields, and a click handler. Setters
 * and field-change callbacks only OR bits into dirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits, re-reads just the sources whose bits are set,
 * re-registers observers on them, and pushes the values through binding adapters into the
 * toolbars, empty-state text, menu list and pager. Each local field id used at registration maps
 * to one onChange handler and one dirty bit, so those three must stay aligned.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.mvvm.base.state.State;
import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.tips.bean.TipsEntry;
import com.vivo.mvvm.tips.page.TipsFragment;
import com.vivo.springkit.nestedScroll.NestedScrollLayout3;

import app.tips.viewmodel.TipsViewModel;
import bindingadapter.ClickAdapters;
import bindingadapter.TextAdapters;
import binding.ViewBindingAdapter;
import livedata.version.VersionedLiveData;
import tipsbinding.TipsBindingAdapters;
import visibility.VisibilityAdapters;

import java.util.ArrayList;

public class FragmentTipsBinding extends TipsFragmentBaseBinding {

    // Views without binding expressions, keyed by view id, mapped to their binding slot.
    private static final SparseIntArray viewIdMap;
    // One bit per observed field or variable; bit 13 (8192) requests a full rebind.
    private long dirtyFlags;
    /**
     * Root view taken from slot 0 of the mapped bindings; only its tag is changed here.
     */
    private final ConstraintLayout rootLayout2;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(2131296839, 7);
        sparseIntArray.put(2131296618, 8);
    }

    public FragmentTipsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    private FragmentTipsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 8 become the base class's view fields in constructor order; 10 is the count
        // of observable local fields, matching ids 0 to 9 in onFieldChange.
        super(bindingComponent, root, 10, (VToolbar) bindings[5], (FrameLayout) bindings[8], (ConstraintLayout) bindings[3], (NestedScrollLayout3) bindings[7], (TextView) bindings[6], (VRecyclerView) bindings[4], (VToolbar) bindings[2], (ViewPager2) bindings[1]);
        this.dirtyFlags = -1;

        // Both toolbars get fixed string tags, while every other bound view has its tag cleared.
        this.backToolbar.setTag("fake_toolbar");
        this.rootLayout.setTag(null);

        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout2 = constraintLayout;
        constraintLayout.setTag(null);

        this.emptyText.setTag(null);
        this.recyclerView.setTag(null);
        this.titleToolbar.setTag("toolbar");
        this.viewPager.setTag(null);

        setRootTag(root);

        // Replaces the all-ones value set above with only the full-rebind bit and schedules the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that the setters and executeBindings use for dirtyFlags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8192 is part of every mask tested in executeBindings, so this single bit makes
            // every block run again.
            dirtyFlags = 8192L;
        }

        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Ids 8, 11 and 5 route to the three setters; any other id returns false, telling the
        // caller this layout has no such variable.
        if (8 == variableId) {
            setViewModel((TipsFragment.StateHolder) value);
        } else if (11 == variableId) {
            setPageModel((TipsViewModel) value);
        } else {
            if (5 != variableId) {
                return false;
            }
            setClickHandler((TipsFragment.ClickHandler) value);
        }
        return true;
    }

    public void setClickHandler(TipsFragment.ClickHandler clickHandler) {
        this.presenter = clickHandler;

        synchronized (this) {
            // Bit 4096 falls only in masks 12288 and 14340 (and the catch-all 16383), so a new
            // handler rebinds listeners and the empty-text click without re-reading list or text
            // values.
            dirtyFlags = dirtyFlags | 4096;
        }

        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setViewModel(TipsFragment.StateHolder fragmentViewModel) {
        this.listener = fragmentViewModel;

        synchronized (this) {
            // Bit 1024 falls in 11395 and 9218, so a new holder re-reads the panel LiveData,
            // resubmits the menu list and reapplies visibility.
            dirtyFlags = dirtyFlags | 1024;
        }

        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setPageModel(TipsViewModel pageModel) {
        this.viewModel = pageModel;

        synchronized (this) {
            // Bit 2048 is in every page-model mask (all but 9218 and 12288), so swapping the page
            // model re-reads each of its observable fields.
            dirtyFlags = dirtyFlags | 2048;
        }

        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings; returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeItemsState((State) object, fieldId);
            case 1:
                return onChangeStateModel((VersionedLiveData) object, fieldId);
            case 2:
                return onChangeFlagState((State) object, fieldId);
            case 3:
                return onChangeListState((State) object, fieldId);
            case 4:
                return onChangeLabelState((State) object, fieldId);
            case 5:
                return onChangeCountState((State) object, fieldId);
            case 6:
                return onChangeEntryState((State) object, fieldId);
            case 7:
                return onChangeIndexState((State) object, fieldId);
            case 8:
                return onChangeIconState((State) object, fieldId);
            case 9:
                return onChangeDescriptionState((State) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeStateModel(VersionedLiveData action, int fieldId) {
        // Only fieldId 0, meaning the whole value changed, counts; any other property id returns
        // false and schedules nothing.
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Bit 2 lies in 11395 and 9218, so a LiveData change re-reads the panel flag,
            // resubmits the menu list and redoes visibility.
            dirtyFlags = dirtyFlags | 2L;
        }
        return true;
    }

    private boolean onChangeListState(State state, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Bit 8 shares mask 10280 with bit 32, so a tip-list change also re-reads the position
            // and resubmits the pager.
            dirtyFlags = dirtyFlags | 8L;
        }
        return true;
    }

    private boolean onChangeCountState(State state, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Example: only the position changes, so oldDirtyFlags is 32; 32 & 10280 is nonzero,
            // so list and count are re-read and submitFragmentList runs, while every other block
            // is skipped.
            dirtyFlags = dirtyFlags | 32L;
        }
        return true;
    }

    private boolean onChangeIndexState(State state, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Bit 128 is in 11395, so an index change re-reads the cross-scene list and index and
            // resubmits the menu list.
            dirtyFlags = dirtyFlags | 128L;
        }
        return true;
    }

    private boolean onChangeEntryState(State state, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Bit 64 selects mask 10304, which refreshes both toolbar titles and the toolbar menu.
            dirtyFlags = dirtyFlags | 64L;
        }
        return true;
    }

    private boolean onChangeDescriptionState(State state, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Bit 512 selects mask 10752, which updates only the empty text's content description.
            dirtyFlags = dirtyFlags | 512;
        }
        return true;
    }

    private boolean onChangeLabelState(State state, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Bit 16 selects mask 10256, which updates only the empty text's label.
            dirtyFlags = dirtyFlags | 16;
        }
        return true;
    }

    private boolean onChangeIconState(State state, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Bit 256 selects mask 10496, which updates only the empty text's drawable.
            dirtyFlags = dirtyFlags | 256;
        }
        return true;
    }

    private boolean onChangeFlagState(State state, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Bit 4 selects mask 14340, which re-reads the icon flag and rebinds the empty text's
            // click.
            dirtyFlags = dirtyFlags | 4L;
        }
        return true;
    }

    private boolean onChangeItemsState(State state, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Bit 1 is in 11395, the same group as the index and panel flag.
            dirtyFlags = dirtyFlags | 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long oldDirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // updated sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            oldDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }

        TipsFragment.StateHolder fragmentViewModel = listener;
        TipsViewModel tipsViewModel = viewModel;
        TipsFragment.ClickHandler clickHandler = presenter;
        // 11395 gathers bits 0, 1, 7, 10, 11 and 13: cross-scene list, panel LiveData, index,
        // holder, page model and full rebind.
        long panelDirtyFlags = oldDirtyFlags & 11395L;

        // These defaults never reach a view, because each value is read under the same mask that
        // later guards the step applying it.
        ArrayList<SingleTip> tips = null;
        int index = 0;
        Drawable icon = null;
        String title = null;
        String description = null;
        ArrayList list = null;
        ArrayList pageList = null;
        String label = null;
        int count = 0;
        boolean showIcon = false;
        boolean showPanel = false;
        boolean hidePanel = false;

        if (panelDirtyFlags != 0) {
            LiveData panelShowState = null;
            if (fragmentViewModel != null) {
                panelShowState = fragmentViewModel.getPanelShow();
            }
            // Registering again on every pass moves the observer to the holder's current LiveData,
            // or drops it when the holder is null.
            updateLiveDataRegistration(1, panelShowState);
            // A null holder, null LiveData or null value all unbox to false, so the menu list is
            // hidden and the text and pager shown.
            showPanel = ViewDataBinding.safeUnbox((panelShowState != null) ? (Boolean) panelShowState.getValue() : null);

            if ((oldDirtyFlags & 9218L) != 0) {
                hidePanel = ViewDataBinding.safeUnbox(!showPanel);
            }
        }

        // 16383 covers all fourteen bits, so any pending change enters this block.
        if ((oldDirtyFlags & 16383L) != 0) {
            if (panelDirtyFlags != 0) {
                ObservableField crossSceneState = null;
                ObservableField indexState = null;
                if (tipsViewModel != null) {
                    crossSceneState = tipsViewModel.getCrossSceneState();
                    indexState = tipsViewModel.getPageIndexState();
                }

                updateRegistration(0, crossSceneState);
                updateRegistration(7, indexState);

                if (crossSceneState != null) {
                    pageList = (ArrayList) crossSceneState.get();
                }

                index = ViewDataBinding.safeUnbox((indexState != null) ? (Integer) indexState.get() : null);
            }

            // 14340 is bits 2, 11, 12 and 13, so the flag is re-read whenever the flag, page model
            // or handler changes, since all three feed setOnClick.
            if ((oldDirtyFlags & 14340L) != 0) {
                ObservableField flagState = null;
                if (tipsViewModel != null) {
                    flagState = tipsViewModel.showIconState;
                }
                updateRegistration(2, flagState);
                showIcon = ViewDataBinding.safeUnbox((flagState != null) ? (Boolean) flagState.get() : null);
            }

            if ((oldDirtyFlags & 10280L) != 0) {
                ObservableField entryState = null;
                ObservableField countState = null;
                if (tipsViewModel != null) {
                    entryState = tipsViewModel.getTipListState();
                    countState = tipsViewModel.getPositionState();
                }

                updateRegistration(3, entryState);
                updateRegistration(5, countState);

                if (entryState != null) {
                    list = (ArrayList) entryState.get();
                }

                count = ViewDataBinding.safeUnbox((countState != null) ? (Integer) countState.get() : null);
            }

            if ((oldDirtyFlags & 10256L) != 0) {
                ObservableField labelState = null;
                if (tipsViewModel != null) {
                    labelState = tipsViewModel.titleState;
                }
                updateRegistration(4, labelState);
                label = (labelState != null) ? (String) labelState.get() : null;
            }

            if ((oldDirtyFlags & 10304L) != 0) {
                ObservableField pageState = null;
                if (tipsViewModel != null) {
                    pageState = tipsViewModel.getTipsEntryState();
                }
                updateRegistration(6, pageState);

                // A missing entry or category leaves tips and title null, and the toolbars receive
                // those nulls.
                TipsEntry entry = (pageState != null) ? (TipsEntry) pageState.get() : null;
                Category category = null;
                if (entry != null) {
                    tips = entry.getTips();
                    category = entry.getCategory();
                }

                if (category != null) {
                    title = category.getName();
                }
            }

            if ((oldDirtyFlags & 10496L) != 0) {
                ObservableField iconState = null;
                if (tipsViewModel != null) {
                    iconState = tipsViewModel.iconState;
                }
                updateRegistration(8, iconState);
                icon = (iconState != null) ? (Drawable) iconState.get() : null;
            }

            if ((oldDirtyFlags & 10752L) != 0) {
                ObservableField descriptionState = null;
                if (tipsViewModel != null) {
                    descriptionState = tipsViewModel.subtitleState;
                }
                updateRegistration(9, descriptionState);
                description = (descriptionState != null) ? (String) descriptionState.get() : null;
            }
        }

        // 12288 is the handler bit plus full rebind; a null handler is passed straight through,
        // and setOnClickListener(null) clears the root's listener.
        if ((oldDirtyFlags & 12288L) != 0) {
            ViewBindingAdapter.bindToolbarActions(this.backToolbar, clickHandler);
            this.rootLayout.setOnClickListener(clickHandler);

            ViewBindingAdapter.setOnItemClickListener(this.recyclerView, clickHandler);

            ViewBindingAdapter.bindToolbarActions(this.titleToolbar, clickHandler);
        }

        if ((oldDirtyFlags & 10304L) != 0) {
            app.binding2.ViewBindingAdapter.setToolbarTitle(this.backToolbar, title);
            ViewBindingAdapter.bindToolbarMenu(this.titleToolbar, tips);

            app.binding2.ViewBindingAdapter.setToolbarTitle(this.titleToolbar, title);
        }

        if ((oldDirtyFlags & 10256L) != 0) {
            TextAdapters.setText(this.emptyText, label);
        }

        if ((oldDirtyFlags & 10496L) != 0) {
            TextAdapters.setDrawable(this.emptyText, icon);
        }

        if ((oldDirtyFlags & 10752L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.emptyText.setContentDescription(description);
            }
        }

        // Bit 8192 alone: the text style and the zero list offset are constants, so they are
        // applied only on a full rebind.
        if ((oldDirtyFlags & 8192L) != 0) {
            app.binding2.ViewBindingAdapter.setTextStyle(this.emptyText, 50);

            TipsBindingAdapters.setListOffset(this.recyclerView, 0);
        }

        // With the panel shown the recycler view is visible and the empty text and pager hidden;
        // otherwise the reverse.
        if ((oldDirtyFlags & 9218L) != 0) {
            VisibilityAdapters.setVisible(this.emptyText, hidePanel);
            VisibilityAdapters.setVisible(this.recyclerView, showPanel);
            VisibilityAdapters.setVisible(this.viewPager, hidePanel);
        }

        if ((oldDirtyFlags & 14340L) != 0) {
            ClickAdapters.setOnClick(this.emptyText, clickHandler, showIcon);
        }

        if (panelDirtyFlags != 0) {
            // Runs whenever the list, index, LiveData, holder or page model changed, always
            // passing the current panel flag along.
            ViewBindingAdapter.submitMenuList(this.recyclerView, pageList, index, showPanel);
        }

        if ((oldDirtyFlags & 10280L) != 0) {
            ViewBindingAdapter.submitFragmentList(this.viewPager, list, count);
        }
    }
}
