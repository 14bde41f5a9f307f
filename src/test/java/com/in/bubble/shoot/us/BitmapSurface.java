/*
 * Builds the surface from a mocked SurfaceHolder. Every lockCanvas returns a new Canvas over the
 * same bitmap, so frames draw over one another. Each unlockCanvasAndPost keeps a snapshot and adds
 * one to the count.
 */
package com.in.bubble.shoot.us;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

/** The system's part of a wallpaper's surface: its canvas draws on a Bitmap, and each posted frame is kept. */
class BitmapSurface {
    final SurfaceHolder holder = mock(SurfaceHolder.class);
    /**
     * Volatile so the test thread sees values written by the thread that posts frames.
     */
    volatile Bitmap lastFrame;
    volatile int frames;

    BitmapSurface(int width, int height) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        when(holder.lockCanvas()).thenAnswer(invocation -> new Canvas(bitmap));
        doAnswer(invocation -> {
            // A copy, so later frames drawn into the bitmap don't change the kept frame.
            lastFrame = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            frames++;
            return null;
        }).when(holder).unlockCanvasAndPost(any());
    }
}
