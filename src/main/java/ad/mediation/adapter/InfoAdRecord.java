/*
 * Wraps one info-form ad object with its id, form type and source type for AdDataSource callers.
 * The parse methods follow fixed key chains through findValue, starting with "c" on the ad they
 * are given. They return the last value as a string. A null link or any thrown error gives an
 * empty string instead. The key chains match BannerAdRecord; only the default form type differs.
 * Lookup, AdInfo building and event reporting are forwarded to AdDataSource.DefaultImpls with this
 * record.
 */
package ad.mediation.adapter;

import ad.sdk.core.common.api.AdDataSource;
import ad.sdk.core.common.api.AdFormType;
import ad.sdk.core.common.api.AdSourceType;
import com.dratetia.support.ad.model.AdInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InfoAdRecord implements AdDataSource {
    /**
     * Allowed to be null, since the constructor does not check it.
     */
    private final Object rawAd;
    private final String adId;
    private final AdFormType adFormType;
    private final AdSourceType sourceType;

    public InfoAdRecord(Object rawAd, String adId, AdFormType adFormType, AdSourceType sourceType) {
        // Defaults from the masked constructor are already in place here. A null form or source
        // type throws only when its mask bit was clear.
        Intrinsics.checkNotNullParameter(adId, "adId");
        Intrinsics.checkNotNullParameter(adFormType, "adFormType");
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        this.rawAd = rawAd;
        this.adId = adId;
        this.adFormType = adFormType;
        this.sourceType = sourceType;
    }

    // Bit 4 of the mask selects the default form type, bit 8 the default source type.
    public InfoAdRecord(Object rawAd, String adId, AdFormType adFormType, AdSourceType sourceType, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: mask 12 sets both INFO and the default source type, ignoring the passed values.
        // Mask 8 keeps the passed form type, which must then be non-null. The marker argument is
        // never read.
        this(rawAd, adId, (defaultsMask & 4) != 0 ? AdFormType.INFO : adFormType, (defaultsMask & 8) != 0 ? AdSourceType.PANGlE : sourceType);
    }

    @Override
    public String parseTitle(Object ad) {
        // Every Throwable is caught, so any failure in the lookups or in toString returns the
        // empty string below.
        try {
            if (ad == null) {
                return "";
            }
            // Title chain: "c", then "aD", then "a". The first null ends the walk with an empty
            // string.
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
                // Description is read one level below the "c" value, under "m", and skips the "aD"
                // step.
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
                    // Same path as the title except for the final key, "b".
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
                // Cover and video (next method) both finish at key "a", reached via "q" and "d".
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
                    // Image URL takes key "e" and landing URL takes key "f" from one "aD" value.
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
        // Not used by the parse methods, which read only the ad argument.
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
        // All parse methods route their lookups through here, so the shared implementation decides
        // what each key returns for a target.
        return AdDataSource.DefaultImpls.findValue(this, key, target);
    }

    public void reportEvent(String event) {
        // Forwards the event name with this record to the shared implementation.
        AdDataSource.DefaultImpls.reportEvent(this, event);
    }

    public void reportDefaultEvent() {
        // Forwards this record alone; the caller supplies no event name.
        AdDataSource.DefaultImpls.reportDefaultEvent(this);
    }
}
