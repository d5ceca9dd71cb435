/*
 * Slides a list panel's content down into place over a dimmed black backdrop, and swaps a main
 * toolbar for a panel toolbar by fading and rotating their buttons. Two reused animators run from
 * 0 to 1: panelAnimator moves contentView and tints listPanel, and toolbarAnimator drives the two
 * toolbars. setViews must run first. showListPanel starts both animators together, while
 * hideListPanel starts the slide and queues the toolbar swap 200 ms later. Every start cancels its
 * animator and replaces all of its listeners, so each animator plays only one direction at a time.
 */
package app.tips.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.LogUtils2;

import interpolator.InterpolatorFactory;

public class TipsListPanelAnimHelper {
    /**
     * Runs linearly over 400 ms, as set in the constructor, so applyShowFrame and applyHideFrame
     * read the raw fraction and ease it themselves with the slide and fade curves.
     */
    private final ValueAnimator panelAnimator = ValueAnimator.ofFloat(0.0F,1.0F);
    /**
     * Runs 167 ms with fadeInterpolator as its own interpolator, so the toolbar frame methods read
     * getAnimatedValue, which is already eased, rather than the raw fraction.
     */
    private final ValueAnimator toolbarAnimator = ValueAnimator.ofFloat(0.0F,1.0F);
    private View listPanel;

    private View contentView;

    private VToolbar toolbar;

    private VToolbar panelToolbar;
    private final Interpolator slideInInterpolator = InterpolatorFactory.createPathInterpolator(0.26f, 0.86f, 0.2f, 1f);
    private final Interpolator slideOutInterpolator = InterpolatorFactory.createPathInterpolator(0.39f, 0.21f, 0f, 1f);

    /**
     * Used for the backdrop alpha in both directions and as toolbarAnimator's interpolator; its
     * control points are symmetric, so fraction 0.5 yields 0.5.
     */
    private final Interpolator fadeInterpolator = InterpolatorFactory.createPathInterpolator(0.33f, 0f, 0.67f, 1f);
    /**
     * Starts the slide-out only when both views are set and the panel is currently VISIBLE;
     * returning false makes hideListPanel skip the toolbar swap too.
     */
    private boolean startHidePanelAnim()
    {
        LogUtils2.logInfo("TipsListPanelAnimHelper","hideListPanelWithAnim");
        if (contentView == null || listPanel == null || listPanel.getVisibility() != View.VISIBLE) return false;

        // Cancelling first lets a running show deliver its cancel and end callbacks, which put the
        // content back at full alpha, before its listeners are removed and replaced by the hide
        // ones.
        panelAnimator.cancel();
        panelAnimator.removeAllUpdateListeners();
        panelAnimator.removeAllListeners();

        panelAnimator.addUpdateListener(this::applyHideFrame);
        panelAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LogUtils2.logInfo("TipsListPanelAnimHelper","hideListPanelWithAnim onAnimationStart");
                if (listPanel != null) {
                     listPanel.setVisibility(View.VISIBLE);
                }
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                LogUtils2.logInfo("TipsListPanelAnimHelper","hideListPanelWithAnim onAnimationCancel");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtils2.logInfo("TipsListPanelAnimHelper","hideListPanelWithAnim onAnimationEnd");
                // Setting GONE here is what lets a later startShowPanelAnim pass its visibility
                // check; while the hide runs, the panel stays VISIBLE and show calls are rejected.
                if (listPanel != null) {
                    listPanel.setVisibility(View.GONE);
                }
                panelAnimator.removeAllUpdateListeners();
            }
        });
        LogUtils2.logInfo("TipsListPanelAnimHelper","hideListPanelWithAnim start");
        panelAnimator.start();
        return true;
    }

    /**
     * Needs both toolbars and does nothing otherwise. It copies the main toolbar's title, reads
     * toolbar.v for 3860 and 3865 before touching the panel toolbar, and calls panelToolbar.k with
     * a value only when toolbar.v returned non-null for it.
     */
    private void setupPanelToolbar()
    {
        if (panelToolbar == null || toolbar == null) return;
        panelToolbar.setNavigationIcon(3913);
        View secondaryNavItem = toolbar.v(3860);
        View primaryNavItem = toolbar.v(3865);

        panelToolbar.i0();
        panelToolbar.T(3860);
        panelToolbar.T(3865);
        panelToolbar.setTitle(toolbar.getTitleViewText());

        if (secondaryNavItem != null) {
            panelToolbar.k(3860, 3860);
        }

        if (primaryNavItem != null) {
            panelToolbar.k(3865, 3865);
        }
        setNavigationDescriptions();
        panelToolbar.s();
    }


    /**
     * Content moves up by its height times the slide-out curve, and the backdrop alpha falls from
     * 102 (0.4 * 255) to 0. At fraction 0.5 the fade curve gives 0.5, so the alpha is (int)((1 -
     * 0.5) * 0.4 * 255) = 51.
     */
    private void applyHideFrame(ValueAnimator animator)
    {
        float toolbarProgress = animator.getAnimatedFraction();
        if (contentView != null) {

            float progress = slideOutInterpolator.getInterpolation(animator.getAnimatedFraction());
            int height = contentView.getHeight();
            contentView.setTranslationY(-height * progress);
        }

        if (listPanel != null) {
            float contentProgress = 1f - fadeInterpolator.getInterpolation(toolbarProgress);
            listPanel.setBackgroundColor(Color.argb((int)(contentProgress * 0.4f * 255), 0, 0, 0));
        }


    }

    /**
     * translationY goes from -height at fraction 0 to 0 at fraction 1; for example, height 600 and
     * eased progress 0.75 give -150. Meanwhile the backdrop alpha rises from 0 to 102.
     */
    private void applyShowFrame(ValueAnimator animator)
    {
        float toolbarProgress = animator.getAnimatedFraction();
        if (contentView != null) {

            float progress = slideInInterpolator.getInterpolation(animator.getAnimatedFraction());
            int height = contentView.getHeight();
            contentView.setTranslationY(-height * (1f - progress));
            // An unmeasured view would get translation 0 and flash in its final place, so the
            // start callback makes zero-height content transparent. Once a frame sees a real
            // height, the translation is valid and alpha is restored here.
            if ((height != 0) && contentView.getAlpha() == 0f) {
                contentView.setAlpha(1f);
            }
        }

        if (listPanel != null) {
            float contentProgress = fadeInterpolator.getInterpolation(toolbarProgress);
            listPanel.setBackgroundColor(Color.argb((int)(contentProgress * 0.4f * 255), 0, 0, 0));
        }
    }

    /**
     * Eased progress p fades the main toolbar in and turns its nav button from 90 to 0 degrees.
     * The panel close button turns from 0 to -90 and fades out along with the title divider. At p
     * = 0.5 the rotation is 45, the divider alpha is (int)127.5 = 127, and the close button sits
     * at -45 with alpha 0.5.
     */
    private void applyToolbarHideFrame(ValueAnimator animator)
    {
        float progress = (float) animator.getAnimatedValue();
        if (toolbar != null) {
            toolbar.setAlpha(progress);
            View primaryNavigation = toolbar.getNavButtonView();
            if (primaryNavigation != null) {
                primaryNavigation.setRotation(90f * (1f - progress));
            }
        }

        if (panelToolbar != null) {
            panelToolbar.setTitleDividerAlpha((int)(255 * (1f - progress)));
            View closeButton = panelToolbar.getNavButtonView();
            if (closeButton != null) {
                closeButton.setRotation(-90f * progress);
                closeButton.setAlpha(1f - progress);
            }
        }
    }

    /**
     * Drives only the panel toolbar: the divider alpha goes from 0 to 255, the close button fades
     * in while turning from -90 to 0, and the views returned for 3860 and 3865 fade out. The main
     * toolbar is handled by the start callback alone.
     */
    private void applyToolbarShowFrame(ValueAnimator animator)
    {
        float progress = (float) animator.getAnimatedValue();

        if (panelToolbar != null) {
            panelToolbar.setTitleDividerAlpha((int)(255 * progress));
            View closeButton = panelToolbar.getNavButtonView();
            if (closeButton != null) {
                closeButton.setAlpha(progress);
                closeButton.setRotation(-90f * (1f - progress));
            }

            View secNav = panelToolbar.v(3860);
            if (secNav != null) {
                secNav.setAlpha(1f - progress);
            }
            View primNav = panelToolbar.v(3865);
            if (primNav != null) {
                primNav.setAlpha(1f - progress);
            }
        }
    }



    /**
     * Sets the navigation button's content description and accessibility action label from the
     * application singleton's string resources. Does nothing when there is no panel toolbar.
     */
    private void setNavigationDescriptions()
    {
        if (panelToolbar!=null) {
            panelToolbar.setNavigationContentDescription(TipsApplication.getInstance().getString(2131755091));
            AccessibilityUtils.getInstance().replaceAccessibilityAction(panelToolbar.getNavButtonView(), TipsApplication.getInstance().getResources().getString(2131755051));
        }
    }


    /**
     * Mirror of startHidePanelAnim: it refuses when views are missing or the panel is already
     * VISIBLE. That also rejects a second show and any show issued while a hide is still running.
     */
    private boolean startShowPanelAnim() {
        LogUtils2.logInfo("TipsListPanelAnimHelper","showListPanelWithAnim");
        if (contentView == null || listPanel == null || listPanel.getVisibility() == View.VISIBLE) return false;

        panelAnimator.cancel();
        panelAnimator.removeAllUpdateListeners();
        panelAnimator.removeAllListeners();

        panelAnimator.addUpdateListener(this::applyShowFrame);
        panelAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LogUtils2.logInfo("TipsListPanelAnimHelper","showListPanelWithAnim onAnimationStart");
                if (listPanel != null) {
                    listPanel.setVisibility(View.VISIBLE);
                }

                // A zero height means the content is not laid out yet, so it stays transparent
                // until applyShowFrame sees a real height.
                if (contentView != null && contentView.getHeight() == 0) {
                    contentView.setAlpha(0f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                LogUtils2.logInfo("TipsListPanelAnimHelper","showListPanelWithAnim onAnimationCancel");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtils2.logInfo("TipsListPanelAnimHelper","showListPanelWithAnim onAnimationEnd");
                // Guarantees the final state even when no frame saw a non-zero height that would
                // restore alpha.
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setAlpha(1f);
                }
                panelAnimator.removeAllUpdateListeners();
            }
        });
        LogUtils2.logInfo("TipsListPanelAnimHelper","showListPanelWithAnim start");
        panelAnimator.start();
        return true;
    }

    /**
     * Fades the main toolbar back in over the panel toolbar and requires toolbar. On end, it hides
     * the panel toolbar with GONE and makes the c0 calls with true.
     */
    private void hideToolbarWithPanel()
    {
        LogUtils2.logInfo("TipsListPanelAnimHelper","toolbarWithPanelHide");
        if (toolbar == null) return;
        toolbarAnimator.cancel();
        toolbarAnimator.removeAllUpdateListeners();
        toolbarAnimator.removeAllListeners();

        toolbarAnimator.addUpdateListener(this::applyToolbarHideFrame);
        toolbarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LogUtils2.logInfo("TipsListPanelAnimHelper","toolbarWithPanelShow onAnimationStart");

                if (toolbar != null) {
                    toolbar.setAlpha(0F);
                    toolbar.setVisibility(View.VISIBLE);
                }

                if (panelToolbar != null) {
                    panelToolbar.setAlpha(1F);
                    panelToolbar.c0(3860,false);
                    panelToolbar.c0(3865,false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (panelToolbar != null) {
                    panelToolbar.setVisibility(View.GONE);
                    panelToolbar.c0(3860,true);
                    panelToolbar.c0(3865,true);
                }
            }
        });
        toolbarAnimator.start();
    }

    private void showToolbarWithPanel()
    {
        LogUtils2.logInfo("TipsListPanelAnimHelper","toolbarWithPanelShow");
        if (toolbar == null) return;

        toolbarAnimator.cancel();
        toolbarAnimator.removeAllUpdateListeners();
        toolbarAnimator.removeAllListeners();

        toolbarAnimator.addUpdateListener(this::applyToolbarShowFrame);
        toolbarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LogUtils2.logInfo("TipsListPanelAnimHelper","toolbarWithPanelShow onAnimationStart");
                // INVISIBLE rather than GONE keeps the main toolbar's layout space while the panel
                // toolbar is shown.
                if (toolbar != null) {
                    toolbar.setAlpha(0F);
                    toolbar.setVisibility(View.INVISIBLE);
                }
                if (panelToolbar != null) {
                    // The panel toolbar is rebuilt from the main toolbar on every show, so the
                    // current title and items are picked up.
                    setupPanelToolbar();
                    panelToolbar.setAlpha(1F);
                    panelToolbar.setVisibility(View.VISIBLE);
                    panelToolbar.a0(3860,true);
                    panelToolbar.a0(3865,true);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (panelToolbar != null) {
                    panelToolbar.a0(3860,false);
                    panelToolbar.a0(3865,false);
                }
            }
        });
        toolbarAnimator.start();
    }

    public TipsListPanelAnimHelper()
    {
        panelAnimator.setDuration(400);
        panelAnimator.setInterpolator(new LinearInterpolator());

        toolbarAnimator.setDuration(167);
        toolbarAnimator.setInterpolator(fadeInterpolator);
    }

    /**
     * Must be called before showListPanel or hideListPanel; while listPanel or contentView is
     * null, both do nothing. Calling it again swaps the views.
     */
    public void setViews(View panel, View content, VToolbar toolbar, VToolbar panelToolbar)
    {
        listPanel = panel;
        this.contentView = content;
        this.toolbar = toolbar;
        this.panelToolbar = panelToolbar;
    }

    public void showListPanel()
    {
        // The toolbar swap runs only if the panel animation actually started, and its 167 ms end
        // well inside the 400 ms slide.
        if (startShowPanelAnim()) showToolbarWithPanel();
    }

    public void hideListPanel()
    {
        if (startHidePanelAnim()) {
            // The 200 ms delay runs the toolbar swap from 200 to 367 ms of the 400 ms slide-out.
            // It is posted on toolbar, so toolbar must be set by this point.
            toolbar.postDelayed(this::hideToolbarWithPanel, 200L);
        }
    }
}
