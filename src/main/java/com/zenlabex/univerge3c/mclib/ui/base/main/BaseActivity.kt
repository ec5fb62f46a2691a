/*
 * Base activity that wraps every screen in a shared layout holding a content frame and a progress
 * view. onCreate applies the theme, installs that layout and looks up both views. The
 * setContentView overloads then place subclass layouts inside the frame, so they must be called
 * after super.onCreate. attachBaseContext adjusts font scale and density before the activity's
 * resources are built. The activity also hides the keyboard when a touch is released in a text
 * field, closes alerts on pause, and routes permission results to callbacks registered in
 * PermissionUtils.
 */
package com.zenlabex.univerge3c.mclib.ui.base.main

import android.app.KeyguardManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.PermissionResult
import com.zenlabex.univerge3c.mclib.navigation.base.BaseFlowControl
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.PermissionUtils
import com.zenlabex.univerge3c.mclib.utils.UiUtils
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.base.ViewModelManager
import java.util.Locale

/**
 * The `base activity` to be inherited by all other activities in the application
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set in onCreate; the setContentView overloads and the progress methods fail with an
     * uninitialized-property error if they are used before that.
     */
    private lateinit var baseContainer: FrameLayout
    private lateinit var progressBar: View

    /**
     * Inflate the layout with all activity UI when calling `setContentView`
     */
    override fun setContentView(layoutResID: Int) {
        val inflater = LayoutInflater.from(this)
        // attachToRoot true adds the inflated layout straight into the frame.
        inflater.inflate(layoutResID, baseContainer, true)
    }

    /**
     * Add the view with all activity UI when calling `setContentView`
     */
    override fun setContentView(view: View?) {
        baseContainer.addView(view)
    }

    /**
     * Add the view with all activity UI when calling `setContentView`
     */
    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        baseContainer.addView(view, params)
    }

    /**
     * Only exact matches are remapped: 1.5 becomes 1.21, while 1.0 or 1.6 pass through unchanged.
     */
    private fun chooseFontScale(currentScale: Float): Float {
        val fontScaleMap = mapOf(
            1.1f to 1.1f,
            1.3f to 1.11f,
            1.5f to 1.21f,
            1.7f to 1.31f,
            1.9f to 1.41f
        )

        if (currentScale < 1.1f) {
            return currentScale
        }

        return fontScaleMap[currentScale] ?: currentScale
    }

    private fun forceLanguage(locale: Locale) {
        Locale.setDefault(locale)
        val configuration = Configuration()
        configuration.locale = locale
        baseContext.resources.updateConfiguration(configuration, baseContext.resources.displayMetrics)
    }

    private fun forceRTL() {
        val conf = this.resources.configuration
        conf.setLayoutDirection(Locale("fa"))
        baseContext.resources.updateConfiguration(conf, baseContext.resources.displayMetrics)
    }

    override fun attachBaseContext(newBase: Context?) {
        // If newBase or its resources are null, the context is attached unchanged
        newBase?.resources?.let { resources ->
            val configuration: Configuration = resources.configuration
            // The chosen scale then drives scaledDensity; e.g. density 2.0 with a system scale of
            // 1.5 gives fontScale 1.21 and scaledDensity 2.42.
            configuration.fontScale = chooseFontScale(configuration.fontScale)
            val displayMetrics = resources.displayMetrics
            displayMetrics.scaledDensity =
                configuration.fontScale * displayMetrics.density
            // densityDpi takes the horizontal dpi, truncated to an integer.
            configuration.densityDpi = resources.displayMetrics.xdpi.toInt()
            // Returns here so that the unchanged context is not attached a second time.
            super.attachBaseContext(newBase.createConfigurationContext(configuration))
            return
        }
        super.attachBaseContext(newBase)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val v = currentFocus
        // Runs on touch release while an EditText has focus; inputType 0 (TYPE_NULL) means the
        // field takes no keyboard input, so the keyboard is left alone.
        if (ev != null && ev.action == MotionEvent.ACTION_UP && v is EditText) {
            if (v.inputType != 0) UiUtils.hideKeyboard(this)
        }
        // The event is always passed on, so views still receive the touch.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Override this method to get the flow control of the activity
     *
     * @return `BaseFlowControl` object or `null`
     */
    open fun flowControl(): BaseFlowControl? {
        return null
    }

    fun <T : BaseViewModel> getViewModel(clazz: Class<T>): T = ViewModelManager.get(this, clazz)

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    fun isDeviceLocked(context: Context): Boolean {
        var isLocked = false

        // The device counts as locked when the keyguard shows; otherwise a non-interactive screen,
        // such as one switched off, also counts as locked.
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        if (keyguardManager.isKeyguardLocked) {
            isLocked = true
        } else {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            isLocked = !powerManager.isInteractive
        }
        return isLocked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that every view inflated afterwards uses it.
        setTheme(ThemeManager.themeResID)
        super.onCreate(savedInstanceState)

        // Calls the parent version directly, since this class's overload would inflate into the
        // frame before it has been found.
        super.setContentView(R.layout.activity_base)

        baseContainer = findViewById(R.id.base_activity_content)
        progressBar = findViewById(R.id.progressBar)
    }

    override fun onPause() {
        super.onPause()
        AlertManager.closeIfOpen()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
            grantResults: IntArray
        ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        permissions.forEach { permission ->
            val callback: MutableLiveData<PermissionResult>? = PermissionUtils.getCallback(permission)
            if (callback != null) {
                callback.postValue(
                    PermissionResult(requestCode, permissions, grantResults)
                )
                PermissionUtils.removeCallback(permission)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }
}
