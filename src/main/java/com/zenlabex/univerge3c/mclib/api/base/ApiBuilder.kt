package com.zenlabex.univerge3c.mclib.api.base

import com.google.gson.GsonBuilder
import com.zenlabex.univerge3c.mclib.api.converter.AdditionalRequestParameters
import com.zenlabex.univerge3c.mclib.api.converter.XMLJsonConverterFactory
import com.zenlabex.univerge3c.mclib.api.converter.utils.ArrayAdapterFactory
import com.zenlabex.univerge3c.mclib.api.converter.utils.RxErrorHandlingCallAdapterFactory
import com.zenlabex.univerge3c.mclib.api.utils.ApiUtils
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * This class is where the main APIs of the library are set up.
 */
class ApiBuilder private constructor() : AdditionalRequestParameters {

    /**
     * Listeners a factory does not set stay null, and each null listener simply skips its step in
     * the interceptors.
     */
    companion object {

        /**
         * This function helps create an API instance with minimal parameters.
         *
         * @param host      The host address of the web service this API will communicate with.
         * @return          The ApiBuilder instance, you can call the [ApiBuilder.create] function
         *                  to generate an API.
         */
        fun createWithHost(host: String): ApiBuilder {
            val builder = ApiBuilder()
            builder.host = host
            return builder
        }

        /**
         * This function helps create an API instance with a token refresh listener and logging.
         *
         * @param host                  The host address of the web service this API will communicate with.
         * @param hostInjection         If the web service implements session-switching routing, using
         *                              this parameter the Api will switch ip addresses if the user
         *                              session goes down.
         * @param headerInjection       This listener allows the client to inject required values in
         *                              the header of all calls.
         * @param tokenRefreshListener  This listener provides with up to date token and user session
         *                              values when a call fails for lack of a session.
         * @param logListener           This listener provides with means to check and log calls being
         *                              made.
         * @return                      The ApiBuilder instance, you can call the [ApiBuilder.create]
         *                              function to generate an API.
         */
        fun createWithRefreshAndLog(
            host: String,
            hostInjection: HostInjection?,
            headerInjection: HeaderInjection,
            tokenRefreshListener: TokenRefreshListener,
            logListener: LogListener
        ) : ApiBuilder {
            val builder = ApiBuilder()
            builder.host = host
            builder.hostListener = hostInjection
            builder.headerListener = headerInjection
            builder.logListener = logListener
            builder.tokenRefreshListener = tokenRefreshListener
            return builder
        }

        /**
         * This function helps create an API instance with injection listeners.
         *
         * @param host                  The host address of the web service this API will communicate with.
         * @param ignoredWrapperTags    (in case the web service has parameters with optional inputs)
         *                              To make sure the API does not automatically
         *                              remove the inputs being sent to the API the client may
         *                              provide the tags that need to be preserved.
         * @param headerInjection       This listener allows the client to inject required values in
         *                              the header of all calls.
         * @param bodyInjection         This listener allows the client to inject required values in
         *                              the body of all calls.
         * @return                      The ApiBuilder instance, you can call the [ApiBuilder.create]
         *                              function to generate an API.
         */
        fun createWithBodyInjection(
            host: String,
            ignoredWrapperTags: HashSet<String>,
            headerInjection: HeaderInjection,
            bodyInjection: BodyInjection
        ) : ApiBuilder {
            val builder = ApiBuilder()
            builder.host = host
            builder.headerListener = headerInjection
            builder.bodyListener = bodyInjection
            builder.ignoredWrapperTag = ignoredWrapperTags
            return builder
        }

        /**
         * This function helps create an API instance with full listeners. All the parameters should
         * be provided if available, but not all of them are mandatory.
         *
         * @param host                      The host address of the web service this API will communicate with.
         * @param ignoredWrapperTags        (in case the web service has parameters with optional inputs)
         *                                  To make sure the API does not automatically
         *                                  remove the inputs being sent to the API the client may
         *                                  provide the tags that need to be preserved.
         * @param hostInjection             If the web service implements session-switching routing, using
         *                                  this parameter the Api will switch ip addresses if the user
         *                                  session goes down.
         * @param headerInjection           This listener allows the client to inject required values in
         *                                  the header of all calls.
         * @param bodyInjection             This listener allows the client to inject required values in
         *                                  the body of all calls.
         * @param tokenRefreshListener      This listener provides with up to date token and user session
         *                                  values when a call fails for lack of a session.
         * @param logListener               This listener provides with means to check and log calls being
         *                                  made.
         * @return                          The ApiBuilder instance, you can call the [ApiBuilder.create]
         *                                  function to generate an API.
         */
        fun createWithFullConfig(
            host: String,
            ignoredWrapperTags: HashSet<String>,
            hostInjection: HostInjection?,
            headerInjection: HeaderInjection,
            bodyInjection: BodyInjection,
            tokenRefreshListener: TokenRefreshListener,
            logListener: LogListener
        ) : ApiBuilder {
            val builder = ApiBuilder()
            builder.host = host
            builder.hostListener = hostInjection
            builder.headerListener = headerInjection
            builder.bodyListener = bodyInjection
            builder.tokenRefreshListener = tokenRefreshListener
            builder.ignoredWrapperTag = ignoredWrapperTags
            builder.logListener = logListener
            return builder
        }
    }

    var client: OkHttpClient? = null
    /**
     * Every factory sets this before returning, and it is first read when create builds Retrofit.
     */
    private lateinit var host: String
    val httpClientBuilder = OkHttpClient.Builder()
    /**
     * Empty unless a factory passes tags. It is handed to the converter as is.
     */
    private var ignoredWrapperTag: HashSet<String> = hashSetOf()
    private var tokenRefreshListener: TokenRefreshListener? = null
    private var bodyListener: BodyInjection? = null
    private var headerListener: HeaderInjection? = null
    private var hostListener: HostInjection? = null
    private var logListener: LogListener? = null

    /**
     * Returns the body text as Retrofit produced it, before the envelope, together with the
     * rewritten request. The request must have a body, since its content type is read with !!.
     */
    private fun createRequest(originalRequest: Request):Pair<String, Request> {

        // header() replaces any earlier value of the same name, so the header listener below can
        // override these two.
        val request = originalRequest.newBuilder()
            .header("User-Agent",
                "Android Mobile Client/" +
                        ApplicationSettings.getPreferencesManager().currentAppVersion
            )

            .header("Content-Type", "text/xml")

        //Inject host and header from listeners
        hostListener?.injectHost()?.let {
            val host = it.toUrl().toURI().host
            // The Host header is only set when the injected URL has a non-empty host.
            if (host.isNullOrEmpty().not()) request.header("Host", host)
        }
        headerListener?.injectHeaders()?.let {
            for ((k,v) in it) {
                request.header(k, v)
            }
        }

        //Wrap original call with the soap envelope
        val originalBodyString = ApiUtils.bodyToString(originalRequest.body)
        val newBody = RequestBody
            .create(originalRequest.body!!.contentType(),
                ApiUtils.injectSoapEnvelope(originalBodyString)
            )
        request.post(newBody)

        /*
           If switchable host has a different ip than originally requested, the url is changed
         */
        var finalRequest: Request? = null
        hostListener?.injectHost()?.let {
            originalRequest.url.let { originalUrl ->
                if (originalUrl.toUrl().toURI().host != it.toUrl().toURI().host) {
                    // Only scheme, host and port come from the injected URL, while path and query
                    // stay those of the original request. Nothing is rewritten when the hosts
                    // already match.
                    val rerouteUrl = originalUrl.newBuilder().scheme(it.scheme).host(it.toUrl().toURI().host).port(it.port).build()
                    finalRequest = request.url(rerouteUrl)
                        .build()
                }
            }
        }

        // Reached when there is no host listener, it returns null, or the host is unchanged.
        if(finalRequest == null) {
            finalRequest = request.build()
        }

        return Pair(originalBodyString, finalRequest!!)
    }

    private fun newLogAndConversionInterceptor(): Interceptor {
        return Interceptor { chain ->
            val originalRequest = chain.request()
            val modifiedRequestPair = createRequest(originalRequest)

            val modifiedRequest = modifiedRequestPair.second

            val newResponse: Response.Builder

            //In some cases, no response should be expected (ex.: initialize application where no data is present yet)
            if(modifiedRequest.headers["Host"]?.contains("notinit") == true) {
                newResponse = Response.Builder().request(modifiedRequest).protocol(Protocol.HTTP_1_1)
                    .code(503).message("notinit").body(ResponseBody.create(null, ""))
            } else {
                var originalOutcome = chain.proceed(modifiedRequest)

                //clean the call
                val originalResponse = originalOutcome.body!!.string()
                // cleanResponse must return non-null here, or this line throws.
                var responseResult = ApiUtils.cleanResponse(originalResponse)!!

                // The logged request is the body before the envelope was added.
                logListener?.onCallCompleted(
                    modifiedRequest.url.toString(),
                    headerListener?.injectHeaders(),
                    modifiedRequestPair.first,
                    responseResult)

                //If tokens were updated in between, the still unsuccessful request is retried with updated tokens.
                if (originalOutcome.code == 500 && responseResult.contains("no session", ignoreCase = true)) {
                    tokenRefreshListener?.let { refreshListener ->

                        //Get old and new token
                        val getNewTokens = refreshListener.wasUpdated()
                        // wasUpdated returns the session pair first and the token pair second,
                        // each as (old, new).
                        val (oldTokens, newTokens) =  getNewTokens.second
                        val (oldSession, newSession) = getNewTokens.first

                        // Only the token pair decides the retry. A changed session with unchanged
                        // tokens is not retried.
                        if (oldTokens != newTokens) {
                            //substitute the old tokens with the newly fetched token fields
                            val reRequestBody = ApiUtils.bodyToString(originalRequest.body)
                                .replace(oldTokens, newTokens)
                                .replace(oldSession, newSession)

                            //replace original request body with modified one
                            val bodyModified = originalRequest.newBuilder()
                                .post(RequestBody.create(originalRequest.body!!.contentType(), reRequestBody))
                            // The retry goes through createRequest again, so headers, Host and
                            // rerouting come from the listeners as they stand at this moment.
                            val reRequestPair = createRequest(bodyModified.build())

                            //Proceed with the request again
                            originalOutcome = chain.proceed(reRequestPair.second)
                            responseResult = ApiUtils.cleanResponse(originalOutcome.body!!.string())!!

                            logListener?.onCallCompleted(
                                modifiedRequest.url.toString(),
                                headerListener?.injectHeaders(),
                                reRequestPair.first,
                                responseResult)
                        }
                    }
                }

                //Inject the response back so retrofit sees it as the outcome of the request.
                val newResponseBody =
                    ResponseBody.create(originalOutcome.body!!.contentType(), responseResult)
                // newBuilder keeps the code and headers while the cleaned text replaces the body,
                // so the converter parses the cleaned form.
                newResponse = originalOutcome.newBuilder()
                    .body(newResponseBody)
            }

            newResponse.build()
        }
    }

    //Request interceptor for file system operations
    private fun fileTransferRequestInterceptor(): Interceptor {
        // File transfers get only the injected headers. Method and body pass through unchanged,
        // with no envelope, User-Agent or Content-Type added.
        return Interceptor { chain ->
            val originalRequest = chain.request()
            val newRequest = originalRequest.newBuilder()

            //Inject headers from listener
            headerListener?.injectHeaders()?.let {
                for ((k,v) in it) {
                    newRequest.header(k, v)
                }
            }

            chain.proceed(newRequest.method(originalRequest.method, originalRequest.body).build())
        }
    }

    /**
     * This function starts the creation of the API interface, the given type should match the service
     * endpoint of the web service.
     *
     * @param service       The service interface defined in the API class.
     * @param useCoroutines If the functions defined in the service use coroutines, this
     *                      parameter should be set to "true". Anything that does not use suspending
     *                      functions or Rx composed functions is not supported.
     * @return              The starting point of the API. A webService interface that implements
     *                      the given class as input.
     */
    fun <T> create(service: Class<T>, useCoroutines: Boolean = false) : T {
        // Each call builds a new client and Retrofit instance. The interceptor is added to a copy
        // of the shared httpClientBuilder, so a later call does not run those of earlier ones.
        val retrofitApi = buildRetrofitInstance(useCoroutines)
        return retrofitApi.create(service)
    }

    private fun buildRetrofitInstance(useCoroutines: Boolean): Retrofit {
        // Coroutine services get only header injection and plain Gson JSON. All others get the
        // SOAP envelope, the session retry, XMLJsonConverterFactory and the Rx error-handling call
        // adapter.
        client = httpClientBuilder.build().newBuilder().addInterceptor(if (useCoroutines) {
            fileTransferRequestInterceptor()
        } else {
            newLogAndConversionInterceptor()
        }).build()

        // Lenient parsing accepts slightly malformed JSON. Map keys that are complex objects are
        // written as arrays of entries instead of through toString.
        val gsonBuilder = GsonBuilder()
            .setLenient()
            .registerTypeAdapterFactory(ArrayAdapterFactory())
        gsonBuilder.enableComplexMapKeySerialization()

        val retrofitBuilder = if (useCoroutines) {
            Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
        } else {
            // Passing this lets the converter call createParameters to get the body injection
            // values.
            Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(
                    XMLJsonConverterFactory.create(
                        gsonBuilder.create(),
                        ignoredWrapperTag,
                        this
                    )
                )
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        }

        // Every call of the created service uses this client. The host must already be set by a
        // factory, since baseUrl reads it.
        return retrofitBuilder.client(client!!).build()
    }

    override fun <T> createParameters(clazz: Class<T>): HashMap<String, String> {
        // A copy of the listener's map is returned, or an empty map when no body listener is set.
        return bodyListener?.injectBodyParameters(clazz)?.let { HashMap(it) } ?: hashMapOf()
    }

    /**
     * This listener provides the response out of the call that went to the web service.
     *
     * @method onCallCompleted This method provides the individual entities of the call as follows:
     * @param callEndpoint The endpoint of the web service the call was made on.
     * @param headers A set of key-value pairs that were injected in the call header
     * @param request The raw version of the request body before the registered injections took place
     * if any was applied by the user of the ApiBuilder
     * @param response The raw response from the server. After getting priorly modified by the MC-Lib
     * for the converter to understand it
     */
    interface LogListener {
        fun onCallCompleted(
            callEndpoint: String,
            headers: HashMap<String, String>?,
            request: String,
            response: String
        )
    }

    /**
     * If specified, the ApiBuilder will call this function when a call fails for lack of a session.
     * It will check any update has been made or not to the WsSession,  UserSession, and EmployeeID.
     */
    interface TokenRefreshListener {
        /**
         * The first pair is (old, new) session and the second is (old, new) tokens. The
         * interceptor destructures them in that order.
         */
        fun wasUpdated(): Pair<Pair<String, String>, Pair<String, String>>
    }

    /**
     * A function the client must implement, where the parameters of the call body that they want
     * to add a value to should be specified with their parameter names. Only the given values will
     * be injected in the call body, the ones missing from the list of the provided parameters must
     * be provided by the user. This method cannot overwrite values that the user has defined.
     */
    interface BodyInjection {
        fun <T> injectBodyParameters(clazz: Class<T>): HashMap<String, String>
    }

    /**
     * A function the client must implement, where the parameter names that they want to add to the
     * call header should be specified with a value.
     */
    interface HeaderInjection {
        fun injectHeaders(): HashMap<String, String>
    }

    /**
     * If the web service implements session-switching routing, using this listener the Api will
     * switch ip addresses if the user session goes down.
     */
    interface HostInjection {
        fun injectHost(): HttpUrl?
    }
}
