/*
 * Checks that UserSession and its PreferencesHelper, taken from the application's own component,
 * store, read, remove and clear values in a fresh preferences file.
 */
package com.renralor.singleradio.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renralor.singleradio.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void sessionKeepsReadsRemovesAndClears() {
        UserSession session = MyApplication.get(RuntimeEnvironment.getApplication()).getComponent().userSession();
        PreferencesHelper prefs = session.mPreferencesHelper;
        // On fresh storage, the token reads as the empty string and a missing int key reads as -1.
        assertEquals("", session.getFirebaseToken());
        assertFalse(session.hasFirebaseToken());
        assertEquals(-1, prefs.getIntWithKey("count"));

        session.setFireBaseToken("token");
        prefs.addWithKey("count", 3);
        assertEquals("token", session.getFirebaseToken());
        assertTrue(session.hasFirebaseToken());
        assertEquals(3, prefs.getIntWithKey("count"));

        session.removeFirebaseToken();
        prefs.removeIntKey("count");
        assertEquals("", session.getFirebaseToken());
        assertFalse(session.hasFirebaseToken());
        assertEquals(-1, prefs.getIntWithKey("count"));

        session.setDeviceId("device");
        assertTrue(session.hasDeviceId());
        // removeCurrentUser clears the device id as well, which then reads back as the empty
        // string and makes hasDeviceId false.
        session.removeCurrentUser();
        assertEquals("", session.getDeviceId());
        assertFalse(session.hasDeviceId());
    }
}
