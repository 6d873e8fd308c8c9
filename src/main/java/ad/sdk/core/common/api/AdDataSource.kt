package ad.sdk.core.common.api

import adsdk.core.support.base.AdSdk
import adsdk.core.support.base.tracking.EventTracker
import com.dratetia.support.ad.model.AdInfo

/** One raw ad of the SDK, read through its parse methods; each parse gives "" when a key is missing. */
interface AdDataSource {
    val rawAd: Any?
    val adId: String
    val adFormType: AdFormType
    val sourceType: AdSourceType

    fun parseTitle(ad: Any?): String
    fun parseDescription(ad: Any?): String
    fun parseBrand(ad: Any?): String
    fun parseCover(ad: Any?): String
    fun parseVideo(ad: Any?): String
    fun parseImageUrl(ad: Any?): String
    fun parseLandingUrl(ad: Any?): String

    fun findValue(key: String, target: Any?): Any? = fieldValue(key, target)

    fun buildAdInfo(): AdInfo = AdInfo(
        adCompany = parseBrand(rawAd),
        adName = parseTitle(rawAd),
        adIcon = parseImageUrl(rawAd),
        adDesc = parseDescription(rawAd),
        adDownloadUrl = parseLandingUrl(rawAd),
        adSourceType = sourceType,
        adFormType = adFormType,
    )

    fun reportEvent(event: String) {
        EventTracker.onEvent(AdSdk.getInstance().getContext(), event, "${adFormType}_${sourceType}_$adId")
    }

    fun reportDefaultEvent() = reportEvent("click")
}

/** The value of the field named [key] on [target] or one of its superclasses; null when there is none. */
internal fun fieldValue(key: String, target: Any?): Any? {
    var type: Class<*>? = target?.javaClass
    while (type != null) {
        try {
            return type.getDeclaredField(key).apply { isAccessible = true }.get(target)
        } catch (e: NoSuchFieldException) {
            type = type.superclass
        }
    }
    return null
}
