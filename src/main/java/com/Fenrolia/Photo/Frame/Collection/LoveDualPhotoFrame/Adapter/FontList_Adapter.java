/*
 * Grid adapter for font samples whose cells are TextViews built in code rather than inflated.
 * getItem returns the Typeface itself, so a click handler can read the chosen font by position.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Font picker grid. Each cell shows a sample word in its typeface; cell positions follow the
 * list order.
 */
public class FontList_Adapter extends BaseAdapter {
    Context context;
    ArrayList<Typeface> fontList;

    public FontList_Adapter(Context context, ArrayList<Typeface> fontList) {
        this.context = context;
        this.fontList = fontList;
    }

    @Override
    public int getCount() {
        return fontList.size();
    }

    @Override
    public Object getItem(int position) {
        return fontList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is a TextView built here, so its fixed look carries over and only the
        // typeface needs resetting.
        TextView tv_font = (TextView) convertView;
        if (tv_font == null) {
            tv_font = new TextView(context);
            tv_font.setGravity(Gravity.CENTER);
            // Padding is in raw pixels while setTextSize(18) is in sp, so the text follows the
            // user's font size setting but the padding does not.
            tv_font.setPadding(8, 24, 8, 24);
            tv_font.setTextColor(Color.WHITE);
            tv_font.setTextSize(18);
            tv_font.setText("Text");
        }
        tv_font.setTypeface(fontList.get(position));
        return tv_font;
    }
}
