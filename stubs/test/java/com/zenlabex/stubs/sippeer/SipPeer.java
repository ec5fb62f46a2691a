// Stand-in SIP server for tests and runs: a small registrar and call peer on the JAIN-SIP reference
// stack (javax.sip:jain-sip-ri). It binds UDP and TCP on 127.0.0.1 (a given or a free port), accepts
// REGISTER and un-REGISTER (with a digest challenge for users given a password), rings on each INVITE
// and answers it or rejects it as the test says, calls a registered user, takes and sends MESSAGE,
// sends a message-summary NOTIFY, and records every request and response it receives (INFO DTMF,
// re-INVITE hold/unhold, REFER, ...) so that tests can assert them. The engine's SIP server setting
// points at it.
package com.zenlabex.stubs.sippeer;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.necpjwrapper;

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
import javax.sip.header.HeaderFactory;
import javax.sip.header.ToHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.Message;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

public class SipPeer implements SipListener, AutoCloseable {

    private static final String HOST = "127.0.0.1";
    private static final String REALM = "sippeer";
    private static int stackCount;

    private final SipStack stack;
    private final SipProvider provider;
    private final AddressFactory addresses;
    private final HeaderFactory headers;
    private final MessageFactory messages;
    private final int port;
    private final Address self;

    /** Registered contacts by user. */
    private final Map<String, Address> contacts = new ConcurrentHashMap<>();
    /** The domain each user registered under (the host of its To URI). */
    private final Map<String, String> domains = new ConcurrentHashMap<>();
    private final List<Message> received = new ArrayList<>();
    private final List<ServerTransaction> ringing = new ArrayList<>();
    private final List<Dialog> dialogs = new ArrayList<>();
    /** Users that must authenticate (digest, realm "sippeer") before they register. */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private volatile int rejectStatus;

    /** Starts the peer on the port, or on a free one when port is 0. */
    public SipPeer(int port) throws Exception {
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
        }
        this.port = port;
        SipFactory factory = SipFactory.getInstance();
        factory.setPathName("gov.nist");
        Properties props = new Properties();
        props.setProperty("javax.sip.STACK_NAME", "sippeer" + (++stackCount));
        props.setProperty("gov.nist.javax.sip.DELIVER_UNSOLICITED_NOTIFY", "true");
        // The stack's default logger needs log4j; the wrapper stand-in's logger needs nothing.
        props.setProperty("gov.nist.javax.sip.STACK_LOGGER", necpjwrapper.StackLog.class.getName());
        stack = factory.createSipStack(props);
        addresses = factory.createAddressFactory();
        headers = factory.createHeaderFactory();
        messages = factory.createMessageFactory();
        ListeningPoint udp = stack.createListeningPoint(HOST, port, ListeningPoint.UDP);
        ListeningPoint tcp = stack.createListeningPoint(HOST, port, ListeningPoint.TCP);
        provider = stack.createSipProvider(udp);
        provider.addListeningPoint(tcp);
        provider.addSipListener(this);
        self = addresses.createAddress("sip:peer@" + HOST + ":" + port);
        stack.start();
    }

    public int getPort() {
        return port;
    }

    /** The contact the user registered, or null when it is not (or no longer) registered. */
    public Address contactOf(String user) {
        return contacts.get(user);
    }

    /** From now on the user's REGISTER is challenged and must answer with this password. */
    public void setPassword(String user, String password) {
        passwords.put(user, password);
    }

    /** 0 (the default): ring on each INVITE and wait for answer(); else reject INVITEs with this status. */
    public void setRejectStatus(int status) {
        rejectStatus = status;
    }

    /** Answers the oldest ringing INVITE with 200 OK. */
    public void answer() throws Exception {
        ServerTransaction transaction;
        synchronized (this) {
            transaction = ringing.remove(0);
        }
        Response ok = reply(transaction.getRequest(), Response.OK);
        ok.setContent(sdp(transaction.getRequest()), headers.createContentTypeHeader("application", "sdp"));
        transaction.sendResponse(ok);
    }

    /** Sends BYE on the latest call. */
    public void hangup() throws Exception {
        Dialog dialog;
        synchronized (this) {
            dialog = dialogs.remove(dialogs.size() - 1);
        }
        dialog.sendRequest(provider.getNewClientTransaction(dialog.createRequest(Request.BYE)));
    }

    /** Calls the registered user (INVITE to its contact). */
    public void call(String user) throws Exception {
        call(user, "peer");
    }

    /** Calls the registered user from the caller's number at this peer. */
    public void call(String user, String caller) throws Exception {
        Request invite = request(Request.INVITE, user);
        ((FromHeader) invite.getHeader(FromHeader.NAME)).setAddress(addresses.createAddress("sip:" + caller + "@" + HOST + ":" + port));
        invite.setContent(sdp(null), headers.createContentTypeHeader("application", "sdp"));
        provider.getNewClientTransaction(invite).sendRequest();
    }

    public void sendMessage(String user, String text) throws Exception {
        Request message = request(Request.MESSAGE, user);
        message.setContent(text, headers.createContentTypeHeader("text", "plain;charset=UTF-8"));
        provider.getNewClientTransaction(message).sendRequest();
    }

    /** Sends the user a message-summary NOTIFY telling whether messages wait. */
    public void sendMessageSummary(String user, boolean waiting) throws Exception {
        Request notify = request(Request.NOTIFY, user);
        notify.addHeader(headers.createEventHeader("message-summary"));
        notify.addHeader(headers.createSubscriptionStateHeader("active"));
        notify.setContent("Messages-Waiting: " + (waiting ? "yes" : "no") + "\r\nVoice-Message: " + (waiting ? 1 : 0) + "/0\r\n",
                headers.createContentTypeHeader("application", "simple-message-summary"));
        provider.getNewClientTransaction(notify).sendRequest();
    }

    /**
     * Waits until the count-th message (1 for the first) that the peer received with this method
     * (a request) or status (a response, as "200", "180") is there, and returns it.
     */
    public synchronized Message await(String methodOrStatus, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            List<Message> found = received(methodOrStatus);
            if (found.size() >= count) {
                return found.get(count - 1);
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                throw new AssertionError("peer got no " + methodOrStatus + " #" + count + "; it got " + received);
            }
            wait(left);
        }
    }

    /** Everything received with this method or status, in order. */
    public synchronized List<Message> received(String methodOrStatus) {
        List<Message> found = new ArrayList<>();
        for (Message message : received) {
            String key = (message instanceof Request) ? ((Request) message).getMethod()
                    : String.valueOf(((Response) message).getStatusCode());
            if (key.equals(methodOrStatus)) {
                found.add(message);
            }
        }
        return found;
    }

    /** The body of a received message as text. */
    public static String body(Message message) {
        byte[] raw = message.getRawContent();
        return (raw == null) ? "" : new String(raw, StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        stack.stop();
    }

    private Request request(String method, String user) throws Exception {
        Address contact = contacts.get(user);
        if (contact == null) {
            throw new IllegalStateException(user + " is not registered");
        }
        SipURI target = (SipURI) contact.getURI();
        String transport = (target.getTransportParam() != null) ? target.getTransportParam() : ListeningPoint.UDP;
        Request request = messages.createRequest(target, method, provider.getNewCallId(),
                headers.createCSeqHeader(1L, method),
                headers.createFromHeader(self, Long.toHexString(System.nanoTime())),
                headers.createToHeader(addresses.createAddress("sip:" + user + "@" + domains.get(user)), null),
                Collections.singletonList(headers.createViaHeader(HOST, port, transport, null)),
                headers.createMaxForwardsHeader(70));
        request.addHeader(headers.createContactHeader(self));
        return request;
    }

    private Response reply(Request request, int status) throws Exception {
        Response response = messages.createResponse(status, request);
        ToHeader to = (ToHeader) response.getHeader(ToHeader.NAME);
        if (to.getTag() == null && status > 100) {
            to.setTag(Integer.toHexString(((CallIdHeader) request.getHeader(CallIdHeader.NAME)).getCallId().hashCode()));
        }
        if (request.getMethod().equals(Request.INVITE) && status < 300) {
            response.addHeader(headers.createContactHeader(self));
        }
        return response;
    }

    /**
     * An offer, or the answer to one: sendonly is answered recvonly, inactive with inactive; an
     * offered video stream is answered with one.
     */
    private static String sdp(Request offer) {
        String direction = "sendrecv";
        String theirs = (offer == null) ? "" : body(offer);
        if (theirs.contains("a=sendonly")) {
            direction = "recvonly";
        } else if (theirs.contains("a=inactive")) {
            direction = "inactive";
        }
        return "v=0\r\no=- 2 2 IN IP4 " + HOST + "\r\ns=-\r\nc=IN IP4 " + HOST + "\r\nt=0 0\r\n"
                + "m=audio 40000 RTP/AVP 0\r\na=rtpmap:0 PCMU/8000\r\na=" + direction + "\r\n"
                + (theirs.contains("m=video ") ? "m=video 40002 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\na=" + direction + "\r\n" : "");
    }

    private synchronized void record(Message message) {
        received.add(message);
        notifyAll();
    }

    @Override
    public void processRequest(RequestEvent event) {
        Request request = event.getRequest();
        try {
            if (request.getMethod().equals(Request.ACK)) {
                return;
            }
            ServerTransaction transaction = (event.getServerTransaction() != null) ? event.getServerTransaction()
                    : provider.getNewServerTransaction(request);
            switch (request.getMethod()) {
                case Request.REGISTER:
                    int refused = authorization(request);
                    if (refused != 0) {
                        Response challenge = reply(request, refused);
                        if (refused == Response.UNAUTHORIZED) {
                            WWWAuthenticateHeader digest = headers.createWWWAuthenticateHeader("Digest");
                            digest.setRealm(REALM);
                            digest.setNonce(Long.toHexString(System.nanoTime()));
                            challenge.addHeader(digest);
                        }
                        transaction.sendResponse(challenge);
                        break;
                    }
                    registered(request);
                    Response ok = reply(request, Response.OK);
                    ContactHeader contact = (ContactHeader) request.getHeader(ContactHeader.NAME);
                    if (contact != null) {
                        ok.addHeader(contact);
                    }
                    transaction.sendResponse(ok);
                    break;
                case Request.INVITE:
                    if (event.getDialog() != null && dialogs.contains(event.getDialog())) {
                        Response answer = reply(request, Response.OK);
                        answer.setContent(sdp(request), headers.createContentTypeHeader("application", "sdp"));
                        transaction.sendResponse(answer);
                    } else if (rejectStatus != 0) {
                        transaction.sendResponse(reply(request, rejectStatus));
                    } else {
                        synchronized (this) {
                            ringing.add(transaction);
                            dialogs.add(transaction.getDialog());
                        }
                        transaction.sendResponse(reply(request, Response.RINGING));
                    }
                    break;
                case Request.CANCEL:
                    transaction.sendResponse(reply(request, Response.OK));
                    synchronized (this) {
                        for (ServerTransaction invite : ringing) {
                            if (invite.getBranchId().equals(transaction.getBranchId())) {
                                ringing.remove(invite);
                                dialogs.remove(invite.getDialog());
                                invite.sendResponse(reply(invite.getRequest(), Response.REQUEST_TERMINATED));
                                break;
                            }
                        }
                    }
                    break;
                case Request.REFER:
                    transaction.sendResponse(reply(request, Response.ACCEPTED));
                    Request notify = event.getDialog().createRequest(Request.NOTIFY);
                    notify.addHeader(headers.createEventHeader("refer"));
                    notify.addHeader(headers.createSubscriptionStateHeader("terminated;reason=noresource"));
                    notify.setContent("SIP/2.0 200 OK\r\n", headers.createContentTypeHeader("message", "sipfrag;version=2.0"));
                    event.getDialog().sendRequest(provider.getNewClientTransaction(notify));
                    break;
                case Request.BYE:
                    synchronized (this) {
                        dialogs.remove(event.getDialog());
                    }
                    transaction.sendResponse(reply(request, Response.OK));
                    break;
                default:
                    transaction.sendResponse(reply(request, Response.OK));
                    break;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            // Recorded once handled, so that a test that saw it can act on it (answer a ringing INVITE).
            record(request);
        }
    }

    /** 0 when the REGISTER may pass; 401 when it has no credentials yet, 403 when they are wrong. */
    private int authorization(Request request) throws Exception {
        String user = ((SipURI) ((ToHeader) request.getHeader(ToHeader.NAME)).getAddress().getURI()).getUser();
        String password = passwords.get(user);
        AuthorizationHeader auth = (AuthorizationHeader) request.getHeader(AuthorizationHeader.NAME);
        if (password == null) {
            return 0;
        }
        if (auth == null) {
            return Response.UNAUTHORIZED;
        }
        String ha1 = md5(auth.getUsername() + ":" + REALM + ":" + password);
        String ha2 = md5(request.getMethod() + ":" + auth.getURI());
        String expected = (auth.getQop() == null) ? md5(ha1 + ":" + auth.getNonce() + ":" + ha2)
                : md5(ha1 + ":" + auth.getNonce() + ":" + auth.getParameter("nc") + ":" + auth.getCNonce() + ":" + auth.getQop() + ":" + ha2);
        return expected.equals(auth.getResponse()) ? 0 : Response.FORBIDDEN;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Stores or drops the binding: Expires 0 (on the Contact or the request) un-registers. */
    private void registered(Request request) {
        SipURI to = (SipURI) ((ToHeader) request.getHeader(ToHeader.NAME)).getAddress().getURI();
        ContactHeader contact = (ContactHeader) request.getHeader(ContactHeader.NAME);
        ExpiresHeader expires = (ExpiresHeader) request.getHeader(ExpiresHeader.NAME);
        int seconds = (contact != null && contact.getExpires() >= 0) ? contact.getExpires()
                : (expires != null) ? expires.getExpires() : 3600;
        if (contact == null || seconds == 0) {
            contacts.remove(to.getUser());
        } else {
            contacts.put(to.getUser(), contact.getAddress());
            domains.put(to.getUser(), to.getHost());
        }
    }

    @Override
    public void processResponse(ResponseEvent event) {
        Response response = event.getResponse();
        try {
            CSeqHeader cseq = (CSeqHeader) response.getHeader(CSeqHeader.NAME);
            if (cseq.getMethod().equals(Request.INVITE) && response.getStatusCode() / 100 == 2 && event.getDialog() != null) {
                Dialog dialog = event.getDialog();
                dialog.sendAck(dialog.createAck(cseq.getSeqNumber()));
                synchronized (this) {
                    if (!dialogs.contains(dialog)) {
                        dialogs.add(dialog);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            // Recorded once handled, so that a test that saw a call answered can hang it up.
            record(response);
        }
    }

    @Override
    public void processTimeout(TimeoutEvent event) {
    }

    @Override
    public void processIOException(IOExceptionEvent event) {
    }

    @Override
    public void processTransactionTerminated(TransactionTerminatedEvent event) {
    }

    @Override
    public void processDialogTerminated(DialogTerminatedEvent event) {
    }
}
