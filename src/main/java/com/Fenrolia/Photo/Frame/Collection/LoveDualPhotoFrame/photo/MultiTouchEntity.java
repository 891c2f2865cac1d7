package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.photo;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Something PhotoSortrView shows and the MultiTouchController moves: a width x height picture
 * drawn scaled about its centre and turned by angle (radians).
 */
public abstract class MultiTouchEntity
{
    protected int mWidth, mHeight;
    /**
     * The scales default to 1. The angle is in radians, 0 meaning unturned.
     */
    protected float mCenterX, mCenterY, mScaleX = 1, mScaleY = 1, mAngle;

    public abstract void draw(Canvas canvas);

    /** Places the entity with its centre at (centerX, centerY). */
    public abstract void load(Context context, float centerX, float centerY);

    public float getCenterX() { return mCenterX; }

    public float getCenterY() { return mCenterY; }

    public float getScaleX() { return mScaleX; }

    public float getScaleY() { return mScaleY; }

    public float getAngle() { return mAngle; }

    /** True when (x, y) falls on the turned picture. */
    public boolean containsPoint(float x, float y)
    {
        // The point is turned back by the angle about the centre, then tested against the unturned box.
        double dx = x - mCenterX, dy = y - mCenterY;
        // A 100 x 60 picture at scale 1, centred at (150,120) and turned π/4: the point (150,160)
        // maps to about (28.3, 28.3), inside the half sizes 50 and 30.
        double cos = Math.cos(-mAngle), sin = Math.sin(-mAngle);
        double lx = dx * cos - dy * sin, ly = dx * sin + dy * cos;
        // The edges count as inside.
        return Math.abs(lx) <= mWidth * mScaleX / 2 && Math.abs(ly) <= mHeight * mScaleY / 2;
    }
}
