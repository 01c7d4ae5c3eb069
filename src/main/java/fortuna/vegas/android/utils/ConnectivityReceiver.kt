/*
 * Tracks network connectivity across broadcasts and calls a listener only when the state flips.
 * Each broadcast rereads the state through NetworkChecker and compares it with the value held by
 * this receiver instance.
 */
package fortuna.vegas.android.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import network.NetworkChecker

class ConnectivityReceiver : BroadcastReceiver() {

    interface ConnectivityListener {
        fun onConnectivityChanged(isConnected: Boolean)
    }

    /**
     * Starts at true. A first broadcast reporting a connection therefore fires no callback, while
     * one reporting no connection fires once with false.
     */
    var connected = true
        private set

    fun isConnected() = connected

    companion object {
        /**
         * Kept in the companion, so one listener is shared by every receiver instance. Setting a
         * new listener replaces the old one, and null stops notifications.
         */
        private var listener: ConnectivityListener? = null

        fun setListener(connectivityListener: ConnectivityListener?) {
            listener = connectivityListener
        }

        fun setConnectivityListener(connectivityListener: ConnectivityListener?) = setListener(connectivityListener)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return

        val oldValue = connected
        connected = NetworkChecker.isConnected(context)

        if (connected != oldValue)
            listener?.onConnectivityChanged(connected)
    }
}
