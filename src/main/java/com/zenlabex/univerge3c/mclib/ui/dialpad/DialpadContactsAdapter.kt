/*
 * Filters dial-pad contacts by the digits typed so far and binds each match into an item_contact
 * row. filterItems turns the query into a list of matches. onBindView fills the row's name, a
 * labelled number line and an avatar, and posts the contact when the row is tapped. The keypad
 * letter map and the two cached fields serve a backtracking expansion of a digit string into every
 * letter combination. When a new number extends the one cached before, that expansion reuses the
 * earlier results.
 */
package com.zenlabex.univerge3c.mclib.ui.dialpad

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.dialpad.DialPadContact
import com.zenlabex.univerge3c.mclib.ui.base.adapters.FilterableRecyclerViewAdapter
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar

class DialpadContactsAdapter(val context: Context) : FilterableRecyclerViewAdapter<DialPadContact, DialpadContactsAdapter.ContactListViewHolder>() {

    /**
     * Standard phone-keypad letters. Digits 0 and 1 have no entry, so the expansion passes over
     * them without adding a letter.
     */
    private val digitToCharList = mapOf(
            2 to listOf('A', 'B', 'C'),
            3 to listOf('D', 'E', 'F'),
            4 to listOf('G', 'H', 'I'),
            5 to listOf('J', 'K', 'L'),
            6 to listOf('M', 'N', 'O'),
            7 to listOf('P', 'Q', 'R', 'S'),
            8 to listOf('T', 'U', 'V'),
            9 to listOf('W', 'X', 'Y', 'Z')
    )

    /**
     * Holds the last number that was expanded. Together with oldNumberResults it forms a one-entry
     * cache that createQuery reads and replaces.
     */
    private var oldNumberTyped = ""
    private var oldNumberResults = arrayListOf<String>()

    /**
     * Returns nothing for an empty query rather than the whole list. A contact matches when its
     * nameAsNumber contains the stripped query or its number contains the query, ignoring case.
     */
    override fun filterItems(originalList: ArrayList<DialPadContact>, query: String): List<DialPadContact> {
        if (query.isEmpty()) {
            return emptyList()
        }

        // Keys with no letters are dropped before matching names. A query made only of them
        // becomes empty, and then it matches no name.
        val strippedQuery = query.replace("1", "")
                .replace("*", "")
                .replace("0", "")
                .replace("+", "")
                .replace("#", "")

        // A set, so a contact that matches both by name and by number is added once. Because it is
        // a HashSet, the returned order does not follow originalList.
        val filteredLocalList = HashSet<DialPadContact>()

        originalList.forEach {
            // Name matching uses the stripped query and number matching uses the raw query. For
            // example, "0612" strips to "62", so a contact matches if nameAsNumber contains "62"
            // or its number contains "0612".
            if ((strippedQuery.isNotEmpty() && it.nameAsNumber.contains(strippedQuery, true)) || (it.numberValue ?: "").contains(query, true)) {
                if (query != "") {
                    filteredLocalList.add(it)
                }
            }
        }

        return ArrayList(filteredLocalList)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(holder: DialpadContactsAdapter.ContactListViewHolder, position: Int) {
        val contact = this.item
        contact?.let {
            holder.title.text = contact.displayName

            // Every type except Device shows the number, and all of them except None prefix it
            // with a localized label in parentheses, for example "(Mobile) 555123".
            when (contact.numberType) {
                DialPadContact.NumberType.Office -> {
                    val type = context.getString(R.string.CONTACTNUMBER_TYPE_OFFICE)
                    val number = contact.numberValue
                    holder.message.text = "($type) $number"
                }
                DialPadContact.NumberType.Mobile -> {
                    val type = context.getString(R.string.CONTACTNUMBER_TYPE_MOBILE)
                    val number = contact.numberValue
                    holder.message.text = "($type) $number"
                }
                DialPadContact.NumberType.Home -> {
                    val type = context.getString(R.string.CONTACTNUMBER_TYPE_HOME)
                    val number = contact.numberValue
                    holder.message.text = "($type) $number"
                }
                DialPadContact.NumberType.None -> {
                    holder.message.text = "${contact.numberValue}"
                }
                DialPadContact.NumberType.Device -> {
                    // If localPhoneNumber is null, nothing is written to message for this row.
                    contact.localPhoneNumber?.let {
                        val localNumberType = it.numberType
                        // numberType is a pair: first is a custom label, and second is a string
                        // resource id used only when that label is null or empty.
                        if (!localNumberType.first.isNullOrEmpty()) {
                            holder.message.text = "(${localNumberType.first}) ${it.number}"
                        } else {
                            val type = context.getString(localNumberType.second)
                            holder.message.text = "($type) ${it.number}"
                        }
                    }
                }
            }

            // Avatar priority is the remote imageUrl, then the local photoUri, then the bundled
            // iconId.
            if (!contact.imageUrl.isNullOrEmpty()) {
                holder.icon.loadAvatar(contact.imageUrl, true)
            } else if (contact.photoUri != null) {
                holder.icon.loadAvatar(contact.photoUri, true)
            } else {
                holder.icon.setImageResource(contact.iconId)
            }

            holder.main.setOnClickListener {
                onItemClickedObservable.postValue(contact)
            }
        }
    }

    override fun onCreateView(parent: ViewGroup?, viewType: Int): DialpadContactsAdapter.ContactListViewHolder {
        // inflate with attachToRoot false lets RecyclerView attach the view itself, while the
        // parent still supplies layout params.
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.item_contact, parent, false)
        return DialpadContactsAdapter.ContactListViewHolder(view)
    }

    class ContactListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val main: View = itemView

        val container: View = itemView.findViewById(R.id.item_contact_container)

        val icon: ImageView = itemView.findViewById(R.id.contact_image)

        val title: TextView = itemView.findViewById(R.id.contact_name)

        val message: TextView = itemView.findViewById(R.id.contact_message)

        val arrow: ImageView = itemView.findViewById(R.id.contact_disclosure)

        /**
         * Selection is set once when the holder is created, so it stays in place however many
         * times the holder is rebound.
         */
        init {
            title.isSelected = true
        }

    }

    /**
     * Depth-first backtracking: strb holds the letters chosen for the digits before index. Each
     * full-length path adds one string to finalList. For example, "23" gives AD, AE, AF, BD … CF,
     * which is nine strings.
     */
    private fun addNext(numberStr: String, index: Int, charList: Map<Int, List<Char>>, strb: StringBuilder, finalList: ArrayList<String>) {
        if (index == numberStr.length) {
            val str = strb.toString()
            finalList.add(str)
            return
        }

        val c = numberStr.toCharArray()[index]

        // Characters that are not digits are skipped without adding a letter.
        if(!c.isDigit()) {
            addNext(numberStr, index + 1, charList, strb, finalList)
            return
        }

        val digit = c.toString().toInt()
        if (charList.containsKey(digit)) {
            val chars: List<Char> = charList.getValue(digit)
            val charCount = chars.size
            for (i in 0 until charCount) {
                // After the first letter, the previous sibling letter is removed before the next
                // one is appended, so strb grows by exactly one character per level.
                if (i > 0) {
                    strb.deleteCharAt(strb.length - 1)
                }
                strb.append(chars[i])
                addNext(numberStr, index + 1, charList, strb, finalList)
            }

            /* remove the character we added before moving on */
            strb.deleteCharAt(strb.length - 1)
        } else {
            addNext(numberStr, index +1, charList, strb, finalList)
        }
    }

    /**
     * Returns the letter expansions of number and records them as the new cache.
     */
    private fun createQuery(number: String): ArrayList<String> {

        if (number.length == oldNumberTyped.length) {
            return oldNumberResults
        }

        val finalList = arrayListOf<String>()

        // When number extends the cached one, only the new trailing digits are expanded, starting
        // from each cached prefix. For example, after "2" gives A, B, C, typing "23" expands "3"
        // onto each of them.
        if (!oldNumberTyped.isEmpty() && number.startsWith(oldNumberTyped, true)) {
            for (initialPiece in oldNumberResults) {
                val strb = StringBuilder(initialPiece)
                addNext(number, oldNumberTyped.length, digitToCharList, strb, finalList)
            }
        } else {
            val strb = StringBuilder()
            addNext(number, 0, digitToCharList, strb, finalList)
        }

        oldNumberTyped = number
        oldNumberResults = finalList

        return oldNumberResults
    }

}
