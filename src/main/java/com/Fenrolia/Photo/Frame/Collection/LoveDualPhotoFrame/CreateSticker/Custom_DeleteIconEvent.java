/*
 * Icon handler that does nothing on press or drag and removes the view's current sticker once the
 * touch is released, so a drag that ends still deletes.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker;

import android.view.MotionEvent;

public class Custom_DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(Custom_StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(Custom_StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(Custom_StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }

}
