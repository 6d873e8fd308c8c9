/*
 * Relays a loaded full-screen video ad's playback events from the Pangolin SDK to the app. Each
 * SDK callback first logs an "ads_video_event" tracking entry tagged with the ad data's id, then
 * forwards the event to the FullScreenAdCallback. Show and click events also notify the
 * PangolinAdData. The load listener builds one instance per loaded ad, passing its own ad data,
 * callback and activity plus the FullAdRecord it created for that ad.
 */
package com.dratetia.support.ad.pangolin.data;

import adsdk.core.support.base.AdSdk;
import adsdk.core.support.base.fullscreen.callback.FullScreenAdCallback;
import ad.mediation.adapter.FullAdRecord;
import adsdk.core.support.base.tracking.EventTracker;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dratetia.support.ad.view.AdViewParams;

public final class PangolinFullScreenVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    final PangolinAdData adData;
    final FullScreenAdCallback callback;
    final Activity activity;
    /**
     * Same record instance the download listener receives for this ad; here it is used only when
     * the video bar is clicked.
     */
    final FullAdRecord adRecord;

    PangolinFullScreenVideoInteractionListener(PangolinAdData pangolinAdData, FullScreenAdCallback fullScreenAdCallback, Activity activity, FullAdRecord fullAdRecord) {
        this.adData = pangolinAdData;
        this.callback = fullScreenAdCallback;
        this.activity = activity;
        this.adRecord = fullAdRecord;
    }

    @Override
    public void onAdClose() {
        EventTracker.onEvent(AdSdk.Companion.getInstance().getContext(), "ads_video_event", "头条_全屏视频_关闭_" + this.adData.getId());
        this.callback.onClose();
    }

    @Override
    public void onAdShow() {
        // Tracking is logged before the app callback, and the exposure is recorded on the ad data
        // after it, using params built from the activity kept since load.
        EventTracker.onEvent(AdSdk.Companion.getInstance().getContext(), "ads_video_event", "头条_全屏视频_曝光_" + this.adData.getId());
        this.callback.onShow();
        this.adData.onAdExposure(new AdViewParams(this.activity, null, 0, 6, null));
    }

    @Override
    public void onAdVideoBarClick() {
        EventTracker.onEvent(AdSdk.Companion.getInstance().getContext(), "ads_video_event", "头条_全屏视频_点击_" + this.adData.getId());
        this.callback.onClick();
        this.adData.onAdClick(new AdViewParams(this.activity, null, 0, 6, null));
        // Only the click path reports through the record; show, skip, completion and close leave
        // it untouched.
        this.adRecord.reportDefaultEvent();
    }

    @Override
    public void onSkippedVideo() {
        EventTracker.onEvent(AdSdk.Companion.getInstance().getContext(), "ads_video_event", "头条_全屏视频_跳过_" + this.adData.getId());
        this.callback.onSkippedVideo();
    }

    @Override
    public void onVideoComplete() {
        EventTracker.onEvent(AdSdk.Companion.getInstance().getContext(), "ads_video_event", "头条_全屏视频_播放完成_" + this.adData.getId());
        this.callback.onVideoComplete();
    }
}
