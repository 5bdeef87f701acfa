/*
 * Callbacks given to RequestUtils, receiving a request type with either the response string or a
 * VolleyError.
 */
package in.co.zendelor.tickethunterscanner.interfaces;

import com.android.volley.VolleyError;

public interface ResponseResultListener {
    void onError(String requestType, VolleyError error);

    void onSuccess(String requestType, String response);

}
