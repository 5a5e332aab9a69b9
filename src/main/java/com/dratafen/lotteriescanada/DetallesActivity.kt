/*
 * Scrapes a results page at MyObject.url into cards and shows them under a large header image,
 * with a banner ad and an interstitial ad. onCreate loads the image with Glide and starts the
 * interstitial load. It then runs Contenido on an IO coroutine and, once that returns, runs
 * updateUI on the main thread; swipe-to-refresh repeats the same pair. Contenido and updateUI
 * share the Book list and the MyObject.internet flag, so updateUI must run only after Contenido
 * finishes. When the fetch fails, updateUI shows a dialog whose button restarts the activity.
 */
package com.dratafen.lotteriescanada

import android.os.Bundle
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

class DetallesActivity : AppCompatActivity() {
    private var mAdView: AdView? = null
    /**
     * Holds the loaded interstitial between onAdLoaded and showInterstitial, and is set back to
     * null once the ad is dismissed or fails to show.
     */
    var interstitialAd: InterstitialAd? = null
    var myAdapter: MyAdapterServe3? = null
    /**
     * Contenido gives this a new list on each call, and updateUI wraps whatever list is current at
     * that moment in a new adapter.
     */
    var Book: ArrayList<BlogPost3> = ArrayList()
    private lateinit var swiperTorefresh: SwipeRefreshLayout
    private lateinit var recycler_view: RecyclerView
    private lateinit var blog_image: ImageView
    /**
     * Shown while the interstitial loads and hidden on every outcome of the load or display.
     */
    var progressBar: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detalles)

        swiperTorefresh = findViewById(R.id.swiper_torefresh)
        recycler_view = findViewById(R.id.recycler_view)
        progressBar = findViewById(R.id.progressBar)
        blog_image = findViewById(R.id.blog_image)

        //------------- Lotteries Image in Big ----------//

        val imgURL = MyObject.urlImg

        // centerCrop scales the image to fill the ImageView and crops the overflow, and the
        // launcher icon stays in place until the download completes.
        Glide.with(this)
            .load(imgURL)
            .centerCrop()
            .placeholder(R.mipmap.ic_launcher)
            .into(blog_image)

        // The interstitial load starts before the page fetch, so the progress bar appears at once
        // and the ad can pop up over the list whenever it is ready.
        loadAd()

        //Thread for loaded Html (Jsoup), cancelled when the screen is destroyed
        lifecycleScope.launch(Dispatchers.IO) {
            Contenido()
            // Contenido catches its own exceptions, so this switch to the main thread happens
            // after both success and failure.
            withContext(Dispatchers.Main) {
                updateUI()
            }
        }

        //Refresh
        swiperTorefresh.setOnRefreshListener {
            // Each pull runs the same fetch-then-display pair, and the spinner it starts is
            // cleared in updateUI.
            lifecycleScope.launch(Dispatchers.IO) {
                Contenido()
                withContext(Dispatchers.Main) {
                    updateUI()
                }
            }
        }

        //Starting Google ADS
        //Ads Banner

        mAdView = AdView(this)
        mAdView!!.setAdUnitId(MainActivity.MyObject.AD_BANNER)

        if (isTabletDevice())
        {
            // AdSize takes its width and height in density-independent pixels, here 320 by 50.
            mAdView!!.setAdSize(AdSize(320, 50))
        }
        else
        {
            mAdView!!.setAdSize(AdSize.BANNER)
        }

        val adsBanner = findViewById<RelativeLayout>(R.id.ads_banner)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        // Pins the banner to the bottom of the ads_banner container at full width and its own
        // natural height.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        adsBanner.addView(mAdView,layoutParams)

        val adRequest = AdRequest.Builder().build()
        mAdView!!.loadAd(adRequest)

        //Ads end
    }

    override fun onDestroy() {
        // Releases the banner's resources before the activity goes away.
        mAdView?.destroy()
        super.onDestroy()
    }

    //Determine if the device is a tablet (no telephony radio)
    private fun isTabletDevice(): Boolean {
        // PHONE_TYPE_NONE means the device has no cellular radio, so a phone-shaped device without
        // telephony is also treated as a tablet here.
        val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager

        //1.- tablet device
        return telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_NONE
    }

    fun Contenido()
    {
        // A new list is started before fetching, so a refresh replaces the rows instead of appending
        // to them, and the list that the shown adapter holds is not changed off the main thread. If
        // parsing fails partway, the list keeps the cards added before the exception.
        Book = ArrayList()
        // permitAll lifts StrictMode checks for the calling thread only, which is the IO thread
        // this method runs on.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        try {
            //connected to server and loaded HTML in Jsoup
            val document: Document = Jsoup.connect(MyObject.url).get()

            //Extraigo elementos del HTML por medio de Clases:

            val link: Elements = document.getElementsByClass("lg-card")

            for (card in link)
            {
                // eq(0) keeps only the first match, and text() on an empty selection returns an
                // empty string, so a missing field gives "" rather than an exception.
                val TITULO: String = card.getElementsByClass("lg-title").eq(0).text()
                val DESCRIPCION: String = card.getElementsByClass("lg-info").eq(0).text()
                // Without eq, text() joins the text of every lg-dream element in the card,
                // separated by spaces.
                val BOLETO: String = card.getElementsByClass("lg-dream").text()

                // Cells are read by position 0 to 19, and each has its own leading index and space
                // removed; for example, a third cell reading "3 17" becomes "17", and a missing
                // cell gives "".
                val NUM1 = card.getElementsByTag("td").eq(0).text().replace("1 ", "")
                val NUM2 = card.getElementsByTag("td").eq(1).text().replace("2 ", "")
                val NUM3 = card.getElementsByTag("td").eq(2).text().replace("3 ", "")
                val NUM4 = card.getElementsByTag("td").eq(3).text().replace("4 ", "")
                val NUM5 = card.getElementsByTag("td").eq(4).text().replace("5 ", "")
                val NUM6 = card.getElementsByTag("td").eq(5).text().replace("6 ", "")
                val NUM7 = card.getElementsByTag("td").eq(6).text().replace("7 ", "")
                val NUM8 = card.getElementsByTag("td").eq(7).text().replace("8 ", "")
                val NUM9 = card.getElementsByTag("td").eq(8).text().replace("9 ", "")
                val NUM10 = card.getElementsByTag("td").eq(9).text().replace("10 ", "")
                val NUM11 = card.getElementsByTag("td").eq(10).text().replace("11 ", "")
                val NUM12 = card.getElementsByTag("td").eq(11).text().replace("12 ", "")
                val NUM13 = card.getElementsByTag("td").eq(12).text().replace("13 ", "")
                val NUM14 = card.getElementsByTag("td").eq(13).text().replace("14 ", "")
                val NUM15 = card.getElementsByTag("td").eq(14).text().replace("15 ", "")
                val NUM16 = card.getElementsByTag("td").eq(15).text().replace("16 ", "")
                val NUM17 = card.getElementsByTag("td").eq(16).text().replace("17 ", "")
                val NUM18 = card.getElementsByTag("td").eq(17).text().replace("18 ", "")
                val NUM19 = card.getElementsByTag("td").eq(18).text().replace("19 ", "")
                val NUM20 = card.getElementsByTag("td").eq(19).text().replace("20 ", "")

                // Arguments go in the order title, info, dream text, then cells one to twenty.
                val post = BlogPost3(TITULO,
                    DESCRIPCION,
                    BOLETO,
                    NUM1,
                    NUM2,
                    NUM3,
                    NUM4,
                    NUM5,
                    NUM6,
                    NUM7,
                    NUM8,
                    NUM9,
                    NUM10,
                    NUM11,
                    NUM12,
                    NUM13,
                    NUM14,
                    NUM15,
                    NUM16,
                    NUM17,
                    NUM18,
                    NUM19,
                    NUM20)
                Book.add(post)
            }
            // Reached only when the whole loop completes, so any exception leaves the flag false.
            MyObject.internet = true
        }
        catch (e: Exception) {
            MyObject.internet = false

        }
    }

    fun updateUI() {
        // Stops the refresh spinner after both success and failure, on the main thread that owns it.
        swiperTorefresh.isRefreshing = false

        // The dialog appears but the list is still bound below, so any cards parsed before the
        // failure stay visible.
        if (MyObject.internet == false)
        {
            Conection()
        }

        //-------------- Concatena  -------------//
        recycler_view.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)

        //adapter
        myAdapter = MyAdapterServe3(this, Book)

        //-------------- RecyclerView  -------------//

        recycler_view.layoutManager = GridLayoutManager(this, 1)
        // By this point the one-column GridLayoutManager has replaced the reversed
        // LinearLayoutManager, so rows run top to bottom; a new adapter is built for every fetch.
        recycler_view.adapter = myAdapter
    }

    fun loadAd()
    {
        // The bar stays visible until one of the load or full-screen callbacks hides it.
        progressBar!!.visibility = View.VISIBLE

        //Google InterstitialAds load
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            this,
            MainActivity.MyObject.AD_UNIT_ID,
            adRequest,
            object : InterstitialAdLoadCallback()
            {
                // The ad is shown as soon as it loads. The callback assigned after it hides the
                // bar, and drops the reference when the ad closes or cannot be shown.
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    this@DetallesActivity.interstitialAd = interstitialAd
                    showInterstitial()
                    progressBar!!.visibility = View.GONE

                    interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            this@DetallesActivity.interstitialAd = null
                            progressBar!!.visibility = View.GONE
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            this@DetallesActivity.interstitialAd = null
                            progressBar!!.visibility = View.GONE
                        }

                        override fun onAdShowedFullScreenContent() {
                            progressBar!!.visibility = View.GONE
                        }
                    }
                }

                // A failed load only hides the bar, and no new load is attempted.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    progressBar!!.visibility = View.GONE
                }
            })
    }

    private fun showInterstitial() {
        // Prevents a show call when no ad has loaded or the last one was already cleared.
        if (interstitialAd != null) {
            interstitialAd!!.show(this)
        }
    }

    private fun Actualizar()
    {
        // Finishes this instance and relaunches it with the same intent, so the image, ads and
        // page fetch all start again.
        finish()
        startActivity(intent)
    }

    private fun Conection()
    {
        // The positive button calls Actualizar, which is the only way this dialog triggers a new
        // fetch.
        val Online = AlertDialog.Builder(this).create()

        Online.setTitle("NO SE CONECTÓ AL SERVIDOR")
        Online.setMessage("Revisar tu coneccion a Internet, luego Intentar conectar al servidor")
        Online.setButton(AlertDialog.BUTTON_POSITIVE,"RECONECTAR") { _, _ ->   Actualizar()}
        Online.show()
    }

    //-----------------Clases Objetos----------//

    object MyObject
    {
        // Process-wide state: Contenido reads url and writes internet on the IO thread, and
        // updateUI reads internet on the main thread.
        var url: String = ""
        var urlImg: String = ""
        var img: String = ""
        var numer: String = ""
        var date: String = "10-09-2022"
        // Starts as true, and only Contenido changes it after each fetch.
        var internet: Boolean = true

        var AD_UNIT_ID: String = "YOUR_AD_UNIT_ID"
        var AD_BANNER: String = "YOUR_AD_BANNER_ID"

        // The results site read by MainActivity
        var urlLotteries: String = "http://127.0.0.1:8000/loterias.json"
        var urlQuinielas: String = "http://127.0.0.1:8000/quinielas.html"

    }

}
