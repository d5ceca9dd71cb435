/*
 * Shows a privacy consent dialog and runs what follows from the user's answer. showPrivacyDialog
 * builds the dialog through PrivacyComplianceDialog, with a clickable span that opens the terms
 * screen. It wraps the caller's callback so that a() runs agreePrivacy before the caller's
 * handler. agreePrivacy updates the stored state, initialises the tracker and HTTP DNS SDKs,
 * reports the consent, and passes true to each registered PlayStateCallback; the wrapped c()
 * passes false instead. The class is a holder-based singleton whose listeners sit in a
 * ConcurrentLinkedQueue, so adds and removes may run while notifyListeners iterates.
 */
package app.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.privacycompliance.PrivacyComplianceDialog;
import com.torviria.widget.privacycompliance.c_2;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.TermsActivity;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.httpdns.HttpDnsService;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcodeimpl.identifier.IIdentifier;

import app.callback.PlayStateCallback;

import app.intent.IntentUtils;
import app.result.HttpDnsMonitor;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PrivacyManager {

    /**
     * Holds PlayStateCallback objects. addListener skips null and duplicates, so each listener is
     * called once per notifyListeners call.
     */
    private final ConcurrentLinkedQueue listeners = new ConcurrentLinkedQueue();
    /**
     * Identifier handed to the tracker SDK. Every id is empty except VAID, which comes from
     * ViewUtils.
     */
    private static final IIdentifier identifier = new IIdentifier() {
        public String getAaid() {
            return "";
        }

        public String getAsid() {
            return "";
        }

        public String getDid() {
            return "";
        }

        public String getEmmcid() {
            return "";
        }

        public String getGaid() {
            return "";
        }

        public String getGuid() {
            return "";
        }

        public String getOaid() {
            return "";
        }

        public String getSN() {
            return "";
        }

        public String getVaid() {
            return ViewUtils.getVaid();
        }
    };

    private PrivacyManager() {
    }

    /**
     * The message text must carry Annotation spans keyed click. Only a span whose value is
     * start_privacy is recoloured with the theme color and made clickable to open TermsActivity,
     * and its underline is removed.
     */
    private Dialog createPrivacyDialog(final Activity a, c_2 callback) {
        PrivacyComplianceDialog.PrivacyDialogBuilder builder = new PrivacyComplianceDialog.PrivacyDialogBuilder(a);

        builder.setIconRes(R.drawable.tips_icon_logo_maincolor_round);
        VThemeIconUtils.setThemeMainColor(ContextCompat.getColor(a, R.color.vivo_main_color_point), false);
        CharSequence content = a.getText(R.string.launch_dialog_message_new);
        // One theme color feeds both the link span and the dialog buttons.
        int colorLevel = ViewUtils.getSystemThemeColorLogged(a);
        SpannableString ss = new SpannableString(content);
        Annotation[] annotations = ss.getSpans(0, ss.length(), Annotation.class);
        for (Annotation annotation : annotations) {
            if (TextUtils.equals("click", annotation.getKey())) {
                if (TextUtils.equals("start_privacy", annotation.getValue())) {
                    int start = ss.getSpanStart(annotation);
                    int end = ss.getSpanEnd(annotation);
                    ss.setSpan(new ForegroundColorSpan(colorLevel), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(a, TermsActivity.class);
                            intent.putExtra("terms_from", "pricacy_terms");
                            IntentUtils.startActivitySafely(a, intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        builder.setMessage(ss);
        builder.setPositiveText(a.getString(R.string.agree_made_a_choice));
        builder.setNegativeText(a.getString(R.string.exit_tips));
        builder.setButtonColor(colorLevel);
        // If callback is null, wrapCallback returns null, so the dialog gets no listener and
        // agreeing does not run agreePrivacy.
        builder.setListener(wrapCallback(a, callback));
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static PrivacyManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Delegates every method to callback and adds steps: a() first runs agreePrivacy, c() notifies
     * listeners with false after the callback, and d() and f() dismiss the dialog after the
     * callback.
     */
    private c_2 wrapCallback(final Activity a, final c_2 callback) {
        if (callback != null) {
            return new c_2() {
                @Override
                public void a() {
                    PrivacyManager.this.agreePrivacy(a);
                    callback.a();
                }

                @Override
                public void b(String link, boolean checked) {
                    callback.b(link, checked);
                }

                @Override
                public void c() {
                    callback.c();
                    notifyListeners(false);
                }

                @Override
                public void d(DialogInterface dialog, int which) {
                    callback.d(dialog, which);
                    dialog.dismiss();
                }

                @Override
                public boolean e(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return callback.e(dialog, keyCode, event);
                }

                @Override
                public void f(DialogInterface dialog, int which) {
                    callback.f(dialog, which);
                    dialog.dismiss();
                }

                @Override
                public void g() {
                    callback.g();
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.onCancel(dialog);
                }

                @Override
                public void onDismiss() {
                    callback.onDismiss();
                }
            };
        }

        return null;
    }


    public void addListener(PlayStateCallback listener) {
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

    }

    /**
     * The stored state is updated and the SDKs are started before the consent is reported, so
     * listeners that receive true find the SDKs already initialised.
     */
    public void agreePrivacy(Activity a) {
        resetPrivacyState();
        initSdks();
        AbeProviderUtils.reportConsent(a, 1);
        ReportUtils.report("00005|046", 0, 1, "sub", "1");
        notifyListeners(true);
    }

    public boolean isPrivacyAgreed() {
        return SharedPrefUtils.getInstance().isPrivacyAgreed();
    }

    public void notifyListeners(boolean agreed) {
        Iterator listeners1 = this.listeners.iterator();

        while (listeners1.hasNext()) {
            PlayStateCallback cb = (PlayStateCallback) listeners1.next();
            if (cb != null) {
                cb.onChanged(agreed);
            }
        }

    }

    /**
     * Any exception from SDK setup is logged and swallowed, so agreePrivacy still reports consent
     * and notifies listeners.
     */
    public void initSdks() {
        try {
            TrackerConfig.init(TipsApplication.getInstance(), false, identifier);
            HttpDnsService.init(TipsApplication.getInstance());
            HttpDnsService.setCollector(new HttpDnsMonitor());
        } catch (Exception e) {
            LogUtils2.logInfo("PrivacyManager", "SDK init error." + e);
        }
    }

    public void resetPrivacyState() {
        SharedPrefUtils.getInstance().markSaveContinue();
    }

    public void removeListener(PlayStateCallback listener) {
        this.listeners.remove(listener);
    }

    /**
     * Shows the dialog right away and returns it so the caller can keep or dismiss it.
     */
    public Dialog showPrivacyDialog(final Activity a, c_2 callback) {
        Dialog dialog = createPrivacyDialog(a, callback);
        dialog.show();
        return dialog;
    }

    /**
     * INSTANCE is created when getInstance first touches this class, and class initialisation
     * guarantees this happens once.
     */
    private abstract static class SingletonHolder {

        private static final PrivacyManager INSTANCE = new PrivacyManager();
    }
}
