package com.telvedex

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

class MainActivity : ReactActivity() {

  /**
   * Identifies this request's answer when the activity receives the permission result, so it must
   * differ from any other request code the activity uses.
   */
  private val PERMISSION_REQUEST_CODE = 1001

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "telveDex"

  /**
   * Returns the instance of the [ReactActivityDelegate]. Here we use [DefaultReactActivityDelegate], which
   * enables Fabric through a boolean flag.
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)

  /**
   * Only defers to ReactActivity; the React root view is set up by the delegate created above.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState);
  }

  private fun checkPermission() :Boolean {
      return ContextCompat.checkSelfPermission(applicationContext,
              Manifest.permission.WRITE_EXTERNAL_STORAGE
      ) == PackageManager.PERMISSION_GRANTED
  }

  private fun requestPermission() {
      ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE);
  }

}
