package com.zenlabex.univerge3c.mclib.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.stubs.server.OtherClient
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.contacts.ContactsFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.ServerContactInfoFragment2
import com.zenlabex.univerge3c.mclib.ui.contacts.search.SearchFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Contacts tab: buddy lists with presence; a list created, renamed and deleted, a contact added to it from directory search and the list renamed again; a contact removed from the list on screen; its details, whose office number a tap calls. */
@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    private val ui = UiSession()

    @After
    fun tearDown() = ui.stop()

    /** The presence image beside the contact's name in the list. */
    private fun presence(list: RecyclerView, name: String): Int? =
        (ui.views(list).firstOrNull { it is TextView && it.text == name } as TextView?)?.compoundDrawables?.get(0)?.let { shadowOf(it).createdFromResId }

    private fun groups(group: TextView): List<String> {
        ui.waitFor { group.text.isNotEmpty() } // the list's name shows once the lists are loaded again
        ui.press(group)
        val shown = ui.texts(ui.dialogWith(s(R.string.ALERT_CANCEL_LABEL)).window!!.decorView)
        ShadowDialog.getLatestDialog().dismiss()
        return shown
    }

    /** Opens (or, when selecting, selects) the row of the list that shows [name]. */
    private fun open(list: RecyclerView, name: String) {
        check(ui.waitFor { ui.views(list).any { it is TextView && it.text == name && it.isShown } }) { "no $name" }
        ui.press(ui.row(ui.views(list).first { it is TextView && it.text == name }))
    }

    private fun s(id: Int) = ui.app.getString(id)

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
        ui.press(at(R.id.contact_group_settings))
        ui.choose(s(R.string.CONTACTLISTMANAGEMENT_ADD_LIST))
        ui.confirm(s(R.string.BUTTON_CREATE_LABEL), "Team")
        assertTrue(ui.waitFor { "Team (0)" in groups(at(R.id.contact_group_selected_name)) })
        ui.press(at(R.id.contact_group_selected_name))
        ui.choose("Team (0)")
        assertTrue(ui.waitFor { at<TextView>(R.id.contact_group_selected_name).text == "Team (0)" })
        ui.press(at(R.id.contact_group_settings))
        ui.choose(s(R.string.CONTACTLISTMANAGEMENT_RENAME_LIST))
        ui.confirm(s(R.string.BUTTON_SAVE_LABEL), "Crew")
        assertTrue(ui.waitFor { "Crew (0)" in groups(at(R.id.contact_group_selected_name)) })

        // a contact added to the list from directory search
        ui.press(at(R.id.contact_group_settings))
        ui.choose(s(R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT))
        ui.choose(s(R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT_EXISTING))
        assertTrue(ui.waitFor { ui.fragment<SearchFragment>(main)?.view != null })
        val search = ui.fragment<SearchFragment>(main)!!.requireView()
        ui.type(search.findViewById(R.id.search_text), "cooper")
        ui.press(search.findViewById(R.id.image_search_icon))
        open(search.findViewById(R.id.contacts_list), "Cooper, Carol")
        assertTrue(ui.waitFor { ui.fragment<ServerContactInfoFragment2>(main)?.view?.let { "Cooper, Carol" in ui.texts(it) } == true })
        ui.options(main)
        ui.choose(s(R.string.CONTACTLISTMANAGEMENT_ADD_TO_CONTACT))
        ui.choose("Crew (0)")
        ui.press(ui.views(main.findViewById(R.id.navigation)).first { it is TextView && it.text == "Contacts" }.parent as View)
        assertTrue(ui.waitFor { "Cooper, Carol" in ui.texts(at(R.id.contacts_list)) && "Crew (1)" in groups(at(R.id.contact_group_selected_name)) })

        // the list renamed with Carol in it: her details no longer offer it to her
        ui.press(at(R.id.contact_group_settings))
        ui.choose(s(R.string.CONTACTLISTMANAGEMENT_RENAME_LIST))
        ui.confirm(s(R.string.BUTTON_SAVE_LABEL), "Band")
        assertTrue(ui.waitFor { "Band (1)" in groups(at(R.id.contact_group_selected_name)) })
        open(at(R.id.contacts_list), "Cooper, Carol")
        assertTrue(ui.waitFor { ui.fragment<ServerContactInfoFragment2>(main)?.view?.let { "Cooper, Carol" in ui.texts(it) } == true })
        ui.options(main)
        ui.choose(s(R.string.CONTACTLISTMANAGEMENT_ADD_TO_CONTACT))
        val lists = (ui.dialogWith("Band (1)") as AlertDialog).listView
        assertFalse(lists.adapter.isEnabled((0 until lists.count).first { lists.adapter.getItem(it) == "Band (1)" }))
        ShadowDialog.getLatestDialog().dismiss()
        ui.press(ui.views(main.findViewById(R.id.navigation)).first { it is TextView && it.text == "Contacts" }.parent as View)

        // a contact removed from a list on screen: the list shows the change and keeps working
        // (the list's menu is the chosen list's once its contacts show; Band, shown before, has Carol alone)
        ui.press(at(R.id.contact_group_selected_name))
        ui.choose("Colleagues (2)")
        assertTrue(ui.waitFor { ui.texts(at(R.id.contacts_list)).containsAll(listOf("Baker, Bob", "Cooper, Carol")) })
        ui.press(at(R.id.contact_group_settings))
        ui.choose(s(R.string.CONTACTLISTMANAGEMENT_REMOVE_CONTACT))
        assertTrue(ui.waitFor { "0 selected" in ui.texts(at(R.id.contacts_delete_subtoolbar)) })
        open(at(R.id.contacts_list), "Baker, Bob")
        assertTrue("1 selected" in ui.texts(at(R.id.contacts_delete_subtoolbar)))
        ui.press(at(R.id.contact_group_delete))
        assertTrue(ui.waitFor { ui.layout(main); ui.texts(at(R.id.contacts_list)).let { "Baker, Bob" !in it && "Cooper, Carol" in it } })
        assertTrue(ui.waitFor { "Colleagues (1)" in groups(at(R.id.contact_group_selected_name)) })

        // the list deleted
        ui.press(at(R.id.contact_group_selected_name))
        ui.choose("Band (1)")
        ui.press(at(R.id.contact_group_settings))
        ui.choose(s(R.string.CONTACTLISTMANAGEMENT_REMOVE_LIST))
        ui.confirm(s(R.string.ALERT_WARNING_TITLE))
        assertTrue(ui.waitFor { groups(at(R.id.contact_group_selected_name)).none { it.startsWith("Band") } })
        open(at(R.id.contacts_list), "Cooper, Carol")
        assertTrue(ui.waitFor { ui.fragment<ServerContactInfoFragment2>(main)?.view?.let { "Cooper, Carol" in ui.texts(it) } == true })

        // her office number in the details, called by a tap on its row from the phone the user picks
        val details = ui.fragment<ServerContactInfoFragment2>(main)!!.requireView()
        assertTrue(ui.waitFor { ui.layout(main); ui.texts(details).containsAll(listOf("Office", "2003")) })
        ui.press(ui.row(ui.find(details, "2003")!!))
        ui.choose("Archer, Alice(2001)")
        assertTrue("Carol's office is called", ui.waitFor { ui.texts(main.findViewById(R.id.call_minimized_view)).containsAll(listOf("Outgoing", "Cooper, Carol(2003)")) })
    }
}
