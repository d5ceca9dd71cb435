/*
 * Blurs bitmaps, cuts tinted, blurred circles out of them, turns drawables into bitmaps and
 * downloads images. blur uses RenderScript's intrinsic blur for radii up to 25 and hands larger
 * radii to fastBlur, a two-pass stack blur in plain Java. The four circle methods share one
 * pipeline: scale the source, crop a centred square, blur it through blur, paint it as a disc
 * through a BitmapShader, then draw a coloured disc over it. They differ in how the scale and
 * square size are found and how the overlay colour is chosen. The circle methods, blur and
 * downloadBitmap catch exceptions and return null; drawableToBitmap and fastBlur let them
 * propagate.
 */
package com.vivo.Tips.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public abstract class BitmapUtil {
    /**
     * Returns a new ARGB_8888 bitmap of the input's size on the RenderScript path; downscale
     * matters only on the fastBlur path, whose result is smaller by that factor. If
     * RenderScript.create yields null, out comes back unblurred and fully transparent, and any
     * exception yields null.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, float blurRadius, int downscale) {
        try {
            // RenderScript only supports radii up to 25, larger ones use the software blur
            if (blurRadius > 25.0F) {
                return fastBlur(bitmap, blurRadius, downscale);
            }
            // The intrinsic works on U8_4 elements, so other configs such as RGB_565 are copied to
            // ARGB_8888 first; an ARGB_8888 input is only read through its allocation.
            Bitmap src = bitmap.getConfig() != Bitmap.Config.ARGB_8888
                    ? bitmap.copy(Bitmap.Config.ARGB_8888, true)
                    : bitmap;
            Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript rs = RenderScript.create(context);
            if (rs != null) {
                Allocation input = Allocation.createFromBitmap(rs, src);
                Allocation output = Allocation.createFromBitmap(rs, out);
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                blur.setRadius(25.0F);
                blur.setInput(input);
                blur.forEach(output);
                output.copyTo(out);
                rs.destroy();
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * result gives the width and height of the top-left region of bitmap to use, fullScreenSize
     * the size that region must cover, and blurMarginPx the square side; the first two need two
     * entries each. target is not null-checked, but a null target throws inside the try and so
     * gives null.
     */
    public static Bitmap cropCircleBlur(Context context, Bitmap bitmap, int[] result, View shortView, int[] blurMarginPx,
            View target, int[] fullScreenSize) {
        if (bitmap == null || bitmap.isRecycled() || shortView == null) {
            return null;
        }
        try {
            // Single-element arrays let the posted lambda write into blurTarget; the other copies
            // are only read.
            int[] fullWidth = new int[] {result[0]};
            int[] fullHeight = new int[] {result[1]};
            int[] screenWidth = new int[] {fullScreenSize[0]};
            int[] screenHeight = new int[] {fullScreenSize[1]};
            int[] blurTarget = new int[] {blurMarginPx[0]};
            // blurTarget[0] holds blurMarginPx[0] until the posted runnable stores shortView's
            // width in it, so squareSize is whichever value is there when it is read below.
            target.post(() -> captureViewWidth(blurTarget, shortView));
            float scaleX = screenWidth[0] / (float) fullWidth[0];
            float scaleY = screenHeight[0] / (float) fullHeight[0];
            // The larger factor makes the region cover the screen in both directions. Example:
            // region 1080×2400 and screen 1200×2400 give scaleX ≈ 1.111 and scaleY 1.0, so the
            // scaled bitmap is about 1200×2667.
            float scale = Math.max(scaleX, scaleY);
            Matrix matrix = new Matrix();
            matrix.preScale(scale, scale);
            // The fullWidth × fullHeight region must lie inside bitmap, or createBitmap throws and
            // the method returns null.
            Bitmap scaled =
                    Bitmap.createBitmap(bitmap, 0, 0, fullWidth[0], fullHeight[0], matrix, false);
            int squareSize = blurTarget[0];
            // Centres the crop: with the 1200×2667 example and squareSize 400, x = 400 and y =
            // 1133. A squareSize of 0 or larger than either scaled side throws, which also ends in
            // null.
            int x = (scaled.getWidth() - squareSize) / 2;
            int y = (scaled.getHeight() - squareSize) / 2;
            Bitmap cropped = Bitmap.createBitmap(scaled, x, y, squareSize, squareSize);
            // Radius 25 is not above blur's cut-off, so this takes the RenderScript path and the
            // downscale of 1 has no effect.
            Bitmap blurred = blur(context, cropped, 25.0F, 1);
            Bitmap output = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(blurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            // Only the inscribed disc of the blurred square is painted, so the corners of the new
            // ARGB_8888 output stay transparent.
            canvas.drawCircle(squareSize / 2.0F, squareSize / 2.0F, squareSize / 2.0F, paint);
            // reset drops the shader, so the second disc is filled with the plain overlay colour
            // chosen below.
            paint.reset();
            paint.setAntiAlias(true);
            if (ViewUtils.isFoldableDevice()) {
                paint.setColor(872415231);
            } else {
                paint.setColor(637534208);
            }
            ReflectionUtils.setNightMode(canvas, 0);
            canvas.drawCircle(squareSize / 2.0F, squareSize / 2.0F, squareSize / 2.0F, paint);
            return output;
        } catch (Exception e) {
            LogUtils2.logException("BitmapUtil", e);
            return null;
        }
    }

    /**
     * Same pipeline as cropCircleBlur, but the whole bitmap is scaled to screenView's width and
     * the square side is blurTargetView's current width. Both views must be laid out, since a
     * width of 0 makes a bitmap call throw; screenView is not null-checked, and any exception
     * gives null after logging.
     */
    public static Bitmap viewCircleBlur(Context context, Bitmap bitmap, View blurTargetView, View screenView) {
        if (bitmap == null || bitmap.isRecycled() || blurTargetView == null) {
            return null;
        }
        try {
            int screenW = screenView.getWidth();
            screenView.getHeight();
            // The scale fits the bitmap's width to the screen and the height follows by the same
            // factor: a 540×960 bitmap on a 1080-wide screenView gets scale 2.0 and becomes
            // 1080×1920, and a 300-wide target then crops from x = 390, y = 810.
            float scale = (float) screenW / bitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.preScale(scale, scale);
            Bitmap scaled =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            int targetSize = blurTargetView.getWidth();
            int x = (scaled.getWidth() - targetSize) / 2;
            int y = (scaled.getHeight() - targetSize) / 2;
            Bitmap cropped = Bitmap.createBitmap(scaled, x, y, targetSize, targetSize);
            Bitmap blurred = blur(context, cropped, 25.0F, 1);
            Bitmap output = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(blurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            canvas.drawCircle(targetSize / 2.0F, targetSize / 2.0F, targetSize / 2.0F, paint);
            paint.reset();
            paint.setAntiAlias(true);
            if (ViewUtils.isFoldableDevice()) {
                paint.setColor(872415231);
            } else {
                paint.setColor(855638016);
            }
            ReflectionUtils.setNightMode(canvas, 0);
            canvas.drawCircle(targetSize / 2.0F, targetSize / 2.0F, targetSize / 2.0F, paint);
            return output;
        } catch (Exception e) {
            LogUtils2.logException("BitmapUtil", e);
            return null;
        }
    }

    /**
     * Same steps and array contracts as cropCircleBlur; the overlay colour follows
     * DarkModeUtils.isDarkMode(context) instead of the device type, and setNightMode is not called
     * on the canvas.
     */
    public static Bitmap cropCircleBlurDark(Context context, Bitmap bitmap, int[] result, View shortView, int[] blurMarginPx,
            View target, int[] fullScreenSize) {
        if (bitmap == null || bitmap.isRecycled() || shortView == null) {
            return null;
        }
        try {
            int[] fullWidth = new int[] {result[0]};
            int[] fullHeight = new int[] {result[1]};
            int[] screenWidth = new int[] {fullScreenSize[0]};
            int[] screenHeight = new int[] {fullScreenSize[1]};
            int[] blurTarget = new int[] {blurMarginPx[0]};
            target.post(() -> captureViewWidthLater(blurTarget, shortView));
            float scaleX = screenWidth[0] / (float) fullWidth[0];
            float scaleY = screenHeight[0] / (float) fullHeight[0];
            float scale = Math.max(scaleX, scaleY);
            Matrix matrix = new Matrix();
            matrix.preScale(scale, scale);
            Bitmap scaled =
                    Bitmap.createBitmap(bitmap, 0, 0, fullWidth[0], fullHeight[0], matrix, false);
            int squareSize = blurTarget[0];
            int x = (scaled.getWidth() - squareSize) / 2;
            int y = (scaled.getHeight() - squareSize) / 2;
            Bitmap cropped = Bitmap.createBitmap(scaled, x, y, squareSize, squareSize);
            Bitmap blurred = blur(context, cropped, 25.0F, 1);
            Bitmap output = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(blurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            canvas.drawCircle(squareSize / 2.0F, squareSize / 2.0F, squareSize / 2.0F, paint);
            paint.reset();
            paint.setAntiAlias(true);
            if (DarkModeUtils.isDarkMode(context)) {
                paint.setColor(285212672);
            } else {
                paint.setColor(1728053247);
            }
            canvas.drawCircle(squareSize / 2.0F, squareSize / 2.0F, squareSize / 2.0F, paint);
            return output;
        } catch (Exception e) {
            LogUtils2.logException("BitmapUtil", e);
            return null;
        }
    }

    /**
     * Scales and crops as viewCircleBlur does, with the overlay colour chosen by dark mode as in
     * cropCircleBlurDark.
     */
    public static Bitmap viewCircleBlurDark(Context context, Bitmap bitmap, View blurTargetView, View screenView) {
        if (bitmap == null || bitmap.isRecycled() || blurTargetView == null) {
            return null;
        }
        try {
            int screenW = screenView.getWidth();
            screenView.getHeight();
            float scale = (float) screenW / bitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.preScale(scale, scale);
            Bitmap scaled =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            int targetSize = blurTargetView.getWidth();
            int x = (scaled.getWidth() - targetSize) / 2;
            int y = (scaled.getHeight() - targetSize) / 2;
            Bitmap cropped = Bitmap.createBitmap(scaled, x, y, targetSize, targetSize);
            Bitmap blurred = blur(context, cropped, 25.0F, 1);
            Bitmap output = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(blurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            canvas.drawCircle(targetSize / 2.0F, targetSize / 2.0F, targetSize / 2.0F, paint);
            paint.reset();
            paint.setAntiAlias(true);
            if (DarkModeUtils.isDarkMode(context)) {
                paint.setColor(285212672);
            } else {
                paint.setColor(1728053247);
            }
            canvas.drawCircle(targetSize / 2.0F, targetSize / 2.0F, targetSize / 2.0F, paint);
            return output;
        } catch (Exception e) {
            LogUtils2.logException("BitmapUtil", e);
            return null;
        }
    }

    /**
     * A BitmapDrawable hands back its own bitmap rather than a copy, so recycling or changing the
     * result affects the drawable. Other drawables are drawn at their intrinsic size and keep the
     * bounds set here; a drawable with no intrinsic size reports -1, which makes createBitmap
     * throw, and a null drawable throws NullPointerException.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    // Stack blur on a downscaled copy of the bitmap.
    public static Bitmap fastBlur(Bitmap originBitmap, float blurRadius, int scale) {
        // scale must be at least 1: 0 throws ArithmeticException, and a scale that rounds a side
        // down to 0 makes createScaledBitmap throw. At scale 1 createScaledBitmap may return
        // originBitmap itself, so the blur is then written into the caller's bitmap, which
        // setPixels needs to be mutable.
        int width = originBitmap.getWidth() / scale;
        int height = originBitmap.getHeight() / scale;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originBitmap, width, height, false);
        int radius = (int) blurRadius;
        // blurRadius is truncated, so 0.9 becomes 0 and the method returns null, dropping the
        // scaled copy.
        if (radius < 1) {
            return null;
        }
        int w = scaledBitmap.getWidth();
        int h = scaledBitmap.getHeight();
        int[] pix = new int[w * h];
        scaledBitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int maxX = w - 1;
        int maxY = h - 1;
        int pixSize = w * h;
        int div = (radius << 1) + 1;
        int[] r = new int[pixSize];
        int[] g = new int[pixSize];
        int[] b = new int[pixSize];
        int[] cache = new int[Math.max(w, h)];
        // halfDiv works out to r + 1, and halfSquare = (r + 1)² is the total of the weights r + 1
        // − |i| across the window of div = 2r + 1 pixels: for r = 2 the weights 1, 2, 3, 2, 1 add
        // up to 9.
        int halfDiv = (div + 2) >> 1;
        int halfSquare = halfDiv * halfDiv;
        // dv divides a weighted sum by that total through a lookup, and its 256 × halfSquare
        // entries cover the largest sum, 255 × halfSquare; with r = 2 a window of all 255 sums to
        // 2295 and dv[2295] = 255.
        int[] dv = new int[halfSquare * 256];
        for (int i = 0; i < dv.length; i++) {
            dv[i] = i / halfSquare;
        }
        // stack is a ring of the channel values now in the window, shared by both passes and
        // refilled at the start of each row or column.
        int[][] stack = new int[div][3];
        int radiusPlusOne = radius + 1;
        int rInSum;
        int gInSum;
        int bInSum;
        int rOutSum;
        int gOutSum;
        int bOutSum;
        int rSum;
        int gSum;
        int bSum;
        int stackPointer;
        int index;
        int yi;
        int x;
        int y;
        int p;
        int weight;
        int pixel;
        int[] sir;
        // horizontal pass
        for (y = 0, yi = 0; y < h; y++) {
            // rSum and its siblings hold the weighted window total, outSum the centre and left
            // half, inSum the right half. Each step subtracts outSum and adds inSum, shifting
            // every weight by one without rescanning the window.
            rInSum = 0;
            gInSum = 0;
            bInSum = 0;
            rOutSum = 0; gOutSum = 0; bOutSum = 0;
            rSum = 0; gSum = 0; bSum = 0;
            for (int i = -radius; i <= radius; i++) {
                // Positions left of 0 reuse the first pixel and positions past maxX the last, so
                // the row's edge is repeated into the window.
                pixel = pix[yi + Math.min(maxX, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (pixel & 0xFF0000) >> 16;
                sir[1] = (pixel & 0xFF00) >> 8;
                sir[2] = pixel & 0xFF;
                int rbs = radiusPlusOne - Math.abs(i);
                rSum += sir[0] * rbs;
                gSum += sir[1] * rbs;
                bSum += sir[2] * rbs;
                if (i > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
            }
            for (x = 0, stackPointer = radius; x < w; x++) {
                r[yi] = dv[rSum];
                g[yi] = dv[gSum];
                b[yi] = dv[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                // This is the oldest, leftmost slot; its values leave outSum and the slot is
                // reused for the incoming pixel.
                sir = stack[(stackPointer - radius + div) % div];
                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];
                // The clamped column x + r + 1 is worked out on row 0 and reused for every later
                // row.
                if (y == 0) {
                    cache[x] = Math.min(x + radius + 1, maxX);
                }
                pixel = pix[cache[x] + y * w];
                sir[0] = (pixel & 0xFF0000) >> 16;
                sir[1] = (pixel & 0xFF00) >> 8;
                sir[2] = pixel & 0xFF;
                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer++;
                stackPointer %= div;
                sir = stack[stackPointer % div];
                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];
                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];
                yi++;
            }
        }
        // vertical pass; yi first walks the row offsets, then the output index of the column
        for (x = 0, y = 0; x < w; x++) {
            rInSum = gInSum = bInSum = 0;
            rOutSum = gOutSum = bOutSum = 0;
            rSum = gSum = bSum = 0;
            // yi starts r rows above the column; Math.max(0, yi) clamps rows above the top to row
            // 0, and yi stops growing once index reaches maxY, so an image shorter than the window
            // repeats its last row.
            for (index = -radius, yi = index * w; index <= radius; index++) {
                p = x + Math.max(0, yi);
                int stackIndex = index + radius;
                int[] entry = stack[stackIndex];
                // This pass reads the horizontally blurred r, g and b arrays, not pix, so the two
                // passes together give a 2D blur.
                entry[0] = r[p];
                entry[1] = g[p];
                entry[2] = b[p];
                weight = radiusPlusOne - Math.abs(index);
                rSum += r[p] * weight;
                gSum += g[p] * weight;
                bSum += b[p] * weight;
                if (index > 0) {
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                } else {
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                }
                if (index < maxY) {
                    yi += w;
                }
            }
            yi = x;
            for (stackPointer = radius, y = 0; y < h; y++) {
                // Alpha is taken from the source pixel and not blurred; only the three colour
                // channels are replaced.
                pix[yi] = pix[yi] & 0xFF000000 | dv[rSum] << 16 | dv[gSum] << 8 | dv[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int stackIndex = (stackPointer - radius + div) % div;
                sir = stack[stackIndex];
                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];
                // cache is reused here for row offsets min(y + r + 1, maxY) × w, filled during
                // column 0; its horizontal contents are no longer needed.
                if (x == 0) {
                    cache[y] = Math.min(y + radiusPlusOne, maxY) * w;
                }
                pixel = x + cache[y];
                sir[0] = r[pixel];
                sir[1] = g[pixel];
                sir[2] = b[pixel];
                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer++;
                stackPointer %= div;
                sir = stack[stackPointer];
                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];
                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];
                yi += w;
            }
        }
        // The returned bitmap is width/scale × height/scale, not the input's size.
        scaledBitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return scaledBitmap;
    }

    /**
     * Both capture helpers run from the runnables posted by the crop methods; getWidth is 0 until
     * the view has been laid out.
     */
    private static void captureViewWidth(int[] result, View view) {
        result[0] = view.getWidth();
    }

    private static void captureViewWidthLater(int[] result, View view) {
        result[0] = view.getWidth();
    }

    /**
     * Fetches url over a direct connection that bypasses any configured proxy and decodes the body
     * as one image. Returns null when decoding fails or on any exception, such as a malformed url
     * or, on Android's main thread, NetworkOnMainThreadException, so it only works from a worker
     * thread.
     */
    public static Bitmap downloadBitmap(String url) {
        InputStream is = null;
        BufferedInputStream bis = null;

        try {
            URL imageUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection(Proxy.NO_PROXY);
            connection.setDoInput(true);
            connection.connect();
            is = connection.getInputStream();
            bis = new BufferedInputStream(is);
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            // The finally block still runs before this value reaches the caller, closing the
            // streams.
            return bitmap;
        } catch (Exception e) {
            LogUtils2.logException("BitmapUtil", e);
        } finally {
            // bis wraps is, so closing it closes is as well; errors from either close are ignored.
            try {
                if (bis != null) {
                    bis.close();
                }

                if (is != null) {
                    is.close();
                }
            } catch (Exception ignored) {
            }

        }

        return null;
    }
}
