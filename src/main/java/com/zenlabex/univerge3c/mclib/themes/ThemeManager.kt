/*
 * Holds the selected theme and a ThemeWrapper built from its style, and resolves drawables, tints
 * and theme attributes against that wrapper. The starting theme comes from the stored preference
 * ID, mapped through themeForID when the object is first used. initialize must run before the
 * theme is assigned or any drawable or attribute lookup is made, because those read the lateinit
 * wrapper. Assigning theme applies the new style to the same wrapper, so later lookups use it.
 * hasThemeChanged compares an activity's own theme resource, read by reflection, with the
 * wrapper's and returns true when they differ.
 */
package com.zenlabex.univerge3c.mclib.themes

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.app.ApplicationProvider
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings

/**
 * ThemeManager is responsible to know the current theme and prepare a wrapped context to be used in application whenever theme is needed
 **/
object ThemeManager {
    /**
     * Each theme has a negative ID that is matched against the stored preference value, a string
     * resource for its display name, and the style resource applied to the wrapper.
     */
    enum class MCTheme(val id: Int, @StringRes val nameID: Int, @StyleRes val styleResourceID: Int) {
        Dark(-1, R.string.SETTING_THEME_DARK, R.style.DarkTheme_NoActionBar),
        Light(-2, R.string.SETTING_THEME_LIGHT, R.style.LightTheme_NoActionBar),
        Blue(-3, R.string.SETTING_THEME_BLUE, R.style.BlueTheme_NoActionBar)
    }

    private lateinit var wrapper : ThemeWrapper

    /**
     * Assigning this before initialize throws, because the setter calls into the uninitialized
     * lateinit wrapper.
     */
    var theme: MCTheme = themeForID(ApplicationSettings.preferencesManager.theme)
        set(value) {
            field = value
            wrapper.setTheme(field.styleResourceID)
        }

    val themeResID : Int
        get() = wrapper.themeResId

    /**
     * The wrapper starts with the style of the current theme value.
     */
    fun initialize(context: Context)
    {
        wrapper = ThemeWrapper(context, theme.styleResourceID)
    }

    fun hasThemeChanged(activity: Activity) : Boolean
    {
        // This is also true when reflection fails, since the activity side then becomes -1.
        return getCurrentActivityThemeResID(activity) != ThemeManager.themeResID
    }

    fun getDrawableWithTintAttr(@DrawableRes resID: Int, @AttrRes tintColorID : Int?) : Drawable?
    {
        // The attribute is resolved to a resource ID in the current theme, and that ID is then
        // used as a colour resource for the tint.
        return getDrawable(resID, getAttributeResID(tintColorID!!))
    }

    fun getDrawableWithTintAttr(@DrawableRes resID: Int, @AttrRes tintColorID : Int?, rotateAngle : Float) : Drawable?
    {
        val drawable = getDrawable(resID, getAttributeResID(tintColorID!!))

        // A one-layer LayerDrawable lets only draw be overridden, while bounds and sizing come
        // from the inner drawable.
        val listDrawable = object : LayerDrawable(arrayOf(drawable)) {
            override fun draw(canvas: Canvas) {
                canvas.save()
                // The pivot is the centre of the drawable's bounds, so it rotates in place. For
                // 24x24 bounds at the origin the pivot is (12,12). A null
                // drawable uses (0,0). save/restore keeps the rotation from affecting later
                // drawing on the same canvas.
                canvas.rotate(
                    rotateAngle,
                    (if (drawable != null) drawable.bounds?.exactCenterX() ?: 0F else 0F),
                    (if (drawable != null) drawable.bounds?.exactCenterY() ?: 0F else 0F)
                )
                super.draw(canvas)
                canvas.restore()
            }
        }
        return listDrawable
    }

    fun getDrawable(@DrawableRes resID: Int, @ColorRes tintColor : Int?) : Drawable?
    {
        // Loading with the wrapper's theme makes theme attribute references inside the drawable
        // resolve to the current theme's values.
        var ret: Drawable? = ResourcesCompat.getDrawable(wrapper.applicationContext.resources, resID, wrapper.theme)
        if(ret == null)
            return null

        if(tintColor != null) {
            // Wrapping and then mutating gives this drawable its own state, so the tint is not
            // shared with other drawables loaded from the same resource.
            ret = DrawableCompat.wrap(ret)

            val colorList = wrapper.applicationContext.resources.getColorStateList(tintColor)
            DrawableCompat.setTintList(ret.mutate(), colorList)

        }
        return ret
    }

    /**
     * Unlike tintDrawable, tintColor here is a colour value, not a resource ID, and it goes
     * straight to setTint.
     */
    fun colorDrawable(drawable: Drawable?, tintColor : Int?) : Drawable?
    {
        var ret = drawable
        if(drawable == null || tintColor == null)
            return ret

        ret = DrawableCompat.wrap(drawable)

        try {
            DrawableCompat.setTint(ret.mutate(), tintColor)
        }
        catch (e: Resources.NotFoundException){

        }

        return ret
    }

    /**
     * tintColor is a colour resource ID that is loaded as a ColorStateList, so the tint can vary
     * by state. If the resource is missing, the wrapped drawable is returned without a tint.
     */
    fun tintDrawable(drawable: Drawable?, @ColorRes tintColor : Int?) : Drawable?
    {
        var ret = drawable
        if(drawable == null || tintColor == null)
            return ret

        ret = DrawableCompat.wrap(drawable)

        try {
            val colorList = wrapper.applicationContext.resources.getColorStateList(tintColor)
            DrawableCompat.setTintList(ret.mutate(), colorList)

        }
        catch (e: Resources.NotFoundException){

        }

        return ret
    }

    /**
     * Dark and Light are matched by ID, and any other value, unknown ones included, yields Blue.
     */
    private fun themeForID(id: Int): MCTheme {
        return when (id) {
            MCTheme.Dark.id -> MCTheme.Dark
            MCTheme.Light.id -> MCTheme.Light
            else -> MCTheme.Blue
        }
    }

    private fun getCurrentActivityThemeResID (activity: Activity) : Int{

        return try {
            // getThemeResId is looked up on Context and invoked on the activity. Any failure
            // prints the stack trace and yields -1.
            val getThemeResId = Context::class.java.getMethod("getThemeResId")
            getThemeResId.isAccessible = true
            val currentThemeID = getThemeResId.invoke(activity) as Int
            currentThemeID

        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    fun getAttributeResID(@AttrRes resourceID : Int) : Int
    {
        val value = TypedValue()
        // If the attribute is absent, or holds a literal value rather than a resource reference,
        // resourceId stays 0.
        wrapper.theme?.resolveAttribute(resourceID, value, true)
        return value.resourceId
    }

    fun getColorForAttr(@AttrRes resID: Int) : Int
    {
        // The attribute is resolved to a colour resource through the wrapper's theme, then read
        // from the provider's resources.
        return ApplicationProvider.inject().resources.getColor(getAttributeResID(resID))
    }

    fun getThemeByID(id: Int): MCTheme {
        return when (id) {
            MCTheme.Dark.id -> MCTheme.Dark
            MCTheme.Light.id -> MCTheme.Light
            else -> MCTheme.Blue
        }
    }
}
