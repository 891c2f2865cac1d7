/*
 * Holds shared mutable static state read and written across the app, plus two helpers that build
 * image lists. One helper collects file paths from a folder; the other decodes asset images whose
 * names match a prefix.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class Constants {

    public static String str_category = "";
    public static int int_frame_num = 0;
    public static String filepath1,IMAGE_PATH = "", BG_PATH="";
    public static Bitmap newBitmap;
    public static Bitmap selectedBitmap;
    public static int image_parth = 1;

    public  static ArrayList<String> IMAGEALLARY = new ArrayList<String>();


    /**
     * Appends matches to the shared IMAGEALLARY, walking entries from last to first. It keeps
     * files over 1024 bytes whose path contains .jpg, .png, .jpeg or .gif anywhere. It always
     * returns null, so callers must read IMAGEALLARY. Repeated calls add the same paths again.
     */
    public static ArrayList<String> listAllImages(File file) {
        File[] filenames = file.listFiles();
        // listFiles gives null when the path is not a readable directory, and then only a message
        // is printed.
        if (filenames != null) {
            for (int i = filenames.length - 1; i >= 0; i--) {
                String s = filenames[i].toString();
                File file1 = new File(s);
                if (file1.length() > 1024) {
                    if (file1.toString().contains(".jpg") || file1.toString().contains(".png")|| file1.toString().contains(".jpeg") || file1.toString().contains(".gif")) {
                        IMAGEALLARY.add(s);
                    }
                }
            }
        } else {
            System.out.println("Empty Folder");
        }
        return null;

    }
    public static Bitmap RESULT_BITMAP;

    public static ArrayList<Bitmap> bitmapArrayList(final Activity activity, final String tag, final String Dir){
        ArrayList<Bitmap> arrayList = new ArrayList<Bitmap>();
        try {
            // Any exception, including a missing Dir or an unreadable asset, is swallowed, and the
            // bitmaps decoded so far are returned.
            String[] imgs = activity.getAssets().list(Dir);
            for (int i = 0; i < imgs.length; i++) {
                // Only names that start with tag are kept; shorter names are skipped.
                if (imgs[i].startsWith(tag)) {
                    InputStream ims = activity.getAssets().open(Dir + File.separator + imgs[i]);
                    // Each matching asset is decoded at full size, in the order the asset list
                    // returns names.
                    Bitmap bmp = BitmapFactory.decodeStream(ims);
                    ims.close();
                    arrayList.add(bmp);
                }
            }
        }catch (Exception exception){
        }
        return arrayList;
    }



}
