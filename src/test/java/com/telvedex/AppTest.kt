package com.telvedex

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.facebook.react.bridge.ReadableArray
import com.telvedex.start.JsSide
import com.telvedex.stubs.ReactNativeOnJvm
import java.io.File
import org.json.JSONArray
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Starts the app as the README's start does and reaches its modules as JavaScript would. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest : ReactNativeOnJvm() {
    lateinit var activity: MainActivity
    lateinit var js: JsSide

    @Before
    fun startApp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        js = JsSide(activity)
    }

    /** The arguments of step [n] of the README's example file [name]. */
    fun example(name: String, n: Int): MutableList<Any?> {
        val args = JSONArray(File("examples/$name.json").readText()).getJSONObject(n).getJSONArray("args")
        return MutableList(args.length()) { args.get(it) }
    }

    /** A resolved array of Base64 JPEGs, decoded. */
    fun jpegs(outcome: JsSide.Outcome): List<Bitmap> {
        assertTrue(outcome.resolved)
        return (outcome.value as ReadableArray).toArrayList().map {
            val bytes = java.util.Base64.getDecoder().decode(it as String)
            assertTrue(bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte())
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
    }
}
