package com.wellenex.skin.opt.download.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.wellenex.skin.opt.state.DownloadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import support.core.base.AppContext
import support.core.base.model.DownloadTask

/** The app's download tasks, kept in one SQLite table. */
object TaskRepository {
    private const val TABLE = "task"

    private class Helper(context: Context) : SQLiteOpenHelper(context, "tasks.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE (id TEXT PRIMARY KEY, download_url TEXT, package_name TEXT, app_name TEXT, " +
                    "app_icon TEXT, sdk_path TEXT, manual_path TEXT, state TEXT NOT NULL, msg TEXT)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    fun saveTask(task: DownloadTask) {
        val values = ContentValues().apply {
            put("id", task.taskId)
            put("download_url", task.downloadUrl)
            put("package_name", task.packageName)
            put("app_name", task.appName)
            put("app_icon", task.appIcon)
            put("sdk_path", task.sdkPath)
            put("manual_path", task.manualPath)
            put("state", task.state.name)
            put("msg", task.msg)
        }
        Helper(AppContext.context).use {
            it.writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    /** The task stored under [id], or null when there is none. */
    suspend fun findTask(id: String?): DownloadTask? = withContext(Dispatchers.IO) {
        Helper(AppContext.context).use { helper ->
            helper.readableDatabase.query(TABLE, null, "id = ?", arrayOf(id.orEmpty()), null, null, null).use {
                if (!it.moveToFirst()) return@withContext null
                fun text(column: String) = it.getString(it.getColumnIndexOrThrow(column))
                DownloadTask(
                    text("id"), text("download_url"), text("package_name"), text("app_name"), text("app_icon"),
                    text("sdk_path"), text("manual_path"), DownloadState.valueOf(text("state")), text("msg"),
                )
            }
        }
    }
}
