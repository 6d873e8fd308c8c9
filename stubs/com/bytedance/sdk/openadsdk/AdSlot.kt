// Stand-in for the ad SDK (not served, not rebuilt): what an ad request names, its code id.
package com.bytedance.sdk.openadsdk

class AdSlot private constructor(val codeId: String) {
    class Builder {
        private var codeId = ""

        fun setCodeId(codeId: String) = apply { this.codeId = codeId }

        fun build() = AdSlot(codeId)
    }
}
