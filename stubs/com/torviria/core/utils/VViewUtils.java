package com.torviria.core.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Stand-in for the UI library's view helper: null-safe view setters and colour arithmetic. */
public final class VViewUtils {

    private static final float PRESSED_SCALE = 0.95f;
    private static final long PRESS_DURATION = 150L;

    private VViewUtils() {
    }

    // ---- colours ----

    /** {@code color} with its alpha multiplied by {@code alpha} (0..1). */
    public static int colorPlusAlpha(int color, float alpha) {
        int a = Math.round((color >>> 24) * Math.max(0f, Math.min(1f, alpha)));
        return (color & 0x00ffffff) | (a << 24);
    }

    /** {@code color} with its alpha multiplied by {@code alpha} (0..255). */
    public static int colorPlusAlpha(int color, int alpha) {
        return colorPlusAlpha(color, alpha / 255f);
    }

    /** {@code color} with its alpha replaced by {@code alpha} (0..1). */
    public static int colorReplaceAlpha(int color, float alpha) {
        int a = Math.round(255 * Math.max(0f, Math.min(1f, alpha)));
        return (color & 0x00ffffff) | (a << 24);
    }

    /** A colour list: the colour when enabled, the colour at 30% alpha when disabled. */
    public static ColorStateList generateStateListColorsByColor(int color) {
        return new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]},
                new int[]{colorPlusAlpha(color, 0.3f), color});
    }

    public static ColorStateList generateStateListColorsByColorResId(Context context, int colorResId) {
        return generateStateListColorsByColor(VResUtils.getColor(context, colorResId));
    }

    public static Drawable tintDrawableColor(Drawable drawable, ColorStateList tint, PorterDuff.Mode mode) {
        if (drawable == null) {
            return null;
        }
        Drawable d = drawable.mutate();
        d.setTintList(tint);
        if (mode != null) {
            d.setTintMode(mode);
        }
        return d;
    }

    public static void setDrawableAlpha(Drawable drawable, float alpha) {
        if (drawable != null) {
            drawable.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, alpha))));
        }
    }

    // ---- animated vector drawables ----

    public static boolean isAnimatedvectorDrawable(Drawable drawable) {
        return drawable instanceof Animatable;
    }

    public static boolean isAnimatedVectorDrawableRunning(View view, Drawable drawable, boolean defaultValue) {
        if (drawable instanceof Animatable) {
            return ((Animatable) drawable).isRunning();
        }
        return defaultValue;
    }

    public static void startAnimatedVectorDrawable(View view, Drawable drawable, boolean restart) {
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (restart && animatable.isRunning()) {
                animatable.stop();
            }
            animatable.start();
        }
    }

    public static void stopAnimatedVectorDrawable(View view, Drawable drawable) {
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    // ---- context ----

    public static Activity getActivityFromContext(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            if (!(c instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                return null;
            }
            c = base;
        }
        return null;
    }

    // ---- view state ----

    public static float getAlpha(View view) {
        return view == null ? 1f : view.getAlpha();
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public static boolean isVisibility(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isViewEnableClick(View view) {
        return view != null && view.isEnabled() && view.isClickable();
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setFocusable(View view, boolean focusable) {
        if (view != null) {
            view.setFocusable(focusable);
        }
    }

    public static void setImportantForAccessibility(View view, int mode) {
        if (view != null) {
            view.setImportantForAccessibility(mode);
        }
    }

    public static void setContentDescription(View view, CharSequence description) {
        if (view != null) {
            view.setContentDescription(description);
        }
    }

    /** What talkback reads for a view: its content description, else its text. */
    public static String getTalkbackContentDes(View view) {
        if (view == null) {
            return "";
        }
        CharSequence des = view.getContentDescription();
        if (TextUtils.isEmpty(des) && view instanceof TextView) {
            des = ((TextView) view).getText();
        }
        return des == null ? "" : des.toString();
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setTag(View view, int key, Object tag) {
        if (view != null) {
            view.setTag(key, tag);
        }
    }

    public static Object getTag(View view, int key) {
        return view == null ? null : view.getTag(key);
    }

    public static void setBackground(View view, Drawable background) {
        if (view != null) {
            view.setBackground(background);
        }
    }

    public static void setBackgroundTintList(View view, ColorStateList tint) {
        if (view != null) {
            view.setBackgroundTintList(tint);
        }
    }

    public static void setTextColor(TextView view, ColorStateList colors) {
        if (view != null && colors != null) {
            view.setTextColor(colors);
        }
    }

    public static void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public static void setTextSize(TextView view, int unit, float size) {
        if (view != null) {
            view.setTextSize(unit, size);
        }
    }

    public static void setClipChildrenClipToPadding(ViewGroup group, boolean clip) {
        if (group != null) {
            group.setClipChildren(clip);
            group.setClipToPadding(clip);
        }
    }

    /** Scales the view down a little while it is pressed. Touches are not consumed. */
    public static void setClickAnimByTouchListener(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    animateScale(v, PRESSED_SCALE);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animateScale(v, 1f);
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    private static void animateScale(View view, float scale) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, scale),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, scale));
        set.setDuration(PRESS_DURATION);
        set.start();
    }

    // ---- size, margins, padding ----

    public static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    public static void setWidthHeight(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    public static void setMinimumHeight(View view, int height) {
        if (view != null) {
            view.setMinimumHeight(height);
        }
    }

    public static void setMinimumWidth(View view, int width) {
        if (view != null) {
            view.setMinimumWidth(width);
        }
    }

    private static ViewGroup.MarginLayoutParams margins(View view) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
    }

    public static void setMarginTop(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp != null) {
            lp.topMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginBottom(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp != null) {
            lp.bottomMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginEnd(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp != null) {
            lp.setMarginEnd(margin);
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginStartEnd(View view, int margin) {
        setMarginStartEnd(view, margin, margin);
    }

    public static void setMarginStartEnd(View view, int start, int end) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp != null) {
            lp.setMarginStart(start);
            lp.setMarginEnd(end);
            view.setLayoutParams(lp);
        }
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        if (view != null) {
            view.setPaddingRelative(start, top, end, bottom);
        }
    }

    public static void setPaddingTop(View view, int top) {
        if (view != null) {
            view.setPaddingRelative(view.getPaddingStart(), top, view.getPaddingEnd(), view.getPaddingBottom());
        }
    }

    public static void setPaddingBottom(View view, int bottom) {
        if (view != null) {
            view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), bottom);
        }
    }
}
