/*
 * Drives the sticker view with synthetic touches and checks the outcome by drawing the view into
 * bitmaps. Each test starts from setUp: a 300x300 view laid out by hand over a child that counts
 * the touch events reaching it, holding one selected yellow sticker centred at 150,150. The touch
 * helpers go through dispatchTouchEvent, so the view itself decides whether a sticker, one of its
 * corner icons or the child gets each gesture. The last two tests turn to the asset lookup and to
 * the editor's sticker tab, picker and save path.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.view.MotionEvent.*;

import android.app.Activity;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.*;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker.*;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter.Backgrnd;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class StickerJobsTest {

    Activity host;
    Custom_StickerView sv;
    int childTouches;
    Custom_Sticker sticker;

    /** 300x300 view over a child; a 150x150 yellow sticker placed at its own size at 75..225. */
    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        sv = new Custom_StickerView(host);
        View child = new View(host);
        // The listener always returns true, so the child consumes what it gets and counts every
        // event. A drag sends three events, so a count of 3 means one whole gesture reached the
        // child.
        child.setOnTouchListener((v, e) -> ++childTouches > 0);
        sv.addView(child);
        sv.setConstrained(true);
        // The view is never attached to the host's window, so it is measured and laid out by hand.
        // The 300x300 size is what shot() draws and what the constrained moves clamp to.
        int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        sv.measure(spec, spec);
        sv.layout(0, 0, 300, 300);
        sticker = add(Color.YELLOW);
    }

    Custom_Sticker add(int color) {
        Bitmap b = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        Custom_Sticker s = new Custom_DrawableSticker(new BitmapDrawable(host.getResources(), b));
        sv.addSticker(s);
        return s;
    }

    void touch(int action, float x, float y) {
        // The arguments are down time, event time, action, x, y and meta state. recycle() hands
        // the event back to the pool once the view has handled it.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        sv.dispatchTouchEvent(e);
        e.recycle();
    }

    void tap(float x, float y) {
        touch(ACTION_DOWN, x, y);
        touch(ACTION_UP, x, y);
    }

    void drag(float x0, float y0, float x1, float y1) {
        touch(ACTION_DOWN, x0, y0);
        touch(ACTION_MOVE, x1, y1);
        touch(ACTION_UP, x1, y1);
    }

    Bitmap shot() {
        Bitmap b = Bitmap.createBitmap(sv.getWidth(), sv.getHeight(), Bitmap.Config.ARGB_8888);
        sv.draw(new Canvas(b));
        return b;
    }

    static void near(int want, int got) {
        // This compares the four 8-bit channels one by one (shifts 0, 8, 16, 24 give blue, green,
        // red, alpha), each within 4. For example, 0xFF00C853 against 0xFF02C750 passes.
        for (int s = 0; s < 32; s += 8) assertEquals(want >> s & 255, got >> s & 255, 4);
    }

    PointF center() {
        return sticker.getMappedCenterPoint();
    }

    void centerAt(double x, double y) {
        // getMappedCenterPoint is the sticker's centre mapped through its matrix, so it is in view
        // pixels.
        assertEquals(x, center().x, .01);
        assertEquals(y, center().y, .01);
    }

    @Test
    public void addedStickerIsDrawnSelectedWithIconsAndLockKeepsOnlyTheSticker() {
        Bitmap b = shot();
        assertEquals(Color.YELLOW, b.getPixel(150, 150));
        // Each icon sits on a corner of the sticker's 75..225 square; these points fall just
        // inside the drawn circles.
        assertEquals(0xFFF44336, b.getPixel(75, 67));   // delete icon, left top
        assertEquals(0xFF2196F3, b.getPixel(217, 75));  // flip icon, right top
        assertEquals(0xFF4CAF50, b.getPixel(225, 217)); // zoom icon, right bottom

        // Locked (saving): sticker stays, icons go, touches reach the child.
        sv.setLocked(true);
        b = shot();
        assertEquals(Color.YELLOW, b.getPixel(150, 150));
        // Before locking, this point lay inside the zoom icon below the sticker's corner; 0 means
        // nothing is drawn there now.
        assertEquals(0, b.getPixel(225, 232));
        drag(150, 150, 200, 200);
        assertEquals(3, childTouches);
    }

    @Test
    public void dragMovesStickerWithinViewAndOtherTouchesReachChildren() {
        // This moves the sticker by (30, 20). Its square becomes 105..255 by 95..245, which is why
        // x 240 is now yellow.
        drag(150, 150, 180, 170);
        centerAt(180, 170);
        assertEquals(0, childTouches);
        assertEquals(Color.YELLOW, shot().getPixel(240, 150));

        // Constrained: the centre stops at the edge.
        drag(180, 170, 600, -100);
        centerAt(300, 0);

        // A touch on no sticker goes to the child and clears the selection.
        drag(20, 280, 30, 290);
        assertEquals(3, childTouches);
        assertNull(sv.getCurrentSticker());
    }

    @Test
    public void zoomIconScalesAndTurnsAroundTheCentre() {
        // From 75*sqrt2 at 45 degrees off the centre to twice that at 90 degrees.
        drag(225, 225, 150, 150 + 150 * (float) Math.sqrt(2));
        float[] v = new float[9];
        sticker.getMatrix().getValues(v);
        // v[0] and v[3] are scale times cos and scale times sin of the rotation.
        assertEquals(2, Math.hypot(v[0], v[3]), .01);   // 1 at placing, times 2
        assertEquals(45, Math.toDegrees(Math.atan2(v[3], v[0])), .01);
        centerAt(150, 150);
    }

    @Test
    public void flipIconMirrorsAboutTheCentreAndFlipsBack() {
        touch(ACTION_DOWN, 225, 75);
        assertFalse(sticker.isFlippedHorizontally());    // flips on release
        touch(ACTION_UP, 225, 75);
        assertTrue(sticker.isFlippedHorizontally());
        float[] v = new float[9];
        sticker.getMatrix().getValues(v);
        assertEquals(-1, v[Matrix.MSCALE_X], .01);
        centerAt(150, 150);
        tap(225, 75);                                    // each icon keeps its corner
        assertFalse(sticker.isFlippedHorizontally());
        assertSame(sticker, sv.getCurrentSticker());
    }

    @Test
    public void deleteIconRemovesSticker() {
        // 75,75 is the delete icon's corner.
        tap(75, 75);
        assertNull(sv.getCurrentSticker());
        // 0 is fully transparent, so neither the sticker nor its icons are drawn any more.
        assertEquals(0, shot().getPixel(150, 150));
    }

    @Test
    public void hitTestingFollowsTurnedStickersAndTakesTheTopmost() {
        Custom_Sticker red = add(Color.RED);
        sticker.getMatrix().postRotate(45, 150, 150);  // yellow, below, turned
        // Both stickers cover 150,150. Only the red one, added last, moves up by 50, which shows
        // that hit testing takes the topmost sticker.
        drag(150, 150, 150, 100);                          // the red one is on top
        assertEquals(100, red.getMappedCenterPoint().y, .01);
        centerAt(150, 150);
        // The red square now spans y 25..175. The turned yellow square holds only points with
        // |dx|+|dy| at most 106.07 from 150,150, and here that sum is 70+80 = 150, so no sticker
        // is hit.
        drag(80, 230, 90, 240);                            // in the unturned square only: to the child
        assertEquals(3, childTouches);
        // Here |dx|+|dy| = 100, so the point is inside the turned yellow square and outside the
        // red one.
        drag(150, 250, 150, 260);                          // inside the turned yellow only
        assertEquals(160, center().y, .01);
        assertSame(sticker, sv.getCurrentSticker());
    }

    @Test
    public void bitmapArrayListKeepsNamesStartingWithTagAndSkipsShorterNames() {
        for (Backgrnd c : DataBinder.stickerArrayList()) {
            // Each category name given by DataBinder is looked up as a tag in the stickers asset
            // folder, and each must find exactly two bitmaps.
            assertEquals(c.getName(), 2, Constants.bitmapArrayList(host, c.getName(), "stickers").size());
        }
        assertEquals(1, Constants.bitmapArrayList(host, "Sticker_1.p", "stickers").size()); // past Bike_1.png
        assertEquals(1, Constants.bitmapArrayList(host, "AirPlane_1", "stickers").size());
    }

    /** Tab, category 3, its 2nd sticker: on the canvas, and saved without icons; then the text screen's. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void stickerTabPickerAndTextScreenPutStickersOnTheEditorCanvas() throws Exception {
        // The landscape qualifier sets a 640x360dp screen for the editor's layout.
        Activty_EditImage ed = Robolectric.buildActivity(Activty_EditImage.class).setup().visible().get();
        ed.findViewById(R.id.ll_emoticons).performClick();
        RecyclerView list = ed.findViewById(R.id.recyclerviewSticker);
        assertTrue(list.isShown());
        assertEquals(12, list.getAdapter().getItemCount());
        // Idling the main looper lets the RecyclerView lay out its rows, so
        // findViewHolderForAdapterPosition has a holder to return.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowActivity.IntentForResult next = shadowOf(ed).getNextStartedActivityForResult();
        assertEquals(5, next.requestCode);
        // Picking category 3 stores its name in the shared Constants.BG_PATH, and the picker reads
        // it from there.
        assertEquals("Bike", Constants.BG_PATH);

        Activity_Stickers picker = Robolectric.buildActivity(Activity_Stickers.class, next.intent).setup().get();
        picker.onBackPressed();                          // back: no result
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // A fresh picker is built because the first one has already finished.
        picker = Robolectric.buildActivity(Activity_Stickers.class, next.intent).setup().get();
        GridView grid = picker.findViewById(R.id.gridSticker);
        assertEquals(2, grid.getAdapter().getCount());
        // Item 1 is the category's second sticker. Picking it stores the bitmap in
        // Constants.RESULT_BITMAP and finishes with RESULT_OK.
        grid.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(Constants.RESULT_BITMAP.sameAs(Constants.bitmapArrayList(picker, "Bike", "stickers").get(1)));
        // Delivering the result to the editor makes it add RESULT_BITMAP to the sticker view as
        // the current sticker.
        shadowOf(ed).receiveResult(next.intent, Activity.RESULT_OK, null);

        sv = ed.findViewById(R.id.stickerView);
        sticker = sv.getCurrentSticker();
        PointF c = center();
        Bitmap b = shot();
        // The pixel at 64,64 of the chosen bitmap should be the one lying under the sticker's
        // centre on the canvas.
        int color = Constants.RESULT_BITMAP.getPixel(64, 64);
        near(color, b.getPixel((int) c.x, (int) c.y));

        // IMAGE_PATH is cleared so the loop below can tell when saving has written a new path. The
        // loop waits up to 100 times 50 ms, idling the main looper so that posted work runs.
        Constants.IMAGE_PATH = "";
        ed.findViewById(R.id.ll_save).performClick();
        for (int i = 0; i < 100 && Constants.IMAGE_PATH.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int[] at = new int[2], main = new int[2];
        sv.getLocationInWindow(at);
        ed.findViewById(R.id.rl_main).getLocationInWindow(main);
        // The saved image is compared in the coordinates of rl_main, so points in sticker-view
        // coordinates are shifted by this offset.
        int dx = at[0] - main[0], dy = at[1] - main[1];
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(Constants.IMAGE_PATH));
        float[] p = sticker.getMappedBoundPoints();
        near(color, saved.getPixel((int) c.x + dx, (int) c.y + dy));
        // p[0],p[1] is the sticker's first mapped corner; 5 pixels above it is where the delete
        // icon would be drawn.
        assertEquals(Color.WHITE, saved.getPixel((int) p[0] + dx, (int) p[1] - 5 + dy)); // no delete icon

        // A text wider than the canvas is scaled down to fit it.
        Activity_TextDemo.finalBitmapText = Bitmap.createBitmap(4000, 20, Bitmap.Config.ARGB_8888);
        ed.findViewById(R.id.layText).performClick();
        next = shadowOf(ed).getNextStartedActivityForResult();
        // The 4000x20 bitmap becomes the text sticker, and it must be scaled down to the view's
        // width.
        shadowOf(ed).receiveResult(next.intent, Activity.RESULT_OK, null);
        p = sv.getCurrentSticker().getMappedBoundPoints();
        assertEquals(sv.getWidth(), p[2] - p[0], .01);
    }
}
