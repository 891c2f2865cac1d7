/*
 * Runs the home, frame-picker and gallery screens under Robolectric against PNG files written into
 * the app's picture folder on emulated external storage. Tests follow Start to the frame list, a
 * frame tap into the editor, and gallery cells into a dialog whose wallpaper, delete and share
 * buttons lead to a confirm alert or chooser. A local WallpaperManager shadow keeps the bitmap it
 * is given so the wallpaper test can read it back. The last test calls Constants.listAllImages
 * directly and checks which files end up in the static IMAGEALLARY list.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.Activity_ImageTheme;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.Activity_Main;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.Activty_EditImage;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The picture folder the gallery reads, recreated for each test on that test's external
     * storage.
     */
    File folder;

    @Before
    public void setUp() {
        folder = new File(Environment.getExternalStorageDirectory(), "Love Dual Photo Frame");
        // mkdirs returns false when the folder exists already, which is harmless here.
        folder.mkdirs();
    }

    /** Writes a real PNG, well over the 1024 bytes listAllImages asks for. */
    private File png(String name, int color) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        File f = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 100 is ignored for PNG, which is lossless, so the exact colour can be read
            // back later.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileOutputStream out = new FileOutputStream(f, true)) {
            // Opened in append mode, so the 2000 zero bytes follow the encoded image and push the
            // file past the size limit; the wallpaper test still reads the colour back from such a
            // file.
            out.write(new byte[2000]);
        }
        return f;
    }

    private static RecyclerView grid(android.app.Activity a) {
        // Idling the main looper runs any posted adapter work so view holders exist before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) a.findViewById(R.id.recyclerView);
    }

    private static View cell(RecyclerView rv, int pos) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so pos must be
        // a cell on screen.
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.frame);
    }

    @Test
    public void homeShowsAndStartOpensFrameList() {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        Button start = (Button) main.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        // Checks the label text as well as visibility, so a renamed string fails here.
        assertEquals("Start", start.getText().toString());
        start.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_ImageTheme.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tappingFrameOpensEditorWithThatFrame() {
        Activity_ImageTheme theme = Robolectric.buildActivity(Activity_ImageTheme.class).setup().get();
        RecyclerView rv = grid(theme);
        // Tapping the fourth cell must open the editor, and the editor shows R.drawable.frame3 in
        // photo_frame.
        cell(rv, 3).performClick();
        Intent next = shadowOf(theme).getNextStartedActivity();
        assertEquals(Activty_EditImage.class.getName(), next.getComponent().getClassName());
        Activty_EditImage edit = Robolectric.buildActivity(Activty_EditImage.class, next).setup().get();
        ImageView frame = (ImageView) edit.findViewById(R.id.photo_frame);
        assertEquals(R.drawable.frame3, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void framePositionMapping() {
        Activity_ImageTheme theme = Robolectric.buildActivity(Activity_ImageTheme.class).setup().get();
        RecyclerView rv = grid(theme);
        // item 0 is "none", item p shows frame p - 1, one item more than there are frames
        assertEquals(Activity_ImageTheme.frameArrayList().size() + 1, rv.getAdapter().getItemCount());
        assertEquals(R.drawable.none, shadowOf(((ImageView) cell(rv, 0)).getDrawable()).getCreatedFromResId());
        assertEquals(Activity_ImageTheme.frameArrayList().get(0).getFrame(),
                shadowOf(((ImageView) cell(rv, 1)).getDrawable()).getCreatedFromResId());
        // tapping "none" opens nothing; tapping item 1 picks frame 0
        Activity_ImageTheme.FRAME_POS = 3;
        cell(rv, 0).performClick();
        assertNull(shadowOf(theme).getNextStartedActivity());
        assertEquals(3, Activity_ImageTheme.FRAME_POS);
        cell(rv, 1).performClick();
        assertEquals(0, Activity_ImageTheme.FRAME_POS);
        assertNotNull(shadowOf(theme).getNextStartedActivity());
    }

    @Test
    public void galleryShowsSavedPicturesOnceEachTimeBack() throws Exception {
        png("a.png", 0xffE91E63);
        png("b.png", 0xff2196F3);
        ActivityController<Activity_Main> c = Robolectric.buildActivity(Activity_Main.class).setup();
        // Both saved pictures are listed once, and both cells are laid out as children.
        assertEquals(2, grid(c.get()).getAdapter().getItemCount());
        assertEquals(2, grid(c.get()).getChildCount());
        // Restarting runs the load again, and the counts must stay 2, so a reload replaces the
        // entries and does not append.
        c.pause().stop().restart().start().resume();
        assertEquals(2, grid(c.get()).getAdapter().getItemCount());
        assertEquals(2, Constants.IMAGEALLARY.size());
    }

    private Dialog openCell(Activity_Main main, int pos) {
        // Opening a cell shows the full-image dialog, which carries the wallpaper, delete and
        // share buttons.
        cell(grid(main), pos).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(d.findViewById(R.id.fullimage));
        return d;
    }

    private static void yes(int button) {
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(button).performClick();
        // Idles the looper so work the button's handler posts has run before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric 4.18.1's own wallpaper shadow names an API 36 class and cannot load on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static so the test can read the last bitmap after the activity's call returns.
         */
        static Bitmap wallpaper;

        /**
         * Stands in for the four-argument setBitmap: it records the bitmap and returns 1 as a
         * nonzero wallpaper id.
         */
        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            wallpaper = bitmap;
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void cellOpensDialogAndWallpaperYesSetsIt() throws Exception {
        png("a.png", 0xffE91E63);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        Dialog d = openCell(main, 0);
        d.findViewById(R.id.btnSetWallpaper).performClick();
        yes(AlertDialog.BUTTON_POSITIVE);
        Bitmap wall = WallpaperShadow.wallpaper;
        // The centre pixel of the 64x64 picture shows that the file's own image was set, and not a
        // blank bitmap.
        assertEquals(0xffE91E63, wall.getPixel(32, 32));
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesFileAndCell() throws Exception {
        File a = png("a.png", 0xffE91E63);
        File b = png("b.png", 0xff2196F3);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        openCell(main, 0).findViewById(R.id.btnDelete).performClick();
        yes(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, grid(main).getAdapter().getItemCount());
        assertEquals(1, grid(main).getChildCount());
        // Exactly one of the two files is gone, whichever the first cell held, so the check does
        // not depend on list order.
        assertTrue(a.exists() != b.exists());
        // No toast while pictures remain; it appears only after the last one is deleted.
        assertNull(ShadowToast.getLatestToast());
        openCell(main, 0).findViewById(R.id.btnDelete).performClick();
        yes(AlertDialog.BUTTON_POSITIVE);
        assertFalse(a.exists() || b.exists());
        assertEquals(0, grid(main).getChildCount());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsChooserWithFileProviderUri() throws Exception {
        png("a.png", 0xffE91E63);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        openCell(main, 0).findViewById(R.id.tv_more).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Sharing goes through a content URI from the app's file provider, never a file path.
        assertEquals(main.getPackageName() + ".my.package.name.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Love Dual Photo Frame/a.png"));
    }

    @Test
    public void listAllImagesKeepsBigImageFilesOnly() throws Exception {
        png("big.jpg", 0xff000000);
        png("big.jpeg", 0xff000000);
        // A PNG written under a .gif name still counts, so the filter goes by file name and size,
        // not by content.
        png("big.gif", 0xff000000);
        // A padded file with a .txt name is dropped even though it is big enough.
        png("notes.txt", 0xff000000);
        try (FileOutputStream out = new FileOutputStream(new File(folder, "small.png"))) {
            // Exactly 1024 bytes is too small, so a file must be larger than 1024 bytes to be
            // kept.
            out.write(new byte[1024]);
        }
        // IMAGEALLARY is static and only appended to here, so it is emptied first to count just
        // this call's matches.
        Constants.IMAGEALLARY.clear();
        // The method reports through IMAGEALLARY and returns null.
        assertNull(Constants.listAllImages(folder));
        assertEquals(3, Constants.IMAGEALLARY.size());
        for (String s : Constants.IMAGEALLARY) assertTrue(s, s.contains("big."));
        // a missing folder adds nothing
        Constants.listAllImages(new File(folder, "missing"));
        assertEquals(3, Constants.IMAGEALLARY.size());
    }
}
