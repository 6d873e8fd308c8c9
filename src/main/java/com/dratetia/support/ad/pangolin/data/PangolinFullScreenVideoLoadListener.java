/*
 * Receives the Pangolin SDK's load result for a full-screen video ad and wires up the loaded ad.
 * On failure it passes the code and message to the app callback, records a failed load for the ad
 * data and logs the code. On success it builds a FullAdRecord, logs and records the success, and
 * stores a mapped interaction type on the loader's companion. It then attaches download and
 * interaction listeners that share the record, and only after that hands the ad to the callback,
 * so the listeners are in place before the app can show the ad. Both cache callbacks do nothing.
 */
package com.dratetia.support.ad.pangolin.data;

import adsdk.core.support.base.AdSdk;
import adsdk.core.support.base.fullscreen.callback.FullScreenAdCallback;
import ad.mediation.adapter.FullAdRecord;
import adsdk.core.support.base.tracking.EventTracker;
import ad.sdk.core.common.api.AdFormType;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dratetia.support.ad.utils.AdLoadStatusHelper;

public final class PangolinFullScreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {

    final PangolinAdData adData;
    final FullScreenAdCallback callback;
    final Activity activity;

    PangolinFullScreenVideoLoadListener(PangolinAdData pangolinAdData, FullScreenAdCallback fullScreenAdCallback, Activity activity) {
        this.adData = pangolinAdData;
        this.callback = fullScreenAdCallback;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        this.callback.onError(code, message);
        AdLoadStatusHelper.Companion.recordLoadResult(this.adData, false);
        EventTracker.onEvent(AdSdk.Companion.getInstance().getContext(), "bu_video_ads", "头条全屏视频返回失败code:" + code + '_' + this.adData.getId());
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // One record per loaded ad; the same instance goes to both listeners below, so click and
        // download reporting refer to the same ad.
        FullAdRecord fullAdRecord = new FullAdRecord(ad, this.adData.getId(), AdFormType.FULL, null, 8, null);
        EventTracker.onEvent(AdSdk.Companion.getInstance().getContext(), "ads_video_event", "头条_全屏视频_" + ad.getInteractionType() + '_' + this.adData.getId());
        AdLoadStatusHelper.Companion.recordLoadResult(this.adData, true);
        EventTracker.onEvent(AdSdk.Companion.getInstance().getContext(), "bu_video_ads", "头条全屏返回成功_" + this.adData.getId());
        // Interaction types 2 to 5 pass through unchanged, any other value becomes -1
        int interactionType = ad.getInteractionType();
        // Starting at 5 lets a type of 5 pass every branch unchanged; for example, a type of 7
        // matches no branch and ends as -1.
        int mappedType = 5;
        if (interactionType == 2) {
            mappedType = 2;
        } else if (interactionType == 3) {
            mappedType = 3;
        } else if (interactionType == 4) {
            mappedType = 4;
        } else if (interactionType != 5) {
            mappedType = -1;
        }
        // Stored in a shared companion field, so each successful load overwrites the value left by
        // the previous one.
        PangolinFullScreenVideoLoader.Companion.setInteractionType(mappedType);
        ad.setDownloadListener(new PangolinFullScreenVideoDownloadListener(fullAdRecord));
        ad.setFullScreenVideoAdInteractionListener(new PangolinFullScreenVideoInteractionListener(this.adData, this.callback, this.activity, fullAdRecord));
        this.callback.onLoaded(ad);
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }
}
