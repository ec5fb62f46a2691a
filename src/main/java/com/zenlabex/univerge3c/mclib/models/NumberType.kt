/*
 * Pairs each number category with its string value, which mostly matches the constant name in
 * lowercase.
 */
package com.zenlabex.univerge3c.mclib.models

enum class NumberType(val value: String){
    EXT("ext"),
    TIE("tie"),
    SIP("sip"),
    CONF("conf"),
    PSTN("pstn"),
    SVM("svm"),
    VM("vm"),
    AA("aa"),
    /**
     * Unlike the other constants, this value differs from its constant name.
     */
    CONTACT_NUMBER("externalNumber"),
    GENERAL("general"),
    NUMBER("number"),
    GPA("gpa"),
    UMN("umn"),
    UMPN("umpn")
}
