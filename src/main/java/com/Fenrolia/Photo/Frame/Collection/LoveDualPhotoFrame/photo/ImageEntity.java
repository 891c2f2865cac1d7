package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.photo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * A photo in PhotoSortrView. Each time it is drawn, its edges and angle also go to UtillValue, where
 * PhotoSortrView.onDraw hands them to the border of that place in mImages: the ...1 fields for the
 * first photo, the ...2 fields for the others.
 */
public class ImageEntity extends MultiTouchEntity
{
    private static final float SCREEN_MARGIN = 100;

    private Drawable mDrawable;
    private Resources mRes;
    private int mDisplayWidth, mDisplayHeight;
    private float mMinX, mMinY, mMaxX, mMaxY;

    public ImageEntity(Drawable drawable, Resources res)
    {
        mDrawable = drawable;
        mRes = res;
        mWidth = drawable.getIntrinsicWidth();
        mHeight = drawable.getIntrinsicHeight();
    }

    /**
     * Centres the photo at (centerX, centerY), scaled to fit half the screen's width and height, so
     * the two photos of a dual frame can show side by side in the photo area.
     */
    @Override
    public void load(Context context, float centerX, float centerY)
    {
        DisplayMetrics metrics = mRes.getDisplayMetrics();
        mDisplayWidth = metrics.widthPixels;
        mDisplayHeight = metrics.heightPixels;
        // The photo fits within half the screen each way. A 100 x 60 photo on a 1280 x 720 screen
        // takes min(6.4, 6) = 6, drawn 600 x 360.
        float scale = Math.min(mDisplayWidth / 2f / mWidth, mDisplayHeight / 2f / mHeight);
        setPos(centerX, centerY, scale, scale, 0);
    }

    @Override
    public void draw(Canvas canvas)
    {
        canvas.save();
        // mAngle is in radians and the canvas wants degrees. The turn is about the centre, so the
        // bounds below stay an unturned box.
        canvas.rotate(mAngle * 180 / (float) Math.PI, mCenterX, mCenterY);
        mDrawable.setBounds((int) mMinX, (int) mMinY, (int) mMaxX, (int) mMaxY);
        mDrawable.draw(canvas);
        canvas.restore();
        // Only the photo at index 0 writes the ...1 fields. Every other photo writes the ...2
        // fields, including one that is no longer in mImages (indexOf -1).
        if (PhotoSortrView.mImages.indexOf(this) == 0)
        {
            UtillValue.x1 = (int) mMinX;
            UtillValue.y1 = (int) mMinY;
            // width1/height1 (and width2/height2) receive the right and bottom edges, not sizes.
            UtillValue.width1 = (int) mMaxX;
            UtillValue.height1 = (int) mMaxY;
            UtillValue.angel1 = mAngle;
        }
        else
        {
            UtillValue.x2 = (int) mMinX;
            UtillValue.y2 = (int) mMinY;
            UtillValue.width2 = (int) mMaxX;
            UtillValue.height2 = (int) mMaxY;
            UtillValue.angel2 = mAngle;
        }
    }

    /** Takes the new centre, scale and angle; refuses (false) a place with less than SCREEN_MARGIN of the photo on screen. */
    public boolean setPos(MultiTouchController.PositionAndScale newImgPosAndScale)
    {
        // With updateScaleXY the two axes scale apart; otherwise the one uniform scale is used for
        // both.
        boolean xy = newImgPosAndScale.isUpdateScaleXY();
        return setPos(newImgPosAndScale.getXOff(), newImgPosAndScale.getYOff(),
                xy ? newImgPosAndScale.getScaleX() : newImgPosAndScale.getScale(),
                xy ? newImgPosAndScale.getScaleY() : newImgPosAndScale.getScale(),
                newImgPosAndScale.getAngle());
    }

    /**
     * This reads mDisplayWidth/Height, which stay 0 until load has run. Until then nearly every
     * place is refused.
     */
    private boolean setPos(float centerX, float centerY, float scaleX, float scaleY, float angle)
    {
        float halfW = mWidth * scaleX / 2, halfH = mHeight * scaleY / 2;
        // A photo must keep at least SCREEN_MARGIN pixels on screen on each axis. On a 1280-wide
        // screen, a left edge past 1180 or a right edge below 100 is refused, and a refused call
        // changes no field.
        if (centerX - halfW > mDisplayWidth - SCREEN_MARGIN || centerX + halfW < SCREEN_MARGIN
                || centerY - halfH > mDisplayHeight - SCREEN_MARGIN || centerY + halfH < SCREEN_MARGIN)
            return false;
        mCenterX = centerX;
        mCenterY = centerY;
        mScaleX = scaleX;
        mScaleY = scaleY;
        mAngle = angle;
        mMinX = centerX - halfW;
        mMinY = centerY - halfH;
        mMaxX = centerX + halfW;
        mMaxY = centerY + halfH;
        return true;
    }
}
