/*
 * Draws a copy of one bitmap, centred on each touch, over a transparent surface, and plays a sound
 * for each press. Every touch-down stores a point and starts a short thread that redraws all
 * stored points. The points list is shared and guarded by synchronizing on itself, because the UI
 * thread adds to it while drawing threads read it. When built with remove set, a timer that starts
 * when the surface appears drops the oldest point every 3500 ms through handler, which redraws
 * after each removal; the timer stops when the surface goes away.
 */
package com.ralvodex.brokenscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class MyGressSuface extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder surfaceHolder;
    private float bitmapWidth;
    private float bitmapHeight;
    private Bitmap bitmap;

    private LinkedList<Point> points;
    private float x;
    private float y;
    private SoundManager soundManager;
    private boolean isRemove = false;


    public MyGressSuface(Context context) {
        super(context);
        init();
    }

    public MyGressSuface(Context context, boolean remove) {
        super(context);
        this.isRemove = remove;
        init();
    }

    public void init() {
        setBackgroundColor(Color.TRANSPARENT);
        surfaceHolder = getHolder();
        // The transparent holder format lets the views beneath the surface show through wherever
        // nothing is drawn.
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.youpdvnvbz);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        soundManager = new SoundManager();
        soundManager.initSounds(getContext());
        points = new LinkedList<Point>();
        surfaceHolder.addCallback(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled, but returning true still claims the whole gesture, so the
        // view keeps receiving its later events.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                soundManager.playSound2(R.raw.pyutklitfr);
                addPoint(x, y);
                new Thread(this).start();
                break;
        }
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (isRemove) {
            startPost();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (isRemove) {
            stopPost();
        }
    }


    // Clears the surface and draws the bitmap at every stored point
    @Override
    public void run() {
        Canvas canvas = surfaceHolder.lockCanvas(null);
        // lockCanvas returns null when the surface is not ready, such as before creation or after
        // destruction, and the redraw is then skipped.
        if (canvas == null) return;
        synchronized (points) {
            Paint paintBan = new Paint();
            paintBan.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paintBan);
            paintBan.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            for (Point point : points) {
                canvas.drawBitmap(bitmap, point.x, point.y, null);
            }
        }
        surfaceHolder.unlockCanvasAndPost(canvas);

    }

    private Timer timer;
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The emptiness check keeps removeFirst from throwing on an empty list; after a
            // removal, the redraw shows one mark fewer.
            if (!points.isEmpty()) {
                synchronized (points) {
                    points.removeFirst();
                }
                new Thread(MyGressSuface.this).start();
            }
        }
    };
    private TimerTask task;


    public void startPost() {
        // The first removal runs at once, then every 3500 ms. A cancelled Timer and its task cannot
        // be scheduled again, so each start makes new ones.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        };
        timer.schedule(task, 0, 3500);
    }

    public void stopPost() {
        try {
            timer.cancel();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void addPoint(float x, float y) {
        synchronized (points) {
            Point point = new Point();
            // The stored coordinates are the bitmap's top-left corner, which centres the image on
            // the touch; a 200 by 100 bitmap touched at (500, 300) is drawn from (400, 250).
            point.x = x - bitmapWidth / 2;
            point.y = y - bitmapHeight / 2;
            points.addLast(point);
        }
    }

    /**
     * Does the same as a touch-down at the given position, for callers that supply the coordinates
     * themselves.
     */
    public void onTouchUp(float x, float y) {
        soundManager.playSound2(R.raw.pyutklitfr);
        addPoint(x, y);
        new Thread(this).start();
    }

    private class Point {
        float x, y;
    }
}
