/*
 * Drives the editor's magic effect list, brush tools and vignette through its own tabs with
 * single-finger touches, then reads pixels from the rendered layers. Each action is followed by
 * draining the main looper, so posted work has run before a pixel is read. The brush tests find
 * the drawing layer as the last child of its container and expect it to be gone once the brush tab
 * closes.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.Activty_EditImage;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.DrawingView;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.Vignette;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Magic effects, brush and vignette, driven through the editor's own tabs. */
@RunWith(RobolectricTestRunner.class)
public class EffectsJobsTest {

    Activty_EditImage a;
    View picture;

    @Before
    public void openEditor() {
        // a fresh process: no magic brush set up yet
        Activty_EditImage.btm = Activty_EditImage.btm2 = Activty_EditImage.btm3 = Activty_EditImage.btm4 = null;
        a = Robolectric.buildActivity(Activty_EditImage.class).setup().visible().get();
        picture = a.findViewById(R.id.stickerView);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The event carries one pointer stamped with the current uptime and is recycled once
        // dispatch returns.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void stroke(View v, float x1, float y1, float x2, float y2) {
        touch(v, MotionEvent.ACTION_DOWN, x1, y1);
        // Ten equal steps; from x 40 to 220 each step is 18 pixels.
        for (int i = 1; i <= 10; i++) touch(v, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        touch(v, MotionEvent.ACTION_UP, x2, y2);
        idle();
    }

    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    static Bitmap shot(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    void pickEffect(int pos) {
        RecyclerView list = a.findViewById(R.id.recyclerViewMagic);
        // Scrolling first gives the item a bound holder; otherwise the position lookup returns
        // null.
        list.scrollToPosition(pos);
        idle();
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    DrawingView drawingView() {
        ViewGroup c = a.findViewById(R.id.fl_Main_Image_Containrs2);
        View last = c.getChildAt(c.getChildCount() - 1);
        return last instanceof DrawingView ? (DrawingView) last : null;
    }

    /** Thickness, in pixels, of the stroke crossing column x around row y. */
    static int thickness(Bitmap b, int x, int y) {
        int n = 0;
        // Counts rows with alpha over 127 among the 61 rows from y - 30 to y + 30, so y must lie
        // at least 30 rows inside the bitmap and widths over 61 can't be told apart.
        for (int j = y - 30; j <= y + 30; j++) if (Color.alpha(b.getPixel(x, j)) > 127) n++;
        return n;
    }

    @Test
    public void effectStampsSpritesKeepsEarlierMarksAndNoneClears() {
        click(R.id.ll_effects);
        RecyclerView list = a.findViewById(R.id.recyclerViewMagic);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(9, list.getAdapter().getItemCount());
        View layer = a.findViewById(R.id.fl_Magic_Brush_Container);

        // Picking none before any effect must not fail.
        pickEffect(0); // "none" as the very first tap
        pickEffect(1); // hearts
        tap(picture, 100, 100);
        assertEquals(0xFFE53935, shot(layer).getPixel(100, 100));

        pickEffect(3); // stars; the hearts stay
        tap(picture, 250, 100);
        Bitmap b = shot(layer);
        assertEquals(0xFFE53935, b.getPixel(100, 100));
        assertEquals(0xFFFFD600, b.getPixel(250, 100));

        pickEffect(0);
        b = shot(layer);
        // Choosing none again empties the layer: both stamped points read 0, fully transparent.
        assertEquals(0, b.getPixel(100, 100));
        assertEquals(0, b.getPixel(250, 100));
    }

    @Test
    public void brushDrawsInStyleColourSizeErasesClearsAndKeepsStrokes() {
        click(R.id.layBrush);
        DrawingView d = drawingView();
        assertNotNull(d);
        stroke(picture, 40, 60, 220, 60);
        assertEquals(Color.BLACK, shot(d).getPixel(130, 60));
        assertEquals(2, thickness(shot(d), 130, 60));

        click(R.id.tv_B_Color);
        // Swatches are 48 pixels wide, so 48 × 2 + 24 is the middle of the third.
        tap(a.findViewById(R.id.ll_B_Coler_Panel), 48 * 2 + 24, 28); // third swatch
        click(R.id.tv_B_Size);
        View sizes = a.findViewById(R.id.ll_B_Size_Panel);
        // The size panel holds six equal cells; 11/12 of its width is the middle of the sixth.
        tap(sizes, sizes.getWidth() * 11 / 12, 28); // last, widest
        // The half-pixel y centres the odd 25-pixel width on whole rows, so exactly 25 rows count
        // and row 136, past the 12.5 half width, stays clear.
        stroke(picture, 40, 120.5f, 220, 120.5f);
        Bitmap b = shot(d);
        assertEquals(0xFFF44336, b.getPixel(130, 120));
        assertEquals(25, thickness(b, 130, 120));
        assertEquals(0, Color.alpha(b.getPixel(130, 120 + 16)));

        click(R.id.tv_B_Style);
        // 3/12 of the size panel's width is the middle of the second of six cells.
        tap(a.findViewById(R.id.ll_B_Style_Panel), sizes.getWidth() / 12 * 3, 28); // second: blurred
        stroke(picture, 40, 180, 220, 180);
        b = shot(d);
        // Only the blurred style spreads alpha past the hard edge, to row 196.
        assertTrue(Color.alpha(b.getPixel(130, 180 + 16)) > 0);

        click(R.id.tv_B_Eraser);
        stroke(picture, 40, 120, 220, 120);
        b = shot(d);
        // The eraser clears the red line at row 120 and leaves the black one at row 60.
        assertEquals(0, b.getPixel(130, 120));
        assertEquals(Color.BLACK, b.getPixel(130, 60));

        click(R.id.tv_B_Clear);
        b = shot(d);
        assertEquals(0, b.getPixel(130, 60));
        assertEquals(0, b.getPixel(130, 180));

        click(R.id.tv_B_Style);
        tap(a.findViewById(R.id.ll_B_Style_Panel), 10, 28); // plain again
        stroke(picture, 40, 240, 220, 240);
        // The last stroke must survive in brush_image's bitmap after the layer is removed.
        click(R.id.layBrush); // closing the tab flattens the strokes into the picture
        assertNull(drawingView());
        Bitmap kept = ((BitmapDrawable) ((android.widget.ImageView) a.findViewById(R.id.brush_image)).getDrawable()).getBitmap();
        assertEquals(0xFFF44336, kept.getPixel(130, 240));
    }

    @Test
    public void vignetteBarsDarkenOrLightenTheEdges() {
        click(R.id.layVignette);
        Vignette v = a.findViewById(R.id.iv_ImageView_Vignette);
        assertEquals(View.VISIBLE, v.getVisibility());
        SeekBar intensity = a.findViewById(R.id.seekBar_Vignette1);
        // Two pixels inside the picture's top-left corner, where the fade is strongest.
        int x = (int) v.getBitmapRect().left + 2, y = (int) v.getBitmapRect().top + 2;
        int plain = Color.red(shot(v).getPixel(x, y));
        intensity.setProgress(100);
        assertTrue(Color.red(shot(v).getPixel(x, y)) < plain - 100);
        // One step of the feather bar from where it starts is a small step of the fade (at 0.6 of the half diagonal).
        int fx = (int) (v.getBitmapRect().centerX() * 0.4f + x * 0.6f), fy = (int) (v.getBitmapRect().centerY() * 0.4f + y * 0.6f);
        int faded = Color.red(shot(v).getPixel(fx, fy));
        SeekBar feather = a.findViewById(R.id.seekBar_Vignette2);
        feather.setProgress(feather.getProgress() + 1);
        // One feather step may move this red value by at most 8.
        assertEquals(faded, Color.red(shot(v).getPixel(fx, fy)), 8);
        intensity.setProgress(0);
        // The test expects the bar's low end to lighten the corner, by over 100 or to at least
        // 251.
        assertTrue(Color.red(shot(v).getPixel(x, y)) > Math.min(plain + 100, 250));
    }

    @Test
    public void rulesColourSizeVignetteAndHitTest() {
        click(R.id.layBrush);
        DrawingView d = drawingView();
        // Each swatch's tint is the colour its position draws with.
        click(R.id.tv_B_Color);
        ViewGroup colours = a.findViewById(R.id.ll_B_Coler_Panel);
        for (int i = 0; i < 15; i++) {
            // The scroll is capped at 48 × 15 minus the panel width, the furthest the 15-swatch
            // row can go, and the tap lands on the middle of swatch i where it now sits.
            int sx = Math.min(48 * i, 48 * 15 - colours.getWidth());
            colours.scrollTo(sx, 0);
            tap(colours, 48 * i - sx + 24, 28);
            d.clearView();
            stroke(picture, 40, 60, 220, 60);
            assertEquals(shot(colours.getChildAt(i).findViewById(R.id.img_editing)).getPixel(20, 20), shot(d).getPixel(130, 60));
        }
        // the list's hit test follows the sideways scroll: drag left by 96 px, then the first cell on screen is the third
        colours.scrollTo(0, 0);
        // A 96-pixel drag to the left scrolls two swatch widths.
        stroke(colours, 200, 28, 104, 28);
        tap(colours, 10, 28);
        d.clearView();
        stroke(picture, 40, 60, 220, 60);
        assertEquals(a.getResources().getColor(R.color.b_color_3), shot(d).getPixel(130, 60));

        // Sizes 0..5 give 2, 6, 10, 15, 20 and 25 pixel strokes; the eraser uses the same table.
        int[] widths = {2, 6, 10, 15, 20, 25};
        int[] panels = {R.id.tv_B_Size, R.id.tv_B_Eraser};
        for (int p = 0; p < 2; p++) {
            for (int i = 0; i < 6; i++) {
                click(panels[p]);
                View sizes = a.findViewById(p == 0 ? R.id.ll_B_Size_Panel : R.id.ll_B_Eraser_Panel);
                // (2i + 1)/12 of the width is the middle of cell i of six.
                tap(sizes, sizes.getWidth() * (2 * i + 1) / 12, 28);
                // The test expects the style tab to return to drawing at the size chosen in either
                // panel.
                click(R.id.tv_B_Style); // back to drawing, same size
                d.clearView();
                // For width 15 the line runs at y 150.5.
                float y = 150 + widths[i] % 2 / 2f; // odd widths sit on pixel centres
                stroke(picture, 40, y, 220, y);
                assertEquals(widths[i], thickness(shot(d), 130, 150));
            }
        }

        // Vignette: the sign picks dark or light edges; the feather softens the fade.
        Vignette v = new Vignette(a, null);
        // The grey picture fills the 200 by 200 view, so the bitmap rect's half diagonal is about
        // 141.4.
        Bitmap grey = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        v.setImageBitmap(grey);
        v.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 200, 200);
        v.setPaintAlpha(255f);
        v.setVignetteFeather(0f);
        // With feather 0 the middle stays clear up to 0.7 of the half diagonal and the edge is
        // full from 0.71, at alpha 255 × 100 / 100 = 255; (15, 15) lies hypot(85, 85) ≈ 120.2 from
        // the centre.
        v.setVignetteIntensity(100);
        Bitmap hard = shot(v);
        assertEquals(Color.GRAY, hard.getPixel(100, 100));
        assertEquals(Color.GRAY, hard.getPixel(50, 50)); // 0.5 of the half diagonal: clear
        assertEquals(Color.BLACK, hard.getPixel(15, 15)); // 0.85: full
        // Feather 1 stretches the fade from 0 to the whole half diagonal, so 0.5 is partly
        // darkened and 0.85 is not yet black.
        v.setVignetteFeather(1f);
        Bitmap soft = shot(v);
        assertTrue(Color.red(soft.getPixel(50, 50)) < Color.red(Color.GRAY));
        assertTrue(Color.red(soft.getPixel(15, 15)) > 0);
        // A negative intensity switches the edge colour to white, with alpha taken from its
        // absolute value.
        v.setVignetteIntensity(-100);
        assertTrue(Color.red(shot(v).getPixel(15, 15)) > Color.red(Color.GRAY));
    }
}
