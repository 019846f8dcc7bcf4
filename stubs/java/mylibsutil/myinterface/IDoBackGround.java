/* Stand-in for the maker's utility library mylibsutil (not served): background work, then onCompleted on the main thread. */
package mylibsutil.myinterface;

public interface IDoBackGround {
    void onDoBackGround(boolean isCancelled);

    void onCompleted();
}
