/* Stand-in for the maker's utility library mylibsutil (not served): click reported by UtilLib's press-scale touch listener. */
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View v, MotionEvent event);
}
