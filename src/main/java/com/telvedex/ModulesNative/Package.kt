/*
 * Registers the app's three native modules with React Native and no view managers; StartTest
 * expects them under the names PrinterComunicationRN, UtilModule and ZalveRa.
 */
package com.telvedex.ModulesNative

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.telvedex.ModulesNative.PrinterModule.PrinterModule
import com.telvedex.ModulesNative.UtilModule.UtilModule
import com.zalvera.Modules.ZalveRaModule

/**
 * The app's own native modules, registered by MainApplication after the autolinked packages.
 */
class Package : ReactPackage {

    /**
     * Each call builds new module instances on the given context, so every React context gets its
     * own.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(PrinterModule(reactContext), UtilModule(reactContext), ZalveRaModule(reactContext))

    /**
     * The app adds no native views, so the list is empty.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
