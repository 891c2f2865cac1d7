package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.Activity_TextDemo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TmpTextShotTest {
    void shot(View v, String n) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(System.getProperty("buildDir") + "/" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        Activity_TextDemo a = Robolectric.buildActivity(Activity_TextDemo.class).setup().get();
        View root = a.getWindow().getDecorView();
        shot(root, "text1");
        ((EditText) a.findViewById(R.id.ET_text)).setText("Love you");
        a.findViewById(R.id.iv_done).performClick();
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        a.findViewById(R.id.iv_style).performClick();
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        ((android.widget.GridView) a.findViewById(R.id.grid_font)).performItemClick(null, 31, 31);
        a.findViewById(R.id.iv_style).performClick();
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        shot(root, "text2");
        a.findViewById(R.id.iv_gradiont).performClick();
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        a.findViewById(R.id.btn).performClick();
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        shot(root, "text3");
        a.findViewById(R.id.final_done).performClick();
        Bitmap b = Activity_TextDemo.finalBitmapText;
        try (FileOutputStream o = new FileOutputStream(System.getProperty("buildDir") + "/text4.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
