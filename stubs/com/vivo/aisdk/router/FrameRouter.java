/**
 * Stand-in for the maker's AI SDK's module router. A module is answered only when its class is
 * part of this app (looked up by name, made once); the others answer null.
 */
package com.vivo.aisdk.router;

import com.vivo.aisdk.support.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FrameRouter {

    private static final FrameRouter INSTANCE = new FrameRouter();
    private static final Map<String, String> MODULE_CLASSES = new HashMap<>();

    static {
        MODULE_CLASSES.put("awareness/", "com.vivo.aisdk.awareness.AwarenessFrame");
        MODULE_CLASSES.put("nlp/", "com.vivo.aisdk.nlp.NlpFrame");
        MODULE_CLASSES.put("cv/", "com.vivo.aisdk.cv.CvFrame");
        MODULE_CLASSES.put("nmt/", "com.vivo.aisdk.nmt.NmtFrame");
        MODULE_CLASSES.put("scenesys/", "com.vivo.aisdk.scenesys.SceneSysFrame");
    }

    private final Map<String, IFrame> frames = new ConcurrentHashMap<>();

    private FrameRouter() {
    }

    public static FrameRouter getInstance() {
        return INSTANCE;
    }

    private static IFrame create(String name) {
        String className = MODULE_CLASSES.get(name);
        if (className == null) {
            return null;
        }
        try {
            Object frame = Class.forName(className).getDeclaredConstructor().newInstance();
            return frame instanceof IFrame ? (IFrame) frame : null;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            LogUtils.e("FrameRouter", "create " + name + " failed: " + e);
            return null;
        }
    }

    /** The module named {@code name}, or null when this app has no such module. */
    public IFrame getFrame(String name) {
        if (name == null) {
            return null;
        }
        IFrame frame = frames.get(name);
        if (frame == null) {
            frame = create(name);
            if (frame != null) {
                IFrame old = frames.putIfAbsent(name, frame);
                if (old != null) {
                    frame = old;
                }
            }
        }
        return frame;
    }

    public void initFrame(String name) {
        IFrame frame = getFrame(name);
        if (frame != null) {
            frame.init();
        }
    }

    public void releaseFrame(String name) {
        IFrame frame = name == null ? null : frames.remove(name);
        if (frame != null) {
            frame.release();
        }
    }
}
