/*
 * Static factory methods, one per font grid slot, each building a new Typeface from its bundled
 * file on every call. Nothing is cached, so calling the same method twice loads the file twice.
 * Typeface.createFromAsset throws when the named asset is absent, so a renamed file fails only
 * when its method is first called. The context must be non-null, since each method reads the asset
 * manager from it.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The text screen's fonts, each loaded from its own file under assets/fonts. The numbers follow
 * the grid order in Activity_TextDemo; f12 to f15, f21 and f29 have no font.
 */
public class FontFace {

    /**
     * f2 to f5 load one family in regular, bold, italic and bold italic, in that grid order.
     */
    public static Typeface f2(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/NimbusSans-Regular.otf");
    }

    public static Typeface f3(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/NimbusSans-Bold.otf");
    }

    public static Typeface f4(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/NimbusSans-Italic.otf");
    }

    public static Typeface f5(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/NimbusSans-BoldItalic.otf");
    }

    /**
     * f6 to f8 load a narrow family in regular, bold and oblique; it has only these three styles
     * here.
     */
    public static Typeface f6(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/NimbusSansNarrow-Regular.otf");
    }

    public static Typeface f7(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/NimbusSansNarrow-Bold.otf");
    }

    public static Typeface f8(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/NimbusSansNarrow-Oblique.otf");
    }

    /**
     * f9 to f11 and f16 load one family in regular, bold, italic and bold italic; the numbering
     * jumps from 11 to 16 within it.
     */
    public static Typeface f9(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/NimbusRoman-Regular.otf");
    }

    public static Typeface f10(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/NimbusRoman-Bold.otf");
    }

    public static Typeface f11(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/NimbusRoman-Italic.otf");
    }

    public static Typeface f16(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/NimbusRoman-BoldItalic.otf");
    }

    /**
     * f17 to f20 load the four styles of one more family, regular through bold italic.
     */
    public static Typeface f17(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/NimbusMonoPS-Regular.otf");
    }

    public static Typeface f18(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/NimbusMonoPS-Bold.otf");
    }

    public static Typeface f19(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/NimbusMonoPS-Italic.otf");
    }

    public static Typeface f20(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/NimbusMonoPS-BoldItalic.otf");
    }

    /**
     * f22 to f25 load one family as book, demi, book oblique and demi oblique.
     */
    public static Typeface f22(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/URWGothic-Book.otf");
    }

    public static Typeface f23(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/URWGothic-Demi.otf");
    }

    public static Typeface f24(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/URWGothic-BookOblique.otf");
    }

    public static Typeface f25(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/URWGothic-DemiOblique.otf");
    }

    /**
     * f26 to f28 and f30 load light, demi, light italic and demi italic; the numbering skips 29
     * inside this family.
     */
    public static Typeface f26(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/URWBookman-Light.otf");
    }

    public static Typeface f27(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/URWBookman-Demi.otf");
    }

    public static Typeface f28(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/URWBookman-LightItalic.otf");
    }

    public static Typeface f30(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/URWBookman-DemiItalic.otf");
    }

    /**
     * f31 to f34 and, after them, f35 to f38 load two further families, each in regular, bold,
     * italic and bold italic.
     */
    public static Typeface f31(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/C059-Roman.otf");
    }

    public static Typeface f32(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/C059-Bold.otf");
    }

    public static Typeface f33(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/C059-Italic.otf");
    }

    public static Typeface f34(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/C059-BdIta.otf");
    }

    public static Typeface f35(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/P052-Roman.otf");
    }

    public static Typeface f36(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/P052-Bold.otf");
    }

    public static Typeface f37(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/P052-Italic.otf");
    }

    public static Typeface f38(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/P052-BoldItalic.otf");
    }

    /**
     * f39 is a single face with no other styles of its family.
     */
    public static Typeface f39(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Z003-MediumItalic.otf");
    }
}
