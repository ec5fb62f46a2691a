/*
 * Works as a launcher rather than a check. run builds the manifest's launcher activity with start,
 * and follow keeps building each activity started from it until none is pending. Each click is
 * followed the same way. idle pumps the main looper for about half a second after every start and
 * click, so posted work and activity launches run. The final window is laid out at 1080x1920
 * before dump prints its visible view tree. main allows a run without Maven through JUnitCore,
 * exiting 0 on success and 1 otherwise.
 */
package com.zenlabex.univerge3c.mclib

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * Starts the program in Robolectric's sandbox (the host): the manifest's launcher activity, then each
 * activity that it starts in turn, clicks the views named in -Dapp.click=id1,id2 (following the
 * activities they start), prints the views on screen and, with -Dapp.screenshot=file.png (and
 * -Drobolectric.graphicsMode=NATIVE), saves the window as a PNG. Run: mvn test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // getLaunchIntentForPackage returns null without a MAIN/LAUNCHER activity, and error then
        // throws IllegalStateException.
        val launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest of ${app.packageName}")
        var activity = follow(start(launch))
        // Without the property the whole chain is skipped. Blank entries are dropped, so "a,,b"
        // clicks a, then b.
        System.getProperty("app.click")?.split(',')?.filter { it.isNotBlank() }?.forEach { name ->
            val id = app.resources.getIdentifier(name.trim(), "id", app.packageName)
            val v = activity.findViewById<View>(id) ?: error("no view with id $name")
            println("== click $name")
            v.performClick()
            idle()
            // A click may start another activity; follow moves to whatever is on screen
            // afterwards.
            activity = follow(activity)
        }
        val root = activity.window.decorView
        // Measuring and laying out at a fixed 1080x1920 gives the sizes printed by dump and the
        // area drawn into the bitmap.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        println("== on screen: ${activity.javaClass.name} \"${activity.title}\"")
        dump(root, 0)
        System.getProperty("app.screenshot")?.let { path ->
            val bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            // PNG is lossless, so the quality argument of 100 has no effect.
            FileOutputStream(File(path)).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot: $path")
        }
    }

    private fun idle() {
        // 20 rounds of 25 ms, about 500 ms in all.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        println("== start ${cls.name}")
        // setup drives the activity through create, start, resume and becoming visible.
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    /** The activity that is on screen once those that [from] started have come up. */
    private fun follow(from: Activity): Activity {
        var current = from
        while (true) {
            // Activities started through the application are taken first, then those started by
            // the current activity. When neither has one, the current activity is on screen.
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: shadowOf(current).nextStartedActivity ?: return current
            // An intent without a component cannot be built here, so following stops at it.
            if (next.component == null) return current
            current = start(next)
        }
    }

    private fun dump(v: View, depth: Int) {
        // getResourceEntryName throws for ids with no resource entry, such as ids generated at run
        // time, and runCatching turns that into no label.
        val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        // Only non-empty text is shown, cut to 80 characters.
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"${it.toString().take(80)}\"" } ?: ""
        // Invisible and gone views are skipped together with all their children.
        if (v.visibility != View.VISIBLE) return
        println("  ".repeat(depth) + v.javaClass.simpleName + id + text + " [${v.width}x${v.height}]")
        // Each level is indented two more spaces than its parent.
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(RunApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
