/*
 * Drives the scanner screen with a back camera added through Robolectric and QR frames drawn by
 * Device. It checks that the camera is released on pause and that back finishes the screen. It
 * also checks which scanned codes produce a request, counting them from the log, since no server
 * is started here.
 */
package in.co.zendelor.tickethunterscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    private ActivityController<SimpleScannerActivity> controller;
    private ZBarScannerView scanner;
    private Camera camera;

    @Before
    public void openScanner() throws Exception {
        // The camera must exist before setup resumes the screen, which opens it.
        Device.addBackCamera();
        controller = Robolectric.buildActivity(SimpleScannerActivity.class).setup();
        scanner = (ZBarScannerView) ((ViewGroup) controller.get().findViewById(R.id.content_frame)).getChildAt(0);
        camera = Device.openedCamera(scanner);
    }

    private long requestsFor(String code) {
        // A request counts when a RequestUtils log line ends with barcode= and the code, so the
        // count depends on that log wording.
        return ShadowLog.getLogsForTag("RequestUtils").stream()
                .filter(log -> log.msg.endsWith("barcode=" + code)).count();
    }

    @Test
    public void cameraRunsWhileTheScreenIsShownAndBackCloses() {
        assertFalse(shadowOf(camera).isReleased());
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.get().findViewById(R.id.ivBack).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void eachCodeIsReadOnceThePauseIsOverAndBlankCodesAreSkipped() throws Exception {
        Device.show(scanner, camera, "TICKET-1");
        assertEquals(1, requestsFor("TICKET-1"));
        // This code is shown within two seconds of the last read, so the scanner's pause drops it.
        Device.show(scanner, camera, "TICKET-2");
        assertEquals(0, requestsFor("TICKET-2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Device.show(scanner, camera, "TICKET-2");
        assertEquals(1, requestsFor("TICKET-2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The text "null" is treated as blank and sends nothing. The next assertion expects that
        // it still starts a pause, so TICKET-3, shown at once, is dropped too.
        Device.show(scanner, camera, "null");
        assertEquals(0, requestsFor("null"));
        Device.show(scanner, camera, "TICKET-3");
        assertEquals(0, requestsFor("TICKET-3"));
    }
}
