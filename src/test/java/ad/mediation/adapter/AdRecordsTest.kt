package ad.mediation.adapter

import ad.sdk.core.common.api.AdFormType
import ad.sdk.core.common.api.AdSourceType
import com.bytedance.sdk.openadsdk.AdMaterial
import com.dratetia.support.ad.model.AdInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class AdRecordsTest {
    // One nested material, each text named after the path below the root key that holds it.
    private val material = AdMaterial(
        aD = AdMaterial(a = "aD.a", b = "aD.b", e = "aD.e", f = "aD.f"),
        m = "m",
        q = AdMaterial(a = "q.a"),
        d = AdMaterial(a = "d.a"),
    )

    @Test
    fun recordsParseTheirKeyPathsAndBuildAdInfo() {
        val records = listOf(
            BannerAdRecord(AdMaterial(c = material), "banner-1", AdFormType.BANNER, AdSourceType.PANGlE),
            InfoAdRecord(AdMaterial(c = material), "info-1", AdFormType.INFO, AdSourceType.PANGlE),
            FullAdRecord(AdMaterial(b = material), "full-1", AdFormType.FULL, AdSourceType.PANGlE),
        )
        for (record in records) {
            val ad = record.rawAd
            assertEquals(
                listOf("aD.a", "m", "aD.b", "q.a", "d.a", "aD.e", "aD.f"),
                listOf(
                    record.parseTitle(ad), record.parseDescription(ad), record.parseBrand(ad), record.parseCover(ad),
                    record.parseVideo(ad), record.parseImageUrl(ad), record.parseLandingUrl(ad),
                ),
            )
            assertEquals(
                AdInfo(
                    adCompany = "aD.b", adName = "aD.a", adIcon = "aD.e", adDesc = "m", adDownloadUrl = "aD.f",
                    adSourceType = AdSourceType.PANGlE, adFormType = record.adFormType,
                ),
                record.buildAdInfo(),
            )
        }
    }

    @Test
    fun recordsGiveEmptyTextForNullAdMissingKeyOrOtherRoot() {
        val banner = BannerAdRecord(AdMaterial(b = material), "banner-1", AdFormType.BANNER, AdSourceType.PANGlE)
        val full = FullAdRecord(AdMaterial(b = AdMaterial(aD = AdMaterial())), "full-1", AdFormType.FULL, AdSourceType.PANGlE)
        assertEquals("", banner.parseTitle(null))
        assertEquals("", banner.parseTitle(banner.rawAd))
        assertEquals("", banner.parseDescription(banner.rawAd))
        assertEquals("", full.parseTitle(full.rawAd))
        assertEquals("", full.parseCover(full.rawAd))
        assertEquals(AdInfo("", "", null, "", null, "", "", AdSourceType.PANGlE, AdFormType.BANNER), banner.buildAdInfo())
    }

    @Test
    fun readersReadTheirKeyPathsAndMakeAdModel() {
        val readers = listOf(
            RewardAdInfoReader(AdMaterial(b = material), "reward-1", AdFormType.REWARD, AdSourceType.PANGlE),
            SplashAdInfoReader(AdMaterial(e = material), "splash-1", AdFormType.SPLASH, AdSourceType.PANGlE),
        )
        for (reader in readers) {
            val ad = reader.payload
            assertEquals(
                listOf("aD.f", "aD.e", "aD.a", "d.a", "q.a", "m", "aD.b"),
                listOf(
                    reader.getTitle(ad), reader.getDescription(ad), reader.getImageUrl(ad), reader.getAppName(ad),
                    reader.getPackageName(ad), reader.getLandingUrl(ad), reader.getButtonText(ad),
                ),
            )
            assertEquals(
                AdInfo(
                    adCompany = "aD.f", adName = "d.a", adBundle = "q.a", adIcon = "aD.a", adDesc = "aD.e",
                    adDownloadUrl = "m", adSourceType = AdSourceType.PANGlE, adFormType = reader.adFormType,
                ),
                reader.toAdModel(),
            )
        }
    }

    @Test
    fun readersGiveEmptyTextForNullPayloadOrMissingField() {
        val reward = RewardAdInfoReader(AdMaterial(e = material), "reward-1", AdFormType.REWARD, AdSourceType.PANGlE)
        val splash = SplashAdInfoReader(AdMaterial(e = AdMaterial(d = AdMaterial())), "splash-1", AdFormType.SPLASH, AdSourceType.PANGlE)
        assertEquals("", reward.getTitle(null))
        assertEquals("", reward.getAppName(reward.payload))
        assertEquals("", reward.getLandingUrl(reward.payload))
        assertEquals("", splash.getAppName(splash.payload))
        assertEquals("", splash.getPackageName(splash.payload))
        assertEquals("", splash.getButtonText(splash.payload))
    }
}
