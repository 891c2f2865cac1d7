/*
 * Binds sticker categories into rows inflated from sticker_list_item. The ViewHolder looks up the
 * image and text views once per row, and onBindViewHolder fills them from the Backgrnd at that
 * position. A tap is reported by its current adapter position.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;

import java.util.ArrayList;

/**
 * Sticker categories, each shown by its drawable and name. A tap is handed to the activity, which
 * must implement StickerCallback.
 */
public class StickerList_Adapter extends RecyclerView.Adapter<StickerList_Adapter.ViewHolder> {
    Activity activity;
    ArrayList<Backgrnd> stickerList;

    public StickerList_Adapter(Activity activity, ArrayList<Backgrnd> stickerList) {
        this.activity = activity;
        this.stickerList = stickerList;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are built correctly.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_list_item, viewGroup, false));
    }

    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // For a category, getFrame holds its drawable id, not a frame.
        viewHolder.img_sticker.setImageResource(stickerList.get(i).getFrame());
        viewHolder.txt_sticker.setText(stickerList.get(i).getName());
        // A new listener is set on every bind and reads the position when tapped; the cast fails
        // with ClassCastException then if the activity lacks StickerCallback.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StickerCallback) activity).StickerClick(viewHolder.getAdapterPosition());
            }
        });
    }

    public int getItemCount() {
        return stickerList.size();
    }

    public interface StickerCallback {
        void StickerClick(int pos);
    }

    /**
     * The two child views are found once when the row is created, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_sticker;
        TextView txt_sticker;

        public ViewHolder(View view) {
            super(view);
            img_sticker = (ImageView) view.findViewById(R.id.img_sticker);
            txt_sticker = (TextView) view.findViewById(R.id.txt_sticker);
        }
    }
}
