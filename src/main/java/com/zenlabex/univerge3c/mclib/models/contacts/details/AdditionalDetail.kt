/*
 * Pairs a contact detail's category with its text value. Each category carries a string resource
 * id for the label shown next to the value. Type is also Iterable, so looping over any one
 * constant visits all 15 categories in declaration order.
 */
package com.zenlabex.univerge3c.mclib.models.contacts.details

import androidx.annotation.StringRes
import com.zenlabex.univerge3c.mclib.R

class AdditionalDetail(
        val type: Type,
        val value: String
){

    enum class Type(@StringRes val label :Int) : Iterable<Type> {
        ImAddress(R.string.CONTACT_IM_LABEL),
        Location(R.string.CONTACT_LOCATION_LABEL),
        Title(R.string.CONTACT_TITLE_LABEL),
        Department(R.string.CONTACT_DEPARTMENT_LABEL),
        Company(R.string.CONTACT_COMPANY_LABEL),
        Email(R.string.CONTACT_EMAIL_LABEL),
        FullNumber(R.string.CONTACTNUMBER_FULL_NUMBER),
        SpeedDial(R.string.CONTACTNUMBER_SPEED_DIAL),
        Email2(R.string.CONTACT_ALTERNATE_EMAIL1_LABEL),
        Email3(R.string.CONTACT_ALTERNATE_EMAIL2_LABEL),
        OfficeNumber(R.string.CONTACTNUMBER_TYPE_OFFICE),
        MobileNumber(R.string.CONTACTNUMBER_TYPE_MOBILE),
        HomeNumber(R.string.CONTACTNUMBER_TYPE_HOME),
        OfficeLocation(R.string.CONTACT_OFFICELOCATION_LABEL),
        OfficeAddress(R.string.CONTACT_OFFICEADDRESS_LABEL);

        /**
         * Each call builds a fresh iterator whose index starts at zero. next reads values() by
         * that index and then advances it, so calling next past the last constant throws.
         */
        override fun iterator(): Iterator<Type> = object: Iterator<Type> {
            var i = 0

            override fun next(): Type = (Type::values)()[i++]

            override fun hasNext(): Boolean = values().size > i
        }
    }
}
