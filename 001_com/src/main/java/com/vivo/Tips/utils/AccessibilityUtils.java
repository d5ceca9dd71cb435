/*
 * Tracks whether one of a fixed set of screen reader services is running, and changes how views
 * are announced to it. registerSettingObserver reads the secure settings once through
 * queryTalkBackEnabled and caches the answer in the shared singleton. It then re-reads them
 * whenever either watched setting changes and passes the new value to the single listener set with
 * setStateListener. The labelling helpers either install an accessibility delegate on a view or
 * relabel its click action. A view holds one delegate, so the last delegate-installing call on a
 * view decides its role, clickable and selected state. The many short public methods forward to
 * these few helpers under other names.
 */
package com.vivo.Tips.utils;

import android.content.ComponentName;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Holds its state in one shared instance, so every caller sees the same cached flag, listener and
 * observer.
 */
public final class AccessibilityUtils {
    // Screen reader services treated as TalkBack
    private static final String[] KNOWN_TALKBACK_SERVICES = {"com.google.android.marvin.talkback/com.google.android.marvin.talkback.TalkBackService", "com.android.tback/net.tatans.soundback.SoundBackService", "com.nirenr.talkman/com.nirenr.talkman.TalkManAccessibilityService"};
    /**
     * Only one listener is kept: a second setStateListener replaces the first. It is told of
     * changes only after registerSettingObserver has run.
     */
    private OnStateChangeListener listener;
    /**
     * Cached result of queryTalkBackEnabled. It stays false until registerSettingObserver runs and
     * is refreshed on each change to a watched setting.
     */
    private boolean enabled = false;
    /**
     * Created on the first registerSettingObserver call and reused afterwards, so it keeps the
     * Context passed on that first call.
     */
    private ContentObserver settingObserver = null;

    public interface OnStateChangeListener {
        void onTalkBackStateChanged(boolean enabled);
    }

    /**
     * The holder class, and with it the instance, is initialised on the first getInstance call;
     * class initialisation makes that creation happen once, even across threads.
     */
    private static abstract class SingletonHolder {
        public static final AccessibilityUtils INSTANCE = new AccessibilityUtils();
    }

    public static AccessibilityUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AccessibilityUtils() {
    }

    /**
     * Matches the component's flattened package/class form exactly against the known list. A null
     * component, which unflattenFromString gives for an entry without '/', returns false.
     */
    private boolean isTalkBackService(ComponentName componentName) {
        for (String accessibility : KNOWN_TALKBACK_SERVICES) {
            if (componentName != null && accessibility.equals(componentName.flattenToString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the cached value without reading settings, so it is false until
     * registerSettingObserver has run.
     */
    public boolean isTalkBackEnabled() {
        return this.enabled;
    }

    /**
     * Reads the settings afresh on each call. The third_srceen_read_packages value only has to be
     * non-empty; its content is not otherwise checked. The enabled services list is split on ':'
     * and the loop stops at the first known entry. For example, an entry 'x/y' followed by the
     * first known entry, with accessibility_enabled 1, gives true at the second token; the same
     * list with accessibility_enabled 0 gives false.
     */
    public boolean queryTalkBackEnabled(Context context) {
        String enabledServicesSetting = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
        String screenReadPkgs = Settings.Secure.getString(context.getContentResolver(), "third_srceen_read_packages");
        LogUtils2.info("TalkBackManager", "enabledServicesSetting = " + enabledServicesSetting + "; screenReadPkgs=" + screenReadPkgs);
        boolean tbEnabled = false;
        if (!TextUtils.isEmpty(screenReadPkgs) && !TextUtils.isEmpty(enabledServicesSetting)) {
            boolean tbEnabled2 = false;
            TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
            simpleStringSplitter.setString(enabledServicesSetting);
            while (true) {
                if (!simpleStringSplitter.hasNext()) {
                    break;
                } else if (isTalkBackService(ComponentName.unflattenFromString(simpleStringSplitter.next()))) {
                    tbEnabled2 = true;
                    break;
                }
            }
            // The default of 0 treats a missing setting as off.
            boolean accessibility = Settings.Secure.getInt(context.getContentResolver(), "accessibility_enabled", 0) == 1;
            LogUtils2.info("TalkBackManager", "accessibility = " + accessibility + ",  talkbackEnabled = " + tbEnabled2);
            if (accessibility && tbEnabled2) {
                tbEnabled = true;
            }
            return tbEnabled;
        } else {
            return false;
        }
    }

    /**
     * The observer's Handler is built on the calling thread, so this must run on a thread with a
     * Looper, and change callbacks arrive on that thread. Each call re-queries the state and
     * registers the observer for both keys again.
     */
    public void registerSettingObserver(final Context context) {
        this.enabled = queryTalkBackEnabled(context);
        if (this.settingObserver == null) {
            this.settingObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    AccessibilityUtils accessibilityUtils = AccessibilityUtils.this;
                    // The cache is refreshed before the listener is notified, so a listener that
                    // calls isTalkBackEnabled sees the new value.
                    accessibilityUtils.enabled = accessibilityUtils.queryTalkBackEnabled(context);
                    if (AccessibilityUtils.this.listener != null) {
                        AccessibilityUtils.this.listener.onTalkBackStateChanged(AccessibilityUtils.this.enabled);
                    }
                }
            };
        }
        ContentObserver contentObserver = this.settingObserver;
        if (contentObserver != null) {
            // Both keys are watched because the result depends both on the service list and on the
            // global accessibility switch.
            context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("enabled_accessibility_services"), true, contentObserver);
            context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("accessibility_enabled"), true, this.settingObserver);
        }
    }

    public void clearStateListener() {
        this.listener = null;
    }

    /**
     * Replaces any delegate already on the view. The role text is set to a single space rather
     * than left out, and clickable and checkable are cleared, so neither a role nor those states
     * is announced.
     */
    public void disableRoleDescription(View view) {
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(false);
                info.setCheckable(false);
                info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", " ");
            }
        });
    }

    /**
     * Keeps the click action but gives it a spoken label. The null command leaves what a click
     * does to the view. Exceptions are logged and dropped.
     */
    public void setClickActionLabel(View view, String clickActionLabel) {
        try {
            ViewCompat.replaceAccessibilityAction(view, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, clickActionLabel, null);
        } catch (Exception e) {
            LogUtils2.error("TalkBackManager", "e = " + e);
        }
    }

    /**
     * Same as applyAccessibilityLabels with the click action kept.
     */
    public void setAccessibilityLabels(View view, String textDescription, String clickActionLabel) {
        try {
            applyAccessibilityLabels(view, textDescription, false, clickActionLabel);
        } catch (Exception e) {
            LogUtils2.error("TalkBackManager", "e = " + e);
        }
    }

    /**
     * Runs applyRoleDescription and then setClickActionLabel. Each catches its own exceptions, so
     * a failure in the first does not stop the second.
     */
    public void applyAccessibilityLabels(View view, String textDescription, final boolean hideClickAction, final String clickActionLabel) {
        try {
            applyRoleDescription(view, textDescription, hideClickAction);
            setClickActionLabel(view, clickActionLabel);
        } catch (Exception e) {
            LogUtils2.error("TalkBackManager", "e = " + e);
        }
    }

    /**
     * Sets role text only and keeps the click action.
     */
    public void setNodeRoleText(View view, String roleDescription) {
        try {
            applyRoleDescription(view, roleDescription, false);
        } catch (Exception e) {
            LogUtils2.error("TalkBackManager", "e = " + e);
        }
    }

    /**
     * The delegate marks the node neither clickable nor checkable each time node info is built.
     * With hideClickAction the click action is removed as well. A null or empty roleDescription
     * leaves the view's default role in place.
     */
    public void applyRoleDescription(View view, final String roleDescription, final boolean hideClickAction) {
        try {
            ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClickable(false);
                    info.setCheckable(false);
                    if (hideClickAction) {
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    }
                    if (!TextUtils.isEmpty(roleDescription)) {
                        info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", roleDescription);
                    }
                }
            });
        } catch (Exception e) {
            LogUtils2.error("TalkBackManager", "e = " + e);
        }
    }

    public void setStateListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Callers use these names for the state and labelling helpers above.
     */
    public boolean isAccessibilityEnabled() {
        return isTalkBackEnabled();
    }

    public boolean isEnabled() {
        return isTalkBackEnabled();
    }

    public boolean isTalkBackOn() {
        return isTalkBackEnabled();
    }

    /**
     * Reads settings afresh, unlike the no-argument forms, which return the cached value.
     */
    public boolean isAccessibilityEnabled(Context context) {
        return queryTalkBackEnabled(context);
    }

    public void registerListener(OnStateChangeListener listener) {
        setStateListener(listener);
    }

    /**
     * Only drops the listener; the settings observer stays registered.
     */
    public void unregisterListener() {
        clearStateListener();
    }

    /**
     * These six three-argument forms all call applyRoleDescription unchanged. The
     * setContentDescription and setAccessibilityDescription forms here set role text, not a
     * content description.
     */
    public void applyAccessibility(View view, String roleDescription, boolean hideClickAction) {
        applyRoleDescription(view, roleDescription, hideClickAction);
    }

    public void setRoleDescription(View view, String roleDescription, boolean hideClickAction) {
        applyRoleDescription(view, roleDescription, hideClickAction);
    }

    public void setContentDescription(View view, String roleDescription, boolean hideClickAction) {
        applyRoleDescription(view, roleDescription, hideClickAction);
    }

    public void setAccessibilityDescription(View view, String roleDescription, boolean hideClickAction) {
        applyRoleDescription(view, roleDescription, hideClickAction);
    }

    public void applyAccessibilityDelegate(View view, String roleDescription, boolean hideClickAction) {
        applyRoleDescription(view, roleDescription, hideClickAction);
    }

    public void announceViewContent(View view, String roleDescription, boolean hideClickAction) {
        applyRoleDescription(view, roleDescription, hideClickAction);
    }

    public void setAccessibilityLabel(View view, String textDescription, String clickActionLabel) {
        setAccessibilityLabels(view, textDescription, clickActionLabel);
    }

    public void setDescription(View view, String textDescription, String clickActionLabel) {
        setAccessibilityLabels(view, textDescription, clickActionLabel);
    }

    public void replaceAccessibilityAction(View view, String clickActionLabel) {
        setClickActionLabel(view, clickActionLabel);
    }

    /**
     * Two-string forms callers use: a single string is the click action label, a role or text
     * and a label go through setAccessibilityLabels, a role alone through setNodeRoleText.
     */
    public void setAccessibilityDescription(View view, String clickActionLabel) {
        setClickActionLabel(view, clickActionLabel);
    }

    public void setActionDescription(View view, String clickActionLabel) {
        setClickActionLabel(view, clickActionLabel);
    }

    public void setClickHint(View view, String clickActionLabel) {
        setClickActionLabel(view, clickActionLabel);
    }

    /**
     * This form has the same name as the three-argument setContentDescription above, but it only
     * relabels the click action.
     */
    public void setContentDescription(View view, String clickActionLabel) {
        setClickActionLabel(view, clickActionLabel);
    }

    public void setAccessibilityText(View view, String clickActionLabel) {
        setClickActionLabel(view, clickActionLabel);
    }

    public void setAccessibilityText(View view, String textDescription, String clickActionLabel) {
        setAccessibilityLabels(view, textDescription, clickActionLabel);
    }

    public void setActionDescriptions(View view, String textDescription, String clickActionLabel) {
        setAccessibilityLabels(view, textDescription, clickActionLabel);
    }

    public void setRoleDescription(View view, String roleDescription) {
        setNodeRoleText(view, roleDescription);
    }

    /**
     * Makes a screen reader announce the view as a button.
     */
    public void setButtonRole(View view) {
        try {
            ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // Only the class name changes; the clickable state and click action stay as
                    // the view reports them.
                    info.setClassName(Button.class.getName());
                }
            });
        } catch (Exception e) {
            LogUtils2.error("TalkBackManager", "e = " + e);
        }
    }

    public void applyButtonRole(View view) {
        setButtonRole(view);
    }

    public void setTabSelected(View tab, String roleDescription, boolean hideClickAction) {
        setTabState(tab, roleDescription, true, hideClickAction);
    }

    /**
     * An unselected tab always keeps its click action.
     */
    public void setTabUnselected(View tab, String roleDescription) {
        setTabState(tab, roleDescription, false, false);
    }

    /**
     * A tab is read with its selected state; the selected one may hide its click action, as
     * clicking it again does nothing.
     */
    private void setTabState(View tab, final String roleDescription, final boolean selected, final boolean hideClickAction) {
        try {
            ViewCompat.setAccessibilityDelegate(tab, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // Uses the value captured when the delegate was installed. A tab whose
                    // selection changes needs setTabSelected or setTabUnselected called again.
                    info.setSelected(selected);
                    if (hideClickAction) {
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    }
                    if (!TextUtils.isEmpty(roleDescription)) {
                        info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", roleDescription);
                    }
                }
            });
        } catch (Exception e) {
            LogUtils2.error("TalkBackManager", "e = " + e);
        }
    }
}
