/*
 * Turns a nullable list of wallets into a React Native array of maps, each holding a name and a
 * logo.
 */
package com.zalvera.Domain.QRLinx.Utils

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.zalvera.Domain.QRLinx.Model.Wallet

class ListWalltesToArrayWallets {
  fun convertListInArray (listWallets: List<Wallet>?): WritableArray {
    val wallets = Arguments.createArray()
    // A null list is skipped by the safe call, so JS receives an empty array.
    listWallets?.forEach {
      val walletItem = Arguments.createMap()
      walletItem.putString("name", it.name)
      walletItem.putString("logo", it.logoLink)
      wallets.pushMap(walletItem)
    }
    return wallets
  }
}
