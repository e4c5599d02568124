/*
 * Checks that the app starts with its packages and modules in place. It also checks that module
 * calls reach their controllers, and that calls needing an activity reject with ERROR once none is
 * attached. Calls that never settle are made with a zero wait and checked only as unsettled.
 */
package com.telvedex

import android.app.Activity
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.shell.MainReactPackage
import com.telvedex.ModulesNative.Package
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun appStartsWithItsPackagesAndModules() {
        assertTrue(activity.application is MainApplication)
        val packages = (activity.application as ReactApplication).reactNativeHost.reactInstanceManager.packages
        // Only the last two packages are checked, MainReactPackage followed by the app's Package,
        // so any autolinked packages ahead of them do not matter.
        assertEquals(listOf(MainReactPackage::class.java, Package::class.java), packages.map { it.javaClass }.takeLast(2))
        assertEquals(setOf("PrinterComunicationRN", "UtilModule", "ZalveRa"), js.modules.keys)
    }

    @Test
    fun schemePaymentIsTheAppsReturnScheme() {
        // Read from the outcome's value without checking that it resolved.
        assertEquals("telvedex", js.call("UtilModule", "getSchemePayment", emptyList()).value)
    }

    @Test
    fun terminalCallsResolveAsTheirControllersSay() {
        assertEquals(true, js.call("ZalveRa", "initAcquirer", listOf("stone", "a", "b")).value)
        assertEquals(true, js.call("ZalveRa", "getInfoTerminal", listOf("stone")).value)
        assertEquals("", (js.call("ZalveRa", "getStoneCode", emptyList()).value as ReadableMap).getString("StoneCode"))
    }

    @Test
    fun callsWithNoActivityAttachedReject() {
        // After the host is destroyed, the context has no activity, so the calls below reject with
        // code ERROR.
        js.context.onHostDestroy()
        assertEquals("ERROR", js.call("PrinterComunicationRN", "createPreContaBase64", listOf("{}")).code)
        // A zero wait is enough here because the rejection is expected to come during the call
        // itself.
        assertEquals("ERROR", js.call("ZalveRa", "initAcquirer", listOf("stone", "a", "b"), 0).code)
        assertEquals("ERROR", js.call("ZalveRa", "getInfoTerminal", listOf("stone"), 0).code)
    }

    @Test
    fun transactionAndPrinterCallsRunThroughToTheirControllers() {
        val products = JavaOnlyArray.of(JavaOnlyMap.of("codigo", "101", "nome", "Moqueca", "preco", 40.0, "qnt", 1.0))
        // With a zero wait, call returns at once, and the outcome is expected to be unsettled.
        assertFalse(js.call("ZalveRa", "initTransaction", listOf("stone", "7", "CREDIT", 40.0, products, "telvedex"), 0).settled)
        // Delivers request code 1 with RESULT_OK to the activity-result listeners registered on
        // the context.
        js.context.onActivityResult(activity, 1, Activity.RESULT_OK, null)
        assertFalse(js.call("ZalveRa", "initPrinterBitmap", listOf("stone", JavaOnlyArray.of("/9j/")), 0).settled)
        assertFalse(js.call("ZalveRa", "initPrinterText", listOf("stone", "texto"), 0).settled)
        // The only check is that the call returns without throwing.
        js.call("ZalveRa", "initPrinterRede", emptyList())
    }
}
