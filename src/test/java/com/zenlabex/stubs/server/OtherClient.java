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

    /** Adds count directory addresses "Room 4000", "Room 4001", ... as an administrator would. */
    public static void addRooms(SoapServer server, int count) {
        for (int i = 0; i < count; i++) {
            String number = String.valueOf(4000 + i);
            server.state.systemAddresses.put(number, new XmlElement("AddressEntry").add("firstName", "Room " + number)
                    .add("lastName", "").add("userDisplay", "Room " + number).add(State.address(number))
                    .add("isPrimary", true).add("showInDesktop", true).add("category", "Room"));
        }
    }

    /** A call from one number to another that ended before now (daysAgo days before), in both parties' history. */
    public static void pastCall(SoapServer server, String from, String to, boolean answered, int daysAgo) {
        State st = server.state;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        String time = format.format(new java.util.Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
        XmlElement log = new XmlElement("CallLog").add("callid", st.ids.incrementAndGet()).add("time", time)
                .add("durationSecs", answered ? 30 : 0).add("outcome", answered ? "Connected" : "Unanswered")
                .add("reason", "Direct").add(CallOps.party(st, from, "originator")).add(CallOps.party(st, to, "receiver"))
                .add(CallOps.party(st, to, "intendedReceiver"));
        for (String number : new String[]{from, to}) {
            State.User u = st.userByExtension(number);
            if (u != null) u.callHistory.add(log);
        }
    }

    /** Voice mails left for the user. */
    public static void voiceMails(SoapServer server, String user, int unread) {
        server.state.user(user).vmUnread = unread;
    }

    /** The numbers of the calls the server holds, as "from>to". */
    public static java.util.List<String> calls(SoapServer server) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (CallOps.Call c : server.state.calls.values()) out.add(c.from + ">" + c.to);
        return out;
    }

    /** A user of a federated system asks to see the user's presence: the server hands the request on as an event. */
    public static void federatedSubscribe(SoapServer server, String user, String federatedId, String message) {
        server.state.post(server.state.user(user), new XmlElement("federatedPresenceSubscriptionEvent").add("subscribeId", federatedId)
                .add("subscribeMessage", message).add("subscribeType", "Subscribe").add(new XmlElement("user").add("username", user)));
    }

    /** The federated users the user allows to see their presence. */
    public static java.util.Set<String> presenceSubscriptions(SoapServer server, String user) {
        return server.state.user(user).presenceSubscriptions;
    }

    public static boolean online(SoapServer server, String user) {
        return server.state.online(server.state.user(user));
    }
}
