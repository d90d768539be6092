/*
 * Copies a view's drawing into a SurfaceTexture on a background thread at about 30 frames per
 * second. Callers set view, source and enabled, call fitMatrix once the view is measured, and call
 * syncThread after any change so the thread is started or told to stop. The thread reads view and
 * source on every frame, so changing them takes effect on the next frame.
 */
package com.zalnenor.android.min;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.Surface;
import android.view.View;

/**
 * View frame to video texture drawer
 */
public class SurfaceMirror {
    public View view;
    public SurfaceHandle source;

    public final Matrix matrix = new Matrix();

    public MirrorThread mirrorThread;
    public boolean enabled;

    public SurfaceMirror(int i) {}

    /**
     * Stopping only clears the thread's running flag; the thread finishes its current frame before
     * exiting.
     */
    public final void syncThread() {
        boolean shouldRun = view != null && source != null && enabled;
        boolean isRunning = mirrorThread != null && mirrorThread.isAlive();
        if (shouldRun && !isRunning) {
            mirrorThread = new MirrorThread();
            mirrorThread.start();
        } else if (!shouldRun && isRunning) {
            if (mirrorThread != null) {
                mirrorThread.running = false;
                mirrorThread = null;
            }
        }
    }

    /**
     * Stretches the view's measured size to the source size on each axis separately, so the aspect
     * ratio is not kept; does nothing until both exist.
     */
    public final void fitMatrix() {
        if (view != null && source != null) {
            matrix.setRectToRect(
                    new RectF(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()),
                    new RectF(0, 0, source.width, source.height),
                    Matrix.ScaleToFit.FILL
            );
        }
    }

    public class MirrorThread extends Thread {
        public volatile boolean running = false;

        @Override
        public synchronized void start() {
            running = true;
            super.start();
        }

        @Override
        public void run() {
            while (running) {
                long t0 = System.nanoTime();

                View view = SurfaceMirror.this.view;
                if (view == null) {
                    break;
                }
                SurfaceHandle source = SurfaceMirror.this.source;
                if (source == null) {
                    break;
                }

                // A new Surface wraps the texture for each frame and is released even when drawing
                // throws.
                Surface surface = new Surface(source.surfaceTexture);
                try {
                    Canvas canvas = surface.lockCanvas(null);
                    canvas.setMatrix(matrix);
                    view.draw(canvas);
                    surface.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                } finally {
                    surface.release();
                }

                long t = (System.nanoTime() - t0) / 1_000_000L; // in millis
                // A 10 ms frame gives a 23 ms sleep; a frame of 28 ms or more still sleeps 5 ms.
                long sleep = Math.max(5, (int) (33 - t));
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop after this frame.
                    running = false;
                }
            }
            running = false;
        }
    }

}
