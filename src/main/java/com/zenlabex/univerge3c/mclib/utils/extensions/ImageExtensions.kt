package com.zenlabex.univerge3c.mclib.utils.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Transformation
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.utils.ImageFetcher
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

/**
 * Loads a user's picture from [imageUrl] through the app's Picasso (ImageFetcher), cut to a
 * circle when [isCircle]. No address shows the default avatar, which also stands while loading and
 * when the load fails.
 */
fun ImageView.loadAvatar(imageUrl: String?, isCircle: Boolean) {
    if (imageUrl.isNullOrEmpty()) {
        setImageResource(R.drawable.image_user_no)
        return
    }
    ImageFetcher.picasso.load(imageUrl).avatar(isCircle).into(this)
}

/**
 * Loads a picture of the device's contacts ([uri]), as loadAvatar(String?, Boolean) does.
 */
fun ImageView.loadAvatar(uri: Uri?, isCircle: Boolean) {
    if (uri == null) {
        setImageResource(R.drawable.image_user_no)
        return
    }
    ImageFetcher.picasso.load(uri).avatar(isCircle).into(this)
}

/**
 * Loads the image at [imageUri] (a transferred file's preview), scaled into the view when [fit].
 */
fun ImageView.loadImage(imageUri: Uri?, fit: Boolean) {
    val request = ImageFetcher.picasso.load(imageUri)
    if (fit) request.fit().centerInside()
    request.into(this)
}

/**
 * Shows the image at [path] (a content or file uri) as this view's background, placed by
 * [gravity] (a Gravity value; FILL stretches it). An image that can't be read leaves the
 * background as it was.
 */
fun View.setBackgroundFromPath(path: String, gravity: Int) {
    val bitmap = try {
        context.contentResolver.openInputStream(Uri.parse(path))?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        LogManager.e("Error loading background image $path: ${e.message}")
        null
    } ?: return
    background = BitmapDrawable(resources, bitmap).apply { this.gravity = gravity }
}

private fun RequestCreator.avatar(isCircle: Boolean): RequestCreator {
    placeholder(R.drawable.image_user_no).error(R.drawable.image_user_no)
    if (isCircle) transform(CircleTransformation)
    return this
}

/**
 * Cuts the centre square of a picture to a circle.
 */
private object CircleTransformation : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        val square = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        if (square != source) source.recycle()
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        square.recycle()
        return output
    }

    override fun key(): String = "circle"
}
