package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.Random;

/**
 * Builds text shaders of random colours that span the given size: linear from corner to corner,
 * radial and sweep around the centre.
 */
public class GradientManager {
    /**
     * The Point is kept by reference, so a caller's later change to it shows in the next shader.
     */
    private Point mSize;
    private Random mRandom = new Random();

    public GradientManager(Context context, Point size) {
        this.mSize = size;
    }

    public Shader getRandomLinearGradient() {
        // With null positions the colours are spread evenly. MIRROR reflects past the corners
        // rather than repeating, so there is no hard edge.
        return new LinearGradient(0, 0, mSize.x, mSize.y, getRandomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomRadialGradient() {
        return new RadialGradient(mSize.x / 2f, mSize.y / 2f, Math.max(mSize.x, mSize.y) / 2f,
                getRandomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomSweepGradient() {
        // A sweep has no tile mode. It goes round the centre once.
        return new SweepGradient(mSize.x / 2f, mSize.y / 2f, getRandomColors(), null);
    }

    // Two to four fully opaque colours.
    private int[] getRandomColors() {
        // Gradient constructors need at least two colours, hence the base of 2.
        int[] colors = new int[2 + mRandom.nextInt(3)];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.rgb(mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256));
        }
        return colors;
    }
}
