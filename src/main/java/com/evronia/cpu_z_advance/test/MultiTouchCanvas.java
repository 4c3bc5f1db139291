/*
 * Draws a black touch-test surface with a colored crosshair and circle for each finger, tracking
 * the most fingers held at once in the current gesture. onTouchEvent copies pointer positions by
 * index into a fixed pool of 100 Points and requests a redraw. onDraw paints the first maxPointers
 * of them, then passes the whole pool and that count to the optional StatusListener.
 */
package com.evronia.cpu_z_advance.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MultiTouchCanvas extends View {

    public interface StatusListener {
        /**
         * Receives the full 100-entry list; only the first maximumPoints entries hold drawn
         * positions.
         */
        void onPointsChanged(List points, int maximumPoints);
    }

    /**
     * Reset to the pointer count on each DOWN or POINTER_DOWN and only raised otherwise, so lifted
     * fingers keep their last drawn position.
     */
    private int maxPointers;
    private Paint paint = new Paint();
    private List points = new ArrayList();
    private int pointRadius;
    private int[] circleColors = {Color.WHITE, 0xFFFF4040, 0xFF40FF40, 0xFF4040FF, 0xFFFF40FF, 0xFFFFFF40, 0xFF40FFFF};
    private int[] lineColors = {0xFFA0A0A0, 0xFFA00000, 0xFF00A000, 0xFF0000A0, 0xFFA000A0, 0xFFA0A000, 0xFF00A0A0};
    private StatusListener statusListener;

    public MultiTouchCanvas(Context context, AttributeSet attributes) {
        super(context, attributes);
        initPaint();
    }

    private void initPaint() {
        // 20 dp in pixels: at density 2.0 the inner circle has a radius of 40 px and the outer
        // circle drawn in onDraw 50 px.
        pointRadius = (int) (20 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
        for (int i = 0; i < 100; i++) {
            points.add(new Point());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        // Colors are picked by index modulo 7, so the eighth finger reuses the first colors. The
        // larger line-colored circle is drawn first and the smaller circle on top, leaving a ring.
        for (int i = 0; i < maxPointers; i++) {
            Point p = (Point) points.get(i);
            paint.setColor(lineColors[i % lineColors.length]);

            canvas.drawLine(0, p.y, getWidth(), p.y, paint);
            canvas.drawLine(p.x, 0, p.x, getHeight(), paint);
            canvas.drawCircle(p.x, p.y, (float) pointRadius * 5 / 4, paint);
            paint.setColor(circleColors[i % circleColors.length]);
            canvas.drawCircle(p.x, p.y, (float) pointRadius, paint);
        }

        if (statusListener != null) {
            statusListener.onPointsChanged(points, maxPointers);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        int pointerIndex = event.getActionIndex();
        int action = event.getActionMasked();
        if (pointerCount > maxPointers)
            maxPointers = pointerCount;
        for (int i = 0; i < pointerCount; i++) {
            ((Point) points.get(i)).x = (int) event.getX(i);
            ((Point) points.get(i)).y = (int) event.getY(i);
        }
        switch (action) {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When a pointer other than the last lifts, its position is copied into the last
                // slot, and the lifted slot keeps that same position.
                if (pointerIndex < pointerCount - 1) {
                    int lastPointerIndex = pointerCount - 1;
                    Point lastP = (Point) points.get(pointerIndex);
                    ((Point) points.get(lastPointerIndex)).x = lastP.x;
                    ((Point) points.get(lastPointerIndex)).y = lastP.y;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                maxPointers = pointerCount;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                maxPointers = pointerCount;
                break;
            default:
                break;
        }
        // Returning true keeps the view receiving the rest of the gesture.
        postInvalidate();
        return true;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }
}
