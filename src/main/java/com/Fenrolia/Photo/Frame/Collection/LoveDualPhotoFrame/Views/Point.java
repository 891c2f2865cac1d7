package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.Activty_EditImage;

/**
 * One stamp of the magic brush: the four sprites published by setMagicBrush when it was made,
 * drawn in a small cluster around x, y.
 */
public class Point {
    float x, y;
    Bitmap b1 = Activty_EditImage.btm, b2 = Activty_EditImage.btm2, b3 = Activty_EditImage.btm3, b4 = Activty_EditImage.btm4;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void draw(Canvas canvas) {
        draw(canvas, b1, 0, 0);
        // The offsets are in canvas pixels and do not change with screen density.
        draw(canvas, b2, -45, -35);
        draw(canvas, b3, 45, -30);
        draw(canvas, b4, 10, 45);
    }

    private void draw(Canvas canvas, Bitmap b, float dx, float dy) {
        // A sprite that was null when the point was made is skipped.
        if (b != null) {
            // Each sprite is centred on its offset point. For example, a 40 by 40 b2 for a point
            // at 100, 100 is drawn with its top left at 35, 45.
            canvas.drawBitmap(b, x + dx - b.getWidth() / 2f, y + dy - b.getHeight() / 2f, null);
        }
    }

    @Override
    public String toString() {
        return x + ", " + y;
    }
}
