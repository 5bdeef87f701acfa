/*
 * Keeps one Volley request queue on the application object, created on first use. Callers reach it
 * through getInstance with any context, then add requests to it or cancel the requests that carry
 * a given tag.
 */
package in.co.zendelor.tickethunterscanner;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application named in the manifest; holds the one Volley queue that every request goes
 * through.
 */
public class TicketApplication extends Application {
    private RequestQueue mRequestQueue;

    public static TicketApplication getInstance(Context context) {
        // The cast holds only while the manifest names this class as the application; otherwise it
        // throws ClassCastException.
        return (TicketApplication) context.getApplicationContext();
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public void cancelPendingRequests(Object tag) {
        getRequestQueue().cancelAll(tag);
    }
}
