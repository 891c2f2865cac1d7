/*
 * Pairs a drawable resource id with a display name; both the frame list and the sticker category
 * list use it.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter;

public class Backgrnd {

    private int frame;
    private String name;

    public Backgrnd(int frame, String name) {
        this.frame = frame;
        this.name = name;
    }

    public int getFrame() {
        return frame;
    }

    public String getName() {
        return name;
    }
}
