package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.*;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker.Custom_DrawableSticker;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker.Custom_Sticker;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker.Custom_StickerView;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import androidx.recyclerview.widget.RecyclerView;

@RunWith(RobolectricTestRunner.class)
public class StickerJobsTest {

    Activity host;
    Custom_StickerView sv;
    int childTouches;
    Custom_Sticker sticker;

    /** A 300x300 view with a child under it and a 100x100 yellow sticker, placed at 75..225. */
    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        sv = new Custom_StickerView(host);
        View child = new View(host);
        child.setOnTouchListener((v, e) -> {
            childTouches++;
            return true;
        });
        sv.addView(child);
        sv.setConstrained(true);
        sv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        sv.layout(0, 0, 300, 300);
        sticker = add(Color.YELLOW);
    }

    Custom_Sticker add(int color) {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        Custom_Sticker s = new Custom_DrawableSticker(new BitmapDrawable(host.getResources(), b));
        sv.addSticker(s);
        return s;
    }

    void touch(int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        sv.dispatchTouchEvent(e);
        e.recycle();
    }

    void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    Bitmap shot() {
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        sv.draw(new Canvas(b));
        return b;
    }

    PointF center() {
        return sticker.getMappedCenterPoint();
    }

    @Test
    public void addedStickerIsDrawnSelectedWithIconsAndLockKeepsOnlyTheSticker() {
        assertSame(sticker, sv.getCurrentSticker());
        Bitmap b = shot();
        assertEquals(Color.YELLOW, b.getPixel(150, 150));
        assertEquals(0xFFF44336, b.getPixel(75, 67));   // delete icon, left top
        assertEquals(0xFF2196F3, b.getPixel(217, 75));  // flip icon, right top
        assertEquals(0xFF4CAF50, b.getPixel(225, 217)); // zoom icon, right bottom
        assertEquals(0, b.getPixel(10, 10));

        // Locked for saving: the sticker stays in the picture, the icons go, touches reach the child.
        sv.setLocked(true);
        b = shot();
        assertEquals(Color.YELLOW, b.getPixel(150, 150));
        assertEquals(0, b.getPixel(225, 232));
        drag(150, 150, 200, 200);
        assertEquals(150, center().x, 0.01);
        assertEquals(3, childTouches);
    }

    @Test
    public void dragMovesStickerWithinViewAndOtherTouchesReachChildren() {
        drag(150, 150, 180, 170);
        assertEquals(180, center().x, 0.01);
        assertEquals(170, center().y, 0.01);
        assertEquals(0, childTouches);
        assertEquals(Color.YELLOW, shot().getPixel(240, 150));

        // Constrained: the centre stops at the view's edge.
        drag(180, 170, 600, -100);
        assertEquals(300, center().x, 0.01);
        assertEquals(0, center().y, 0.01);

        // A touch on no sticker goes to the child and clears the selection.
        drag(20, 280, 30, 290);
        assertEquals(3, childTouches);
        assertNull(sv.getCurrentSticker());
    }

    @Test
    public void zoomIconScalesAndTurnsAroundTheCentre() {
        // From (225,225): 75*sqrt2 from the centre at 45 degrees; to twice the distance at 90 degrees.
        drag(225, 225, 150, 150 + 150 * (float) Math.sqrt(2));
        float[] v = new float[9];
        sticker.getMatrix().getValues(v);
        assertEquals(3, Math.hypot(v[0], v[3]), 0.01);   // 1.5 at placing, times 2
        assertEquals(45, Math.toDegrees(Math.atan2(v[3], v[0])), 0.01);
        assertEquals(150, center().x, 0.01);
        assertEquals(150, center().y, 0.01);
        float[] p = sticker.getMappedBoundPoints();     // left top now straight above the centre
        assertEquals(150, p[0], 0.01);
        assertEquals(150 - 150 * Math.sqrt(2), p[1], 0.01);
    }

    @Test
    public void flipIconMirrorsAboutTheCentre() {
        touch(MotionEvent.ACTION_DOWN, 225, 75);
        assertFalse(sticker.isFlippedHorizontally());    // flips on release
        touch(MotionEvent.ACTION_UP, 225, 75);
        assertTrue(sticker.isFlippedHorizontally());
        float[] p = sticker.getMappedBoundPoints();
        assertEquals(225, p[0], 0.01);
        assertEquals(75, p[2], 0.01);
        assertEquals(150, center().x, 0.01);
        touch(MotionEvent.ACTION_DOWN, 75, 75);          // the icon moved with the corner: flip is now at 75
        touch(MotionEvent.ACTION_UP, 75, 75);
        assertFalse(sticker.isFlippedHorizontally());
        assertEquals(75, sticker.getMappedBoundPoints()[0], 0.01);
    }

    @Test
    public void deleteIconRemovesSticker() {
        touch(MotionEvent.ACTION_DOWN, 75, 75);
        touch(MotionEvent.ACTION_UP, 75, 75);
        assertNull(sv.getCurrentSticker());
        assertEquals(0, shot().getPixel(150, 150));
        drag(150, 150, 160, 160);
        assertEquals(3, childTouches);
    }

    @Test
    public void hitTestingFollowsTurnedStickersAndTakesTheTopmost() {
        Custom_Sticker red = add(Color.RED);
        sticker.getMatrix().postRotate(45, 150, 150);  // the yellow one below, turned
        drag(150, 150, 150, 100);                          // the red one is on top
        assertEquals(100, red.getMappedCenterPoint().y, 0.01);
        assertEquals(150, center().y, 0.01);

        // (80,80) is inside the unturned square, outside the turned one: nothing there.
        assertFalse(sticker.contains(80, 80));
        assertTrue(sticker.contains(150, 50));
        drag(80, 230, 90, 240);
        assertEquals(3, childTouches);
        drag(150, 250, 150, 260);                          // inside the turned yellow only
        assertEquals(160, center().y, 0.01);
        assertSame(sticker, sv.getCurrentSticker());
    }

    @Test
    public void bitmapArrayListKeepsNamesStartingWithTagAndStopsAtAShorterName() {
        for (String tag : new String[]{"Sticker", "King", "Ride", "Bike", "Motor", "Cake", "Music", "AirPlane", "Bird", "FireWall", "Style", "Story"}) {
            assertEquals(tag, 2, Constants.bitmapArrayList(host, tag, "stickers").size());
        }
        assertEquals(0, Constants.bitmapArrayList(host, "Sticker_1.p", "stickers").size()); // Bike_1.png ends the loop
        assertEquals(1, Constants.bitmapArrayList(host, "AirPlane_1", "stickers").size());
    }

    @Test
    public void pickerShowsCategoryAndReturnsTappedStickerBackReturnsNothing() {
        Constants.BG_PATH = "Bike";
        Activity_Stickers picker = Robolectric.buildActivity(Activity_Stickers.class).setup().get();
        GridView grid = picker.findViewById(R.id.gridSticker);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        assertTrue(Constants.RESULT_BITMAP.sameAs(Constants.bitmapArrayList(picker, "Bike", "stickers").get(1)));

        picker = Robolectric.buildActivity(Activity_Stickers.class).setup().get();
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    /** Sticker tab, category 3, its second sticker: it lands on the editor's canvas, and the saved picture has it. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void stickerTabPickerAndTextScreenPutStickersOnTheEditorCanvas() throws Exception {
        Activty_EditImage ed = Robolectric.buildActivity(Activty_EditImage.class).setup().visible().get();
        ed.findViewById(R.id.ll_emoticons).performClick();
        RecyclerView list = ed.findViewById(R.id.recyclerviewSticker);
        assertTrue(list.isShown());
        assertEquals(12, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowActivity.IntentForResult next = shadowOf(ed).getNextStartedActivityForResult();
        assertEquals(5, next.requestCode);
        assertEquals("Bike", Constants.BG_PATH);
        Activity_Stickers picker = Robolectric.buildActivity(Activity_Stickers.class, next.intent).setup().get();
        GridView grid = picker.findViewById(R.id.gridSticker);
        grid.performItemClick(null, 1, 1);
        shadowOf(ed).receiveResult(next.intent, Activity.RESULT_OK, null);

        sv = ed.findViewById(R.id.stickerView);
        sticker = sv.getCurrentSticker();
        PointF c = center();
        Bitmap b = Bitmap.createBitmap(sv.getWidth(), sv.getHeight(), Bitmap.Config.ARGB_8888);
        sv.draw(new Canvas(b));
        android.util.Log.e("#shot", "" + b.compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream("target-sticker/editor.png")));
        int color = Constants.RESULT_BITMAP.getPixel(64, 100);
        assertEquals(color, b.getPixel((int) c.x, (int) c.y + 20));

        Constants.IMAGE_PATH = "";
        ed.findViewById(R.id.ll_save).performClick();
        for (int i = 0; i < 100 && Constants.IMAGE_PATH.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int[] at = new int[2], main = new int[2];
        sv.getLocationInWindow(at);
        ed.findViewById(R.id.rl_main).getLocationInWindow(main);
        Bitmap saved = BitmapFactory.decodeFile(Constants.IMAGE_PATH);
        android.util.Log.e("#shot", "" + saved.compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream("target-sticker/saved.png")));
        float[] p = sticker.getMappedBoundPoints();
        assertEquals(color, saved.getPixel((int) c.x + at[0] - main[0], (int) c.y + 20 + at[1] - main[1]));
        assertEquals(Color.WHITE, saved.getPixel((int) p[0] + at[0] - main[0], (int) p[1] - 5 + at[1] - main[1]));

        Activity_TextDemo.finalBitmapText = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ed.findViewById(R.id.layText).performClick();
        next = shadowOf(ed).getNextStartedActivityForResult();
        shadowOf(ed).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertNotSame(sticker, sv.getCurrentSticker());
        assertEquals(80, sv.getCurrentSticker().getWidth());
    }
}
