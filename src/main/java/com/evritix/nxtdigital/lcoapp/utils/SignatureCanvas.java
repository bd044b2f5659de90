/*
 * Captures a freehand signature as one Path in black on a white background. A touch-down starts a
 * new subpath at the finger and each move adds a straight segment to it. Every event invalidates
 * the view, so onDraw repaints the whole path. clear() empties the path and repaints.
 */
package com.evritix.nxtdigital.lcoapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the finger's path in black on white. The signature is read from the view's drawing
 * cache.
 */
public class SignatureCanvas extends View {

    /**
     * Holds every stroke since the last clear(); because each ACTION_DOWN starts a new subpath,
     * lifting and touching again leaves a gap instead of a connecting line.
     */
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignatureCanvas(Context context) {
        this(context, null);
    }

    public SignatureCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Five density-independent pixels turned into real pixels, so a screen with density 2
        // draws a 10-pixel line.
        paint.setStrokeWidth(5 * getResources().getDisplayMetrics().density);
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any action other than down or move, such as lifting the finger, changes nothing but
        // still redraws and is consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
        }
        invalidate();
        // Returning true claims the gesture, which is what makes the later move events of the same
        // touch reach this view.
        return true;
    }
}
