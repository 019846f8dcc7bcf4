/* Stand-in for the maker's utility library mylibsutil (not served): work posted to the main thread. */
package mylibsutil.myinterface;

public interface IHandler {
    void doWork();
}
