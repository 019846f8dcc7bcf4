/* Stand-in for the maker's utility library mylibsutil (not served): result of ExtraUtils.displayImage. */
package mylibsutil.myinterface;

import android.graphics.Bitmap;

public interface IOnResourceReady {
    void OnResourceReady(Bitmap drawable);

    void onLoadFailed();
}
