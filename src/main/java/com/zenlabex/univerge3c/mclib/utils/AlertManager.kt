package com.zenlabex.univerge3c.mclib.utils

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.models.federation.FederatedSubscriptionAction
import com.zenlabex.univerge3c.mclib.ui.alerts.AlertDisableAdapter

/**
 * Every Builder method shows its dialog right away; none returns the dialog to the caller.
 */
object AlertManager {

    /**
     * Holds dialogs opened through show(), keyed by their hashCode. It lives on the object, so it
     * is shared by every Builder and context. Dialogs from subscriptionPresenceRequest and
     * showPresence are shown directly and never enter this map, so closeIfOpen leaves them open.
     */
    private val dialogMap = HashMap<Int, AlertDialog>()

    fun closeIfOpen() {
        dialogMap.keys.forEach {
            // A dismiss that throws IllegalArgumentException, as happens when a dialog's window is
            // no longer attached, is swallowed so the remaining dialogs are still visited.
            try {
                // A missing entry counts as not showing.
                val isShowing = dialogMap[it]?.isShowing.let {
                    it ?: false
                }

                if (isShowing) dialogMap[it]?.dismiss()
            } catch (e: IllegalArgumentException) {
                //we do nothing on this one.
            }
        }
        // Clears every entry, including dialogs that were already hidden, so the map is empty
        // after each call.
        dialogMap.clear()
    }

    /**
     * A new Builder per call. The context must be able to host a window, such as an Activity, and
     * use an AppCompat theme, since the androidx AlertDialog requires one.
     */
    fun with(context: Context): Builder = Builder(context)

    /**
     * Holds only the context and keeps no state between calls, so one Builder can show several
     * dialogs.
     */
    class Builder(
            val context: Context
    ) {

        /**
         *  shows a alert with standard ok/cancel buttons and calls either [positiveListener] or
         *  does nothing on cancel
         *
         * @param title resourced string id to show as title
         * @param message resourced string id showing as content
         * @param positiveListener callback lambda function to call on ok button
         */
        fun showConfirmation(
                @StringRes title: Int,
                @StringRes message: Int,
                positiveListener: () -> Unit
        ) = buildAlert(
                context,
                context.getString(title),
                context.getString(message),
                R.string.ALERT_OK_LABEL,
                { _, _ -> positiveListener.invoke() },
                R.string.ALERT_CANCEL_LABEL,
                null
        )

        /**
         *  shows a alert with standard ok/cancel buttons and calls either [positiveListener] or
         *  does nothing on cancel
         *
         * @param title resourceId of string shown as title,
         * @param message string showing as content
         * @param positiveListener callback lambda function to call on ok button
         */
        fun showConfirmation(
                @StringRes title: Int,
                message: String,
                positiveListener: () -> Unit
        ) = buildAlert(
                context,
                context.getString(title),
                message,
                R.string.ALERT_OK_LABEL,
                { _, _ -> positiveListener.invoke() },
                R.string.ALERT_CANCEL_LABEL,
                null
        )

        /**
         *  shows a alert with standard ok/cancel buttons and calls either [positiveListener] or
         *  does nothing on cancel
         *
         * @param title string shown as title,
         * @param message resourceId of string showing as content
         * @param positiveListener callback lambda function to call on ok button
         */
        fun showConfirmation(
                title: String,
                @StringRes message: Int,
                positiveListener: () -> Unit
        ) = buildAlert(
                context,
                title,
                context.getString(message),
                R.string.ALERT_OK_LABEL,
                { _, _ -> positiveListener.invoke() },
                R.string.ALERT_CANCEL_LABEL,
                { _, _ -> }
        )

        /**
         *  shows a alert with standard ok/cancel buttons and calls either [positiveListener] or
         *  does nothing on cancel
         *
         * @param title string shown as title,
         * @param message string showing as content
         * @param positiveListener callback lambda function to call on ok button
         */
        fun showConfirmation(
                title: String,
                message: String? = null,
                positiveListener: () -> Unit
        ) = buildAlert(
                context,
                title,
                message,
                R.string.ALERT_OK_LABEL,
                { _, _ -> positiveListener.invoke() },
                R.string.ALERT_CANCEL_LABEL,
                null
        )

        /**
         * shows a alert with single button and calls [positiveListener] on button click
         *
         * @param title resourced string id to show as title
         * @param message resourced string id showing as content
         * @param positiveListener callback lambda function to call on ok button
         */
        fun showError(
                @StringRes title: Int,
                @StringRes message: Int,
                positiveListener: () -> Unit
        ) = buildAlert(
                context,
                context.getString(title),
                context.getString(message),
                R.string.ALERT_OK_LABEL,
                { _, _ -> positiveListener.invoke() },
                null,
                null
        )

        /**
         * shows a alert with single button and does nothing on button click
         *
         * @param title resourced string id to show as title
         * @param message resourced string id showing as content
         */
        fun showError(
                @StringRes title: Int,
                @StringRes message: Int
        ) = buildAlert(
                context,
                context.getString(title),
                context.getString(message),
                R.string.ALERT_OK_LABEL,
                { _, _ -> },
                null,
                null
        )

        /**
         * shows a alert with single button and does nothing on button click
         *
         * @param title resourced string id to show as title
         * @param message string showing as content
         */
        fun showError(
                @StringRes title: Int,
                message: String
        ) = buildAlert(
                context,
                context.getString(title),
                message,
                R.string.ALERT_OK_LABEL,
                { _, _ -> },
                null,
                null
        )

        /**
         * shows a alert with single button and does nothing on button click
         *
         * @param title string shown as title,
         * @param message string showing as content
         */
        fun showError(
                title: String,
                message: String
        ) = buildAlert(
                context,
                title,
                message,
                R.string.ALERT_OK_LABEL,
                { _, _ -> },
                null,
                null
        )

        /**
         * shows a alert with an empty edit text and calls [onPositiveListener] on button click string
         * value passed as parameter of [onPositiveListener] lambda function
         *
         * @param title resourced string id shown as title
         * @param positiveText resourced string id shown for positive button
         * @param maxLength indicates maximum length of character in edittext
         * @param autoDismiss indicate if after performing action alert should close
         * @param onPositiveListener callback lambda function to call on positive button passing edittext string value as parameter
         */
        fun showInputRequest(
                @StringRes title: Int,
                @StringRes positiveText: Int,
                maxLength: Int? = null,
                autoDismiss: Boolean = true,
                onPositiveListener: (String) -> Unit
        ) = showInputRequest(title, positiveText, null, maxLength, autoDismiss, onPositiveListener)

        /**
         * shows a alert with an edit text and calls [onPositiveListener] on button click string
         * value passed as parameter of [onPositiveListener] lambda function
         *
         * @param title resourced string id shown as title
         * @param positiveText resourced string id shown for positive button
         * @param value string value put into edittext. use when user should edit value in edittext itself
         * @param maxLength indicates maximum length of character in edittext
         * @param autoDismiss indicate if after performing action alert should close
         * @param onPositiveListener callback lambda function to call on positive button passing edittext string value as parameter
         */
        fun showInputRequest(
                @StringRes title: Int,
                @StringRes positiveText: Int,
                value: String?,
                maxLength: Int? = null,
                autoDismiss: Boolean = true,
                onPositiveListener: (String) -> Unit
        ) = buildTextInputRequest(
                context,
                context.getString(title),
                context.getString(positiveText),
                value,
                maxLength,
                autoDismiss
        ) { inputText, _ ->
            onPositiveListener.invoke(inputText)
        }

        /**
         * shows a alert with an edit text and calls [onPositiveListener] on button click.
         * string value passed as parameter of [onPositiveListener] lambda function
         *
         * @param title resourced string id shown as title
         * @param positiveText resourced string id shown for positive button
         * @param value string value put into edittext. use when user should edit value in edittext itself
         * @param maxLength indicates maximum length of character in edittext
         * @param autoDismiss indicate if after performing action alert should close
         * @param onPositiveListener callback lambda function to call on positive button
         */
        fun showInputRequest(
                @StringRes title: Int,
                @StringRes positiveText: Int,
                value: String?,
                maxLength: Int? = null,
                autoDismiss: Boolean = true,
                noEmoji: Boolean = false,
                onPositiveListener: (String, DialogInterface) -> Unit
        ) = buildTextInputRequest(
                context,
                context.getString(title),
                context.getString(positiveText),
                value,
                maxLength,
                autoDismiss,
                noEmoji,
                onPositiveListener
        )

        /**
         * shows a alert with an edit text and calls [onPositiveListener] on button click
         * string value passed as parameter of [onPositiveListener] lambda function
         *
         * @param title string shown as title
         * @param positiveText resourced string id shown for positive button
         * @param value string value put into edittext. use when user should edit value in edittext itself
         * @param maxLength indicates maximum length of character in edittext
         * @param autoDismiss indicate if after performing action alert should close
         * @param onPositiveListener callback lambda function to call on positive button with string value as parameter
         */
        fun showInputRequest(
                title: String,
                @StringRes positiveText: Int,
                value: String?,
                maxLength: Int? = null,
                autoDismiss: Boolean = true,
                onPositiveListener: (String) -> Unit
        ) = buildTextInputRequest(
                context,
                title,
                context.getString(positiveText),
                value,
                maxLength,
                autoDismiss
        ) { inputText, _ ->
            onPositiveListener.invoke(inputText)
        }

        /**
         * shows a alert with array of string options where the current selected item is marked and
         * calls [selectListener] lambda function with selected items value, which can be other
         * type than string
         *
         * @param title string title displyed on the top on alert
         * @param displayList array list of string items to show
         * @param valueList array list of items with generic value
         * @param currentSelection string value of current selected item
         * @param selectListener callback lambda function to call on positive button with value from [valueList] array.
         */
        fun <T> optionSelectRequest(
                title: String?,
                displayList: ArrayList<String>,
                valueList: ArrayList<T>,
                currentSelection: String?,
                selectListener: (T) -> Unit
        ) {
            val itemsAdapter = AlertDisableAdapter<String>(context, R.layout.item_alert_option, R.id.text1)
            displayList.forEach { itemsAdapter.add(it) }
            // indexOf yields -1 when currentSelection is null or not in displayList. When labels
            // repeat, it matches only the first equal label.
            itemsAdapter.currentlySelectedItem = displayList.indexOf(currentSelection)

            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setAdapter(itemsAdapter) {  dialogInterface, item ->
                val value = valueList[item]
                // The dialog is dismissed before the listener runs, so the callback always runs
                // with this dialog already closing.
                dialogInterface.dismiss()
                selectListener.invoke(value)
            }
            builder.setNegativeButton(R.string.ALERT_CANCEL_LABEL) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            show(builder)
        }

        /**
         * shows a alert with array of string options and calls [selectListener] lambda
         * function with the value from [valueList] matching the selected item
         *
         * @param title string title displayed on the top on alert
         * @param displayList array list of string items to show
         * @param valueList array list of items with generic value
         * @param selectListener callback lambda function to call on selection with value from [valueList] array.
         */
        fun <T> optionSelectRequest(
                title: String?,
                displayList: ArrayList<String>,
                valueList: ArrayList<T>,
                selectListener: (T) -> Unit
        ) {
            val itemsAdapter = AlertDisableAdapter<String>(context, R.layout.item_alert_option, R.id.text1)
            displayList.forEach { itemsAdapter.add(it) }

            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setAdapter(itemsAdapter) {  dialogInterface, which ->
                val selectedValue =  valueList[which]
                dialogInterface.dismiss()
                selectListener.invoke(selectedValue)
            }
            builder.setNegativeButton(R.string.ALERT_CANCEL_LABEL) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            show(builder)
        }

        /**
         * shows a alert with array of string resource options and calls [selectListener] lambda
         * function with the value from [valueList] matching the selected item
         *
         * @param title resourceId of string shown as title on the top on alert
         * @param displayList array list of string resource ids to show
         * @param valueList array list of items with generic value
         * @param selectListener callback lambda function to call on selection with value from [valueList] array.
         */
        fun <T> optionSelectRequest(
                @StringRes title: Int,
                displayList: ArrayList<Int>,
                valueList: ArrayList<T>,
                selectListener: (T) -> Unit
        ) {
            val itemsAdapter = ArrayAdapter<String>(context, R.layout.item_alert_option, R.id.text1)
            // Each resource id is resolved now, so an invalid id throws before the dialog appears.
            displayList.forEach { itemsAdapter.add(context.getString(it)) }

            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setAdapter(itemsAdapter) {  dialogInterface, which ->
                val selectedValue =  valueList[which]
                dialogInterface.dismiss()
                selectListener.invoke(selectedValue)
            }
            builder.setNegativeButton(R.string.ALERT_CANCEL_LABEL) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            show(builder)
        }

        /**
         * shows a alert with array of string resource options and calls [selectListener] lambda
         * function with the string resource id of the selected item
         *
         * @param title resourceId of string shown as title on the top on alert, -1 for no title
         * @param itemList array list of string resource ids to show
         * @param selectListener callback lambda function to call on selection with selected resource id
         */
        fun optionSelectRequest(
                @StringRes title: Int,
                itemList: ArrayList<Int>,
                selectListener: (Int) -> Unit
        ) {

            val stringItemArray = ArrayAdapter<String>(context, R.layout.item_alert_option, R.id.text1)
            itemList.forEach { stringItemArray.add(context.getString(it)) }

            val builder = AlertDialog.Builder(context)

            // -1 means no title. This variant also adds no cancel button, so the dialog closes
            // only when an item is picked or the dialog is cancelled by back press or an outside
            // touch.
            if (title != -1) {
                builder.setTitle(title)
            }
            builder.setAdapter(stringItemArray) {  dialogInterface, which ->
                val value = itemList[which]
                dialogInterface.dismiss()
                selectListener.invoke(value)
            }
            show(builder)
        }

        /**
         * shows a alert without title with array of string resource options and calls [selectListener]
         * lambda function with the string resource id of the selected item
         *
         * @param itemList array list of string resource ids to show
         * @param selectListener callback lambda function to call on selection with selected resource id
         */
        fun optionSelectRequest(
                itemList: ArrayList<Int>,
                selectListener: (Int) -> Unit
        ) {

            // Passes -1 so no title is set.
            optionSelectRequest(-1, itemList, selectListener)
        }

        /**
         * shows a alert with array of string options and calls [selectListener] lambda
         * function with the value from [valueList] and the index of the selected item
         *
         * @param displayList array list of string items to show
         * @param valueList array list of items with generic value
         * @param selectListener callback lambda function to call on selection with value and index of selected item
         */
        fun <T> optionSelectRequestIndexed(
                displayList: ArrayList<String>,
                valueList: ArrayList<T>,
                selectListener: (T, Int) -> Unit
        ) {
            val itemsAdapter = ArrayAdapter<String>(context, R.layout.item_alert_option, R.id.text1)
            displayList.forEach { itemsAdapter.add(it) }

            val builder = AlertDialog.Builder(context)
            builder.setAdapter(itemsAdapter) {  dialogInterface, which ->
                val selectedValue =  valueList[which]
                dialogInterface.dismiss()
                // which is the row position in displayList, passed along with the matching value.
                selectListener.invoke(selectedValue, which)
            }
            builder.setNegativeButton(R.string.ALERT_CANCEL_LABEL) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            show(builder)
        }


        /**
         * shows a alert with array of string options and calls [selectListener] lambda
         * function with the value from [valueList] matching the selected item
         *
         * @param displayList array list of string items to show
         * @param valueList array list of items with generic value
         * @param selectListener callback lambda function to call on selection with value from [valueList] array.
         */
        fun <T> optionSelectRequest(
                displayList: ArrayList<String>,
                valueList: ArrayList<T>,
                selectListener: (T) -> Unit
        ) {
            val itemsAdapter = ArrayAdapter<String>(context, R.layout.item_alert_option, R.id.text1)
            displayList.forEach { itemsAdapter.add(it) }

            val builder = AlertDialog.Builder(context)
            builder.setAdapter(itemsAdapter) {  dialogInterface, which ->
                val selectedValue =  valueList[which]
                dialogInterface.dismiss()
                selectListener.invoke(selectedValue)
            }
            builder.setNegativeButton(R.string.ALERT_CANCEL_LABEL) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            show(builder)
        }

        /**
         * shows a alert with string options list where disabled items are marked as disabled. Disabled
         * items are identified by comparing [disabledList] containing string values with [valueList]
         * and calls [selectListener] lambda function with the value of a selected enabled item.
         *
         * @param title resourceId of string shown on the top on alert
         * @param displayList array list of string items to show
         * @param valueList  array list of string values mapping [displayList] items
         * @param disabledList array list of disabled items
         * @param selectListener callback lambda function to call on selection with selected item from [valueList]
         */
        fun optionSelectRequest(
                @StringRes title: Int,
                displayList: ArrayList<String>,
                valueList: ArrayList<String>,
                disabledList: ArrayList<String>,
                selectListener: (String) -> Unit
        ) {
            val itemsAdapter = AlertDisableAdapter<String>(context, R.layout.item_alert_option, R.id.text1)
            displayList.forEach { itemsAdapter.add(it) }
            // The adapter gets both lists so it can mark rows by value. A row counts as disabled
            // when its value, not its label, appears in disabledList.
            itemsAdapter.setValuesAndDisables(valueList, disabledList)

            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setAdapter(itemsAdapter) { dialogInterface, item ->

                //selecting a disabled item keeps the dialog open.
                val value = valueList[item]
                // Taps on any row whose value is in disabledList are ignored, including rows that
                // repeat that value elsewhere in valueList.
                if (!disabledList.contains(value)) {
                    dialogInterface.dismiss()
                    selectListener.invoke(value)
                }
            }
            builder.setNegativeButton(R.string.ALERT_CANCEL_LABEL) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            show(builder)
        }

        /**
         * shows a alert requesting password
         *
         * @param title resourceId of string shown on the top on alert
         * @param positiveListener callback lambda function to call on positive button with string value
         */
        fun passwordRequest(
                @StringRes title: Int,
                positiveListener: (String) -> Unit
        ) = passwordRequest(context.getString(title), positiveListener)

        /**
         * shows a alert requesting password
         *
         * @param title string shown on the top on alert
         * @param description string description show above password edit text
         * @param positiveListener callback lambda function to call on positive button with string value
         * @param negativeListener lambda function getting called on canceling dialog
         */
        fun passwordRequest(
                title: String?,
                description: String? = null,
                positiveListener: (String) -> Unit,
                negativeListener: (() -> Unit)?
        ) = buildPasswordRequest(context, title, description, positiveListener,negativeListener)

        /**
         * shows a alert requesting password
         *
         * @param title string shown on the top on alert
         * @param positiveListener callback lambda function to call on positive button with string value
         */
        fun passwordRequest(
                title: String?,
                positiveListener: (String) -> Unit
        ) = buildPasswordRequest(context, title, null, positiveListener,null)

        fun subscriptionPresenceRequest(
                subscriptionId: String,
                positiveListener: (FederatedSubscriptionAction) -> Unit
        ) {
            // Shown with builder.show() rather than show(), so this dialog is not tracked and
            // closeIfOpen does not dismiss it.
            val dialogBuilder = AlertDialog.Builder(context)

            // Inflated with a null root, so the layout root's own layout params are not applied.
            val customLayout: View = LayoutInflater.from(context)
                    .inflate(R.layout.alert_federated_subscription_action, null)

            dialogBuilder.setView(customLayout)

            // The resource string is used as a format pattern with subscriptionId as its only
            // argument.
            val title = String.format(context.getString(R.string.ALERT_ALLOW_SEE_PRESENCE), subscriptionId)
            dialogBuilder.setTitle(title)

            // Click handlers are attached after show() so each one can dismiss the created dialog.
            // The dialog has no buttons of its own, so it closes only through one of the three
            // actions or a cancel.
            val alertDialog = dialogBuilder.show()

            customLayout.findViewById<View>(R.id.action_allow_and_add).setOnClickListener {
                // Each action reports its choice first, then closes the dialog.
                positiveListener(FederatedSubscriptionAction.AllowAndAdd)
                alertDialog.dismiss()
            }

            customLayout.findViewById<View>(R.id.action_allow).setOnClickListener {
                positiveListener(FederatedSubscriptionAction.Allow)
                alertDialog.dismiss()
            }

            customLayout.findViewById<View>(R.id.action_deny).setOnClickListener {
                positiveListener(FederatedSubscriptionAction.Deny)
                alertDialog.dismiss()
            }
        }

        ///////////////////////////////////////////////////////////////////////////
        // PRIVATE
        ///////////////////////////////////////////////////////////////////////////

        private fun buildAlert(
                context: Context,
                title: String?,
                message: String?,
                @StringRes positiveTextID: Int?,
                positiveListener: (DialogInterface, Int) -> Unit,
                @StringRes negativeTextID: Int?,
                negativeListener: ((DialogInterface, Int) -> Unit)?
        ) {

            // A null title or message is skipped rather than shown empty, and a null
            // negativeTextID leaves the dialog with a single button.
            val builder = AlertDialog.Builder(context)

            title?.let {
                builder.setTitle(it)
            }

            message?.let {
                builder.setMessage(message)
            }
            // Every caller passes a label, so the positive button is always present. AlertDialog
            // closes the dialog after positiveListener returns.
            positiveTextID?.let {
                builder.setPositiveButton(positiveTextID) { dialogInterface, i ->
                    positiveListener.invoke(dialogInterface, i)
                }
            }

            if (negativeTextID != null) {
                // A null negativeListener still adds the button; tapping it only closes the
                // dialog, because AlertDialog buttons dismiss after their listener runs.
                builder.setNegativeButton(negativeTextID, when (negativeListener) {
                    null -> null
                    else -> DialogInterface.OnClickListener { dialogInterface, i ->
                        negativeListener(
                                dialogInterface,
                                i
                        )
                    }
                })
            }
            show(builder)
        }

        // Shows a masked text field. OK passes the raw text, which may be empty, and either button
        // closes the dialog.
        private fun buildPasswordRequest(
                context: Context,
                title: String?,
                description: String? = null,
                positiveListener: ((String) -> Unit),
                negativeListener: (() -> Unit)?
        ) {

            val builder = AlertDialog.Builder(context)

            title?.let {
                builder.setTitle(title)
            }

            val input = EditText(context)
            input.hint = title
            // The password variation only takes effect when combined with TYPE_CLASS_TEXT, which
            // is why both flags are set.
            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Margins and padding here are raw pixels, not dp, so they look smaller on denser
            // screens.
            lp.setMargins(10, 0, 10, 0)
            input.layoutParams = lp

            // An empty description is treated like null: only the field is shown, without a label.
            if (description.isNullOrEmpty()) {
                builder.setView(input)
            } else {

                val layout = LinearLayout(context)
                layout.orientation = LinearLayout.VERTICAL
                layout.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )

                val textView = TextView(context)
                val vp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
                vp.setMargins(10, 0, 10, 0)
                textView.layoutParams = vp
                textView.setPadding(10, 0, 10, 0)
                textView.text = description

                layout.addView(textView)
                // The label is added before the field so it sits above it in the vertical layout.
                layout.addView(input)
                builder.setView(layout)
            }

            builder.setPositiveButton(R.string.ALERT_OK_LABEL) { _, _ ->
                positiveListener.invoke(input.text.toString())
            }
            // Only this button calls negativeListener; closing by back press or an outside touch
            // does not.
            builder.setNegativeButton(R.string.ALERT_CANCEL_LABEL) { dialogInterface, _ ->
                dialogInterface.dismiss()
                negativeListener?.invoke()
            }

            show(builder).apply {
                input.post {
                    // Asks for the keyboard when the dialog shows, so the user can type without
                    // tapping the field first.
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(input, 0)
                }
            }
        }

        // Shows a single text field. maxLength turns on the counter, the error and a length
        // filter; noEmoji adds the emoji filter. The positive button closes the dialog only when
        // autoDismiss is true.
        private fun buildTextInputRequest(
                context: Context,
                title: String?,
                positiveText: String,
                value: String?,
                maxLength: Int?,
                autoDismiss: Boolean,
                noEmoji: Boolean = false,
                positiveListener: (String, DialogInterface) -> Unit
        ) {

            val builder = AlertDialog.Builder(context)
            title?.let {
                builder.setTitle(it)
            }
            val textInputLayout = TextInputLayout(context)
            val editText = TextInputEditText(context)

            // Counter and error stay off unless maxLength is given.
            textInputLayout.isCounterEnabled = false
            textInputLayout.isErrorEnabled = false
            textInputLayout.hint = title
            editText.inputType = InputType.TYPE_CLASS_TEXT


            textInputLayout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(10, 0, 10, 0)
            }

            val inputFilters = mutableListOf<InputFilter>()
            maxLength?.let {
                textInputLayout.isCounterEnabled = true
                textInputLayout.isErrorEnabled = true
                textInputLayout.counterMaxLength = it
                // The length filter is added first, so the emoji filter sees the chunk after it
                // has been cut to fit.
                inputFilters.add(InputFilter.LengthFilter(it))
                editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    // flags the field once the length limit is reached
                    override fun afterTextChanged(s: Editable?) {
                        val length = s?.length ?: 0
                        // The error appears when the length reaches the limit, not only when it
                        // passes it. With a limit of 10, lengths 0 to 9 clear it and length 10
                        // shows "10/10". A null Editable counts as length 0.
                        textInputLayout.error = if (length >= it) "$length/$it" else null
                    }
                })
            }
            // The text is set after the length watcher is attached but before the filters are
            // assigned. An initial value is therefore never cut to maxLength or stripped of emoji,
            // while the watcher still runs once for it. For example, with maxLength 20 and a 20
            // character value, the field opens already showing the error "20/20".
            editText.setText(value)

            //reject emoji
            if (noEmoji) {
                // Returning "" drops the whole inserted chunk, not just the offending characters,
                // so pasting "hi" followed by an emoji inserts nothing; null keeps the chunk
                // unchanged. Characters outside the basic plane reach this filter as surrogate
                // pairs, which is why SURROGATE is checked along with OTHER_SYMBOL.
                inputFilters.add(InputFilter { source, start, end, _, _, _ ->
                    var keepOriginal = true
                    for (i in start until end) {
                        when (Character.getType(source[i])) {
                            Character.SURROGATE.toInt(), Character.OTHER_SYMBOL.toInt() -> {
                                keepOriginal = false
                                break
                            }
                        }
                    }
                    if (keepOriginal) null else ""
                })
            }
            // This assignment replaces any filters the field already had. With no maxLength and
            // noEmoji false the array is empty and input is unrestricted.
            editText.filters = inputFilters.toTypedArray()

            textInputLayout.addView(
                editText,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            builder.setView(textInputLayout)
            builder.setPositiveButton(positiveText, null)
            builder.setNegativeButton(R.string.ALERT_CANCEL_LABEL) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            show(builder).apply {
                // The positive button was registered with a null listener and is rewired here,
                // after show(), because getButton only returns the button once the dialog is
                // shown. Replacing its click listener stops the dialog from closing by itself, so
                // it stays open unless autoDismiss is true or the callback dismisses the
                // DialogInterface it receives.
                getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                    positiveListener.invoke(editText.text.toString(), this)
                    if (autoDismiss) {
                        this.dismiss()
                    }
                }
                editText.post {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(editText, 0)
                }
            }
        }

        // keeps shown dialogs so that closeIfOpen() can dismiss them.
        private fun show(builder: AlertDialog.Builder): AlertDialog {

            // The dismiss listener is set on the builder before show(), because the builder's
            // settings are applied when the dialog is created. The map entry is added only after
            // show() returns the dialog.
            return builder.setOnDismissListener {
                // The dismiss listener receives the dialog itself, so it.hashCode() matches the
                // key stored after show(). The entry is dropped however the dialog closes.
                dialogMap.remove(it.hashCode())
            }.show().apply {
                dialogMap[hashCode()] = this
            }
        }

        // Shows a presence picker with a DnD switch. Each callback call carries exactly one
        // non-null argument.
        fun showPresence(oldPresence: PresenceState, isDnd: Boolean, positiveListener: (PresenceState?, Boolean?) -> Unit) {
            val alertDialogBuilder = AlertDialog.Builder(context)
            val view = LayoutInflater.from(context).inflate(R.layout.view_presence, null)
            val onlineCheck = view.findViewById<View>(R.id.online_check)
            val awayCheck = view.findViewById<View>(R.id.away_check)
            val brbCheck = view.findViewById<View>(R.id.brb_check)
            val busyCheck = view.findViewById<View>(R.id.busy_check)
            val outOfLunchCheck = view.findViewById<View>(R.id.outToLunch_check)
            val outOfOfficeCheck = view.findViewById<View>(R.id.outOfOffice_check)
            val inAMeetingCheck = view.findViewById<View>(R.id.inAMeeting_check)
            val offlineCheck = view.findViewById<View>(R.id.offline_check)
            val dndSwitch = view.findViewById<SwitchCompat>(R.id.dnd_switch)

            // Only the check for the current presence is made visible. States not listed leave
            // every check at its layout default.
            when (oldPresence) {
                PresenceState.Online -> onlineCheck.visibility = View.VISIBLE
                PresenceState.Away -> awayCheck.visibility = View.VISIBLE
                PresenceState.BeRightBack -> brbCheck.visibility = View.VISIBLE
                PresenceState.Busy -> busyCheck.visibility = View.VISIBLE
                PresenceState.OutToLunch -> outOfLunchCheck.visibility = View.VISIBLE
                PresenceState.OutOfOffice -> outOfOfficeCheck.visibility = View.VISIBLE
                PresenceState.InAMeeting -> inAMeetingCheck.visibility = View.VISIBLE
                PresenceState.Offline -> offlineCheck.visibility = View.VISIBLE
                else -> {}
            }
            dndSwitch.isChecked = isDnd
            // Toggling DnD reports the switch state with a null presence and keeps the dialog
            // open. The presence rows below report a state with a null DnD flag and close the
            // dialog.
            dndSwitch.setOnClickListener {
                positiveListener.invoke(null, dndSwitch.isChecked)
            }
            alertDialogBuilder.setView(view)
            alertDialogBuilder.setNegativeButton(R.string.ALERT_CANCEL_LABEL) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
            // Shown directly, not through show(), so closeIfOpen does not dismiss this dialog.
            val dialog = alertDialogBuilder.show()
            (onlineCheck.parent as? View)?.setOnClickListener {
                var presence : PresenceState? = null
                presence = PresenceState.Online
                positiveListener.invoke(presence, null)
                dialog.dismiss()
            }
            (awayCheck.parent as? View)?.setOnClickListener {
                var presence : PresenceState? = null
                presence = PresenceState.Away
                positiveListener.invoke(presence, null)
                dialog.dismiss()
            }
            (brbCheck.parent as? View)?.setOnClickListener {
                var presence : PresenceState? = null
                presence = PresenceState.BeRightBack
                positiveListener.invoke(presence, null)
                dialog.dismiss()
            }
            (busyCheck.parent as? View)?.setOnClickListener {
                var presence : PresenceState? = null
                presence = PresenceState.Busy
                positiveListener.invoke(presence, null)
                dialog.dismiss()
            }
            (outOfLunchCheck.parent as? View)?.setOnClickListener {
                var presence : PresenceState? = null
                presence = PresenceState.OutToLunch
                positiveListener.invoke(presence, null)
                dialog.dismiss()
            }
            (outOfOfficeCheck.parent as? View)?.setOnClickListener {
                var presence : PresenceState? = null
                presence = PresenceState.OutOfOffice
                positiveListener.invoke(presence, null)
                dialog.dismiss()
            }
            (inAMeetingCheck.parent as? View)?.setOnClickListener {
                var presence : PresenceState? = null
                presence = PresenceState.InAMeeting
                positiveListener.invoke(presence, null)
                dialog.dismiss()
            }
            (offlineCheck.parent as? View)?.setOnClickListener {
                var presence : PresenceState? = null
                presence = PresenceState.Offline
                positiveListener.invoke(presence, null)
                dialog.dismiss()
            }
        }
    }

    /**
     * Single-method callback that receives a typed response.
     */
    interface OnClickListener<T> {
        fun onPositiveSelected(response:T):Unit
    }
}
