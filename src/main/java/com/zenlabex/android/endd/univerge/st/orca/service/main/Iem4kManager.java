/*
 * Fetches a provisioning configuration over HTTP or HTTPS on a worker thread, turns its [ST]
 * section into an XML profile string, and hands that string, or an error code, to MainController
 * through iem4kConfigDataSendResult. When the response carries both Create-Date and
 * Content-Disposition headers, the body is AES-CBC decrypted first, with an IV built from the
 * creation time and the file name. Callers obtain the singleton, call initialize, then
 * start_iem4k. cancel, uninitialize and stop_iem4k share volatile flags with the worker, which
 * uses them to decide whether to send a result and which one. For HTTPS, the trust manager stores
 * in isVerified whether the platform trust store accepted the chain, and the hostname verifier
 * refuses every host while that flag is false.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.util.Xml;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

/**
 * One instance serves one download at a time: thread, connection and mIv are plain fields that
 * each run overwrites, and cancel acts on whatever they hold at that moment.
 */
public class Iem4kManager {

    /** 設定ファイルのキー */
    private static final String CFG_ST_START_TAG = "[ST]";
    /**
     * Inside the [ST] section, a line that starts with this bracket ends it, whereas the start tag
     * is found anywhere in a line.
     */
    private static final String CFG_ST_END_TAG = "[";
    /**
     * Keys are matched as "key=" for the value and as "key_Edit=" for the editable flag; see
     * getStringParam.
     */
    private static final String CFG_ST_PROFILENAME = "ST_ProfileName";
    private static final String CFG_ST_USENETWORK = "ST_UseNetwork";
    private static final String CFG_ST_USERNAME = "ST_UserName";
    private static final String CFG_ST_PASSWORD = "ST_Password";
    private static final String CFG_ST_PBXTYPE = "ST_PBXType";
    private static final String CFG_ST_PBXDOMAIN = "ST_PBXDomain";
    private static final String CFG_ST_SERVERADDRESS = "ST_ServerAddress";
    private static final String CFG_ST_SERVERPORT = "ST_ServerPort";
    private static final String CFG_ST_SERVERPROTOCOL = "ST_ServerProtocol";
    private static final String CFG_ST_REGISTERINTERVAL = "ST_RegisterInterval";
    private static final String CFG_ST_ACTIVATIONKEY = "ST_ActivationKey";
    private static final String CFG_ST_UCSERVER = "ST_UCServer";
    private static final String CFG_ST_UCUSERNAME = "ST_UCUserName";
    private static final String CFG_ST_UCPASSWORD = "ST_UCPassword";
    private static final String CFG_ST_CUSTOMSETTING = "ST_CustomSetting";
    /**
     * Written as the id of the generated Profile element, and the only id a Profile element in the
     * custom setting may carry.
     */
    public static final String DEFAULT_ID = "21";

    /** Crypt */
    private static final int IV_SIZE = 16;
    private static final String ALGORITHM = "AES";
    /**
     * The key bytes are this string's getBytes() in the platform default charset, so its byte
     * length sets the AES key size. AES accepts only 16, 24 or 32 bytes, and any other length
     * makes decryption return null.
     */
    private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";
    /**
     * CBC needs a 16-byte IV, which is why the worker cuts or pads mIv to exactly 16 characters.
     */
    private static final String PADDING_MODE = "AES/CBC/PKCS7Padding";

    /** Http Header Tag */
    private static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";
    private static final String HEADER_CREATE_DATE = "Create-Date";
    private static final String HEADER_FILE_NAME= "filename";

    /**
     * Thrown only by isThreadEnd and caught by an empty handler in the worker, so a requested stop
     * ends the run without sending any result.
     */
    private class Iem4kManagerException extends Exception {
    public Iem4kManagerException(){}
    }
    /**
     * Cleared by cancel, so the next getInstance builds a fresh instance that has to be
     * initialized again.
     */
    private static Iem4kManager mIem4kMgr = null;
    /**
     * Receives every result; while it is null, iem4kConfigDataSendResult drops results.
     */
    private MainController mainCtrl = null;
    /**
     * Read by the worker for url, location_tag and uid; cancel sets it to null.
     */
    private Iem4kSettingParam mIem4kParam = null;
    /**
     * Written by checkServerTrusted during the TLS handshake and read by the hostname verifier
     * right after it; initialize and cancel reset it to false.
     */
    private boolean isVerified = false;
    /**
     * Shared with cancel, which disconnects it from another thread so that a blocked connect or
     * read fails and the worker ends through its IOException handler.
     */
    HttpURLConnection connection = null;
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    Thread thread = null;
    /**
     * Polled by isThreadEnd; set by stop_iem4k and cancel, and cleared by start_iem4k.
     */
    volatile boolean stopRequested = false;
    /**
     * Together with cancelByUser and uninitialized, read only in the worker's IOException handler
     * to choose between no result, ERROR_CANCEL and ERROR_CANCEL_USER. The worker's finally block
     * resets all three.
     */
    volatile boolean cancelled = false;
    volatile boolean cancelByUser = false;
    volatile boolean uninitialized = false;
    /**
     * Sixteen-character IV built from the response headers; null means the body is read as plain
     * text.
     */
    private String mIv = null;


    /**
     * Worker started by start_iem4k; all of its results leave through iem4kConfigDataSendResult.
     * Some paths send none: a stop request, a cancel during uninitialize, a 200 reply without [ST]
     * lines, TLS setup errors, and unexpected exceptions.
     */
    private class startIem4kThread extends Thread {
    /**
     * Steps in order: build the URL, open the connection (with TLS setup for https) and send a GET
     * with 8-second connect and read timeouts. On a 200 reply it then derives the IV, reads and
     * optionally decrypts the body, collects [ST] lines, builds the XML and sends it. 404 and
     * other statuses map to their own codes.
     */
    public void run() {
        super.run();
        logger.t("##### startIem4kThread Start #####");
        StringBuilder strUrl = new StringBuilder();
        int responceCode = 0;
        // Reset on every run so that an IV from an earlier response never applies to this one.
        mIv = null;

        // The prefix test is case-sensitive, so only a lower-case "https" selects the TLS path.
        boolean isHttps = mIem4kParam.url.startsWith("https");

        strUrl.append(mIem4kParam.url);
        if (mIem4kParam.location_tag != null && mIem4kParam.uid != null) {
            strUrl.append("/IEM4000/Service/Configuration?LocationTag=")
                    .append(encodeParam(mIem4kParam.location_tag)).append("&Uid=")
                    .append(encodeParam(mIem4kParam.uid));
        }
        logger.t("strUrl[" + strUrl + "]");

        ArrayList<String> configArray = new ArrayList<String>();
        try {
            final URL url = new URL(strUrl.toString());
            if (isHttps) {
                // setDefaultHostnameVerifier below sets the process-wide default, so it applies to
                // every HttpsURLConnection created afterwards in this process that does not set
                // its own verifier, not only to this one.
                logger.t("HTTPS");
                // SSL認証を行うオブジェクトを設定
                HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier(){
                     // Runs after the handshake, so isVerified already holds the outcome of
                     // checkServerTrusted. Accepts only when the peer host equals the requested
                     // host and a DNS name of the server certificate or some certificate's first
                     // CN matches it (a "*." name covers one label), all lower-cased. Any
                     // exception counts as no match.
                     public boolean verify(String hostname, SSLSession session) {
                         boolean match = false;
                         try {
                             if (isVerified == true) {
                                 logger.t("### SSL ### Hostname[" + hostname + "] Peer hostname["+ session.getPeerHost()+"]");
                                 String expect = hostname.toLowerCase();
                                 if (session.getPeerHost().toLowerCase().equals(expect)) {
                                     // The SAN result seeds match; the CN loop below can only turn
                                     // it to true, never back to false.
                                     match = sanMatches(session, expect);
                                     // Unlike sanMatches, which reads only the first certificate,
                                     // this loop checks the subject of every certificate in the
                                     // chain.
                                     javax.security.cert.X509Certificate[] certs = session.getPeerCertificateChain();
                                     for (javax.security.cert.X509Certificate cert : certs) {
                                         String subjectDN = cert.getSubjectDN().getName();
                                         if (subjectDN != null) {
                                             try {
                                                 X500Name x500name = new X500Name(subjectDN);
                                                 // A subject without a CN makes this index throw; the
                                                 // inner catch logs it and the loop moves on to the
                                                 // next certificate.
                                                 RDN rdn = x500name.getRDNs(BCStyle.CN)[0];
                                                 String cn = IETFUtils.valueToString(rdn.getFirst().getValue()).toLowerCase();
                                                 logger.t("### SSL ### Hostname[" + hostname + "] SubjectDN->CN["+ cn +"]");
                                                 if (cn != null && hostMatches(cn, expect)) {
                                                     match = true;
                                                     break;
                                                 }
                                             } catch (Exception e) {
                                                 logger.e("CN check error.", e);
                                             }
                                         }
                                     }
                                 }
                             } else {
                                 logger.t( "### SSL ### Trust NG.");
                             }
                         } catch (Exception e) {
                             logger.e( "Error.", e);
                         }
                         return match;
                     }
                 });

                // An https URL yields an HttpsURLConnection, which the cast and the
                // setSSLSocketFactory call below rely on.
                connection = (HttpsURLConnection)url.openConnection();

                SecureRandom sc = new SecureRandom();
                SSLContext sslCont = SSLContext.getInstance("TLS");
                // The discarded nextInt draws one value from the generator before it is handed to
                // init.
                sc.nextInt();
                // No key managers are passed, so no client certificate is offered. trustManagers
                // makes checkServerTrusted run for this connection, which sets isVerified before
                // the hostname verifier reads it.
                sslCont.init(null, trustManagers, sc);

                ((HttpsURLConnection)connection).setSSLSocketFactory(sslCont.getSocketFactory());

            } else {
                logger.t("HTTP");
                connection = (HttpURLConnection) url.openConnection();
            }

            // 接続先URLへの接続のタイムアウト値を設定します。
            connection.setConnectTimeout(8000);
            // 読み込みのタイムアウト値を設定します。
            connection.setReadTimeout(8000);
            // リクエストメソッドにGETをセット
            connection.setRequestMethod("GET");

            // 通信を開始
            logger.t("HTTP" + (isHttps ? "S" : "") +" GET...");
            // Connection failures, TLS rejections and timeouts surface here or at getResponseCode
            // as an IOException and are classified in the handler below.
            connection.connect();
            responceCode = connection.getResponseCode();
            logger.t("HTTP" + (isHttps ? "S" : "") +" Response code [" + responceCode + "]");
            if (responceCode == HttpURLConnection.HTTP_OK) {
                // A stop requested while the request was in flight ends the run here, without a
                // result and before the body is read.
                isThreadEnd();

                Map<String, List<String>> headers = connection.getHeaderFields();
                String contentDispositionValue = null;
                String createDateValue = null;
                // Header names are compared without regard to case; the null key that
                // HttpURLConnection uses for the status line is skipped.
                for (String key : headers.keySet()) {
                    if (key != null) {
                        if (key.equalsIgnoreCase(HEADER_CONTENT_DISPOSITION)) {
                            // toString of the header's value list wraps it in brackets, e.g.
                            // "[attachment; filename=abc.cfg]".
                            String value = headers.get(key).toString();
                            if (value != null) {
                                String filenametag = HEADER_FILE_NAME;
                                // Traced: for "[attachment; filename=abc.cfg]" the substring
                                // starts just past "filename=", giving "abc.cfg]"; removing "]"
                                // and then ".cfg" leaves "abc". Quotes around the name, if
                                // present, stay in the result.
                                contentDispositionValue = value.substring(value.indexOf(filenametag) + filenametag.length() + 1).replaceAll("\\]", "").replaceAll("\\.cfg", "");
                            }
                        }
                        else if (key.equalsIgnoreCase(HEADER_CREATE_DATE)) {
                            // Strips the list brackets that toString adds, leaving the bare date
                            // text.
                            createDateValue = headers.get(key).toString().replaceAll("\\[", "").replaceAll("\\]", "");
                        }
                    }
                }

                // 作成日時(UTC)とファイル名からIVを生成
                if ((contentDispositionValue != null) && (createDateValue != null)
                    && !contentDispositionValue.isEmpty() && !createDateValue.isEmpty()) {

                    // Runs only when both headers were found and are non-empty; otherwise mIv
                    // stays null and the body is treated as unencrypted. The date must match
                    // yyyyMMddHHmmssSSS and is read as UTC. A ParseException falls through to the
                    // general catch, which logs it and sends nothing.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", MainControllerInfo.DATE_FORMAT_LOCALE);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Milliseconds since the epoch as decimal digits, e.g. 13 digits, which then
                    // feed the length cases below.
                    String longDate =  String.valueOf(format.parse(createDateValue).getTime());
                    int datelen = longDate.length();
                    int filelen = contentDispositionValue.length();
                    logger.t("UTC["+ longDate +"]("+datelen+") FileName[" + contentDispositionValue + "]("+filelen+")");
                    // Equals the AES block size, which is the IV length CBC requires.
                    final int headerMaxLen = 16;

                    // Three cases. With 16 or more digits, the last 16 are kept. With fewer
                    // digits, the start of the file name tops them up: 13 digits and the name
                    // "abc123" give the 13 digits followed by "abc". If the name is too short to
                    // fill the gap, the run ends with ERROR_IMR, and the finally block still
                    // disconnects.
                    if (headerMaxLen <= datelen) {
                        mIv = longDate.substring(longDate.length()-headerMaxLen);
                    } else if ((headerMaxLen - datelen) <= filelen) {
                        mIv = longDate + contentDispositionValue.substring(0, (headerMaxLen - datelen));
                    } else {
                        logger.e("Error header parameter length [" + (datelen + filelen) + "] (" + datelen + " + " + filelen + ")");
                        iem4kConfigDataSendResult(MainControllerInfo.RESULT_CODE_IEM4K_ERROR_IMR, null);
                        return;
                    }
                }
                InputStream istream = connection.getInputStream();
                InputStream istreamTmp = null;
                InputStreamReader isr = null;
                BufferedReader br = null;
                try {
                    // The Content-Encoding header value is used as the charset name when Charset
                    // supports it; a missing or unknown value falls back to UTF-8.
                    String contentEncoding = connection.getContentEncoding();
                    if (contentEncoding == null || !isCharset(contentEncoding)) {
                        contentEncoding = "UTF-8";
                    }

                    if (mIv != null) {
                        // The whole body is buffered because doFinal needs the complete
                        // ciphertext, including the final padded block.
                        byte[] encodeByteBuff = comvertEncryptStreamDataToBytes(istream);
                        // Returns null on any decryption failure. The ByteArrayInputStream
                        // constructor then throws on the null array, and the catch below reports
                        // ERROR_IMR.
                        byte[] decodeByteBuff = iem4k_cfg_decrypt(encodeByteBuff);
                        try {
                            istreamTmp = new ByteArrayInputStream(decodeByteBuff);
                        } catch (Exception e) {
                            logger.e(e);
                            iem4kConfigDataSendResult(MainControllerInfo.RESULT_CODE_IEM4K_ERROR_IMR, null);
                            return;
                        }
                    } else {
                        istreamTmp = istream;
                    }
                    isr = new InputStreamReader(istreamTmp, contentEncoding);
                    br = new BufferedReader(isr);
                    // Collects only the lines strictly between a line containing "[ST]" and the
                    // next line starting with "[". Both marker lines are dropped, blank lines in
                    // between are kept, and a later "[ST]" line starts collecting again. Example:
                    // "[ST]", "ST_UserName=u", "[Other]", "ST_X=1" collects only "ST_UserName=u".
                    boolean isST = false;
                    String line;
                    while ((line = br.readLine()) != null) {
                        logger.t("line [" + line.length() + "]");
                        if (isST) {
                            if (line.indexOf(CFG_ST_END_TAG) == 0) {
                                isST = false;
                                continue;
                            }
                            configArray.add(line);

                        } else {
                            if (line.contains(CFG_ST_START_TAG)) {
                                isST = true;
                                continue;
                            }
                        }
                    }
                } finally {
                    // Closing the outer reader also closes the streams beneath it; the remaining
                    // close calls cover cases where the readers were never created.
                    if (br != null) {
                        br.close();
                    }
                    if (isr != null) {
                        isr.close();
                    }
                    if (istream != null) {
                        istream.close();
                    }
                    if (istreamTmp != null) {
                        istreamTmp.close();
                    }
                }

                // A 200 reply that yields no [ST] lines sends no result at all.
                if (configArray.size() > 0) {
                    // Null or empty output from the XML build is reported as ERROR_IMR below.
                    String result = read_iem4k_cfg(configArray);
                    if (result != null && result.length() != 0) {
                        // A second stop check, so that a stop requested while the body was being
                        // parsed suppresses the success result.
                        isThreadEnd();
                        iem4kConfigDataSendResult(MainControllerInfo.RESULT_CODE_IEM4K_SUCCESS, result);
                    } else {
                        iem4kConfigDataSendResult(MainControllerInfo.RESULT_CODE_IEM4K_ERROR_IMR, null);
                    }
                }
            } else if (HttpURLConnection.HTTP_NOT_FOUND == responceCode) {
                // A 404 is reported as an authentication error rather than as ERROR_HTTP.
                iem4kConfigDataSendResult(MainControllerInfo.RESULT_CODE_IEM4K_ERROR_AUTH, null);
            } else {
                // Every other non-200 status gives ERROR_HTTP.
                iem4kConfigDataSendResult(MainControllerInfo.RESULT_CODE_IEM4K_ERROR_HTTP, null);
            }
        } catch (Iem4kManagerException e) {
        } catch (IOException e) {
            logger.e(e);
            if (e.getMessage() != null) {
                // Errors are classified by type and message text: timeouts give ERROR_TIME_OUT,
                // an untrusted chain ERROR_CERT, a hostname rejection ("not verified") ERROR_CN.
                // Different platform wording changes which code is sent.
                if (e instanceof SocketTimeoutException || "connect timed out".equals(e.getMessage()) || e.getMessage().contains("timeout")) {
                    iem4kConfigDataSendResult(MainControllerInfo.RESULT_CODE_IEM4K_ERROR_TIME_OUT, null);
                } else if (e.getMessage().contains("Trust anchor for certification path not found")) {
                    iem4kConfigDataSendResult(MainControllerInfo.RESULT_CODE_IEM4K_ERROR_CERT, null);
                } else if (e.getMessage().contains("not verified")) {
                    iem4kConfigDataSendResult(MainControllerInfo.RESULT_CODE_IEM4K_ERROR_CN, null);
                } else {
                    // Any other IOException counts as a connection error when no cancel happened.
                    // After uninitialize nothing is sent, after cancel(true) ERROR_CANCEL_USER,
                    // and after cancel(false) alone ERROR_CANCEL. uninitialize calls
                    // cancel(false), so its flag must be checked before cancelByUser.
                    if (cancelled == false) {
                        iem4kConfigDataSendResult(MainControllerInfo.RESULT_CODE_IEM4K_ERROR_CONNECT, null);
                    } else if (uninitialized == true) {
                        // 何もせず終了
                    }else if (cancelByUser == true) {
                        iem4kConfigDataSendResult(MainControllerInfo.RESULT_CODE_IEM4K_ERROR_CANCEL_USER, null);
                    } else {
                        iem4kConfigDataSendResult(MainControllerInfo.RESULT_CODE_IEM4K_ERROR_CANCEL, null);
                    }
                }
            } else {
                // Same cancel mapping as above, for exceptions that carry no message.
                if (cancelled == false) {
                    iem4kConfigDataSendResult(MainControllerInfo.RESULT_CODE_IEM4K_ERROR_CONNECT, null);
                } else if (uninitialized == true) {
                    // 何もせず終了
                }else if (cancelByUser == true) {
                    iem4kConfigDataSendResult(MainControllerInfo.RESULT_CODE_IEM4K_ERROR_CANCEL_USER, null);
                } else {
                    iem4kConfigDataSendResult(MainControllerInfo.RESULT_CODE_IEM4K_ERROR_CANCEL, null);
                }
            }
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // Failures while setting up the TLS context are only printed; no result is sent.
            e.printStackTrace();
        } catch (Exception e) {
            // Other failures, such as a malformed Create-Date or a runtime error, are only logged
            // and send no result.
            logger.e(e);
        } finally {
            // Resetting here lets the next run start with clear cancel flags, whatever path this
            // run took.
            cancelled = false;
            cancelByUser = false;
            uninitialized = false;
            try {
                if (connection != null) {
                    logger.t("disconnect()...");
                    // Releases the connection on every exit path, including the early returns
                    // after ERROR_IMR.
                    connection.disconnect();
                }
            } catch (Exception e) {
                logger.e(e);
            }
        }
        logger.t("startIem4kThread End");
    }
}

    /**
     * Passed to SSLContext.init in the worker. checkServerTrusted logs each certificate, delegates
     * the chain decision to the platform default trust manager, and records the outcome in
     * isVerified, which the hostname verifier requires to be true.
     */
    TrustManager[] trustManagers = new TrustManager[] {
    new X509TrustManager() {
        @Override
        public void checkClientTrusted(final java.security.cert.X509Certificate[] certs, final String authType) {
            logger.t("### SSL ### checkClientTrusted() Start.");
        }
        @Override
        public void checkServerTrusted(final java.security.cert.X509Certificate[] certs, final String authType) throws CertificateException {
            logger.t("### SSL ### checkServerTrusted() Start. Auth-Type[" + authType + "]");
            // A null chain fails the handshake at once and leaves isVerified false.
            if (certs == null) {
                logger.t("### SSL ### checkServerTrusted() End. [false]");
                isVerified = false;
                throw new CertificateException("Server certificate chain is null");
            }
            // 証明書チェーンはプラットフォーム標準のトラストマネージャで検証する
            int certNum = 0;
            // Logging only; nothing in this loop affects the trust decision.
            for (java.security.cert.X509Certificate cert : certs) {

                String subjectdn = cert.getSubjectDN().getName();

                logger.t("### SSL ### ServerCert["+(certNum+1)+"]");
                logger.t("### SSL ### Version   [" + cert.getVersion() +"]");
                logger.t("### SSL ### Type      [" + cert.getType() +"]");
                logger.t("### SSL ### SigAlgName[" + cert.getSigAlgName() +"]");
                logger.t("### SSL ### IssuerDN  [" + cert.getIssuerDN().getName()+"]");
                logger.t("### SSL ### SubjectDN [" + subjectdn+"]");

                // 証明書期間のチェック（結果はログ出力のみ）
                try {
                    // Expired or not-yet-valid results are logged and swallowed here; the decision
                    // rests on the platform check below.
                    logger.t("### SSL ### checkValidity...");
                    cert.checkValidity();
                } catch (CertificateExpiredException e) {
                    logger.e("### SSL ### CertificateExpiredException[" + e.getMessage() +"]", e);
                }
                catch (CertificateNotYetValidException e) {
                    logger.e("### SSL ### CertificateNotYetValidException[" + e.getMessage() +"]", e);
                } catch (Exception e) {
                    logger.e("### SSL ### Exception[" + e.getMessage() + "]", e);
                }

                certNum++;

            }
            try {
                // Throws CertificateException when the platform trust store rejects the chain. The
                // run's IOException handler matches the resulting message text to send ERROR_CERT.
                platformTrustManager().checkServerTrusted(certs, authType);
            } catch (CertificateException e) {
                logger.e("### SSL ### CertificateException[" + e.getMessage() +"]");
                logger.t("### SSL ### checkServerTrusted() End. [false]");
                isVerified = false;
                throw e;
            }
            logger.t("### SSL ### verified!!!");
            logger.t("### SSL ### checkServerTrusted() End. [true]");
            // Set only after the platform check has passed, so the hostname verifier sees true
            // only for a chain the platform accepted.
            isVerified = true;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            logger.t("### SSL ### getAcceptedIssuers() Start.");
            return new X509Certificate[] {};
        }
    } };

    /**
     * Private, so instances come only from getInstance.
     */
    private Iem4kManager() {
        super();
    }

    /**
     * Form-encodes the query values, e.g. "A B&C" becomes "A+B%26C". Java requires UTF-8 support,
     * so the unencoded fallback is not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Charset.isSupported throws IllegalCharsetNameException, a subclass of
     * IllegalArgumentException, for malformed names such as one containing spaces; such names
     * count as unsupported.
     */
    private static boolean isCharset(String name) {
        try {
            return Charset.isSupported(name);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Both arguments are lower-case. Exact equality matches. Otherwise a name "*.b.c" covers
     * "a.b.c", because the suffix of expect from its first dot, ".b.c", equals the name minus its
     * asterisk. "x.a.b.c" does not match, since its suffix is ".a.b.c", so the wildcard spans only
     * one label.
     */
    private static boolean hostMatches(String name, String expect) {
        if (name.equals(expect)) {
            return true;
        }
        int dot = expect.indexOf('.');
        return name.startsWith("*.") && dot > 0 && expect.substring(dot).equals(name.substring(1));
    }

    /**
     * Checks only the leaf certificate's subject alternative names. Each entry is a list of a type
     * and a value, and type 2 is dNSName in X.509; other types, such as IP addresses, are skipped.
     * Any exception, including an unverified peer, gives false.
     */
    private static boolean sanMatches(SSLSession session, String expect) {
        try {
            java.security.cert.Certificate[] peer = session.getPeerCertificates();
            if (peer.length > 0 && peer[0] instanceof X509Certificate) {
                java.util.Collection<List<?>> sans = ((X509Certificate) peer[0]).getSubjectAlternativeNames();
                if (sans != null) {
                    for (List<?> san : sans) {
                        if (san.size() >= 2 && Integer.valueOf(2).equals(san.get(0)) && san.get(1) instanceof String
                                && hostMatches(((String) san.get(1)).toLowerCase(), expect)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Builds a fresh factory on each call. Initializing it with a null KeyStore selects the
     * platform's default trust store, and the first X509TrustManager it offers is used. Setup
     * failures are rethrown as CertificateException, so checkServerTrusted treats them as a
     * rejected chain.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    /**
     * インターフェースクリエイト
     *
     * @return インスタンス
     */
    public static Iem4kManager getInstance() {
        // Created lazily on first use. After cancel clears the field, earlier references still
        // point to the old instance while new calls get a new one.
        if (mIem4kMgr == null) {
            mIem4kMgr = new Iem4kManager();
        }
        return mIem4kMgr;
    }

    /**
     * 初期化
     *
     * @param mainCtrl
     * @param iem4kParam
     */
    public void initialize(MainController mainCtrl, Iem4kSettingParam iem4kParam) {
        logger.t("initialize() Start.");
        // Must run before start_iem4k: the worker reads mIem4kParam straight away and sends every
        // result through mainCtrl.
        this.mainCtrl = mainCtrl;
        this.mIem4kParam = iem4kParam;
        this.isVerified = false;
    }

    /**
     * 終了処理
     *
     */
    public void uninitialize() {
        logger.t("uninitialize() Start.");
        // Set before cancel so that the worker's IOException handler sends nothing for the aborted
        // download.
        uninitialized = true;
        cancel(false);
        logger.t("uninitialize() End.");
    }

    /**
     * キャンセル処理を行う
     */
    public void cancel(boolean cancelByUser) {
        // The flags are set before the disconnect so that the IOException it causes is classified
        // as a cancel rather than as ERROR_CONNECT. stopRequested also makes any later isThreadEnd
        // check end the run quietly.
        this.cancelByUser = cancelByUser;
        this.cancelled = true;
        stopRequested = true;
        // Disconnecting from this thread is what unblocks a worker waiting on connect or read; an
        // interrupt alone does not stop blocking socket I/O.
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                logger.e(e);
            }
        }
        if (thread != null) {
            try {
                // The join below waits at most two seconds for the worker and returns earlier if
                // it finishes.
                thread.interrupt();
                // スレッド終了待ち
                thread.join(2000);
                thread = null;
            } catch (Exception e) {
                logger.e(e);
            }
        }
        // Leaves the instance unusable until initialize is called again; clearing mIem4kMgr makes
        // getInstance return a new instance.
        mIem4kParam = null;
        // インスタンスクリア
        mIem4kMgr = null;
        isVerified = false;
    }

    /**
     * Starts a new worker on each call; the thread field points to the newest one, which cancel
     * later interrupts and joins.
     */
    public void start_iem4k() {
        stopRequested = false;
        thread = new startIem4kThread();
        thread.setName("iem4kThread");
        thread.start();
    }

    /**
     * Only sets the flag. The worker checks it after a 200 reply and again before sending success,
     * so a stop ends the run without a result but does not break off a blocked connect or read.
     */
    public void stop_iem4k() {
        stopRequested = true;
    }

    /**
     * Turns a pending stop request into the exception that unwinds the worker silently.
     */
    private void isThreadEnd() throws Iem4kManagerException {
        if (this.stopRequested) {
            throw new Iem4kManagerException();
        }
    }

    /**
     * Fills one Iem4kProfile from the collected lines, with a value and an editable flag per key,
     * and adds the custom setting text as its label. Returns the XML from writeIem4kConfigData, or
     * null when that fails.
     */
    private String read_iem4k_cfg(ArrayList<String> configArray) {
        logger.t("##### read_iem4k_cfg START #####");

        Iem4kProfile config = new Iem4kProfile();

        // getStringParam writes into the parameter objects that config already holds, so those
        // fields must not be null. Example: the lines "ST_UserName=u1" and "ST_UserName_Edit=0"
        // give user_name.value "u1" and editable "0"; a key that appears in no line leaves null.
        getStringParam(configArray, config.profile_name,  CFG_ST_PROFILENAME);
        getStringParam(configArray, config.use_network,   CFG_ST_USENETWORK);
        getStringParam(configArray, config.user_name,     CFG_ST_USERNAME);
        getStringParam(configArray, config.password,      CFG_ST_PASSWORD);
        getStringParam(configArray, config.server_type,   CFG_ST_PBXTYPE);
        getStringParam(configArray, config.domain,        CFG_ST_PBXDOMAIN);
        getStringParam(configArray, config.server_ip,     CFG_ST_SERVERADDRESS);
        getStringParam(configArray, config.server_port,   CFG_ST_SERVERPORT);
        getStringParam(configArray, config.protocol,      CFG_ST_SERVERPROTOCOL);
        getStringParam(configArray, config.register_interval, CFG_ST_REGISTERINTERVAL);
        String customstr = getStringValue(configArray, CFG_ST_CUSTOMSETTING + "=");
        // The value is everything after "ST_CustomSetting=" on its line. Spaces right before a '<'
        // are removed, so "<Terminal>  <K>" becomes "<Terminal><K>"; newlines and tabs stay.
        if (customstr != null) {
            // タグ前の連続するスペースを削除
            config.label = customstr.replaceAll(" +<", "<");
        }

        // With no custom setting, label stays null and the custom-field step is skipped.
        String result = writeIem4kConfigData(config);

        logger.t("##### read_iem4k_cfg End #####");
        return result;
    }

    /**
     * Output shape: root, then a Profile with id DEFAULT_ID that holds an ExportTarget with the
     * fixed fields, then any custom Terminal or Profile elements appended to root after it.
     * Exceptions while building are logged, and whatever was built is still serialized.
     */
    private String writeIem4kConfigData(Iem4kProfile profile) {
        logger.t("##### writeIem4kConfigData START #####");
        Document xmlDocument = null;
        String result = null;

        try {
            xmlDocument = createXMLDocument("root");

            Element topNode = xmlDocument.getDocumentElement();
            if(topNode == null) {
                return null;
            }
            // Elements are built detached and attached to the tree only once filled.
            Element addProfileNode = xmlDocument.createElement("Profile");
            addProfileNode.setAttribute("id",DEFAULT_ID);
            Element exportNode = xmlDocument.createElement("ExportTarget");
            if( false == writeIem4kProfileData(xmlDocument, exportNode, profile) ) {
                return null;
            }

            addProfileNode.appendChild(exportNode);
            topNode.appendChild(addProfileNode);

            if (profile.label != null && profile.label.length() > 0) {
                // Result 1 (a rejected custom setting) keeps the document without the custom
                // elements; only 2 (malformed XML) discards the whole result.
                int checkResult = writeIem4kCustomField(xmlDocument, topNode, profile);
                // XML形式エラー
                if (2 == checkResult ) {
                    return null;
                }
            }
        } catch (Exception e) {
            logger.e("Error:", e);
        }
        // A createXMLString failure leaves result null, which the worker reports as ERROR_IMR.
        if (xmlDocument != null) {
            try {
                result = createXMLString(xmlDocument);
            } catch (Exception e) {
                logger.e("Error:", e);
            }
        }
        logger.t("##### writeIem4kConfigData End #####");
        return result;
    }

    /**
     * Validates first, then walks the label a second time with a pull parser. domElement keeps one
     * open element per depth, and each element is attached to its parent when its end tag arrives;
     * a depth-1 Terminal or Profile is attached to parentNode. Returns 0, the validation code, or
     * 2 on a parse error.
     */
    private int writeIem4kCustomField(Document document, Element parentNode, Iem4kProfile profile) {
        logger.t("##### writeIem4kCustomField START #####");
        int result = checkCustomField(profile);
        if (0 != result ) {
            return result;
        }

        // Slot d-1 holds the open element at depth d. checkCustomField already rejects start tags
        // deeper than 9, and depths beyond 10 are skipped here in any case.
        Element[] domElement = new Element[10];  //使用最大深さ9
        // True while inside a depth-1 Terminal or Profile. Text is set and elements are attached
        // only then, so elements under any other top-level tag are created but never attached.
        boolean isDeepDepsFlag = false;
        try {
            String label = profile.label;
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(label));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                // For start and end tags, getDepth is the element's own depth; for text, it is the
                // depth of the enclosing element. The start of the document has depth 0 and is
                // skipped.
                int loopdepth = parser.getDepth();
                int depIndex = loopdepth - 1;
                if (loopdepth < 1 || depIndex >= 10) {
                    eventType = parser.next();
                    continue;
                }

                if (eventType == XmlPullParser.START_TAG) {
                    // Example "<Terminal a="1"><K>v</K></Terminal>": Terminal at depth 1 fills
                    // slot 0 with attribute a and sets the flag, and K fills slot 1. Text "v" goes
                    // into slot 1. K's end tag appends it to slot 0, and Terminal's end tag
                    // appends slot 0 to parentNode and clears the flag.
                    if (loopdepth == 1) {
                        //深さ1ではTerminal・Profileのみ対象とする
                        logger.t("##### loopDepth:1 Name:[" + parser.getName() + "] #####");
                        if (!parser.getName().equals("Terminal") && !parser.getName().equals("Profile")) {
                            logger.t("##### name:[" + parser.getName() + "] isDeepDepsFlag[" + isDeepDepsFlag + "] #####");
                        } else {
                            //Terminal・Profileの要素を作成
                            if (depIndex == 0) {
                                logger.t("##### name:[" + parser.getName() + "] isDeepDepsFlag[" + isDeepDepsFlag + "]->[true] #####");
                                isDeepDepsFlag = true;
                                domElement[depIndex] = document.createElement(parser.getName());
                                int cnt = parser.getAttributeCount();
                                for (int i = 0; i < cnt; ++i) {
                                    domElement[depIndex].setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
                                }
                            }
                        }
                    } else if (depIndex > 0) {         //配下の要素を作成
                        // Slots for depth 2 and below are filled whether or not the flag is set. A
                        // nested element reuses the slot of an earlier sibling at the same depth
                        // once that sibling has been attached.
                        domElement[depIndex] = document.createElement(parser.getName());
                        int cnt = parser.getAttributeCount();
                        for (int i = 0; i < cnt; ++i) {
                            domElement[depIndex].setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    //対象要素の中でのみtextを設定
                    if (isDeepDepsFlag) {
                        if (depIndex >= 0) {
                            if (parser.getText().length() > 0) {
                                // setTextContent replaces whatever children the element holds at
                                // that moment with a single text node.
                                domElement[depIndex].setTextContent(parser.getText());
                            }
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (isDeepDepsFlag) {
                        //要素を閉じたときに、一つ上の階層にappendChildする
                        if (depIndex > 0) {
                            // A child joins its parent only at its own end tag, so siblings end up
                            // in document order.
                            domElement[depIndex - 1].appendChild(domElement[depIndex]);
                        } else if (depIndex == 0) {
                            parentNode.appendChild(domElement[depIndex]);
                            logger.t("##### name:[" + parser.getName() + "] isDeepDepsFlag[" + isDeepDepsFlag + "]->[false] #####");
                            isDeepDepsFlag = false;
                        }
                    }
                }
                try {
                    // A malformed label ends here with 2, and writeIem4kConfigData then discards
                    // the whole result, including any elements already attached to parentNode.
                    eventType = parser.next();
                } catch (Exception e) {
                    logger.e("Error", e);
                    return 2;
                }
            }

        } catch (Exception e) {
            logger.e("Error", e);
            return 2;
        }
        logger.t("##### writeIem4kCustomField END #####");
        return 0;
    }

    /**
     * カスタム設定のチェック
     *
     * @return 0:成功 1:失敗 2:XML形式エラー
     */
    private int checkCustomField(Iem4kProfile profile) {
        // Rejects with 1 a start tag outside depths 1 to 9, a Profile whose id is not DEFAULT_ID,
        // or a label with no Terminal or Profile at depth 1. Reports a format error, 2, when
        // Terminal and Profile nest inside each other, when one is still open at the end, or when
        // parsing fails.
        logger.t("##### checkCustomField START #####");

        boolean isTerminal = false;
        boolean isProfile = false;
        boolean isDeepDepsFlag = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            String label = profile.label;
            parser.setInput(new StringReader(label));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                int loopDepth = parser.getDepth();
                if (eventType == XmlPullParser.START_TAG) {
                    // Depth 10 already fails, so at most nine levels are accepted: nine nested
                    // tags pass, but a tenth inside them fails.
                    if (loopDepth <= 0 || loopDepth >= 10) {
                        logger.t("##### CUSTOM_FIELD_FAIL loopDepth[" + loopDepth + "] #####");
                        return 1;
                    }

                    // isTerminal and isProfile are plain flags, not counters, so they record only
                    // whether such an element is open, not how many are.
                    if (parser.getName().equals("Terminal")) {
                        if (isProfile) {
                            logger.t("##### CUSTOM_FIELD_XML_FORMAT_ERROR isProfile[" + isProfile + "] #####");
                            return 2;
                        } else {
                            isTerminal = true;
                        }
                    }
                    if (parser.getName().equals("Profile")) {
                        if (isTerminal) {
                            logger.t("##### CUSTOM_FIELD_XML_FORMAT_ERROR isTertminal[" + isTerminal + "] #####");
                            return 2;
                        } else {
                            isProfile = true;
                        }
                    }

                    // A Terminal or Profile deeper than depth 1 is allowed but does not make the
                    // setting valid; "<A><Terminal/></A>" on its own returns 1.
                    if (loopDepth == 1) {
                        //深さ1にTerminal・Profileがあれば有効
                        if (parser.getName().equals("Terminal") || parser.getName().equals("Profile")) {
                            logger.t("##### name:[" + parser.getName() + "] isDeepDepsFlag[" + isDeepDepsFlag + "]->[true] #####");
                            isDeepDepsFlag = true;
                        }
                    }
                    int cnt = parser.getAttributeCount();
                    for (int i = 0; i < cnt; ++i) {
                        // The id rule applies to a Profile element at any depth; a Profile without
                        // an id attribute passes.
                        if (parser.getName().equals("Profile")) {
                            if (parser.getAttributeName(i).equals("id")) {
                                if (!parser.getAttributeValue(i).equals(DEFAULT_ID)) {
                                    logger.t("##### CUSTOM_FIELD_FAIL Profile ID[" + parser.getAttributeValue(i) + "] #####");
                                    return 1;
                                }
                            }
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Closing either tag clears its flag, so the open-at-end check below catches
                    // only elements that were never closed.
                    if (parser.getName().equals("Terminal")) {
                        isTerminal = false;
                    } else if (parser.getName().equals("Profile")) {
                        isProfile = false;
                    }
                }
                try {
                    eventType = parser.next();
                } catch (Exception e) {
                    logger.e("Error", e);
                    return 2;
                }
            }

        } catch (Exception e) {
            logger.e("Error", e);
            return 2;
        }

        if (isTerminal || isProfile) {
            logger.t("##### CUSTOM_FIELD_XML_FORMAT_ERROR isTertminal[" + isTerminal + "] isProfile[" + isProfile + "] #####");
            return 2;
        }
        else if (!isDeepDepsFlag) {
            logger.t("##### CUSTOM_FIELD_FAIL isDeepDepsFlag[" + isDeepDepsFlag + "] #####");
            return 1;
        }

        logger.t("##### CUSTOM_FIELD_SUCCESS #####");
        return 0;
    }

    /**
     * Writes the fixed field layout under ExportTarget: ProfileInfo/Name, UserInfo/ID and
     * Password, and SvInfo with seven server fields suffixed 01. Each leaf carries a val and an
     * editable attribute from one Iem4kStrParam. It returns true in every case.
     */
    private boolean writeIem4kProfileData(Document document, Element exportNode, Iem4kProfile profile) {
        logger.t("##### writeIem4kProfileData START #####");
        Element node = document.createElement("ProfileInfo");
        Element nameNode = document.createElement("Name");
        nameNode.setAttribute("val", profile.profile_name.value);
        nameNode.setAttribute("editable", profile.profile_name.editable);
        node.appendChild(nameNode);
        exportNode.appendChild(node);

        node = document.createElement("UserInfo");
        Element idNode = document.createElement("ID");
        idNode.setAttribute("val", profile.user_name.value);
        idNode.setAttribute("editable", profile.user_name.editable);
        node.appendChild(idNode);
        Element passwordNode = document.createElement("Password");
        passwordNode.setAttribute("val", profile.password.value);
        passwordNode.setAttribute("editable", profile.password.editable);
        node.appendChild(passwordNode);
        exportNode.appendChild(node);

        node = document.createElement("SvInfo");
        Element typeNode = document.createElement("SvType01");
        // SvType01 is fed from ST_PBXType and NetworkType01 from ST_UseNetwork, via
        // read_iem4k_cfg.
        typeNode.setAttribute("val", profile.server_type.value);
        typeNode.setAttribute("editable", profile.server_type.editable);
        node.appendChild(typeNode);
        Element netNode = document.createElement("NetworkType01");
        netNode.setAttribute("val", profile.use_network.value);
        netNode.setAttribute("editable", profile.use_network.editable);
        node.appendChild(netNode);
        Element domNode = document.createElement("Domain01");
        domNode.setAttribute("val", profile.domain.value);
        domNode.setAttribute("editable", profile.domain.editable);
        node.appendChild(domNode);
        Element addrNode = document.createElement("Address01");
        addrNode.setAttribute("val", profile.server_ip.value);
        addrNode.setAttribute("editable", profile.server_ip.editable);
        node.appendChild(addrNode);
        Element portNode = document.createElement("Port01");
        portNode.setAttribute("val", profile.server_port.value);
        portNode.setAttribute("editable", profile.server_port.editable);
        node.appendChild(portNode);
        Element protoNode = document.createElement("ProtocolType01");
        protoNode.setAttribute("val", profile.protocol.value);
        protoNode.setAttribute("editable", profile.protocol.editable);
        node.appendChild(protoNode);
        Element regNode = document.createElement("RegistInterval01");
        regNode.setAttribute("val", profile.register_interval.value);
        regNode.setAttribute("editable", profile.register_interval.editable);
        node.appendChild(regNode);
        exportNode.appendChild(node);

        logger.t("##### writeIem4kProfileData END #####");
        return true;
    }

    private void getStringParam(ArrayList<String> cofingData, Iem4kStrParam param, String key) {

        // "ST_UserName_Edit=" does not contain "ST_UserName=", because "_Edit" sits before the
        // "=", so the two lookups never pick up each other's line.
        String valueKey = key + "=";
        String editableKey = key + "_Edit=";

        param.value = getStringValue(cofingData, valueKey);
        param.editable = getStringValue(cofingData, editableKey);
    }

    /**
     * The first line that contains the key anywhere wins, and the value is the rest of that line,
     * trailing spaces included; the result is null when no line contains the key. E.g. key
     * "ST_ServerPort=" on the line "ST_ServerPort=5060" gives "5060".
     */
    private String getStringValue(ArrayList<String> cofingData, String key) {

        String value = null;
        for (String data : cofingData) {
            int startIndex = data.indexOf(key);
            if (startIndex != -1) {
                startIndex += key.length();
            }
            if (startIndex != -1) {
                value = data.substring(startIndex, data.length());
                break;
            }
        }

        return value;
    }

    // インタフェース用XMLドキュメント作成
    private Document createXMLDocument(String fstNodeName) throws ParserConfigurationException {
        // Builds a document whose document element is a single element named fstNodeName, with no
        // doctype.
        Document xmlDocument = null;

        // XMLインスタンスをパースする準備
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
        // DOM実装を取得
        DOMImplementation domImpl = docBuilder.getDOMImplementation();
        // ルート要素を持つドキュメントを作成
        xmlDocument = domImpl.createDocument("", fstNodeName, null);

        return xmlDocument;
    }

    // インタフェース用XMLテキスト作成
    private String createXMLString(Document xmlDocument) throws TransformerException {
        StringWriter fileWriter = new StringWriter();
        StreamResult result = new StreamResult(fileWriter);
        // Xmlファイルのドキュメント構造の生成
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer transformer = tf.newTransformer();
        // Indents the output, with two spaces per level where the transformer honors the Xalan
        // indent-amount property. No XML declaration setting is given, so the transformer's
        // default applies.
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
        transformer.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "2");
        transformer.transform(new DOMSource(xmlDocument), result);
        return fileWriter.toString();
    }

    /**
     * iem4k設定ファイル取得結果を送出
     *
     * @param result 取得結果
     * @param data   設定ファイルデータ
     */
    private boolean iem4kConfigDataSendResult(int result, String data) {
        // Drops the result and returns false while no controller is set, e.g. before initialize.
        if (mainCtrl != null) {
            return mainCtrl.iem4kConfigDataSendResult(result, data);
        } else {
            return false;
        }
    }

    /**
     * Formats a code for logging as name, hex and decimal: a code 26 that matches one of the
     * constants gives "NAME (0x1a) {26}". Unmatched codes give "UNKNOWN (0x…)" without the
     * decimal.
     */
    public static String getResultCodeToString(int result) {
        String resultCode = "0x" + Integer.toHexString(result);

        switch(result){
        case MainControllerInfo.RESULT_CODE_IEM4K_SUCCESS:
            resultCode = "SUCCESS (" + resultCode + ") {" + result + "}";
            break;
        case MainControllerInfo.RESULT_CODE_IEM4K_ERROR_TIME_OUT:
            resultCode = "ERROR_TIME_OUT (" + resultCode + ") {" + result + "}";
            break;
        case MainControllerInfo.RESULT_CODE_IEM4K_ERROR_CONNECT:
            resultCode = "ERROR_CONNECT (" + resultCode + ") {" + result + "}";
            break;
        case MainControllerInfo.RESULT_CODE_IEM4K_ERROR_HTTP:
            resultCode = "ERROR_HTTP (" + resultCode + ") {" + result + "}";
            break;
        case MainControllerInfo.RESULT_CODE_IEM4K_ERROR_NO_BODY:
            resultCode = "ERROR_NO_BODY (" + resultCode + ") {" + result + "}";
            break;
        case MainControllerInfo.RESULT_CODE_IEM4K_ERROR_IMR:
            resultCode = "ERROR_IMR (" + resultCode + ") {" + result + "}";
            break;
        case MainControllerInfo.RESULT_CODE_IEM4K_ERROR_CERT:
            resultCode = "ERROR_CERT (" + resultCode + ") {" + result + "}";
            break;
        case MainControllerInfo.RESULT_CODE_IEM4K_ERROR_CN:
            resultCode = "ERROR_CN (" + resultCode + ") {" + result + "}";
            break;
        case MainControllerInfo.RESULT_CODE_IEM4K_ERROR_AUTH:
            resultCode = "ERROR_AUTH (" + resultCode + ") {" + result + "}";
            break;
        case MainControllerInfo.RESULT_CODE_IEM4K_ERROR_CANCEL:
            resultCode = "ERROR_CANCEL (" + resultCode + ") {" + result + "}";
            break;
        case MainControllerInfo.RESULT_CODE_IEM4K_ERROR_CANCEL_USER:
            resultCode = "ERROR_CANCEL_USER (" + resultCode + ") {" + result + "}";
            break;
        default:
            resultCode = "UNKNOWN (" + resultCode + ")";
            break;
        }
        return resultCode;
    }

    /**
     * Reads the stream to its end in 1024-byte chunks. A read error is logged and null is
     * returned, which decryption then turns into its own null result.
     */
    private byte[] comvertEncryptStreamDataToBytes(InputStream istream) {
        byte[] encodedData = null;
        ByteArrayOutputStream bytebuff = new ByteArrayOutputStream();
        byte[] byteArray = new byte[1024];
        int readLen;
        try {
            while((readLen = istream.read(byteArray)) != -1) {
                bytebuff.write(byteArray,0,readLen);
            }
            encodedData = bytebuff.toByteArray();
            bytebuff.close();
        } catch (Exception e) {
            logger.e(e);
        }
        return encodedData;
    }

    private byte[] iem4k_cfg_decrypt(byte[] encartTest) {
        logger.t("iem4k_cfg_decrypt START");
        // getBytes uses the platform default charset.
        byte[] encKeyByte = ENCRYPT_KEY.getBytes(); //キー
        // The bytes of mIv form the IV. Non-ASCII file name characters take more than one byte in
        // a multi-byte default charset such as Android's UTF-8, so the IV exceeds 16 bytes, init
        // throws and null is returned.
        byte[] ivBytes = mIv.getBytes();
        byte[] decartTest = null;
        try {
            SecretKeySpec key = new SecretKeySpec(encKeyByte, ALGORITHM);
            IvParameterSpec iv =  new IvParameterSpec(ivBytes);
            Cipher decCipher = Cipher.getInstance(PADDING_MODE);
            decCipher.init(Cipher.DECRYPT_MODE, key, iv);
            // doFinal also strips the PKCS7 padding. A wrong key or IV can show up as a padding
            // failure, which is caught below and gives a null result.
            decartTest = decCipher.doFinal(encartTest);
        } catch (Exception e) {
            logger.e(e);
        }
        return decartTest;
    }

}
