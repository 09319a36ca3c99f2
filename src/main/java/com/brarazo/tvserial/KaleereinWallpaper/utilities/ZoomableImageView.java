/*
 * Draws its image through one Matrix: fit() resets it to show the whole image, a pinch scales it
 * around the fingers, and a one-finger drag translates it. The scale field tracks the zoom
 * relative to the fitted size and decides whether dragging is allowed.
 */
package com.brarazo.tvserial.KaleereinWallpaper.utilities;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image, zooms it with a pinch (up to five times) and pans it with one
 * finger while zoomed.
 */
public class ZoomableImageView extends ImageView {
    private static final float MAX_SCALE = 5f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * 1 means fitted; it is kept between 1 and MAX_SCALE.
     */
    private float scale = 1f;
    private float lastX, lastY;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new total is clamped and divided by the old one to get the step. At scale 4,
                // a pinch factor of 1.5 gives min(5, 6) / 4 = 1.25, so scale lands on 5. Below 1
                // the step is 1 and nothing changes.
                float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        fit();
    }

    /** Shows the whole image centred in the view, unzoomed. */
    private void fit() {
        Drawable drawable = getDrawable();
        // ImageView's constructor can set a drawable from XML before this class's fields are
        // initialised, so matrix may still be null. A zero width means the view is not laid out
        // yet, and onSizeChanged fits again once it is.
        if (matrix == null || drawable == null || getWidth() == 0) {
            return;
        }
        // CENTER keeps the aspect ratio: a 40 by 60 image in a 300 by 300 view is scaled 5 times
        // to 200 by 300 and shifted 50 pixels right.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && scale > 1f && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // Updated on every event, including the first touch, so each move pans by the distance
        // since the previous event.
        lastX = event.getX();
        lastY = event.getY();
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
