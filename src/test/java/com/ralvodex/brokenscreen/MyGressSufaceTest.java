/*
 * Drives the crack surface of the running activity with touches and direct onTouchUp calls, then
 * reads back what it drew. The shadow named in Config gives each SurfaceView a holder that paints
 * on a fresh 480 by 800 bitmap and keeps the last posted bitmap. awaitFrame polls that bitmap
 * while running the main looper, and crackAt tests it for a crack around a point. Native graphics
 * mode is needed so that pixels drawn on the bitmap can be read back.
 */
package com.ralvodex.brokenscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MyGressSufaceTest.ShadowBitmapSurfaceView.class)
public class MyGressSufaceTest {

    /** A surface whose holder draws on a bitmap and keeps the last posted frame. */
    @Implements(SurfaceView.class)
    public static class ShadowBitmapSurfaceView extends ShadowSurfaceView {
        /**
         * Volatile so that the test thread sees a frame posted from a drawing thread.
         */
        volatile Bitmap posted;
        /**
         * Ties each locked bitmap to the thread that locked it, so unlockCanvasAndPost posts the
         * bitmap that same thread drew on.
         */
        private final ThreadLocal<Bitmap> drawing = new ThreadLocal<>();
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                // A new transparent bitmap for each lock means a posted frame holds only that
                // pass's drawing, so a crack that is gone reads as transparent pixels.
                drawing.set(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
                return new Canvas(drawing.get());
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                posted = drawing.get();
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    @Test
    public void tapDrawsCenteredCrackAndPlaysSound() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch();
        MyGressSuface surface = activity.gressSuface;
        // The played volume checked below is this stream volume over 15: 5 / 15 ≈ 0.333.
        activity.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        assertTrue(surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0)));
        awaitFrame(surface, frame -> crackAt(frame, 100, 200));
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(
                ReflectionHelpers.getField(surface, "soundManager"), "mSoundPool"));
        // The tap's sound plays only once its resource is reported loaded, which gives exactly one
        // playback.
        sounds.notifyResourceLoaded(R.raw.pyutklitfr, true);
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.pyutklitfr).size());
        assertEquals(5f / 15, sounds.getResourcePlaybacks(R.raw.pyutklitfr).get(0).leftVolume, 0f);

        // Moves and ups are consumed but add no crack; the next down keeps the earlier crack.
        assertTrue(surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 400, 0)));
        assertTrue(surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 400, 0)));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 500, 0));
        awaitFrame(surface, frame -> crackAt(frame, 100, 200) && crackAt(frame, 250, 500));
        assertFalse(crackAt(frame(surface), 300, 400));

        // onTouchUp adds a crack directly, just as a down event does.
        surface.onTouchUp(200, 650);
        awaitFrame(surface, frame -> crackAt(frame, 100, 200) && crackAt(frame, 250, 500) && crackAt(frame, 200, 650));
    }

    @Test
    public void fadingDropsOldestEveryInterval() throws Exception {
        Context context = StartApp.launch();
        MyGressSuface surface = new MyGressSuface(context, true);
        surface.onTouchUp(100, 100);
        surface.onTouchUp(100, 300);
        surface.onTouchUp(100, 500);
        awaitFrame(surface, frame -> crackAt(frame, 100, 100) && crackAt(frame, 100, 300) && crackAt(frame, 100, 500));

        // Removal of the oldest crack starts only with surfaceCreated: the first crack goes within
        // a second, and the next goes no sooner than 3.4 s after the start.
        surface.surfaceCreated(surface.getHolder());
        long start = System.currentTimeMillis();
        awaitFrame(surface, frame -> !crackAt(frame, 100, 100) && crackAt(frame, 100, 300) && crackAt(frame, 100, 500));
        assertTrue(System.currentTimeMillis() - start < 1000);
        awaitFrame(surface, frame -> !crackAt(frame, 100, 300) && crackAt(frame, 100, 500));
        assertTrue(System.currentTimeMillis() - start >= 3400);

        // Four seconds of waiting after surfaceDestroyed remove nothing more, so (100, 500)
        // survives while the surface is gone.
        surface.surfaceDestroyed(surface.getHolder());
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(crackAt(frame(surface), 100, 500));

        // Back from the background: the surface is created again and removal starts again at once.
        surface.onTouchUp(100, 700);
        surface.surfaceCreated(surface.getHolder());
        awaitFrame(surface, frame -> !crackAt(frame, 100, 500) && crackAt(frame, 100, 700));
        surface.surfaceDestroyed(surface.getHolder());
    }

    private static Bitmap frame(MyGressSuface surface) {
        return ((ShadowBitmapSurfaceView) Shadow.extract(surface)).posted;
    }

    /** Waits up to 6 s, running the main looper, for a posted frame that passes the check. */
    private static void awaitFrame(MyGressSuface surface, Predicate<Bitmap> check) throws InterruptedException {
        // A null frame counts as not yet posted, so the loop keeps waiting until a frame exists
        // and passes the check.
        for (int i = 0; i < 600 && (frame(surface) == null || !check.test(frame(surface))); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(check.test(frame(surface)));
    }

    /** True when the crack image covers the points 40 px left, right, above and below (x, y). */
    private static boolean crackAt(Bitmap frame, int x, int y) {
        // Each checked point must lie inside the 480 by 800 frame or getPixel throws, so x must be
        // 40 to 439 and y 40 to 759; for (200, 650) the lowest point checked is at y 690.
        return Color.alpha(frame.getPixel(x - 40, y)) != 0 && Color.alpha(frame.getPixel(x + 40, y)) != 0
                && Color.alpha(frame.getPixel(x, y - 40)) != 0 && Color.alpha(frame.getPixel(x, y + 40)) != 0;
    }
}
