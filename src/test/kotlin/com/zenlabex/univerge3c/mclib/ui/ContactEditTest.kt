/*
 * Drives the Contacts tab through UiSession: a personal contact is created in the Colleagues list,
 * edited from its details, and then found in the dial pad's suggestions. Three helpers wrap the
 * repeated steps. choose waits for an option dialog and picks an entry by prefix; row scrolls a
 * RecyclerView one position at a time to find a row by its text; fillAndDone fills the contact
 * form and taps Done. Fragments and lists appear asynchronously, so each step waits on the screen
 * it expects before touching its views.
 */
package com.zenlabex.univerge3c.mclib.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.contacts.ContactsFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.ServerContactInfoFragment2
import com.zenlabex.univerge3c.mclib.ui.contacts.external.ExternalContactFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Personal (external) contacts: created from the Contacts tab, then edited from their details. */
@RunWith(RobolectricTestRunner::class)
class ContactEditTest {
    /**
     * The session is stopped after each test by tearDown.
     */
    private val ui = UiSession()

    @After
    fun tearDown() = ui.stop()

    /** Picks the option that starts with [text] in the option dialog on screen. */
    private fun choose(text: String) {
        // Waiting first keeps the helper from reading a dialog that is not up yet, and the safe
        // cast means only a showing AlertDialog ends the wait.
        assertTrue(ui.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val options = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Options are compared by their adapter items' toString. first throws if no option starts
        // with the text, which fails the test at the step that expected it.
        ui.pick((0 until options.count).map { options.adapter.getItem(it).toString() }.first { it.startsWith(text) })
    }

    /** The row of [list] that shows [name], as the user scrolls through it; null if none does. */
    private fun row(list: RecyclerView, name: String): View? = (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { i ->
        list.scrollToPosition(i)
        ui.waitFor { true }
        // Only rows that are laid out can be searched, so scrolling to each index in turn lets a
        // row far down the list be found. findContainingItemView then maps the matching text view
        // to its row.
        ui.views(list).firstOrNull { it is TextView && it.text == name }?.let { list.findContainingItemView(it) }
    }

    /** Fills the shown contact form's names (and [email], if given) and taps Done. */
    private fun fillAndDone(form: View, first: String, last: String, email: String? = null) {
        ui.type(form.findViewById(R.id.create_edit_first_name), first)
        ui.type(form.findViewById(R.id.create_edit_last_name), last)
        // The office number field is scrolled into view before it is typed into; the email field
        // is handled the same way below.
        ui.scrollTo(form.findViewById(R.id.create_edit_office_number))
        ui.type(form.findViewById(R.id.create_edit_office_number), "5551234")
        email?.let { ui.type(ui.scrollTo(form.findViewById(R.id.create_edit_email)) as TextView, it) }
        // Done is found by its label among the shown text views of the whole window, not by an id
        // inside the form.
        ui.press(ui.views(form.rootView).first { it is TextView && it.text == ui.app.getString(R.string.BUTTON_DONE_LABEL) && it.isShown })
    }

    @Test
    fun createAndEditExternalContact() {
        val main = ui.mainFrame()
        assertTrue(ui.waitFor { ui.fragment<ContactsFragment>(main)?.view != null })
        val contacts = ui.fragment<ContactsFragment>(main)!!.requireView()
        val list = contacts.findViewById<RecyclerView>(R.id.contacts_list)
        assertTrue(ui.waitFor { "Baker, Bob" in ui.texts(list) })

        // a new contact, into the shown list
        ui.press(contacts.findViewById(R.id.contact_group_selected_name))
        // Colleagues is selected first, so the new contact goes into a list that is already shown.
        choose("Colleagues")
        // The settings button is pressed again and again, and each dialog with a single option is
        // dismissed, until a dialog with more than one option appears.
        assertTrue("the list's settings, once it is shown", ui.waitFor {
            ui.press(contacts.findViewById(R.id.contact_group_settings))
            (ShadowDialog.getLatestDialog() as AlertDialog).run { (listView.count > 1).also { if (!it) dismiss() } }
        })
        choose(ui.app.getString(R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT))
        choose(ui.app.getString(R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT_NEW))
        assertTrue(ui.waitFor { ui.fragment<ExternalContactFragment>(main)?.view != null })
        fillAndDone(ui.fragment<ExternalContactFragment>(main)!!.requireView(), "Ann", "Abbot")
        // After Done the app asks which list gets the contact, and Colleagues is picked again.
        choose("Colleagues")
        assertTrue("the new contact in the list", ui.waitFor { row(list, "Abbot, Ann") != null })

        // edited from its details
        ui.press(row(list, "Abbot, Ann")!!)
        assertTrue(ui.waitFor { ui.fragment<ServerContactInfoFragment2>(main)?.view?.let { "Abbot, Ann" in ui.texts(it) } == true })
        ui.options(main)
        choose(ui.app.getString(R.string.CONTACTLISTMANAGEMENT_EDIT_CONTACT))
        // The form counts as loaded for editing once the last name field holds the saved value.
        assertTrue(ui.waitFor { ui.fragment<ExternalContactFragment>(main)?.view?.findViewById<TextView>(R.id.create_edit_last_name)?.text?.toString() == "Abbot" })
        fillAndDone(ui.fragment<ExternalContactFragment>(main)!!.requireView(), "Ann", "Adams", "ann@mail.example.com") // a domain with a subdomain
        assertTrue("the edit in the details", ui.waitFor { ui.fragment<ServerContactInfoFragment2>(main)?.view?.let { ui.texts(it).containsAll(listOf("Adams, Ann", "ann@mail.example.com")) } == true })

        // and in the dial pad's suggestions
        @Suppress("DEPRECATION") main.onBackPressed()
        ui.tap(main, "Dialpad")
        val content = main.findViewById<View>(R.id.main_activity_content)
        // A condition that never holds turns this into a fixed two-second pause before the dial
        // pad keys are pressed.
        ui.waitFor(2000) { false }
        // Three presses of the 5 key enter 555, the start of the office number 5551234 that
        // fillAndDone typed, and the check below waits for the edited contact among the
        // suggestions.
        repeat(3) { ui.press(ui.shown<View>(content, R.id.dial_five)!!) }
        assertTrue("the edit in the suggestions", ui.waitFor { "Adams, Ann" in ui.texts(main.findViewById<View>(R.id.dial_parent).findViewById(R.id.contacts_list)) })
    }
}
