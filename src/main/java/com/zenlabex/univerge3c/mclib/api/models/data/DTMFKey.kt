/*
 * Lists the keypad keys: the digits 0 to 9, star, pound, A to D, and none. Digits can't start
 * Kotlin names, so those constants are Enum_0 to Enum_9.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class DTMFKey(val value: String) {
	@SerializedName("A") A("A"),
	@SerializedName("B") B("B"),
	@SerializedName("C") C("C"),
	@SerializedName("D") D("D"),
	@SerializedName("star") star("star"),
	@SerializedName("none") none("none"),
	/**
	 * Gson writes Enum_0 as "0", and value is "0" too; use value, not name, when the key text is
	 * needed.
	 */
	@SerializedName("0") Enum_0("0"),
	@SerializedName("1") Enum_1("1"),
	@SerializedName("2") Enum_2("2"),
	@SerializedName("pound") pound("pound"),
	@SerializedName("3") Enum_3("3"),
	@SerializedName("4") Enum_4("4"),
	@SerializedName("5") Enum_5("5"),
	@SerializedName("6") Enum_6("6"),
	@SerializedName("7") Enum_7("7"),
	@SerializedName("8") Enum_8("8"),
	@SerializedName("9") Enum_9("9");
}
