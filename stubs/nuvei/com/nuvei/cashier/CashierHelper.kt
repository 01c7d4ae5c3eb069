/*
 * Stand-in for the Nuvei cashier helper SDK (com.nuvei.cashier, a payment SDK the registry does not
 * serve): just the members the app calls, under the names it calls them. The SDK's card and QR
 * scanners are not here, so it takes over no nuveicashier:// link and consumes no activity result;
 * the cashier page itself runs in the app's web view as any other page.
 */
package com.nuvei.cashier

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView

object CashierHelper {

    /** The helper instance, as the SDK hands it out. */
    val d: CashierHelper
        get() = this

    /** Attaches the helper to the cashier page's web view. */
    fun i(webView: WebView, activity: Activity) {}

    /** Detaches the helper when its page goes away. */
    fun j() {}

    /** Takes over a nuveicashier:// link (scanCard, scanQR) with the SDK's scanner: false, none here. */
    fun l(uri: Uri, activity: Activity): Boolean = false

    /** Hands a scanner's result back to the page: false, no scanner was started. */
    fun k(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
