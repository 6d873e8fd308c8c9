package com.wellenex.skin.opt.state

/** How far a download task got; the order counts, later states are further on. */
enum class DownloadState { PREPA_DOWNLOAD, PLAY_VIDEO, DOWNLOAD_ING, DOWNLOAD_ERROR, DOWNLOAD_END, INSTALL_END, TASK_ERROR_END }
