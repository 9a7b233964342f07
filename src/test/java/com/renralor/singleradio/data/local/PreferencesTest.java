package com.renralor.singleradio.data.local;

import static org.junit.Assert.assertEquals;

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
        assertEquals("", session.getFirebaseToken());
        assertEquals(-1, prefs.getIntWithKey("count"));

        session.setFireBaseToken("token");
        prefs.addWithKey("count", 3);
        assertEquals("token", session.getFirebaseToken());
        assertEquals(3, prefs.getIntWithKey("count"));

        session.removeFirebaseToken();
        prefs.removeIntKey("count");
        assertEquals("", session.getFirebaseToken());
        assertEquals(-1, prefs.getIntWithKey("count"));

        session.setDeviceKId("device");
        session.removeCurrentUser();
        assertEquals("", session.getDeviceId());
    }
}
