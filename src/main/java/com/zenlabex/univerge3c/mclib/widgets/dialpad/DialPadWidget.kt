/*
 * A composite dial pad that stacks a header (input field, alert, delete and search views) above a
 * grid of key buttons. Key presses are sent into the input field as synthetic key events rather
 * than written as text. That way the field's own filters and caret apply, and its TextWatcher
 * reports each inserted character to onKeyEnteredListener and shows or hides the alert. maxDigit
 * is shared by the click handlers, the delete handler and the watcher. lengthFilterEnabled is the
 * only place that changes both maxDigit and the field's InputFilter. Everything is wired once in
 * init, which inflates and adds both bindings and then runs setup, which runs setupKeyEvents.
 */
package com.zenlabex.univerge3c.mclib.widgets.dialpad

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

import com.zenlabex.univerge3c.mclib.databinding.WidgetDialpadBinding
import com.zenlabex.univerge3c.mclib.databinding.WidgetDialpadHeaderBinding

class DialPadWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr){

    /**
     * Until lengthFilterEnabled(true) is called, no LengthFilter is installed on the field, and
     * this limit is enforced only by the click handlers' checks.
     */
    private var maxDigit = 36
    var dialPadHeaderBinding : WidgetDialpadHeaderBinding
    private var dialPadButtonsBinding : WidgetDialpadBinding

    /**
     * Called with the last character inserted by any text change, whether it comes from a key
     * press, a paste or setText. It is null by default, in which case nothing is reported.
     */
    var onKeyEnteredListener : ((Char) -> (Unit))? = null

    init {
        // Both bindings are inflated without attaching so they can be added below with explicit
        // layout params.
        dialPadHeaderBinding = WidgetDialpadHeaderBinding.inflate(LayoutInflater.from(context), this, false)
        dialPadButtonsBinding = WidgetDialpadBinding.inflate(LayoutInflater.from(context), this, false)

        dialPadHeaderBinding.root.id = View.generateViewId()
        dialPadButtonsBinding.root.id = View.generateViewId()

        val headerLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val buttonsLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        buttonsLayoutParams.addRule(BELOW, dialPadHeaderBinding.root.id)
        // 20dp margins inset the button grid at the start and end, while the header spans the full
        // width.
        buttonsLayoutParams.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f,resources.displayMetrics).toInt()
        buttonsLayoutParams.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f,resources.displayMetrics).toInt()

        addView(dialPadHeaderBinding.root, headerLayoutParams)
        addView(dialPadButtonsBinding.root, buttonsLayoutParams)

        setup()
    }

    private fun closeKeyboard() {
        // If the service is not an InputMethodManager, the safe cast yields null and nothing is
        // hidden.
        val inputMethodManager = (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        inputMethodManager?.hideSoftInputFromWindow(dialPadHeaderBinding.dialInput.windowToken,0)
    }

    private fun setOnKeyClickEvent(view: View, event: Int) {
        view.setOnClickListener {
            // The cursor is hidden while the caret is at the end of the text and shown when it
            // sits mid-text. Null text counts as not at the end, so the cursor is shown.
            dialPadHeaderBinding.dialInput.isCursorVisible = !(dialPadHeaderBinding.dialInput.text?.let { dialPadHeaderBinding.dialInput.selectionStart == it.length } ?: false)
            // With maxDigit 36, a length of 35 dispatches the key and reaches 36, which shows the
            // alert. A length of 36 dispatches nothing and only shows the alert. Null text
            // compares as -1, so the key is still sent.
            if(dialPadHeaderBinding.dialInput.text?.length ?: -1 < maxDigit){
                // Only ACTION_DOWN is sent, and the field inserts the character for that keycode
                // at the caret.
                dialPadHeaderBinding.dialInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, event))
                // The watcher runs inside the dispatch above and hides the alert at exactly
                // maxDigit, since it checks only for greater than. This later line then shows it
                // again, so the order of the two steps matters.
                if (dialPadHeaderBinding.dialInput.text?.length == maxDigit)
                    dialPadHeaderBinding.dialAlert.visibility = VISIBLE
            } else {
                dialPadHeaderBinding.dialAlert.visibility = VISIBLE
            }
        }
    }

    private fun setup() {
        // The pad replaces the soft keyboard, so focusing the field must not open it.
        dialPadHeaderBinding.dialInput.showSoftInputOnFocus = false
        dialPadHeaderBinding.dialInput.setOnClickListener {
            dialPadHeaderBinding.dialInput.isCursorVisible = !(dialPadHeaderBinding.dialInput.text?.let { dialPadHeaderBinding.dialInput.selectionStart == it.length } ?: false)
        }
        dialPadHeaderBinding.dialInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The alert shows only when the length is above maxDigit. Reaching the limit
                // exactly is signalled by the key handlers instead.
                dialPadHeaderBinding.dialAlert.visibility = if(s?.length ?: 0 > maxDigit) VISIBLE else INVISIBLE
                // invoke callback on digit insertion
                s?.let {
                    // Reports the last character inserted by this change, wherever the caret is.
                    // Deletions insert nothing and give no callback.
                    if(count > 0 && start + count - 1 <= it.lastIndex){
                        // For example, pasting "12" with start 3 gives count 2, so index 4 is read
                        // and '2' is reported.
                        val inserted = it[start + count - 1]
                        onKeyEnteredListener?.invoke(inserted)
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) { }

        } )

        setupKeyEvents()
    }

    private fun setCursorVisibleOnFocusChange(dialPad: DialPadWidget, view: View, hasFocus: Boolean) {
        dialPad.dialPadHeaderBinding.dialInput.isCursorVisible = hasFocus
    }

    private fun closeKeyboardOnClick(dialPad: DialPadWidget, view: View) {
        dialPad.dialPadHeaderBinding.dialInput.isCursorVisible = !(dialPad.dialPadHeaderBinding.dialInput.text?.let { dialPad.dialPadHeaderBinding.dialInput.selectionStart == it.length } ?: false)
        dialPad.closeKeyboard()
    }

    private fun closeKeyboardOnTouch(dialPad: DialPadWidget, view: View, motionEvent: MotionEvent): Boolean {
        dialPad.closeKeyboard()
        return false
    }

    private fun setupKeyEvents() {

        // Each button maps to the keycode whose character it inserts.
        setOnKeyClickEvent(dialPadButtonsBinding.dialZero, KeyEvent.KEYCODE_0)
        setOnKeyClickEvent(dialPadButtonsBinding.dialOne, KeyEvent.KEYCODE_1)
        setOnKeyClickEvent(dialPadButtonsBinding.dialTwo, KeyEvent.KEYCODE_2)
        setOnKeyClickEvent(dialPadButtonsBinding.dialThree, KeyEvent.KEYCODE_3)
        setOnKeyClickEvent(dialPadButtonsBinding.dialFour, KeyEvent.KEYCODE_4)
        setOnKeyClickEvent(dialPadButtonsBinding.dialFive, KeyEvent.KEYCODE_5)
        setOnKeyClickEvent(dialPadButtonsBinding.dialSix, KeyEvent.KEYCODE_6)
        setOnKeyClickEvent(dialPadButtonsBinding.dialSeven, KeyEvent.KEYCODE_7)
        setOnKeyClickEvent(dialPadButtonsBinding.dialEight, KeyEvent.KEYCODE_8)
        setOnKeyClickEvent(dialPadButtonsBinding.dialNine, KeyEvent.KEYCODE_9)
        setOnKeyClickEvent(dialPadButtonsBinding.dialStar, KeyEvent.KEYCODE_STAR)
        setOnKeyClickEvent(dialPadButtonsBinding.dialPound, KeyEvent.KEYCODE_POUND)

        dialPadHeaderBinding.dialDelete.setOnClickListener {
            // The alert is cleared when the length before deleting is within the limit. For
            // example, 36 becomes 35 with no alert.
            if(dialPadHeaderBinding.dialInput.text?.length ?: -1 <= maxDigit)
                dialPadHeaderBinding.dialAlert.visibility = INVISIBLE
            val len = dialPadHeaderBinding.dialInput.text?.length ?: 0
            // With an empty selection at position 0, DEL would remove nothing, so the caret jumps
            // to the end and the last character is deleted.
            if (dialPadHeaderBinding.dialInput.selectionStart == 0 && dialPadHeaderBinding.dialInput.selectionEnd == 0 && len > 0) {
                dialPadHeaderBinding.dialInput.setSelection(len)
            }
            dialPadHeaderBinding.dialInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        }
        // Returning true consumes the long press, so the delete click handler does not also run.
        dialPadHeaderBinding.dialDelete.setOnLongClickListener {
            dialPadHeaderBinding.dialAlert.visibility = INVISIBLE
            dialPadHeaderBinding.dialInput.setText("")
            true
        }
        // A long press on zero inserts '+' under the same length rules as a normal key. Returning
        // true keeps the click from also inserting '0'.
        dialPadButtonsBinding.dialZero.setOnLongClickListener {
            if(dialPadHeaderBinding.dialInput.text?.length ?: -1 < maxDigit) {
                dialPadHeaderBinding.dialInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PLUS))
                if (dialPadHeaderBinding.dialInput.text?.length == maxDigit)
                    dialPadHeaderBinding.dialAlert.visibility = VISIBLE
            } else {
                dialPadHeaderBinding.dialAlert.visibility = VISIBLE
            }
            true
        }
    }

    fun deleteVisibility(visible: Boolean) {
        // GONE, unlike INVISIBLE, also frees the space the view took.
        dialPadHeaderBinding.dialDelete.visibility = if(visible) View.VISIBLE else View.GONE
    }

    fun lengthFilterEnabled(enabled: Boolean) {
        // Disabling raises the limit far past any practical length and removes every input filter.
        // Enabling resets the limit to 36 and replaces all filters on the field with a single
        // LengthFilter.
        maxDigit = if(enabled) 36 else 999999999
        dialPadHeaderBinding.dialInput.filters = if(enabled)
            arrayOf<InputFilter>(InputFilter.LengthFilter(maxDigit))
        else
            arrayOf<InputFilter>()
    }

    fun searchVisibility(visible: Boolean) {
        // The search view is shown or removed from the layout in the same way as the delete
        // button.
        dialPadHeaderBinding.dialSearch.visibility = if(visible) View.VISIBLE else View.GONE
    }

}
