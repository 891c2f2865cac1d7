package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter.Adapter_Image;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.Constants;

import java.io.File;

/**
 * Home screen: Start opens the frame list; below it, the pictures saved by the editor.
 */
public class Activity_Main extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Kept in a field because onResume sets a new adapter on it each time.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Activity_Main.this, Activity_ImageTheme.class));
            }
        });
    }

    /**
     * Lists the editor's save folder again each time the screen comes back; IMAGEALLARY only
     * grows, so it is cleared first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Constants.IMAGEALLARY.clear();
        // The folder is named by the app_name string under the external storage root, so changing
        // that string changes where the list is read.
        Constants.listAllImages(new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name)));
        // A new adapter each time, over the shared list just refilled.
        recyclerView.setAdapter(new Adapter_Image(this, Constants.IMAGEALLARY));
    }
}
