/*
 * Builds its tabs only in setViewPager, so setLayoutHeight and setFolderIcon must be called before
 * it. Each tab is a square ImageView, mLayoutHeight on a side, in a horizontal LinearLayout inside
 * this scroll view. Tab taps move the pager, and the pager's page changes come back through a page
 * change listener that highlights the selected tab and scrolls to it.
 */
package com.selravik.beauty.grid.frame.collage.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.selravik.beauty.grid.frame.collage.AppConst;

/**
 * A row of icon tabs for a ViewPager: one square tab per page, its icon loaded from
 * AppConst.URL_TAB_STICKER_ICON. A tap selects the page; the selected tab is highlighted.
 */
public class TabIconIndicator extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#80FFFFFF");

    private final LinearLayout mTabLayout;
    private int mLayoutHeight;
    /**
     * Starts empty, so setViewPager without icon names builds no tabs.
     */
    private String[] mFolderIcon = new String[0];
    private ViewPager mViewPager;

    public TabIconIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutHeight(int layoutHeight) {
        mLayoutHeight = layoutHeight;
    }

    public void setFolderIcon(String[] folderIcon) {
        mFolderIcon = folderIcon;
    }

    /**
     * Builds one tab per icon name and follows the pager's page changes.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabLayout.removeAllViews();
        // A sixth of the height on each side: 120-pixel tabs get 20 pixels of padding and an
        // 80-pixel icon area.
        int padding = mLayoutHeight / 6;
        for (int i = 0; i < mFolderIcon.length; i++) {
            ImageView tab = new ImageView(getContext());
            tab.setPadding(padding, padding, padding, padding);
            tab.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(mLayoutHeight, mLayoutHeight));
            // Each icon name is substituted into the URL_TAB_STICKER_ICON format string and loaded
            // by Glide into its tab.
            Glide.with(getContext()).load(String.format(AppConst.URL_TAB_STICKER_ICON, mFolderIcon[i])).into(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Highlights the pager's current page at once, since the listener reports only later
        // changes.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View tab = mTabLayout.getChildAt(i);
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? COLOR_SELECTED : Color.TRANSPARENT);
        }
        // getChildAt gives null for a position with no tab, and then no scroll happens.
        View selected = mTabLayout.getChildAt(position);
        if (selected != null) {
            // Scrolls so the tab sits in the middle: a tab at 600 that is 120 wide, in a 480-wide
            // view, gives 600 - 180 = 420. The scroll view clamps at its ends.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }
}
