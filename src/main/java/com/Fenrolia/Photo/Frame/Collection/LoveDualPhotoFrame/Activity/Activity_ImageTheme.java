/*
 * Shows the frames in a two-column grid and opens the editor when one is chosen. frameArrayList is
 * static, so it needs no instance, and the index of each entry is the number stored in FRAME_POS
 * for the editor to read.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter.Backgrnd;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter.ThemeAdapter;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;

import java.util.ArrayList;

/**
 * Frame list. The chosen frame goes to Activty_EditImage through the static FRAME_POS.
 */
public class Activity_ImageTheme extends AppCompatActivity implements ThemeAdapter.FrameCallback {

    /**
     * Index in frameArrayList order; it starts at 0 and, being static, keeps its last value across
     * screens.
     */
    public static int FRAME_POS = 0;

    public static ArrayList<Backgrnd> frameArrayList() {
        // A new list on each call; the adapter's cell p shows entry p - 1.
        ArrayList<Backgrnd> frames = new ArrayList<>();
        frames.add(new Backgrnd(R.drawable.frame1, "Pink"));
        frames.add(new Backgrnd(R.drawable.frame2, "Red"));
        frames.add(new Backgrnd(R.drawable.frame3, "Dual"));
        frames.add(new Backgrnd(R.drawable.frame4, "Blue"));
        return frames;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_theme);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter casts this activity to FrameCallback, which is why the class implements it.
        recyclerView.setAdapter(new ThemeAdapter(this, frameArrayList()));
    }

    /**
     * Same mapping as the editor's frameClick: item 0 does nothing, item p is frame p - 1.
     */
    @Override
    public void FrameClick(int pos) {
        // Example: tapping the third cell gives pos 2 and FRAME_POS 1, the second frame. Each tap
        // starts a new editor screen.
        if (pos != 0) {
            FRAME_POS = pos - 1;
            startActivity(new Intent(this, Activty_EditImage.class));
        }
    }
}
