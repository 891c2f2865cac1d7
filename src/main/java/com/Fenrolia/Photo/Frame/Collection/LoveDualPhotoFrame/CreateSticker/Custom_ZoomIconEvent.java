/*
 * Icon handler that zooms and rotates the current sticker from each move event. On release, it
 * tells the registered operation listener, if there is one, that zooming finished for the current
 * sticker.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker;

import android.view.MotionEvent;

public class Custom_ZoomIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(Custom_StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(Custom_StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(Custom_StickerView stickerView, MotionEvent event) {
        // The listener is optional; without one, the release does nothing.
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
