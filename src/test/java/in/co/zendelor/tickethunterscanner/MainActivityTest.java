/*
 * Checks the home screen under Robolectric. The link text opens a web page, and Scan opens the
 * scanner when the camera is granted or asks for the camera with request code 111. A refusal shows
 * a message, and Toasts.PRINT shows its text.
 */
package in.co.zendelor.tickethunterscanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import in.co.zendelor.tickethunterscanner.printlog.Toasts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test object for each test, so each test gets a freshly created and resumed
     * home screen.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final ShadowActivity shadow = shadowOf(activity);

    /**
     * Pops the next started intent from the shadow's queue, so each call checks a later launch
     * than the call before.
     */
    private String startedScreen() {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeScreenLinkOpensTheCompanyPage() {
        TextView link = activity.findViewById(R.id.tvLinkDataMain);
        assertEquals(activity.getString(R.string.custom_hyper_link), link.getText().toString());
        Spanned text = (Spanned) link.getText();
        // Runs the first clickable span's onClick, which must start a view intent for the web
        // address.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.company.example", intent.getDataString());
    }

    @Test
    public void scanOpensTheScannerWhenTheCameraIsGranted() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.btnScan).performClick();
        assertEquals(SimpleScannerActivity.class.getName(), startedScreen());
    }

    @Test
    public void scanAsksForTheCameraAndFollowsTheAnswer() throws Exception {
        // With no permission granted, the click asks for the camera instead of starting a screen.
        activity.findViewById(R.id.btnScan).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(111, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        activity.onRequestPermissionsResult(111, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(SimpleScannerActivity.class.getName(), startedScreen());

        // The denied answer goes to the same activity, and Device.nextMessage reads the message
        // from the toast's tvSnackMessage view.
        activity.onRequestPermissionsResult(111, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.required_camera_permission), Device.nextMessage());
    }

    @Test
    public void toastsPrintShowsItsText() {
        Toasts.PRINT(RuntimeEnvironment.getApplication(), "Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }
}
