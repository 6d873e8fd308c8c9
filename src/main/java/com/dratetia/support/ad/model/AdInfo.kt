package com.dratetia.support.ad.model

import ad.sdk.core.common.api.AdFormType
import ad.sdk.core.common.api.AdSourceType

/** What the app knows of one ad; a value that its source has not got stays null. */
data class AdInfo(
    var adCompany: String? = null,
    var adName: String? = null,
    var adBundle: String? = null,
    var adIcon: String? = null,
    var adVersion: String? = null,
    var adDesc: String? = null,
    var adDownloadUrl: String? = null,
    var adSourceType: AdSourceType? = null,
    var adFormType: AdFormType? = null,
    var savePath: String? = null,
)
