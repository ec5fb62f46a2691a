package com.zenlabex.univerge3c.mclib.services

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import okhttp3.MultipartBody
import retrofit2.Response
import kotlin.reflect.KSuspendFunction2

/**
 * Builds [FileUploadWorker], which WorkManager's reflective factory cannot, with the upload
 * function it is handed. Any other worker class is left to the next factory (null).
 */
class FileUploadWorkerFactory(
    private val uploadFile: KSuspendFunction2<String, MultipartBody, Response<Unit>?>
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        if (workerClassName != FileUploadWorker::class.java.name) return null
        // A null response fails the upload in the worker's catch.
        @Suppress("UNCHECKED_CAST")
        return FileUploadWorker(
            appContext,
            workerParameters,
            uploadFile as KSuspendFunction2<String, MultipartBody, Response<Unit>>
        )
    }
}
