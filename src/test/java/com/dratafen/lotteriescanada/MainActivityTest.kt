/*
 * Checks the main screen against TestSite's loterias.json and quinielas.html. startMain points the
 * settings at the server and waits for updateUI. Search results are read through Book, since
 * filtering changes the list that lotteryTitles maps.
 */
package com.dratafen.lotteriescanada

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun MainActivity.lotteryTitles() = Book.map { it.title }

    @Test
    fun showsLotteriesAndQuinielasFromTheSite() {
        val activity = startMain()
        // Both sides format with the default locale, so this matches the date written in onCreate.
        assertEquals(SimpleDateFormat("dd-MM-yyyy").format(Date()), MainActivity.MyObject.date)

        val lotteries = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The stub JSON lists five lotteries; the first has six numbers.
        assertEquals(5, lotteries.adapter!!.itemCount)
        val lotto = lotteries.findViewHolderForAdapterPosition(0) as MyAdapterServe.MyViewHolder
        assertEquals("Lotto 6/49", lotto.tv_book_title.text.toString())
        assertEquals("\$5,000,000", lotto.acumulado.text.toString())
        assertEquals(6, lotto.recycler_num!!.adapter!!.itemCount)

        // The header row comes first, then one row a quiniela with its link made absolute
        val quinielas = activity.findViewById<RecyclerView>(R.id.recycler_view2)
        // Four quinielas plus the header row.
        assertEquals(5, quinielas.adapter!!.itemCount)
        val ciudad = quinielas.findViewHolderForAdapterPosition(1) as MyAdapterServe2.MyViewHolder
        assertEquals("Quiniela De La Ciudad", ciudad.tv_book_title.text.toString())
        assertEquals("4512", ciudad.blog_number.text.toString())
        assertEquals("2274", ciudad.blog_number6.text.toString())
        assertEquals(TestSite.url("ciudad.html"), activity.Book2[1].url)
    }

    @Test
    fun leavingWhileResultsLoadUpdatesNothing() {
        TestSite.point()
        // The coroutine is cancelled on destroy, so updateUI never runs.
        assertNull(leftWhileLoading(MainActivity::class.java).myAdapter)
    }

    @Test
    fun searchFiltersByTitleOrTicketAndEmptyQueryRestores() {
        val activity = startMain()
        val search = activity.findViewById<EditText>(R.id.search)

        // "max" is in both the title and the ticket of Lotto Max: listed once
        search.setText("Max")
        // The filtered list arrives later through the main looper, so the test polls until Book
        // changes size.
        waitUntil { activity.Book.size != 5 }
        assertEquals(listOf("Lotto Max"), activity.lotteryTitles())

        // "evening" appears in no title, so Pick 3 can only be found through its ticket.
        search.setText("evening")
        waitUntil { activity.lotteryTitles() != listOf("Lotto Max") }
        assertEquals(listOf("Pick 3"), activity.lotteryTitles())

        search.setText("")
        waitUntil { activity.Book.size != 1 }
        assertEquals(5, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }
}
