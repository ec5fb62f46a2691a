/*
 * Shows a login banner fetched for the host passed in the launching intent, along with the last
 * successful and failed login details, and returns the user's accept or decline choice as an
 * activity result. onCreate inflates the layout, observes the banner view model and registers the
 * layout listener. onStart then requests the banner, and a successful result fills the views and
 * attaches the button handlers. The layout listener keeps both buttons disabled until a banner
 * taller than its scroll view has been scrolled to the bottom.
 */
package com.zenlabex.univerge3c.mclib.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.databinding.ActivityLoginBannerBinding
import com.zenlabex.univerge3c.mclib.models.LoginBannerModel
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseActivity
import com.zenlabex.univerge3c.mclib.viewmodel.BannerViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.CertificatesViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.base.ViewModelManager

/**
 * @suppress
 */
class LoginBannerActivity : BaseActivity() {

  private lateinit var binding: ActivityLoginBannerBinding

  /**
   * Listener that decides whether the banner has to be scrolled.
   * If the text fits in the scroll view, both buttons are enabled right away.
   * Otherwise both buttons stay disabled until the bottom of the banner
   * is reached, and the layout listener is removed once the user scrolls.
   */
  private val viewLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
    // Runs after every layout pass, so it checks again once updateUI sets the text. Example: text
    // 800 px in a 600 px scroll view shows the scroll hint and disables both buttons; 400 px
    // enables them at once.
    override fun onGlobalLayout() {
      val bannerTextHeight = binding.bannerTextView.height
      val scrollViewHeight = binding.bannerScrollView.height
      if (bannerTextHeight < scrollViewHeight) {
        binding.bannerScrollText.visibility = View.GONE
        setButtonsEnabled(true)
      } else {
        binding.bannerScrollText.visibility = View.VISIBLE
        setButtonsEnabled(false)
        // This listener clears itself after firing, so buttons are enabled once and the callback
        // does not repeat.
        binding.bannerScrollView.setOnBottomReachedListener {
          binding.bannerScrollText.visibility = View.GONE
          setButtonsEnabled(true)
          binding.bannerScrollView.setOnBottomReachedListener(null)
        }

        // The layout listener is removed on the first scroll, so later layout passes cannot
        // disable the buttons again after the bottom was reached.
        binding.bannerScrollView.setOnScrollChangeListener { _, _, _, _, _ ->
          binding.loginBannerRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
      }
    }
  }

  // Data

  private lateinit var bannerViewModel: BannerViewModel
  private lateinit var bannerModel: LoginBannerModel

  // Life Cycle

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Setup UI
    binding = ActivityLoginBannerBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // The returned instance is not stored in this class.
    ViewModelManager.get(this, CertificatesViewModel::class.java)
    bannerViewModel = getViewModel(BannerViewModel::class.java)
    bannerViewModel.loginBannerObservable.observe(
      this
    ) { resource: Resource<LoginBannerModel>? ->
      if (resource != null) {
        // Loading and error results are ignored, so the buttons get no click handlers until a
        // successful result with data arrives.
        if (resource.status == Resource.Status.SUCCESS) {
          if (resource.data != null) {
            bannerModel = resource.data!!
            updateUI()
          }
        }
      }
    }

    // Registered before any data arrives, so early passes measure the still-empty text view.
    binding.loginBannerRoot.viewTreeObserver.addOnGlobalLayoutListener(viewLayoutListener)
  }

  override fun onStart() {
    super.onStart()
    // Get the host from the intent
    val url = intent.getStringExtra(LOGIN_BANNER_HOST)
    if (url != null) {
      bannerViewModel.getLoginBanner(url)
    }
  }

  // User Actions

  private fun handleButtonPressed(accept: Boolean) {
    // Empty result intent
    val understandIntent = Intent()

    // 'Do not try auto-login next time'
    ApplicationSettings.preferencesManager.shouldTryAutoLogin = false

    // Finish activity and report this
    setResult(
      (if (accept) ACCEPT_RESPONSE_CODE else DECLINE_RESPONSE_CODE),
      understandIntent
    )

    // Accept and decline both turn off auto-login; only the result code differs.
    finish()
  }

  // UI Methods

  private fun setButtonsEnabled(enable: Boolean) {
    binding.bannerAcceptButton.isEnabled = enable
    binding.bannerDeclineButton.isEnabled = enable
  }

  private fun updateUI() {
    // Update required UI fields
    binding.bannerTextView.text = bannerModel.loginBannerText
    binding.bannerLastSuccessfulLoginText.text = bannerModel.lastSuccessfulLogin
    // IP rows are only ever made visible here, so an empty address keeps the row's visibility from
    // the layout.
    if (!TextUtils.isEmpty(bannerModel.lastSuccessfulLoginIpAddress)) {
      binding.bannerLastSuccessfulLoginIpText.visibility = View.VISIBLE
      binding.bannerLastSuccessfulLoginIpText.text = bannerModel.lastSuccessfulLoginIpAddress
    }
    binding.bannerLastFailedLoginText.text = bannerModel.lastFailedLogin
    if (!TextUtils.isEmpty(bannerModel.lastFailedLoginIpAddress)) {
      binding.bannerLastFailedLoginIpText.visibility = View.VISIBLE
      binding.bannerLastFailedLoginIpText.text = bannerModel.lastFailedLoginIpAddress
    }
    binding.bannerLoginFailuresText.text =
      bannerModel.numberOfFailedLogins.toString()
    // Throws if the flag is null; a false value hides the failure count row.
    if (!bannerModel.isDisplayNumberOfFailedLogins!!) {
      binding.bannerLoginFailuresLayout.visibility = View.GONE
    }

    // Set the button handlers
    binding.bannerAcceptButton.setOnClickListener { handleButtonPressed(true) }
    // Handlers are set here, but whether the buttons can be tapped is decided by the layout
    // listener.
    binding.bannerDeclineButton.setOnClickListener { handleButtonPressed(false) }
  }

  companion object {
    const val INTENT_REQUEST_CODE = 100
    const val ACCEPT_RESPONSE_CODE = 101
    const val DECLINE_RESPONSE_CODE = 102

    /**
     * Intent extra key whose value is passed to getLoginBanner as the host.
     */
    const val LOGIN_BANNER_HOST = "LOGIN_BANNER_HOST"
  }
}
