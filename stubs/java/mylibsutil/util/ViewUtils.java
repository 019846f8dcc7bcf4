/* Stand-in for the maker's utility library mylibsutil (not served): releases views and drawables when a screen ends. */
package mylibsutil.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class ViewUtils {
    public static void clearActivity(Activity activity) {
        clearRootView(activity.getWindow().getDecorView());
    }

    public static void clearRootView(View view) {
        if (view == null) return;
        if (view.getBackground() != null) view.getBackground().setCallback(null);
        if (view instanceof ImageView) ((ImageView) view).setImageDrawable(null);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) clearRootView(group.getChildAt(i));
            if (!(group instanceof AdapterView)) group.removeAllViews();
        }
    }
}
