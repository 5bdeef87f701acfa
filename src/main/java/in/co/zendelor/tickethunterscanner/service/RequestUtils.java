/*
 * Sends a scanned barcode to a fixed verification endpoint through Volley and reports the outcome
 * to a ResponseResultListener, passing the caller's API_TAG back with each callback. The value is
 * URL-encoded and appended to the endpoint, and the GET request gets no-cache and retry settings
 * before it joins the application's queue. Error replies that carry a server body are delivered as
 * success payloads.
 */
package in.co.zendelor.tickethunterscanner.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.co.zendelor.tickethunterscanner.TicketApplication;
import in.co.zendelor.tickethunterscanner.Utility;
import in.co.zendelor.tickethunterscanner.interfaces.ResponseResultListener;
import in.co.zendelor.tickethunterscanner.printlog.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class RequestUtils {
    private String TAG = "RequestUtils";
    private String errorHeader = "";
    private String mailHeader = "";

    //Header parameters
    private String CONTENT_TYPE = "Content-Type";
    private String CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded;charset=UTF-8";

    /**
     * The barcode is appended right after the trailing "barcode=", so this string must keep ending
     * with that parameter.
     */
    private String API_NAME = "https://scanner-api.example/event/api/verify.php?rquest=update_status&barcode=";
    Context mContext;

    public RequestUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void API_GET_SCANVERIFY_Call(final String API_TAG, String scannedvalue,
                            final ResponseResultListener responseResultListener) {
        // The scanned value is sent as a query parameter, so it is URL-encoded
        String encodedValue = String.valueOf(scannedvalue);
        try {
            // Form encoding turns a scan of "AB 12" into "AB+12" and "&" into "%26", so the value
            // stays inside one query parameter.
            encodedValue = URLEncoder.encode(encodedValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
        }
        final String finalUrl = API_NAME + encodedValue;

        try {
            Logger.e(TAG, "Request is :" + finalUrl);
            StringRequest request = new StringRequest(Request.Method.GET, finalUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Logger.e(TAG, "Response : " + finalUrl + " : " + response);
                    responseResultListener.onSuccess(API_TAG, response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    setErrorResponse(API_TAG, responseResultListener, error);
                }
            });
            setRetryPolicy(request, API_TAG);
            TicketApplication.getInstance(mContext).addToRequestQueue(request);
        } catch (Exception e) {
            // An exception while building or queuing is only logged, and the listener gets no
            // callback.
            Logger.e(TAG, "Exception is : " + e);
        }
    }
    private void generateHeader(HashMap<String, String> headers, String API_TAG) {
        headers.put(CONTENT_TYPE, CONTENT_TYPE_VALUE);
    }

    private void setRetryPolicy(StringRequest request, String API_TAG) {
        request.setShouldCache(false);
        // Pending requests under the same API_TAG are cancelled before this one is queued.
        TicketApplication.getInstance(mContext).cancelPendingRequests(API_TAG);
        // The initial timeout is 200000 ms, which is 200 seconds, with Volley's default retry
        // count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(200000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private void setErrorResponse(String API_TAG, ResponseResultListener responseResultListener, VolleyError error) {
        // Only errors carrying an HTTP response have a body to inspect, while timeouts and
        // connection failures go straight to onError.
        if (error != null && error.networkResponse != null) {
            String statuscode = String.valueOf(error.networkResponse.statusCode);
            Logger.e(TAG, "response Code : " + statuscode);
            try {
                String responseBody = new String(error.networkResponse.data, "UTF-8");
                Logger.e(TAG, "error Message :" + responseBody);
                // When the decoded body passes validation, the server's error text reaches
                // onSuccess, so callers parse it like a normal reply.
                if (Utility.validateString(responseBody)) {
                    responseResultListener.onSuccess(API_TAG, responseBody);
                } else {
                    responseResultListener.onError(API_TAG, error);
                }
            } catch (UnsupportedEncodingException e1) {
                // Couldn't properly decode data to string
            }
        } else {
            responseResultListener.onError(API_TAG, error);
        }
    }


}
