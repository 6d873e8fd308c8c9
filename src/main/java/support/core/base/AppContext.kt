package support.core.base

import android.content.Context

/** The application context, set by the app when it starts. */
object AppContext {
    lateinit var context: Context
}
