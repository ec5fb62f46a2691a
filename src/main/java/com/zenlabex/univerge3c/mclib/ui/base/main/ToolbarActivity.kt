/*
 * Wraps each subclass's layout inside a shared toolbar layout. onCreate installs
 * activity_base_toolbar, and every setContentView overload then inflates or adds views into the
 * nav_activity_content container instead of replacing the window content. Title calls write to the
 * toolbar_title view, and the action bar's own title is turned off so only that view shows text.
 */
package com.zenlabex.univerge3c.mclib.ui.base.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenlabex.univerge3c.mclib.R

/**
 * Base activity that shows its content below its own toolbar.
 */
abstract class ToolbarActivity : BaseActivity() {

    private lateinit var layoutContainer: FrameLayout
    private lateinit var toolbar: Toolbar
    private var title: TextView? = null

    protected fun hideToolbarLogo() {
        findViewById<View>(R.id.toolbar_logo).visibility = View.GONE
    }

    override fun setContentView(layoutResID: Int) {
        val inflater = LayoutInflater.from(this)
        inflater.inflate(layoutResID, layoutContainer, true)
    }

    override fun setTitle(titleId: Int) {
        // title stays null until onCreate runs, so titles set before then are dropped without
        // error.
        title?.setText(getString(titleId))
    }

    override fun setContentView(view: View?) {
        layoutContainer.addView(view)
    }

    override fun setTitle(title: CharSequence?) {
        this.title?.text = title
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        layoutContainer.addView(view, params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls the superclass version because this class's overrides would add into
        // layoutContainer, which is not yet assigned at this point.
        super.setContentView(R.layout.activity_base_toolbar)

        layoutContainer = findViewById(R.id.nav_activity_content)
        toolbar = findViewById(R.id.toolbar)
        title = findViewById(R.id.toolbar_title)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }
}
