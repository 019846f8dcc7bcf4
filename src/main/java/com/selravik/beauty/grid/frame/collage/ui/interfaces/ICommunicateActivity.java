package com.selravik.beauty.grid.frame.collage.ui.interfaces;

/**
 * Passes data with a Redirect and request code; getDataFromActivity reads it back.
 */
public interface ICommunicateActivity {
    void onPassDataToActivity(Redirect redirect, Object data, int requesCode);

    Object getDataFromActivity();
}
