// Stand-in for DSBridge's wendu.dsbridge.CompletionHandler: the answer channel of an asynchronous bridge call.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    /** Sends the final answer to the page. */
    void complete(T retValue);

    /** Ends the call with no value. */
    void complete();

    /** Sends an intermediate answer; the call stays open. */
    void setProgressData(T value);
}
