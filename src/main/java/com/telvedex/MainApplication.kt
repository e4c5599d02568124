/*
 * Registers the app as a React Native application and sets how its JavaScript runtime is hosted.
 * The host object supplies the package list (the autolinked packages plus the app's own native
 * package) and loads the JS entry module "index". It also turns off developer support and the new
 * architecture and turns on Hermes. The reactHost getter calls getDefaultReactHost with that same
 * host every time it is read. onCreate initializes SoLoader before the Flipper setup uses the
 * host's instance manager.
 */
package com.telvedex

import android.app.Application
import android.os.Build
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.PackageList
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.flipper.ReactNativeFlipper
import com.facebook.soloader.SoLoader

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> {

          // The list from PackageList is extended in place, so the app's package is registered
          // after every autolinked one.
          val packageArray = PackageList(this).getPackages()

            // add the app's own native package
            packageArray.add(com.telvedex.ModulesNative.Package())

            return packageArray
      }

        override fun getJSMainModuleName(): String = "index"

        override fun getUseDeveloperSupport(): Boolean = false

        override var isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = true
      }

  override val reactHost: ReactHost
    get() = getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    SoLoader.init(this, /* native exopackage */ false)
    // LOLLIPOP_MR1 is API 22, so Flipper is only initialized on API 23 and above.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
      ReactNativeFlipper.initializeFlipper(this, reactNativeHost.reactInstanceManager)
    }
  }

}
