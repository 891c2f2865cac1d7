/*
 * Contract for icon handlers with three touch phases, each given the sticker view and the raw
 * motion event.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker;

import android.view.MotionEvent;

public interface StickerIconEvent {

    void onActionDown(Custom_StickerView stickerView, MotionEvent event);

    void onActionMove(Custom_StickerView stickerView, MotionEvent event);

    void onActionUp(Custom_StickerView stickerView, MotionEvent event);
}
