/*
 * Keeps GateKeeper flags per app id in nested concurrent maps. replace fills a new inner map
 * before storing it with one put, so lookup sees the old or new set, never a partial one.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperCache {

    private val cache = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun replace(appId: String, gateKeeperList: List<GateKeeper>) {
        val toCache = ConcurrentHashMap<String, GateKeeper>()
        for (gk in gateKeeperList) {
            // A repeated name keeps the last entry from the list.
            toCache[gk.name] = gk
        }
        cache[appId] = toCache
    }

    /**
     * Returns null for an unknown app id; order follows the map's iteration, not the list given to
     * replace.
     */
    fun lookup(appId: String): List<GateKeeper>? {
        return cache[appId]?.let { byAppId ->
            val result = ArrayList<GateKeeper>(byAppId.size)
            for (entry in byAppId) {
                result.add(entry.value)
            }
            result
        }
    }
}
