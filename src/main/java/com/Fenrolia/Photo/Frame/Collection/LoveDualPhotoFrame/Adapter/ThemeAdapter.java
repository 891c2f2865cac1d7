/*
 * Binds the frame list into cells inflated from item_theme, with one extra leading cell. It hands
 * the tapped cell index to the FrameCallback taken from the activity at construction.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;

import java.util.ArrayList;

/**
 * Frame list. Item 0 is the "none" entry; item p shows frame p - 1. A tap calls FrameClick on the
 * activity that built the adapter.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {
    Activity activity;
    ArrayList<Backgrnd> frames;
    FrameCallback frameCallback;

    public interface FrameCallback {
        void FrameClick(int pos);
    }

    public ThemeAdapter(Activity activity, ArrayList<Backgrnd> frames) {
        this.activity = activity;
        this.frames = frames;
        // The cast happens here, so an activity without FrameCallback fails as soon as the adapter
        // is built, not at the first tap.
        this.frameCallback = (FrameCallback) activity;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_theme, viewGroup, false));
    }

    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // Example: with four frames there are five cells, and cell 3 shows frames.get(2).
        viewHolder.frame.setImageResource(i == 0 ? R.drawable.none : frames.get(i - 1).getFrame());
        viewHolder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // i is the position captured at bind time, unlike the sticker and magic adapters,
                // which ask the holder at tap time.
                frameCallback.FrameClick(i);
            }
        });
    }

    public int getItemCount() {
        // One more than the list, for the leading none cell.
        return frames.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView frame;

        public ViewHolder(View view) {
            super(view);
            frame = (ImageView) view.findViewById(R.id.frame);
        }
    }
}
