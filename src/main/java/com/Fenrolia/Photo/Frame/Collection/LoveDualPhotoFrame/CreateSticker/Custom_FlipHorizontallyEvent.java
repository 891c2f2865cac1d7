/*
 * Flip handler that hands direction value 1 to the shared release logic.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker;

public class Custom_FlipHorizontallyEvent extends Custom_AbstractFlipEvent {

    @Override
    protected int getFlipDirection() {
        return 1;
    }
}
