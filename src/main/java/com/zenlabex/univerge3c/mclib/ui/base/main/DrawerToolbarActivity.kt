/*
 * Places every subclass screen inside a shared drawer and toolbar shell. onCreate inflates the
 * holder layout, caches its views and installs the toolbar as the action bar. After that, the
 * setContentView overloads add content into the inner container instead of replacing the window
 * content, and the setTitle overloads write into a custom title view. Subclasses must let this
 * onCreate run before calling setContentView or setTitle, since the lateinit fields are unset
 * until then.
 */
package com.zenlabex.univerge3c.mclib.ui.base.main

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.zenlabex.univerge3c.mclib.R

abstract class DrawerToolbarActivity : BaseActivity() {

    private lateinit var layoutContainer: FrameLayout
    lateinit var toolbarPresenceLayout: View

    lateinit var drawerLayout: DrawerLayout
    lateinit var toolbar: Toolbar
    lateinit var connectionBar: ImageView
    lateinit var navView: NavigationView
    lateinit var toolbarRightButton: AppCompatImageView
    lateinit var toolbarPresence: AppCompatTextView
    private lateinit var title: TextView

    override fun setContentView(layoutResID: Int) {
        val inflater = LayoutInflater.from(this)
        // attachToRoot is true, so the inflated layout becomes a child of the container rather
        // than the window's content.
        inflater.inflate(layoutResID, layoutContainer, true)
    }

    override fun setTitle(titleId: Int) {
        // Resolves the string itself and writes it to the toolbar title view, not the window
        // title.
        title.text = getString(titleId)
    }

    override fun setContentView(view: View?) {
        layoutContainer.addView(view)
    }

    override fun setTitle(title: CharSequence?) {
        this.title.text = title
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        layoutContainer.addView(view, params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets a resource qualifier lock the screen to portrait; when false the orientation is
        // left unchanged.
        if (resources.getBoolean(R.bool.portrait_only)){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Calls super so the shell reaches the window; the overridden setContentView would use
        // layoutContainer before it is assigned.
        super.setContentView(R.layout.activity_base_drawer_toolbar_holder)

        layoutContainer = findViewById(R.id.nav_activity_content)
        toolbar = findViewById(R.id.toolbar)
        title = findViewById(R.id.toolbar_title)
        connectionBar = findViewById(R.id.connection_bar)
        toolbarPresenceLayout = findViewById(R.id.toolbar_presence_layout)
        drawerLayout = findViewById(R.id.drawer_layout)
        navView = findViewById(R.id.nav_view)
        toolbarRightButton = findViewById(R.id.toolbar_right_button)
        toolbarPresence = findViewById(R.id.toolbar_presence)


        setSupportActionBar(toolbar)
        // Turns off the built-in title so only the custom toolbar_title view shows text.
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }
}
