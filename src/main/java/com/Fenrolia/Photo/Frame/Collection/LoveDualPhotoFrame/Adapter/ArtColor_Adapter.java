/*
 * Supplies color swatches for an AdapterView and marks one selected position. getView reuses or
 * inflates a row, then shows the selection frame only at the selected index. It tints the swatch
 * from a fixed set of fifteen color resources chosen by position. The colors list is used only for
 * the count and getItem; the tint never reads it, so list entries and resources match up only by
 * index.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;

import java.util.ArrayList;

public class ArtColor_Adapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> colors;
    private LayoutInflater inflater;
    /**
     * These fields and img_editing below are reassigned on every getView call, so they hold the
     * views of whichever row was drawn last.
     */
    RelativeLayout laySelect;
    ImageView img_editing;
    /**
     * Starts at 0, so the first swatch shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition;
    public ArtColor_Adapter(Context context, ArrayList<Integer> colors) {
        this.context = context;
        this.colors = colors;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index; rows pick up the change when getView runs again, for instance after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout params of the XML root are not applied.
            convertView = inflater.inflate(R.layout.brush_color_adapter, null);
        }

         img_editing = (ImageView) convertView.findViewById(R.id.img_editing);
         laySelect = (RelativeLayout) convertView.findViewById(R.id.laySelect);

               // Visibility is set in both branches because a recycled view may still show the
               // frame from another position.
               if(position==selectedPosition)
               {
                   laySelect.setVisibility(View.VISIBLE);
               }
               else
               {
                   laySelect.setVisibility(View.GONE);
               }


        // Position n uses resource b_color_(n+1): 0 gives b_color_1 and 14 gives b_color_15.
        // Positions 15 and up set no filter, so a recycled view keeps whatever tint it had last.
        if (position == 0) {

            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_1));
        } else if (position == 1) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_2));
        } else if (position == 2) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_3));
        } else if (position == 3) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_4));
        } else if (position == 4) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_5));
        } else if (position == 5) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_6));
        } else if (position == 6) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_7));
        } else if (position == 7) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_8));
        } else if (position == 8) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_9));
        } else if (position == 9) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_10));
        } else if (position == 10) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_11));
        } else if (position == 11) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_12));
        } else if (position == 12) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_13));
        } else if (position == 13) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_14));
        } else if (position == 14) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_15));
        }


        return convertView;
    }
}
