/*
 * Static border geometry: set 1 drives the first image's border, set 2 the second and third.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.photo;

public class UtillValue {

    public static int height1 = 250, height2 = 250, width1 = 250, width2 = 250, x1 = 50, x2 = 50, y1 = 50, y2 = 50;
  

    public static float angel1 = 90.0f, angel2 = 90.0f;


}
