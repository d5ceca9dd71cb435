package com.vivo.tipscard;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host screen's side of the card, for the card's tests and example: the card class is loaded
 * by name from the app's package context and driven through its public methods by reflection,
 * as the host does. Also the waiting, reading and drawing helpers.
 */
final class CardHost {

    static final String MAIN_APK_PACKAGE_NAME = "com.vivo.Tips";
    static final String CARD_CLASS = "com.vivo.tipscard.TipsCard";

    final Context context;
    final Object card;

    private CardHost(Context context, Object card) {
        this.context = context;
        this.card = card;
    }

    static CardHost create(Context context) throws Exception {
        // CONTEXT_INCLUDE_CODE loads the app's classes, and CONTEXT_IGNORE_SECURITY permits this
        // from another package.
        Context tipsContext = context.createPackageContext(MAIN_APK_PACKAGE_NAME,
                Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        // The class comes from the package's class loader, so it is reached only by reflection, as
        // the host does.
        Class<?> cardClass = tipsContext.getClassLoader().loadClass(CARD_CLASS);
        // The card must have a public no-argument constructor.
        return new CardHost(context, cardClass.getConstructor().newInstance());
    }

    View getView() throws Exception {
        return (View) call("getView", new Class<?>[]{Context.class}, context);
    }

    void onMovingInHiBoard(int flag) throws Exception {
        // The exact signature is int, Object, Object; both objects are passed as null.
        call("onMovingInHiBoard", new Class<?>[]{int.class, Object.class, Object.class}, flag, null, null);
    }

    void onCardVisible() throws Exception {
        call("onCardVisible", new Class<?>[0]);
    }

    void onPrivacyChange(boolean privacyFlag) throws Exception {
        call("onPrivacyChange", new Class<?>[]{boolean.class}, privacyFlag);
    }

    void onKeyguardLocked(boolean locked) throws Exception {
        call("onKeyguardLocked", new Class<?>[]{boolean.class}, locked);
    }

    /**
     * getMethod finds public methods only, and the types must match exactly, for example int.class
     * and not Integer.class.
     */
    Object call(String name, Class<?>[] types, Object... args) throws Exception {
        Method m = card.getClass().getMethod(name, types);
        Object result = m.invoke(card, args);
        // Idles after every call so main-thread work the card posts has run before the caller
        // checks.
        idle();
        return result;
    }

    /** Runs the main looper while the card's background tasks work, until the check holds. */
    static boolean waitFor(BooleanSupplier check, long timeoutMs) throws InterruptedException {
        // The deadline is real time, because the background tasks run on real threads.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            if (check.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        // One last check after the deadline, so a task that finished during the final sleep still
        // counts.
        idle();
        return check.getAsBoolean();
    }

    /** Two tips are on screen with their texts and loaded covers. */
    static boolean showsTwoTips(View view) {
        return hasText(view, "first_title") && hasText(view, "second_title")
                && isShown(view, "first_ll") && isShown(view, "second_ll")
                && hasBitmap(view, "first_cover_image") && hasBitmap(view, "second_cover_image");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View root, String idName) {
        // The id is looked up in the app's package; 0 means no such id, and null is returned
        // instead of searching for id 0.
        int id = root.getResources().getIdentifier(idName, "id", MAIN_APK_PACKAGE_NAME);
        return id == 0 ? null : root.findViewById(id);
    }

    static boolean isShown(View root, String idName) {
        View v = find(root, idName);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    static String text(View root, String idName) {
        View v = find(root, idName);
        // Null for a missing view or one that is not a TextView.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    static boolean hasText(View root, String idName) {
        String t = text(root, idName);
        return t != null && !t.isEmpty();
    }

    /** The cover downloads are AsyncTasks of their own; a loaded cover is a bitmap. */
    static boolean hasBitmap(View root, String idName) {
        View v = find(root, idName);
        return v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable;
    }

    /** The texts of the visible text views in layout order, each as "id: text". */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                // Views without an id are labelled "-".
                String name = v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId());
                out.add(name + ": " + t);
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Lays the card out at the screen's width, as the host's list does. */
    static void layout(View view) {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        // The width is exact and the height unspecified, so the card takes its full content
        // height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Draws the card on white and writes it as a PNG; returns the file. */
    static File save(View view, File out) throws Exception {
        layout(view);
        // The height is at least 1, because createBitmap rejects a zero height.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted white first, so transparent areas do not come out transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        // getAbsoluteFile gives a relative path a parent directory to create.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
