package ad.sdk.core.common.api

enum class AdFormType { BANNER, INFO, FULL, REWARD, SPLASH }
