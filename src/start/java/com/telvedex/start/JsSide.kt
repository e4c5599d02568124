package com.telvedex.start

import android.app.Activity
import com.facebook.react.BaseReactPackage
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Plays the JavaScript side: the native modules of every package that MainApplication's React host
 * registers, created on a ReactApplicationContext whose current activity is the running activity,
 * and their @ReactMethods called with values as the bridge hands them over.
 */
class JsSide(activity: Activity) {

    /** How a call ended: resolved with [value], rejected with [code] and [message], or not settled. */
    class Outcome(val settled: Boolean, val resolved: Boolean, val value: Any?, val code: String?, val message: String?)

    val context = ReactApplicationContext(activity.applicationContext).apply { onHostResume(activity) }

    private val packages = (activity.application as ReactApplication).reactNativeHost.reactInstanceManager.packages

    /** The modules of the packages that create theirs at once, by name, as JavaScript finds them. */
    val modules: Map<String, NativeModule> =
        packages.filter { it !is BaseReactPackage }.flatMap { it.createNativeModules(context) }.associateBy { it.name }

    /** A module by name; React Native's own packages create theirs on demand. */
    fun module(name: String): NativeModule = modules[name]
        ?: packages.filterIsInstance<BaseReactPackage>().firstNotNullOf { it.getModule(name, context) }

    /**
     * Calls [method] of [module] with [args] (JSON values: an object or array given for a String
     * parameter goes as its JSON text, as JavaScript's JSON.stringify sends it) and a promise when
     * the method takes one, then waits up to [waitSeconds] for it to settle.
     */
    fun call(module: String, method: String, args: List<Any?>, waitSeconds: Long = 5): Outcome {
        val target = module(module)
        val function = target.javaClass.methods.single { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
        val promise = Settle()
        val params = function.parameterTypes.mapIndexed { i, type ->
            if (type == Promise::class.java) promise else bridge(args.getOrNull(i), type)
        }
        function.invoke(target, *params.toTypedArray())
        if (function.parameterTypes.contains(Promise::class.java)) promise.settled.await(waitSeconds, TimeUnit.SECONDS)
        return promise.outcome
    }

    /** The promise a call hands to the module; JavaScript's side of it. */
    private class Settle : Promise {
        val settled = CountDownLatch(1)
        var outcome = Outcome(false, false, null, null, null)

        override fun resolve(value: Any?) = settle(Outcome(true, true, value, null, null))
        override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) =
            settle(Outcome(true, false, null, code ?: "EUNSPECIFIED", message ?: throwable?.message))
        override fun reject(code: String?, message: String?) = reject(code, message, null, null)
        override fun reject(code: String?, throwable: Throwable?) = reject(code, null, throwable, null)
        override fun reject(code: String?, message: String?, throwable: Throwable?) = reject(code, message, throwable, null)
        override fun reject(throwable: Throwable) = reject(null, null, throwable, null)
        override fun reject(throwable: Throwable, userInfo: WritableMap) = reject(null, null, throwable, userInfo)
        override fun reject(code: String, userInfo: WritableMap) = reject(code, null, null, userInfo)
        override fun reject(code: String?, throwable: Throwable?, userInfo: WritableMap?) = reject(code, null, throwable, userInfo)
        override fun reject(code: String?, message: String?, userInfo: WritableMap) = reject(code, message, null, userInfo)
        @Deprecated("as in Promise") override fun reject(message: String) = reject(null, message, null, null)

        private fun settle(result: Outcome) {
            if (settled.count == 0L) return
            outcome = result
            settled.countDown()
        }
    }

    private fun bridge(value: Any?, type: Class<*>): Any? = when {
        value == null || value == JSONObject.NULL -> null
        type == String::class.java -> value.toString()
        type == Double::class.javaPrimitiveType || type == java.lang.Double::class.java -> (value as Number).toDouble()
        type == Int::class.javaPrimitiveType || type == java.lang.Integer::class.java -> (value as Number).toInt()
        type == Boolean::class.javaPrimitiveType || type == java.lang.Boolean::class.java -> value as Boolean
        type == ReadableArray::class.java -> readable(value)
        type == ReadableMap::class.java -> readable(value)
        else -> value
    }

    /** A JSON value as the bridge gives it: numbers as Double, objects and arrays as readable ones. */
    private fun readable(value: Any?): Any? = when (value) {
        is JSONObject -> JavaOnlyMap().also { map -> value.keys().forEach { map.putValue(it, readable(value.get(it))) } }
        is JSONArray -> JavaOnlyArray.from((0 until value.length()).map { readable(value.get(it)) })
        is Number -> value.toDouble()
        JSONObject.NULL -> null
        else -> value
    }

    private fun JavaOnlyMap.putValue(key: String, value: Any?) = when (value) {
        null -> putNull(key)
        is Double -> putDouble(key, value)
        is Boolean -> putBoolean(key, value)
        is String -> putString(key, value)
        is JavaOnlyMap -> putMap(key, value)
        else -> putArray(key, value as JavaOnlyArray)
    }
}
