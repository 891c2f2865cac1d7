/*
 * Drives the photo eraser under Robolectric. Two photos go into the editor through
 * onActivityResult, then the eraser opens on the first. Done hands over to a second eraser for the
 * other photo. The erased results are read back as the frame's entities draw them. Other tests
 * build a ScaleImageView directly and feed it synthetic touch events to check offset brushing,
 * zoom, threshold auto erase and undo/redo. Erasing is checked by zero alpha alone.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.SeekBar;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.*;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.*;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.photo.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EraseJobsTest {
    /**
     * Opaque ARGB colours used both to paint test photos and as the expected pixels.
     */
    static final int RED = 0xffff0000, NEAR_RED = 0xfff00000, GREEN = 0xff00ff00, BLUE = 0xff0000ff;
    /**
     * Set by editorWith and read by openEraser, so editorWith must run first in a test.
     */
    Activty_EditImage editor;

    @Before
    public void reset() {
        // The eraser's mode flags are static, so a value left by one test would otherwise carry
        // into the next and change how touches are handled.
        Activity_EraseImage.flag_zoom = Activity_EraseImage.flag_erase = Activity_EraseImage.Auto_Erase = false;
    }

    // 100x100 photo: left half `left`, right half `right`
    static Bitmap photo(int left, int right) {
        // Fills the whole bitmap with the right colour first, then paints columns 0 to 49 over it,
        // so column 50 onwards keeps `right`.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        new Canvas(b).drawRect(0, 0, 50, 100, paint);
        return b;
    }

    static void touch(View v, int action, float... xy) {
        // Coordinates come as x, y pairs, so integer division gives the pointer count and an odd
        // trailing value is ignored.
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new PointerProperties();
            // Ids match indices, so pointer i in one event is the same finger as pointer i in the
            // next.
            pp[i].id = i;
            pc[i] = new PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; meta, button, device, edge, source and
        // flag values are all zero and precision is 1.
        v.dispatchTouchEvent(obtain(t, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void drag(View v, float... xy) {
        // The first pair goes down, every later pair moves, and the finger lifts at the last pair;
        // a single pair gives a tap at one point.
        touch(v, ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) touch(v, ACTION_MOVE, xy[i], xy[i + 1]);
        touch(v, ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    // two fingers around (50, 50) move from d apart to 2d apart
    static void pinch(View v, float d) {
        touch(v, ACTION_DOWN, 50 - d / 2, 50);
        // The pointer index is shifted into the action so the second finger is reported as index 1
        // joining the first.
        touch(v, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 50 - d / 2, 50, 50 + d / 2, 50);
        // With d = 20 the fingers go from x 40 and 60 to x 30 and 70, doubling their distance
        // about (50, 50), which is a 2x pinch.
        touch(v, ACTION_MOVE, 50 - d, 50, 50 + d, 50);
    }

    static ScaleImageView view(Bitmap b) {
        ScaleImageView v = new ScaleImageView(RuntimeEnvironment.getApplication(), b);
        // Laying out gives the view a 100x100 size without attaching it to a window; shown needs a
        // nonzero width and height.
        v.layout(0, 0, 100, 100);
        return v;
    }

    static int shown(View v, float x, float y) {
        // Renders the whole view into an offscreen bitmap and reads one pixel, with coordinates
        // truncated to whole pixels.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel((int) x, (int) y);
    }

    static void clear(int colour) {
        // Only alpha is checked, so any colour left in an erased pixel is accepted.
        assertEquals(0, Color.alpha(colour));
    }

    // pixel (x, y) of the photo in frame slot i, as the frame draws it
    static int frame(int i, int x, int y) {
        MultiTouchEntity e = (MultiTouchEntity) PhotoSortrView.mImages.get(i);
        Bitmap b = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Moves the entity's centre to (500, 500) so a scaled or moved photo still lands inside
        // the 1000x1000 canvas.
        c.translate(500 - e.getCenterX(), 500 - e.getCenterY());
        e.draw(c);
        // Maps a photo pixel through the entity scale about the photo's centre (50, 50); for x 25
        // and scaleX 2 this reads canvas column 500 - 25 * 2 = 450.
        return b.getPixel((int) (500 + (x - 50) * e.getScaleX()), (int) (500 + (y - 50) * e.getScaleY()));
    }

    void editorWith(Bitmap a, Bitmap b) {
        editor = Robolectric.buildActivity(Activty_EditImage.class).setup().get();
        for (Bitmap p : new Bitmap[]{a, b}) {
            // Each photo is delivered as a crop result with request code 98, the first into frame
            // slot 0 and the second into slot 1.
            Constants.RESULT_BITMAP = p;
            editor.onActivityResult(98, Activity.RESULT_OK, null);
        }
    }

    ActivityController<Activity_EraseImage> openEraser() {
        editor.findViewById(R.id.ll_edit).performClick();
        // The edit button must start the eraser for a result with request code 3, and the eraser
        // is then built from that same intent.
        assertEquals(3, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        Intent i = shadowOf(editor).getNextStartedActivity();
        assertEquals(Activity_EraseImage.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_EraseImage.class, i).setup();
    }

    static Intent done(ActivityController<Activity_EraseImage> c) {
        Activity_EraseImage e = c.get();
        e.findViewById(R.id.done).performClick();
        // Idling for a second lets work Done posts to the main looper run before the finishing
        // state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(e.isFinishing());
        c.pause().stop().destroy();
        // Returns what Done started next, which is a second eraser after the first photo and null
        // after the last.
        return shadowOf(e).getNextStartedActivity();
    }

    @Test
    public void erasesFirstThenSecondPhotoAndPutsBothBackIntoTheFrame() {
        editorWith(photo(RED, BLUE), photo(GREEN, BLUE));
        ActivityController<Activity_EraseImage> c1 = openEraser();
        Activity_EraseImage e1 = c1.get();
        View v = e1.imageview;
        // a point in the left half of the fitted photo
        float[] p = {v.getWidth() / 2f - Math.min(v.getWidth(), v.getHeight()) / 4f, v.getHeight() / 2f};
        assertEquals(RED, shown(e1.imageview, p[0], p[1]));

        e1.findViewById(R.id.zoom).performClick();
        ((SeekBar) e1.findViewById(R.id.seek_distance)).setProgress(0);
        // The cleared spot lands well above the finger, so dragging at y + 50 to y + 60 erases
        // around y + 5.
        drag(e1.imageview, p[0], p[1] + 50, p[0], p[1] + 60);
        clear(shown(e1.imageview, p[0], p[1] + 5));
        e1.findViewById(R.id.undo).performClick();
        assertEquals(RED, shown(e1.imageview, p[0], p[1] + 5));
        e1.findViewById(R.id.redo).performClick();
        clear(shown(e1.imageview, p[0], p[1] + 5));
        Intent next = done(c1);
        assertEquals(Activity_EraseImage.class.getName(), next.getComponent().getClassName());
        // The first photo's erasure is already in frame slot 0, and its right half is untouched.
        clear(frame(0, 25, 50));
        assertEquals(BLUE, frame(0, 75, 50));

        ActivityController<Activity_EraseImage> c2 = Robolectric.buildActivity(Activity_EraseImage.class, next).setup();
        Activity_EraseImage e2 = c2.get();
        assertEquals(GREEN, shown(e2.imageview, p[0], p[1]));
        e2.findViewById(R.id.draw).performClick();
        // A 2x pinch leaves the view scaled, which sendvalue reports as true.
        pinch(e2.imageview, 20);
        assertTrue(e2.imageview.sendvalue());
        e2.findViewById(R.id.auto_erase).performClick();
        // With auto erase one tap clears the whole green area joined to it, not just a brush
        // circle.
        drag(e2.imageview, p[0], p[1]);
        assertNull(done(c2));
        // Done on the last photo starts no further eraser but sets RESULT_OK, and the view no
        // longer reports a zoom.
        assertFalse(e2.imageview.sendvalue());
        assertEquals(Activity.RESULT_OK, shadowOf(e2).getResultCode());
        clear(frame(1, 25, 90));
        assertEquals(BLUE, frame(1, 75, 50));
        clear(frame(0, 25, 50));

        ActivityController<Activity_EraseImage> c3 = openEraser();
        Activity_EraseImage e3 = c3.get();
        // Reopening shares the editor's bitmap instances instead of fresh copies, so the earlier
        // erasure is still shown.
        assertSame(Activity_EraseImage.savedBitmap, Activty_EditImage.bitmapArray.get(0));
        assertSame(Activity_EraseImage.savedBitmapAlt, Activty_EditImage.bitmapArray.get(1));
        clear(shown(e3.imageview, p[0], p[1] + 5));
        assertEquals(RED, shown(e3.imageview, p[0], p[1] + 40));
        // back leaves the frame's photo drawable
        e3.findViewById(R.id.back).performClick();
        c3.pause().stop().destroy();
        // (25, 90) lies outside the erased spot, so the frame still draws that part of the photo
        // after Back.
        assertEquals(RED, frame(0, 25, 90));

        // A new editor: the eraser shows its own photos, and Done without erasing, twice, keeps them.
        editorWith(photo(GREEN, GREEN), photo(BLUE, BLUE));
        ActivityController<Activity_EraseImage> c4 = openEraser();
        assertEquals(GREEN, shown(c4.get().imageview, p[0], p[1]));
        // Done on the first eraser returns the intent that opens the second one, which must show
        // the new editor's second photo.
        c4 = Robolectric.buildActivity(Activity_EraseImage.class, done(c4)).setup();
        assertEquals(BLUE, shown(c4.get().imageview, p[0], p[1]));
        done(c4);
        // Done without any stroke leaves both frame slots with their photos unchanged.
        assertEquals(GREEN, frame(0, 25, 50));
        assertEquals(BLUE, frame(1, 25, 50));
    }

    @Test
    public void dragClearsTheBrushCircleAtTheOffsetPointAndFollowsZoom() {
        Activity_EraseImage.flag_erase = true;
        ScaleImageView v = view(photo(RED, RED));
        // getBitmap2 returns the bitmap that strokes edit, and the test keeps using that same
        // instance after each stroke.
        assertEquals(RED, v.getBitmap2().getPixel(40, 50));
        v.setBrushSize(10);
        v.setOffsetDistanceSize(30);
        // With offset 30 a stroke along y = 80 from x 20 to 60 erases along y = 50.
        drag(v, 20, 80, 40, 80, 60, 80);
        Bitmap b = v.getBitmap2();
        clear(b.getPixel(40, 50));
        // (20, 53) lies 3 from the stroke's start and is cleared, while (40, 57) lies 7 from the
        // stroke and stays, so the cleared half-width is between 3 and 7.
        clear(b.getPixel(20, 53));
        assertEquals(RED, b.getPixel(40, 57));
        assertEquals(RED, b.getPixel(40, 80));
        // x 70 lies past the stroke's end at 60, so it stays.
        assertEquals(RED, b.getPixel(70, 50));

        // pinch x2 about the centre: view (70, 20) is photo (60, 35), and the brush shrinks to 5
        Activity_EraseImage.flag_erase = false;
        Activity_EraseImage.flag_zoom = true;
        pinch(v, 20);
        Activity_EraseImage.flag_erase = true;
        // Offset 30 puts the brush at view (70, 20); undoing the 2x zoom about 50 gives photo x =
        // 50 + 20 / 2 = 60 and y = 50 - 30 / 2 = 35.
        drag(v, 70, 50);
        clear(b.getPixel(60, 35));
        assertEquals(RED, b.getPixel(60, 39));
        v.ResizeBitmap();
        // ResizeBitmap drops the zoom, so sendvalue reports false again.
        assertFalse(v.sendvalue());
    }

    @Test
    public void autoEraseClearsTheJoinedAreaWithinTheThreshold() {
        Activity_EraseImage.Auto_Erase = true;
        Bitmap p = photo(RED, RED);
        for (int y = 0; y < 100; y++) {
            // Columns 40 to 49 are near-red and columns 50 to 59 are blue, so red on the right is
            // only reachable across both bands.
            for (int x = 40; x < 50; x++) p.setPixel(x, y, NEAR_RED);
            for (int x = 50; x < 60; x++) p.setPixel(x, y, BLUE);
        }
        ScaleImageView v = view(p);
        v.sethresoldSize(10);
        drag(v, 10, 10);
        Bitmap b = v.getBitmap2();
        // Threshold 10 clears the red joined to the tap, down to column 39, but stops at the
        // near-red band.
        clear(b.getPixel(39, 90));
        assertEquals(NEAR_RED, b.getPixel(45, 10));
        // Undo restores pixels in the same bitmap instance, so `b` stays valid after the redo.
        v.reDrawUndo();
        v.sethresoldSize(20);
        drag(v, 10, 10);
        clear(b.getPixel(45, 90));
        assertEquals(BLUE, b.getPixel(55, 10));
        // Threshold 20 also takes the near-red band but stops at blue, and the red beyond it stays
        // because it is not joined to the tap.
        assertEquals(RED, b.getPixel(80, 10));
    }

    @Test
    public void undoAndRedoStepThroughTheErasures() {
        Activity_EraseImage.flag_erase = true;
        ScaleImageView v = view(photo(GREEN, GREEN));
        // Offset 0 makes each tap erase exactly under the finger, and each tap is one undo step.
        v.setOffsetDistanceSize(0);
        drag(v, 20, 20);
        drag(v, 80, 80);
        Bitmap b = v.getBitmap2();
        v.reDrawUndo();
        assertEquals(GREEN, b.getPixel(80, 80));
        clear(b.getPixel(20, 20));
        v.reDrawUndo();
        // A second undo removes the first tap; a third, beyond the history, has nothing left to
        // undo.
        v.reDrawUndo();
        assertEquals(GREEN, b.getPixel(20, 20));
        v.reDrawRedo();
        // Redo replays only the first tap, so (80, 80) stays green.
        clear(b.getPixel(20, 20));
        assertEquals(GREEN, b.getPixel(80, 80));
        drag(v, 50, 50);
        // A new stroke drops the redo history, so this redo does not bring back the (80, 80)
        // erasure.
        v.reDrawRedo();
        assertEquals(GREEN, b.getPixel(80, 80));
        v.reDrawUndo();
        assertEquals(GREEN, b.getPixel(50, 50));
        clear(b.getPixel(20, 20));
    }
}
