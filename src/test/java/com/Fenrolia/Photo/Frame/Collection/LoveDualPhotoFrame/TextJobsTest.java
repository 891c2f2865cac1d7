/*
 * Exercises the text screen through its buttons, reading back the TextView's text, size, colour,
 * typeface, shader and mask filter. setUp starts a fresh Activity_TextDemo for each test. Most
 * tests first commit text through type(), because every tool refuses to work until text is set.
 * click() idles the main looper for 50 ms after each press so that posted work and toasts appear
 * before the asserts. The last test runs the round trip from the editor, through the trimmed text
 * bitmap handed back in Activity_TextDemo.finalBitmapText, to the sticker placed on the editor
 * canvas.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.speech.RecognizerIntent;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.Activity_TextDemo;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.Activty_EditImage;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter.FontFace;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker.Custom_StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TextJobsTest {

    Activity_TextDemo a;
    TextView tv;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity_TextDemo.class).setup().get();
        tv = a.findViewById(R.id.TV_Text);
    }

    void click(int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Pressing iv_done commits the EditText's content to the TextView and clears the field.
     */
    void type(String s) {
        ((EditText) a.findViewById(R.id.ET_text)).setText(s);
        click(R.id.iv_done);
    }

    int vis(int id) {
        return a.findViewById(id).getVisibility();
    }

    static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    @Test
    public void everyToolNeedsTextFirst() {
        click(R.id.iv_done);
        assertEquals("Please Enter Text", ((EditText) a.findViewById(R.id.ET_text)).getError().toString());
        assertEquals(View.VISIBLE, vis(R.id.CV_TEXT));
        for (int id : new int[]{R.id.iv_size, R.id.iv_color, R.id.iv_style, R.id.iv_gradiont, R.id.final_done}) {
            // The toast record is reset before each click, so the toast checked is the one that
            // click raised.
            ShadowToast.reset();
            click(id);
            assertEquals("First Insert Text", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.GONE, vis(R.id.llSizeSeek));
        assertEquals(View.GONE, vis(R.id.grid_font));
        assertEquals(View.GONE, vis(R.id.gradient));
        // None of the refused tools opened a dialog, and final_done did not finish the activity.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(a.isFinishing());
    }

    @Test
    public void typedTextAppearsAndSeekBarSizesIt() {
        // This is one sp in pixels at the test display's density. The text starts at 25sp, and the
        // seek bar sets the size in sp one for one, so progress 60 gives 60sp.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, a.getResources().getDisplayMetrics());
        assertEquals(25 * sp, tv.getTextSize(), 0.01);
        type("Love you");
        assertEquals("Love you", tv.getText().toString());
        assertEquals("", ((EditText) a.findViewById(R.id.ET_text)).getText().toString());
        assertEquals(View.GONE, vis(R.id.CV_TEXT));

        click(R.id.iv_size);
        assertEquals(View.VISIBLE, vis(R.id.llSizeSeek));
        ((SeekBar) a.findViewById(R.id.sizeseekBar)).setProgress(60);
        assertEquals(60 * sp, tv.getTextSize(), 0.01);
        click(R.id.iv_DoneSize);
        assertEquals(View.GONE, vis(R.id.llSizeSeek));

        // At size 0 nothing is drawn, and done still finishes.
        ((SeekBar) a.findViewById(R.id.sizeseekBar)).setProgress(0);
        click(R.id.final_done);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void colorPickerOkColoursTheText() {
        type("Hi");
        // A shader is set first, so the test can show that picking a colour removes it.
        tv.getPaint().setShader(new android.graphics.LinearGradient(0, 0, 5, 5, Color.RED, Color.BLUE, android.graphics.Shader.TileMode.CLAMP));
        click(R.id.iv_color);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        // The dialog's only EditText is taken to be the hex field.
        EditText hex = findEdit(d.getWindow().getDecorView());
        hex.setText("#FF00C853");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0xFF00C853, tv.getCurrentTextColor());
        assertNull(tv.getPaint().getShader());
    }

    /**
     * This searches depth first and returns the first EditText in child order, or null when the
     * tree has none.
     */
    static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Grid position p shows and applies the p-th font of the list: f2..f11, f16..f20, f22..f28, f30..f39. */
    @Test
    public void fontCellsMapToTheirFonts() throws Exception {
        type("Font");
        click(R.id.iv_style);
        GridView grid = a.findViewById(R.id.grid_font);
        assertEquals(View.VISIBLE, grid.getVisibility());
        ArrayList<Typeface> want = new ArrayList<>();
        // The loop runs over f2..f39 but skips f12..f15, f21 and f29, which leaves 32 fonts, one
        // per grid cell.
        for (int n = 2; n <= 39; n++) {
            if ((n >= 12 && n <= 15) || n == 21 || n == 29) continue;
            want.add((Typeface) FontFace.class.getMethod("f" + n, android.content.Context.class).invoke(null, a));
        }
        assertEquals(32, grid.getAdapter().getCount());
        for (int p = 0; p < 32; p++) {
            grid.performItemClick(null, p, p);
            Bitmap s = sample(want.get(p));
            // Typeface objects are compared by what they draw, because two Typefaces that draw
            // alike need not be equal objects.
            assertTrue(s.sameAs(sample(tv.getTypeface())));
            assertTrue(s.sameAs(sample(((TextView) grid.getAdapter().getView(p, null, grid)).getTypeface())));
            // Comparing against the previous font catches a grid whose mapping is shifted by one.
            if (p > 0) assertFalse(s.sameAs(sample(want.get(p - 1))));
            assertEquals(View.GONE, grid.getVisibility());
        }
    }

    static Bitmap sample(Typeface f) {
        Bitmap b = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setTypeface(f);
        p.setTextSize(40);
        // The text "Ag" at 40px with baseline 45 fits the 120x60 bitmap.
        new Canvas(b).drawText("Ag", 5, 45, p);
        return b;
    }

    @Test
    public void gradientButtonAppliesShaderAndNormalClearsMask() {
        type("Rainbow");
        click(R.id.iv_gradiont);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(View.VISIBLE, vis(R.id.gradient));
        click(R.id.btn);
        assertNotNull(tv.getPaint().getShader());
        // A software layer is required because hardware-accelerated drawing does not support
        // BlurMaskFilter.
        assertEquals(View.LAYER_TYPE_SOFTWARE, tv.getLayerType());
        assertEquals("Rainbow", tv.getText().toString());

        tv.getPaint().setMaskFilter(new BlurMaskFilter(3, BlurMaskFilter.Blur.NORMAL));
        a.findViewById(R.id.rb_normal).performClick();
        assertNull(tv.getPaint().getMaskFilter());
        click(R.id.iv_DoneGradiont);
        assertEquals(View.GONE, vis(R.id.gradient));
    }

    @Test
    public void speechResultReplacesText() {
        type("old");
        click(R.id.iv_Mic);
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        ArrayList<String> heard = new ArrayList<>();
        heard.add("hello world");
        heard.add("yellow world");
        // The recognizer returns a list of candidates; only the first replaces the text.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("hello world", tv.getText().toString());
    }

    /** The result is the frame's drawing cut to the box of its non-transparent pixels. */
    @Test
    public void finalDoneTrimsTextAndEditorAddsItAsSticker() {
        Activty_EditImage ed = Robolectric.buildActivity(Activty_EditImage.class).setup().get();
        ed.findViewById(R.id.layText).performClick();
        Intent start = shadowOf(ed).getNextStartedActivityForResult().intent;
        assertEquals(Activity_TextDemo.class.getName(), start.getComponent().getClassName());
        a = Robolectric.buildActivity(Activity_TextDemo.class, start).setup().get();
        tv = a.findViewById(R.id.TV_Text);
        type("Sweet heart");
        FrameLayout fl = a.findViewById(R.id.FLText);
        Bitmap full = draw(fl);
        // l and t start past the last pixel and r and btm at -1, so the first non-transparent
        // pixel found shrinks all four bounds. If every pixel stays transparent, the check below
        // fails.
        int l = full.getWidth(), t = full.getHeight(), r = -1, btm = -1;
        for (int x = 0; x < full.getWidth(); x++)
            for (int y = 0; y < full.getHeight(); y++)
                if (full.getPixel(x, y) != 0) {
                    l = Math.min(l, x); r = Math.max(r, x); t = Math.min(t, y); btm = Math.max(btm, y);
                }
        // The text must not touch any edge of the frame, or trimming would have nothing to cut on
        // that side.
        assertTrue(l > 0 && t > 0 && r < full.getWidth() - 1 && btm < full.getHeight() - 1);

        click(R.id.final_done);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap out = Activity_TextDemo.finalBitmapText;
        // The bounds are inclusive, hence the +1.
        assertEquals(r - l + 1, out.getWidth());
        assertEquals(btm - t + 1, out.getHeight());
        assertTrue(out.sameAs(Bitmap.createBitmap(full, l, t, r - l + 1, btm - t + 1)));

        shadowOf(ed).receiveResult(start, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        Custom_StickerView sv = ed.findViewById(R.id.stickerView);
        float[] p = sv.getCurrentSticker().getMappedBoundPoints(); // placed at its own size
        assertEquals(out.getWidth(), p[2] - p[0], .01);
        // p[0],p[1] is the top-left corner, p[2] the top-right corner's x, and p[5] a lower
        // corner's y.
        assertEquals(out.getHeight(), p[5] - p[1], .01);
    }
}
