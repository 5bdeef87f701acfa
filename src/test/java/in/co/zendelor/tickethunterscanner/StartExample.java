package in.co.zendelor.tickethunterscanner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.TextView;

import me.dm7.barcodescanner.core.BarcodeScannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import verifyapi.VerifyApiServer;

/**
 * The start: Robolectric is the host. Launches the launcher activity that the manifest names,
 * prints what the home screen shows, taps Scan as a user who has granted the camera, shows the
 * camera each code given (-Dcodes=A,B,...) and prints the message that the app shows for it. The
 * verify API stand-in (stubs/verifyapi) answers, started here in-process.
 * Run alone: mvn test -Dtest=StartExample -Dcodes=...
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        VerifyApiServer api = VerifyApiServer.start();
        Device.addBackCamera();
        Activity home = launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        System.out.println("Home screen: " + ((TextView) home.findViewById(R.id.tvLinkDataMain)).getText()
                + " | [" + ((TextView) home.findViewById(R.id.btnScan)).getText() + "]");

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.btnScan).performClick();
        Activity scanScreen = launch(shadowOf(home).getNextStartedActivity());
        BarcodeScannerView scanner = (BarcodeScannerView) ((ViewGroup) scanScreen.findViewById(R.id.content_frame)).getChildAt(0);
        Camera camera = Device.openedCamera(scanner);
        for (String code : System.getProperty("codes", "").split(",")) {
            if (!code.isEmpty()) {
                String message = Device.scan(scanner, camera, code);
                System.out.println("Scanned " + code + ": " + (message == null ? "no message" : message));
            }
        }
        api.stop();
    }
}
