package com.telvedex.start

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.telvedex.MainActivity
import com.telvedex.stubs.PaymentsApiStub
import com.telvedex.stubs.ReactNativeOnJvm
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start: Robolectric creates MainApplication from the manifest and launches MainActivity;
 * then the steps of the JSON file named by the system property "input" play the JavaScript side.
 * Each step is a call, {"module", "method", "args"}, or {"pay": paymentId}, which has the payments
 * API stand-in's wallet pay that payment. A string argument "$N" stands for step N's result and
 * "$N.key" for that key of it (steps count from 0). Base64 JPEGs that come back are written under target/.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart : ReactNativeOnJvm() {

    @Test
    fun run() {
        val api = PaymentsApiStub()
        val baseUrl = api.start()
        System.setProperty("qrlinx.baseUrl", baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val js = JsSide(activity)
        println("started ${activity.application.javaClass.name} and ${activity.javaClass.name}; modules: ${js.modules.keys}")

        val input = File(System.getProperty("input") ?: error("name the input file: -Dinput=FILE"))
        val steps = JSONArray(input.readText())
        val results = ArrayList<Any?>()
        for (n in 0 until steps.length()) {
            val step = steps.getJSONObject(n)
            if (step.has("pay")) {
                val paymentId = reference(step.getString("pay"), results)
                println("[$n] wallet pays $paymentId: HTTP ${walletPays(baseUrl, paymentId)}")
                results.add(null)
                continue
            }
            val args = step.optJSONArray("args") ?: JSONArray()
            val values = (0 until args.length()).map { reference(args.get(it), results) }
            val name = step.getString("module") + "." + step.getString("method")
            val outcome = js.call(step.getString("module"), step.getString("method"), values)
            val value = plain(outcome.value)
            results.add(value)
            when {
                !outcome.settled -> println("[$n] $name: did not settle")
                !outcome.resolved -> println("[$n] $name: reject ${outcome.code}: ${outcome.message}")
                else -> println("[$n] $name: resolve ${JSONObject.wrap(images(value, input.nameWithoutExtension + "-" + n))}")
            }
        }
        api.stop()
    }

    companion object {
        /** Has the payments API stand-in at [baseUrl] play the customer's wallet paying; gives the HTTP status. */
        fun walletPays(baseUrl: String, paymentId: Any?): Int {
            val connection = URL("${baseUrl}stub/wallet/pay/$paymentId").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            return connection.responseCode
        }
    }

    /** "$N" becomes step N's result and "$N.key" that key of it; any other value stays as it is. */
    private fun reference(value: Any?, results: List<Any?>): Any? {
        val match = Regex("""\$(\d+)(\.(.+))?""").matchEntire(value as? String ?: return value) ?: return value
        val result = results[match.groupValues[1].toInt()]
        return if (match.groupValues[3].isEmpty()) result else (result as Map<*, *>)[match.groupValues[3]]
    }

    private fun plain(value: Any?): Any? = when (value) {
        is ReadableMap -> value.toHashMap().mapValues { plain(it.value) }
        is ReadableArray -> value.toArrayList().map { plain(it) }
        else -> value
    }

    /** Writes each Base64 JPEG of a result under target/ and puts its path in its place. */
    private fun images(value: Any?, name: String): Any? {
        if (value !is List<*> || value.isEmpty() || value.any { it !is String || !it.startsWith("/9j/") }) return value
        return value.mapIndexed { i, image ->
            val file = File("target", "$name-$i.jpg")
            file.writeBytes(Base64.getDecoder().decode(image as String))
            file.path
        }
    }
}
