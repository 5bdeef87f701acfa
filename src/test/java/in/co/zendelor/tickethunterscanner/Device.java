package in.co.zendelor.tickethunterscanner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/**
 * Does the device's part for tests and the start example: reads the message that the screen shows.
 */
public class Device {

    /** The text of the latest message (snackbar-style toast), or null when none was shown. */
    public static String lastMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvSnackMessage)).getText().toString();
    }
}
