package com.zenlabex.univerge3c.mclib.services

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import okhttp3.ResponseBody
import retrofit2.Response
import kotlin.reflect.KSuspendFunction1

/**
 * Builds [FileDownloadWorker], which WorkManager's reflective factory cannot, with the download
 * function it is handed. Any other worker class is left to the next factory (null).
 */
class FileDownloadWorkerFactory(
    private val downloadFile: KSuspendFunction1<String, Response<ResponseBody>?>
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        if (workerClassName != FileDownloadWorker::class.java.name) return null
        // A null response fails the worker when it reads the body.
        @Suppress("UNCHECKED_CAST")
        return FileDownloadWorker(
            appContext,
            workerParameters,
            downloadFile as KSuspendFunction1<String, Response<ResponseBody>>
        )
    }
}
