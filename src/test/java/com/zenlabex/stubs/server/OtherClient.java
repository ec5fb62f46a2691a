package com.zenlabex.stubs.server;

/** What another client of a user does on the stand-in server, and what the server holds (tests only). */
public final class OtherClient {
    private OtherClient() {
    }

    /** The user's presence set from another client; the server tells the watchers. */
    public static void setPresence(SoapServer server, String user, String presence) {
        synchronized (server.state) {
            State.User u = server.state.user(user);
            u.presence = presence;
            server.state.presenceChanged(u);
        }
    }

    /** The user signs in on another client. */
    public static void signIn(SoapServer server, String user) {
        State.User u = server.state.user(user);
        server.state.openSession(u, "Other", "desk");
        server.state.presenceChanged(u);
    }

    public static boolean online(SoapServer server, String user) {
        return server.state.online(server.state.user(user));
    }
}
