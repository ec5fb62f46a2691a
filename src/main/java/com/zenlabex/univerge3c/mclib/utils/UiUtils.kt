/*
 * Opens or closes the soft keyboard through the InputMethodManager. Each hide overload first looks
 * for a view whose window token it can use and returns without doing anything when none is found.
 */
package com.zenlabex.univerge3c.mclib.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Soft keyboard helpers.
 */
object UiUtils {

    fun hideKeyboard(activity: Activity) {
        // With nothing focused, the decor view stands in, since any view of the window carries its
        // token.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hideKeyboard(view)
    }

    fun hideKeyboard(fragment: Fragment) {
        // Before onCreateView or after onDestroyView the fragment's view is null; with no focused
        // view as well, nothing happens.
        val view = fragment.activity?.currentFocus ?: fragment.view ?: return
        hideKeyboard(view)
    }

    fun showKeyboard(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
