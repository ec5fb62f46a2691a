/*
 * Builds and holds the Retrofit clients for the user-mode server API. The class passes itself to
 * ApiBuilder as the host, header and body provider and as the token-refresh listener, so values
 * from SessionRepository are read when ApiBuilder asks for them. The constructor builds the main
 * service with two-minute timeouts. The event and file-transfer clients are built on first request
 * and cached, so host changes made after that do not reach them. On refresh, a new session and
 * then a new user session are started, and the calling thread blocks until both finish.
 */
package com.zenlabex.univerge3c.mclib.api

import android.annotation.SuppressLint

import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.base.ApiBuilder
import com.zenlabex.univerge3c.mclib.api.models.ApiService
import com.zenlabex.univerge3c.mclib.api.security.ApiSecurityManager
import com.zenlabex.univerge3c.mclib.api.utils.Base64
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.SessionRepository
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.utils.UrlHelper

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

class UserModeApiManager(
    private val logListener: ApiBuilder.LogListener,
    private val repositoryProvider: RepositoryProvider
) : ApiBuilder.HostInjection,
    ApiBuilder.HeaderInjection,
    ApiBuilder.BodyInjection,
    ApiBuilder.TokenRefreshListener {

    /**
     * These tag names are passed only to the main ApiBuilder, not to the event or file-transfer
     * builders.
     */
    private val ignoredWrapperTag = hashSetOf("StringList", "MonitoringResultList")

    /**
     * getHost falls back to this only while the repository host is empty. setHost stores its
     * argument unchanged, without calling createUrl.
     */
    private var host = createUrl("notinit")
    /**
     * Both maps are reused and returned by reference, so each injection call changes the map
     * handed out by the previous call.
     */
    private val headerParams: HashMap<String, String> = HashMap()
    private val bodyParams: HashMap<String, String> = HashMap()
    private var eventService: EventService? = null
    private var fileTransferService: FileTransferService? = null
    private var httpClient: OkHttpClient? = null

    var userModeService: ApiService

    private fun getRawHost(): String {
        return repositoryProvider.provideRepository(SessionRepository::class.java).host
    }

    private fun getUserID(): String {
        return repositoryProvider.provideRepository(SessionRepository::class.java).userID
    }

    private fun getUserPassword(): String {
        return repositoryProvider.provideRepository(SessionRepository::class.java).userPassword
    }

    private fun getSession(): String {
        return repositoryProvider.provideRepository(SessionRepository::class.java).session
    }

    private fun getUserSession(): String {
        return repositoryProvider.provideRepository(SessionRepository::class.java).userSession
    }

    private fun getUrlSafeUserID(): String? = encodeUserID(getUserID())


    /**
     * Runs after the property initializers above, which it needs: getHost() may return host, and
     * `this` supplies all four providers.
     */
    init {
        val builder = ApiBuilder.createWithFullConfig(
            getHost(),
            ignoredWrapperTag,
            this,
            this,
            this,
            this,
            logListener
        )

        builder.httpClientBuilder.connectTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)

        // Called before create, so whatever it configures on the builder is part of the client.
        ApiSecurityManager.secure(builder.httpClientBuilder)
        userModeService = builder.create(ApiService::class.java)
        httpClient = builder.client

        // Replaces the process-wide RxJava error handler, so undeliverable errors are printed
        // instead of going to the thread's uncaught handler. Each new instance installs it again.
        RxJavaPlugins.setErrorHandler {
            it.printStackTrace()
        }
    }

    fun getHost(): String {
        val rawHost = getRawHost()
        // For example, raw host "srv" gives serverNameToUrl("srv") + "/sphericallservice/".
        return if (rawHost.isEmpty()) host else createUrl(rawHost)
    }

    private fun createUrl(host: String): String =
        UrlHelper.serverNameToUrl(host) + "/sphericallservice/"

    /**
     * For example, "a@b" becomes "a&#64;b".
     */
    private fun encodeUserID(userID: String?) = userID?.replace("@", "&#64;")

    private fun getEncodedCredentials(): String {
        val id = getUserID()
        // With no user ID the result is "", and injectHeaders then sends an empty Authorization
        // value.
        return if (id.isNotEmpty()) getEncodedCredentials(id, getUserPassword()) else ""
    }

    /**
     * For "u" and "p" this gives "Basic " plus the Base64 of the bytes of "u:p". The buffer is
     * cleared after the bytes are taken, and any CRLF the encoder adds is removed.
     */
    private fun getEncodedCredentials(userId: String, password: String): String {
        val userNameAndPass = StringBuffer(userId)
        userNameAndPass.append(":")
        userNameAndPass.append(password)
        val bytes = userNameAndPass.toString().toByteArray()
        userNameAndPass.setLength(0)
        userNameAndPass.append("Basic ")
        Base64.encode(bytes, 0, bytes.size, userNameAndPass)
        return userNameAndPass.toString().replace("\r\n".toRegex(), "")
    }

    fun setHost(host: String) {
        this.host = host
    }

    fun cancelAllCalls() {
        // Cancels only the main client's calls, because httpClient is set only in init. Event and
        // file-transfer calls keep running.
        httpClient?.dispatcher?.cancelAll()
    }

    /**
     * Built from getHost() on the first call only, with 90-second timeouts.
     */
    fun eventService(): EventService {
        if (eventService == null) {
            val builder = ApiBuilder.createWithRefreshAndLog(getHost(), this, this, this, logListener)
            builder.httpClientBuilder
                .connectTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
            ApiSecurityManager.secure(builder.httpClientBuilder)
            eventService = builder.create(EventService::class.java)
        }
        return eventService!!
    }

    fun fileTransferService(): FileTransferService {
        // A new injector is made on every call, but it is used only when the client is first
        // built. Its settings are read again each time it is asked for headers.
        val headerInjector = object : ApiBuilder.HeaderInjection {
            override fun injectHeaders(): HashMap<String, String> {
                val headersList = HashMap<String, String>()

                headersList["Authorization"] = getEncodedCredentials(ApplicationSettings.preferencesManager.fileTransferUserId, ApplicationSettings.preferencesManager.fileTransferPass)
                headersList["User-Agent"] = "ftproot/${ApplicationSettings.preferencesManager.fileTransferUserId}"
                headersList["Content-Type"] = "application/octet-stream"

                return headersList
            }
        }
        if (fileTransferService == null) {
            // The port is dropped: "srv:8080" becomes serverNameToUrl("srv") + ":9443". No host
            // injector is passed, so this base URL stays fixed.
            val url9443 = UrlHelper.serverNameToUrl(getRawHost().substringBefore(':')) + ":9443"
            val builder = ApiBuilder.createWithRefreshAndLog(
                url9443, null, headerInjector, this, logListener
            )
            builder.httpClientBuilder
                .connectTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
            // Tells OkHttp not to retry a request silently after a connection failure.
            builder.httpClientBuilder.retryOnConnectionFailure(false)
            ApiSecurityManager.secure(builder.httpClientBuilder)
            fileTransferService = builder.create(FileTransferService::class.java, true)
        }
        return fileTransferService!!
    }

    /**
     * The session goes under "session" when the class has HeaderSession, or else under "wsSession"
     * when it has HeaderWsSession. For example, user ID "a@b" gives user
     * "<username>a&#64;b</username>". A class with none of these annotations gets an empty map.
     */
    override fun <T> injectBodyParameters(clazz: Class<T>): HashMap<String, String> {
        bodyParams.clear()
        if (getSession().isNotEmpty()) {
            if (clazz.isAnnotationPresent(HeaderSession::class.java)) {
                bodyParams["session"] = getSession()
                bodyParams.remove("wsSession")
            } else if (clazz.isAnnotationPresent(HeaderWsSession::class.java)) {
                bodyParams["wsSession"] = getSession()
                bodyParams.remove("session")
            }
        }
        if (getUrlSafeUserID().isNullOrEmpty().not() && clazz.isAnnotationPresent(
                HeaderUserID::class.java)) {
            bodyParams["user"] = "<username>${getUrlSafeUserID()}</username>"
        }
        if (getUserSession().isNotEmpty() && clazz.isAnnotationPresent(
                HeaderUserSession::class.java)) {
            bodyParams["userSessionId"] = getUserSession()
        }
        return bodyParams
    }

    override fun injectHeaders(): HashMap<String, String> {
        // The key is overwritten on every call, so the header follows the current credentials.
        headerParams["Authorization"] = getEncodedCredentials()
        return headerParams
    }

    /**
     * Returns null when getHost() cannot be parsed as an HTTP URL.
     */
    override fun injectHost() = getHost().toHttpUrlOrNull()

    @SuppressLint("CheckResult")
    override fun wasUpdated(): Pair<Pair<String, String>, Pair<String, String>> {
        val repository = DataManager.provideRepository(SessionRepository::class.java)
        val uOld = repository.session
        val sOld = repository.userSession

        repository.startSession().flatMap { repository.startUserSession() }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).blockingFirst()

        return Pair(Pair(sOld, repository.userSession), Pair(uOld, repository.session))
    }
}
