package com.vivo.Tips.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.intent.IntentUtils;
import app.privacy.PrivacyManager;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.about.VAboutView;
import com.torviria.widget.privacycompliance.c_2;
import com.vivo.Tips.R;
import com.vivo.Tips.fragment.AboutFragment;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ViewUtils;

public class AboutActivity extends BaseActivity {
    private VAboutView aboutView;
    private Dialog privacyDialog;
    private AboutFragment aboutFragment;

    @Override
    protected boolean shouldRegisterConnectivity() {
        return false;
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        // no-op
    }

    @Override
    protected void onLayoutReady() {
        // no-op
    }

    @Override
    protected void onResumeContent() {
        // no-op
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The navigation bar colour is only changed when this ROM check passes, and it is set
        // before the layout is inflated.
        if (ViewUtils.isRom15OrAbove()) {
            getWindow().setNavigationBarColor(VResUtils.getColor(this,
                R.color.setting_primary_color));
        }
        setContentView(R.layout.activity_about);

        initAboutView();
    }

    private void initAboutView() {
        aboutView = findViewById(R.id.about_view);

        aboutView.setTitleBarText(getString(R.string.title_about_us));
        aboutView.setNavigationContentDescription(getString(R.string.vigour_navigation_button_back));
        aboutView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        PackageManager pm = getPackageManager();
        ApplicationInfo applicationInfo = getApplicationInfo();

        aboutView.setAppIcon(applicationInfo.loadIcon(pm));
        aboutView.setAppName(getResources().getString(R.string.app_name));
        // The version name is substituted into the resource pattern, so a pattern with one %s and
        // a version name of 5.2.0 shows that text with 5.2.0 in place of the %s.
        aboutView.setAppVersion(String.format(
            getResources().getString(R.string.app_version),
            ViewUtils.getAppVersionName()));

        aboutView.setAgreementPolicy(buildPolicyText());
        // A multiplier of 1.5 with no extra spacing keeps the two policy lines visibly apart.
        aboutView.getAgreementPolicyView().setLineSpacing(0f, 1.5f);
        aboutView.setCopyRight(getString(R.string.str_copyright));
        // The filing text is formatted with the number resource as its only argument, and
        // openBeianPage is passed as the handler.
        aboutView.B(
            VResUtils.getString(this, R.string.beian,
                new Object[]{getResources().getString(R.string.beian_number)}), this::openBeianPage);

        aboutFragment = new AboutFragment();
        // commit schedules the transaction rather than running it at once, so the fragment is
        // attached after this method returns.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.preference_container, aboutFragment)
            .commit();

        aboutView.D(true);

        // Uses the same ROM check as onCreate, so both settings switch together.
        aboutView.z(ViewUtils.isRom15OrAbove());
    }

    private void openBeianPage(View view) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://beian.miit.gov.cn/#/home"));
            // The new-task flag is set because the target is an external app.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The browser package is pinned only when it is installed; otherwise the system picks
            // any app that can view the URL.
            if (IntentUtils.isAppInstalled(this, "com.vivo.browser")) {
                intent.setPackage("com.vivo.browser");
            }
            IntentUtils.startActivitySafely(this, intent);
        } catch (Exception e) {
            LogUtils2.logError("AboutActivity", "e = " + e);
        }
    }

    private CharSequence buildPolicyText() {
        String text1 = VResUtils.getString(this, R.string.privacy_text1);
        String text2 = VResUtils.getString(this, R.string.rule_text2);

        // The newline sits between the two parts and belongs to neither span: with a 10-character
        // text1, the privacy span covers indices 0 to 9, the newline is index 10, and the terms
        // span starts at 11.
        String fullText = text1 + "\n" + text2;
        SpannableString spannableString = new SpannableString(fullText);

        // Privacy text click
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Without recorded agreement, the statement screen is opened only from the dialog
                // callback a(); with agreement, it opens at once.
                if (!SharedPrefUtils.getInstance().isPrivacyAgreed()) {
                    privacyDialog = PrivacyManager.getInstance().showPrivacyDialog(
                        AboutActivity.this, new c_2() {
                            @Override
                            public void a() {
                                Intent intent = new Intent(AboutActivity.this, StatementActivity.class);
                                IntentUtils.startActivitySafely(AboutActivity.this, intent);
                            }
                        });
                } else {
                    Intent intent = new Intent(AboutActivity.this, StatementActivity.class);
                    IntentUtils.startActivitySafely(AboutActivity.this, intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The default drawing is applied first, then the colour is replaced and the
                // underline removed, so both links look like plain coloured text.
                super.updateDrawState(ds);
                int linkColor = ContextCompat.getColor(AboutActivity.this,
                    R.color.terms_text_color);
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(privacySpan, 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Terms click
        ClickableSpan termSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutActivity.this, TermsActivity.class);
                // The extra is passed with exactly this key and value; the receiving screen must
                // match the same spelling.
                intent.putExtra("terms_from", "pricacy_terms");
                IntentUtils.startActivitySafely(AboutActivity.this, intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                int linkColor = ContextCompat.getColor(AboutActivity.this,
                    R.color.terms_text_color);
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };
        // Adding 1 to text1.length() skips the newline, and the span runs to the end of the full
        // text.
        spannableString.setSpan(termSpan, text1.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed in every case so its window does not outlive the activity, and
        // the field is cleared so a second call does nothing.
        if (privacyDialog != null) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }
        super.onDestroy();
    }
}
