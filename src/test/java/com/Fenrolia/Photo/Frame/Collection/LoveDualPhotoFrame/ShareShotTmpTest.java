package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame;

import android.app.Dialog;
import android.graphics.*;
import android.os.Environment;
import android.view.View;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.Activity_ShareImage;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.Constants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import java.io.*;

@RunWith(RobolectricTestRunner.class)
public class ShareShotTmpTest {
    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/work/main/target-share/" + name)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "x.png");
        Bitmap bm = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        new Canvas(bm).drawColor(Color.CYAN);
        Paint p = new Paint(); p.setColor(Color.RED);
        new Canvas(bm).drawCircle(150, 100, 80, p);
        try (FileOutputStream o = new FileOutputStream(f)) { bm.compress(Bitmap.CompressFormat.PNG, 100, o); }
        Constants.filepath1 = f.getAbsolutePath();
        Activity_ShareImage a = Robolectric.buildActivity(Activity_ShareImage.class).setup().visible().get();
        shot(a.getWindow().getDecorView(), "share.png");
        a.onBackPressed();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        shot(d.getWindow().getDecorView(), "rate.png");
        android.app.AlertDialog ad = new android.app.AlertDialog.Builder(a).setView(a.getLayoutInflater().inflate(R.layout.dialog_ad, null)).create();
        ad.show();
        ((lal.adhish.gifprogressbar.GifView) ad.findViewById(R.id.gifView)).setImageResource(R.mipmap.ad);
        ad.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        ad.getWindow().getDecorView().layout(0,0,400,400);
        shot(ad.getWindow().getDecorView(), "ad.png");
        android.app.AlertDialog cp = com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(a, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).initialColor(Color.BLUE)
            .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setPositiveButton("ok", (dd, c, all) -> System.out.println("PICKED " + Integer.toHexString(c)))
            .setNegativeButton("cancel", null).showColorEdit(true).setColorEditTextColor(Color.MAGENTA).build();
        cp.show();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        shot(cp.getWindow().getDecorView(), "picker.png");
        android.view.ViewGroup lay = (android.view.ViewGroup) ((android.view.ViewGroup) cp.findViewById(android.R.id.custom)).getChildAt(0);
        View wheel = lay.getChildAt(0);
        float x = wheel.getWidth() - 5, y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, x, y, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 1, x, y, 0));
        System.out.println("EDIT " + ((android.widget.EditText) lay.getChildAt(1)).getText());
        ((android.widget.EditText) lay.getChildAt(1)).setText("#FF00FF00");
        cp.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
