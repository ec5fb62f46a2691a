/*
 * Builds a row of tab cells from a menu resource, where each cell shows a tinted icon, a badge, a
 * scrolling title and, for one chosen item, a connection image. inflateMenu fills a Menu and calls
 * createView for each item. createView appends a cell tagged with its index and stores that cell's
 * badge in badgeMap under the same index. Clicks and setTabSelected both go through onSelect,
 * which highlights the cell whose tag matches and clears the rest. updateBadge, setConnectionImage
 * and setTabSelected do nothing until inflateMenu has run.
 */
package com.zenlabex.univerge3c.mclib.widgets.bottomNavBar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.widgets.BadgeManager
import java.util.HashMap

open class CustomBottomNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Background resource taken from the theme's tabSelectedColor attribute and put on the
     * selected cell.
     */
    private var itemBackgroundRes: Int = 0
    /**
     * Theme colour used both to tint icons and to colour titles.
     */
    private var itemColor: Int = 0
    protected var bottomNavigationView: LinearLayout
    private var menu: Menu? = null
    private var connectionImage: ImageView? = null
    /**
     * Maps each item's menu position to its badge, so callers pass that same position to
     * updateBadge.
     */
    private val badgeMap: HashMap<Int, BadgeManager.Badge> = HashMap()

    init {
        bottomNavigationView = LinearLayout(context).apply {
            id = View.generateViewId()
            weightSum = 5f
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.RED)
        }
        // The row is attached only after the current message is handled, and never in the layout
        // editor. super.addView calls ConstraintLayout's version directly, skipping any override
        // in this class or its subclasses.
        post {
            if(!isInEditMode) {
                super.addView(bottomNavigationView, 0, LayoutParams(MATCH_PARENT, MATCH_PARENT))
            }
        }
        itemBackgroundRes = ThemeManager.getAttributeResID(R.attr.tabSelectedColor)
        itemColor = ThemeManager.getColorForAttr(R.attr.tabItemTextColor)
    }

    var onItemSelectedListener: ((MenuItem) -> Unit)? = null

    /**
     * horizontally takes an orientation constant, and dimenInterpolation is the fraction of the
     * parent's size where the guideline sits.
     */
    private fun createGuideline(horizontally: Int, dimenInterpolation: Float): Guideline {
        return Guideline(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                orientation = horizontally
                guidePercent = dimenInterpolation
            }
        }
    }

    private fun createView(item: MenuItem, index: Int, connectionItem: Boolean) {
        val container = ConstraintLayout(context)
        container.id = View.generateViewId()
        container.layoutParams = LinearLayout.LayoutParams(
            0, // width 0 lets the weight decide the child's share of the bar
            MATCH_PARENT
        ).apply {
            weight = 1f
        }
        // Highlighting happens before the listener is told, so the listener already sees the new
        // selection.
        container.setOnClickListener {
            onSelect(it)
            onItemSelectedListener?.invoke(item)
        }
        container.tag = index

        // Horizontal line at 70% of the cell's height; the icon area sits above it and the title
        // hangs below the icon.
        val verticalGuideline = createGuideline(ConstraintLayout.LayoutParams.HORIZONTAL, 0.7f)
        container.addView(verticalGuideline)

        // 3dp converted to pixels, e.g. 6 px at density 2.0; the icon padding is four times this,
        // so 24 px on each side.
        val margin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3F, resources.displayMetrics
        ).toInt()
        val icon = ImageView(context).apply {
            scaleY = 1.2f
            scaleX = 1.2f
            setPadding(margin * 4, 0, margin * 4, 0)
        }
        // RelativeLayout params, because the icon's parent is a RelativeLayout.
        val iconParam = RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT).apply {
            topMargin = margin
        }
        icon.setImageDrawable(ThemeManager.colorDrawable(item.icon, itemColor))

        val iconContainer = RelativeLayout(context)
        iconContainer.id = View.generateViewId()
        iconContainer.addView(icon, iconParam)

        // Height 0 with both top and bottom constrained makes the icon area stretch from the
        // cell's top to the guideline.
        val containerParams = LayoutParams(WRAP_CONTENT, 0).apply {
            topToTop = container.id
            startToStart = container.id
            endToEnd = container.id
            bottomToTop = verticalGuideline.id
        }
        container.addView(iconContainer, containerParams)

        // badge
        val badge = BadgeManager.with(context)
            .setBadgeNumber(0)
            .setGravityOffset(0f, 0f, true)
            .bindTarget(icon)
        // The !! throws if BadgeManager gave back no badge.
        badgeMap[index] = badge!!

        val title = TextView(context).apply {
            id = View.generateViewId()
            setTextColor(itemColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
            ellipsize = TextUtils.TruncateAt.MARQUEE
            // A limit of -1 repeats the marquee without end, and isSelected must be true for a
            // TextView marquee to scroll at all.
            marqueeRepeatLimit = -1
            isSingleLine = true
            isSelected = true
        }
        val titleLP = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            topToBottom = iconContainer.id
            startToStart = container.id
            endToEnd = container.id
        }
        title.text = item.title
        container.addView(title, titleLP)

        // The 18dp image is pinned to the icon area's bottom-start corner. If several items match
        // connectionID, only the last one's image stays in connectionImage.
        if (connectionItem) {
            val dim = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                18F, resources.displayMetrics
            ).toInt()
            connectionImage = ImageView(context).apply {
                id = View.generateViewId()
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            val imageLP = LayoutParams(dim, dim).apply {
                startToStart = iconContainer.id
                bottomToBottom = iconContainer.id
            }
            container.addView(connectionImage, imageLP)
        }

        bottomNavigationView.addView(container)
    }

    /**
     * Returns early before any menu is inflated. It matches cells by tag, and a missing tag counts
     * as 0.
     */
    private fun onSelect(v: View) {
        val menuItemCount = menu?.size() ?: return

        val viewTag = (v.tag ?: 0) as Int
        for (i in 0 until menuItemCount) {
            val child = bottomNavigationView.getChildAt(i)
            if (child != null) {
                val tag = (child.tag ?: 0) as Int
                if (viewTag == tag) {
                    child.setBackgroundResource(itemBackgroundRes)
                } else {
                    child.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
    }

    /**
     * Only clears highlights; the listener is not called.
     */
    fun clearSelections() {
        for (i in 0 until bottomNavigationView.childCount) {
            val child = bottomNavigationView.getChildAt(i)
            if (child != null) {
                child.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * @param menuRes - Menu to be inflated
     * @param menuInflater - instance of MenuInflater
     * @param connectionID - Menu item which serves as the dock for the connection image
     */
    fun inflateMenu(
        @MenuRes menuRes: Int,
        menuInflater: MenuInflater,
        @IdRes connectionID: Int = -1
    ) {
        // A PopupMenu is used here only to get an empty Menu to inflate into.
        menu = PopupMenu(context, null).menu
        menuInflater.inflate(menuRes, menu)

        val menuItemCount = menu?.size() ?: return

        // less children means each menu item will get more screen width
        if (menuItemCount < 5) {
            // Each cell has weight 1, so a sum equal to the count fills the bar, e.g. 3 items each
            // take a third. With 5 or more items the sum stays 5.
            bottomNavigationView.weightSum = menuItemCount.toFloat()
        }

        for (i in 0 until menuItemCount) {
            val item = menu!!.getItem(i)
            createView(item, i, item.itemId == connectionID)
        }
    }

    fun setConnectionImage(drawable: Drawable?) {
        connectionImage?.setImageDrawable(drawable)
    }

    /**
     * Highlights without calling onItemSelectedListener, and ignores any index at or past the cell
     * count.
     */
    fun setTabSelected(index: Int) {
        if (bottomNavigationView.childCount <= 0 ||
            bottomNavigationView.childCount <= index) return
        val currentView = bottomNavigationView.getChildAt(index)
        onSelect(currentView)
    }

    fun updateBadge(viewIndex: Int, count: Int) {
        badgeMap[viewIndex]?.setBadgeNumber(count)
    }
}
