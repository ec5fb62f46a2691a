// Stand-in for the app's file transfer server (tests and the start command only): GET, PUT and
// DELETE of /{fileName}, in memory, for the file transfer account in the system settings.
package com.zenlabex.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stores uploaded files by name; needs the Basic credentials of the file transfer account. */
final class FileServer implements HttpHandler {
    private final State state;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    FileServer(State state) {
        this.state = state;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        String[] credentials = SoapServer.basicCredentials(exchange);
        byte[] body = new byte[0];
        int status;
        if (credentials == null || !credentials[0].equals(state.settings.get("KEY_FT_USER_ID"))
                || !credentials[1].equals(state.settings.get("KEY_FT_PASS"))) {
            status = 401;
        } else if (name.isEmpty() || name.contains("/")) {
            status = 400;
        } else {
            switch (exchange.getRequestMethod()) {
                case "PUT":
                    byte[] data = SoapServer.readAll(exchange.getRequestBody());
                    long max = Long.parseLong(state.settings.get("KEY_FT_MAX_FILE_SIZE"));
                    status = data.length > max ? 413 : files.put(name, data) == null ? 201 : 200;
                    break;
                case "GET":
                    byte[] stored = files.get(name);
                    status = stored == null ? 404 : 200;
                    if (stored != null) body = stored;
                    break;
                case "DELETE":
                    status = files.remove(name) == null ? 404 : 204;
                    break;
                default:
                    status = 405;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(status, status == 204 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
