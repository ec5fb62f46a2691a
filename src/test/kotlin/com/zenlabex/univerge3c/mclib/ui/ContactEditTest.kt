package com.zenlabex.univerge3c.mclib.ui

import android.view.View
import android.view.ViewGroup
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
    private val ui = UiSession()

    @After
    fun tearDown() = ui.stop()

    /** Picks the option that starts with [text] in the option dialog on screen. */
    private fun choose(text: String) {
        assertTrue(ui.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val options = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        options.performItemClick(null, (0 until options.count).first { options.adapter.getItem(it).toString().startsWith(text) }, 0)
    }

    /** The row of [list] that shows [name], as the user scrolls through it; null if none does. */
    private fun row(list: RecyclerView, name: String): View? = (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { i ->
        list.scrollToPosition(i)
        ui.waitFor { true }
        ui.views(list).firstOrNull { it is TextView && it.text == name }?.let { list.findContainingItemView(it) }
    }

    /** Fills the shown contact form's names and taps Done. */
    private fun fillAndDone(form: View, first: String, last: String) {
        form.findViewById<TextView>(R.id.create_edit_first_name).text = first
        form.findViewById<TextView>(R.id.create_edit_last_name).text = last
        form.findViewById<TextView>(R.id.create_edit_office_number).text = "5551234"
        (ui.views(form.rootView).first { it is TextView && it.text == ui.app.getString(R.string.BUTTON_DONE_LABEL) && it.isShown }).performClick()
    }

    @Test
    fun createAndEditExternalContact() {
        val main = ui.mainFrame()
        assertTrue(ui.waitFor { ui.fragment<ContactsFragment>(main)?.view != null })
        val contacts = ui.fragment<ContactsFragment>(main)!!.requireView()
        val list = contacts.findViewById<RecyclerView>(R.id.contacts_list)
        assertTrue(ui.waitFor { "Baker, Bob" in ui.texts(list) })

        // a new contact, into the shown list
        contacts.findViewById<View>(R.id.contact_group_selected_name).performClick()
        choose("Colleagues")
        assertTrue("the list's settings, once it is shown", ui.waitFor {
            contacts.findViewById<View>(R.id.contact_group_settings).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).run { (listView.count > 1).also { if (!it) dismiss() } }
        })
        choose(ui.app.getString(R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT))
        choose(ui.app.getString(R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT_NEW))
        assertTrue(ui.waitFor { ui.fragment<ExternalContactFragment>(main)?.view != null })
        fillAndDone(ui.fragment<ExternalContactFragment>(main)!!.requireView(), "Ann", "Abbot")
        choose("Colleagues")
        assertTrue("the new contact in the list", ui.waitFor { row(list, "Abbot, Ann") != null })

        // edited from its details
        row(list, "Abbot, Ann")!!.performClick()
        assertTrue(ui.waitFor { ui.fragment<ServerContactInfoFragment2>(main)?.view?.let { "Abbot, Ann" in ui.texts(it) } == true })
        val details = ui.fragment<ServerContactInfoFragment2>(main)!!
        (details.requireParentFragment().requireView().findViewById<ViewGroup>(R.id.subToolbar)).getChildAt(2).performClick() // options
        choose(ui.app.getString(R.string.CONTACTLISTMANAGEMENT_EDIT_CONTACT))
        assertTrue(ui.waitFor { ui.fragment<ExternalContactFragment>(main)?.view?.findViewById<TextView>(R.id.create_edit_last_name)?.text?.toString() == "Abbot" })
        fillAndDone(ui.fragment<ExternalContactFragment>(main)!!.requireView(), "Ann", "Adams")
        assertTrue("the edit in the details", ui.waitFor { ui.fragment<ServerContactInfoFragment2>(main)?.view?.let { "Adams, Ann" in ui.texts(it) } == true })
    }
}
