/*
 * Lists every file in the app's "fonts" asset folder and shows each row's name view in that font.
 * Tapping a row applies the font to the EditText passed to the constructor. Typefaces are created
 * on first display and cached by position, so scrolling back reuses them.
 */
package com.selravik.beauty.grid.frame.collage.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.selravik.beauty.grid.frame.collage.R;

import java.io.IOException;

public class FontAdapter extends BaseAdapter {

    private String[] mList;

    private Context mContext;

    private EditText mEditText;

    /**
     * Holds one slot per font file, in the same order as mList, filled lazily in getView.
     */
    private Typeface[] listTypeface;

    public FontAdapter(Context context, EditText mEditText) {
        this.mContext = context;
        this.mEditText = mEditText;
        try {
            mList = context.getAssets().list("fonts");
            listTypeface = new Typeface[mList.length];
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return mList.length;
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
        View view = View.inflate(mContext, R.layout.row_typeface, null);

        // Builds the asset path from "fonts/" plus the file name, and only on the first showing of
        // this position.
        if (listTypeface[position] == null) {
            String pathFont = "fonts/" + mList[position];
            listTypeface[position] = Typeface.createFromAsset(mContext.getAssets(), pathFont);
        }

        if (listTypeface[position] != null) {
            TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_name.setTypeface(listTypeface[position]);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the cache when the row is clicked. The slot was filled before this
                    // listener was attached.
                    mEditText.setTypeface(listTypeface[position]);
                }
            });
        }


        return view;
    }
}
