/*
 * Wraps one ad object with its id, form type and source type, and serves them through the
 * AdDataSource interface. Each parse method walks a fixed chain of keys through findValue on the
 * ad passed to it, starting with key "c". It then returns the last value found as a string. A
 * missing step or any thrown error yields an empty string rather than null. Lookup, AdInfo
 * building and event reporting are forwarded to the shared AdDataSource.DefaultImpls with this
 * record.
 */
package ad.mediation.adapter;

import ad.sdk.core.common.api.AdDataSource;
import ad.sdk.core.common.api.AdFormType;
import ad.sdk.core.common.api.AdSourceType;
import com.dratetia.support.ad.model.AdInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BannerAdRecord implements AdDataSource {
    /**
     * May be null, because the constructor checks only the other three arguments for null.
     */
    private final Object rawAd;
    private final String adId;
    private final AdFormType adFormType;
    private final AdSourceType sourceType;

    public BannerAdRecord(Object rawAd, String adId, AdFormType adFormType, AdSourceType sourceType) {
        // These checks run after the defaults constructor has swapped in any defaulted values. A
        // null form or source type therefore fails only when its mask bit is clear.
        Intrinsics.checkNotNullParameter(adId, "adId");
        Intrinsics.checkNotNullParameter(adFormType, "adFormType");
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        this.rawAd = rawAd;
        this.adId = adId;
        this.adFormType = adFormType;
        this.sourceType = sourceType;
    }

    // Bit 4 of the mask selects the default form type, bit 8 the default source type.
    public BannerAdRecord(Object rawAd, String adId, AdFormType adFormType, AdSourceType sourceType, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: mask 12 (4 | 8) replaces both passed types, so a caller may pass null for
        // either. Mask 4 keeps the passed source type, which the main constructor then
        // null-checks. The marker argument is never read.
        this(rawAd, adId, (defaultsMask & 4) != 0 ? AdFormType.BANNER : adFormType, (defaultsMask & 8) != 0 ? AdSourceType.PANGlE : sourceType);
    }

    @Override
    public String parseTitle(Object ad) {
        // Catching every Throwable means any failure inside findValue or toString falls through to
        // the empty-string return below.
        try {
            if (ad == null) {
                return "";
            }
            // Title chain: "c" on the ad, then "aD", then "a". A null at any step skips to the
            // final empty string.
            Object data = findValue("c", ad);
            if (data != null) {
                Object meta = findValue("aD", data);
                if (meta != null) {
                    Object value = findValue("a", meta);
                    if (value != null) {
                        return value.toString();
                    }
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    @Override
    public String parseDescription(Object ad) {
        try {
            if (ad == null) {
                return "";
            }
            Object data = findValue("c", ad);
            if (data != null) {
                // Description is read one level below the "c" value, with no "aD" step, unlike
                // title, brand and the URLs.
                Object value = findValue("m", data);
                if (value != null) {
                    return value.toString();
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    @Override
    public String parseBrand(Object ad) {
        try {
            if (ad == null) {
                return "";
            }
            Object data = findValue("c", ad);
            if (data != null) {
                Object meta = findValue("aD", data);
                if (meta != null) {
                    // Brand differs from title only in the final key, "b" instead of "a", under
                    // the same "aD" value.
                    Object value = findValue("b", meta);
                    if (value != null) {
                        return value.toString();
                    }
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    @Override
    public String parseCover(Object ad) {
        try {
            if (ad == null) {
                return "";
            }
            Object data = findValue("c", ad);
            if (data != null) {
                // Cover and video (next method) both end at key "a", reached through "q" and "d"
                // respectively.
                Object cover = findValue("q", data);
                if (cover != null) {
                    Object value = findValue("a", cover);
                    if (value != null) {
                        return value.toString();
                    }
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    @Override
    public String parseVideo(Object ad) {
        try {
            if (ad == null) {
                return "";
            }
            Object data = findValue("c", ad);
            if (data != null) {
                Object video = findValue("d", data);
                if (video != null) {
                    Object value = findValue("a", video);
                    if (value != null) {
                        return value.toString();
                    }
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    @Override
    public String parseImageUrl(Object ad) {
        try {
            if (ad == null) {
                return "";
            }
            Object data = findValue("c", ad);
            if (data != null) {
                Object meta = findValue("aD", data);
                if (meta != null) {
                    // Image URL uses key "e" and landing URL uses key "f", both taken from the
                    // same "aD" value.
                    Object value = findValue("e", meta);
                    if (value != null) {
                        return value.toString();
                    }
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    @Override
    public String parseLandingUrl(Object ad) {
        try {
            if (ad == null) {
                return "";
            }
            Object data = findValue("c", ad);
            if (data != null) {
                Object meta = findValue("aD", data);
                if (meta != null) {
                    Object value = findValue("f", meta);
                    if (value != null) {
                        return value.toString();
                    }
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    @Override
    public Object getRawAd() {
        // The parse methods do not read this field; they work only on the ad argument they
        // receive.
        return this.rawAd;
    }

    @Override
    public String getAdId() {
        return this.adId;
    }

    @Override
    public AdFormType getAdFormType() {
        return this.adFormType;
    }

    @Override
    public AdSourceType getSourceType() {
        return this.sourceType;
    }

    @Override
    public AdInfo buildAdInfo() {
        // Delegates to the shared AdDataSource implementation and passes this record to it.
        return AdDataSource.DefaultImpls.buildAdInfo(this);
    }

    // Looks up the value stored under the given key of target.
    public Object findValue(String key, Object target) {
        // Every key lookup in the parse methods goes through here, so their results depend on how
        // the shared implementation treats key and target.
        return AdDataSource.DefaultImpls.findValue(this, key, target);
    }

    public void reportEvent(String event) {
        // Forwards the event name together with this record to the shared implementation.
        AdDataSource.DefaultImpls.reportEvent(this, event);
    }

    public void reportDefaultEvent() {
        // Same forwarding as reportEvent, but no event name is supplied by the caller.
        AdDataSource.DefaultImpls.reportDefaultEvent(this);
    }
}
