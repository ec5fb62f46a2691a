// Stand-in for the app's SOAP/XML server (tests and the start command only): HTTPS on the JDK's
// HttpsServer, in-memory state, the operations the app's repositories call, the fetchEvents long
// poll and the file transfer server.
package com.zenlabex.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves POST {base}/sphericallservice/{operation} with a SOAP 1.1 envelope. Every operation but
 * checkAPIVersion needs the Basic credentials of a known user (else 401); a session or wsSession
 * that the server does not know gives a 500 fault "No session". Usage: SoapServer [port [filePort]].
 */
public final class SoapServer {
    static final String NS = "http://ws.spherecom.com/";
    private static final char[] STORE_PASSWORD = "stand-in".toCharArray();

    /** An operation: reads the request element, returns the response element. */
    interface Op {
        XmlElement handle(Ctx c) throws Exception;
    }

    /** A SOAP fault answered with the given HTTP status. */
    static final class Fault extends RuntimeException {
        final int status;

        Fault(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One call: the request, the authenticated user, the session the request names and the client's address. */
    static final class Ctx {
        final XmlElement req;
        final State.User user;
        final State.Session session;
        final String ip;

        Ctx(XmlElement req, State.User user, State.Session session, String ip) {
            this.req = req;
            this.user = user;
            this.session = session;
            this.ip = ip;
        }

        /** A response element with result Success and, for user-session calls, user and userSessionId. */
        XmlElement ok(String name) {
            XmlElement x = new XmlElement(name).add("result", "Success");
            if (session != null && (req.get("userSessionId") != null || req.get("user") != null)) {
                x.add(new XmlElement("user").add("username", user.username)).add("userSessionId", session.userSessionId);
            }
            return x;
        }
    }

    final State state = new State();
    String[] apiVersions = SessionOps.API_VERSIONS;
    private final Map<String, Op> ops = new HashMap<>();
    private final Object lock = new Object();
    private HttpsServer server;
    private HttpsServer fileServer;
    private X509Certificate certificate;
    private ExecutorService executor;

    public SoapServer() {
        SessionOps.register(this);
        ContactOps.register(this);
        ChatOps.register(this);
        CallOps.register(this);
    }

    void op(String name, Op op) {
        ops.put(name, op);
    }

    /** Starts the service on port and the file server on filePort (0 picks a free port). */
    public SoapServer start(int port, int filePort) throws Exception {
        SSLContext ssl = createSslContext();
        executor = Executors.newCachedThreadPool();
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
        fileServer = HttpsServer.create(new InetSocketAddress("localhost", filePort), 0);
        fileServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        fileServer.createContext("/", new FileServer(state));
        fileServer.setExecutor(executor);
        fileServer.start();
        return this;
    }

    /** The API versions offered, newest first; a server of an older release offers fewer. */
    public SoapServer apiVersions(String... versions) {
        apiVersions = versions;
        return this;
    }

    /** Points the softphone accounts handed out at login at this SIP server. */
    public SoapServer sipServer(String host, int port, String realm) {
        state.sipHost = host;
        state.sipPort = port;
        state.sipRealm = realm;
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public int filePort() {
        return fileServer.getAddress().getPort();
    }

    /** The server's self-signed certificate (CN=localhost), for the device's CA store. */
    public X509Certificate certificate() {
        return certificate;
    }

    public void stop() {
        state.closeAll();
        server.stop(0);
        fileServer.stop(0);
        executor.shutdownNow();
    }

    // A key pair and self-signed certificate for CN=localhost, made by the JDK's keytool.
    private SSLContext createSslContext() throws Exception {
        File dir = Files.createTempDirectory("soap-stand-in").toFile();
        File store = new File(dir, "server.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA",
                "-keysize", "2048", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "365",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(STORE_PASSWORD),
                "-keypass", new String(STORE_PASSWORD)).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) throw new IOException("keytool failed: " + output);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, STORE_PASSWORD);
        }
        store.delete();
        dir.delete();
        certificate = (X509Certificate) keyStore.getCertificate("localhost");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    /** The user named by Basic credentials, or null. A domain after "@" is ignored. */
    static String[] basicCredentials(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) return null;
        String decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        String body;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) throw new Fault(405, "POST only");
            Op op = ops.get(name);
            if (op == null) throw new Fault(404, "Unknown operation " + name);
            String[] credentials = basicCredentials(exchange);
            State.User user = credentials == null ? null : state.login(credentials[0], credentials[1]);
            String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            if (user == null && !"checkAPIVersion".equals(name)) {
                // a known user's wrong password is a failed sign-in
                if (credentials != null) state.failedLogon(credentials[0], ip);
                throw new Fault(401, "Unauthorized");
            }
            // A serialised payload may bring its own XML declaration into the Body; it is dropped.
            String xml = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            XmlElement envelope = XmlElement.parse(xml.replaceAll("(?<=.)<\\?xml[^>]*\\?>", ""));
            XmlElement soapBody = envelope.get("Body");
            XmlElement req = soapBody == null || soapBody.children.isEmpty() ? new XmlElement(name + "Request") : soapBody.children.get(0);
            String token = req.s("session", req.s("wsSession"));
            State.Session session = null;
            if (token != null) {
                session = state.session(token);
                // An unknown session ends the event channel (401); other calls may start a new one.
                if (session == null || session.user != user) throw new Fault("fetchEvents".equals(name) ? 401 : 500, "No session");
            }
            Ctx ctx = new Ctx(req, user, session, ip);
            XmlElement response;
            if ("fetchEvents".equals(name)) {
                response = op.handle(ctx);
            } else {
                // Operations run one at a time; only the event long poll waits beside them.
                synchronized (lock) {
                    response = op.handle(ctx);
                }
            }
            body = envelope(response, true);
        } catch (Fault f) {
            status = f.status;
            body = envelope(new XmlElement("Fault").add("faultcode", status < 500 ? "soap:Client" : "soap:Server")
                    .add("faultstring", f.getMessage()), false);
        } catch (Exception e) {
            status = 500;
            body = envelope(new XmlElement("Fault").add("faultcode", "soap:Server").add("faultstring", String.valueOf(e)), false);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // The payload is the Body's first node; a response is in the service namespace (prefix ns1),
    // its children unqualified, as the client strips the prefix of the payload.
    private static String envelope(XmlElement payload, boolean response) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
        String tag = response ? "ns1:" + payload.name : "soap:" + payload.name;
        sb.append('<').append(tag);
        if (response) sb.append(" xmlns:ns1=\"").append(NS).append('"');
        sb.append('>');
        for (XmlElement c : payload.children) c.write(sb);
        sb.append("</").append(tag).append('>');
        return sb.append("</soap:Body></soap:Envelope>").toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        int filePort = args.length > 1 ? Integer.parseInt(args[1]) : 9443;
        SoapServer soap = new SoapServer().start(port, filePort);
        File pem = new File("stand-in-server.pem");
        Files.writeString(pem.toPath(), "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(soap.certificate().getEncoded())
                + "\n-----END CERTIFICATE-----\n");
        System.out.println("Stand-in server on localhost:" + soap.port() + ", files on " + soap.filePort()
                + "; certificate to install in the device's CA store: " + pem.getAbsolutePath());
        System.out.println("Users (user/password): " + String.join(", ", soap.state.describeUsers()));
    }
}
