// Stand-in for the native SIP library's generated wrapper (necpjwrapper): a small working
// replacement written from its callers in service/sip. The SIP signalling is handed to the JAIN-SIP
// reference stack (javax.sip:jain-sip-ri); every call and account state reported to smp_callback
// comes from what the peer sends. Audio and video media are devices: no media is sent, and the SDP
// is a minimal offer/answer that only carries the hold direction.
package com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.ListeningPoint;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.Transaction;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.header.AuthorizationHeader;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.ExpiresHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.Header;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ProxyAuthenticateHeader;
import javax.sip.header.ProxyAuthorizationHeader;
import javax.sip.header.ToHeader;
import javax.sip.header.ViaHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

public class necpjwrapper {

    /** The timer id under which the registration refresh is scheduled through smp_callback. */
    private static final int REGISTRATION_TIMER = 1;

    private static volatile smp_callback callback = new smp_callback();
    private static volatile logging_callback logCallback = new logging_callback();
    private static int logLevel = 4;

    private static smp_config config;
    private static network_reachability reachability = network_reachability.ReachableViaWiFi;
    private static SipStack stack;
    private static SipProvider provider;
    private static AddressFactory addresses;
    private static HeaderFactory headers;
    private static MessageFactory messages;
    private static String transport;
    private static String localIp;
    private static int localPort;
    private static Address self;
    private static int stackCount;
    private static int sdpVersion;
    /** The last sphere call id handed out: each call gets its own, as the library reports one per call. */
    private static int sphereCallIds;

    private static String registerCallId;
    private static long registerCseq;
    private static long registerExpires;

    /** Calls by call id; the id is the lowest free number, as the library gives them. */
    private static final Map<Integer, Call> calls = new TreeMap<>();

    /** One call: its dialog, its pending INVITE transaction and what is under way on it. */
    private static class Call {
        final orca_call_info info = new orca_call_info();
        Dialog dialog;
        ClientTransaction outgoingInvite;
        ServerTransaction incomingInvite;
        Request incomingRequest;
        String toTag;
        /** "hold", "unhold" or "media" while a re-INVITE of ours waits for its answer. */
        String reinvite;
        boolean cancelWanted;
        boolean ended;
        /** Calls to hang up once the peer reports the transfer target answered (NOTIFY of the REFER). */
        Call[] transferred;
        /** DTMF digits still to send; the first is on its way while its INFO waits for an answer. */
        final ArrayDeque<Character> digits = new ArrayDeque<>();
    }

    public static void smp_set_callback(smp_callback cb) {
        callback = (cb != null) ? cb : new smp_callback();
    }

    public static void smp_set_logging_callback(logging_callback cb) {
        logCallback = (cb != null) ? cb : new logging_callback();
    }

    public static void smp_set_logging_level(int level) {
        logLevel = level;
    }

    /** The microphone is a device: its level has nothing to do here. */
    public static void smp_set_microphone_level(int level) {
    }

    /** Codecs only shape media, which is a device here: the minimal SDP offers G.711 alone. */
    public static void smp_set_codec_enabled(codec_type codec, short enabled, int priority) {
    }

    /** Which network carries the packets is the device's business: the signalling stays as it is. */
    public static void smp_connected_over_vpn(short connected) {
    }

    /** No native socket stands behind the Java stack. */
    public static int smp_udp_transport_get_socket() {
        return -1;
    }

    public static synchronized void smp_set_network_reachability(network_reachability value) {
        reachability = value;
    }

    /**
     * Starts the SIP stack on the configured port (or a free one when it is taken), sending
     * through the configured outbound proxy. Registration follows orca_registration. Returns 0 on
     * success.
     */
    public static synchronized int smp_start(smp_config cfg) {
        if (stack != null) {
            return 0;
        }
        try {
            config = cfg;
            if (cfg.initial_reachability != null) {
                reachability = cfg.initial_reachability;
            }
            transport = (cfg.sip_transport_type == null) ? "udp" : cfg.sip_transport_type.name().replace("6", "").toLowerCase();
            SipFactory factory = SipFactory.getInstance();
            factory.setPathName("gov.nist");
            addresses = factory.createAddressFactory();
            headers = factory.createHeaderFactory();
            messages = factory.createMessageFactory();
            SipURI proxy = (SipURI) addresses.createURI(cfg.sip_outbound_proxy);
            int proxyPort = (proxy.getPort() > 0) ? proxy.getPort() : 5060;
            try (DatagramSocket probe = new DatagramSocket()) {
                probe.connect(InetAddress.getByName(proxy.getHost()), proxyPort);
                localIp = probe.getLocalAddress().getHostAddress();
            }
            Properties props = new Properties();
            props.setProperty("javax.sip.STACK_NAME", "necpj" + (++stackCount));
            props.setProperty("javax.sip.OUTBOUND_PROXY", proxy.getHost() + ":" + proxyPort + "/" + transport);
            props.setProperty("gov.nist.javax.sip.DELIVER_UNSOLICITED_NOTIFY", "true");
            props.setProperty("gov.nist.javax.sip.STACK_LOGGER", StackLog.class.getName());
            stack = factory.createSipStack(props);
            ListeningPoint point;
            try {
                point = stack.createListeningPoint(localIp, (int) cfg.sip_port, transport);
            } catch (Exception inUse) {
                try (ServerSocket free = new ServerSocket(0)) {
                    point = stack.createListeningPoint(localIp, free.getLocalPort(), transport);
                }
            }
            localPort = point.getPort();
            provider = stack.createSipProvider(point);
            provider.addSipListener(new Listener());
            self = addresses.createAddress(cfg.sip_address_of_record);
            registerCallId = provider.getNewCallId().getCallId();
            stack.start();
        } catch (Exception e) {
            log("smp_start failed: " + e);
            smp_stop();
            return 1;
        }
        callback.on_sipstack_state_changed(1);
        return 0;
    }

    /** Handset mode: calls go through the Bluetooth handset, so no SIP stack is started. */
    public static int smp_start_for_phs(smp_config cfg) {
        return 0;
    }

    public static void smp_stop() {
        SipStack stopping;
        synchronized (necpjwrapper.class) {
            stopping = stack;
            stack = null;
            provider = null;
            calls.clear();
        }
        if (stopping != null) {
            stopping.stop();
            callback.on_sipstack_state_changed(0);
        }
    }

    /** Sends REGISTER to the configured registrar; 0 when it went out. */
    public static synchronized int orca_registration() {
        return register(config.registration_timeout) ? 0 : 1;
    }

    public static synchronized void orca_unregistration() {
        callback.on_cancel_timer(REGISTRATION_TIMER, 0);
        register(0);
    }

    /** The registration refresh that this wrapper scheduled through smp_callback is due. */
    public static synchronized void smp_timer_fired(int timer_id, long random_extra) {
        if (timer_id == REGISTRATION_TIMER && stack != null && registerExpires != 0) {
            register(config.registration_timeout);
        }
    }

    /** REGISTER with this expiry; a negative one (none configured) leaves it to the registrar. */
    private static boolean register(long expires) {
        try {
            registerExpires = expires;
            Request request = newRequest(Request.REGISTER, config.sip_server, self, provider.getNewCallId());
            ((CallIdHeader) request.getHeader(CallIdHeader.NAME)).setCallId(registerCallId);
            request.setHeader(headers.createCSeqHeader(++registerCseq, Request.REGISTER));
            if (expires >= 0) {
                request.setHeader(headers.createExpiresHeader((int) expires));
            }
            provider.getNewClientTransaction(request).sendRequest();
            return true;
        } catch (Exception e) {
            log("REGISTER failed: " + e);
            return false;
        }
    }

    /**
     * Sends INVITE to the number (or sip: URI); returns the new call id, or -1. SipController
     * passes the call's video flag as method (and the push flag as video, which only concerns
     * the push server).
     */
    public static synchronized int orca_make_call(String number, int method, short video, String sphere_call_id) {
        try {
            String uri = number.startsWith("sip:") ? number : "sip:" + number + "@" + ((SipURI) self.getURI()).getHost();
            Request request = newRequest(Request.INVITE, uri, addresses.createAddress(uri), provider.getNewCallId());
            request.setContent(sdp("sendrecv", method != 0), headers.createContentTypeHeader("application", "sdp"));
            Call call = newCall();
            call.info.number = number;
            call.info.isVideo = method != 0;
            call.outgoingInvite = provider.getNewClientTransaction(request);
            call.outgoingInvite.setApplicationData(call);
            call.dialog = call.outgoingInvite.getDialog();
            call.outgoingInvite.sendRequest();
            return call.info.call_id;
        } catch (Exception e) {
            log("INVITE failed: " + e);
            return -1;
        }
    }

    /** Answers a ringing incoming call; the call is connected once the peer's ACK arrives. */
    public static synchronized void orca_answer_call(int call_id, int spindle_video_rid) {
        Call call = calls.get(call_id);
        if (call == null || call.incomingInvite == null) {
            return;
        }
        try {
            Response ok = response(call.incomingRequest, Response.OK, call.toTag);
            ok.setContent(answerSdp(call.incomingRequest), headers.createContentTypeHeader("application", "sdp"));
            call.incomingInvite.sendResponse(ok);
            call.incomingInvite = null;
        } catch (Exception e) {
            log("answer failed: " + e);
        }
    }

    /** Rejects a ringing call, cancels an unanswered outgoing one, or sends BYE. */
    public static synchronized void orca_hangup_call(int call_id) {
        Call call = calls.get(call_id);
        if (call == null) {
            return;
        }
        try {
            if (call.incomingInvite != null) {
                call.incomingInvite.sendResponse(response(call.incomingRequest, Response.DECLINE, call.toTag));
                call.incomingInvite = null;
                ended(call, Response.DECLINE);
            } else if (call.outgoingInvite != null
                    && (call.info.state == null || call.info.state == orca_state.ORCA_STATE_OUTGOING_RING)) {
                call.cancelWanted = true;
                cancel(call);
            } else {
                bye(call);
            }
        } catch (Exception e) {
            log("hangup failed: " + e);
        }
    }

    public static synchronized void orca_hold_call(int call_id) {
        reinvite(calls.get(call_id), "hold", "sendonly");
    }

    public static synchronized void orca_unhold_call(int call_id, int spindle_video_rid) {
        reinvite(calls.get(call_id), "unhold", "sendrecv");
    }

    public static synchronized void orca_unhold_call_for_conference_member(int call_id, int spindle_video_rid) {
        reinvite(calls.get(call_id), "unhold", "sendrecv");
    }

    /** Offers the media again (a re-INVITE with the same minimal SDP). */
    public static synchronized void orca_media_replaces_call(int call_id, int spindle_video_rid) {
        reinvite(calls.get(call_id), "media", "sendrecv");
    }

    /**
     * The two calls' media would be mixed by the media device; here they are paired, and a call
     * we hold is taken off hold (re-INVITE sendrecv) so that both streams run, as the mixer needs.
     */
    public static synchronized void orca_conference_make(int call_id, int call_id2) {
        Call first = calls.get(call_id);
        Call second = calls.get(call_id2);
        if (first != null && second != null) {
            first.info.conference_partner_call_id = call_id2;
            second.info.conference_partner_call_id = call_id;
            for (Call call : new Call[] {first, second}) {
                if (call.info.state == orca_state.ORCA_STATE_HOLD) {
                    reinvite(call, "unhold", "sendrecv");
                }
            }
        }
    }

    /** Asks the peer for a video key frame (SIP INFO, media_control). */
    public static synchronized int orca_send_info_video(int call_id) {
        return info(calls.get(call_id), "application", "media_control+xml",
                "<?xml version=\"1.0\" encoding=\"utf-8\" ?><media_control><vc_primitive><to_encoder>"
                        + "<picture_fast_update/></to_encoder></vc_primitive></media_control>") ? 0 : -1;
    }

    /**
     * Each digit goes out as a SIP INFO (application/dtmf-relay), in order: the next one once the
     * peer answered the one before.
     */
    public static synchronized void smp_send_dtmf(int call_id, String digits) {
        Call call = calls.get(call_id);
        if (call == null) {
            return;
        }
        boolean idle = call.digits.isEmpty();
        for (char digit : digits.toCharArray()) {
            call.digits.add(digit);
        }
        if (idle) {
            sendDigit(call);
        }
    }

    /** Sends the first waiting digit; one the peer can't be sent is dropped and the next tried. */
    private static void sendDigit(Call call) {
        while (!call.digits.isEmpty() && !info(call, "application", "dtmf-relay", "Signal=" + call.digits.peek() + "\r\nDuration=160\r\n")) {
            call.digits.poll();
        }
    }

    /** The digit at the head was answered (or given up): the next one goes. */
    private static void digitDone(Call call) {
        call.digits.poll();
        sendDigit(call);
    }

    /** In-band DTMF is audio, which is a device: nothing goes out on the signalling path. */
    public static void smp_send_dtmf_inband(int call_id, String digits) {
    }

    /** REFER to the number; the call is hung up when the peer reports the target answered. */
    public static synchronized void orca_blind_transfer(int call_id, int number) {
        orca_blind_transfer_for_3C(call_id, String.valueOf(number));
    }

    public static synchronized void orca_blind_transfer_for_3C(int call_id, String number) {
        Call call = calls.get(call_id);
        try {
            refer(call, addresses.createAddress("sip:" + number + "@" + ((SipURI) self.getURI()).getHost()), call);
        } catch (Exception e) {
            log("REFER failed: " + e);
        }
    }

    /** REFER of the primary call's peer to the secondary call's peer, replacing that call. */
    public static synchronized void orca_attendant_transfer(int primary_call_id, int secondary_call_id) {
        Call primary = calls.get(primary_call_id);
        Call secondary = calls.get(secondary_call_id);
        if (primary == null || secondary == null) {
            return;
        }
        try {
            Dialog d = secondary.dialog;
            SipURI target = (SipURI) d.getRemoteParty().getURI().clone();
            target.setHeader("Replaces", java.net.URLEncoder.encode(d.getCallId().getCallId() + ";to-tag=" + d.getRemoteTag()
                    + ";from-tag=" + d.getLocalTag(), "UTF-8"));
            refer(primary, addresses.createAddress(target), primary, secondary);
        } catch (Exception e) {
            log("REFER failed: " + e);
        }
    }

    /** Monitoring other extensions is CSTA work, which this stand-in does not carry. */
    public static void orca_add_monitoring_extension_number(String numbers) {
    }

    /** Sends a SIP MESSAGE; its Call-ID is the message id that on_send_im_result reports. */
    public static synchronized void orca_send_im(String uri, String text, orca_call_info result) {
        try {
            CallIdHeader callId = provider.getNewCallId();
            Request request = newRequest(Request.MESSAGE, uri, addresses.createAddress(uri), callId);
            request.setContent(text, headers.createContentTypeHeader("text", "plain;charset=UTF-8"));
            provider.getNewClientTransaction(request).sendRequest();
            result.im_call_id = callId.getCallId();
        } catch (Exception e) {
            log("MESSAGE failed: " + e);
        }
    }

    // ----- requests and responses -----

    private static Request newRequest(String method, String uri, Address to, CallIdHeader callId) throws Exception {
        Request request = messages.createRequest(addresses.createURI(uri), method, callId,
                headers.createCSeqHeader(1L, method),
                headers.createFromHeader(self, Long.toHexString(System.nanoTime())),
                headers.createToHeader(method.equals(Request.REGISTER) ? self : to, null),
                Collections.singletonList(headers.createViaHeader(localIp, localPort, transport, null)),
                headers.createMaxForwardsHeader(70));
        request.addHeader(contact());
        if (config.custom_use_agent != null && !config.custom_use_agent.isEmpty()) {
            request.addHeader(headers.createHeader("User-Agent", config.custom_use_agent));
        }
        return request;
    }

    private static ContactHeader contact() throws Exception {
        SipURI uri = addresses.createSipURI(((SipURI) self.getURI()).getUser(), localIp);
        uri.setPort(localPort);
        uri.setTransportParam(transport);
        return headers.createContactHeader(addresses.createAddress(uri));
    }

    private static Response response(Request request, int status, String toTag) throws Exception {
        Response response = messages.createResponse(status, request);
        if (toTag != null) {
            ((ToHeader) response.getHeader(ToHeader.NAME)).setTag(toTag);
        }
        if (status < 300 && request.getMethod().equals(Request.INVITE)) {
            response.addHeader(contact());
        }
        return response;
    }

    private static String sdp(String direction, boolean video) {
        String media = "m=audio " + config.rtp_base_port + " RTP/AVP 0 8 101\r\n"
                + "a=rtpmap:0 PCMU/8000\r\na=rtpmap:8 PCMA/8000\r\na=rtpmap:101 telephone-event/8000\r\n"
                + "a=" + direction + "\r\n";
        if (video) {
            media += "m=video " + config.rtp_base_video_port + " RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\na=" + direction + "\r\n";
        }
        return "v=0\r\no=- 1 " + (++sdpVersion) + " IN IP4 " + localIp + "\r\ns=-\r\nc=IN IP4 " + localIp + "\r\nt=0 0\r\n" + media;
    }

    private static String body(javax.sip.message.Message message) {
        byte[] raw = message.getRawContent();
        return (raw == null) ? "" : new String(raw, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static String direction(String sdp) {
        for (String d : new String[] {"sendonly", "recvonly", "inactive"}) {
            if (sdp.contains("a=" + d)) {
                return d;
            }
        }
        return "sendrecv";
    }

    private static boolean hasVideo(String sdp) {
        return sdp.contains("m=video ") && !sdp.contains("m=video 0 ");
    }

    /** The answer mirrors the offer's direction: sendonly is answered recvonly. */
    private static String answerSdp(Request offer) {
        String sdp = body(offer);
        String d = direction(sdp);
        return sdp(d.equals("sendonly") ? "recvonly" : d.equals("recvonly") ? "sendonly" : d, hasVideo(sdp));
    }

    private static Call newCall() {
        int id = 0;
        while (calls.containsKey(id)) {
            id++;
        }
        Call call = new Call();
        call.info.call_id = id;
        call.info.sphere_call_id = ++sphereCallIds;
        calls.put(id, call);
        return call;
    }

    private static Call find(Dialog dialog) {
        if (dialog == null) {
            return null;
        }
        for (Call call : calls.values()) {
            if (call.dialog == dialog || (call.dialog != null && dialog.getDialogId() != null
                    && dialog.getDialogId().equals(call.dialog.getDialogId()))) {
                return call;
            }
        }
        return null;
    }

    private static void report(Call call, orca_state state, orca_result_type type) {
        call.info.state = state;
        call.info.type = type;
        callback.orca_call_state_changed(call.info);
    }

    private static void ended(Call call, int status) {
        if (call.ended) {
            return;
        }
        call.ended = true;
        calls.remove(call.info.call_id);
        call.info.disconnect_type = status;
        report(call, orca_state.ORCA_STATE_DISCONNECTED, orca_result_type.ORCA_RESULT_TYPE_NONE);
    }

    private static ClientTransaction inDialog(Call call, String method) throws Exception {
        Request request = call.dialog.createRequest(method);
        if (method.equals(Request.INVITE)) {
            request.setHeader(contact());
        }
        ClientTransaction transaction = provider.getNewClientTransaction(request);
        transaction.setApplicationData(call);
        return transaction;
    }

    private static void bye(Call call) throws Exception {
        ClientTransaction bye = inDialog(call, Request.BYE);
        call.dialog.sendRequest(bye);
    }

    private static void cancel(Call call) {
        try {
            provider.getNewClientTransaction(call.outgoingInvite.createCancel()).sendRequest();
            call.cancelWanted = false;
        } catch (Exception notYet) {
            // No provisional response yet: the CANCEL goes out with the first one.
        }
    }

    private static void reinvite(Call call, String purpose, String direction) {
        if (call == null || call.dialog == null) {
            return;
        }
        try {
            ClientTransaction invite = inDialog(call, Request.INVITE);
            invite.getRequest().setContent(sdp(direction, call.info.isVideo), headers.createContentTypeHeader("application", "sdp"));
            call.reinvite = purpose;
            call.dialog.sendRequest(invite);
        } catch (Exception e) {
            call.reinvite = null;
            log("re-INVITE failed: " + e);
        }
    }

    private static boolean info(Call call, String type, String subType, String content) {
        if (call == null || call.dialog == null) {
            return false;
        }
        try {
            ClientTransaction info = inDialog(call, Request.INFO);
            info.getRequest().setContent(content, headers.createContentTypeHeader(type, subType));
            call.dialog.sendRequest(info);
            return true;
        } catch (Exception e) {
            log("INFO failed: " + e);
            return false;
        }
    }

    private static void refer(Call call, Address target, Call... toHangUp) throws Exception {
        if (call == null || call.dialog == null) {
            return;
        }
        ClientTransaction refer = inDialog(call, Request.REFER);
        refer.getRequest().addHeader(headers.createReferToHeader(target));
        call.transferred = toHangUp;
        call.dialog.sendRequest(refer);
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A DTMF INFO of smp_send_dtmf (not a video key frame request). */
    private static boolean isDigit(Request request) {
        return request.getMethod().equals(Request.INFO) && body(request).startsWith("Signal=");
    }

    private static void log(String message) {
        logCallback.log("necpjwrapper", logLevel, message);
    }

    private static String header(Request request, String name) {
        Header header = request.getHeader(name);
        return (header == null) ? null : header.toString().substring(name.length() + 1).trim();
    }

    private static <E extends Enum<E>> E infoType(Class<E> type, String value) {
        try {
            return (value == null) ? null : Enum.valueOf(type, "ORCA_" + value.toUpperCase().replace('-', '_'));
        } catch (IllegalArgumentException unknown) {
            return null;
        }
    }

    /**
     * The stack's own log lines go to the logging callback (the stack's default logger needs
     * log4j, which is not on the class path). Named by the STACK_LOGGER stack property.
     */
    public static class StackLog implements gov.nist.core.StackLogger {
        public void logStackTrace() { }
        public void logStackTrace(int level) { }
        public int getLineCount() { return 0; }
        public void logException(Throwable t) { log(String.valueOf(t)); }
        public void logDebug(String message) { }
        public void logDebug(String message, Exception e) { }
        public void logTrace(String message) { }
        public void logFatalError(String message) { log(message); }
        public void logError(String message) { log(message); }
        public boolean isLoggingEnabled() { return true; }
        public boolean isLoggingEnabled(int level) { return level <= TRACE_ERROR; }
        public void logError(String message, Exception e) { log(message + " " + e); }
        public void logWarning(String message) { }
        public void logInfo(String message) { }
        public void disableLogging() { }
        public void enableLogging() { }
        public void setBuildTimeStamp(String stamp) { }
        public void setStackProperties(java.util.Properties properties) { }
        public String getLoggerName() { return "necpjwrapper"; }
    }

    // ----- what the peer sends -----

    private static class Listener implements SipListener {

        @Override
        public void processRequest(RequestEvent event) {
            Request request = event.getRequest();
            log("recv\n" + request);
            synchronized (necpjwrapper.class) {
                if (provider == null) {
                    return;
                }
                try {
                    ServerTransaction transaction = event.getServerTransaction();
                    if (transaction == null && !request.getMethod().equals(Request.ACK)) {
                        transaction = provider.getNewServerTransaction(request);
                    }
                    Call call = find(event.getDialog());
                    switch (request.getMethod()) {
                        case Request.INVITE:
                            if (call == null) {
                                incoming(transaction, request);
                            } else {
                                reinvited(call, transaction, request);
                            }
                            return;
                        case Request.ACK:
                            if (call != null && call.info.state == null) {
                                report(call, orca_state.ORCA_STATE_CONFIRMED, orca_result_type.ORCA_RESULT_TYPE_NONE);
                            }
                            return;
                        case Request.CANCEL:
                            transaction.sendResponse(messages.createResponse(Response.OK, request));
                            for (Call ringing : calls.values()) {
                                if (ringing.incomingInvite != null && ringing.incomingRequest.getHeader(CallIdHeader.NAME)
                                        .equals(request.getHeader(CallIdHeader.NAME))) {
                                    ringing.incomingInvite.sendResponse(response(ringing.incomingRequest, Response.REQUEST_TERMINATED, ringing.toTag));
                                    ringing.incomingInvite = null;
                                    ended(ringing, Response.REQUEST_TERMINATED);
                                    break;
                                }
                            }
                            return;
                        case Request.BYE:
                            transaction.sendResponse(messages.createResponse(Response.OK, request));
                            if (call != null) {
                                ended(call, Response.OK);
                            }
                            return;
                        case Request.MESSAGE:
                            transaction.sendResponse(messages.createResponse(Response.OK, request));
                            callback.on_recv_im(((FromHeader) request.getHeader(FromHeader.NAME)).getAddress().getURI().toString(), body(request));
                            return;
                        case Request.NOTIFY:
                            transaction.sendResponse(messages.createResponse(Response.OK, request));
                            notified(call, request);
                            return;
                        case Request.INFO:
                        case Request.OPTIONS:
                            transaction.sendResponse(messages.createResponse(Response.OK, request));
                            return;
                        default:
                            transaction.sendResponse(messages.createResponse(Response.METHOD_NOT_ALLOWED, request));
                    }
                } catch (Exception e) {
                    log("request failed: " + e);
                }
            }
        }

        private void incoming(ServerTransaction transaction, Request request) throws Exception {
            Call call = newCall();
            call.incomingInvite = transaction;
            call.incomingRequest = request;
            call.dialog = transaction.getDialog();
            call.toTag = Long.toHexString(System.nanoTime());
            Address from = ((FromHeader) request.getHeader(FromHeader.NAME)).getAddress();
            call.info.number = (from.getURI() instanceof SipURI) ? ((SipURI) from.getURI()).getUser() : from.getURI().toString();
            call.info.display_name = (from.getDisplayName() != null) ? from.getDisplayName() : "";
            String diversion = header(request, "Diversion");
            call.info.diversion = (diversion != null) ? diversion : "";
            call.info.isVideo = hasVideo(body(request));
            call.info.x_ringer_info_type = infoType(orca_x_ringer_info_type.class, header(request, "X-Ringer-Info"));
            call.info.x_tone_info_type = infoType(orca_x_tone_info_type.class, header(request, "X-Tone-Info"));
            String url = header(request, "X-URL-Info");
            call.info.x_url_info = (url != null) ? url : "";
            transaction.sendResponse(response(request, Response.RINGING, call.toTag));
            callback.incoming_call(call.info);
        }

        /** A re-INVITE from the peer: sendonly or inactive holds us, sendrecv takes the hold back. */
        private void reinvited(Call call, ServerTransaction transaction, Request request) throws Exception {
            Response ok = response(request, Response.OK, null);
            ok.setContent(answerSdp(request), headers.createContentTypeHeader("application", "sdp"));
            transaction.sendResponse(ok);
            String d = direction(body(request));
            if (d.equals("sendonly")) {
                report(call, orca_state.ORCA_STATE_HELD, orca_result_type.ORCA_RESULT_TYPE_HELD_RECVONLY);
            } else if (d.equals("inactive")) {
                report(call, orca_state.ORCA_STATE_HELD, orca_result_type.ORCA_RESULT_TYPE_NONE);
            } else if (call.info.state == orca_state.ORCA_STATE_HELD) {
                report(call, orca_state.ORCA_STATE_CONFIRMED, orca_result_type.ORCA_RESULT_TYPE_NONE);
            }
        }

        /** A message-summary NOTIFY sets the voicemail indicator; a REFER's NOTIFY ends the transfer. */
        private void notified(Call call, Request request) throws Exception {
            String event = header(request, "Event");
            String content = body(request);
            if (event != null && event.startsWith("message-summary")) {
                callback.on_mwi_info(content.toLowerCase().matches("(?s).*messages-waiting\\s*:\\s*yes.*"));
            } else if (event != null && event.startsWith("refer") && call != null && call.transferred != null
                    && content.startsWith("SIP/2.0 ")) {
                int status = Integer.parseInt(content.substring(8, 11));
                if (status >= 200 && status < 300) {
                    for (Call done : call.transferred) {
                        bye(done);
                    }
                }
                if (status >= 200) {
                    call.transferred = null;
                }
            }
        }

        @Override
        public void processResponse(ResponseEvent event) {
            Response response = event.getResponse();
            log("recv\n" + response);
            synchronized (necpjwrapper.class) {
                if (provider == null) {
                    return;
                }
                try {
                    int status = response.getStatusCode();
                    ClientTransaction transaction = event.getClientTransaction();
                    Call call = (transaction == null) ? null : (Call) transaction.getApplicationData();
                    String method = ((CSeqHeader) response.getHeader(CSeqHeader.NAME)).getMethod();
                    if ((status == Response.UNAUTHORIZED || status == Response.PROXY_AUTHENTICATION_REQUIRED)
                            && transaction != null && authenticate(transaction, response)) {
                        return;
                    }
                    if (method.equals(Request.REGISTER)) {
                        registered(response);
                    } else if (method.equals(Request.MESSAGE)) {
                        callback.on_send_im_result(((CallIdHeader) response.getHeader(CallIdHeader.NAME)).getCallId(), status < 300);
                    } else if (method.equals(Request.BYE) && call != null && status >= 200) {
                        ended(call, status);
                    } else if (method.equals(Request.INVITE) && call != null) {
                        invited(call, event, response, status);
                    } else if (status >= 200 && call != null && isDigit(transaction.getRequest())) {
                        digitDone(call);
                    }
                } catch (Exception e) {
                    log("response failed: " + e);
                    if (((CSeqHeader) response.getHeader(CSeqHeader.NAME)).getMethod().equals(Request.REGISTER)) {
                        callback.account_state_changed(smp_account_state.NotRegistered, String.valueOf(e), 0, false, false);
                    }
                }
            }
        }

        /**
         * Sends the challenged request again with digest credentials from the configuration
         * (RFC 2617: MD5, with qop "auth" when the challenge offers it). A request that already
         * carried them is not retried: its failure goes to its owner.
         */
        private boolean authenticate(ClientTransaction challenged, Response challenge) throws Exception {
            Request request = (Request) challenged.getRequest().clone();
            if (request.getHeader(AuthorizationHeader.NAME) != null || request.getHeader(ProxyAuthorizationHeader.NAME) != null) {
                return false;
            }
            boolean proxy = challenge.getStatusCode() == Response.PROXY_AUTHENTICATION_REQUIRED;
            WWWAuthenticateHeader asked = (WWWAuthenticateHeader) challenge.getHeader(proxy ? ProxyAuthenticateHeader.NAME : WWWAuthenticateHeader.NAME);
            if (asked == null) {
                return false;
            }
            String user = config.sip_credential_username;
            if (user == null || user.isEmpty()) {
                user = ((SipURI) self.getURI()).getUser();
            }
            AuthorizationHeader auth = proxy ? headers.createProxyAuthorizationHeader("Digest") : headers.createAuthorizationHeader("Digest");
            auth.setUsername(user);
            auth.setRealm(asked.getRealm());
            auth.setNonce(asked.getNonce());
            auth.setURI(request.getRequestURI());
            auth.setAlgorithm("MD5");
            if (asked.getOpaque() != null) {
                auth.setOpaque(asked.getOpaque());
            }
            String ha1 = md5(user + ":" + asked.getRealm() + ":" + config.sip_credential_password);
            String ha2 = md5(request.getMethod() + ":" + request.getRequestURI());
            if (asked.getQop() != null && asked.getQop().contains("auth")) {
                String cnonce = Long.toHexString(System.nanoTime());
                auth.setQop("auth");
                auth.setCNonce(cnonce);
                auth.setNonceCount(1);
                auth.setResponse(md5(ha1 + ":" + asked.getNonce() + ":00000001:" + cnonce + ":auth:" + ha2));
            } else {
                auth.setResponse(md5(ha1 + ":" + asked.getNonce() + ":" + ha2));
            }
            request.setHeader(auth);
            CSeqHeader cseq = (CSeqHeader) request.getHeader(CSeqHeader.NAME);
            cseq.setSeqNumber(cseq.getSeqNumber() + 1);
            ((ViaHeader) request.getHeader(ViaHeader.NAME)).removeParameter("branch");
            ClientTransaction retry = provider.getNewClientTransaction(request);
            Call call = (Call) challenged.getApplicationData();
            retry.setApplicationData(call);
            if (call != null && call.outgoingInvite == challenged) {
                call.outgoingInvite = retry;
                call.dialog = retry.getDialog();
            }
            if (request.getMethod().equals(Request.REGISTER)) {
                registerCseq = cseq.getSeqNumber();
            }
            retry.sendRequest();
            return true;
        }

        private void registered(Response response) {
            int status = response.getStatusCode();
            if (status < 200) {
                return;
            }
            if (status >= 300) {
                callback.account_state_changed(smp_account_state.NotRegistered, response.getReasonPhrase(), 0, false, false);
                return;
            }
            long expires = registerExpires;
            ContactHeader contact = (ContactHeader) response.getHeader(ContactHeader.NAME);
            ExpiresHeader expiresHeader = (ExpiresHeader) response.getHeader(ExpiresHeader.NAME);
            if (contact != null && contact.getExpires() >= 0) {
                expires = contact.getExpires();
            } else if (expiresHeader != null) {
                expires = expiresHeader.getExpires();
            }
            if (registerExpires == 0 || expires == 0) {
                callback.account_state_changed(smp_account_state.NotRegistered, response.getReasonPhrase(), 0, false, false);
                return;
            }
            callback.account_state_changed(reachability == network_reachability.ReachableViaWWAN
                    ? smp_account_state.RegisteredOverCellular : smp_account_state.RegisteredOverWifi,
                    response.getReasonPhrase(), (int) expires, false, false);
            if (config.allow_auto_registration_refresh) {
                callback.on_schedule_timer(REGISTRATION_TIMER, Math.max(expires - config.reg_delay_before_refresh, 1) * 1000L, 0);
            }
        }

        private void invited(Call call, ResponseEvent event, Response response, int status) throws Exception {
            if (status < 200) {
                if (call.cancelWanted) {
                    cancel(call);
                } else if (status > 100 && call.reinvite == null && call.info.state == null) {
                    call.info.isEalry = !body(response).isEmpty();
                    report(call, orca_state.ORCA_STATE_OUTGOING_RING, orca_result_type.ORCA_RESULT_TYPE_NONE);
                }
                return;
            }
            String purpose = call.reinvite;
            call.reinvite = null;
            if (status < 300) {
                Dialog dialog = (event.getDialog() != null) ? event.getDialog() : call.dialog;
                call.dialog = dialog;
                dialog.sendAck(dialog.createAck(((CSeqHeader) response.getHeader(CSeqHeader.NAME)).getSeqNumber()));
                if (call.cancelWanted) {
                    bye(call);
                } else if ("hold".equals(purpose)) {
                    report(call, orca_state.ORCA_STATE_HOLD, direction(body(response)).equals("recvonly")
                            ? orca_result_type.ORCA_RESULT_TYPE_HOLD_SENDONLY : orca_result_type.ORCA_RESULT_TYPE_NONE);
                } else {
                    call.info.isVideo = hasVideo(body(response));
                    report(call, orca_state.ORCA_STATE_CONFIRMED, orca_result_type.ORCA_RESULT_TYPE_NONE);
                }
            } else if (purpose == null) {
                ended(call, status);
            } else {
                reinviteFailed(call, purpose);
            }
        }

        private void reinviteFailed(Call call, String purpose) {
            if ("hold".equals(purpose)) {
                report(call, orca_state.ORCA_STATE_CONFIRMED, orca_result_type.ORCA_RESULT_TYPE_HOLD_FAILURE);
            } else if ("unhold".equals(purpose)) {
                report(call, orca_state.ORCA_STATE_HOLD, orca_result_type.ORCA_RESULT_TYPE_UNHOLD_FAILURE);
            }
        }

        @Override
        public void processTimeout(TimeoutEvent event) {
            if (event.isServerTransaction()) {
                return;
            }
            failed(event.getClientTransaction(), Response.REQUEST_TIMEOUT, "Request Timeout");
        }

        @Override
        public void processIOException(IOExceptionEvent event) {
            log("transport error towards " + event.getHost() + ":" + event.getPort());
        }

        /** No answer from the peer: the request's owner hears of it as the matching failure. */
        private void failed(Transaction transaction, int status, String reason) {
            synchronized (necpjwrapper.class) {
                Request request = transaction.getRequest();
                Call call = (Call) transaction.getApplicationData();
                switch (request.getMethod()) {
                    case Request.REGISTER:
                        callback.account_state_changed(smp_account_state.NotRegistered, reason, 0, false, false);
                        break;
                    case Request.MESSAGE:
                        callback.on_send_im_result(((CallIdHeader) request.getHeader(CallIdHeader.NAME)).getCallId(), false);
                        break;
                    case Request.INVITE:
                        if (call != null) {
                            String purpose = call.reinvite;
                            call.reinvite = null;
                            if (purpose == null) {
                                ended(call, status);
                            } else {
                                reinviteFailed(call, purpose);
                            }
                        }
                        break;
                    case Request.BYE:
                        if (call != null) {
                            ended(call, status);
                        }
                        break;
                    case Request.INFO:
                        if (call != null && isDigit(request)) {
                            digitDone(call);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void processTransactionTerminated(TransactionTerminatedEvent event) {
        }

        @Override
        public void processDialogTerminated(DialogTerminatedEvent event) {
        }
    }
}
