/*
 * Runs scans end to end against the local HTTPS verify server, which is started before each test
 * and stopped after it. It checks the message shown for a new, a reused, an unknown and an
 * unreachable ticket, and when the device is offline. It also checks the BaseParser and
 * Utility.validateString rules for missing, null and blank values.
 */
package in.co.zendelor.tickethunterscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import in.co.zendelor.tickethunterscanner.parser.BaseParser;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import verifyapi.VerifyApiServer;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    private VerifyApiServer api;
    private SimpleScannerActivity screen;
    private ZBarScannerView scanner;
    private Camera camera;

    @Before
    public void openScanner() throws Exception {
        // The server is started for each test, so its set of used tickets is empty each time.
        api = VerifyApiServer.start();
        Device.addBackCamera();
        screen = Robolectric.setupActivity(SimpleScannerActivity.class);
        scanner = (ZBarScannerView) ((ViewGroup) screen.findViewById(R.id.content_frame)).getChildAt(0);
        camera = Device.openedCamera(scanner);
    }

    @After
    public void stopApi() {
        api.stop();
    }

    private String scan(String code) throws Exception {
        return Device.scan(scanner, camera, code);
    }

    @Test
    public void aTicketIsVerifiedOnceAndAnUnknownOneNever() throws Exception {
        // The code has a space and an ampersand, so it matches the server's list only if the app
        // URL-encodes it; the server decodes the query value.
        assertEquals(screen.getString(R.string.succes_verified), scan("VIP 7&8"));
        assertEquals(screen.getString(R.string.succes_unverified), scan("VIP 7&8"));
        // A 404 for an unknown ticket yields the same message as an already used ticket.
        assertEquals(screen.getString(R.string.succes_unverified), scan("UNKNOWN-1"));
        // The server counts each request it handled, so three scans made exactly three calls.
        assertEquals(3, api.requests());
        api.stop();
        // With the server stopped, the request cannot connect, and the screen shows the failure
        // message.
        assertEquals(screen.getString(R.string.verify_failed), scan("TICKET-1001"));
    }

    @Test
    public void offlineScanSendsNothing() throws Exception {
        // A null active network makes the app treat the device as offline before any request is
        // sent.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(screen.getString(R.string.no_internet), scan("TICKET-1001"));
        assertEquals(0, api.requests());
    }

    @Test
    public void parserAndCodeRules() throws Exception {
        JSONObject json = new JSONObject("{\"jsonNull\":null,\"textNull\":\"null\",\"text\":\"x\",\"object\":{}}");
        for (String key : new String[]{"missing", "jsonNull", "textNull"}) {
            // A missing key, JSON null and the text "null" all read as "", or as "0" through
            // optStringWithZero.
            assertEquals("", BaseParser.optString(json, key));
            assertEquals("0", BaseParser.optStringWithZero(json, key));
        }
        assertEquals("x", BaseParser.optString(json, "text"));
        assertNotNull(BaseParser.getJSONObject(json, "object"));
        assertNull(BaseParser.getJSONObject(json, "text"));
        assertEquals(0, BaseParser.getJSONArray(json, "text").length());
        for (String blank : new String[]{null, "", "  ", "NULL", "(null)"}) {
            assertFalse(Utility.validateString(blank));
        }
        assertTrue(Utility.validateString("TICKET-1001"));
    }
}
