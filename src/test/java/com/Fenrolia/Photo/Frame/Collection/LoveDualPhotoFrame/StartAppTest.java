/*
 * Checks that the app starts from its manifest. The application must be YourApplication, and the
 * MAIN/LAUNCHER activity found through the package manager is run through its lifecycle. Its decor
 * view is then drawn into a bitmap and saved as start.png, and the test passes when that file is
 * non-empty and the content frame is shown.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host: the application from the manifest, then the
 * MAIN/LAUNCHER activity resolved from the manifest, started to visible, its window drawn to a PNG.
 * Run with {@code mvn test -Dtest=StartAppTest}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void startsTheLauncherAndDrawsItsWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof YourApplication);
        // This is null when the manifest declares no launcher activity, and the next statement
        // then throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();

        View window = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, so this relies on setup() having
        // laid the window out.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The folder comes from the buildDir system property, or else target under the working
        // directory. It must already exist, or FileOutputStream throws.
        File png = new File(System.getProperty("buildDir", "target"), "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getSimpleName() + "; window drawn to " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
        assertTrue(window.findViewById(android.R.id.content).isShown());
    }
}
