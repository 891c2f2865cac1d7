/*
 * Supplies brush-size thumbnails, given as drawable resource ids, for an AdapterView, and
 * highlights one selected position. Each getView call sizes the cell to a sixth of the screen
 * width, loads the drawable with Glide, and sets or clears the highlight background.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ArtSize_Adapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> brush;
    private LayoutInflater inflater;
    /**
     * Starts at 0; setSelectedPosition only stores the index, and cells change when getView runs
     * again.
     */
    private int selectedPosition;
    ImageView img_editing;
    private LinearLayout ll_main;
    private int width;
    public ArtSize_Adapter(Context context, ArrayList<Integer> brush) {
        this.context = context;
        this.brush = brush;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return brush.size();
    }

    @Override
    public Object getItem(int position) {
        return brush.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.size_adapter, null);
        }


        width = context.getResources().getDisplayMetrics().widthPixels;
        // Each cell is a sixth of the display width, so 1080 px gives 180 px cells, and it fills
        // the parent's height.
        convertView.setLayoutParams(new AbsListView.LayoutParams(width / 6, AbsListView.LayoutParams.MATCH_PARENT));
        ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
         img_editing = (ImageView) convertView.findViewById(R.id.img_editing);
        int id = brush.get(position);
        // The list holds drawable resource ids, which Glide loads directly.
        Glide.with(context).load(id).into(img_editing);

        if (position == selectedPosition) {
            ll_main.setBackgroundResource(R.drawable.shape_rectangle);
        }
        else {
            // Resource 0 clears the background, which matters because a recycled cell may have
            // been the selected one.
            ll_main.setBackgroundResource(0);
        }

        return convertView;
    }
}
