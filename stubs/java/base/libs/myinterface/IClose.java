/* Plain stand-in for the maker's interface library (base.libs.myinterface, not served). */
package base.libs.myinterface;

public interface IClose {
    void onClose();
}
