package app.support.ad.core.source

import ad.sdk.core.common.api.AdFormType
import ad.sdk.core.common.api.AdSourceType
import ad.sdk.core.common.api.fieldValue
import android.util.Log
import com.dratetia.support.ad.model.AdInfo

/** Reads the text of one SDK payload through its getters; each getter gives "" when a field is missing. */
interface AdDataSource {
    val payload: Any?
    val adId: String
    val adFormType: AdFormType
    val sourceType: AdSourceType

    fun getTitle(payload: Any?): String
    fun getDescription(payload: Any?): String
    fun getImageUrl(payload: Any?): String
    fun getAppName(payload: Any?): String
    fun getPackageName(payload: Any?): String
    fun getLandingUrl(payload: Any?): String
    fun getButtonText(payload: Any?): String

    fun readField(name: String, target: Any?): Any? = fieldValue(name, target)

    fun toAdModel(): AdInfo = AdInfo(
        adCompany = getTitle(payload),
        adName = getAppName(payload),
        adBundle = getPackageName(payload),
        adIcon = getImageUrl(payload),
        adDesc = getDescription(payload),
        adDownloadUrl = getLandingUrl(payload),
        adSourceType = sourceType,
        adFormType = adFormType,
    )

    fun inspectField(name: String) {
        Log.d("AdDataSource", "$adId $name = ${readField(name, payload)}")
    }

    fun inspectFields() {
        var type: Class<*>? = payload?.javaClass
        while (type != null) {
            type.declaredFields.forEach { inspectField(it.name) }
            type = type.superclass
        }
    }
}
