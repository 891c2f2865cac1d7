package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.*;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.Constants;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.photo.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class EditJobsTest {

    Activty_EditImage ed;
    View main;

    /** The frame list, item 3 tapped: the editor opens from the intent it starts. */
    @Before
    public void openEditorFromFrameList() {
        Activity theme = Robolectric.buildActivity(Activity_ImageTheme.class).setup().visible().get();
        RecyclerView list = theme.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.frame).performClick();
        Intent open = shadowOf(theme).getNextStartedActivity();
        ed = Robolectric.buildActivity(Activty_EditImage.class, open).setup().visible().get();
        main = ed.findViewById(R.id.rl_main);
    }

    int frameColor() {
        return ((BitmapDrawable) ((ImageView) ed.findViewById(R.id.photo_frame)).getDrawable()).getBitmap().getPixel(2, 2);
    }

    @Test
    public void opensWithChosenFrameAndFrameTabChangesIt() {
        assertEquals(Color.rgb(156, 39, 176), frameColor()); // frame3
        ed.findViewById(R.id.ll_frame).performClick();
        assertTrue(ed.findViewById(R.id.layFrameTab).isShown());
        RecyclerView frames = ed.findViewById(R.id.recyclerViewFrame);
        frames.measure(0, 0);
        frames.layout(0, 0, 2000, 100);
        frames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.frame).performClick();
        assertEquals(Color.rgb(233, 30, 99), frameColor()); // frame1
    }

    AlertDialog camera() {
        ed.findViewById(R.id.ll_camera).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Crops through the real crop screen: drag (x0,y0)-(x1,y1) in picture pixels, then Done. */
    void crop(Intent cut, int x0, int y0, int x1, int y1) {
        assertEquals(Activity_ImageCut.class.getName(), cut.getComponent().getClassName());
        Activity_ImageCut c = Robolectric.buildActivity(Activity_ImageCut.class, cut).setup().visible().get();
        View v = ((ViewGroup) c.findViewById(R.id.cut_area)).getChildAt(0);
        Bitmap b = Activty_EditImage.bitmap;
        float s = Math.min((float) v.getWidth() / b.getWidth(), (float) v.getHeight() / b.getHeight());
        float l = (v.getWidth() - b.getWidth() * s) / 2, t = (v.getHeight() - b.getHeight() * s) / 2;
        System.out.println("DBG "+v.getWidth()+"x"+v.getHeight()+" "+b.getWidth()+"x"+b.getHeight()+" s="+s+" l="+l+" t="+t);
        touch(v, MotionEvent.ACTION_DOWN, l + x0 * s, t + y0 * s);
        touch(v, MotionEvent.ACTION_MOVE, l + x1 * s, t + y1 * s);
        touch(v, MotionEvent.ACTION_UP, l + x1 * s, t + y1 * s);
        c.findViewById(R.id.cut_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertTrue(c.isFinishing());
        shadowOf(ed).receiveResult(cut, Activity.RESULT_OK, null);
    }

    static Bitmap two(int w, int h, int left, int right) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(left);
        Canvas c = new Canvas(b);
        c.clipRect(w / 2, 0, w, h);
        c.drawColor(right);
        return b;
    }

    Bitmap shot() {
        Bitmap b = Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888);
        main.draw(new Canvas(b));
        return b;
    }

    int count(int color) {
        Bitmap b = shot();
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) if (b.getPixel(x, y) == color) n++;
        return n;
    }

    @Test
    public void cameraAndGalleryPhotosAreCroppedIntoTheFrameAndAThirdReplacesTheSecond() throws Exception {
        AlertDialog d = camera();
        assertEquals(3, d.getListView().getAdapter().getCount());
        assertEquals("Take Photo", d.getListView().getAdapter().getItem(0));
        assertEquals("Choose From Gallery", d.getListView().getAdapter().getItem(1));
        assertEquals("Cancel", d.getListView().getAdapter().getItem(2));
        shadowOf(d).clickOnItem(0);
        Intent cam = shadowOf(ed).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        shadowOf(ed).receiveResult(cam, Activity.RESULT_OK, new Intent().putExtra("data", two(160, 120, Color.RED, Color.RED)));
        crop(shadowOf(ed).getNextStartedActivity(), 0, 0, 160, 120);
        assertEquals(1, PhotoSortrView.mImages.size());
        assertTrue(count(Color.RED) > 1000);

        // Gallery: a green|blue picture, its right half cropped; the crop is mapped to picture pixels.
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            two(200, 100, Color.GREEN, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(camera()).clickOnItem(1);
        Intent pick = shadowOf(ed).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(ed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        crop(shadowOf(ed).getNextStartedActivity(), 100, 25, 200, 100);
        Bitmap r = Constants.RESULT_BITMAP;
        assertEquals(100, r.getWidth(), 1);
        assertEquals(75, r.getHeight(), 1);
        assertEquals(Color.BLUE, r.getPixel(1, 1));
        assertEquals(Color.BLUE, r.getPixel(r.getWidth() - 1, r.getHeight() - 1));
        assertEquals(2, PhotoSortrView.mImages.size());
        assertTrue(count(Color.BLUE) > 1000);
        assertEquals(0, count(Color.GREEN));

        Object first = PhotoSortrView.mImages.get(0), second = PhotoSortrView.mImages.get(1);
        Constants.RESULT_BITMAP = two(50, 50, Color.YELLOW, Color.YELLOW);
        ed.onActivityResult(98, Activity.RESULT_OK, null);
        List<?> images = PhotoSortrView.mImages;
        assertEquals(2, images.size());
        assertSame(first, images.get(0));
        assertNotSame(second, images.get(1));

        Bitmap shot = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        ed.getWindow().getDecorView().draw(new Canvas(shot));
        try (FileOutputStream o = new FileOutputStream(new File(System.getProperty("buildDir", "target"), "editor.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    static void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0x1002, 0));
    }

    static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    ImageEntity photo(int color) {
        Constants.RESULT_BITMAP = two(100, 60, color, color);
        ed.onActivityResult(98, Activity.RESULT_OK, null);
        return (ImageEntity) PhotoSortrView.mImages.get(PhotoSortrView.mImages.size() - 1);
    }

    static void place(ImageEntity e, float x, float y, float scale, float angle) {
        MultiTouchController.PositionAndScale p = new MultiTouchController.PositionAndScale();
        p.set(x, y, true, scale, false, scale, scale, true, angle);
        assertTrue(e.setPos(p));
    }

    /** Top row of the dashed photo border on screen. */
    int borderTop() {
        Bitmap bm = shot();
        for (int y = 0; y < bm.getHeight(); y++) for (int x = 0; x < bm.getWidth(); x++)
            if (bm.getPixel(x, y) == 0xFF880E4F) return y;
        return -1;
    }

    @Test
    public void dragMovesPinchScalesAndTurnsAndTheBorderFollows() {
        ImageEntity e = photo(Color.RED);
        place(e, 200, 120, 1, 0);
        int top = borderTop();
        touch(main, MotionEvent.ACTION_DOWN, 200, 120);
        touch(main, MotionEvent.ACTION_MOVE, 230, 140);
        assertEquals(230, e.getCenterX(), 0.01);
        assertEquals(140, e.getCenterY(), 0.01);
        // Second finger: fingers 100 apart, level; then 200 apart, upright, midpoint unchanged.
        touch(main, SECOND_DOWN, 180, 140, 280, 140);
        touch(main, MotionEvent.ACTION_MOVE, 230, 40, 230, 240);
        touch(main, MotionEvent.ACTION_UP, 230, 40);
        assertEquals(2, e.getScaleX(), 0.01);
        assertEquals(Math.PI / 2, e.getAngle(), 0.01);
        assertEquals(230, e.getCenterX(), 0.01);
        assertEquals(Math.PI / 2, UtillValue.angel1, 0.01);
        // Upright again, the border's top edge moved down by the 20 px drag.
        place(e, 230, 140, 1, 0);
        assertEquals(top + 20, borderTop());
    }

    @Test
    public void touchRules() {
        ImageEntity low = photo(Color.RED), high = photo(Color.BLUE);
        place(low, 150, 120, 1, 0);   // 100..200 x 90..150
        place(high, 220, 120, 1, 0);  // 170..270
        // Where both lie, the topmost (last drawn) moves; the other stays.
        touch(main, MotionEvent.ACTION_DOWN, 185, 120);
        touch(main, MotionEvent.ACTION_MOVE, 195, 120);
        touch(main, MotionEvent.ACTION_UP, 195, 120);
        assertEquals(230, high.getCenterX(), 0.01);
        assertEquals(150, low.getCenterX(), 0.01);
        // Touching the lower one brings it to the top.
        touch(main, MotionEvent.ACTION_DOWN, 120, 120);
        touch(main, MotionEvent.ACTION_UP, 120, 120);
        assertSame(low, PhotoSortrView.mImages.get(1));
        // A turned photo is hit on its turned shape, not on its unturned box.
        place(low, 150, 120, 1, (float) Math.PI / 4);
        assertFalse(low.containsPoint(102, 92));
        assertTrue(low.containsPoint(150, 160));
        // Pinch away from the centre: the point under the fingers stays under them.
        place(low, 150, 120, 1, 0);
        touch(main, MotionEvent.ACTION_DOWN, 170, 120);
        touch(main, SECOND_DOWN, 170, 120, 210, 120);
        touch(main, MotionEvent.ACTION_MOVE, 150, 120, 230, 120);
        assertEquals(2, low.getScaleX(), 0.01);
        assertEquals(110, low.getCenterX(), 0.01);
        // Lifting a finger goes on dragging with the other, without a jump.
        touch(main, SECOND_DOWN + 1, 150, 120, 230, 120);
        touch(main, MotionEvent.ACTION_MOVE, 160, 130);
        assertEquals(120, low.getCenterX(), 0.01);
        assertEquals(130, low.getCenterY(), 0.01);
        // A place that leaves (almost) nothing on screen is refused.
        touch(main, MotionEvent.ACTION_MOVE, 5000, 130);
        assertEquals(120, low.getCenterX(), 0.01);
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
