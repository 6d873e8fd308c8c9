/*
 * Holds an ad's payload, id, form type and source type for the AdDataSource contract, and pulls
 * display strings out of a payload object by walking a chain of named fields. Each text getter
 * starts at the payload's "b" field and descends one or two more fields, with every hop going
 * through readField, which forwards to AdDataSource.DefaultImpls. A null at any hop, or anything
 * thrown along the way, becomes an empty string instead of an error. toAdModel also forwards to
 * DefaultImpls and passes this reader along.
 */
package ad.mediation.adapter;

import app.support.ad.core.source.AdDataSource;
import ad.sdk.core.common.api.AdFormType;
import ad.sdk.core.common.api.AdSourceType;

import com.dratetia.support.ad.model.AdInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RewardAdInfoReader implements AdDataSource {

    /**
     * Used only by getPayload. The text getters read from the payload argument they are given, not
     * from this field.
     */
    private final Object payload;
    private final String adId;
    private final AdFormType adFormType;
    private final AdSourceType sourceType;

    public RewardAdInfoReader(Object payload, String adId, AdFormType formType, AdSourceType sourceType) {
        this.payload = payload;
        this.adId = adId;
        this.adFormType = formType;
        this.sourceType = sourceType;
    }

    // Default-argument constructor: mask bit 4 falls back to REWARD, mask bit 8 to PANGlE.
    public RewardAdInfoReader(Object payload, String adId, AdFormType formType, AdSourceType sourceType, int mask,
            DefaultConstructorMarker marker) {
        // For example, mask 12 swaps in both defaults, and mask 4 swaps in only REWARD and keeps
        // the given sourceType. No other mask bits are checked here.
        this(payload, adId, (mask & 4) != 0 ? AdFormType.REWARD : formType,
                (mask & 8) != 0 ? AdSourceType.PANGlE : sourceType);
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public AdFormType getAdFormType() {
        return adFormType;
    }

    @Override
    public AdSourceType getSourceType() {
        return sourceType;
    }

    @Override
    public AdInfo toAdModel() {
        return AdDataSource.DefaultImpls.toAdModel(this);
    }

    /**
     * Title, description, image URL and button text all follow b then aD and differ only in the
     * final field: f, e, a and b.
     */
    @Override
    public String getTitle(Object payload) {
        return resolve(payload, "b", "aD", "f");
    }

    @Override
    public String getDescription(Object payload) {
        return resolve(payload, "b", "aD", "e");
    }

    @Override
    public String getImageUrl(Object payload) {
        return resolve(payload, "b", "aD", "a");
    }

    @Override
    public String getAppName(Object payload) {
        // Same three-hop walk as resolve, but through d under b. String.valueOf yields the same
        // text as toString here because null was already ruled out.
        try {
            if (payload == null) {
                return "";
            }
            Object app = readField("b", payload);
            if (app == null) {
                return "";
            }
            Object wrapper = readField("d", app);
            if (wrapper == null) {
                return "";
            }
            Object value = readField("a", wrapper);
            return value == null ? "" : String.valueOf(value);
        } catch (Throwable ignored) {
            return "";
        }
    }

    @Override
    public String getPackageName(Object payload) {
        // Mirrors getAppName except that the middle hop is q instead of d.
        try {
            if (payload == null) {
                return "";
            }
            Object app = readField("b", payload);
            if (app == null) {
                return "";
            }
            Object wrapper = readField("q", app);
            if (wrapper == null) {
                return "";
            }
            Object value = readField("a", wrapper);
            return value == null ? "" : String.valueOf(value);
        } catch (Throwable ignored) {
            return "";
        }
    }

    @Override
    public String getLandingUrl(Object payload) {
        // Uses the two-hop resolve because m is read directly from the object under b, with no
        // intermediate object.
        return resolve(payload, "b", "m");
    }

    @Override
    public String getButtonText(Object payload) {
        return resolve(payload, "b", "aD", "b");
    }

    /**
     * Every hop in resolve, getAppName and getPackageName passes through here, so any change to
     * lookup behaviour reaches all text getters at once.
     */
    public Object readField(String name, Object target) {
        return AdDataSource.DefaultImpls.readField(this, name, target);
    }

    public void inspectField(String name) {
        AdDataSource.DefaultImpls.inspectField(this, name);
    }

    public void inspectFields() {
        AdDataSource.DefaultImpls.inspectFields(this);
    }

    // Follows a chain of reflectively read fields; any missing link or failure yields an empty string.
    private String resolve(Object payload, String firstKey, String secondKey, String lastKey) {
        // Catching Throwable rather than Exception means errors raised by readField or toString
        // also collapse into an empty string.
        try {
            if (payload == null) {
                return "";
            }
            // Each hop is null-checked before the next readField, so no later lookup receives a
            // null target.
            Object first = readField(firstKey, payload);
            if (first == null) {
                return "";
            }
            Object second = readField(secondKey, first);
            if (second == null) {
                return "";
            }
            Object result = readField(lastKey, second);
            return result == null ? "" : result.toString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Two-hop variant used only by getLandingUrl, with the same null and Throwable handling as the
     * three-hop form.
     */
    private String resolve(Object payload, String firstKey, String lastKey) {
        try {
            if (payload == null) {
                return "";
            }
            Object first = readField(firstKey, payload);
            if (first == null) {
                return "";
            }
            Object result = readField(lastKey, first);
            return result == null ? "" : result.toString();
        } catch (Throwable ignored) {
            return "";
        }
    }
}
