package com.dratafen.lotteriescanada

import android.app.Activity
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Serves stubs/site on 127.0.0.1, at a free port, for the tests; a missing file answers 404. */
object TestSite {
    @Volatile private var gate = CountDownLatch(0)
    @Volatile var held = 0

    /** Holds each request, counted in [held], until the returned gate opens (or 10 s pass). */
    fun hold() = CountDownLatch(1).also { held = 0; gate = it }

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            held++
            gate.await(10, TimeUnit.SECONDS)
            val file = File("stubs/site" + exchange.requestURI.path)
            val body = if (file.isFile) file.readBytes() else ByteArray(0)
            exchange.sendResponseHeaders(if (file.isFile) 200 else 404, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    fun url(path: String) = "http://127.0.0.1:${server.address.port}/$path"

    /** Points the app's settings at this server. */
    fun point() {
        MainActivity.MyObject.urlLotteries = url("loterias.json")
        MainActivity.MyObject.urlQuinielas = url("quinielas.html")
    }
}

/** Starts the main screen against TestSite and waits until its fetch is bound. */
fun startMain(): MainActivity {
    TestSite.point()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    waitUntil { activity.myAdapter != null }
    return activity
}

/** Starts a screen while the site holds its first request, leaves it, then lets the site answer. */
fun <T : Activity> leftWhileLoading(type: Class<T>): T {
    val gate = TestSite.hold()
    val controller = Robolectric.buildActivity(type).setup()
    waitUntil { TestSite.held == 1 }
    controller.pause().stop().destroy()
    gate.countDown()
    repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    return controller.get()
}

/** Runs the main looper until condition holds (background fetches post their results to it), then lets it lay out. */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}
