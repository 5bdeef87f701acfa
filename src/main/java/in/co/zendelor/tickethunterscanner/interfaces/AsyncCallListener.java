/*
 * Callback pair for async work: a result object or an error message.
 */
package in.co.zendelor.tickethunterscanner.interfaces;

public interface AsyncCallListener {
    void onResponseReceived(final Object responseObject);

    void onErrorReceived(final String errorMessage);
}
