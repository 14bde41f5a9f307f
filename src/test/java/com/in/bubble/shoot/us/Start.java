/*
 * Two entry points for running the game by hand, with every Log line printed to stdout so the
 * stubs' reports can be seen. game runs the activity's start-up and four seconds of main-looper
 * time. wallpaper drives the engine's lifecycle from the test thread, lets its render thread draw
 * for one real second, then saves the last posted frame.
 */
package com.in.bubble.shoot.us;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric, which does the host's part: `mvn -q test -Dtest=Start#game` runs
 * the activity's start-up, `mvn -q test -Dtest=Start#wallpaper` shows the live wallpaper for a moment
 * and saves its last frame as target/wallpaper.png. Surefire's own test run leaves this class out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Before
    public void logToStdout() {
        // Runs before each test, so the lines logged during start-up are printed too.
        ShadowLog.stream = System.out;
    }

    @Test
    public void game() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Moves the virtual clock on, so posts delayed up to four seconds run at once instead of
        // being waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void wallpaper() throws Exception {
        // The same size as the onSurfaceChanged call below, so the scene fills the whole bitmap.
        BitmapSurface surface = new BitmapSurface(480, 800);
        WallpaperService.Engine engine = Robolectric.setupService(Wallpaper.class).onCreateEngine();
        engine.onCreate(surface.holder);
        engine.onSurfaceChanged(surface.holder, 0, 480, 800);
        engine.onVisibilityChanged(true);
        // Real time, because the render thread runs on its own; if it posted no frame within this
        // time, lastFrame is still null and saving it throws.
        Thread.sleep(1000);
        engine.onVisibilityChanged(false);
        engine.onDestroy();
        // A path relative to the working directory, which under Maven is the project folder.
        try (FileOutputStream out = new FileOutputStream("target/wallpaper.png")) {
            surface.lastFrame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last frame saved as target/wallpaper.png");
    }
}
