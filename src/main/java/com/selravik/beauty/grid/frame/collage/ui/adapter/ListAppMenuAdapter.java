/*
 * Lists MoreApp entries as menu rows, each showing the app's icon loaded from its image URL and
 * its name. Rows follow the view-holder pattern: a holder is created and its views looked up once
 * per inflated row, then stored as the row's tag and rebound for each position. getItem returns
 * the MoreApp at that position, and getCount follows the live list.
 */
package com.selravik.beauty.grid.frame.collage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selravik.beauty.grid.frame.collage.AppUtils;
import com.selravik.beauty.grid.frame.collage.R;
import com.bazooka.networklibs.core.model.MoreApp;

import java.util.List;

public class ListAppMenuAdapter extends BaseAdapter {

    private Context mContext;
    private List<MoreApp> mMoreApps;
    private LayoutInflater mInflater;
    private static final String TAG = "ListAppMenuAdapter";
    private int sizeData = 0;

    public ListAppMenuAdapter(final Context context, List<MoreApp> moreApps) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mMoreApps = moreApps;
        sizeData = mMoreApps.size();
    }

    @Override
    public int getCount() {
        return mMoreApps.size();
    }

    @Override
    public Object getItem(int position) {
        return mMoreApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_menu_list_app, parent, false);
            // The holder's constructor calls ButterKnife.bind, and the lines below then assign
            // each field with findViewById.
            final ViewHolder holder = new ViewHolder(convertView);
            holder.linearRootItem = (LinearLayout) convertView.findViewById(R.id.linear_root_item_left_menu);
            holder.textViewTitle = (TextView) convertView.findViewById(R.id.title_app);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_app);
            convertView.setTag(holder);
        }

        // Binding runs for new and recycled rows alike, so the icon and title are always
        // overwritten with this position's entry.
        final MoreApp item = mMoreApps.get(position);
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        AppUtils.displayImage(mContext, holder.icon, item.getUrlImage());
        holder.textViewTitle.setText(item.getName());

        return convertView;
    }

    /**
     * Keeps a row's looked-up views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        private LinearLayout linearRootItem;
        private TextView textViewTitle;
        private ImageView icon;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
