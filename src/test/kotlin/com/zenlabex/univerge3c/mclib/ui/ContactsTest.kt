package com.zenlabex.univerge3c.mclib.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.stubs.server.OtherClient
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.contacts.ContactsFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.ServerContactInfoFragment2
import com.zenlabex.univerge3c.mclib.ui.contacts.search.SearchFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Contacts tab: buddy lists with presence; a list created, renamed and deleted, a contact added to it from directory search and removed; a contact's details. */
@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    private val ui = UiSession()

    @After
    fun tearDown() = ui.stop()

    /** The presence image beside the contact's name in the list. */
    private fun presence(list: RecyclerView, name: String): Int? =
        (ui.views(list).firstOrNull { it is TextView && it.text == name } as TextView?)?.compoundDrawables?.get(0)?.let { shadowOf(it).createdFromResId }

    private fun groups(group: TextView): List<String> {
        group.performClick()
        val shown = ui.texts(ui.dialogWith("Cancel").window!!.decorView)
        ShadowDialog.getLatestDialog().dismiss()
        return shown
    }

    /** Opens (or, when selecting, selects) the row of the list that shows [name]. */
    private fun open(list: RecyclerView, name: String) {
        check(ui.waitFor { ui.views(list).any { it is TextView && it.text == name } }) { "no $name" }
        ui.views(list).first { it is TextView && it.text == name }.let { (list.findContainingItemView(it) ?: it).performClick() }
    }

    @Test
    fun buddyListsAndTheirManagement() {
        OtherClient.signIn(ui.server, "bob")
        val main = ui.mainFrame()
        assertTrue(ui.waitFor { ui.fragment<ContactsFragment>(main)?.view != null })
        // the Contacts screen's views as shown now (its view is made again when the tab is shown again)
        fun <T : View> at(id: Int): T = ui.fragment<ContactsFragment>(main)!!.requireView().findViewById(id)
        assertTrue(ui.waitFor { presence(at(R.id.contacts_list), "Baker, Bob") == R.drawable.presence_green })
        assertTrue(presence(at(R.id.contacts_list), "Cooper, Carol") == R.drawable.presence_grey)
        OtherClient.setPresence(ui.server, "bob", "Away")
        assertTrue("a presence change reaches the list", ui.waitFor { presence(at(R.id.contacts_list), "Baker, Bob") == R.drawable.presence_yellow })

        // a list created, renamed and deleted
        at<View>(R.id.contact_group_settings).performClick()
        ui.choose("Add list")
        ui.confirm("Create", "Team")
        assertTrue(ui.waitFor { "Team (0)" in groups(at(R.id.contact_group_selected_name)) })
        at<View>(R.id.contact_group_selected_name).performClick()
        ui.choose("Team (0)")
        assertTrue(ui.waitFor { at<TextView>(R.id.contact_group_selected_name).text == "Team (0)" })
        at<View>(R.id.contact_group_settings).performClick()
        ui.choose("Rename list")
        ui.confirm("Save", "Crew")
        assertTrue(ui.waitFor { "Crew (0)" in groups(at(R.id.contact_group_selected_name)) })

        // a contact added to the list from directory search, and removed from it
        at<View>(R.id.contact_group_settings).performClick()
        ui.choose("Add contact")
        ui.choose("Add an existing contact")
        assertTrue(ui.waitFor { ui.fragment<SearchFragment>(main)?.view != null })
        val search = ui.fragment<SearchFragment>(main)!!.requireView()
        search.findViewById<TextView>(R.id.search_text).text = "cooper"
        search.findViewById<View>(R.id.image_search_icon).performClick()
        open(search.findViewById(R.id.contacts_list), "Cooper, Carol")
        assertTrue(ui.waitFor { ui.fragment<ServerContactInfoFragment2>(main)?.view?.let { "Cooper, Carol" in ui.texts(it) } == true })
        ui.options(main)
        ui.choose("Add to list")
        ui.choose("Crew (0)")
        (ui.views(main.findViewById(R.id.navigation)).first { it is TextView && it.text == "Contacts" }.parent as View).performClick()
        assertTrue(ui.waitFor { "Cooper, Carol" in ui.texts(at(R.id.contacts_list)) && "Crew (1)" in groups(at(R.id.contact_group_selected_name)) })
        at<View>(R.id.contact_group_settings).performClick()
        ui.choose("Remove contact")
        assertTrue(ui.waitFor { "0 selected" in ui.texts(at(R.id.contacts_delete_subtoolbar)) })
        open(at(R.id.contacts_list), "Cooper, Carol")
        assertTrue("1 selected" in ui.texts(at(R.id.contacts_delete_subtoolbar)))
        at<View>(R.id.contact_group_delete).performClick()
        assertTrue(ui.waitFor { "Crew (0)" in groups(at(R.id.contact_group_selected_name)) })
        at<View>(R.id.contact_group_settings).performClick()
        ui.choose("Remove list")
        ui.confirm("Warning")
        assertTrue(ui.waitFor { groups(at(R.id.contact_group_selected_name)).none { it.startsWith("Crew") } })

        // a contact's details
        at<View>(R.id.contact_group_selected_name).performClick()
        ui.choose("Colleagues (2)")
        open(at(R.id.contacts_list), "Baker, Bob")
        assertTrue(ui.waitFor { ui.fragment<ServerContactInfoFragment2>(main)?.view?.let { "Baker, Bob" in ui.texts(it) } == true })
    }
}
