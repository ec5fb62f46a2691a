// Stand-in for the app's SOAP/XML server (tests and the start command only): the in-memory
// directory, sessions and event queues.
package com.zenlabex.stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Users, their addresses, buddy lists, sessions and the events waiting for each session. */
final class State {
    static final String VOICEMAIL = "2999";
    static final String CONFERENCE_SERVICE = "conference.localhost";

    /** A user with one extension. */
    static final class User {
        final String username;
        final String password;
        final String firstName;
        final String lastName;
        final String extension;
        String presence = "Online";
        String presenceNote = "";
        String messageOfTheDay = "";
        String location = "";
        String imageUrl;
        String callerId;
        boolean dnd;
        String preferredAddress;
        boolean offering = true;
        String alias;
        long vmUnread;
        long vmRead;
        long vmUrgent;
        final Map<String, List<XmlElement>> buddyGroups = new LinkedHashMap<>();
        final Map<Long, XmlElement> contacts = new LinkedHashMap<>();
        final List<XmlElement> callHistory = new ArrayList<>();
        final List<XmlElement> forwardingProfiles = new ArrayList<>();
        String activeProfile = "";
        final Set<String> presenceSubscriptions = new LinkedHashSet<>();
        /** The sign-in record: the last good and the last failed sign-in (time, client address), the failures since the good one. */
        String goodLogonTime;
        String goodLogonIp;
        String failedLogonTime;
        String failedLogonIp;
        long logonFailures;

        User(String username, String password, String firstName, String lastName, String extension) {
            this.username = username;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
            this.extension = extension;
            this.preferredAddress = extension;
        }

        String fullName() {
            return firstName + " " + lastName;
        }
    }

    /** A logged-in client: its token, user session id and pending events. */
    static final class Session {
        final String token = UUID.randomUUID().toString();
        final long userSessionId;
        final User user;
        final String logonTime = now();
        final String clientType;
        String friendlyName;
        final Set<String> monitoredUsers = new LinkedHashSet<>();
        final Deque<XmlElement> events = new ArrayDeque<>();
        boolean closed;
        /** The user's sign-in record as it stood when this session signed in. */
        XmlElement logonRecord;

        Session(long userSessionId, User user, String clientType, String friendlyName) {
            this.userSessionId = userSessionId;
            this.user = user;
            this.clientType = clientType;
            this.friendlyName = friendlyName;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    /** Extensions that are no user's: voicemail, conference bridges, an operator. */
    final Map<String, XmlElement> systemAddresses = new LinkedHashMap<>();
    final Map<String, String> settings = new LinkedHashMap<>();
    final Map<Integer, CallOps.Call> calls = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final AtomicLong ids = new AtomicLong(1000);
    /** The SIP server the softphone accounts register with. */
    String sipHost = "127.0.0.1";
    int sipPort = 5060;
    String sipRealm = "localhost";

    State() {
        addUser(new User("alice", "alice123", "Alice", "Archer", "2001"));
        addUser(new User("bob", "bob123", "Bob", "Baker", "2002"));
        addUser(new User("carol", "carol123", "Carol", "Cooper", "2003"));
        systemAddress(VOICEMAIL, "Voice Mail", "VoiceMail");
        systemAddress("3001", "Conference Bridge 1", "ConferenceBridge");
        systemAddress("3002", "Conference Bridge 2", "ConferenceBridge");
        systemAddress("2000", "Operator", "Operator");
        settings.put("KEY_FT_USER_ID", "ftuser");
        settings.put("KEY_FT_PASS", UUID.randomUUID().toString().substring(0, 12));
        settings.put("KEY_FT_MAX_FILE_SIZE", "10485760");
        settings.put("KEY_FT_TIME_OUT", "60");
        settings.put("KEY_FT_SERVER_ADDRESS", "localhost");
        settings.put("KEY_FT_HTTPS_PUT_ENABLED", "true");
    }

    private void addUser(User user) {
        users.put(user.username, user);
        // A profile the administrator set up for each user, off until the user turns it on.
        user.forwardingProfiles.add(new XmlElement("ForwardingProfile").add("name", "Office").add("state", "Disabled"));
        for (User other : users.values()) {
            if (other != user) {
                user.buddyGroups.computeIfAbsent("Colleagues", k -> new ArrayList<>()).add(userEntry(other.username));
                other.buddyGroups.computeIfAbsent("Colleagues", k -> new ArrayList<>()).add(userEntry(user.username));
            }
        }
    }

    private void systemAddress(String number, String name, String category) {
        // a bridge's address has the type "conf", by which the client asks for the bridges
        XmlElement address = category.equals("ConferenceBridge") ? address(number).set("type", "conf") : address(number);
        systemAddresses.put(number, new XmlElement("AddressEntry").add("firstName", "").add("lastName", name)
                .add("userDisplay", name).add(address).add("isPrimary", true)
                .add("showInDesktop", true).add("category", category));
    }

    List<String> describeUsers() {
        List<String> out = new ArrayList<>();
        for (User u : users.values()) out.add(u.username + "/" + u.password + " ext " + u.extension);
        return out;
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    static XmlElement address(String number) {
        return new XmlElement("address").add("type", "SIP").add("value", number);
    }

    static XmlElement userEntry(String username) {
        return new XmlElement("buddy").add("type", "User").add(new XmlElement("user").add("username", username));
    }

    /** The user for credentials "name" or "name@domain", or null. */
    synchronized User login(String name, String password) {
        User user = user(name);
        return user != null && user.password.equals(password) ? user : null;
    }

    /** A wrong password for the named user, from the client at ip. */
    synchronized void failedLogon(String name, String ip) {
        User u = user(name);
        if (u == null) return;
        u.failedLogonTime = now();
        u.failedLogonIp = ip;
        u.logonFailures++;
    }

    /** The session's good sign-in from the client at ip; the session keeps the record of the sign-ins before it. */
    synchronized void goodLogon(Session s, String ip) {
        s.logonRecord = logonRecord(s.user);
        s.user.goodLogonTime = s.logonTime;
        s.user.goodLogonIp = ip;
        s.user.logonFailures = 0;
    }

    /** The user's sign-in record (PreviousLogonFailures), both display flags on. */
    synchronized XmlElement logonRecord(User u) {
        return new XmlElement("logonFailureInfo").add("lastGoodLogonTime", u.goodLogonTime).add("ipAddressLastGoodLogon", u.goodLogonIp)
                .add("lastFailedLogonTime", u.failedLogonTime).add("ipAddressLastFailedLogon", u.failedLogonIp)
                .add("numberOfLogonFailures", u.logonFailures).add("displayLastGoodLogonTime", true)
                .add("displayPreviousLogonFailures", true);
    }

    synchronized User user(String name) {
        if (name == null) return null;
        String plain = name.trim().toLowerCase(Locale.ROOT);
        int at = plain.indexOf('@');
        return users.get(at < 0 ? plain : plain.substring(0, at));
    }

    synchronized User userByExtension(String number) {
        for (User u : users.values()) if (u.extension.equals(number) || number.equals(u.alias)) return u;
        return null;
    }

    synchronized Session openSession(User user, String clientType, String friendlyName) {
        Session s = new Session(ids.incrementAndGet(), user, clientType, friendlyName);
        sessions.put(s.token, s);
        return s;
    }

    Session session(String token) {
        Session s = sessions.get(token);
        return s == null || s.closed ? null : s;
    }

    synchronized List<Session> sessionsOf(User user) {
        List<Session> out = new ArrayList<>();
        for (Session s : sessions.values()) if (s.user == user && !s.closed) out.add(s);
        return out;
    }

    synchronized boolean online(User user) {
        return !sessionsOf(user).isEmpty();
    }

    /** Presence as others see it: Offline without a session. */
    synchronized String presenceOf(User user) {
        return online(user) ? user.presence : "Offline";
    }

    void close(Session s) {
        synchronized (s) {
            s.closed = true;
            s.notifyAll();
        }
        sessions.remove(s.token);
    }

    void closeAll() {
        for (Session s : new ArrayList<>(sessions.values())) close(s);
    }

    /** Queues the event (its element is the event kind) for the session and wakes its long poll. */
    void post(Session s, XmlElement event) {
        synchronized (s) {
            XmlElement wrapped = new XmlElement("Event");
            wrapped.add(event.copy(event.name));
            s.events.add(wrapped);
            s.notifyAll();
        }
    }

    /** Queues the event for every session of the user. */
    void post(User user, XmlElement event) {
        for (Session s : sessionsOf(user)) post(s, event);
    }

    /** Sessions that watch the user: they monitor the user, or the user is in their buddy list. */
    synchronized List<Session> watchers(User user) {
        List<Session> out = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (s.closed) continue;
            boolean buddy = false;
            for (List<XmlElement> group : s.user.buddyGroups.values())
                for (XmlElement e : group) if (user.username.equals(e.s("user/username"))) buddy = true;
            if (s.user == user || buddy || s.monitoredUsers.contains(user.username)) out.add(s);
        }
        return out;
    }

    /** Waits up to timeoutMillis for events and takes them all. */
    List<XmlElement> take(Session s, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (s) {
            while (s.events.isEmpty() && !s.closed) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) break;
                s.wait(left);
            }
            List<XmlElement> out = new ArrayList<>(s.events);
            s.events.clear();
            return out;
        }
    }

    /** UserDetails of a user as the server sees it now. */
    XmlElement userDetails(User u, String name) {
        return new XmlElement(name).add("username", u.username).add("firstName", u.firstName).add("lastName", u.lastName)
                .add("fullName", u.fullName()).add("emailAddress", u.username + "@localhost")
                .add("presence", presenceOf(u)).add("aggregateTerminalPresence", presenceOf(u))
                .add("presenceNote", u.presenceNote).add("messageOfTheDay", u.messageOfTheDay)
                .add("location", u.location).add("imageUrl", u.imageUrl).add("dnd", u.dnd)
                .add("licensed", true).add("userCentricStatus", true).add("capabilities", "US,IM")
                .add("imageUploadAvailable", false)
                .add(u.callerId == null ? null : new XmlElement("callerId").add("type", "SIP").add("value", u.callerId))
                .add(new XmlElement("addresses").add(userAddress(u))).add(contactDetails(u));
    }

    /** The user's contact details: the extension as the office telephone number. */
    static XmlElement contactDetails(User u) {
        return new XmlElement("contactDetails").add(new XmlElement("detail").add("contactCategory", "Office")
                .add("contactType", "Telephone").add("contactData", u.extension));
    }

    XmlElement userAddress(User u) {
        return new XmlElement("addresses").add("firstName", u.firstName).add("lastName", u.lastName)
                .add("displayName", u.fullName()).add("aliasName", u.alias).add(address(u.extension))
                .add("macAddress", "SP" + u.extension)
                .add("presenceState", presenceOf(u)).add("addressBehavior", "Singleton")
                .add("preferredAddress", u.extension.equals(u.preferredAddress)).add("addressCategory", "Personal")
                .add("offeringActive", u.offering).add("primaryAddress", true).add("dnd", u.dnd);
    }

    /** The AddressEntry of a user's extension. */
    XmlElement addressEntry(User u) {
        return new XmlElement("AddressEntry").add("firstName", u.firstName).add("lastName", u.lastName)
                .add("userDisplay", u.fullName()).add(address(u.extension)).add("isPrimary", true)
                .add("showInDesktop", true).add("category", "Personal").add("presence", presenceOf(u))
                .add("username", u.username);
    }

    /** The softphone account (SMP details) of the user's extension on the SIP server. */
    XmlElement smpDetails(User u) {
        XmlElement detail = new XmlElement("SMPDetail").add(new XmlElement("addresses").add(addressEntry(u))).add("macAddress", "SP" + u.extension);
        String[][] values = {{"3CSMPServerAddress", sipHost}, {"3CSMPServerPort", String.valueOf(sipPort)},
                {"3CSMPServerTransport", "UDP"}, {"3CSMPServerType", "UDP"}, {"3CSMPSipRealm", sipRealm},
                {"3CSMPSipUsername", u.extension}, {"3CSMPSipPassword", u.password},
                {"3CSMP_AOR", "sip:" + u.extension + "@" + sipHost}, {"3CSMPExpiry", "3600"}};
        for (String[] v : values) {
            detail.add(new XmlElement("values").add("attributeName", v[0]).add(new XmlElement("values").add("string", v[1])));
        }
        return detail;
    }

    /** Tells the user's watchers of a presence or details change. */
    void presenceChanged(User u) {
        XmlElement userEvent = new XmlElement("userPresenceChangedEvent").add("userWhosPresenceChanged", u.username)
                .add("presence", presenceOf(u)).add("aggregateTerminalPresence", presenceOf(u))
                .add("presenceNote", u.presenceNote);
        XmlElement terminalEvent = new XmlElement("presenceChangedEvent").add(address(u.extension)).add("state", presenceOf(u))
                .add("note", u.presenceNote).add("dnd", u.dnd).add("time", now())
                .add(new XmlElement("user").add(new XmlElement("user").add("username", u.username)).add("displayName", u.fullName())
                        .add(new XmlElement("userPresence").add("state", presenceOf(u)).add("note", u.presenceNote)));
        for (Session s : watchers(u)) {
            post(s, userEvent.copy(userEvent.name).add(new XmlElement("user").add("username", s.user.username))
                    .add("userSessionId", s.userSessionId));
            post(s, terminalEvent);
        }
    }

    void detailsChanged(User u) {
        for (Session s : watchers(u)) {
            post(s, new XmlElement("userDetailsChangedEvent").add(userDetails(u, "details"))
                    .add(new XmlElement("user").add("username", s.user.username)).add("userSessionId", s.userSessionId));
        }
    }
}
