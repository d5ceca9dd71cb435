/*
 * Implements a preference with an on/off state: it keeps a checked flag and a summary for each
 * state, and once bound to a VListContent row it drives a VLoadingMoveBoolButton switch. A checked
 * change arrives through setChecked, through z0 on row clicks, or through the switch listeners.
 * The listeners go through onPerformCheckedChanged, which then calls applyChecked or
 * setCheckedAlways. tempItemClick comes from r and the accessibility-services status and decides
 * whether the row or the switch handles a toggle. A content observer registered in u0 and removed
 * in B0 or C0 calls refreshAccessState 200 ms after the enabled accessibility services setting
 * changes.
 */
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Switch;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.components.switches.VMoveBoolButton;
import com.torviria.widget.listitem.VListContent;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import util.AccessibilityStatusUtils;

/**
 * Base class for {@link Preference} objects that are
 * two-state options. If a summary is provided, that
 * will be use for the summary text when it is on or off.
 */
public abstract class TwoStatePreference extends Preference {
    private static final String TAG = "vandroidxpreference_5.1.0.3_VTwoStatePreference";

    /**
     * Committed state read by isChecked, j1, bindSummary and both accessibility paths; setChecked,
     * setCheckedAlways and z0 write it.
     */
    protected boolean checked;

    private CharSequence summaryOn;
    private CharSequence summaryOff;
    /**
     * Stays false until the first setChecked or setCheckedAlways, so the first setChecked call
     * runs its body even when the value equals the field's default.
     */
    private boolean checkSet;
    private boolean disableDependentsState;
    protected boolean notifyOnChange = true;
    /**
     * Set to true in s and set to false once initSwitchButtonRom14 has configured the switch's
     * wait mode.
     */
    protected boolean waitListenerPending = true;
    private VMoveBoolButton moveBoolButton;
    protected VLoadingMoveBoolButton loadingButton;
    /**
     * True when r is set or accessibility services are enabled. When true, z0 toggles the state on
     * row clicks and K0 goes through to super. When false with a switch bound, the switch handles
     * the toggle.
     */
    protected boolean tempItemClick;
    /**
     * Reused buffer for the content description, emptied with setLength(0) after each use so that
     * texts do not pile up across calls.
     */
    private StringBuilder accessibilityBuilder;
    /**
     * Detached view whose tags supply the wait type and wait listener, and whose context reaches
     * the content resolver for the observer.
     */
    private View tagView;
    protected CharSequence onText;
    protected CharSequence offText;
    private ContentObserver accessibilityObserver;
    /**
     * Latest value set here or reported by the switch. initSwitchButtonRom14 compares it with the
     * switch's c(), and the delayed message replays it.
     */
    protected boolean tempChecked;
    /**
     * Stays -1 until getWaitType finds an Integer tag. While it is -1, z0 writes the new state
     * straight into the fields after clicking the switch.
     */
    private int waitType = -1;

    /**
     * Main-looper handler whose message 1024 replays onPerformCheckedChanged with tempChecked. The
     * switch's a() callback uses it as a 250 ms debounce when d0_3 is set.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            if(i == 1024) {
                // tempChecked is read when the message is delivered, and callbacks are cleared
                // before each send, so quick toggles within 250 ms end in one call with the last
                // value.
                onPerformCheckedChanged(loadingButton, tempChecked);
            }
        }
    };

    /**
     * Construct a new TwoStatePreference with the given style options.
     *
     * @param context      The Context that will style this preference
     * @param attrs        Style attributes that differ from the default
     * @param defStyleAttr The Resource Id of the android:preferenceStyle
     * @param defStyleRes  The Resource Id of a style for this TwoStatePreference,
     *                     to customize that in addition to to the default android:preferenceStyle
     *                     and the TwoStatePreference's defStyleAttr.
     */
    public TwoStatePreference(Context context, AttributeSet attrs,
                              int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        tagView = new View(context);
        // The spoken on and off state texts are looked up by name among the platform's string
        // resources.
        onText = VResUtils.getString(context, VGlobalThemeUtils.getGlobalIdentifier(n0,
                "accessibility_shortcut_menu_item_status_on",
                "string", "android"));
        offText = VResUtils.getString(context, VGlobalThemeUtils.getGlobalIdentifier(n0,
                "accessibility_shortcut_menu_item_status_off",
                "string", "android"));
        // Each change to the watched setting posts refreshAccessState on the bound row after 200
        // ms. This gives the setting time to settle before tempItemClick is recomputed.
        accessibilityObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri, int flags) {
                if(VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, h0() + " ContentObserver onChange ");
                }
                // i stays null until bindListContent runs, so setting changes before binding are
                // dropped.
                if(i != null) {
                    i.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshAccessState();
                        }
                    }, 200);
                }
            }
        };
    }

    public TwoStatePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TwoStatePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void s(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.s(context, attrs, defStyleAttr, defStyleRes);
        // Turns on the switch's static compatibility flag and marks the wait listener as not yet
        // applied, before any row is bound.
        VLoadingMoveBoolButton.setCompatible(true);
        waitListenerPending = true;
    }

    /**
     * Sets the summary to be shown when checked.
     *
     * @param summary The summary to be shown when checked.
     */
    public void setSummaryOn(CharSequence summary) {
        summaryOn = summary;
        // r0 is called only when the new text belongs to the current state. Setting the on summary
        // while unchecked only stores it.
        if (isChecked()) {
            r0();
        }
    }

    /**
     * @return The summary to be shown when checked.
     */
    public CharSequence getSummaryOn() {
        return summaryOn;
    }

    /**
     * Sets the summary to be shown when unchecked.
     *
     * @param summary The summary to be shown when unchecked.
     */
    public void setSummaryOff(CharSequence summary) {
        summaryOff = summary;
        if (!isChecked()) {
            // Mirror of setSummaryOn: r0 runs only while unchecked.
            r0();
        }
    }

    /**
     * @return The summary to be shown when unchecked.
     */
    public CharSequence getSummaryOff() {
        return summaryOff;
    }

    /**
     * Sets whether dependents are disabled when this item is checked
     * instead of when it is unchecked.
     *
     * @param disableDependentsState True to disable dependents when this item is checked.
     */
    public void setDisableDependentsState(boolean disableDependentsState) {
        this.disableDependentsState = disableDependentsState;
    }

    /**
     * Returns whether the {@link VMoveBoolButton} is on.
     *
     * @return {@code true} if the {@link VMoveBoolButton} is on, {@code false} otherwise
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the checked state of {@link VMoveBoolButton}.
     *
     * @param defaultChecked The checked state of {@link VMoveBoolButton}.
     */
    public void setChecked(boolean defaultChecked) {
        if(VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setChecked checked=" + defaultChecked + ",mChecked=" + checked);
        }
        // Example: a first call setChecked(false) finds changed false but checkSet false, so the
        // fields and M0 are updated, yet none of the branches below runs.
        boolean changed = this.checked != defaultChecked;
        if (changed || !checkSet) {
            this.checked = defaultChecked;
            tempChecked = defaultChecked;
            checkSet = true;

            // Always persist/notify the first time; don't assume the field's default of false.
            M0(defaultChecked);
            // Only if the checked state has changed do we need notifyChanged
            if((changed && !AccessibilityStatusUtils.readAccessibilityServicesStatus(n0))
                    ||(changed && loadingButton == null)) {
                if(VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "setChecked notifyChanged");
                }
                s0(j1());
                r0();
            }else if(changed && AccessibilityStatusUtils.readAccessibilityServicesStatus(n0) && loadingButton != null) {
                if(VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "setChecked VLoadingMoveBoolButton Anim");
                }
                // With accessibility services on and a switch bound, the switch is set to the new
                // value and its wait mode reset; s0 and r0 are not called on this path.
                loadingButton.setChecked(defaultChecked);
                resetNotWaitChange(defaultChecked);
            }  else if(changed) {
                if(VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "setChecked");
                }
                s0(j1());
                r0();
            }
        }
    }

    @Override
    public boolean j1() {
        // Dependents follow the checked state, or its inverse
        return (disableDependentsState ? checked : !checked) || super.j1();
    }

    @Override
    public void K0() {
        // tempItemClick is recomputed first. While a switch is bound and the row is not the click
        // target, super.K0 is skipped; applyChecked calls super.K0 directly instead.
        refreshAccessState();
        if (loadingButton != null && !tempItemClick) {
            return;
        }
        super.K0();
    }

    @Override
    protected Object D0(TypedArray a, int index) {
        // A missing attribute reads as false.
        return a.getBoolean(index, false);
    }

    @Override
    protected void I0(Object defaultValue) {
        // A null default is treated as false and passed through Y before setChecked.
        setChecked(Y((boolean) (defaultValue == null ? false : defaultValue)));
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Runs only when v is set and the ROM version is at least 12.0. It reports the node as a
        // checkable Switch with the on or off text as its state.
        if(v) {
            if(VRomVersionUtils.getCurrentRomVersion() >= 12.0f) {
                info.setStateDescription(isChecked() ? onText : offText);
                if(accessibilityBuilder == null) {
                    accessibilityBuilder = new StringBuilder();
                }
                // The description is h0() alone, or h0() + "." + a when a is non-empty.
                accessibilityBuilder.append(h0());
                if(!TextUtils.isEmpty(a)) {
                    accessibilityBuilder.append(".");
                    accessibilityBuilder.append(a);
                }
                info.setContentDescription(accessibilityBuilder.toString());
                info.setClassName(Switch.class.getName());
                info.setCheckable(true);
                info.setChecked(isChecked());
                // Emptying the buffer keeps the next description from starting with this one.
                accessibilityBuilder.setLength(0);
            }
        }
    }

    @Override
    protected void z0() {
        super.z0();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, h0() + ",onClick mTempItemClick=" + tempItemClick
                    + ",mVLoadingMoveBoolButton=" + loadingButton);
        }
        // Without tempItemClick the click is left to the switch's own listeners.
        if (!tempItemClick) {
            return;
        }
        boolean newValue = !isChecked();

        // With a switch, clicking its inner button sends the toggle through the switch listeners.
        // While waitType is -1 the fields are set directly, which skips setChecked and M0. Without
        // a switch, F decides whether setChecked runs.
        if(loadingButton != null && loadingButton.getMoveBoolButton() != null) {
            loadingButton.getMoveBoolButton().performClick();
            if(waitType == -1) {
                this.checked = newValue;
                tempChecked = newValue;
            }
        }else  if (F(newValue)) {
            setChecked(newValue);
        }
        // When a1 has a platform switch_widget Switch, it is synced: to newValue if F accepts it,
        // otherwise to the unchanged old value. F is called a second time here.
        if(a1 != null) {
            View addSwitchView = a1.findViewById(android.R.id.switch_widget);
            if(addSwitchView instanceof Switch) {
                VLogUtils.d(TAG, "mGoogleItemView view sync");
                ((Switch)addSwitchView).setChecked(!F(newValue) ? !newValue : newValue);
            }
        }
    }

    @Override
    protected Parcelable H0() {
        final Parcelable superState = super.H0();
        // When o0() is true, only the parent state is saved and no checked flag is kept.
        if (o0()) {
            // No need to save instance state
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.mChecked = isChecked();
        return myState;
    }

    @Override
    protected void G0(Parcelable state) {
        // The exact-class check passes any other Parcelable, including SavedState subclasses, to
        // super unchanged.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.G0(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.G0(myState.getSuperState());
        // Restoring goes through setChecked, so the usual persistence and notification path runs.
        setChecked(myState.mChecked);
    }

    /**
     * Writes the checked flag as an int (1 or 0) after the parent's fields. The Parcel constructor
     * must read them in the same order.
     */
    static class SavedState extends BaseSavedState {
        boolean mChecked;

        SavedState(Parcel source) {
            super(source);
            mChecked = source.readInt() == 1;
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mChecked ? 1 : 0);
        }

        /**
         * Required by Parcelable so that the framework can rebuild SavedState from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Sets the checked state and refreshes the switch even when the state did not change.
     */
    private void setCheckedAlways(boolean checked) {
        if(VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setCheckedAlways checked=" + checked + ",mChecked=" + this.checked);
        }
        // Unlike setChecked, this always writes the fields and calls M0, even when the value is
        // unchanged.
        boolean changed = this.checked != checked;
        this.checked = checked;
        tempChecked = checked;
        checkSet = true;
        M0(checked);
        // Example: with tempItemClick true, accessibility off and a switch bound, neither branch
        // runs, so only the fields and M0 are updated.
        if((!tempItemClick && !AccessibilityStatusUtils.readAccessibilityServicesStatus(n0))
                ||(changed && loadingButton == null)) {
            if(VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "setCheckedAlways notifyChanged");
            }
            s0(j1());
            r0();
        }else if(tempItemClick && AccessibilityStatusUtils.readAccessibilityServicesStatus(n0) && loadingButton != null) {
           if(VLogUtils.sIsDebugOn) {
               VLogUtils.d(TAG, "setCheckedAlways VLoadingMoveBoolButton Anim");
           }
            s0(j1());
            loadingButton.setChecked(checked);
            resetNotWaitChange(checked);
        }
    }

    public int getWaitType() {
        // A tag that is missing or not an Integer leaves the cached value in place, so the first
        // call returns -1 until a tag is set.
        Object tag = VViewUtils.getTag(tagView, R.id.torviria_switch_waittype_rom14);
        if (tag instanceof Integer) {
            waitType = (int) tag;
            if(VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, h0()  + " getWaitType mWaitType=" + waitType);
            }
        }
        return waitType;
    }

    public Object getWaitListener() {
        VViewUtils.getTag(tagView, R.id.torviria_switch_waitlistener_rom14);
        Object mOnWaitListener = null;
        if(VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "getWaitListener mOnWaitListener=" + mOnWaitListener);
        }
        return mOnWaitListener;
    }

    protected void bindSummaryView(m_2 holder) {
        // Looks up the platform summary view in the holder and applies the state-dependent text to
        // it.
        View tempSummaryView = holder.b(android.R.id.summary);
        bindSummary(tempSummaryView);
    }

    /**
     * Sets the summary text and its visibility according to the checked state.
     *
     * @param summaryView The summary TextView
     */
    protected void bindSummary(View summaryView) {
        // Views that are not TextViews are left untouched.
        if(!(summaryView instanceof TextView)) {
            return;
        }
        final TextView summaryTextView = (TextView) summaryView;
        boolean useDefaultSummary = true;
        // The summary for the current state wins, an empty one counts as absent, and f0() is the
        // fallback. Example: checked, summaryOn empty, f0() "abc" shows "abc" and makes the view
        // VISIBLE.
        if (checked && !TextUtils.isEmpty(summaryOn)) {
            summaryTextView.setText(summaryOn);
            useDefaultSummary = false;
        } else if (!checked && !TextUtils.isEmpty(summaryOff)) {
            summaryTextView.setText(summaryOff);
            useDefaultSummary = false;
        }

        if (useDefaultSummary) {
            final CharSequence summary = f0();
            if (!TextUtils.isEmpty(summary)) {
                summaryTextView.setText(summary);
                useDefaultSummary = false;
            }
        }

        // With no text from either source the view is hidden as GONE.
        int newVisibility = View.GONE;
        if (!useDefaultSummary) {
            // Someone has written to it
            newVisibility = View.VISIBLE;
        }
        // Visibility is set only when it differs from the current value.
        if (newVisibility != summaryTextView.getVisibility()) {
            summaryTextView.setVisibility(newVisibility);
        }
    }

    protected void initSwitchButtonRom14(VListContent listContent) {
        // When e() is true the switch keeps its own setup and none of the wiring below is applied.
        if(e()) {
            VLogUtils.d(TAG, "SwitchButton Custom");
            return;
        }
        VLoadingMoveBoolButton switchView = (VLoadingMoveBoolButton) listContent.getSwitchView();
        // No-op listeners are in place while the state is synced below. The real handler is
        // attached only at the end of this method.
        switchView.setComptCheckedChangedListener(new VLoadingMoveBoolButton.c_2() {
            @Override
            public void b(View buttonView, boolean isChecked) {

            }
        });
        switchView.setOnBBKCheckedChangeListener(new VMoveBoolButton.l_2() {
            @Override
            public void b(VMoveBoolButton buttonView, boolean isChecked) {

            }
        });
        // Until this assignment loadingButton is null, which selects the no-switch branches in
        // setChecked and setCheckedAlways.
        loadingButton = switchView;
        if (v) {
            // When v is set, accessibility moves to the row, which is described as a checkable
            // Switch. The switch is then made unfocusable and hidden from accessibility so that it
            // is not reached separately.
            listContent.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(final View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // setStateDescription exists only from API 30 (R).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        info.setStateDescription(isChecked() ? onText : offText);
                    }
                    if(accessibilityBuilder == null) {
                        accessibilityBuilder = new StringBuilder();
                    }
                    accessibilityBuilder.append(h0());
                    if(!TextUtils.isEmpty(a)) {
                        accessibilityBuilder.append(".");
                        accessibilityBuilder.append(a);
                    }
                    info.setContentDescription(accessibilityBuilder.toString());
                    info.setClassName(Switch.class.getName());
                    info.setCheckable(true);
                    info.setChecked(isChecked());

                    accessibilityBuilder.setLength(0);
                }
            });
            loadingButton.setFocusable(false);
            loadingButton.setFocusableInTouchMode(false);
            loadingButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        moveBoolButton = switchView.getMoveBoolButton();
        loadingButton.a(VThemeIconUtils.getFollowSystemColor());
        // With a wait listener, the switch calls back and waits on it; without one, it is set to
        // not wait and any listener is cleared.
        if(getWaitListener() != null && loadingButton != null) {
            loadingButton.setCheckedCallBack(true);
            loadingButton.setNotWait(false);
            loadingButton.setOnWaitListener(getWaitListener());
            waitListenerPending = false;
            resetNotWaitChange(isChecked());
        } else if(loadingButton != null) {
            loadingButton.setCheckedCallBack(false);
            loadingButton.setNotWait(true);
            loadingButton.setOnWaitListener(null);
            waitListenerPending = false;
        }
        loadingButton.setCallbackType(1);
        VLogUtils.d(TAG, h0() + ":initSwitchButtonRom14 isChecked()=" + isChecked() + ",mVLoadingMoveBoolButton.isChecked()=" + loadingButton.c()
                + ",mTempChecked=" + tempChecked);
        // The switch is set directly to isChecked() only when its c() disagrees with tempChecked.
        if (tempChecked != loadingButton.c()) {
            switchView.setCheckedDirectly(isChecked());
        }
        switchView.d();

        // a() records each reported value and, when d0_3 is set, restarts the 250 ms timer. b()
        // returns early when d0_3 is set so that only the delayed replay applies the change.
        switchView.setComptCheckedChangedListener(new VLoadingMoveBoolButton.c_2() {
            @Override
            public void a(boolean isChecked) {
		        VLogUtils.d(TAG, h0() + " onPerformClickCheckedChanged isChecked=" + isChecked
                        + ",mFrequentRefresh=" + d0_3);
		        tempChecked = isChecked;
		        if (d0_3) {
		            uiHandler.removeCallbacksAndMessages(null);
		            uiHandler.sendEmptyMessageDelayed(1024, 250);
		        }
            }

            @Override
            public void b(View buttonView, boolean isChecked) {
                if (d0_3) {
                    return;
                }
                VLogUtils.d(TAG, "onCheckedChanged isChecked=" + isChecked + ",isChecked()=" + isChecked()
                        + ",mTempItemClick=" + tempItemClick);
                onPerformCheckedChanged(buttonView, isChecked);
            }
        });
    }

    /**
     * Announces the on or off text. Without tempItemClick the change goes through applyChecked.
     * With it, F decides: if it accepts, setCheckedAlways(value) runs; if it rejects,
     * setCheckedAlways(!value) restores the previous state.
     */
    private void onPerformCheckedChanged(View buttonView, boolean isChecked) {
        VLogUtils.d(TAG, "onPerformCheckedChanged isChecked=" + isChecked);
        if(isChecked){
            buttonView.announceForAccessibility(onText);
        }else{
            buttonView.announceForAccessibility(offText);
        }
        if(!tempItemClick) {
            applyChecked(isChecked);
            resetNotWaitChange(isChecked);
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "onCheckedChanged callChangeListener");
            }
            if(F(isChecked)) {
                setCheckedAlways(isChecked);
                resetNotWaitChange(isChecked);
            }else{
                setCheckedAlways(!isChecked);
            }
        }
    }

    /**
     * If F rejects the value, the switch is set back to the opposite value without a callback.
     * super.K0 runs in either case, bypassing this class's early return in K0.
     */
    public void applyChecked(boolean isChecked) {
        if(F(isChecked)) {
            setChecked(isChecked);
        }else {
            loadingButton.setCheckedDirectly(!isChecked);
        }
        super.K0();
    }

    /**
     * First sets the callback, wait and listener settings from the wait listener, then overrides
     * the not-wait flag by wait type.
     */
    public void resetNotWaitChange(boolean isChecked) {
        if (getWaitListener() != null && loadingButton != null) {
            loadingButton.setCheckedCallBack(true);
            loadingButton.setNotWait(false);
            loadingButton.setOnWaitListener(getWaitListener());
        } else if (loadingButton != null) {
            loadingButton.setCheckedCallBack(false);
            loadingButton.setNotWait(true);
            loadingButton.setOnWaitListener(null);
        }
        VLogUtils.d(TAG, "resetNotWaitChange isChecked=" + isChecked
                + ",mWaitType=" + waitType
                + ",mVLoadingMoveBoolButton=" + loadingButton);

        // This local shadows the field; getWaitType refreshes the field as well.
        int waitType = getWaitType();
        switch (waitType) {
            // Type 0 waits only when switching on. Example: isChecked true gives
            // setNotWait(false).
            case 0:
                if(loadingButton != null) {
                    loadingButton.setNotWait(!isChecked);
                }
                break;
            // Type 1 waits only when switching off.
            case 1:
                if(loadingButton != null) {
                    loadingButton.setNotWait(isChecked);
                }
                break;
            case 2:
                this.loadingButton.setNotWait(false);
                break;
            // Any other type, including -1, never waits.
            default:
                if(loadingButton != null) {
                    loadingButton.setNotWait(true);
                }
                break;
        }
    }

    public void refreshAccessState() {
        // b1 gets the current flag for the bound row. When the row is clickable and a global theme
        // applies with d() equal to -1, the row also gets a background from the global resources.
        tempItemClick = r || AccessibilityStatusUtils.readAccessibilityServicesStatus(n0);
        if(VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, h0()  + ",refreshAccessState mTempItemClick=" + tempItemClick
                    + ",mIsItemClick=" + r
                    + ",readAccessibilityServicesStatus=" + AccessibilityStatusUtils.readAccessibilityServicesStatus(n0));
        }
        if(!tempItemClick && i != null) {
            b1(i, false);
        }
        if(tempItemClick && i != null) {
            b1(i, true);
            if(VGlobalThemeUtils.isApplyGlobalTheme(n0) && d() == -1) {
                i.setBackground(VResUtils.getDrawable(n0, VGlobalThemeUtils.getGlobalIdentifier(n0,
                        com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_background_rom13_5, true, "vigour_preference_unround_light", "drawable", "vivo")));
            }
        }
    }

    protected void bindListContent(View holder) {
        // tempItemClick is recomputed before the row is bound, so the check further down uses the
        // current value.
        refreshAccessState();
        i = (VListContent) holder;
        i.setOnClickListener(b1);
        // The icon size is set only when w is not -1.
        if(w != -1) {
            i.setIconSize(w);
        }
        i.setIcon(o ? R() : null);
        // When o is set, the icon is missing and w is fixed, the icon view takes INVISIBLE or GONE
        // depending on n0().
        if(o && R() == null && w != -1) {
            i.getIconView().setVisibility(n0() ? View.INVISIBLE : View.GONE);
        }
        i.setTitle(h0());
        if (!e()) {
            i.setWidgetType(3);
        }
        i.setBadgeVisible(d);
        if (tempItemClick) {
            b1(i, true);
            if (VGlobalThemeUtils.isApplyGlobalTheme(n0) //判断是否适配全局主题
                    && d() == -1
            ) {
                i.setBackground(VResUtils.getDrawable(n0, VGlobalThemeUtils.getGlobalIdentifier(n0,
                        com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_background_rom13_5, true, "vigour_preference_unround_light", "drawable", "vivo")));
            }
        }
        W0(holder, m0());
        VLogUtils.d(TAG, "initSwitchButtonRom14");
        // Runs last, so the switch is wired only after the row is fully configured.
        initSwitchButtonRom14(i);
    }

    @Override
    public void u0() {
        super.u0();
        if(tagView != null && accessibilityObserver != null) {
            // Watches the enabled accessibility services setting, without descendant URIs.
            tagView.getContext().getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings
                            .Secure.ENABLED_ACCESSIBILITY_SERVICES),
                    false, accessibilityObserver);
        }
    }

    @Override
    protected void B0() {
        super.B0();
        // Unregisters the observer and clears the reference. The null check makes a repeated call
        // do nothing.
        if(tagView != null && accessibilityObserver != null) {
            tagView.getContext().getContentResolver().unregisterContentObserver(accessibilityObserver);
            accessibilityObserver = null;
        }
    }

    @Override
    public void C0() {
        // The same cleanup runs before super.C0. Because the reference is cleared after
        // unregistering, an observer already removed by B0 is not removed twice.
        if(tagView != null && accessibilityObserver != null) {
            tagView.getContext().getContentResolver().unregisterContentObserver(accessibilityObserver);
            accessibilityObserver = null;
        }
        super.C0();
    }
}
