/*
 * Checks the detail screen against pages served by TestSite. open writes the page into the shared
 * MyObject.url, builds the activity and waits until its adapter exists. Because MyObject is shared
 * across tests, each test sets the url itself before starting a screen. The tests cover the link
 * passed from a main-screen tap, card parsing, pull-to-refresh, leaving while a load is in
 * progress, and the reconnect dialog after a 404.
 */
package com.dratafen.lotteriescanada

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DetallesActivityTest {
    private fun open(page: String): DetallesActivity {
        DetallesActivity.MyObject.url = TestSite.url(page)
        val activity = Robolectric.buildActivity(DetallesActivity::class.java).setup().get()
        // A non-null adapter means the page was fetched and bound.
        waitUntil { activity.myAdapter != null }
        return activity
    }

    @Test
    fun quinielaTapOpensDetailsWithTheRowsLink() {
        val main = startMain()
        val quinielas = main.findViewById<RecyclerView>(R.id.recycler_view2)

        (quinielas.findViewHolderForAdapterPosition(1) as MyAdapterServe2.MyViewHolder).cardView.performClick()
        assertEquals(DetallesActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(TestSite.url("ciudad.html"), DetallesActivity.MyObject.url)

        (quinielas.findViewHolderForAdapterPosition(2) as MyAdapterServe2.MyViewHolder).ver_mas.performClick()
        assertEquals(DetallesActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(TestSite.url("cordoba.html"), DetallesActivity.MyObject.url)
        assertTrue(DetallesActivity.MyObject.urlImg.endsWith("quiniela-de-cordoba.png"))
    }

    @Test
    fun listsTheCardsOfThePage() {
        val activity = open("ciudad.html")
        // The ciudad.html page holds three cards.
        assertEquals(3, activity.Book.size)
        val nocturna = activity.Book[0]
        assertEquals("Quiniela De La Ciudad Nocturna", nocturna.title)
        assertEquals("Significado: el agua", nocturna.boleto)
        assertEquals(listOf("5305", "2471", "0950", "9028"), listOf(nocturna.number, nocturna.number2, nocturna.number10, nocturna.number20))
        // The third card has 10 cells only
        assertEquals(listOf("1596", "", ""), activity.Book[2].run { listOf(number10, number11, number20) })

        // A tap on a card loads an interstitial on this screen
        val card = activity.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0) as MyAdapterServe3.MyViewHolder
        assertEquals("Quiniela De La Ciudad Nocturna", card.tv_book_title.text.toString())
        card.cardView.performClick()
        // A visible progress bar is the sign checked for the tap having begun loading an
        // interstitial.
        assertEquals(View.VISIBLE, activity.progressBar!!.visibility)
    }

    @Test
    fun refreshReplacesTheRows() {
        val activity = open("cordoba.html")
        val adapter = activity.myAdapter
        val swiper = activity.findViewById<SwipeRefreshLayout>(R.id.swiper_torefresh)
        swiper.isRefreshing = true
        // mListener is private in SwipeRefreshLayout. It is read by reflection so the activity's
        // own refresh listener can be called as a swipe would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // Makes the server wait on each request until the gate opens, so the test can look at the
        // screen mid-load.
        val gate = TestSite.hold()
        (listener.get(swiper) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // held reaching 1 means the refresh request has reached the server.
        waitUntil { TestSite.held == 1 }
        // While the page loads, the shown list keeps its rows
        assertEquals(2, adapter!!.itemCount)
        gate.countDown()
        // An identity check: a reload builds a new adapter rather than updating the old one.
        waitUntil { activity.myAdapter !== adapter }
        // Still two rows, not four, so the reload replaces the rows instead of appending to them.
        assertEquals(2, activity.Book.size)
        assertEquals(false, swiper.isRefreshing)
    }

    @Test
    fun leavingWhileThePageLoadsUpdatesNothing() {
        DetallesActivity.MyObject.url = TestSite.url("missing.html")
        // missing.html answers 404. Since the screen is destroyed before the answer arrives,
        // neither an adapter nor a dialog may appear.
        assertNull(leftWhileLoading(DetallesActivity::class.java).myAdapter)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun unreachablePageShowsTheReconnectDialog() {
        val activity = open("missing.html")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The positive button finishes this screen and starts a fresh DetallesActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work the click queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Intent(activity, DetallesActivity::class.java).component, shadowOf(activity).nextStartedActivity.component)
    }
}
