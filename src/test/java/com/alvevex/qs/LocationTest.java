package com.alvevex.qs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** MainActivity's location client uploads each good fix. */
public class LocationTest extends AppTest {

    @Test
    public void gpsFixIsUploaded() {
        startLoggedIn();
        gps(30.2786, 120.1392, false);
        waitFor("location upload", () -> !server.calls("wkUser/updateLocation").isEmpty());
        Map<String, String> call = server.calls("wkUser/updateLocation").get(0);
        assertEquals("u1001", call.get("id"));
        assertEquals("30.2786", call.get("lat"));
        assertEquals("120.1392", call.get("lon"));
        assertArrayEquals(new String[]{"30.2786", "120.1392"}, server.location("u1001"));
    }

    @Test
    public void mockFixIsAnErrorAndNotUploaded() {
        startLoggedIn();
        gps(31.0, 121.0, true);
        // Moves the main looper's clock 61 seconds past the mock fix before the good one is sent;
        // the single expected call, with lat 30.2553, shows the mock fix produced no upload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        gps(30.2553, 120.1704, false);
        waitFor("location upload", () -> !server.calls("wkUser/updateLocation").isEmpty());
        List<Map<String, String>> calls = server.calls("wkUser/updateLocation");
        assertEquals(1, calls.size());
        assertEquals("30.2553", calls.get(0).get("lat"));
    }

    @Test
    public void closedMainActivityUploadsNoMoreFixes() {
        // close runs pause, stop and destroy, and settle then runs the looper for a real second,
        // so an upload still on its way would be recorded before the check.
        close(startLoggedIn());
        gps(30.2786, 120.1392, false);
        settle();
        assertTrue(server.calls("wkUser/updateLocation").isEmpty());
    }

    private void gps(double lat, double lon, boolean mock) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // Time and elapsed-realtime are both set to now, so the fix is current on both clocks.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        fix.setMock(mock);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }
}
