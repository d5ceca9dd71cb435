/*
 * Plays a bitmap frame animation in an image view while the decoding runs off the UI thread. A
 * ring of DecoderThread workers each holds at most one request. Each onDraw waits for one worker's
 * result, draws it into dstRect and gives the current worker a frame further ahead. threadIndex,
 * optionsIndex and drawingFrameId each advance and wrap at their own count. BitmapSource turns a
 * resource id, asset name or file path into a Bitmap, and the workers reach the view only through
 * a weak reference. Detaching tells every worker to stop, and reattaching after playback rebuilds
 * the pool.
 */
package com.vivo.animationhelper.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Animates a frame sequence: decoder threads decode frames ahead while onDraw draws the previous
 * result and schedules the next redraw. Playback starts when setThreadCount runs after
 * setFrameIds: it makes decoderThreads and decodeOptions, asks for the first frames and sets
 * running.
 */
public class SequentialFrameView extends AppCompatImageView {
    public static final boolean IS_ENG = Build.TYPE.equals("eng");
    /**
     * DEBUG is also true when the tag is loggable at level 2. It is a mutable static, so the
     * timing logs in onDraw can be switched on at run time.
     */
    public static boolean DEBUG = IS_ENG || Log.isLoggable("SequentialFrameView", 2);
    private final int startIndex = 0;
    private Paint paint = null;
    private BitmapFactory.Options[] decodeOptions = null;
    private BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
    private long decodeStartTime = 0 , drawEndTime = 0;
    /**
     * Workers hold this reference instead of the view, so a worker sees null once the view is
     * collected and returns from its loop.
     */
    private final WeakReference viewRef = new WeakReference(this);
    /**
     * The measure caps start at Integer.MAX_VALUE in the constructor, which leaves the parent's
     * size untouched, and setFrameIds replaces them with the first frame's size.
     */
    private int measureWidth;
    private int measureHeight;
    private BitmapSource bitmapSource;
    private int[] frameIds = null;
    private List frameNames = null;
    private int frameCount = 0;
    private int threadsCount = 1;
    private int optionsCount = 2;
    /**
     * lookAhead is how many frames decoding runs ahead of drawing. It starts at 1 and is
     * recomputed in setThreadCount once optionsCount is final.
     */
    private int lookAhead = this.optionsCount - 1;
    private DecoderThread decoderThreads[] = null;
    private boolean running = false;
    private boolean wasRunning = false;
    private boolean paused = false;
    private Bitmap currentBitmap = null;
    private Rect srcRect = null;
    private Rect dstRect = null;
    private int invalidateInterval = 16;
    private int delay = -16;
    /**
     * When set, this holds one interval per frame, indexed by drawingFrameId, and its length
     * matches frameCount.
     */
    private int[] invalidateIntervals = null;
    /**
     * A repeatCount of 0 plays forever, and a positive value stops playback after that many full
     * passes.
     */
    private int repeatCount = 0;
    private int loopCount = 0;
    private int drawingFrameId = startIndex;
    private int threadIndex = 0;
    private int optionsIndex = lookAhead;
    private long lastDrawTime = 0;
    private Context context;



    public SequentialFrameView(Context context, AttributeSet attr) {
        super(context, attr);
        measureWidth = Integer.MAX_VALUE;
        measureHeight = Integer.MAX_VALUE;
        this.context = context;
        Log.d("SequentialFrameView" , "SequentialFrameView constructor version:1.0.0.6");
        // In bounds-only mode BitmapFactory fills outWidth and outHeight without allocating
        // pixels; setFrameIds relies on this to read the first frame's size.
        boundsOptions.inJustDecodeBounds = true;

    }

    /**
     * EXACTLY specs keep the parent's size, and the other modes are clamped to the first frame's
     * size. For example, AT_MOST 1080 with a 720-wide first frame gives 720.
     */
    private int measureSize(int measureSpec, boolean width) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if(mode != View.MeasureSpec.EXACTLY) {
            if(width) {
                size = Math.min(measureWidth, size);
            } else {
                size = Math.min(measureHeight, size);
            }
        }

        return size;
    }

    /**
     * Draws the frame decoded by the next decoder thread, hands the current decoder thread the frame
     * that lies lookAhead frames ahead, then schedules the next redraw.
     **/
    @Override
    protected void onDraw(Canvas canvas) {
        int decodingFrameId;
        int obtainingBitmapThreadId;
        int imageFrameId;
        int imageOptionsId;
        int repeatCountNow;
        super.onDraw(canvas);

        if(this.running) {
            // This is the frame to request now. With frameCount 10, lookAhead 2 and drawingFrameId
            // 9, it gives 11 - 10 = 1.
            decodingFrameId = this.drawingFrameId + this.lookAhead;
            if(decodingFrameId >= this.frameCount) {
                decodingFrameId -= this.frameCount;
            }

            // The worker after threadIndex holds the frame for drawingFrameId. With threadsCount 3
            // and threadIndex 2, this wraps to worker 0.
            obtainingBitmapThreadId = this.threadIndex + 1;
            if(obtainingBitmapThreadId >= this.threadsCount) {
                obtainingBitmapThreadId -= this.threadsCount;
            }

            // The current worker gets the new request, and it uses the options slot at
            // optionsIndex.
            imageFrameId = this.threadIndex;
            imageOptionsId = this.optionsIndex;

            if(DEBUG) {
                decodeStartTime = System.currentTimeMillis();
            }

            try {
                // This blocks the UI thread until that worker sets ready. If the wait is
                // interrupted, currentBitmap keeps the previous frame.
                this.currentBitmap = decoderThreads[obtainingBitmapThreadId].getBitmap();// get bitmap
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // dstRect stays null until the first onLayout, so frames fetched before then are not
            // drawn.
            if(this.currentBitmap != null && this.dstRect != null) { //draw bitmap on UI thread
                // While srcRect is null, Canvas scales the whole bitmap into dstRect.
                canvas.drawBitmap(this.currentBitmap, this.srcRect, this.dstRect, this.paint);
            }

            // setFrameIds sets frameIds and clears frameNames, so resource ids are used whenever
            // they exist.
            if(this.frameIds != null) {
                this.decoderThreads[imageFrameId].requestFrame(this.frameIds[decodingFrameId],
                        this.decodeOptions[imageOptionsId]);
            } else {
                this.decoderThreads[imageFrameId].requestAsset((String) this.frameNames.get(decodingFrameId),
                        this.decodeOptions[imageOptionsId]);
            }

            if (DEBUG) {
                drawEndTime = System.currentTimeMillis();
                Log.d("SequentialFrameView", "SequentialFrameView onDraw    version:1.0.0.6"
                        + ", mDrawingFrameId:" + drawingFrameId + ", decodingFrameId:" + decodingFrameId
                        + ", obtainingBitmapThreadId:" + obtainingBitmapThreadId + ", mThreadIndex:" + threadIndex
                        + ", mFrameCount:" + frameCount + ", mThreadsCount:" + threadsCount
                        + ", mBitmap:" + currentBitmap + ", mRectDst" + dstRect
                        + ", mBitmapAndOptionDecodingIndex:" + optionsIndex
                        + ", decode take time:" + (drawEndTime - decodeStartTime)
                        + ", onDrawRealInterval:" + (drawEndTime - lastDrawTime));
                lastDrawTime = drawEndTime;
            }

            ++this.threadIndex;
            if(this.threadIndex >= this.threadsCount) {
                this.threadIndex -= this.threadsCount;
            }

            ++this.optionsIndex;
            if(this.optionsIndex >= this.optionsCount) {
                this.optionsIndex -= this.optionsCount;
            }

            // loopCount counts completed passes. With repeatCount 3, running drops to false at the
            // end of the third pass, and later onDraw calls draw nothing.
            ++this.drawingFrameId;
            if(this.drawingFrameId >= this.frameCount) {
                ++this.loopCount;
                this.drawingFrameId -= this.frameCount;
                repeatCountNow = this.repeatCount;
                if(repeatCountNow != 0 && this.loopCount >= repeatCountNow) {
                    this.wasRunning = this.running;
                    this.running = false;
                }
            }

            //设定每帧之间的执行间隔
            this.wasRunning = this.running;
            // The wait is the interval minus 16, using the interval of the frame just advanced to.
            // An interval of 50 posts a redraw after 34 ms, and any interval of 16 or less
            // invalidates at once.
            if(this.invalidateIntervals != null) {
                this.delay = this.invalidateIntervals[this.drawingFrameId] - 16;
            } else {
                this.delay = this.invalidateInterval - 16;
            }

            if(this.delay > 0) {
                this.postInvalidateDelayed((long)this.delay);
            } else {
                this.invalidate();
            }

        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The rectangle is set only on the first layout, so later size changes keep the first
        // width and height.
        if(this.dstRect == null) {
            this.dstRect = new Rect(0, 0, this.getWidth(), this.getHeight());
        }
        Log.d("SequentialFrameView", "SequentialFrameView onLayout mRectDst" + dstRect);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, and setMeasuredDimension then replaces its result with the
        // clamped sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(widthMeasureSpec, true);
        int height = measureSize(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
        Log.d("SequentialFrameView", "SequentialFrameView onMeasure" + " widthMeasureSpec mode:" + View.MeasureSpec.getMode(widthMeasureSpec) + ", specSize:" + View.MeasureSpec.getSize(widthMeasureSpec)
                + ", heightMeasureSpec mode:" + View.MeasureSpec.getMode(heightMeasureSpec) + ", specSize:" + View.MeasureSpec.getSize(heightMeasureSpec)
                + ", setMeasuredDimension width:" + width + ", height:" + height
                + ", mMeasureWidth:" + measureWidth + ", mMeasureHeight:" + measureHeight);
    }

    /**
     * Makes again the decoder threads that onDetachedFromWindow stopped during playback, so it
     * goes on from the first frame.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(this.wasRunning && this.decoderThreads == null) {
            // setThreadCount reuses the saved threadsCount, so the pool comes back at its previous
            // size.
            setThreadCount(this.threadsCount);
        }
    }

    /**
     * Stops the decoder threads, which would otherwise wait for requests forever once the view is
     * gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(this.decoderThreads != null) {
            for(DecoderThread thread : this.decoderThreads) {
                // The flag is set under the worker's lock and then notifyAll is called, so a
                // worker waiting in decodeLoop wakes and sees stopped.
                synchronized(thread.lock) {
                    thread.stopped = true;
                    thread.lock.notifyAll();
                }
            }
            // Setting decoderThreads to null lets setFrameIds and setThreadCount run again.
            // setThreadCount also resets optionsIndex when it rebuilds the pool.
            this.decoderThreads = null;
            this.wasRunning = this.running;
            this.running = false;
            this.threadIndex = 0;
            this.drawingFrameId = startIndex;
        }
    }

    public void setFrameIds(int[] ids) {
        if(ids == null) {
            return;
        }

        // The call is ignored while workers exist, so the frame list stays fixed for the life of a
        // pool.
        if(this.decoderThreads == null) {
            // With src false, the source only holds Resources, so frames are decoded from resource
            // ids.
            this.bitmapSource = new BitmapSource(this.context, false, false);
            this.frameIds = ids;
            this.frameNames = null;
            this.frameCount = this.frameIds.length;
            try {
                // the resource decoder does not throw; this keeps the catch below reachable for the compiler
                if (false) {
                    throw new IOException();
                }
                // The first frame is decoded with boundsOptions only to learn its size.
                this.currentBitmap = this.bitmapSource.decodeFromResource(this.frameIds[0], this.boundsOptions);
            } catch (IOException e) {
                Log.e("SequentialFrameView", "IOException when setFrameIds ! cause : " + e.getCause());
            }

            // The first frame's size becomes the measure cap. A 720x1280 first frame makes a
            // wrap_content view 720x1280 within the parent's limits.
            this.measureWidth = this.boundsOptions.outWidth;
            this.measureHeight = this.boundsOptions.outHeight;
            Log.d("SequentialFrameView", "SequentialFrameView setFrameIds mMeasureWidth:" + this.measureWidth + ", mMeasureHeight:" + this.measureHeight
                    + ", mBitmap:" + this.currentBitmap);
        }
    }

    /**
     * Values of zero or less are ignored. A valid value replaces any per-frame interval array.
     */
    public void setInvalidateInterval(int interval) {
        if(interval > 0) {
            this.invalidateInterval = interval;
            this.invalidateIntervals = null;
            this.delay = -16;
        }

    }

    /**
     * The array is accepted only when no frames are set yet or its length equals frameCount. A
     * mismatched array clears the per-frame intervals, and the fixed interval is used instead.
     */
    public void setInvalidateIntervalFromArray(int[] array) {
        if(array != null) {
            if(this.frameCount <= 0 || this.frameCount == array.length) {
                this.invalidateIntervals = array;
                this.invalidateInterval = 16;
            } else {
                this.invalidateIntervals = null;
            }

        }
    }
    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setRepeatCount(int count) {
        // Negative counts become 0, which means playing forever.
        this.repeatCount = count < 0?0:count;
    }

    public void setSequentialFrameAnimationListener(SequentialFrameView.SequentialFrameListener listener) {

    }

    /**
     * 设定解码的线程数
     * @param threadCount 解码线程数，取值在1到8之间
     */
    public void setThreadCount(int threadCount) {
        // Runs only while no decoder threads exist. Values outside 1 to 8 keep the current count,
        // and the number of options slots is raised to at least the thread count.
        if(this.decoderThreads == null) {
            if(threadCount >= 1 && threadCount <= 8) {
                this.threadsCount = threadCount;
            }

            if(this.optionsCount < this.threadsCount) {
                this.optionsCount = this.threadsCount;
            }
            // For example, threadCount 4 with optionsCount 2 raises optionsCount to 4, and
            // lookAhead and optionsIndex both become 3.
            this.lookAhead = this.optionsCount - 1;
            this.optionsIndex = this.lookAhead;

            // The workers start right away and wait on their locks until a request arrives.
            this.decoderThreads = new DecoderThread[this.threadsCount];
            int e;
            for(e = 0; e < this.threadsCount; ++e) {
                this.decoderThreads[e] = new DecoderThread(this.viewRef, e);
                this.decoderThreads[e].start();
            }

            this.decodeOptions = new BitmapFactory.Options[this.optionsCount];

            for(e = 0; e < this.optionsCount; ++e) {
                this.decodeOptions[e] = new BitmapFactory.Options();
            }

            // The first draws collect frames 0 to lookAhead - 1 from the threads after thread 0,
            // so those are asked for here before playback starts.
            if(this.frameCount > 0) {
                // Trace with 3 threads and lookAhead 2: frame 0 goes to worker 1 with slot 0, and
                // frame 1 goes to worker 2 with slot 1. The first onDraw then takes worker 1's
                // frame 0 and gives worker 0 frame 2 with slot 2.
                for(e = 0; e < this.lookAhead; ++e) {
                    this.decoderThreads[(e + 1) % this.threadsCount].requestFrame(this.frameIds[e % this.frameCount], this.decodeOptions[e]);
                }
                // Without frames the workers are created but stay idle, and running stays false.
                this.running = true;
            }
        }
    }

    public interface SequentialFrameListener {

    }


    /**
     * Each worker holds a single request slot guarded by lock. pending marks a request waiting to
     * be decoded, and ready marks a result the UI thread may take.
     */
    static class DecoderThread extends Thread {
        private final Object lock = new Object();
        private WeakReference viewRef;
        private int frameId = -1;
        private String assetName = null;
        private boolean pending = false;
        private boolean ready = false;
        private boolean stopped = false;
        private boolean finished = false;
        private Bitmap result = null;
        private BitmapFactory.Options decodeOptions = null;
        private int index;

        public DecoderThread(WeakReference viewRef, int index) {
            this.viewRef = viewRef;
            this.index = index;
        }

        /**
         * The lock is held for the whole loop and released only inside wait. So requestFrame and
         * getBitmap on the UI thread block while a decode is in progress.
         */
        private void decodeLoop() throws IOException, InterruptedException {
            SequentialFrameView view;
            synchronized(this.lock) {
                while(!this.stopped) {
                    if(!this.pending) {
                        this.lock.wait();
                    }

                    // Once the view has been collected, the loop wakes any waiter and returns, and
                    // run's finally block then marks the worker ready.
                    view = (SequentialFrameView)this.viewRef.get();
                    if(view == null) {
                        this.lock.notifyAll();
                        return;
                    }

                    // An asset name takes priority over a resource id, and a frameId of -1 means
                    // no resource request.
                    if(this.assetName != null) {
                        this.result = view.bitmapSource.decodeFromAsset(this.assetName, this.decodeOptions);
                    } else if(this.frameId != -1) {
                        this.result = view.bitmapSource.decodeFromResource(this.frameId, this.decodeOptions);
                    } else {
                        this.result = null;
                    }

                    // ready is set before notifyAll, so a getBitmap caller waiting on the lock can
                    // return this result.
                    this.ready = true;
                    this.pending = false;
                    this.lock.notifyAll();
                }
            }



        }

        /**
         * A new request replaces any request not yet decoded and clears ready, so the next
         * getBitmap waits for this frame.
         */
        public void requestFrame(int frameId, BitmapFactory.Options options) {
            synchronized(this.lock) {
                this.frameId = frameId;
                this.assetName = null;
                this.pending = true;
                this.ready = false;
                this.decodeOptions = options;
                this.lock.notifyAll();
            }
        }

        public void requestAsset(String filename, BitmapFactory.Options options) {
            synchronized(this.lock) {
                this.assetName = filename;
                this.frameId = -1;
                this.pending = true;
                this.ready = false;
                this.decodeOptions = options;
                this.lock.notifyAll();
            }
        }

        /**
         * ready stays true after a read, so calling again returns the same result at once until
         * the next request clears it.
         */
        public Bitmap getBitmap() throws InterruptedException {
            synchronized(this.lock) {
                while(!this.ready) {
                    this.lock.wait();
                }
            }

            return this.result;
        }

        @Override
        public void run() {
            this.setName("DecoderThread " + this.index);
            Log.i("DecoderThread", "starting tid=" + this.getId());

            try {
                this.decodeLoop();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Marking the worker ready on exit keeps a UI thread in getBitmap from waiting
                // forever after the loop ends.
                synchronized(this.lock) {
                    this.ready = true;
                    this.finished = true;
                    this.lock.notifyAll();

                }

                this.viewRef = null;
            }

        }
    }

    static class BitmapSource {
        private Resources resources = null;
        private AssetManager assets = null;
        private boolean fromAssets = true;

        /**
         * With src false, only Resources are kept. With src true, fromAssets picks AssetManager
         * streams or plain file paths, and Resources stays null.
         */
        public BitmapSource(Context context, boolean src, boolean fromAssets) {
            if(context != null) {
                if(src) {
                    this.fromAssets = fromAssets;
                    if(fromAssets) {
                        this.assets = context.getAssets();
                    }
                } else {
                    this.resources = context.getResources();
                }
            }

        }

        public Bitmap decodeFromResource(int id, BitmapFactory.Options options) {
            return BitmapFactory.decodeResource(this.resources, id, options);
        }

        public Bitmap decodeFromAsset(String name, BitmapFactory.Options options) throws IOException {
            // When fromAssets is false, the name is read as a file system path.
            if(this.fromAssets) {
                InputStream stream = this.assets.open(name);
                return BitmapFactory.decodeStream(stream, null, options);
            } else {
                return BitmapFactory.decodeFile(name, options);
            }
        }
    }

}
