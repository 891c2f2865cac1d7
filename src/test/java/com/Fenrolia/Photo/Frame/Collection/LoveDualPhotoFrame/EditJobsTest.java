/*
 * Tests the photo editor end to end under Robolectric. Each test starts from the frame list and
 * opens the editor through the intent that list starts. It then feeds in camera, gallery, crop and
 * touch input and checks the result through static editor state and pixels drawn into a bitmap.
 * Photos reach PhotoSortrView.mImages either through the crop screen or directly through
 * onActivityResult with request code 98. Touches go to the main layout, where the multi-touch
 * controller moves the photo under them.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.*;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.Constants;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.photo.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.Arrays;

/**
 * The fixed landscape size gives every test the same screen, and the touch coordinates and the
 * half-screen scale check depend on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class EditJobsTest {
    /**
     * The controller reads these through getActionMasked and getActionIndex, so SECOND_DOWN
     * re-anchors the gesture and SECOND_UP skips pointer 1 and carries on with pointer 0.
     */
    static final int SECOND_DOWN = 0x105, SECOND_UP = 0x106; // pointer index 1
    Activty_EditImage ed;
    View main;

    /** Frame list item 3 tapped; the editor opens from the intent it starts. */
    @Before
    public void open() {
        Activity theme = Robolectric.buildActivity(Activity_ImageTheme.class).setup().visible().get();
        tapItem(theme.findViewById(R.id.recyclerView), 3);
        // The editor is built from the exact intent the frame list started, taken from the
        // shadow's record.
        ed = Robolectric.buildActivity(Activty_EditImage.class, shadowOf(theme).getNextStartedActivity()).setup().visible().get();
        main = ed.findViewById(R.id.rl_main);
    }

    /**
     * The holder is looked up by adapter position, so the list must already be laid out with that
     * item bound, or the lookup returns null and the click throws.
     */
    static void tapItem(RecyclerView l, int pos) {
        l.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.frame).performClick();
    }

    int frameColor() {
        return ((BitmapDrawable) ((ImageView) ed.findViewById(R.id.photo_frame)).getDrawable()).getBitmap().getPixel(2, 2);
    }

    @Test
    public void opensWithTheChosenFrameAndTheFrameTabChangesIt() {
        assertEquals(Color.rgb(156, 39, 176), frameColor()); // frame3
        ed.findViewById(R.id.ll_frame).performClick();
        assertTrue(ed.findViewById(R.id.layFrameTab).isShown());
        RecyclerView frames = ed.findViewById(R.id.recyclerViewFrame);
        // An explicit measure and a wide layout give item 1 a bound holder before tapItem looks
        // for it.
        frames.measure(0, 0);
        frames.layout(0, 0, 2000, 100);
        tapItem(frames, 1);
        assertEquals(Color.rgb(233, 30, 99), frameColor()); // frame1
    }

    AlertDialog camera() {
        ed.findViewById(R.id.ll_camera).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** On the crop screen: drag (x0,y0)-(x1,y1) in picture pixels, Done, result back to the editor. */
    void crop(Intent cut, int x0, int y0, int x1, int y1) {
        assertEquals(Activity_ImageCut.class.getName(), cut.getComponent().getClassName());
        Activity c = Robolectric.buildActivity(Activity_ImageCut.class, cut).setup().visible().get();
        View v = ((ViewGroup) c.findViewById(R.id.cut_area)).getChildAt(0);
        Bitmap b = Activty_EditImage.bitmap;
        // The picture is fitted and centred in the crop view, so a picture pixel maps to the view
        // by scale s plus offsets l and t; for a 320 by 240 view and a 160 by 120 picture, s is 2
        // and (80, 30) lands at (160, 60).
        float s = Math.min((float) v.getWidth() / b.getWidth(), (float) v.getHeight() / b.getHeight());
        float l = (v.getWidth() - b.getWidth() * s) / 2, t = (v.getHeight() - b.getHeight() * s) / 2;
        touch(v, ACTION_DOWN, l + x0 * s, t + y0 * s);
        touch(v, ACTION_MOVE, l + x1 * s, t + y1 * s);
        c.findViewById(R.id.cut_done).performClick();
        assertTrue(c.isFinishing() && shadowOf(c).getResultCode() == Activity.RESULT_OK);
        shadowOf(ed).receiveResult(cut, Activity.RESULT_OK, null);
    }

    static Bitmap two(int w, int h, int left, int right) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The right colour fills the whole bitmap first, then the left w/2 columns are painted
        // over; for w 160 that is columns 0 to 79 left and 80 to 159 right.
        b.eraseColor(right);
        new Canvas(b).drawRect(0, 0, w / 2, h, new Paint() {{ setColor(left); }});
        return b;
    }

    Bitmap shot(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** {pixels of that colour in the picture, first row holding one} */
    int[] find(int color) {
        Bitmap b = shot(main);
        int[] r = {0, -1};
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++)
            if (b.getPixel(x, y) == color && r[0]++ == 0) r[1] = y;
        return r;
    }

    @Test
    public void cameraPhotoIsCroppedIntoTheFrame() {
        AlertDialog d = camera();
        assertEquals(3, d.getListView().getAdapter().getCount());
        shadowOf(d).clickOnItem(0);
        Intent cam = shadowOf(ed).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        shadowOf(ed).receiveResult(cam, Activity.RESULT_OK, new Intent().putExtra("data", two(160, 120, Color.RED, Color.BLUE)));
        // The rectangle dragged over the blue half is cut in picture pixels.
        crop(shadowOf(ed).getNextStartedActivity(), 80, 30, 160, 120);
        Bitmap r = Constants.RESULT_BITMAP;
        // The 80 by 90 cut may be a pixel off after the view-to-picture rounding, hence the
        // tolerance of 1.
        assertEquals(80, r.getWidth(), 1);
        assertEquals(90, r.getHeight(), 1);
        assertEquals(Color.BLUE, r.getPixel(0, 0));
        assertEquals(1, PhotoSortrView.mImages.size());
        assertTrue(find(Color.BLUE)[0] > 1000);
    }

    /** The host's decoding of a picked picture: Robolectric's own answers a blank bitmap for any Uri. */
    @Implements(MediaStore.Images.Media.class)
    public static class PickedFileShadow {
        @Implementation
        protected static Bitmap getBitmap(android.content.ContentResolver cr, Uri uri) throws IOException {
            // Only file Uris can be read here, since the path is opened as a local file.
            try (InputStream in = new FileInputStream(uri.getPath())) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = PickedFileShadow.class)
    public void galleryPhotoGoesThroughTheCropIntoTheFrameBesideTheFirst() throws Exception {
        ImageEntity first = photo(Color.BLUE);
        File png = new File(ed.getCacheDir(), "p.png");
        try (OutputStream o = new FileOutputStream(png)) {
            // Both halves are green, so the crop from (0, 0) to (90, 90) keeps one solid colour.
            two(90, 90, Color.GREEN, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(camera()).clickOnItem(1);
        Intent pick = shadowOf(ed).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(ed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        crop(shadowOf(ed).getNextStartedActivity(), 0, 0, 90, 90);
        assertEquals(2, PhotoSortrView.mImages.size());
        assertTrue(find(Color.GREEN)[0] > 0);
        // Each photo comes in at most half the screen wide, so the two can stand side by side.
        assertTrue(first.getScaleX() * 100 <= main.getWidth() / 2);
    }

    ImageEntity photo(int color) {
        Constants.RESULT_BITMAP = two(100, 60, color, color);
        // This skips the crop screen; the test expects the editor to take the bitmap from
        // Constants.RESULT_BITMAP.
        ed.onActivityResult(98, Activity.RESULT_OK, null);
        return (ImageEntity) PhotoSortrView.mImages.get(PhotoSortrView.mImages.size() - 1);
    }

    @Test
    public void aThirdPhotoReplacesTheSecond() throws Exception {
        Object first = photo(Color.RED);
        photo(Color.GREEN);
        Object third = photo(Color.YELLOW);
        // The third photo replaces the second instead of growing the list, so the green one leaves
        // the screen.
        assertEquals(Arrays.asList(first, third), PhotoSortrView.mImages);
        assertEquals(2, Activty_EditImage.bitmapArray.size());
        assertSame(Constants.RESULT_BITMAP, Activty_EditImage.bitmapArray.get(1));
        assertEquals(0, find(Color.GREEN)[0]);
        // The screenshot goes under the buildDir system property, or target when it is unset.
        try (OutputStream o = new FileOutputStream(new File(System.getProperty("buildDir", "target"), "editor.png"))) {
            shot(ed.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    static void touch(View v, int action, float... xy) {
        // Number pairs become pointers in order; the id array has two entries, so at most two
        // pairs may be passed.
        PointerCoords[] pc = new PointerCoords[xy.length / 2];
        for (int i = 0; i < pc.length; i++) {
            pc[i] = new PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(obtain(0, 0, action, pc.length, new int[] {0, 1}, pc, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    static void place(ImageEntity e, float x, float y, float scale, float angle) {
        MultiTouchController.PositionAndScale p = new MultiTouchController.PositionAndScale();
        // With updateScaleXY false, ImageEntity.setPos uses the single scale for both axes.
        p.set(x, y, true, scale, false, scale, scale, true, angle);
        assertTrue(e.setPos(p));
    }

    static void near(double want, double got) {
        assertEquals(want, got, 0.01);
    }

    @Test
    public void dragMovesPinchScalesAndTurnsAndTheBorderFollows() {
        ImageEntity e = photo(Color.RED);
        place(e, 200, 120, 1, 0);
        int top = find(0xFF880E4F)[1]; // the dashed border's top row
        touch(main, ACTION_DOWN, 200, 120);
        // With one finger, ratio is 1 and turn is 0, and the finger started on the centre, so the
        // centre follows it to (230, 140).
        touch(main, ACTION_MOVE, 230, 140);
        near(230, e.getCenterX());
        near(140, e.getCenterY());
        // Fingers 100 apart and level, then 200 apart and upright about the same midpoint.
        touch(main, SECOND_DOWN, 180, 140, 280, 140);
        // The second finger re-anchored at midpoint (230, 140), distance 100, angle 0; this move
        // keeps the midpoint but gives distance 200 and angle atan2(200, 0) = π/2, so the scale
        // doubles, the angle becomes π/2 and the centre stays.
        touch(main, ACTION_MOVE, 230, 40, 230, 240);
        touch(main, ACTION_UP, 230, 40);
        near(2, e.getScaleX());
        near((float) Math.PI / 2, e.getAngle());
        near(230, e.getCenterX());
        place(e, 230, 140, 1, 0);
        // Only the centre's y changed, from 120 to 140, so the border's top row comes 20 rows
        // lower.
        assertEquals(top + 20, find(0xFF880E4F)[1]);
    }

    @Test
    public void touchRules() {
        ImageEntity low = photo(Color.RED), high = photo(Color.BLUE);
        place(low, 150, 120, 1, 0);   // x 100..200
        place(high, 220, 120, 1, 0);  // x 170..270
        // Where both lie, the topmost moves.
        touch(main, ACTION_DOWN, 185, 120);
        touch(main, ACTION_MOVE, 195, 120);
        touch(main, ACTION_UP, 195, 120);
        near(230, high.getCenterX());
        near(150, low.getCenterX());
        // Touching the lower one brings it on top.
        touch(main, ACTION_DOWN, 120, 120);
        touch(main, ACTION_UP, 120, 120);
        assertSame(low, PhotoSortrView.mImages.get(1));
        // A turned photo is hit on its turned shape.
        place(low, 150, 120, 1, (float) Math.PI / 4);
        // Turned back by π/4, (102, 92) lies about 53.7 along the width from the centre, past the
        // half width of 50, though it is inside the unturned box; (150, 160) maps to about (28.3,
        // 28.3), inside the half sizes 50 and 30.
        assertFalse(low.containsPoint(102, 92));
        assertTrue(low.containsPoint(150, 160));
        // Pinch off-centre: the photo's point under the fingers stays under them.
        place(low, 150, 120, 1, 0);
        touch(main, ACTION_DOWN, 170, 120);
        touch(main, SECOND_DOWN, 170, 120, 210, 120);
        touch(main, ACTION_MOVE, 150, 120, 230, 120);
        near(2, low.getScaleX());
        // Re-anchored at midpoint 190 with the centre at 150, the distance goes from 40 to 80, so
        // ratio 2 puts the centre at 190 + (150 - 190) × 2 = 110.
        near(110, low.getCenterX());
        // One finger lifted: the other drags on without a jump.
        touch(main, SECOND_UP, 150, 120, 230, 120);
        // SECOND_UP leaves the single finger at (150, 120) as the anchor, so moving to (160, 130)
        // shifts the centre by (10, 10).
        touch(main, ACTION_MOVE, 160, 130);
        near(120, low.getCenterX());
        near(130, low.getCenterY());
        // A place leaving (almost) nothing on screen is refused.
        touch(main, ACTION_MOVE, 5000, 130);
        // At scale 2 the half width is 100, so a centre near 4960 puts the left edge past the
        // screen minus the margin and the move is refused.
        near(120, low.getCenterX());
        // Each photo keeps its dashed border: low's right edge at x 220, high's edges at 180 and 280.
        Bitmap b = shot(main);
        for (int x : new int[]{220, 180, 280}) assertTrue(edge(b, x, 100, 140));
    }

    /** The dashed border crosses column x of the picture somewhere between rows y0 and y1. */
    static boolean edge(Bitmap b, int x, int y0, int y1) {
        // One column of slack either side allows for rounding of the border's x.
        for (int y = y0; y <= y1; y++) for (int dx = -1; dx <= 1; dx++) if (b.getPixel(x + dx, y) == 0xFF880E4F) return true;
        return false;
    }

    @Test
    public void backOnceWarnsTwiceLeaves() {
        ed.onBackPressed();
        assertEquals("Please click Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(ed.isFinishing());
        ed.onBackPressed();
        assertTrue(ed.isFinishing());
    }

    @Test
    public void eraseWantsTwoPhotos() {
        photo(Color.RED);
        ed.findViewById(R.id.ll_edit).performClick();
        assertEquals("First Select Two Images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ed).getNextStartedActivity());
    }
}
