/*
 * Icon handler that ignores press and drag and, on release, flips the view's current sticker using
 * a direction value that each subclass supplies.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker;

import android.view.MotionEvent;

public abstract class Custom_AbstractFlipEvent implements StickerIconEvent {

    @Override
    public void onActionDown(Custom_StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(Custom_StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(Custom_StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker(getFlipDirection());
    }

    /**
     * Returns the value passed to flipCurrentSticker on every release.
     */
    protected abstract int getFlipDirection();

}
