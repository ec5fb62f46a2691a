package com.zenlabex.univerge3c.mclib.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.stubs.server.OtherClient
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.contacts.ContactsFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.ServerContactInfoFragment2
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Contacts tab: buddy lists with presence; a list created, renamed and deleted; a contact's details. */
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

    @Test
    fun buddyListsAndTheirManagement() {
        OtherClient.signIn(ui.server, "bob")
        val main = ui.mainFrame()
        assertTrue(ui.waitFor { ui.fragment<ContactsFragment>(main)?.view != null })
        val contacts = ui.fragment<ContactsFragment>(main)!!.requireView()
        val list = contacts.findViewById<RecyclerView>(R.id.contacts_list)
        assertTrue(ui.waitFor { presence(list, "Baker, Bob") == R.drawable.presence_green })
        assertTrue(presence(list, "Cooper, Carol") == R.drawable.presence_grey)
        OtherClient.setPresence(ui.server, "bob", "Away")
        assertTrue("a presence change reaches the list", ui.waitFor { presence(list, "Baker, Bob") == R.drawable.presence_yellow })

        // a list created, renamed and deleted
        val group = contacts.findViewById<TextView>(R.id.contact_group_selected_name)
        val settings = contacts.findViewById<View>(R.id.contact_group_settings)
        settings.performClick()
        ui.choose("Contact list add list")
        ui.confirm("Create", "Team")
        assertTrue(ui.waitFor { "Team (0)" in groups(group) })
        group.performClick()
        ui.choose("Team (0)")
        assertTrue(ui.waitFor { group.text == "Team (0)" })
        settings.performClick()
        ui.choose("Contact list rename list")
        ui.confirm("Save", "Crew")
        assertTrue(ui.waitFor { "Crew (0)" in groups(group) })
        settings.performClick()
        ui.choose("Contact list remove list")
        ui.confirm("Warning")
        assertTrue(ui.waitFor { groups(group).none { it.startsWith("Crew") } })

        // a contact's details
        group.performClick()
        ui.choose("Colleagues (2)")
        assertTrue(ui.waitFor { ui.views(list).any { it is TextView && it.text == "Baker, Bob" } })
        ui.views(list).first { it is TextView && it.text == "Baker, Bob" }.let { (list.findContainingItemView(it) ?: it).performClick() }
        assertTrue(ui.waitFor { ui.fragment<ServerContactInfoFragment2>(main)?.view?.let { "Baker, Bob" in ui.texts(it) } == true })
    }
}
