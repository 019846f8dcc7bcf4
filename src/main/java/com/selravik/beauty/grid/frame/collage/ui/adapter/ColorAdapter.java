/*
 * Supplies color swatches built from a fixed table of six-digit hex strings, each sized to the
 * width and height given to the constructor. Every call to getView inflates a new row, paints it
 * with its parsed color and attaches a click listener that reports to the OnItemColor callback.
 * The last table entry doubles as the custom-color entry: its row also shows the custom button,
 * and tapping it calls OnItemColorCustomClick instead of passing a color. With a null callback,
 * clicks do nothing.
 */
package com.selravik.beauty.grid.frame.collage.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selravik.beauty.grid.frame.collage.R;

public class ColorAdapter extends BaseAdapter {

    private Context mContext;
    private String[] listColor;

    private int wItemColor;

    private int hItemColor;
    private OnItemColor onItemColor;


    public ColorAdapter(Context mContext, int wItemColor, int hItemColor, OnItemColor onItemColor) {
        this.mContext = mContext;
        this.wItemColor = wItemColor;
        this.hItemColor = hItemColor;
        this.onItemColor = onItemColor;
        // This works because instance field initializers, including colorTextArray below, run
        // before the constructor body, so the table is already filled when it is assigned here.
        listColor = colorTextArray;

    }

    /**
     * Entries are RRGGBB without a leading '#', which getView adds. The table holds 45 entries, so
     * the custom entry is at position 44.
     */
    public String[] colorTextArray = {
            "F5F5F5", // Grey
            "E0E0E0",
            "9E9E9E",
            "616161",
            "212121",

            "B39DDB", // Deep purple
            "7E57C2",
            "5E35B1",
            "311B92",

            "FFCCBC", // DEEP ORANGE
            "FF8A65",
            "FF5722",
            "E64A19",
            "BF360C",

            "F48FB1", // Pink
            "EC407A",
            "D81B60",
            "880E4F",


            "BBDEFB", // blue
            "64B5F6",
            "2196F3",
            "1976D2",
            "0D47A1",

            "A5D6A7", // Green
            "66BB6A",
            "43A047",
            "1B5E20",

            "FFECB3", //YELLOW
            "FFD54F",
            "FFC107",
            "FFA000",
            "FF6F00",

            "80DEEA", //CYAN
            "26C6DA",
            "00ACC1",
            "006064",

            "F0F4C3", //LIME
            "DCE775",
            "CDDC39",
            "AFB42B",
            "827717",

            "C5E1A5", // Light GREEN
            "9CCC65",
            "7CB342",
            "33691E",



    };

    @Override
    public int getCount() {
        return listColor.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.row_color, null);
        View bgColor = view.findViewById(R.id.bgColor);
        // The swatch and the custom button get the same width and height, taken from the
        // constructor.
        bgColor.getLayoutParams().width = wItemColor;
        bgColor.getLayoutParams().height = hItemColor;


        ImageView btnCustomColor = (ImageView) view.findViewById(R.id.btnCustomColor);
        btnCustomColor.setVisibility(View.GONE);
        btnCustomColor.getLayoutParams().width = wItemColor;
        btnCustomColor.getLayoutParams().height = hItemColor;


        // Only the final position shows the button. With 45 entries that is position 44, and its
        // own swatch color is still painted below.
        if (position == listColor.length - 1) {
            btnCustomColor.setVisibility(View.VISIBLE);
        }

        // Prefixing '#' gives the #RRGGBB form that Color.parseColor accepts, and that form yields
        // a fully opaque color.
        final int color = Color.parseColor("#" + listColor[position]);
        bgColor.setBackgroundColor(color);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemColor != null) {
                    // This is the same last-position test as above, so the row that shows the
                    // custom button is the one that fires the custom callback.
                    if (position != listColor.length - 1) {
                        onItemColor.OnItemColorClick(color);
                    } else {
                        onItemColor.OnItemColorCustomClick();
                    }
                }

            }
        });


        return view;
    }

    /**
     * The host implements this to receive either a picked color as an int or a request to choose a
     * custom color.
     */
    public interface OnItemColor {
        void OnItemColorClick(int color);

        void OnItemColorCustomClick();
    }
}
