/*
 * Wraps a Drawable as a sticker whose size is the drawable's intrinsic size. All moving, scaling,
 * rotating and flipping comes from the matrix inherited from Custom_Sticker, applied while
 * drawing.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable at its intrinsic size, placed by the sticker's matrix.
 */
public class Custom_DrawableSticker extends Custom_Sticker {

    private final Drawable drawable;

    public Custom_DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // Bounds are fixed once, so only the matrix changes where and how large the picture
        // appears.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep this sticker's matrix from affecting whatever the canvas draws
        // next.
        canvas.save();
        canvas.concat(getMatrix());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
