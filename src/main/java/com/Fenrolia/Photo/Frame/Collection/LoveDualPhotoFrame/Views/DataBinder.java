/*
 * Builds fixed in-memory lists of drawable resources: sticker entries that pair an image with a
 * text label, and a list of bare drawable ids. Each call creates a new list, so changes made by
 * one caller do not reach another.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter.Backgrnd;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;

import java.util.ArrayList;

public class DataBinder {

    /**
     * Returns twelve Backgrnd entries in the order added, each made from a drawable id and a
     * caption.
     */
    public static ArrayList<Backgrnd> stickerArrayList(){
        ArrayList<Backgrnd> sticker = new ArrayList<>();
        sticker.add(new Backgrnd(R.drawable.sticker, "Sticker"));
        sticker.add(new Backgrnd(R.drawable.stanimal, "King"));
        sticker.add(new Backgrnd(R.drawable.sthorse, "Ride"));
        sticker.add(new Backgrnd(R.drawable.stbike, "Bike"));
        sticker.add(new Backgrnd(R.drawable.stcar, "Motor"));
        sticker.add(new Backgrnd(R.drawable.stbirthday, "Cake"));
        sticker.add(new Backgrnd(R.drawable.stguitar, "Music"));
        sticker.add(new Backgrnd(R.drawable.stplane, "AirPlane"));
        sticker.add(new Backgrnd(R.drawable.stpeacock, "Bird"));
        sticker.add(new Backgrnd(R.drawable.stfire, "FireWall"));
        sticker.add(new Backgrnd(R.drawable.sttattoo, "Style"));
        sticker.add(new Backgrnd(R.drawable.ststatus, "Story"));
        return sticker;
    }
    public static ArrayList<Integer> magicArrayList(){
        ArrayList<Integer> magic = new ArrayList<>();
        // none comes first, so index 0 is that drawable and the art entries start at 1, ordered
        // art4, art6, art7, art8, art3, art5, art1, art2.
        magic.add(R.drawable.none);
        magic.add(R.drawable.art4);
        magic.add(R.drawable.art6);
        magic.add(R.drawable.art7);
        magic.add(R.drawable.art8);
        magic.add(R.drawable.art3);
        magic.add(R.drawable.art5);
        magic.add(R.drawable.art1);
        magic.add(R.drawable.art2);
        return magic;
    }
}
