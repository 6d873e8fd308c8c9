package com.dratetia.support.ad.utils

import com.dratetia.support.ad.data.AdData

/** Counts, per ad id, the loads that succeeded and those that failed. */
class AdLoadStatusHelper {
    companion object {
        private val succeeded = HashMap<String, Int>()
        private val failed = HashMap<String, Int>()

        fun recordLoadResult(adData: AdData, success: Boolean) {
            (if (success) succeeded else failed).merge(adData.id, 1, Int::plus)
        }

        fun successCount(id: String) = succeeded[id] ?: 0

        fun failureCount(id: String) = failed[id] ?: 0
    }
}
