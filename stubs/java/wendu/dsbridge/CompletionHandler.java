// Stands in for DSBridge's CompletionHandler: the answer channel of an asynchronous native method called
// from the page (see DWebView).
package wendu.dsbridge;

public interface CompletionHandler<T> {

    /** Sends value to the page's callback. */
    void complete(T retValue);
}
