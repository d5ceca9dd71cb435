package com.vivo.Tips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.TextView;

import com.vivo.Tips.activity.Screens;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.Json;

/**
 * The system's side of the app, for the start example and test: the launcher intent resolved
 * through the package manager, activities started from intents as the system starts them (the
 * class is found by name, so these tests compile whatever the app's build holds), a user's taps,
 * waiting for the app's background work, and reading and drawing what is on screen.
 */
final class AppHost {

    static final String PACKAGE = "com.vivo.Tips";

    private AppHost() {
    }

    /** ACTION_MAIN + CATEGORY_LAUNCHER of this package, resolved as a launcher does. */
    static Intent launcherIntent(Context context) {
        // setPackage limits the query to this app, so a launcher entry of another app never
        // matches.
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(query, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in " + context.getPackageName());
        }
        // With several launcher activities, the first one the package manager returns is used.
        ResolveInfo info = found.get(0);
        // The intent names the class explicitly, so start() can load it by name.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** Starts the activity the intent names and brings it to resumed and visible. */
    static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // Needs an intent with a component. Throws ClassNotFoundException when the class is absent
        // and ClassCastException when it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // setup() runs create, start, postCreate, resume and visible. Window focus is not part of
        // it, so it is given separately.
        controller.setup();
        controller.windowFocusChanged(true);
        // Runs the work the start posted before the controller is returned.
        Screens.idle();
        return controller;
    }

    /** Lets the app's work run for the given time (network replies, images, animations). */
    static void settle(long ms) throws InterruptedException {
        // The condition is never true, so this always waits the full time.
        Screens.waitFor(() -> false, ms);
    }

    /** The root views of the activity's window and of its dialogs that are showing. */
    static List<View> windows(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The shown-dialog list can still hold dialogs that were closed since; only those
            // showing now count.
            if (d.isShowing() && d.getWindow() != null) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /** The string of this package with that name, or null. */
    static String string(Context context, String name) {
        // getIdentifier gives 0 for an unknown name, which becomes null here instead of a resource
        // exception.
        int id = context.getResources().getIdentifier(name, "string", PACKAGE);
        return id == 0 ? null : context.getString(id);
    }

    /**
     * Finds a view by its id's resource name. Null when the name is unknown or no such view is
     * under root.
     */
    static View find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", PACKAGE);
        return id == 0 ? null : root.findViewById(id);
    }

    /**
     * Taps the first shown view among the roots whose text is one of the given texts: the tap goes
     * to the view or its nearest ancestor that takes clicks. Returns the text tapped, or null.
     */
    static String tapText(List<View> roots, String... texts) {
        // Texts are tried in the given order, so the order of the texts outranks the order of the
        // windows.
        for (String text : texts) {
            if (text == null) {
                continue;
            }
            for (View root : roots) {
                View v = Screens.findText(root, text);
                // A view whose tap handles nothing is passed over, and the search goes on.
                if (v != null && tap(v)) {
                    Screens.idle();
                    return text;
                }
            }
        }
        return null;
    }

    /** The shown view among the activity's windows whose text is one of the texts, or null. */
    static View tapTarget(Activity activity, String... texts) {
        for (String text : texts) {
            if (text == null) {
                continue;
            }
            // The windows are read again for each text, so dialogs shown meanwhile are included.
            for (View root : windows(activity)) {
                View v = Screens.findText(root, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The texts on screen, without their ids. */
    static List<String> textsOf(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : textViews(root)) {
            out.add(t.getText().toString());
        }
        return out;
    }

    /** A user's tap: the view, or the nearest ancestor that takes clicks. */
    static boolean tap(View v) {
        View target = v;
        // Walks up to the first view with a click listener, as a touch on a child reaches its
        // clickable parent.
        while (target != null && !target.hasOnClickListeners()) {
            ViewParent p = target.getParent();
            target = p instanceof View ? (View) p : null;
        }
        if (target == null) {
            // With no listener anywhere, the view itself is clicked, and the result is false.
            target = v;
        }
        boolean done = target.performClick();
        Screens.idle();
        return done;
    }

    /** The texts of the text views on screen in layout order, each as "id: text". */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, new ArrayList<>());
        return out;
    }

    /** The text views on screen (shown and inside the window). */
    static List<TextView> textViews(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, new ArrayList<>(), out);
        return out;
    }

    private static void collect(View v, List<String> out, List<TextView> views) {
        // A hidden view, or one outside the window, is skipped along with its whole subtree.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                // "-" marks a view without an id; an id that has no entry name is shown in hex.
                String name = "-";
                if (v.getId() != View.NO_ID) {
                    try {
                        name = v.getResources().getResourceEntryName(v.getId());
                    } catch (RuntimeException e) {
                        name = "0x" + Integer.toHexString(v.getId());
                    }
                }
                out.add(name + ": " + t);
                views.add((TextView) v);
            }
        } else if (v instanceof WebView) {
            out.add("(web view) " + shadowOf((WebView) v).getLastLoadedUrl());
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out, views);
            }
        }
    }

    /** The web views in the window with the address each loaded last. */
    static List<String> webAddresses(View root) {
        List<String> out = new ArrayList<>();
        webs(root, out);
        return out;
    }

    private static void webs(View v, List<String> out) {
        // Unlike collect, this does not check visibility.
        if (v instanceof WebView) {
            String url = shadowOf((WebView) v).getLastLoadedUrl();
            if (url != null) {
                out.add(url);
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                webs(g.getChildAt(i), out);
            }
        }
    }

    /** The text views on screen that show a title or name of the stand-in's data set. */
    static List<TextView> standInTexts(View root) {
        Set<String> titles = standInTitles();
        List<TextView> out = new ArrayList<>();
        for (TextView t : textViews(root)) {
            if (titles.contains(t.getText().toString().trim())) {
                out.add(t);
            }
        }
        return out;
    }

    /**
     * Loaded once and shared by all tests; synchronized guards the first load.
     */
    private static Set<String> titles;

    /** Titles and names in stubs/standin/data (tips, subjects, categories, banners). */
    static synchronized Set<String> standInTitles() {
        if (titles == null) {
            titles = new LinkedHashSet<>();
            Path dir = dataDir();
            for (String table : new String[]{"tips", "subjects", "categories", "banners"}) {
                try {
                    Object rows = Json.parse(new String(Files.readAllBytes(dir.resolve(table + ".json")),
                            StandardCharsets.UTF_8));
                    // Each file must be a JSON list of objects. Anything else fails the load, and
                    // the exception names the table and the folder.
                    for (Object row : (List<?>) rows) {
                        for (String key : new String[]{"title", "name"}) {
                            Object v = ((Map<?, ?>) row).get(key);
                            if (v instanceof String && !((String) v).isEmpty()) {
                                titles.add((String) v);
                            }
                        }
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("stand-in data " + table + " in " + dir, e);
                }
            }
        }
        return titles;
    }

    private static Path dataDir() {
        // The standin.data system property overrides the search.
        String set = System.getProperty("standin.data");
        if (set != null) {
            return Paths.get(set);
        }
        // Otherwise the folder is searched from the working directory upward, so tests find it
        // whether they run from the module or the project root.
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path d = p.resolve("stubs/standin/data");
            if (Files.isDirectory(d)) {
                return d;
            }
        }
        throw new IllegalStateException("stubs/standin/data not found");
    }

    /** Draws the root view (a window's decor view) on white and writes it as a PNG. */
    static File save(View root, File out) throws Exception {
        int w = root.getWidth();
        int h = root.getHeight();
        // A root that was never laid out is first measured to at most the display size.
        if (w <= 0 || h <= 0) {
            int width = root.getResources().getDisplayMetrics().widthPixels;
            int height = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            w = root.getWidth();
            h = root.getHeight();
        }
        // At least 1x1, because createBitmap rejects a size of zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first so that uncovered areas are not transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The result of mkdirs is not checked; a folder that cannot be made shows up as the
        // FileOutputStream exception.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
