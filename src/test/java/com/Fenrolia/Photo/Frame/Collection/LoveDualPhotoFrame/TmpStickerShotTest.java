package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame;

import static org.robolectric.Shadows.shadowOf;
import android.graphics.*;
import android.os.Looper;
import android.view.View;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.*;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.Constants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TmpStickerShotTest {
    static void save(View v, String n) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target-sticker/" + n + ".png"));
    }
    @Test @Config(qualifiers = "w640dp-h360dp-land")
    public void shots() throws Exception {
        Activty_EditImage ed = Robolectric.buildActivity(Activty_EditImage.class).setup().visible().get();
        ed.findViewById(R.id.ll_emoticons).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save(ed.getWindow().getDecorView(), "tab");
        Constants.BG_PATH = "Cake";
        Activity_Stickers p = Robolectric.buildActivity(Activity_Stickers.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(p.getWindow().getDecorView(), "picker");
    }
}
