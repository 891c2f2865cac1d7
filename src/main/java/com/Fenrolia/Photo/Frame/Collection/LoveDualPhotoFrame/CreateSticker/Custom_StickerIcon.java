package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker;

import android.graphics.drawable.Drawable;

/**
 * An icon drawn at one corner of the selected sticker; touches on it are handed to its event.
 */
public class Custom_StickerIcon extends Custom_DrawableSticker {

    /**
     * Each value is a corner index in getMappedBoundPoints, whose x and y sit at position * 2 and
     * position * 2 + 1.
     */
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    final int position;
    final StickerIconEvent iconEvent;
    /**
     * The icon's centre on the view, set by the view before each draw and each hit test.
     */
    float x, y;

    public Custom_StickerIcon(Drawable drawable, int position, StickerIconEvent iconEvent) {
        super(drawable);
        this.position = position;
        this.iconEvent = iconEvent;
    }

    /**
     * A touch counts when it falls within the icon's half width of its centre.
     */
    public boolean isTouched(float touchX, float touchY) {
        // For example, a 48 px icon has radius 24. A touch 20 right and 15 down gives 400 + 225 =
        // 625, more than 576, so it misses.
        float dx = touchX - x, dy = touchY - y;
        float radius = getWidth() / 2f;
        return dx * dx + dy * dy <= radius * radius;
    }
}
