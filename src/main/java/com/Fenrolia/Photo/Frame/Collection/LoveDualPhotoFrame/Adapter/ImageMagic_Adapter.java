/*
 * Fills a RecyclerView with square thumbnails made in code, one per drawable resource id in
 * magicList. It reports each tap by position to the activity through MagicCallback.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Magic effect thumbnails. A tap is handed to the activity, which must implement MagicCallback.
 */
public class ImageMagic_Adapter extends RecyclerView.Adapter<ImageMagic_Adapter.ViewHolder> {
    Activity activity;
    ArrayList<Integer> magicList;

    public ImageMagic_Adapter(Activity activity, ArrayList<Integer> magicList) {
        this.activity = activity;
        this.magicList = magicList;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Cells are 56 dp square with an eighth of that as padding on each side; at density 3 that
        // is 168 px with 21 px padding.
        int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(activity);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new ViewHolder(image);
    }

    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        ((ImageView) viewHolder.itemView).setImageResource(magicList.get(i));
        // The position is read at tap time, so it tracks the item after the list shifts; the cast
        // throws ClassCastException then if the activity does not implement MagicCallback.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MagicCallback) activity).MagicClick(viewHolder.getAdapterPosition());
            }
        });
    }

    public int getItemCount() {
        return magicList.size();
    }

    /**
     * Implemented by the host activity; pos is the tapped item's index in magicList.
     */
    public interface MagicCallback {
        void MagicClick(int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
