/*
 * Holds one full-form ad object with its id, form type and source type behind the AdDataSource
 * interface. Each parse method follows a fixed key chain through findValue, starting with key "b"
 * on the given ad rather than "c". It then returns the final value as a string. A null at any
 * step, or any Throwable, produces an empty string. Lookup, AdInfo building and event reporting
 * are forwarded to AdDataSource.DefaultImpls with this record.
 */
package ad.mediation.adapter;

import ad.sdk.core.common.api.AdDataSource;
import ad.sdk.core.common.api.AdFormType;
import ad.sdk.core.common.api.AdSourceType;
import com.dratetia.support.ad.model.AdInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FullAdRecord implements AdDataSource {
    /**
     * Stored as given, null included, because only the other three constructor arguments are
     * null-checked.
     */
    private final Object rawAd;
    private final String adId;
    private final AdFormType adFormType;
    private final AdSourceType sourceType;

    public FullAdRecord(Object rawAd, String adId, AdFormType adFormType, AdSourceType sourceType) {
        // Any defaults have already been applied by the masked constructor when these checks run.
        // A null type passes only if its mask bit was set.
        Intrinsics.checkNotNullParameter(adId, "adId");
        Intrinsics.checkNotNullParameter(adFormType, "adFormType");
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        this.rawAd = rawAd;
        this.adId = adId;
        this.adFormType = adFormType;
        this.sourceType = sourceType;
    }

    // Bit 4 of the mask selects the default form type, bit 8 the default source type.
    public FullAdRecord(Object rawAd, String adId, AdFormType adFormType, AdSourceType sourceType, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: mask 4 swaps in the FULL form type and keeps the passed source type. Mask 8
        // does the reverse. Mask 0 passes both through unchanged. The marker argument is never
        // read.
        this(rawAd, adId, (defaultsMask & 4) != 0 ? AdFormType.FULL : adFormType, (defaultsMask & 8) != 0 ? AdSourceType.PANGlE : sourceType);
    }

    @Override
    public String parseTitle(Object ad) {
        // The catch covers every Throwable, so an error during lookup or toString still ends in
        // the empty-string return.
        try {
            if (ad == null) {
                return "";
            }
            // Title chain: "b" on the ad, then "aD", then "a". Any null link returns an empty
            // string.
            Object data = findValue("b", ad);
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
            Object data = findValue("b", ad);
            if (data != null) {
                // Description stops one level below the top value, under "m", without going
                // through "aD".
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
    public String parseCover(Object ad) {
        try {
            if (ad == null) {
                return "";
            }
            Object data = findValue("b", ad);
            if (data != null) {
                // Cover and video (next method) share the last key "a" but reach it through "q"
                // and "d".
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
            Object data = findValue("b", ad);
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
            Object data = findValue("b", ad);
            if (data != null) {
                Object meta = findValue("aD", data);
                if (meta != null) {
                    // Image URL reads "e" and landing URL reads "f" from the same "aD" value.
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
            Object data = findValue("b", ad);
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
    public String parseBrand(Object ad) {
        try {
            if (ad == null) {
                return "";
            }
            // Key "b" appears twice in this chain, first on the ad and then on the "aD" value.
            // Each lookup runs on a different target, so the two can return different values.
            Object data = findValue("b", ad);
            if (data != null) {
                Object meta = findValue("aD", data);
                if (meta != null) {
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
    public Object getRawAd() {
        // The parse methods ignore this field and use their ad argument instead.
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
        // Delegates to the shared AdDataSource implementation with this record.
        return AdDataSource.DefaultImpls.buildAdInfo(this);
    }

    // Looks up the value stored under the given key of target.
    public Object findValue(String key, Object target) {
        // Every parse method depends on this single lookup, so a change in how the shared
        // implementation treats key or target changes all of their results.
        return AdDataSource.DefaultImpls.findValue(this, key, target);
    }

    public void reportEvent(String event) {
        // Passes the event name and this record to the shared implementation.
        AdDataSource.DefaultImpls.reportEvent(this, event);
    }

    public void reportDefaultEvent() {
        // Forwards to the shared implementation without an event name from the caller.
        AdDataSource.DefaultImpls.reportDefaultEvent(this);
    }
}
