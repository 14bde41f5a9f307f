/*
 * Tests the wallpaper engine and RenderThread on a BitmapSurface. Rendering runs on a real thread,
 * so the tests wait with sleeps and polling rather than by draining the looper. Frames are counted
 * through the surface's posted frames and lockCanvas calls.
 */
package com.in.bubble.shoot.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final BitmapSurface surface = new BitmapSurface(200, 300);

    private void waitForFrames(int count) throws InterruptedException {
        // Checks every 20 ms for at most 100 rounds, about two seconds, then fails if the count
        // was not reached.
        for (int i = 0; i < 100 && surface.frames < count; i++) {
            Thread.sleep(20);
        }
        assertTrue(surface.frames >= count);
    }

    @Test
    public void visibleEngineDrawsMovingBubblesHiddenItStopsDestroyedItsThreadEnds() throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(Wallpaper.class).onCreateEngine();
        engine.onCreate(surface.holder);
        engine.onSurfaceChanged(surface.holder, 0, 200, 300);
        engine.onVisibilityChanged(true);

        waitForFrames(1);
        Bitmap first = surface.lastFrame;
        waitForFrames(surface.frames + 3);
        // Three more frames must differ from the first, so the bubbles moved.
        assertFalse(first.sameAs(surface.lastFrame));
        int[] pixels = new int[200 * 300];
        first.getPixels(pixels, 0, 200, 0, 0, 200, 300);
        // More than one colour in the first frame means bubbles were drawn over the background.
        assertTrue(Arrays.stream(pixels).distinct().count() > 1);

        engine.onVisibilityChanged(false);
        // Allows a frame already under way to finish before the count is taken; it must then stay
        // the same for 200 ms.
        Thread.sleep(100);
        int frames = surface.frames;
        Thread.sleep(200);
        assertEquals(frames, surface.frames);

        engine.onDestroy();
        // Checked straight after onDestroy, so the test relies on the thread having ended by the
        // time onDestroy returns.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertFalse(thread instanceof RenderThread);
        }
    }

    @Test
    public void pausedThreadDrawsNoFrameAndFinishEndsIt() throws Exception {
        RenderThread thread = new RenderThread(surface.holder, new Scene());
        thread.start();
        Thread.sleep(200);
        // A new RenderThread is paused until resumeRendering, so in 200 ms it never locks the
        // canvas.
        verify(surface.holder, never()).lockCanvas();

        thread.finish();
        thread.join(1000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void surfaceRejectingLockEndsTheThread() throws Exception {
        // Every lock now throws; the thread must end rather than keep retrying.
        when(surface.holder.lockCanvas()).thenThrow(new IllegalArgumentException());
        RenderThread thread = new RenderThread(surface.holder, new Scene());
        thread.start();
        thread.resumeRendering();
        thread.join(1000);
        assertFalse(thread.isAlive());
    }
}
