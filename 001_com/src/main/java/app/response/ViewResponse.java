/*
 * Applies the layout attributes any tagged view may carry: width, height, weight, minimum size,
 * background, padding, margins and an appear or disappear animation. Each value starts from the
 * plain Android attributes and, when responsive, is replaced by any value the current response set
 * defines. Dimension values are turned into pixels by resolveDimension. The results are written to
 * the view and its layout params. The TextView handler, the hover state cache and the wrap-content
 * and transition handlers then run when the attrs call for them. It always returns false, so it
 * never claims a view.
 */
package app.response;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.animation2.ResponseAnimator;
import responsive.attr.RxuiAttrs;
import responsive.handler.ResponseHandler;
import app.hover.HoverModeAttrs;

public class ViewResponse implements ResponseHandler {
    @Override // responsive.handler.ResponseHandler
    public boolean apply(View view, boolean responsive, RxuiAttrs rxuiAttrs) {
        HoverModeAttrs hoverModeAttrsGetStateCache;
        // Resources come from the view's context, so the view must not be null; applyToView checks
        // that before calling.
        Resources resources = view.getContext().getResources();
        int newHeight = 0;
        // -3 marks a width or height that is not set
        int layoutWidth = rxuiAttrs.getAndroidAttrs().getLayoutWidth() != -3 ? rxuiAttrs.getAndroidAttrs().getLayoutWidth() > 0 ? resolveDimension(resources, rxuiAttrs.getAndroidAttrs().getLayoutWidth()) : rxuiAttrs.getAndroidAttrs().getLayoutWidth() : -3;
        int layoutHeight = rxuiAttrs.getAndroidAttrs().getLayoutHeight() != -3 ? rxuiAttrs.getAndroidAttrs().getLayoutHeight() > 0 ? resolveDimension(resources, rxuiAttrs.getAndroidAttrs().getLayoutHeight()) : rxuiAttrs.getAndroidAttrs().getLayoutHeight() : -3;
        // Non-positive weights, minimum sizes, margins and paddings all collapse to 0, which below
        // means not set.
        float layoutWeight = rxuiAttrs.getAndroidAttrs().getLayoutWeight() > 0.0f ? rxuiAttrs.getAndroidAttrs().getLayoutWeight() : 0.0f;
        int minWidth = rxuiAttrs.getAndroidAttrs().getMinWidth() > 0 ? resolveDimension(resources, rxuiAttrs.getAndroidAttrs().getMinWidth()) : 0;
        int minHeight = rxuiAttrs.getAndroidAttrs().getMinHeight() > 0 ? resolveDimension(resources, rxuiAttrs.getAndroidAttrs().getMinHeight()) : 0;
        // The background is a drawable resource id and is used as is, not resolved to pixels.
        int background = rxuiAttrs.getAndroidAttrs().getBackground() > 0 ? rxuiAttrs.getAndroidAttrs().getBackground() : 0;
        int layoutMargin = rxuiAttrs.getAndroidAttrs().getLayoutMargin() > 0 ? resolveDimension(resources, rxuiAttrs.getAndroidAttrs().getLayoutMargin()) : 0;
        int layoutMarginTop = rxuiAttrs.getAndroidAttrs().getLayoutMarginTop() > 0 ? resolveDimension(resources, rxuiAttrs.getAndroidAttrs().getLayoutMarginTop()) : 0;
        int layoutMarginStart = rxuiAttrs.getAndroidAttrs().getLayoutMarginStart() > 0 ? resolveDimension(resources, rxuiAttrs.getAndroidAttrs().getLayoutMarginStart()) : 0;
        int layoutMarginBottom = rxuiAttrs.getAndroidAttrs().getLayoutMarginBottom() > 0 ? resolveDimension(resources, rxuiAttrs.getAndroidAttrs().getLayoutMarginBottom()) : 0;
        int layoutMarginEnd = rxuiAttrs.getAndroidAttrs().getLayoutMarginEnd() > 0 ? resolveDimension(resources, rxuiAttrs.getAndroidAttrs().getLayoutMarginEnd()) : 0;
        int padding = rxuiAttrs.getAndroidAttrs().getPadding() > 0 ? resolveDimension(resources, rxuiAttrs.getAndroidAttrs().getPadding()) : 0;
        int paddingTop = rxuiAttrs.getAndroidAttrs().getPaddingTop() > 0 ? resolveDimension(resources, rxuiAttrs.getAndroidAttrs().getPaddingTop()) : 0;
        int paddingStart = rxuiAttrs.getAndroidAttrs().getPaddingStart() > 0 ? resolveDimension(resources, rxuiAttrs.getAndroidAttrs().getPaddingStart()) : 0;
        int paddingBottom = rxuiAttrs.getAndroidAttrs().getPaddingBottom() > 0 ? resolveDimension(resources, rxuiAttrs.getAndroidAttrs().getPaddingBottom()) : 0;
        int paddingEnd = rxuiAttrs.getAndroidAttrs().getPaddingEnd() > 0 ? resolveDimension(resources, rxuiAttrs.getAndroidAttrs().getPaddingEnd()) : 0;
        // Responsive values override the plain ones where they are set
        if (responsive) {
            // This branch reads the current response set without a null check, so responsive must
            // only be true when one has been set. A -3 there keeps the plain width, e.g. a plain
            // 100dp id with a response value of -1 ends as MATCH_PARENT.
            if (rxuiAttrs.getCurrentResponseAttrs().getLayoutWidth() != -3) {
                if (rxuiAttrs.getCurrentResponseAttrs().getLayoutWidth() > 0) {
                    layoutWidth = resolveDimension(resources, rxuiAttrs.getCurrentResponseAttrs().getLayoutWidth());
                } else {
                    layoutWidth = rxuiAttrs.getCurrentResponseAttrs().getLayoutWidth();
                }
            }
            if (rxuiAttrs.getCurrentResponseAttrs().getLayoutHeight() != -3) {
                if (rxuiAttrs.getCurrentResponseAttrs().getLayoutHeight() > 0) {
                    layoutHeight = resolveDimension(resources, rxuiAttrs.getCurrentResponseAttrs().getLayoutHeight());
                } else {
                    layoutHeight = rxuiAttrs.getCurrentResponseAttrs().getLayoutHeight();
                }
            }
            // From here on only positive response values replace plain ones, so a response set
            // cannot clear a plain weight, padding, margin or minimum size back to 0.
            if (rxuiAttrs.getCurrentResponseAttrs().getLayoutWeight() > 0.0f) {
                layoutWeight = rxuiAttrs.getCurrentResponseAttrs().getLayoutWeight();
            }
            if (rxuiAttrs.getCurrentResponseAttrs().getMinHeight() > 0) {
                minHeight = resolveDimension(resources, rxuiAttrs.getCurrentResponseAttrs().getMinHeight());
            }
            if (rxuiAttrs.getCurrentResponseAttrs().getMinWidth() > 0) {
                minWidth = resolveDimension(resources, rxuiAttrs.getCurrentResponseAttrs().getMinWidth());
            }
            if (rxuiAttrs.getCurrentResponseAttrs().getBackground() > 0) {
                background = rxuiAttrs.getCurrentResponseAttrs().getBackground();
            }
            if (rxuiAttrs.getCurrentResponseAttrs().getLayoutMargin() > 0) {
                layoutMargin = resolveDimension(resources, rxuiAttrs.getCurrentResponseAttrs().getLayoutMargin());
            }
            if (rxuiAttrs.getCurrentResponseAttrs().getLayoutMarginTop() > 0) {
                layoutMarginTop = resolveDimension(resources, rxuiAttrs.getCurrentResponseAttrs().getLayoutMarginTop());
            }
            if (rxuiAttrs.getCurrentResponseAttrs().getLayoutMarginStart() > 0) {
                layoutMarginStart = resolveDimension(resources, rxuiAttrs.getCurrentResponseAttrs().getLayoutMarginStart());
            }
            if (rxuiAttrs.getCurrentResponseAttrs().getLayoutMarginBottom() > 0) {
                layoutMarginBottom = resolveDimension(resources, rxuiAttrs.getCurrentResponseAttrs().getLayoutMarginBottom());
            }
            if (rxuiAttrs.getCurrentResponseAttrs().getLayoutMarginEnd() > 0) {
                layoutMarginEnd = resolveDimension(resources, rxuiAttrs.getCurrentResponseAttrs().getLayoutMarginEnd());
            }
            if (rxuiAttrs.getCurrentResponseAttrs().getPadding() > 0) {
                padding = resolveDimension(resources, rxuiAttrs.getCurrentResponseAttrs().getPadding());
            }
            if (rxuiAttrs.getCurrentResponseAttrs().getPaddingTop() > 0) {
                paddingTop = resolveDimension(resources, rxuiAttrs.getCurrentResponseAttrs().getPaddingTop());
            }
            if (rxuiAttrs.getCurrentResponseAttrs().getPaddingStart() > 0) {
                paddingStart = resolveDimension(resources, rxuiAttrs.getCurrentResponseAttrs().getPaddingStart());
            }
            if (rxuiAttrs.getCurrentResponseAttrs().getPaddingBottom() > 0) {
                paddingBottom = resolveDimension(resources, rxuiAttrs.getCurrentResponseAttrs().getPaddingBottom());
            }
            int paddingEnd2 = rxuiAttrs.getCurrentResponseAttrs().getPaddingEnd();
            int newPaddingEnd = paddingEnd;
            if (paddingEnd2 > 0) {
                newPaddingEnd = resolveDimension(resources, rxuiAttrs.getCurrentResponseAttrs().getPaddingEnd());
            }
            paddingEnd = newPaddingEnd;
        }
        // Background and minimum sizes are only ever set, never reset, so switching to a set
        // without them keeps the previous ones.
        if (background > 0) {
            view.setBackgroundResource(background);
        }
        // Uniform padding wins over the four sides. Padding is always written, so unset sides
        // become 0, e.g. only a top of 8px gives start 0, top 8, end 0, bottom 0.
        if (padding > 0) {
            view.setPaddingRelative(padding, padding, padding, padding);
        } else {
            view.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
        }
        if (minHeight > 0) {
            view.setMinimumHeight(minHeight);
        }
        if (minWidth > 0) {
            view.setMinimumWidth(minWidth);
        }
        // Animation ids come from getResponseAttrs rather than the current set, so the same
        // animation plays whichever set matched. Appear plays when responsive, disappear when not.
        int appearAnim = rxuiAttrs.getResponseAttrs().getAppearAnim();
        int disappearAnim = rxuiAttrs.getResponseAttrs().getDisappearAnim();
        if (responsive && appearAnim > 0) {
            ResponseAnimator animator = ResponseAnimator.load(view.getContext(), appearAnim);
            if (animator != null) {
                animator.play(view, null);
            }
        } else if (!responsive && disappearAnim > 0) {
            ResponseAnimator animator2 = ResponseAnimator.load(view.getContext(), disappearAnim);
            if (animator2 != null) {
                animator2.play(view, null);
            }
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // With no margin, the existing params are edited in place. Any positive margin sends the
        // view down the MarginLayoutParams path below.
        if (layoutMargin <= 0 && layoutMarginTop <= 0 && layoutMarginStart <= 0 && layoutMarginBottom <= 0 && layoutMarginEnd <= 0) {
            if (layoutWidth != -3 || layoutHeight != -3) {
                // For a view with no params yet, an unset side defaults to -2 (WRAP_CONTENT), e.g.
                // width 300px with height unset gives params of 300 by -2.
                if (layoutParams == null) {
                    if (layoutWidth == -3) {
                        layoutWidth = -2;
                    }
                    if (layoutHeight != -3) {
                        newHeight = layoutHeight;
                    } else {
                        newHeight = -2;
                    }
                    layoutParams = new ViewGroup.LayoutParams(layoutWidth, newHeight);
                } else {
                    if (layoutWidth != -3) {
                        layoutParams.width = layoutWidth;
                    }
                    if (layoutHeight != -3) {
                        layoutParams.height = layoutHeight;
                    }
                }
            }
            // Weight is only written to LinearLayout.LayoutParams; other params ignore it.
            if (layoutWeight > 0.0f && (layoutParams instanceof LinearLayout.LayoutParams)) {
                ((LinearLayout.LayoutParams) layoutParams).weight = layoutWeight;
            }
            // setLayoutParams also requests a layout, so the edits made in place take effect.
            if (layoutParams != null) {
                view.setLayoutParams(layoutParams);
            }
        } else {
            if (layoutParams == null) {
                layoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
            }
            ViewGroup.MarginLayoutParams marginLayoutParams;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                // Params without margins are replaced by margin params
                marginLayoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
                layoutParams = marginLayoutParams;
            }
            if (layoutWidth != -3) {
                marginLayoutParams.width = layoutWidth;
            }
            if (layoutHeight != -3) {
                marginLayoutParams.height = layoutHeight;
            }
            // A uniform margin sets all four sides. Otherwise each side is written only when
            // positive, so margins already on the params stay.
            if (layoutMargin > 0) {
                marginLayoutParams.setMarginStart(layoutMargin);
                marginLayoutParams.setMarginEnd(layoutMargin);
                marginLayoutParams.topMargin = layoutMargin;
                marginLayoutParams.bottomMargin = layoutMargin;
            } else {
                if (layoutMarginStart > 0) {
                    marginLayoutParams.setMarginStart(layoutMarginStart);
                }
                if (layoutMarginEnd > 0) {
                    marginLayoutParams.setMarginEnd(layoutMarginEnd);
                }
                if (layoutMarginTop > 0) {
                    marginLayoutParams.topMargin = layoutMarginTop;
                }
                if (layoutMarginBottom > 0) {
                    marginLayoutParams.bottomMargin = layoutMarginBottom;
                }
            }
            if (layoutWeight > 0.0f && (layoutParams instanceof LinearLayout.LayoutParams)) {
                ((LinearLayout.LayoutParams) layoutParams).weight = layoutWeight;
            }
            view.setLayoutParams(layoutParams);
        }
        // This uses instanceof, so TextView subclasses get the text handler here even though the
        // factory's exact-class lookup gives them none.
        if (view instanceof TextView) {
            ResponseViewFactory.getResponseHandler(TextView.class).apply(view, responsive, rxuiAttrs);
        }
        // The hover state turns on only when responsive and the cache reports that it responds to
        // the current set.
        if ((hoverModeAttrsGetStateCache = rxuiAttrs.getStateCache()) != null) {
            hoverModeAttrsGetStateCache.setResponse(view, responsive && hoverModeAttrsGetStateCache.isResponding(rxuiAttrs.getCurrentResponseAttrs()));
        }
        // These handlers are created anew on every call rather than taken from the factory cache.
        if (rxuiAttrs.getResponseAttrs().getWrapContent() || (rxuiAttrs.getRxuiStyle() != null && rxuiAttrs.getRxuiStyle().hasWrapContent())) {
            new RelativeLayoutResponse().apply(view, responsive, rxuiAttrs);
        }
        // The transition handler also runs when the style has an animation, even if the transition
        // is missing or disabled.
        if (rxuiAttrs.getResponseAttrs().getTransition() != null && rxuiAttrs.getResponseAttrs().getTransition().isEnabled() || (rxuiAttrs.getRxuiStyle() != null && rxuiAttrs.getRxuiStyle().hasAnimation())) {
            new BannerResponse().apply(view, responsive, rxuiAttrs);
        }
        return false;
    }

    // Resolves a dimension resource; a small value that is no resource is taken as pixels
    public int resolveDimension(Resources resources, int resId) {
        if (resources != null && resId > 0) {
            try {
                return resources.getDimensionPixelSize(resId);
            } catch (Throwable unused) {
                return (resId <= 0 || resId >= 100000) ? 0 : resId;
            }
        }
        return 0;
    }
}
