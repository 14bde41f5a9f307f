/*
 * Keeps one bubble per entry of COLORS in parallel arrays of position and velocity. The
 * constructor picks the velocities, resize places the bubbles inside the new size, update moves
 * them one step and bounces them, and draw paints the frame. Until the first resize, width and
 * height are 0, so update clamps every bubble to (RADIUS, RADIUS).
 */
package com.in.bubble.shoot.us;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * The live wallpaper's picture: bubbles drifting over a plain background, bouncing off its edges.
 * The render thread updates and draws it while the engine resizes it, so each call holds its lock.
 */
public class Scene {
    private static final int BACKGROUND = Color.rgb(16, 32, 64);
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN};
    private static final float RADIUS = 30;
    private static final float SPEED = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] x = new float[COLORS.length];
    private final float[] y = new float[COLORS.length];
    private final float[] dx = new float[COLORS.length];
    private final float[] dy = new float[COLORS.length];
    private final Random random = new Random();
    private int width;
    private int height;

    public Scene() {
        for (int i = 0; i < COLORS.length; i++) {
            // A velocity in [-SPEED, SPEED) pixels per update, so a nextFloat of 0.75 gives (1.5 -
            // 1) * 6 = 3; a value near 0.5 gives a bubble that barely moves.
            dx[i] = (random.nextFloat() * 2 - 1) * SPEED;
            dy[i] = (random.nextFloat() * 2 - 1) * SPEED;
        }
    }

    public synchronized void resize(int width, int height) {
        this.width = width;
        this.height = height;

        for (int i = 0; i < COLORS.length; i++) {
            // Keeps the whole circle on screen: for a width of 200, x lies in [30, 170).
            x[i] = RADIUS + random.nextFloat() * (width - 2 * RADIUS);
            y[i] = RADIUS + random.nextFloat() * (height - 2 * RADIUS);
        }
    }

    public synchronized void update() {
        for (int i = 0; i < COLORS.length; i++) {
            x[i] += dx[i];
            y[i] += dy[i];

            // Reverses the velocity and clamps back onto the edge, so the bubble can't stay
            // outside and flip direction every frame. With a width of 200, x = 168 and dx = 4 give
            // 172, so dx becomes -4 and x becomes 170.
            if (x[i] < RADIUS || x[i] > width - RADIUS) {
                dx[i] = -dx[i];
                x[i] = Math.max(RADIUS, Math.min(width - RADIUS, x[i]));
            }

            if (y[i] < RADIUS || y[i] > height - RADIUS) {
                dy[i] = -dy[i];
                y[i] = Math.max(RADIUS, Math.min(height - RADIUS, y[i]));
            }
        }
    }

    public synchronized void draw(Canvas canvas) {
        // Each frame paints over the whole canvas, so nothing of the previous frame shows through.
        canvas.drawColor(BACKGROUND);

        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            canvas.drawCircle(x[i], y[i], RADIUS, paint);
        }
    }
}
