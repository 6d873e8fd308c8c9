package ad.sdk.core.common.api

enum class AdSourceType { PANGlE }
