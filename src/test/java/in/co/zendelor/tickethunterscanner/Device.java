package in.co.zendelor.tickethunterscanner;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the device's part for tests and the start example: the camera (Robolectric's ShadowCamera)
 * and reading the message that the screen shows.
 */
public class Device {

    /** Adds one back camera; call before the scanner screen resumes. */
    public static void addBackCamera() {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 0;
        ShadowCamera.addCameraInfo(0, info);
    }

    private static Object field(BarcodeScannerView scanner, String name) throws Exception {
        Field field = BarcodeScannerView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(scanner);
    }

    /** Waits until the scanner has opened the camera and gives its preview a surface; returns the camera. */
    public static Camera openedCamera(BarcodeScannerView scanner) throws Exception {
        shadowOf(((HandlerThread) field(scanner, "mCameraHandlerThread")).getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return new Surface();
            }
        };
        ShadowSurfaceView preview = shadowOf((android.view.SurfaceView) field(scanner, "mPreview"));
        for (SurfaceHolder.Callback callback : new ArrayList<>(preview.getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, scanner.getWidth(), scanner.getHeight());
        }
        return ((CameraWrapper) field(scanner, "mCameraWrapper")).mCamera;
    }

    /** Shows the camera one preview frame with the code drawn as a QR code inside the scanner's viewfinder. */
    public static void show(BarcodeScannerView scanner, Camera camera, String code) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect crop = scanner.getFramingRectInPreview(size.width, size.height);
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, crop.width(), crop.height());
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, 0, size.width * size.height, (byte) 0xFF);
        int left = crop.left + (crop.width() - bars.getWidth()) / 2;
        int top = crop.top + (crop.height() - bars.getHeight()) / 2;
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (10 s at most) for the screen's next message and returns its text, or null when none came. */
    public static String nextMessage() throws InterruptedException {
        for (int wait = 0; wait < 1000; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null) {
                ShadowToast.reset();
                return ((TextView) toast.getView().findViewById(R.id.tvSnackMessage)).getText().toString();
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** Shows the code, returns the message that the screen shows for it, then lets the scanner's pause run out. */
    public static String scan(BarcodeScannerView scanner, Camera camera, String code) throws Exception {
        show(scanner, camera, code);
        String message = nextMessage();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return message;
    }
}
