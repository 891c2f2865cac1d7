/*
 * Lets the user mark a part of the editor's picture and returns that part. onCreate wraps the
 * static bitmap in a CropView that fits itself to the view once laid out. A drag updates the crop
 * rectangle in view coordinates. Done converts that rectangle to bitmap pixels before storing the
 * cut-out, so a caller should read the shared slot only after RESULT_OK.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.Constants;

/**
 * Crop screen for the picture in Activty_EditImage.bitmap. Done puts the part inside the crop
 * rectangle into Constants.RESULT_BITMAP and returns RESULT_OK; Back returns no result.
 */
public class Activity_ImageCut extends AppCompatActivity {

    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cut);

        // The bitmap is read once here and kept by the view, so the editor must have set it before
        // this screen starts; onSizeChanged reads its width and height at once.
        cropView = new CropView(this, Activty_EditImage.bitmap);
        ((FrameLayout) findViewById(R.id.cut_area)).addView(cropView);

        findViewById(R.id.cut_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.cut_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop is whatever rectangle the view holds at tap time, which is the whole
                // picture if the user never dragged.
                Constants.RESULT_BITMAP = cropView.getCroppedBitmap();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Shows the picture fitted and centred, with the crop rectangle over it (the whole picture at
     * first). A drag sets the rectangle from the point pressed to the point reached.
     */
    static class CropView extends View {
        /**
         * Smallest drag, in view pixels, needed on each axis to replace the rectangle; a drag of
         * 10 by 40 leaves it as it was.
         */
        private static final float MIN_SIDE = 20;

        Bitmap bitmap;
        /**
         * image is where the fitted bitmap sits on the view; crop stays inside it because touches
         * are clamped to it.
         */
        RectF image = new RectF(), crop = new RectF();
        float downX, downY;
        Paint dim = new Paint(), line = new Paint();

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            dim.setColor(0x99000000);
            line.setColor(Color.WHITE);
            line.setStyle(Paint.Style.STROKE);
            line.setStrokeWidth(3);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fit scale, for example a 1000x500 bitmap in a 500x500 view: scale is min(0.5, 1.0) =
            // 0.5, so the picture is 500x250 and spans y 125 to 375.
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float iw = bitmap.getWidth() * scale, ih = bitmap.getHeight() * scale;
            image.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            // Any size change resets the crop to the whole picture and drops an earlier drag.
            crop.set(image);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, image, null);
            // Four bands dim the area outside the crop: full-width bands above and below it, then
            // side bands only between its top and bottom, so no area is darkened twice.
            canvas.drawRect(image.left, image.top, image.right, crop.top, dim);
            canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, dim);
            canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, dim);
            canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, dim);
            canvas.drawRect(crop, line);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Clamping stops a drag that leaves the picture at its edge, so the crop can never
            // reach outside the bitmap.
            float x = Math.max(image.left, Math.min(image.right, event.getX()));
            float y = Math.max(image.top, Math.min(image.bottom, event.getY()));
            // Every event after the press, including the lift, rebuilds the rectangle from the
            // press point to the clamped current point.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = x;
                downY = y;
            } else if (Math.abs(x - downX) >= MIN_SIDE && Math.abs(y - downY) >= MIN_SIDE) {
                // Too small a drag (a tap) keeps the rectangle it had.
                crop.set(Math.min(downX, x), Math.min(downY, y), Math.max(downX, x), Math.max(downY, y));
                invalidate();
            }
            // Returning true keeps the move and up events of this gesture coming to the view.
            return true;
        }

        /** The crop rectangle taken from screen to bitmap pixels. */
        Bitmap getCroppedBitmap() {
            // View-to-bitmap factor; in the example above it is 1000 / 500 = 2, so a crop from
            // view x 100 to 300 (image.left is 0) becomes bitmap x 200 to 600.
            float scale = bitmap.getWidth() / image.width();
            int left = Math.round((crop.left - image.left) * scale);
            int top = Math.round((crop.top - image.top) * scale);
            // Rounding can land one pixel past the bitmap edge, so right and bottom are capped at
            // its size.
            int right = Math.min(bitmap.getWidth(), Math.round((crop.right - image.left) * scale));
            int bottom = Math.min(bitmap.getHeight(), Math.round((crop.bottom - image.top) * scale));
            // For an untouched crop the rectangle covers the whole bitmap.
            return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        }
    }
}
