/*
 * Stores session values (Firebase token, language, device id and id token) under fixed string keys
 * through PreferencesHelper. The has checks treat an empty string as absent, which covers both
 * never-set and removed values because getWithKey defaults to "" and removeKey writes "".
 * removeCurrentUser wipes the whole preferences file, not just these keys.
 */
package com.renralor.singleradio.data.local;

import com.renralor.singleradio.data.DataManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserSession {
    public DataManager mDataManager;
    public PreferencesHelper mPreferencesHelper;

    @Inject
    public UserSession(DataManager mDataManager, PreferencesHelper mPreferencesHelper) {
        this.mDataManager = mDataManager;
        this.mPreferencesHelper = mPreferencesHelper;
    }

    public void setFireBaseToken(String token) {
        mPreferencesHelper.addWithKey("firebaseToken", token);
    }

    public String getFirebaseToken() {
        return mPreferencesHelper.getWithKey("firebaseToken");
    }

    public void removeFirebaseToken() {
        mPreferencesHelper.removeKey("firebaseToken");
    }

    public boolean hasFirebaseToken() {
        return !getFirebaseToken().isEmpty();
    }

    public String getLanguage() {
        return mPreferencesHelper.getWithKey("language");
    }

    public void setLanguage(String lang) {
        mPreferencesHelper.addWithKey("language", lang);
    }

    public void setDeviceId(String deviceId) {
        mPreferencesHelper.addWithKey("deviceId", deviceId);
    }

    public String getDeviceId() {
        return mPreferencesHelper.getWithKey("deviceId");
    }

    public void saveIdToken(String id_token) {
        mPreferencesHelper.addWithKey("idToken", id_token);
    }

    public String getIdToken() {
        return mPreferencesHelper.getWithKey("idToken");
    }

    public void removeDeviceId() {
        mPreferencesHelper.removeKey("deviceId");
    }

    public boolean hasDeviceId() {
        return !getDeviceId().isEmpty();
    }

    public void removeCurrentUser() {
        mPreferencesHelper.clearSharedPreferences();
    }

    /**
     * This constructor leaves both fields null, so any method called on such an instance throws
     * NullPointerException.
     */
    public UserSession() {
    }

    /**
     * Same call as removeUserSession; both delegate to PreferencesHelper.removeUserSession.
     */
    public void destroySession() {
        mPreferencesHelper.removeUserSession();
    }

    public void removeUserSession() {
        mPreferencesHelper.removeUserSession();
    }

}
