package com.selravik.beauty.grid.frame.collage.ui.interfaces;

/**
 * Passes data with a Redirect and list position; getDataFromActivity reads it back.
 */
public interface ICommunicateActivity {
    void onPassDataToActivity(Redirect redirect, Object data, int position);

    Object getDataFromActivity();
}
