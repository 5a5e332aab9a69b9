/*
 * Binds the three list adapters directly in Robolectric, with no scrolling. MainActivity serves
 * only as the context and parent for new holders. bound binds a position into a new holder or a
 * given one, and passing a holder already bound to another row checks that binding resets whatever
 * the earlier row set. lottery builds a BlogPost whose defaults are a past date, one number "7",
 * no image, and an empty ticket and jackpot.
 */
package com.dratafen.lotteriescanada

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    private lateinit var main: MainActivity
    private lateinit var parent: FrameLayout

    @Before
    fun start() {
        // Points the activity's background fetch at the local server before the activity is built.
        TestSite.point()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        parent = FrameLayout(main)
    }

    /**
     * New holders use view type 0. Passing an existing holder mimics RecyclerView recycling it.
     */
    private fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.bound(position: Int, holder: VH = createViewHolder(parent, 0)) =
        holder.also { bindViewHolder(it, position) }

    /**
     * number follows the format Contenido stores: the JSON text of an array of objects with
     * "numero".
     */
    private fun lottery(title: String, fecha: String = "01-01-2020", number: String = "[{\"numero\":\"7\"}]", image: String = "") =
        BlogPost(title, fecha, image, number, "", "")

    @Test
    fun numberWithLettersGoesToTheWideBoxAndDigitsToTheBall() {
        // "10H" contains a letter and "12" is digits only, so each one lands in a different box.
        val adapter = MyAdapter(main, arrayListOf(SubItem("10H"), SubItem("12")))
        val holder = adapter.bound(0)
        assertEquals("10H", holder.numero.text.toString())
        assertEquals(View.VISIBLE, holder.fragmen_numero.visibility)
        assertEquals(View.GONE, holder.fragmen_numer.visibility)

        // A recycled holder shows the ball again
        adapter.bound(1, holder)
        assertEquals("12", holder.numer.text.toString())
        assertEquals(View.VISIBLE, holder.fragmen_numer.visibility)
        assertEquals(View.GONE, holder.fragmen_numero.visibility)
    }

    @Test
    fun lotteryCardsHideEmptyResultsPaintTodayGreenAndSizeTheGrid() {
        // Row 0 carries today's date, which MainActivity.onCreate wrote into MyObject.date during
        // start(). Row 1 has an empty result.
        val adapter = MyAdapterServe(main, arrayListOf(
            lottery("Pick 3", MainActivity.MyObject.date),
            lottery("Daily Grand", number = "[{\"numero\":\"\"}]"),
            lottery("Pick 2"), lottery("Early Bird"), lottery("Bucko"), lottery("Lotto 6/49"), lottery("Lotto Max", image = TestSite.url("max.png"))))

        val today = adapter.bound(0)
        assertEquals(ContextCompat.getColor(main, R.color.green), (today.cardView.background as ColorDrawable).color)
        assertEquals(View.VISIBLE, today.cardView.visibility)
        assertEquals(View.GONE, adapter.bound(1).cardView.visibility)
        // A card that is not from today has no plain ColorDrawable background.
        assertFalse(adapter.bound(2).cardView.background is ColorDrawable)

        // A recycled card shows a later post plainly, with its image
        adapter.bound(1, today)
        // The holder was last hidden by row 1 and earlier painted green by row 0. Row 6 must undo
        // both and show its image.
        val later = adapter.bound(6, today)
        assertEquals(View.VISIBLE, later.cardView.visibility)
        assertNotEquals(0, later.cardView.layoutParams.height)
        assertFalse(later.cardView.background is ColorDrawable)
        assertEquals(View.VISIBLE, later.img.visibility)

        val columns = (0..5).map { (adapter.bound(it).recycler_num!!.layoutManager as GridLayoutManager).spanCount }
        // The column count depends on the title: Pick 3 → 3, Daily Grand → 6, Pick 2 → 2, Early
        // Bird → 4, Bucko → 5, Lotto 6/49 → 6.
        assertEquals(listOf(3, 6, 2, 4, 5, 6), columns)
    }

    @Test
    fun quinielaHeaderAndRowsWithoutResultsCollapse() {
        // previa fills the third field; the link is empty and the five result cells hold "1" to
        // "5".
        val row = { title: String, previa: String -> BlogPost2(title, "", previa, "1", "2", "3", "4", "5") }
        val adapter = MyAdapterServe2(main, arrayListOf(row("Quiniela", "Previa"), row("Quiniela de Mendoza", "2096"), row("Quiniela de San Luis", "")))
        // The header row, whose previa cell reads "Previa", is hidden. A row with an empty previa
        // also collapses to height 0.
        assertEquals(View.GONE, adapter.bound(0).cardView.visibility)
        assertEquals(View.VISIBLE, adapter.bound(1).cardView.visibility)
        val empty = adapter.bound(2)
        assertEquals(View.GONE, empty.cardView.visibility)
        assertEquals(0, empty.cardView.layoutParams.height)
        // Recycled for a row with results, the card shows again
        adapter.bound(1, empty)
        assertEquals(View.VISIBLE, empty.cardView.visibility)
        assertNotEquals(0, empty.cardView.layoutParams.height)
    }
}
