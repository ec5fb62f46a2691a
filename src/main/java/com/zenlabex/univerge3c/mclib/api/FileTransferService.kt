/*
 * Retrofit interface for one named file on the server: GET downloads it, PUT uploads raw bytes,
 * DELETE removes it. Each call suspends and returns the Retrofit Response, so callers must check
 * the status themselves.
 */
package com.zenlabex.univerge3c.mclib.api

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Streaming

interface FileTransferService {
    @GET("{fileName}")
    @Streaming
    suspend fun downloadFile(
        @Path("fileName") fileName: String
    ): Response<ResponseBody>

    @PUT("{fileName}")
    suspend fun uploadFile(
        @Path("fileName") fileName: String,
        @Body filePart: RequestBody
    ): Response<Unit>

    @DELETE("{fileName}")
    suspend fun deleteFileOnServer(
        @Path("fileName") fileName: String,
    ): Response<Unit>
}
