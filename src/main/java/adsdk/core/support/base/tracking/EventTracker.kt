package adsdk.core.support.base.tracking

import android.content.Context
import android.util.Log

/** Tracks the app's events; here they go to the Android log, as the analytics service is not part of this code. */
object EventTracker {
    @JvmStatic
    fun onEvent(context: Context?, eventId: String, label: String) {
        Log.i("EventTracker", "$eventId: $label")
    }
}
