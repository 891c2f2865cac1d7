package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame;

import static org.robolectric.Shadows.shadowOf;
import android.graphics.*;
import android.view.View;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EraseShotTest {
    @Test public void back() throws Exception {
        EraseJobsTest t = new EraseJobsTest(); t.reset();
        t.editorWith(EraseJobsTest.photo(0xffff0000, 0xff0000ff), EraseJobsTest.photo(0xff00ff00, 0xff0000ff));
        t.editor.findViewById(R.id.ll_edit).performClick();
        org.robolectric.android.controller.ActivityController<Activity_EraseImage> c = Robolectric.buildActivity(Activity_EraseImage.class).setup();
        c.get().findViewById(R.id.back).performClick();
        c.pause().stop().destroy();
        View d = t.editor.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/work/main/target-erase/editor.png"));
        System.out.println("DRAWN OK");
    }
    @Test public void shot() throws Exception {
        Activty_EditImage.same = 100;
        Activty_EditImage.bitmapArray.clear();
        Activty_EditImage.bitmapArray.add(EraseJobsTest.photo(0xffff0000, 0xff0000ff));
        Activity_EraseImage e = Robolectric.buildActivity(Activity_EraseImage.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View d = e.getWindow().getDecorView();
        View p = e.findViewById(R.id.paintlayout);
        System.out.println("DECOR " + d.getWidth() + "x" + d.getHeight() + " paint " + p.getWidth() + "x" + p.getHeight() + " iv " + e.imageview.getWidth()+"x"+e.imageview.getHeight());
        e.findViewById(R.id.zoom).performClick();
        e.findViewById(R.id.brush).performClick();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/work/main/target-erase/erase.png"));
    }
}
