package com.zenlabex.univerge3c.mclib.services

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.zenlabex.univerge3c.mclib.utils.getDirectoryPathToImFiles

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

import kotlin.reflect.KFunction

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * [CoroutineWorker] implementation to download a file.
 * */
class FileDownloadWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    val networkCall: KFunction<Response<ResponseBody>>
) : CoroutineWorker(appContext, workerParams) {


    /**
     * First function called in  this [FileDownloadWorker]. It performs the request with the [networkCall] property and,
     * if successful, it writes the response body inside a temporary file. After completing the writing operations it calls
     * the [saveToFinalFile] function in order to write the final file inside the correct directory. After the whole process
     * completes, it returns a [Result.success()] result.
     * */
    override suspend fun doWork(): Result {
        // Stays failure when the "key file name" input is missing, so no request is made.
        var result: Result = Result.failure()
        val fileName = inputData.getString("key file name")
        if (fileName != null)
              withContext(Dispatchers.IO){
                  // the network call is a suspend function taking the file name
                  @Suppress("UNCHECKED_CAST")
                  val response = (networkCall as suspend (String) -> Response<ResponseBody>)(fileName)
                  val responseBody = response.body()
                  if (!response.isSuccessful || responseBody == null) {
                      result = Result.failure()
                      return@withContext
                  }
                  val contentLength = responseBody.contentLength()
                  val input = responseBody.byteStream()
                  var tempFile: File? = null
                  try {
                      // Drops the last 23 characters of the name; a shorter name throws
                      // StringIndexOutOfBoundsException, which the IOException catch does not
                      // handle.
                      val length = fileName.substring(0, fileName.length - 23)
                      tempFile = saveToTempFile(length, input, contentLength)
                      val pair = calculateTransformFileInformations(tempFile)
                      saveToFinalFile(tempFile, length, pair.first, pair.second)
                      result = Result.success()

                      // Reached only on success; after an IOException the catch below removes the
                      // temporary file from the cache directory.
                      tempFile.delete()
                  } catch (exc: IOException) {
                      exc.printStackTrace()
                      tempFile?.delete()
                      result = Result.failure()
                  } finally {
                      responseBody.close()
                  }
            }
        return result
    }

    /**
     * This function is responsible for writing the downloaded data on the device's cache memory (not visible to the user).
     * @param textFileName is the prefix of the temporary file name.
     * @param input is the [InputStream] coming from the server response.
     * @param contentLength is the total size of the response body. It is used for calculating the progress
     * published with [setProgress].
     * @return a value of [File] pointing to the temporary file.
     * */
    private suspend fun saveToTempFile(textFileName: String, input: InputStream, contentLength: Long) : File {
        val tempFile = File.createTempFile(textFileName, null, applicationContext.cacheDir)
        var count: Int
        var progress = 0
        var lastProgress = 0
        FileOutputStream(tempFile).use { fos ->
            val data = ByteArray(BUFFER_LENGTH)
            var total = 0.0

            while (input.read(data).also { count = it } >= 0) {
                fos.write(data, 0, count)
                total += count
                // Example: 512 of 2048 bytes gives 25. An unknown length (-1) gives negative
                // values, so the forced 100 after the loop is the only completion update.
                progress = (100 * total / contentLength).toInt()
                // this works because 0 and 100 should always change
                if (progress > lastProgress || progress == 100) {
                    lastProgress = progress
                    // make a progress update
                    val item = PROGRESS_DOWNLOAD_FILE to progress
                    setProgress(workDataOf(item))

                }
            }
        }
        val finishItem = PROGRESS_DOWNLOAD_FILE to 100
        setProgress(workDataOf(finishItem))
        return tempFile
    }

    /**
     * Creates the destination directory if needed and returns the destination file. If the file already exists,
     * it tries to delete it.
     *
     * @param fileName name of the destination file.
     * @return the [File] pointing to the destination file.
     * */
    private fun createNewFile(fileName: String): File {
        val directory = File(getDirectoryPathToImFiles())
        if (!directory.exists()){
            directory.mkdir()
        }
        val fileToEdit = File("${getDirectoryPathToImFiles()}/$fileName")
        // Canonical paths resolve "..", and the trailing separator stops a sibling directory with
        // a longer name from matching.
        if (!fileToEdit.canonicalPath.startsWith(directory.canonicalPath + File.separator)) {
            throw IOException("Destination file is outside of the files directory")
        }
        if (fileToEdit.exists()) {
            try {
                // A failed delete returns false rather than throwing; FileOutputStream truncates
                // an existing file anyway.
                fileToEdit.delete()

            } catch (security_exception: SecurityException) {
            }
        }
        return fileToEdit
    }

    /**
     * After the data are written to the temporary file, this function is responsible to write data to the destination file.
     * It trims the beginning and the ending of the multipart data.
     *
     *
     * @param tempFile [File] variable containing the temporary data.
     * @param firstLine [String] object containing the first line of the temporary file.
     * @param bytesToDropAtStart [Int] containing the number of bytes to drop from the beginning of the temporary file.
     * @param fileName [String] object containing the name of the destination file.
     * */
    private fun saveToFinalFile(tempFile: File, fileName: String, bytesToDropAtStart: Int, firstLine: String?) {
        FileOutputStream(createNewFile(fileName)).use { fos -> FileInputStream(tempFile).use { inputStream ->
            // calculations for copying the only part of the bytestream that matters
            val num: Long = 1024
            val nBytes: Long = tempFile.length()
            val cR = "\r\n".toByteArray().size
            val iterations: Long
            val end: Long
            if (bytesToDropAtStart > 0) {
                // The closing delimiter is the first (boundary) line plus "--".
                val numMatch = firstLine + "--\r\n"
                val lastLines = numMatch.toByteArray().size
                val realContentSize = nBytes - (bytesToDropAtStart + lastLines + cR)
                iterations = realContentSize / num
                end = realContentSize % num
                inputStream.read(ByteArray(bytesToDropAtStart))
            } else {
                // Without multipart headers the whole file is copied. Example: 2500 bytes gives 2
                // buffers plus 452.
                iterations = nBytes / num
                end = nBytes % num
            }
            val buffer = ByteArray(num.toInt())
            var nRead: Int = if (iterations > 0) inputStream.read(buffer) else -1
            var iter = 1
            // iter starts at 1 because the first buffer was read above; with the write below,
            // exactly `iterations` full buffers are copied; with none, only the `end` bytes are.
            while (nRead >= 0 && iter < iterations) {
                fos.write(buffer, 0, nRead)
                nRead = inputStream.read(buffer)
                iter++
            }
            if (nRead >= 0) {
                fos.write(buffer, 0, nRead)
            }
            if (end > 0) {
                val lastBuffer = ByteArray(end.toInt())
                nRead = inputStream.read(lastBuffer)
                if (nRead >= 0) {
                    fos.write(lastBuffer, 0, nRead)
                }
            }
            inputStream.close()
        } }
    }

    /**
     * Function called after data are written to the temporary file [tempFile] to calculate the number of header bytes
     * to drop at the beginning of the file in [saveToFinalFile]. It reads up to five non-empty lines at the start of the
     * temporary file and checks for the term `Content-Type: multipart/form-data`: if it is found, the header size is
     * counted, otherwise the offset is 0.
     *
     * @param tempFile is the file to analyze.
     * @return a [Pair] object containing the number of bytes to drop at the start and the first line of the file.
     * */
    private fun calculateTransformFileInformations(tempFile: File): Pair<Int, String?> {
        val input = FileInputStream(tempFile)
        val tpReader = InputStreamReader(input)
        val buffReader = BufferedReader(tpReader)
        var attribute = 0
        var mustEdit = false
        val toAnalyze = StringBuilder()
        // Null for an empty file, which leaves the offset at 0.
        val firstLine = buffReader.readLine()
        var line = firstLine
        var i = 0
        // Stops at the blank line ending the part headers, at end of file, or after five lines.
        while (line != null && line.isNotEmpty() && i < 5) {
            val matchToFind = "Content-Type: multipart/form-data"
            if (line.contains(matchToFind)) {
                mustEdit = true
            }
            toAnalyze.append(line)
            line = buffReader.readLine()
            i++
        }
        buffReader.close()
        tpReader.close()
        input.close()
        val cR = "\r\n".toByteArray().size
        if (mustEdit) {
            val secondLines = toAnalyze.toString()
            val totOffset = i + 1
            // readLine strips CRLF, so each read line plus the blank line adds 2 bytes. Example: 3
            // lines totalling 120 bytes give 4 * 2 + 120 = 128.
            attribute += totOffset * cR + secondLines.toByteArray().size
        }
        return Pair(attribute, firstLine)
    }

    companion object {
        const val BUFFER_LENGTH = 1024
        const val PROGRESS_DOWNLOAD_FILE = "progress download file"
    }
}
