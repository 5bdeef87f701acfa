/*
 * Static helpers shared by the activities. They check connectivity, show a message with the toast
 * machinery styled as a bottom bar, and test whether a string holds real content. displaySnackBar
 * posts its work to the main looper, so it can be called from network callbacks.
 */
package in.co.zendelor.tickethunterscanner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class  Utility {
    public static boolean checkInternetConnection(Context context) {
        boolean isInternet = false;
        // A null context gives false without touching any system service.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // All four network checks must pass; if there is no active network,
            // getActiveNetworkInfo returns null and the result is false.
            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()
                    && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
                isInternet = true;
            }
        }
        return isInternet;
    }


    public static void displaySnackBar(final Context mContext, final LayoutInflater inflater, final String dataMessage){
        // Posting to the main looper lets callers on any thread show the message, since views and
        // toasts must be created on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                View custom = inflater.inflate(R.layout.snackbar, null);
                Toast toast = new Toast(mContext.getApplicationContext());
                // FILL_HORIZONTAL with BOTTOM stretches the toast across the screen width at the
                // bottom edge.
                toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                TextView tvMessage = custom.findViewById(R.id.tvSnackMessage);
                tvMessage.setText(dataMessage);
                toast.setView(custom);
                toast.show();
            }
        });
    }
    public static boolean validateString(String mString) {
        // Examples: null, "", "   ", "null", "NULL" and "(null)" all return false; " x " returns
        // true.
        return (mString != null && !mString.isEmpty() && !mString.equalsIgnoreCase("null") && mString.trim().length() > 0 && !mString.equalsIgnoreCase("(null)"));
    }

}
