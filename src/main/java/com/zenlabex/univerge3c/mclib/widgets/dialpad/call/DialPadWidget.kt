/*
 * Builds a dial pad from two inflated layouts: a header holding the number field, alert, delete
 * and search views, and a key grid placed below it. Each key press becomes a synthetic key-down
 * event sent to the number field, so every edit goes through the field's own text handling. A text
 * watcher then updates the alert and reports each inserted character to onKeyEnteredListener.
 * maxDigit is shared by the key handlers, the delete handler and the watcher, and it changes only
 * through lengthFilterEnabled.
 */
package com.zenlabex.univerge3c.mclib.widgets.dialpad.call

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import com.zenlabex.univerge3c.mclib.databinding.WidgetDialpadCallBinding
import com.zenlabex.univerge3c.mclib.databinding.WidgetDialpadHeaderBinding

class DialPadWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val dialPadHeaderBinding: WidgetDialpadHeaderBinding =
        WidgetDialpadHeaderBinding.inflate(LayoutInflater.from(context), this, false)

    private val dialPadButtonsBinding: WidgetDialpadCallBinding =
        WidgetDialpadCallBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * Length limit checked by every key handler and by the watcher; it starts at 36, and
     * lengthFilterEnabled switches it between 36 and 999999999.
     */
    private var maxDigit: Int = 36

    /**
     * Receives each character inserted into the field, whether it comes from a pad key, the
     * long-press plus or typed input.
     */
    var onKeyEnteredListener: ((Char) -> Unit)? = null

    init {
        val header = dialPadHeaderBinding.root
        val buttons = dialPadButtonsBinding.root
        header.id = View.generateViewId()
        buttons.id = View.generateViewId()
        val headerParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        val buttonsParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            // The grid is placed under the header, so the header must have its generated id before
            // this rule is built.
            addRule(BELOW, header.id)
            marginStart =  TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                resources.displayMetrics
            ).toInt()
            marginEnd =  TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                resources.displayMetrics
            ).toInt()
        }
        addView(header, headerParams)
        addView(buttons, buttonsParams)
        // Runs only after both views have been added, because it attaches listeners to views from
        // both bindings.
        setup()
    }


    /**
     * Does nothing when the system service is not an InputMethodManager.
     */
    private fun closeKeyboard() {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?
        imm?.hideSoftInputFromWindow(dialPadHeaderBinding.dialInput.windowToken, 0)
    }

    private fun setOnKeyClickEvent(view: View, event: Int) {
        view.setOnClickListener {
            dialPadHeaderBinding.dialInput.apply {
                // The cursor is shown only while the caret is before the end of the text.
                isCursorVisible = !(text != null && selectionStart == text!!.length)
                // With maxDigit 36: at length 35 the key is inserted, the length becomes 36 and
                // the alert is shown; at length 36 nothing is inserted and the alert is shown. The
                // dispatch runs the watcher first, so this later VISIBLE overrides the watcher's
                // INVISIBLE when the length is exactly maxDigit.
                if ((dialPadHeaderBinding.dialInput.text?.length ?: -1) < maxDigit) {
                    dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, event))
                    if (dialPadHeaderBinding.dialInput.text?.length != maxDigit) {
                        return@setOnClickListener
                    }
                }
                dialPadHeaderBinding.dialAlert.visibility = VISIBLE
            }
        }
    }


    private fun setup() {
        dialPadHeaderBinding.dialInput.apply {
            // Keeps the soft keyboard from opening when the field gains focus, since input comes
            // from the pad keys.
            showSoftInputOnFocus = false
        }
        dialPadHeaderBinding.dialInput.setOnClickListener {
            dialPadHeaderBinding.dialInput.apply {
                isCursorVisible =
                    !(text != null && selectionStart == text!!.length)
            }
        }

        dialPadHeaderBinding.dialInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Hidden while the length is at or below maxDigit and shown above it; the key
                // handlers set it visible again when a press reaches exactly maxDigit.
                dialPadHeaderBinding.dialAlert.visibility =
                    if ((s?.length ?: 0) <= maxDigit) INVISIBLE else VISIBLE

                // Passes the last character inserted by this change, wherever the caret is.
                // Deletions insert nothing and give no callback.
                if (s != null && count > 0) {
                    // Example: inserting 5 at the end of "12" gives start 2 and count 1, so s[2]
                    // is '5'.
                    onKeyEnteredListener?.invoke(s[start + count - 1])
                }
            }
        })
        setupKeyEvents()
    }

    private fun setupKeyEvents() {
        dialPadButtonsBinding.dialZero.apply {
            setOnKeyClickEvent(this, KeyEvent.KEYCODE_0)
        }
        dialPadButtonsBinding.dialOne.apply {
            setOnKeyClickEvent(this, KeyEvent.KEYCODE_1)
        }
        dialPadButtonsBinding.dialTwo.apply {
            setOnKeyClickEvent(this, KeyEvent.KEYCODE_2)
        }
        dialPadButtonsBinding.dialThree.apply {
            setOnKeyClickEvent(this, KeyEvent.KEYCODE_3)
        }
        dialPadButtonsBinding.dialFour.apply {
            setOnKeyClickEvent(this, KeyEvent.KEYCODE_4)
        }
        dialPadButtonsBinding.dialFive.apply {
            setOnKeyClickEvent(this, KeyEvent.KEYCODE_5)
        }
        dialPadButtonsBinding.dialSix.apply {
            setOnKeyClickEvent(this, KeyEvent.KEYCODE_6)
        }
        dialPadButtonsBinding.dialSeven.apply {
            setOnKeyClickEvent(this, KeyEvent.KEYCODE_7)
        }
        dialPadButtonsBinding.dialEight.apply {
            setOnKeyClickEvent(this, KeyEvent.KEYCODE_8)
        }
        dialPadButtonsBinding.dialNine.apply {
            setOnKeyClickEvent(this, KeyEvent.KEYCODE_9)
        }
        dialPadButtonsBinding.dialStar.apply {
            setOnKeyClickEvent(this, KeyEvent.KEYCODE_STAR)
        }
        dialPadButtonsBinding.dialPound.apply {
            setOnKeyClickEvent(this, KeyEvent.KEYCODE_POUND)
        }

        dialPadHeaderBinding.dialDelete.setOnClickListener {
            // After deleting from a length at or below maxDigit the text is within the limit, so
            // the alert is cleared before the deletion.
            if ((dialPadHeaderBinding.dialInput.text
                    ?.length ?: -1)
                <= maxDigit
            ) {
                dialPadHeaderBinding.dialAlert.visibility = INVISIBLE
            }
            val length = dialPadHeaderBinding.dialInput.text?.length?: 0
            // A DEL with the caret at the very start would remove nothing, so the caret is moved
            // to the end first and the last character is removed.
            if (dialPadHeaderBinding.dialInput.selectionStart == 0 &&
                dialPadHeaderBinding.dialInput.selectionEnd == 0 && length > 0
            ) {
                dialPadHeaderBinding.dialInput.setSelection(length)
            }
            dialPadHeaderBinding.dialInput.dispatchKeyEvent(
                KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL
                )
            )
        }

        dialPadHeaderBinding.dialDelete.setOnLongClickListener {
            dialPadHeaderBinding.dialAlert.visibility = INVISIBLE
            // Clearing the text fires the watcher with nothing inserted, so onKeyEnteredListener
            // is not called.
            dialPadHeaderBinding.dialInput.setText("")
            true
        }

        // Long-pressing zero inserts a plus sign instead, using the same length checks as the
        // other keys; returning true consumes the press, so the zero click does not also run.
        dialPadButtonsBinding.dialZero.setOnLongClickListener {
            if ((dialPadHeaderBinding.dialInput.text
                    ?.length ?: -1)
                < maxDigit
            ) {
                dialPadHeaderBinding.dialInput.dispatchKeyEvent(
                    KeyEvent(
                        KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PLUS
                    )
                )
                if (dialPadHeaderBinding.dialInput.text?.length == maxDigit) {
                    dialPadHeaderBinding.dialAlert.visibility = VISIBLE
                }
            } else {
                dialPadHeaderBinding.dialAlert.visibility = VISIBLE
            }
            true
        }

    }


    private fun onDialInputTouch(view: View, event: MotionEvent): Boolean {
        closeKeyboard()

        return false
    }

    private fun onDialInputClickCloseKeyboard(view: View) {
        dialPadHeaderBinding.dialInput.apply {
            isCursorVisible =
                !(text != null && selectionStart == text!!.length)
        }
        closeKeyboard()
    }

    private fun onDialInputFocusChange(view: View, hasFocus: Boolean) {
        dialPadHeaderBinding.dialInput.isCursorVisible = hasFocus
    }

    fun clearDialInput(){
        // This goes through the watcher like any other edit, and the watcher hides the alert
        // because the length becomes 0.
        dialPadHeaderBinding.dialInput.setText("")
    }

    fun deleteVisibility(isVisible:Boolean){
        dialPadHeaderBinding.dialDelete.visibility = if(isVisible){
            VISIBLE
        }else{
            GONE
        }
    }

    fun lengthFilterEnabled(isEnabled: Boolean){
        // When disabled, maxDigit is raised to 999999999 so that the checks in the handlers and
        // the watcher practically never reach it.
        maxDigit = if(isEnabled){ 36 }else{ 999999999 }
        dialPadHeaderBinding.dialInput.filters = if (isEnabled) {
            // The filter caps typed and pasted text at the same 36 the handlers check; disabling
            // it replaces the whole filter array with an empty one.
            arrayOf(InputFilter.LengthFilter(maxDigit))
        } else {
            arrayOf()
        }
    }

    fun searchVisibility(isVisible: Boolean){
        dialPadHeaderBinding.dialSearch.visibility = if(isVisible){
            VISIBLE
        }else{
            GONE
        }
    }
}
