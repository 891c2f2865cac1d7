/*
 * Shows a grid of sticker bitmaps from one category and returns the one tapped. The calling screen
 * names the category in Constants.BG_PATH. That name becomes the title and, with "stickers", is
 * passed to Constants.bitmapArrayList. Its result backs both the grid adapter and the click
 * listener, which index it by the same grid position.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.Constants;

import java.util.ArrayList;

/**
 * Shows the stickers of the category named in Constants.BG_PATH. The picked bitmap goes back in
 * Constants.RESULT_BITMAP with RESULT_OK; Back returns no result.
 */
public class Activity_Stickers extends AppCompatActivity {

    /**
     * Filled once in onCreate and shared by getView and the click listener, so a grid position
     * means the same bitmap in both.
     */
    ArrayList<Bitmap> stickers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);

        ((TextView) findViewById(R.id.txt_sticker_title)).setText(Constants.BG_PATH);
        // Every bitmap of the category stays referenced by this list while the screen lives.
        stickers = Constants.bitmapArrayList(this, Constants.BG_PATH, "stickers");

        GridView gridSticker = (GridView) findViewById(R.id.gridSticker);
        gridSticker.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return stickers.size();
            }

            @Override
            public Object getItem(int position) {
                return stickers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is an ImageView made below, so only a new cell needs its size
                // and scale type set.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(Activity_Stickers.this);
                    // Cells are 80 dp square; on a screen of density 2 that is 160 pixels.
                    int size = (int) (80 * getResources().getDisplayMetrics().density);
                    imageView.setLayoutParams(new GridView.LayoutParams(size, size));
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                imageView.setImageBitmap(stickers.get(position));
                return imageView;
            }
        });
        gridSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's own bitmap object, not a copy, is handed back through the shared
                // static slot.
                Constants.RESULT_BITMAP = stickers.get(position);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
