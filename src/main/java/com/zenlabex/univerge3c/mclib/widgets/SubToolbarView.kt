package com.zenlabex.univerge3c.mclib.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.utils.extensions.toDp

class SubToolbarView : ConstraintLayout {

    private val leftContainer: RelativeLayout
    private val rightContainer: RelativeLayout
    private val title: TextView = TextView(context)
    private val leftButtonImage: ImageView
    private val rightButtonImage: ImageView
    private val progressBar: ProgressBar
    private val leftButton: Button
    private val rightButton: Button

    init {
        title.id = View.generateViewId()
        title.gravity = Gravity.CENTER
        title.setTextColor(ThemeManager.getColorForAttr(R.attr.subTitleTextColor))
        title.isSingleLine = true
        title.isSelected = true
        title.ellipsize = TextUtils.TruncateAt.MARQUEE
        // A size of 0 by 0 means MATCH_CONSTRAINT on both axes, so the title fills the bar and
        // sits under the side containers, and onLayout pads it. The margins of 10 are raw pixels,
        // not passed through toDp.
        val subToolbarTitleConstraintParams = LayoutParams(0, 0).apply {
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            setMarginStart(10)
            setMarginEnd(10)
        }

        // Create left container with image icon and place it after the title.
        // We use Relative Layout so that the child elements can be centered vertically
        leftContainer = RelativeLayout(context)
        leftContainer.setBackgroundColor(Color.TRANSPARENT)
        leftContainer.id = View.generateViewId()
        val leftContainerParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_CONSTRAINT
        ).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            marginStart = toDp(this@SubToolbarView, 5f)
            marginEnd = toDp(this@SubToolbarView, 5f)
        }

        leftButtonImage = ImageView(context)
        leftButtonImage.setPaddingRelative(
                toDp(this@SubToolbarView, 5f),
                0,
                toDp(this@SubToolbarView, 5f),
                0)
        val leftButtonImageParams =
                RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        leftButtonImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        leftButtonImage.layoutParams = leftButtonImageParams
        // Create Button object and make it invisible by default.
        leftButton = Button(context)
        val leftButtonParams =
                RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                        .apply {
                            marginEnd = toDp(this@SubToolbarView, 5f)
                            marginStart = toDp(this@SubToolbarView, 5f)
                        }
        leftButton.visibility = View.GONE

        // Create right container with image icon and place it after the title.
        // We use Relative Layout so that the child elements can be centered vertically
        rightContainer = RelativeLayout(context)
        rightContainer.id = View.generateViewId()
        val rightContainerParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_CONSTRAINT
        ).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            marginStart = toDp(this@SubToolbarView, 5f)
            marginEnd = toDp(this@SubToolbarView, 5f)
        }

        rightButtonImage = ImageView(context)
        // This padding is vertical, top and bottom, whereas the left image is padded at start and
        // end.
        rightButtonImage.setPaddingRelative(
                0,
                toDp(this@SubToolbarView, 5f),
                0,
                toDp(this@SubToolbarView, 5f))
        val rightButtonImageParams =
                RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        rightButtonImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        rightButtonImage.layoutParams = rightButtonImageParams

        // Create progress bar and align it to the start of the right container.
        progressBar = ProgressBar(context)
        val progressBarParams =
                RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // These margins are raw pixels, not passed through toDp.
        progressBarParams.setMargins(0, 20, 0, 20)
        progressBarParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
        progressBar.visibility = View.GONE
        progressBar.layoutParams = progressBarParams
        progressBar.indeterminateDrawable.setColorFilter(
                ThemeManager.getColorForAttr(R.attr.subTitleTextColor), PorterDuff.Mode.MULTIPLY)

        // Create Button object and make it invisible by default.
        rightButton = Button(context)
        val rightButtonParams =
                RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        rightButtonParams.marginEnd = toDp(this@SubToolbarView, 5f)
        rightButtonParams.marginStart = toDp(this@SubToolbarView, 5f)
        rightButton.visibility = View.GONE

        // Add children to the container.
        leftContainer.addView(leftButtonImage)
        leftContainer.addView(leftButton, leftButtonParams)
        rightContainer.addView(rightButtonImage, rightButtonImageParams)
        rightContainer.addView(progressBar, progressBarParams)
        rightContainer.addView(rightButton, rightButtonParams)

        // Add everything to the layout.
        super.addView(title, subToolbarTitleConstraintParams)
        super.addView(leftContainer, leftContainerParams)
        super.addView(rightContainer, rightContainerParams)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Make sure we didn't make our title cover more than it should.
        val rightContainerWidth: Int = rightContainer.width
        // The title spans the whole bar under both containers, so it is padded on both sides by
        // the right container's width to keep the text centered and clear of the buttons. With a
        // 720 px bar and a 120 px right container, the text gets the middle 480 px. A left
        // container wider than the right one can still overlap the text.
        title.setPaddingRelative(rightContainerWidth, 0, rightContainerWidth, 0)
    }

    /**
     * The left button is either the image button or the normal button (whichever is visible),
     * and the listener is set on both of them as well as on the container background, so that callers
     * don't need to care how the layout is constructed.
     */
    fun setLeftButtonClickListener(listener: (() -> Unit)?) {
        // Wrapping the nullable lambda keeps a listener installed even for null, so the views stay
        // clickable and a tap does nothing.
        val clickListener: OnClickListener =
                OnClickListener { listener?.invoke() }

        leftButtonImage.setOnClickListener(clickListener)
        leftButton.setOnClickListener(clickListener)
        // The container always gets the listener, so taps anywhere in it, not only on the icon or
        // text, trigger it.
        leftContainer.setOnClickListener(clickListener)
    }

    /**
     * Makes the left button visible and sets the icon
     * @param drawableId id of the drawable object
     */
    fun setLeftButtonIcon(@DrawableRes drawableId: Int, @StringRes word: Int = R.string.BUTTON_BACK_LABEL) {
        leftButton.visibility = View.GONE
        leftButtonImage.visibility = View.VISIBLE
        leftButtonImage.contentDescription = context.getString(word)

        val tintedDrawable = ThemeManager.getDrawableWithTintAttr(
                drawableId,
                R.attr.subToolbarIconTint)

        leftButtonImage.setImageDrawable(tintedDrawable)
    }

    fun setLeftButtonIcon(drawable: Drawable?) {
        leftButton.visibility = View.GONE
        leftButtonImage.visibility = View.VISIBLE
        leftButtonImage.contentDescription = context.getString(R.string.BUTTON_BACK_LABEL)

        // A null drawable clears the image but leaves the image view visible and the text button
        // gone.
        if (drawable == null) {
            leftButtonImage.setImageDrawable(null)
            return
        }

        val tintedDrawable = ThemeManager.tintDrawable(drawable, ThemeManager.getAttributeResID(R
                .attr.subToolbarIconTint))

        leftButtonImage.setImageDrawable(tintedDrawable)
    }

    /**
     * This toggles only the image and leaves the text button as is, so both or neither can end up
     * visible.
     */
    fun setLeftButtonIconVisibility(isVisible: Boolean) {
        leftButtonImage.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Makes the left button visible and sets the text
     * @param buttonTextId id of the text resource
     */
    fun setLeftButtonText(@StringRes buttonTextId: Int) {
        leftButton.visibility = View.VISIBLE
        leftButtonImage.visibility = View.GONE

        leftButton.setText(buttonTextId)
    }

    fun setLeftButtonVisibility(isVisible: Boolean) {
        leftButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The right button is either the image button or the normal button (whichever is visible),
     * and the listener is set on both of them as well as on the container background, so that callers
     * don't need to care how the layout is constructed.
     */
    fun setRightButtonClickListener(listener: (() -> Unit)?) {
        val clickListener: OnClickListener =
                OnClickListener { listener?.invoke() }

        rightButtonImage.setOnClickListener(clickListener)
        rightButton.setOnClickListener(clickListener)
        rightContainer.setOnClickListener(clickListener)
    }

    fun setRightButtonEnabled(isEnabled: Boolean) {
        rightButton.isEnabled = isEnabled
        // Half alpha marks the disabled state and touches only the text button, not the icon.
        rightButton.alpha = if (isEnabled) 1.0f else 0.5f
    }

    fun setRightButtonIconEnabled(isEnabled: Boolean) {
        rightButtonImage.isEnabled = isEnabled
        rightButtonImage.alpha = if (isEnabled) 1.0f else 0.5f
    }

    /**
     * Makes the right button visible and sets the icon
     * @param drawableId id of the drawable object
     */
    fun setRightButtonIcon(@DrawableRes drawableId: Int, @StringRes word: Int = R.string.BUTTON_OPTIONS_LABEL) {
        rightButton.visibility = View.GONE
        rightButtonImage.visibility = View.VISIBLE
        rightButtonImage.contentDescription = context.getString(word)

        // Unlike the left icons, right icons are shown without the subToolbarIconTint tint.
        rightButtonImage.setImageResource(drawableId)
    }

    fun setRightButtonIcon(drawable: Drawable?, @StringRes word: Int = R.string.BUTTON_OPTIONS_LABEL) {
        rightButton.visibility = View.GONE
        rightButtonImage.visibility = View.VISIBLE
        rightButtonImage.contentDescription = drawable?.let { context.getString(word) }

        rightButtonImage.setImageDrawable(drawable)
    }

    fun setRightButtonIconVisibility(isVisible: Boolean) {
        rightButtonImage.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Makes the right button visible and sets the text
     * @param buttonTextId id of the text resource
     */
    fun setRightButtonText(@StringRes buttonTextId: Int) {
        rightButton.visibility = View.VISIBLE
        rightButtonImage.visibility = View.GONE

        rightButton.setText(buttonTextId)
    }

    fun setTitle(@StringRes title: Int) {
        this.title.setText(title)
    }

    fun setTitle(title: String?) {
        this.title.text = title
    }

    fun toggleProgressBar(isVisible: Boolean) {
        if (isVisible) {
            // Showing the spinner hides both right children, so it takes their place in the right
            // container.
            rightButton.visibility = View.GONE
            rightButtonImage.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        } else {
            // When the spinner is hidden, non-empty button text brings the text button back.
            // Otherwise the image is shown, even if it was hidden with
            // setRightButtonIconVisibility(false) or never given an icon.
            if (rightButton.text.isNotEmpty()) {
                rightButton.visibility = View.VISIBLE
                rightButtonImage.visibility = View.GONE
            } else {
                rightButtonImage.visibility = View.VISIBLE
                rightButton.visibility = View.GONE
            }
            progressBar.visibility = View.GONE
        }
    }
}
