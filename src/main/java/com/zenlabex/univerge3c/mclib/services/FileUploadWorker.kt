/*
 * A WorkManager coroutine worker that uploads one file. It takes the file's URI and name from its
 * input data and builds a request body that reports transfer progress into a MutableStateFlow. It
 * then sends that body as a multipart form through the injected uploadFile function. A child
 * coroutine collects the flow and publishes progress with setProgress. That child is cancelled in
 * finally, so the worker ends success only on a successful response and failure in every other
 * case.
 */
package com.zenlabex.univerge3c.mclib.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.zenlabex.univerge3c.mclib.utils.createUploadRequestBody
import com.zenlabex.univerge3c.mclib.utils.stripRequestBodyLengthInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import retrofit2.Response
import kotlin.reflect.KSuspendFunction2

class FileUploadWorker(appContext: Context, workerParams: WorkerParameters,
                       val uploadFile: KSuspendFunction2<String, MultipartBody, Response<Unit>>
                        ) : CoroutineWorker(
        appContext,
        workerParams
) {
    companion object {
        const val PROGRESS_UPLOAD_FILE = "Progress upload file"
    }


    /**
     * result starts as failure, so every early exit below (missing input, null body) reports
     * failure.
     */
    override suspend fun doWork(): Result {
        val fileUriString = inputData.getString("key file uri")
        val fileName = inputData.getString("key file name")

        var result = Result.failure()
        // Both input keys must be present and non-blank, or no I/O is attempted at all.
        if (fileUriString != null && fileUriString.isNotBlank() && fileName != null && fileName.isNotBlank()) {

            withContext(Dispatchers.IO) {
                val transferred = MutableStateFlow(0)
                val requestBody = createUploadRequestBody(fileUriString, applicationContext, transferred)

                // This returns only from the withContext block, leaving result at failure.
                if(requestBody == null) {
                    return@withContext
                }

                var res: Response<Unit>? = null

                //from this moment on we need to take care of cancellation
                var job: Job? = null
                try {
                    // Only increases and the value 100 are published. For example, emissions 10,
                    // 10, 5, 20 publish 10 and 20.
                    var transferredAtLastTime = 0

                    // The collector runs in the withContext scope and collect never finishes by
                    // itself, so withContext can only return once finally cancels this job.
                    job = launch(Dispatchers.Default) {
                        transferred.collect{
                            if (it > transferredAtLastTime || it == 100) {
                                transferredAtLastTime = it
                                val outputData =
                                        Data.Builder().putInt(PROGRESS_UPLOAD_FILE, it).build()
                                setProgress(outputData)
                            }
                        }
                    }

                    val body = stripRequestBodyLengthInformation(requestBody)

                    val filePart = MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addPart(body).build()

                    // Any exception from building the parts or from this call is caught below and
                    // turns into failure.
                    res = uploadFile(fileName, filePart)
                    if (res.isSuccessful) {
                        val outputData = Data.Builder().putInt(PROGRESS_UPLOAD_FILE, 100).build()
                        setProgress(outputData)
                        result = Result.success()
                    } else {
                        // On an unsuccessful response, progress is reset to 0 before failing.
                        val outputData = Data.Builder().putDouble(PROGRESS_UPLOAD_FILE, 0.0).build()
                        setProgress(outputData)
                        result = Result.failure()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    result = Result.failure()
                } finally {
                    //cancel running listener
                    job?.cancel()
                }
            }
        }
        return result
    }
}
