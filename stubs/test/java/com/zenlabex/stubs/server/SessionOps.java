// Stand-in for the app's SOAP/XML server (tests and the start command only): version check,
// sessions, monitoring, events, presence and user details.
package com.zenlabex.stubs.server;

import java.util.List;

/** Session, monitoring, event, presence and user-detail operations. */
final class SessionOps {
    static final String[] API_VERSIONS = {"3.9", "3.85", "3.5", "3.4", "3.1", "2.8", "2.4", "2.0"};

    private SessionOps() {
    }

    static void register(SoapServer server) {
        State st = server.state;

        server.op("checkAPIVersion", c -> {
            XmlElement versions = new XmlElement("apiVersionsSupported");
            for (String v : server.apiVersions) versions.add("string", v);
            XmlElement r = new XmlElement("checkAPIVersionResponse").add(versions);
            if (Boolean.TRUE.equals(c.req.b("requestLoginBanner"))) {
                r.add("loginBannerText", "Authorized use only. This is a stand-in test server.");
            }
            if (c.user != null) r.add(st.logonRecord(c.user));
            return r;
        });

        server.op("startSession", c -> {
            XmlElement ops = c.req.get("additionalOperations");
            State.Session s = st.openSession(c.user, c.req.s("clientType", "Other"),
                    ops == null ? null : ops.s("clientInformation/friendlyName"));
            st.goodLogon(s, c.ip);
            XmlElement results = new XmlElement("additionalResults").add("result", "Success").add("userSessionId", s.userSessionId)
                    .add(new XmlElement("user").add("username", c.user.username)).add("friendlyName", s.friendlyName)
                    .add("capabilities", "US,IM").add("existingSessionReused", false).add("pushNotification", false)
                    .add(st.userDetails(c.user, "userDetails")).add(sessionDetails(st, c.user, "sessionDetails"));
            if (ops != null && Boolean.TRUE.equals(ops.b("getSMPInformation"))) {
                results.add(new XmlElement("smpDetailList").add(st.smpDetails(c.user)));
            }
            if (ops != null && Boolean.TRUE.equals(ops.b("shouldMonitorUser"))) s.monitoredUsers.add(c.user.username);
            if (ops != null && Boolean.TRUE.equals(ops.b("shouldMonitorIMServerStatus"))) imServerUp(st, s);
            st.presenceChanged(c.user);
            return new XmlElement("startSessionResponse").add("result", "Success").add("session", s.token)
                    .add("version", server.apiVersions[0]).add("fullUsername", c.user.username).add(results);
        });

        server.op("startUserSession", c -> {
            State.Session s = need(c);
            return new XmlElement("startUserSessionResponse").add("result", "Success")
                    .add(new XmlElement("user").add("username", c.user.username)).add("userSessionId", s.userSessionId)
                    .add("friendlyName", s.friendlyName).add(sessionDetails(st, c.user, "sessionDetails"));
        });

        server.op("endSession", c -> {
            State.Session s = need(c);
            st.close(s);
            st.presenceChanged(c.user);
            return new XmlElement("endSessionResponse").add("result", "Success");
        });

        server.op("getUserSessionDetails", c -> c.ok("getUserSessionDetailsResponse")
                .add("requestedUser", c.req.s("requestedUser")).add(sessionDetails(st, c.user, "userSessionDetails"))
                .add(c.session == null ? null : c.session.logonRecord));

        server.op("renameUserSession", c -> {
            String name = c.req.s("newSessionName");
            for (State.Session s : st.sessionsOf(c.user)) {
                if (s == c.session || (c.req.s("currentSessionName") != null && c.req.s("currentSessionName").equals(s.friendlyName))) {
                    s.friendlyName = name;
                }
            }
            return c.ok("renameUserSessionResponse").add("updatedSessionName", name);
        });

        server.op("closeUserSession", c -> {
            long id = c.req.l("userSessionId", -1);
            for (State.Session s : st.sessionsOf(c.user)) {
                if (s.userSessionId == id && s != c.session) {
                    st.post(s, new XmlElement("userSessionClosedEvent").add("reason", c.req.s("reason", "Forced"))
                            .add(new XmlElement("user").add("username", c.user.username)).add("userSessionId", id));
                    st.close(s);
                    return new XmlElement("closeUserSessionResponse").add("result", "Success")
                            .add(new XmlElement("user").add("username", c.user.username)).add("userSessionId", id);
                }
            }
            return new XmlElement("closeUserSessionResponse").add("result", "InvalidUserSession").add("userSessionId", id);
        });

        server.op("startMonitoring", c -> {
            XmlElement results = new XmlElement("results");
            for (XmlElement a : c.req.all("terminals", "Address")) {
                String number = a.s("value", "");
                boolean known = st.userByExtension(number) != null || st.systemAddresses.containsKey(number);
                results.add("MonitoringResult", known ? "Success" : "NoSuchTerminal");
            }
            return new XmlElement("startMonitoringResponse").add(results);
        });

        server.op("startMonitoringIMServerStatus", c -> {
            imServerUp(st, need(c));
            return c.ok("startMonitoringIMServerStatusResponse");
        });

        server.op("startMonitoringUser", c -> {
            State.Session s = need(c);
            XmlElement monitored = new XmlElement("usersBeingMonitored");
            for (XmlElement id : c.req.all("usersToMonitor", "UserId")) {
                State.User u = st.user(id.s("username"));
                s.monitoredUsers.add(u == null ? "" : u.username);
                if (u != null) monitored.add(new XmlElement("UserId").add("username", u.username));
            }
            return c.ok("startMonitoringUserResponse").add(monitored);
        });

        server.op("stopMonitoringUser", c -> {
            State.Session s = need(c);
            XmlElement stopped = new XmlElement("usersStopped");
            for (XmlElement id : c.req.all("usersToStop", "UserId")) {
                if (s.monitoredUsers.remove(String.valueOf(id.s("username")).toLowerCase())) {
                    stopped.add(new XmlElement("UserId").add("username", id.s("username")));
                }
            }
            return c.ok("stopMonitoringUserResponse").add(stopped);
        });

        server.op("fetchEvents", c -> {
            State.Session s = c.session;
            if (s == null) throw new SoapServer.Fault(401, "No session");
            long timeout = Math.min(c.req.l("timeout", 30), 85) * 1000;
            List<XmlElement> events = st.take(s, timeout);
            if (s.closed && events.isEmpty()) throw new SoapServer.Fault(401, "Session closed");
            XmlElement list = new XmlElement("events");
            list.children.addAll(events);
            return new XmlElement("fetchEventsResponse").add(list);
        });

        server.op("getSystemSetting", c -> {
            XmlElement settings = new XmlElement("settings");
            for (String name : c.req.texts("settingNames", "string")) {
                String value = st.settings.get(name);
                if (value != null) settings.add(new XmlElement("settings").add("settingName", name).add("settingValue", value));
            }
            return new XmlElement("getSystemSettingResponse").add("result", "Success").add(settings);
        });

        server.op("setUserStatus", c -> {
            State.User u = target(st, c, c.req.s("requestedUser"));
            XmlElement presence = c.req.get("userPresence");
            if (presence != null) {
                u.presence = presence.s("presenceState", u.presence);
                u.presenceNote = presence.s("presenceNote", "");
            }
            st.detailsChanged(u);
            st.presenceChanged(u);
            return c.ok("setUserStatusResponse");
        });

        server.op("setUserDND", c -> {
            State.User u = target(st, c, c.req.s("userName"));
            u.dnd = Boolean.TRUE.equals(c.req.b("dndEnabled"));
            st.detailsChanged(u); // DND is part of the user's details
            st.presenceChanged(u);
            return new XmlElement("setUserDNDResponse").add("result", "Success");
        });

        server.op("setDND", c -> {
            String number = c.req.s("address/value", c.req.s("terminal/value"));
            State.User u = number == null ? c.user : st.userByExtension(number);
            if (u == null) return new XmlElement("setDNDResponse").add("result", "NoSuchAddress");
            u.dnd = Boolean.TRUE.equals(c.req.b("dndEnabled"));
            st.detailsChanged(u);
            st.presenceChanged(u);
            return new XmlElement("setDNDResponse").add("result", "Success");
        });

        server.op("getUserDetails", c -> {
            State.User u = st.user(c.req.s("requestedUser", c.user.username));
            if (u == null) return c.ok("getUserDetailsResponse").set("result", "NoSuchUser");
            XmlElement r = c.ok("getUserDetailsResponse").add("requestedUser", u.username).add(st.userDetails(u, "userDetails"));
            if (u == c.user) r.add(sessionDetails(st, u, "userSessionDetails"));
            return r;
        });

        server.op("setUserDetails", c -> {
            State.User u = target(st, c, c.req.s("requestedUser"));
            if (c.req.get("dnd") != null) u.dnd = Boolean.TRUE.equals(c.req.b("dnd"));
            if (c.req.s("forcedPresence") != null) u.presence = c.req.s("forcedPresence");
            if (c.req.get("userMessageOfTheDay") != null) u.messageOfTheDay = c.req.s("userMessageOfTheDay", "");
            if (c.req.get("userLocationDecs") != null) u.location = c.req.s("userLocationDecs", "");
            if (c.req.s("imageURL") != null) u.imageUrl = c.req.s("imageURL");
            if (c.req.s("callerId/value") != null) u.callerId = c.req.s("callerId/value");
            st.detailsChanged(u);
            st.presenceChanged(u);
            return c.ok("setUserDetailsResponse").add("requestedUser", u.username);
        });

        server.op("userStatus", c -> {
            State.User u = st.user(c.req.s("user/username"));
            if (u == null) return new XmlElement("userStatusResponse").add("result", "NoSuchUser");
            XmlElement presence = new XmlElement("presenceInfo").add("state", st.presenceOf(u)).add("note", u.presenceNote)
                    .add("capabilities", "US,IM").add("time", State.now());
            XmlElement terminal = new XmlElement("terminalStatus").add(State.address(u.extension)).add("displayName", u.fullName())
                    .add("type", "SIP").add(new XmlElement("presenceInfo").add("state", st.presenceOf(u)).add("dnd", u.dnd))
                    .add(CallOps.callInfoList(st, u.extension));
            XmlElement status = new XmlElement("status").add(State.address(u.preferredAddress).copy("preferredAddress"))
                    .add("displayName", u.fullName()).add("licensed", true).add("userCentricBehavior", true)
                    .add(presence).add(new XmlElement("terminals").add(terminal));
            return new XmlElement("userStatusResponse").add("result", "Success").add(status);
        });

        server.op("setPresenceSubscription", c -> {
            String target = c.req.s("targetUser/federatedId");
            if (target == null) return c.ok("setPresenceSubscriptionResponse").set("result", "NoSuchUser");
            if (Boolean.FALSE.equals(c.req.b("presenceRights"))) c.user.presenceSubscriptions.remove(target);
            else c.user.presenceSubscriptions.add(target);
            return c.ok("setPresenceSubscriptionResponse");
        });
    }

    /** The request's session; calls that act on it need one. */
    static State.Session need(SoapServer.Ctx c) {
        if (c.session == null) throw new SoapServer.Fault(500, "No session");
        return c.session;
    }

    /** The named user, which must be the caller: users change only their own settings. */
    static State.User target(State st, SoapServer.Ctx c, String name) {
        State.User u = name == null ? c.user : st.user(name);
        if (u != c.user) throw new SoapServer.Fault(403, "No permission for " + name);
        return u;
    }

    private static void imServerUp(State st, State.Session s) {
        st.post(s, new XmlElement("IMServerStatusUpdateEvent").add("status", "ServerUp")
                .add(new XmlElement("user").add("username", s.user.username)).add("userSessionId", s.userSessionId));
        // the session's IM capability is now available
        st.post(s, new XmlElement("capabilitiesChangedEvent").add("capabilities", "IM")
                .add(new XmlElement("user").add("username", s.user.username)).add("userSessionId", s.userSessionId));
    }

    static XmlElement sessionDetails(State st, State.User u, String name) {
        XmlElement list = new XmlElement(name);
        for (State.Session s : st.sessionsOf(u)) {
            list.add(new XmlElement("userSessionDetails").add("userSessionId", s.userSessionId).add("friendlyName", s.friendlyName)
                    .add("clientType", s.clientType).add("logonTime", s.logonTime).add("ipAddress", "127.0.0.1")
                    .add("isActive", true).add("presence", u.presence));
        }
        return list;
    }
}
