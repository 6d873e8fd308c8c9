package com.dratetia.support.ad.view;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Where an ad is shown: the activity, the view that holds it and its position there.
 */
public final class AdViewParams {
    private final Activity activity;
    private final ViewGroup container;
    private final int position;

    public AdViewParams(Activity activity, ViewGroup container, int position) {
        this.activity = activity;
        this.container = container;
        this.position = position;
    }

    // Default-argument constructor: mask bit 2 leaves out the container, mask bit 4 the position.
    public AdViewParams(Activity activity, ViewGroup container, int position, int mask, DefaultConstructorMarker marker) {
        this(activity, (mask & 2) != 0 ? null : container, (mask & 4) != 0 ? 0 : position);
    }
}
