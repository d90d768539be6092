/*
 * Parses the rule text into a map from placement name to its AdConfig list. Entries are split on
 * newlines and ';', trimmed, and empty ones are dropped. Placements keep the order in which they
 * first appear, and each list keeps the order of its entries. forPlacement and all read that map
 * after construction.
 */
package com.taltator.addapptr.internal.config

import android.util.Log
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.internal.module.Logger

/**
 * The rules by placement name, read from "placementName,NETWORK,adId[,rewardName=value]" entries separated by
 * lines or ';' (see AATKitConfiguration.initialRules).
 */
class Rules(text: String?) {
    private val configsByPlacement = LinkedHashMap<String, MutableList<AdConfig>>()

    init {
        text?.split('\n', ';')?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { rule ->
            val fields = rule.split(',').map { it.trim() }
            // The second field is upper-cased and compared with the exact enum names, so a
            // lower-case network name still matches. A missing second field gives null, and the
            // entry is logged and skipped.
            val network = AdNetwork.values().firstOrNull { it.name == fields.getOrNull(1)?.uppercase() }
            if (fields.size < 3 || network == null) {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.w(Rules::class.java, "Ignoring malformed rule: $rule")
                }
            } else {
                // The optional fourth field is split on '='. "coins=5" gives the arguments "coins"
                // and "5", and "coins" alone gives "coins" and an empty value.
                val reward = fields.getOrNull(3)?.split('=')?.let { AATKitReward(it[0], it.getOrElse(1) { "" }) }
                // A repeated placement appends to its existing list, so it adds a fallback rather
                // than replacing the earlier entry. Fields after the fourth are ignored.
                configsByPlacement.getOrPut(fields[0]) { mutableListOf() }.add(AdConfig(network, fields[2], reward))
            }
        }
    }

    /** The rules of a placement, in the order to try them. */
    fun forPlacement(placementName: String): List<AdConfig> = configsByPlacement[placementName] ?: emptyList()

    val all: List<AdConfig>
        get() = configsByPlacement.values.flatten()
}
