// Stands in for DSBridge's OnReturnValue: receives what a page handler returned (see DWebView.callHandler).
package wendu.dsbridge;

public interface OnReturnValue<T> {

    void onValue(T retValue);
}
