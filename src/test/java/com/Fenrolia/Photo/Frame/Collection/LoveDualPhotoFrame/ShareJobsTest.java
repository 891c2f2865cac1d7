/*
 * Checks the screen shown after a picture is saved. It previews the file named by
 * Constants.filepath1 and sends it to one of five app packages or a chooser. It can also go home,
 * and on back it offers a rating dialog. Each test starts from a PNG written into the app folder
 * on that test's external storage, with FileProvider's static root cache emptied so content URIs
 * resolve against it. Installed apps are faked through ShadowPackageManager with activity checking
 * on, so an intent no app can take fails. The final test saves from the editor, whose background
 * task is polled until a screen starts or a toast appears.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.*;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.Constants;
import com.varunest.sparkbutton.SparkButton;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.time.Duration;
import java.util.Map;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * The three arrays run in parallel: button i targets package i, and name i is used in that
     * button's failure toast.
     */
    private static final int[] APP_BUTTONS =
            {R.id.iv_whatsapp, R.id.iv_hike, R.id.iv_instagram, R.id.iv_facebook, R.id.iv_Twitter};
    private static final String[] APP_PACKAGES =
            {"com.whatsapp", "com.bsb.hike", "com.instagram.android", "com.facebook.katana", "com.twitter.android"};
    private static final String[] APP_NAMES = {"WhatsApp", "Hike", "Instagram", "Facebook", "Twitter"};

    private File saved;

    @Before
    public void savedPicture() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Love Dual Photo Frame");
        folder.mkdirs();
        // A 40x40 red PNG, so the preview can be recognised by its width and colour.
        saved = new File(folder, "20240101_120000.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            bitmap(40, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The share screen reads the picture's path from this static field, not from its intent.
        Constants.filepath1 = saved.getAbsolutePath();
        // FileProvider caches its roots statically; each test has its own external storage.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private static Bitmap bitmap(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void install(String pkg, IntentFilter filter) {
        // Each fake app gets one activity, pkg + ".Main", which its intent filter is attached to.
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(app);
        // An implicit startActivity only resolves to filters with the default category, so it is
        // added to every filter.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(app, filter);
    }

    private Activity_ShareImage open() {
        return Robolectric.buildActivity(Activity_ShareImage.class).setup().get();
    }

    @Test
    public void shareScreenShowsTheSavedPictureAndItsPath() {
        Activity_ShareImage activity = open();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.finalimg)).getDrawable()).getBitmap();
        assertTrue(shown.getWidth() == 40 && has(shown, Color.RED));
        assertEquals(saved.getAbsolutePath(), ((TextView) activity.findViewById(R.id.ic_path)).getText().toString());
    }

    @Test
    public void eachAppButtonSendsTheProviderUriToItsAppOrToastsWhenMissing() throws Exception {
        Activity_ShareImage activity = open();
        // From here on, starting an intent no installed activity matches fails, and the screen
        // must show a toast for it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 0; i < APP_BUTTONS.length; i++) {
            activity.findViewById(APP_BUTTONS[i]).performClick();
            assertEquals(APP_NAMES[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            // A missing app must start nothing, so the started-activity queue stays empty.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // The expected URI uses the provider authority, the external_files root and the folder
        // name with its spaces encoded as %20.
        Uri uri = Uri.parse("content://" + activity.getPackageName()
                + ".my.package.name.provider/external_files/Love%20Dual%20Photo%20Frame/" + saved.getName());
        for (int i = 0; i < APP_BUTTONS.length; i++) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("image/*");
            install(APP_PACKAGES[i], filter);
            activity.findViewById(APP_BUTTONS[i]).performClick();
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/*", sent.getType());
            // The intent names the app's package explicitly, so the chooser is skipped.
            assertEquals(APP_PACKAGES[i], sent.getPackage());
            assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void moreOpensAChooserForTheImage() {
        Activity_ShareImage activity = open();
        activity.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNull(send.getPackage());
        // The More button shares a plain file URI, not the provider URI the app buttons use.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeStartsTheMainScreenAlone() {
        Activity_ShareImage activity = open();
        activity.findViewById(R.id.home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Main.class.getName(), home.getComponent().getClassName());
        // The flags clear the task so Activity_Main starts alone, and ToHome marks the jump.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(home.getBooleanExtra("ToHome", false));
        assertTrue(activity.isFinishing());
    }

    private static Dialog ratingDialog(Runnable opener) {
        // The opener must show a dialog at once; the latest dialog is taken as the one it opened.
        opener.run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backAndBackIconOpenRatingDialogWithStarsAndRemindLaterLeaves() {
        Activity_ShareImage activity = open();
        // The back icon opens the same dialog, which is dismissed so the system back can open a
        // fresh one.
        ratingDialog(() -> activity.findViewById(R.id.ic_back).performClick()).dismiss();
        Dialog dialog = ratingDialog(activity::onBackPressed);
        // The dialog holds the screen open until one of its buttons is pressed.
        assertFalse(activity.isFinishing());
        // Idling 600 ms lets the star animation run before the stars are checked; they show a
        // drawable but cannot be tapped.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (int id : new int[]{R.id.star_button1, R.id.star_button2, R.id.star_button3, R.id.star_button4, R.id.star_button5}) {
            SparkButton star = dialog.findViewById(id);
            assertNotNull(star.getDrawable());
            assertFalse(star.isEnabled());
        }
        dialog.findViewById(R.id.remindlater).performClick();
        assertFalse(dialog.isShowing());
        // Remind later closes the dialog and finishes the screen.
        assertTrue(activity.isFinishing());
        // Both closed prompts stop replaying their stars.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Nothing left scheduled after three seconds shows that closing the dialogs also cancels
        // their star animation.
        assertEquals(Duration.ZERO, shadowOf(activity.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void rateOpensTheStoreWhenOnlineAndToastsOffline() {
        Activity_ShareImage activity = open();
        // The bottom banner shows while a network is active.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.baannnerbottom).getVisibility());
        Dialog dialog = ratingDialog(activity::onBackPressed);
        dialog.findViewById(R.id.rate).performClick();
        assertFalse(dialog.isShowing());
        // Without activity checking any start succeeds, so the store intent is taken.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        // No store app: the same page opens on the web.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        install("com.browser", web);
        ratingDialog(activity::onBackPressed).findViewById(R.id.rate).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // No active network: the rate button shows a toast and starts nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ratingDialog(activity::onBackPressed).findViewById(R.id.rate).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A screen opened offline hides the banner.
        assertEquals(View.GONE, open().findViewById(R.id.baannnerbottom).getVisibility());
    }

    private static boolean has(Bitmap b, int color) {
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Needs an exact ARGB match somewhere in the bitmap, so blended or scaled edge pixels are
        // not required.
        return IntStream.of(pixels).anyMatch(p -> p == color);
    }

    private static Intent save(Activty_EditImage editor) throws InterruptedException {
        editor.findViewById(R.id.ll_save).performClick();
        Intent next = null;
        // Polls up to 200 times at 50 ms, about ten seconds, and stops once a screen starts or any
        // toast shows, since a failed save only toasts.
        for (int i = 0; i < 200 && next == null && ShadowToast.shownToastCount() == 0; i++) { // the task writes on a background thread
            Thread.sleep(50);
            shadowOf(editor.getMainLooper()).idle();
            next = shadowOf(editor).getNextStartedActivity();
        }
        // Null means no screen started before the first toast or the time limit.
        return next;
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void saveWritesPhotoAndStickerAsPngAndOpensShareScreen() throws Exception {
        Activty_EditImage editor = Robolectric.buildActivity(Activty_EditImage.class).setup().get();
        Constants.RESULT_BITMAP = bitmap(120, Color.BLUE); // the cropped photo
        // Request code 98 delivers the photo and code 5 the sticker, and both read
        // Constants.RESULT_BITMAP, so it is set before each call.
        editor.onActivityResult(98, Activty_EditImage.RESULT_OK, null);
        Constants.RESULT_BITMAP = bitmap(60, Color.GREEN); // the picked sticker
        editor.onActivityResult(5, Activty_EditImage.RESULT_OK, null);
        // Idling lets posted work from both results run before Save is pressed.
        shadowOf(editor.getMainLooper()).idle();
        Intent next = save(editor);
        assertEquals(Activity_ShareImage.class.getName(), next.getComponent().getClassName());
        File file = new File(Constants.filepath1);
        // The new picture lands in the same folder as the fixture file and gets a new name.
        assertEquals(saved.getParentFile(), file.getParentFile());
        assertTrue(file.getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(file.getPath());
        // The saved PNG holds both the photo and the sticker.
        assertTrue(has(png, Color.BLUE) && has(png, Color.GREEN));

        // The share screen's preview takes the room left over, and shows the picture.
        Activity_ShareImage share = Robolectric.buildActivity(Activity_ShareImage.class, next).setup().visible().get();
        View preview = share.findViewById(R.id.finalimg);
        // The preview must take at least a quarter of the window's height.
        assertTrue(preview.getHeight() * 4 >= share.getWindow().getDecorView().getHeight());
        Bitmap shown = TextJobsTest.draw(preview);
        // The bitmap TextJobsTest.draw returns for the preview must contain both colours.
        assertTrue(has(shown, Color.BLUE) && has(shown, Color.GREEN));

        // Storage that cannot be written: no share screen, and the last picture's path stays.
        String last = Constants.filepath1;
        File folder = saved.getParentFile();
        for (File f : folder.listFiles()) f.delete();
        // The folder is emptied, deleted and replaced by a plain file of the same name, so nothing
        // can be written under that path.
        assertTrue(folder.delete() && folder.createNewFile());
        assertNull(save(editor));
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // A failed save leaves filepath1 pointing at the last picture that was saved.
        assertEquals(last, Constants.filepath1);
    }
}
