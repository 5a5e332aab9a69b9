/*
 * Builds MainActivity, waits for its adapter, then dumps the screen. It then taps the first
 * quiniela and builds DetallesActivity from the Intent that tap recorded, waiting for its adapter
 * in the same way before dumping it. show walks the view tree depth-first, printing every shown,
 * non-empty TextView. It then draws the decor view into a bitmap; NATIVE graphics mode is what
 * makes that drawing produce real pixels.
 */
package com.dratafen.lotteriescanada

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start (see README): runs the app in Robolectric, its host here, against the results site
 * at MyObject's addresses, opens the first quiniela, and for each screen prints its texts and
 * saves a screenshot in target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun run() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.myAdapter != null }
        show(main, "main")

        // Position 1, because position 0 holds the header row.
        val quinielas = main.findViewById<RecyclerView>(R.id.recycler_view2)
        (quinielas.findViewHolderForAdapterPosition(1) as MyAdapterServe2.MyViewHolder).cardView.performClick()
        // Starting from the recorded Intent gives the detail screen the same extras the app would
        // pass.
        val detalles = Robolectric.buildActivity(DetallesActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil { detalles.myAdapter != null }
        show(detalles, "detalles")
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("---- ${activity.localClassName}")
        fun texts(view: View) {
            // isShown also requires every ancestor to be visible, so the text of collapsed cards
            // is skipped.
            if (view is TextView && view.isShown && view.text.isNotEmpty()) println(view.text)
            if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
        }
        texts(root)
        // The sizes come from the layout pass run by setup and waitUntil's final idle;
        // createBitmap throws if either one is 0.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target directory must already exist, because outputStream does not create it.
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/$name.png")
    }
}
