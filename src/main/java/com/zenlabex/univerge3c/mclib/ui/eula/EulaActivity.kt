/*
 * Shows an end-user licence agreement and sends the user to login once they accept it. Each
 * onStart shows progress, reads the HTML asset for the current language on the computation
 * scheduler, and renders it on the main thread. Progress is hidden on both success and error.
 * Accepting stores the app's version name in preferences, starts LoginActivity and finishes;
 * declining only finishes.
 */
package com.zenlabex.univerge3c.mclib.ui.eula

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import com.zenlabex.univerge3c.mclib.databinding.ActivityEulaBinding
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.base.main.ToolbarActivity
import com.zenlabex.univerge3c.mclib.ui.login.LoginActivity
import com.zenlabex.univerge3c.mclib.utils.LocaleManager
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

class EulaActivity : ToolbarActivity() {

    companion object {
        private const val EULA_EN = "eula/eula_en.html"
        private const val EULA_JA = "eula/eula_ja.html"
    }

    private lateinit var binding: ActivityEulaBinding

    /**
     * Reads the asset line by line and adds back a newline after each line. On any exception it
     * logs the message and returns whatever was read before the failure, which may be an empty
     * string.
     */
    private fun getEulaString(html: String): String {
        val eulaString = StringBuilder()
        var inp: InputStream? = null
        var insrd: InputStreamReader? = null
        var bfr: BufferedReader? = null
        try {
            inp = assets.open("$html")

            insrd = InputStreamReader(inp)
            bfr = BufferedReader(insrd)

            var line = bfr.readLine()
            while (line != null) {
                eulaString.append(line)
                eulaString.append("\n")
                line = bfr.readLine()
            }
        } catch (ex: Exception) {
            LogManager.e("Eula: ${ex.localizedMessage}")
        } finally {
            inp?.close()
            insrd?.close()
            bfr?.close()
        }
        return eulaString.toString()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEulaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        hideToolbarLogo()

        binding.eulaYes.setOnClickListener {
            val loginIntent = Intent(this, LoginActivity::class.java)

            // If the package lookup fails, the version already saved in preferences is written
            // back unchanged.
            var version: String? = null
            try {
                val mgr = packageManager
                val pi = mgr.getPackageInfo(packageName, PackageManager.GET_META_DATA)
                version = pi.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                version = ApplicationSettings.preferencesManager.currentAppVersion
            }

            ApplicationSettings.preferencesManager.currentAppVersion = version!!

            startActivity(loginIntent)
            finish()
        }

        binding.eulaNo.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        showProgress()

        // The language is chosen inside map through LocaleManager.isJapanese: Japanese gets
        // EULA_JA, and every other language gets EULA_EN. The emitted locale value itself is not
        // read.
        Observable.just(LocaleManager.getLocale())
                .observeOn(Schedulers.computation())
                .map { getEulaString(html = if (LocaleManager.isJapanese()) EULA_JA else EULA_EN) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { eulaString ->
                            binding.eulaText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Html.fromHtml(eulaString, Html.FROM_HTML_MODE_COMPACT)
                            } else {
                                Html.fromHtml(eulaString)
                            }
                            hideProgress()
                        },
                        { ex ->
                            hideProgress()
                            LogManager.e("Eula: ${ex.localizedMessage}")
                        }
                )
    }
}
