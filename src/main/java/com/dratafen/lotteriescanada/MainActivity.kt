/*
 * Loads two lists of lottery results and shows them in two RecyclerViews. onCreate stamps today's
 * date into the shared settings object and wires the search box to the lottery adapter's filter.
 * It then starts a lifecycle-bound coroutine that runs Contenido on the IO dispatcher to fill Book
 * and Book2, and switches to the main thread for updateUI, which builds the adapters. Until
 * updateUI runs, myAdapter is null, so typing in the search box has no effect.
 */
package com.dratafen.lotteriescanada

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class MainActivity : AppCompatActivity() {
    /**
     * Stays null until updateUI runs. The tests wait for it to become non-null as the sign that
     * the fetched rows are bound.
     */
    var myAdapter: MyAdapterServe? = null
    /**
     * Filled on the IO thread by Contenido and handed to MyAdapterServe afterwards on the main
     * thread.
     */
    var Book: ArrayList<BlogPost> = ArrayList()
    var Book2: ArrayList<BlogPost2> = ArrayList()
    private lateinit var recycler_view: RecyclerView
    private lateinit var recycler_view2: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        recycler_view = findViewById(R.id.recycler_view)
        recycler_view2 = findViewById(R.id.recycler_view2)

        // Today's results get a green card in MyAdapterServe
        MyObject.date = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())

        //Search by title or ticket
        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The null-safe chain makes typing before the results arrive do nothing, rather
                // than throw.
                myAdapter?.getFilter()?.filter(s)
            }
        })

        //Thread for loaded JSON and Html (Jsoup), cancelled when the screen is destroyed
        lifecycleScope.launch(Dispatchers.IO) {
            // Blocking network reads, so this must stay off the main thread.
            Contenido()
            withContext(Dispatchers.Main) {
                // View and adapter changes must happen on the main thread.
                updateUI()
            }
        }
    }

    /**
     * Downloads the lottery results (a JSON array) into Book and the quinielas table into Book2,
     * one BlogPost2 per row, the header row first.
     */
    fun Contenido()
    {
        // One try covers both downloads. A failure in the JSON part leaves Book holding the rows
        // added so far and skips the quinielas fetch entirely; updateUI still runs with whatever
        // the lists hold.
        try {
            // readText decodes the body as UTF-8 by default.
            val jArray = JSONArray(URL(MyObject.urlLotteries).readText())
            for (i in 0 until jArray.length()) {
                val lottery = jArray.getJSONObject(i)
                // getString and getJSONArray throw on a missing key, which ends both loops. number
                // is stored as the array's JSON text, for example [{"numero":"7"}].
                Book.add(BlogPost(lottery.getString("title"),
                    lottery.getString("fecha"),
                    lottery.getString("image"),
                    lottery.getJSONArray("number").toString(),
                    lottery.getString("bolet"),
                    lottery.getString("acumulad")))
            }

            val document: Document = Jsoup.connect(MyObject.urlQuinielas).get()
            // Every tr is taken, header included, so Book2[0] is the header row and the first
            // quiniela is at index 1.
            for (row in document.getElementsByTag("tr")) {
                val cells = row.children()
                Book2.add(BlogPost2(cells.eq(0).text(),
                    cells.eq(0).select("a").attr("abs:href"),
                    cells.eq(1).text(),
                    cells.eq(2).text(),
                    cells.eq(3).text(),
                    cells.eq(4).text(),
                    cells.eq(5).text(),
                    cells.eq(6).text()))
            }
        }
        catch (e: Exception) {
            // Only logged; the user sees lists that are empty or cut short.
            e.printStackTrace()
        }
    }

    /**
     * Creates new adapters over the lists as they stand at the moment of the call.
     */
    fun updateUI() {
        myAdapter = MyAdapterServe(this, Book)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = myAdapter

        recycler_view2.layoutManager = LinearLayoutManager(this)
        recycler_view2.adapter = MyAdapterServe2(this, Book2)
    }

    fun loadAd()
    {
        //Google InterstitialAds load, shown as soon as it loads
        InterstitialAd.load(this, MyObject.AD_UNIT_ID, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                // The ad is shown from inside the load callback, over this activity. A failed load
                // is not handled here, so nothing is shown.
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    interstitialAd.show(this@MainActivity)
                }
            })
    }

    /**
     * The same object as DetallesActivity.MyObject, so URLs and the date written through either
     * name are seen by both screens.
     */
    companion object {
        // One settings object for both screens
        val MyObject = DetallesActivity.MyObject
    }
}
