/*
 * Serves as the shared parent for the app's screens. On creation it assigns or restores a numeric
 * activity id and looks up or builds a ConfigPersistentComponent under that id in a static map. It
 * then derives an ActivityComponent from it, injects the session and preferences fields, registers
 * for connectivity callbacks, requests an FCM token when the session lacks one, and stores the
 * device id. The id goes into the saved state so that an instance recreated after a configuration
 * change finds the same component. It also offers alert, loading-overlay and display-cutout
 * helpers.
 */
package com.renralor.singleradio.ui.base

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.tapadoo.alerter.Alerter
import com.renralor.singleradio.MyApplication
import com.renralor.singleradio.R
import com.renralor.singleradio.data.local.PreferencesHelper
import com.renralor.singleradio.data.local.UserSession
import com.renralor.singleradio.injection.component.ActivityComponent
import com.renralor.singleradio.injection.component.ConfigPersistentComponent
import com.renralor.singleradio.injection.component.DaggerConfigPersistentComponent
import com.renralor.singleradio.injection.module.ActivityModule
import com.renralor.singleradio.utils.ViewUtil
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker
import com.treebo.internetavailabilitychecker.InternetConnectivityListener
import com.victor.loading.rotate.RotateLoading

import java.util.concurrent.atomic.AtomicLong

import javax.inject.Inject

import spencerstudios.com.bungeelib.Bungee

import timber.log.Timber

/**
 * Base activity that sets up dependency injection and listens for connectivity changes.
 */
open class BaseActivity : LocalizationActivity(), MvpView, InternetConnectivityListener {
    /**
     * Assigned in onCreate and dereferenced in onDestroy; reading a lateinit before assignment
     * throws.
     */
    lateinit var mInternetAvailabilityChecker: InternetAvailabilityChecker
    /**
     * Filled by mActivityComponent.inject(this) in onCreate, so it is unusable before that call.
     */
    @Inject
    lateinit var mUserSession: UserSession
    @Inject
    lateinit var preferencesHelper : PreferencesHelper
    /**
     * Key into sComponentsMap, restored from saved state so a recreated instance maps back to its
     * earlier component.
     */
    private var mActivityId: Long = 0
    private lateinit var mActivityComponent: ActivityComponent

    /**
     * Returns the activity component used for dependency injection.
     *
     * @return activity component.
     */
    fun activityComponent(): ActivityComponent {
        // Valid only once onCreate has assigned the component.
        return mActivityComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Static reference to the most recently created instance, overwritten by each new one and
        // not cleared here.
        MyApplication.currentActivity=this
        // A fresh launch takes the next counter value (0, 1, 2, ...), while a recreation reads the
        // saved one, so an activity with id 3 is still 3 after rotation. Bundle.getLong returns 0
        // when the key is absent.
        mActivityId = if (savedInstanceState != null) {
            savedInstanceState.getLong(KEY_ACTIVITY_ID)
        } else {
            NEXT_ID.getAndIncrement()
        }
        // Create the ActivityComponent and reuses cached ConfigPersistentComponent if this is
// being called after a configuration change.
        var configPersistentComponent: ConfigPersistentComponent
        // Negative when no component is cached for this id.
        val configPersistentComponentIdx = sComponentsMap.indexOfKey(mActivityId)
        if (configPersistentComponentIdx >= 0) {
            configPersistentComponent = sComponentsMap.valueAt(configPersistentComponentIdx)
        } else {
            Timber.i("Creating new ConfigPersistentComponent id=%d", mActivityId)
            configPersistentComponent = DaggerConfigPersistentComponent.builder()
                    .applicationComponent(MyApplication.get(this).component)
                    .build()
            sComponentsMap.put(mActivityId, configPersistentComponent)
        }
        // A new ActivityComponent is built for each instance, while its config-persistent parent
        // may be shared across recreations.
        mActivityComponent = configPersistentComponent.activityComponent(ActivityModule(this))
        // Must run before mUserSession is read on the next lines.
        mActivityComponent.inject(this)
        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance()
        // Paired with the removal in onDestroy, so a destroyed instance stops receiving callbacks.
        mInternetAvailabilityChecker.addInternetConnectivityListener(this)
        // The fetch is asynchronous; the token is saved later by the completion listener.
        if (!mUserSession.hasFirebaseToken()) {
            firebaseToken()
        }
        setDeviceId()

        // Mirrors the localization library's current language into an app-wide field, refreshed
        // again by onAfterLocaleChanged.
        MyApplication.selectedLanguage=currentLanguage
    }

    override fun onAfterLocaleChanged() {
        MyApplication.selectedLanguage=currentLanguage
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate to find the cached component again.
        outState.putLong(KEY_ACTIVITY_ID, mActivityId)
    }

    override fun hasActiveInternetConnection(isConnected: Boolean) {
        if (!isConnected) {
            // Only a lost connection raises an alert; regaining it shows nothing.
            showErrorAlert(this, resources.getString(R.string.no_connection))
        }
    }

    override fun onTimeout() {
    }

    override fun onUnknownError(errorMessage: String?) {
    }

    override fun onNetworkError() {
    }

    override fun showProgressLy(show: Boolean) {}
    override fun showProgressLy(show: Boolean, lyProgress: RelativeLayout) {}

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        mInternetAvailabilityChecker.removeInternetConnectivityListener(this)
        // A recreated activity finds its component again under the same id; a finished one's goes.
        if (!isChangingConfigurations) {
            sComponentsMap.remove(mActivityId)
        }
        super.onDestroy()
    }

    override fun showProgressBar(show: Boolean, rotateLoading: RotateLoading) {
        if (show) {
            rotateLoading.start()
            // FLAG_NOT_TOUCHABLE makes the window ignore touches while the spinner runs. A later
            // call with show=false is needed, or the screen stays unresponsive.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            rotateLoading.stop()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun setEnabled(enabled: Boolean?) {}

    override fun showProgressBar(show: Boolean) {}

    override fun showToast(message: String?) {
        ViewUtil.showToast(this, message)
    }

    override fun showSnackBar(message: String) {
    }

    override fun setEmptyText(Text: String) {}

    override fun onInternetConnectivityChanged(isConnected: Boolean) {
        Timber.d("onInternetConnectivityChanged  %s ", BaseActivity.hasConnection)
        // The flag is static, so every instance writes the same value; the log above prints it
        // before this update.
        hasConnection=isConnected
    }

    override fun showSuccessAlert(activity: Activity, Text: String) {
        // Shows for 3000 ms with vibration; the error variant below differs only in background
        // colour.
        Alerter.create(activity).setText(Text).setDuration(3000).enableVibration(true)
                .setBackgroundColorRes(R.color.green).show()
    }

    override fun showErrorAlert(activity: Activity, Text: String) {
        Alerter.create(activity).setText(Text).setDuration(3000).enableVibration(true)
                .setBackgroundColorRes(R.color.red_btn_bg_color).show()
    }

    //fetching fcm token
    private fun firebaseToken() {
        // On failure nothing is stored and the exception is only logged.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }
            // Get new FCM registration token
            val token = task.result
            // save the token in the user session
            mUserSession.setFireBaseToken(token)
            Timber.d("FCMToken %s", token)
        }
    }

    private fun setDeviceId() {

        // ANDROID_ID is read and stored on every onCreate.
        val deviceId = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        mUserSession.setDeviceId(deviceId)
        Timber.d("$deviceId")
        Log.d("deviceId", deviceId)


    }

    fun setNotchMode(activity: Activity) {
        // On API 26 and later, the second assignment replaces the visibility with light navigation
        // bar plus fullscreen.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.navigationBarColor = ContextCompat.getColor(activity, R.color.colorPrimary)
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val params = activity.window.attributes
                // Lets content extend into the cutout on the short edges. The catch covers
                // runtimes where this field does not exist.
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        } catch (e: NoSuchFieldError) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the height in pixels of the first cutout bounding rect, or 0 below API 28 or when
     * there is no cutout. For example, a rect spanning 0,0 to 200,80 yields 80.
     */
    fun getNotchHeight(activity: Activity): Int {
        var result = 0
        try {
            val rootWindowInsets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) activity.window.decorView.rootWindowInsets else null
            val displayCutout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) rootWindowInsets!!.displayCutout else null
            if (displayCutout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val rect = displayCutout.boundingRects[0]
                result = rect.height()
            }
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Uses the same cutout lookup but applies the height as top padding, setting left, right and
     * bottom padding to 0.
     */
    fun setViewForNotchSupport(view: View, activity: Activity) {
        try {
            val rootWindowInsets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) activity.window.decorView.rootWindowInsets else null
            val displayCutout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) rootWindowInsets!!.displayCutout else null
            if (displayCutout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val rect = displayCutout.boundingRects[0]
                view.setPadding(0, rect.height(), 0, 0)
            }
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        }
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        // Runs the slide-down transition after the default back handling.
        Bungee.slideDown(this)
    }

    companion object {
        private const val TAG = "BaseActivity"
        /**
         * Key used to save the activity id across configuration changes.
         */
        private const val KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID"
        /**
         * Process-wide counter, so ids are unique only within one process lifetime.
         */
        private val NEXT_ID = AtomicLong(0)

        /**
         * Written by every instance's connectivity callback and read here only by the log in
         * hasInternetConnection.
         */
        var hasConnection : Boolean = false

        /**
         * Keyed by activity id. An entry goes when its activity finishes.
         */
        private val sComponentsMap = LongSparseArray<ConfigPersistentComponent>()

        // Always reports a connection; the tracked state is only logged.
        @JvmStatic
        fun hasInternetConnection(): Boolean {
            Timber.d("hasInternetConnection  %s ", hasConnection)
            return true
        }


    }
}
