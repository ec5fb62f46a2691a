// Stand-in for the app's SOAP/XML server (tests and the start command only): third-party call
// control, call history, voicemail counts, address entries, terminals and call forwarding.
package com.zenlabex.stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Call control, history, voicemail, address, terminal and forwarding operations. */
final class CallOps {
    /** A call between two numbers; each number is a user's extension, a system address or outside. */
    static final class Call {
        final int id;
        String from;
        String to;
        String state = "Ringing";
        String heldBy;
        boolean recording;
        boolean answered;
        Integer joinedWith;
        final long start = System.currentTimeMillis();

        Call(int id, String from, String to) {
            this.id = id;
            this.from = from;
            this.to = to;
        }
    }

    private CallOps() {
    }

    static Map<Integer, Call> calls(State st) {
        return st.calls;
    }

    static void register(SoapServer server) {
        State st = server.state;
        Map<Integer, Call> calls = calls(st);

        server.op("makeCall", c -> {
            String from = c.req.s("terminal/value", c.user.extension);
            String to = c.req.s("number");
            State.User toUser = to == null ? st.user(c.req.s("user/username")) : null;
            if (toUser != null) to = toUser.preferredAddress; // a call to a user rings the user's preferred address
            if (to == null || !to.matches("[0-9*#+]+")) return new XmlElement("makeCallResponse").add("result", "InvalidNumber");
            Call call;
            synchronized (calls) {
                // the terminal's call in progress waits on hold while it places another
                for (Call held : calls.values()) {
                    if (held.state.equals("Connected") && (held.from.equals(from) || held.to.equals(from))) {
                        held.state = "OnHold";
                        held.heldBy = from;
                        update(st, held, "HoldInitiator");
                    }
                }
                call = new Call((int) st.ids.incrementAndGet(), from, to);
                calls.put(call.id, call);
            }
            State.User callee = st.userByExtension(to);
            if (callee == null) {
                connect(st, call);
            } else if (callee.dnd || busy(st, to, call)) {
                call.state = "Busy";
                update(st, call, "None");
                end(st, call, "DropReceiver");
            } else {
                update(st, call, "None");
            }
            return new XmlElement("makeCallResponse").add("result", "Success").add("call", call.id).add(State.address(from));
        });

        server.op("answerCall", c -> {
            Call call = call(st, c);
            if (!call.state.equals("Ringing") || !call.to.equals(terminal(c))) return result("answerCallResponse", "InvalidCallState");
            connect(st, call);
            return result("answerCallResponse", "Success");
        });

        server.op("hangupCall", c -> {
            Call call = call(st, c);
            end(st, call, call.from.equals(terminal(c)) ? "DropInitiator" : "DropReceiver");
            return result("hangupCallResponse", "Success");
        });

        server.op("holdCall", c -> {
            Call call = call(st, c);
            if (!call.state.equals("Connected")) return result("holdCallResponse", "InvalidCallState");
            call.state = "OnHold";
            call.heldBy = terminal(c);
            update(st, call, "HoldInitiator");
            return result("holdCallResponse", "Success");
        });

        server.op("unholdCall", c -> {
            Call call = call(st, c);
            if (!call.state.equals("OnHold") || !terminal(c).equals(call.heldBy)) return result("unholdCallResponse", "InvalidCallState");
            call.state = "Connected";
            call.heldBy = null;
            update(st, call, "UnHoldInitiator");
            return result("unholdCallResponse", "Success");
        });

        server.op("transferCall", c -> {
            Call call = call(st, c);
            String me = terminal(c);
            String remaining = call.from.equals(me) ? call.to : call.from;
            String target = c.req.s("number");
            if (c.req.s("consultCall") != null) {
                Call consult = calls.get((int) c.req.l("consultCall", -1));
                if (consult == null) return result("transferCallResponse", "NoSuchCall");
                target = consult.from.equals(me) ? consult.to : consult.from;
                leave(st, consult, me);
            }
            if (target == null) return result("transferCallResponse", "InvalidNumber");
            leave(st, call, me);
            Call moved = new Call((int) st.ids.incrementAndGet(), remaining, target);
            synchronized (calls) {
                calls.put(moved.id, moved);
            }
            if (st.userByExtension(target) == null || c.req.s("consultCall") != null) connect(st, moved);
            else update(st, moved, "None");
            return result("transferCallResponse", "Success").add(State.address(target));
        });

        server.op("joinCalls", c -> {
            Call one = calls.get((int) c.req.l("call1", -1));
            Call two = calls.get((int) c.req.l("call2", -1));
            if (one == null || two == null) return result("joinCallsResponse", "NoSuchCall");
            for (Call call : new Call[]{one, two}) {
                call.state = "Connected";
                call.heldBy = null;
            }
            one.joinedWith = two.id;
            two.joinedWith = one.id;
            update(st, one, "None");
            update(st, two, "None");
            return result("joinCallsResponse", "Success");
        });

        server.op("retrieveCall", c -> {
            Call call = calls.get((int) c.req.l("callId", -1));
            String from = c.req.s("retrieveFrom/value");
            String to = c.req.s("retrieveTo/value", c.user.extension);
            if (call == null || from == null) return result("retrieveCallResponse", "NoSuchCall");
            String allowed = c.req.s("retrieveFromCallState", "RingingOrOnHoldOnly");
            if (!allowed.contains(call.state.equals("OnHold") ? "OnHold" : call.state)) return result("retrieveCallResponse", "InvalidCallState");
            sendTo(st, call, from, "Disconnected", "ReleasePickupCompleted");
            if (call.to.equals(from)) call.to = to;
            else call.from = to;
            connect(st, call);
            return result("retrieveCallResponse", "Success");
        });

        server.op("recordCall", c -> {
            Call call = call(st, c);
            call.recording = !Boolean.FALSE.equals(c.req.b("record"));
            update(st, call, "None");
            return result("recordCallResponse", call.recording ? "Success" : "RecordingStopped")
                    .add("file", "call-" + call.id + ".wav");
        });

        server.op("sendToVoicemail", c -> {
            Call call = call(st, c);
            String mailbox = c.req.s("addressAssociatedToMailbox/value", call.to);
            State.User owner = st.userByExtension(mailbox);
            if (owner == null) return result("sendToVoicemailResponse", "MailboxNotConfigured");
            sendTo(st, call, call.to, "Disconnected", "DropReceiverRedirectedToVM");
            log(st, call, call.to);
            call.to = State.VOICEMAIL;
            connect(st, call);
            owner.vmUnread++;
            messageWaiting(st, owner);
            return result("sendToVoicemailResponse", "Success");
        });

        server.op("userPreferredAddress", c -> {
            State.User u = st.user(c.req.s("user/username", c.user.username));
            if (u == null) return new XmlElement("userPreferredAddressResponse").add("result", "NoSuchUser");
            String wanted = c.req.s("userAddress/value");
            if (wanted != null) {
                if (u != c.user) return new XmlElement("userPreferredAddressResponse").add("result", "NoPermission");
                if (!wanted.equals(u.extension)) return new XmlElement("userPreferredAddressResponse").add("result", "NoPreferredAddress");
                u.preferredAddress = wanted;
            }
            return new XmlElement("userPreferredAddressResponse").add("result", "Success").add(State.address(u.preferredAddress));
        });

        server.op("getUserVoiceMailExtension", c -> new XmlElement("getUserVoiceMailExtensionResponse").add("result", "Success")
                .add(new XmlElement("user").add("username", c.user.username)).add(State.address(State.VOICEMAIL).copy("vmExtension")));

        server.op("getTelephonyAreaDetails", c -> new XmlElement("getTelephonyAreaDetailsResponse").add("result", "Success")
                .add("TelephonyAreaName", "Default Area").add(new XmlElement("EmergencyNumbers").add("string", "911").add("string", "112")));

        server.op("addressEntries", c -> {
            String category = c.req.s("category");
            String match = c.req.s("match");
            String username = c.req.s("username");
            String number = c.req.s("terminal/value");
            List<XmlElement> entries = new ArrayList<>();
            for (State.User u : st.users.values()) entries.add(st.addressEntry(u));
            entries.addAll(st.systemAddresses.values());
            XmlElement list = new XmlElement("addresses");
            for (XmlElement e : entries) {
                if (category != null && !category.equals(e.s("category"))) continue;
                if (c.req.s("type") != null && !c.req.s("type").equals(e.s("address/type"))) continue;
                if (username != null && !username.equalsIgnoreCase(e.s("username", ""))) continue;
                if (number != null && !number.equals(e.s("address/value"))) continue;
                if (match != null && !(e.s("address/value", "").contains(match)
                        || e.s("userDisplay", "").toLowerCase().contains(match.toLowerCase()))) continue;
                list.add(e.copy("AddressEntry"));
            }
            return new XmlElement("addressEntriesResponse").add("result", "Success").add(list);
        });

        server.op("getUserCallHistory", c -> {
            State.User u = SessionOps.target(st, c, c.req.s("requestedUser"));
            boolean in = !Boolean.FALSE.equals(c.req.b("incoming"));
            boolean out = !Boolean.FALSE.equals(c.req.b("outgoing"));
            long max = c.req.l("maxLogs", 100);
            XmlElement history = new XmlElement("history");
            List<XmlElement> logs;
            synchronized (u.callHistory) {
                logs = new ArrayList<>(u.callHistory);
            }
            for (int i = logs.size() - 1; i >= 0 && history.children.size() < max; i--) {
                XmlElement log = logs.get(i);
                boolean outgoing = u.extension.equals(log.s("originator/address/value"));
                if ((outgoing ? out : in) && (c.req.s("outcome") == null || c.req.s("outcome").equals(log.s("outcome")))) {
                    history.add(log);
                }
            }
            return new XmlElement("getUserCallHistoryResponse").add("result", "Success").add(history);
        });

        server.op("getVoiceMailCount", c -> {
            String number = c.req.s("Address/value");
            State.User u = number == null ? c.user : st.userByExtension(number);
            if (u == null) return new XmlElement("getVoiceMailCountResponse").add("result", "NoSuchAddress");
            return new XmlElement("getVoiceMailCountResponse").add("result", "Success").add(new XmlElement("voiceMailCount")
                    .add("unreadMessages", u.vmUnread).add("readMessages", u.vmRead).add("urgentMessages", u.vmUrgent)
                    .add("MWI", u.vmUnread > 0));
        });

        server.op("terminalStatus", c -> {
            String number = c.req.s("terminal/value", c.user.extension);
            State.User u = st.userByExtension(number);
            if (u == null && !st.systemAddresses.containsKey(number)) {
                return new XmlElement("terminalStatusResponse").add("result", "NoSuchTerminal");
            }
            return new XmlElement("terminalStatusResponse").add("result", "Success").add("ipAddress", "127.0.0.1")
                    .add(new XmlElement("presenceInfo").add("state", u == null ? "Online" : st.presenceOf(u)).add("dnd", u != null && u.dnd))
                    .add(callInfoList(st, number).copy("callInfo"));
        });

        server.op("listObjectForwardingProfiles", c -> {
            State.User u = configUser(st, c);
            if (u == null) return new XmlElement("listObjectForwardingProfilesResponse").add("result", "InvalidConfigObject");
            return new XmlElement("listObjectForwardingProfilesResponse").add("result", "Success").add("active", active(u))
                    .add(profiles(u));
        });

        server.op("addObjectForwardingProfile", c -> {
            State.User u = configUser(st, c);
            XmlElement profile = c.req.get("forwardingProfile");
            if (u == null || profile == null || profile.s("name") == null) {
                return new XmlElement("addObjectForwardingProfileResponse").add("result", u == null ? "InvalidConfigObject" : "InvalidProfileName");
            }
            synchronized (u.forwardingProfiles) {
                for (XmlElement p : u.forwardingProfiles) {
                    if (profile.s("name").equals(p.s("name"))) {
                        return new XmlElement("addObjectForwardingProfileResponse").add("result", "ProfileAlreadyExists");
                    }
                }
                if ("Forced".equals(profile.s("state"))) {
                    for (XmlElement p : u.forwardingProfiles) if ("Forced".equals(p.s("state"))) p.set("state", "Disabled");
                }
                u.forwardingProfiles.add(profile.copy("ForwardingProfile"));
            }
            forwardingChanged(st, c, u);
            return new XmlElement("addObjectForwardingProfileResponse").add("result", "Success").add("active", active(u));
        });

        server.op("modifyObjectForwardingProfile", c -> {
            State.User u = configUser(st, c);
            XmlElement profile = c.req.get("forwardingProfile");
            String name = c.req.s("profile", profile == null ? null : profile.s("name"));
            if (u == null || profile == null) return new XmlElement("modifyObjectForwardingProfileResponse").add("result", "InvalidConfigObject");
            synchronized (u.forwardingProfiles) {
                int index = -1;
                for (int i = 0; i < u.forwardingProfiles.size(); i++) {
                    if (u.forwardingProfiles.get(i).s("name", "").equals(name)) index = i;
                }
                if (index < 0) return new XmlElement("modifyObjectForwardingProfileResponse").add("result", "NoSuchProfile");
                XmlElement updated = profile.copy("ForwardingProfile");
                if (updated.s("name") == null) updated.add("name", name);
                if ("Forced".equals(updated.s("state"))) {
                    for (XmlElement p : u.forwardingProfiles) if ("Forced".equals(p.s("state"))) p.set("state", "Disabled");
                }
                u.forwardingProfiles.set(index, updated);
            }
            forwardingChanged(st, c, u);
            return new XmlElement("modifyObjectForwardingProfileResponse").add("result", "Success").add("active", active(u));
        });

        server.op("terminalConfig", c -> {
            String number = c.req.s("terminal/value", c.user.extension);
            State.User u = st.userByExtension(number);
            if (u == null) return new XmlElement("terminalConfigResponse").add("result", "NoSuchTerminal");
            XmlElement config = new XmlElement("AddressConfig").add("dndEnabled", u.dnd).add("activeProfile", active(u))
                    .add(st.addressEntry(u).copy("address")).add(profiles(u));
            return new XmlElement("terminalConfigResponse").add("result", "Success").add("terminalName", u.extension)
                    .add("pickupGroup", "1").add(new XmlElement("addressConfig").add(config));
        });

        server.op("setAddressAlias", c -> {
            List<XmlElement> addresses = c.req.all("addresses", "Address");
            List<String> aliases = c.req.texts("aliases", "string");
            XmlElement results = new XmlElement("results");
            for (int i = 0; i < addresses.size(); i++) {
                String number = addresses.get(i).s("value");
                if (!c.user.extension.equals(number)) {
                    results.add("configResult", "NoSuchAddress");
                    continue;
                }
                c.user.alias = i < aliases.size() ? aliases.get(i) : null;
                results.add("configResult", "Success");
            }
            st.detailsChanged(c.user);
            XmlElement user = new XmlElement("user").add("username", c.user.username);
            return new XmlElement("setAddressAliasResponse").add(user.copy("requestedUser")).add(user.copy("requestingUser"))
                    .add(results).add("userSessionId", c.session == null ? null : c.session.userSessionId);
        });

        server.op("setCallOffering", c -> {
            State.User u = SessionOps.target(st, c, c.req.s("requestedUser"));
            for (XmlElement a : c.req.all("addressesToOffer", "Address")) if (u.extension.equals(a.s("value"))) u.offering = true;
            for (XmlElement a : c.req.all("addressesToStopOffer", "Address")) if (u.extension.equals(a.s("value"))) u.offering = false;
            st.detailsChanged(u);
            return new XmlElement("setCallOfferingResponse").add("result", "Success").add("requestedUser", u.username);
        });
    }

    private static XmlElement result(String name, String result) {
        return new XmlElement(name).add("result", result);
    }

    /** The number the request acts for: its terminal, else the caller's extension. */
    private static String terminal(SoapServer.Ctx c) {
        return c.req.s("terminal/value", c.user.extension);
    }

    private static Call call(State st, SoapServer.Ctx c) {
        Call call;
        Map<Integer, Call> calls = calls(st);
        synchronized (calls) {
            call = calls.get((int) c.req.l("call", -1));
        }
        String me = terminal(c);
        if (call == null || !(call.from.equals(me) || call.to.equals(me))) throw new SoapServer.Fault(500, "No such call");
        return call;
    }

    private static boolean busy(State st, String number, Call except) {
        Map<Integer, Call> calls = calls(st);
        synchronized (calls) {
            for (Call call : calls.values()) {
                if (call != except && (call.from.equals(number) || call.to.equals(number))) return true;
            }
        }
        return false;
    }

    private static void connect(State st, Call call) {
        call.state = "Connected";
        call.answered = true;
        update(st, call, "None");
        State.User caller = st.userByExtension(call.from);
        if (State.VOICEMAIL.equals(call.to) && caller != null && caller.vmUnread > 0) {
            caller.vmRead += caller.vmUnread;
            caller.vmUnread = 0;
            messageWaiting(st, caller);
        }
    }

    /** Sends both parties the call's state. */
    private static void update(State st, Call call, String reason) {
        sendTo(st, call, call.from, null, reason);
        sendTo(st, call, call.to, null, reason);
    }

    private static void sendTo(State st, Call call, String number, String state, String reason) {
        State.User u = st.userByExtension(number);
        if (u == null) return;
        XmlElement info = callInfo(st, call, number, state).copy("callInfoEvent").set("transitionReason", reason)
                .add("actionSource", "WebService");
        st.post(u, info);
    }

    /** The call as one party sees it. */
    static XmlElement callInfo(State st, Call call, String number, String state) {
        boolean incoming = call.to.equals(number);
        String shown = state != null ? state : call.state.equals("Ringing") ? "Ringing"
                : call.state.equals("OnHold") && !number.equals(call.heldBy) ? "Connected" : call.state;
        XmlElement info = new XmlElement("CallInfo").add("call", call.id).add(State.address(number)).add("state", shown)
                .add("incoming", incoming).add("reason", "Direct").add(party(st, call.from, "caller"))
                .add(party(st, call.to, "called")).add("callStateTimestamp", State.now())
                .add("currentServerTimestamp", State.now());
        if (call.answered) info.add("callConnectTimestamp", State.now());
        if (call.recording) info.add("recordingStatus", "OnDemand");
        XmlElement connected = new XmlElement("connected").add(party(st, incoming ? call.from : call.to, "CallParty"));
        if (call.joinedWith != null) {
            Call other = calls(st).get(call.joinedWith);
            if (other != null) connected.add(party(st, other.from.equals(number) ? other.to : other.from, "CallParty"));
        }
        return info.add(connected);
    }

    static XmlElement party(State st, String number, String name) {
        State.User u = st.userByExtension(number);
        XmlElement system = st.systemAddresses.get(number);
        XmlElement party = new XmlElement(name).add(State.address(number));
        if (u != null) {
            party.add("username", u.username).add("firstName", u.firstName).add("lastName", u.lastName)
                    .add("name", u.fullName()).add("userDisplay", u.fullName());
        } else if (system != null) {
            party.add("name", system.s("userDisplay")).add("userDisplay", system.s("userDisplay"));
        }
        return party;
    }

    /** The calls on a number, as its CallInfoList. */
    static XmlElement callInfoList(State st, String number) {
        XmlElement list = new XmlElement("callInfo");
        Map<Integer, Call> calls = calls(st);
        synchronized (calls) {
            for (Call call : calls.values()) {
                if (call.from.equals(number) || call.to.equals(number)) list.add(callInfo(st, call, number, null));
            }
        }
        return list;
    }

    // One party leaves: it is told Disconnected and the call is over for everyone.
    private static void leave(State st, Call call, String number) {
        sendTo(st, call, number, "Disconnected", "ReleaseTransferCompleted");
        String other = call.from.equals(number) ? call.to : call.from;
        synchronized (calls(st)) {
            calls(st).remove(call.id);
        }
        log(st, call);
        if (call.joinedWith != null) {
            Call joined = calls(st).get(call.joinedWith);
            if (joined != null) joined.joinedWith = null;
        }
        call.from = other;
    }

    private static void end(State st, Call call, String reason) {
        synchronized (calls(st)) {
            calls(st).remove(call.id);
        }
        sendTo(st, call, call.from, "Disconnected", reason);
        sendTo(st, call, call.to, "Disconnected", reason);
        log(st, call);
        if (call.joinedWith != null) {
            Call joined = calls(st).get(call.joinedWith);
            if (joined != null) {
                joined.joinedWith = null;
                update(st, joined, "ReleaseConferenceCompleted");
            }
        }
    }

    // Adds the call's log to the history of the users on the given numbers (both parties by default).
    private static void log(State st, Call call, String... numbers) {
        XmlElement log = new XmlElement("CallLog").add("callid", call.id).add("time", State.now())
                .add("durationSecs", call.answered ? (System.currentTimeMillis() - call.start) / 1000 : 0)
                .add("outcome", call.answered ? "Connected" : "Unanswered").add("reason", "Direct")
                .add(party(st, call.from, "originator")).add(party(st, call.to, "receiver"))
                .add(party(st, call.to, "intendedReceiver"));
        for (String number : numbers.length > 0 ? numbers : new String[]{call.from, call.to}) {
            State.User u = st.userByExtension(number);
            if (u != null) {
                synchronized (u.callHistory) {
                    u.callHistory.add(log);
                }
            }
        }
    }

    private static void messageWaiting(State st, State.User u) {
        st.post(u, new XmlElement("messageWaitingEvent").add(State.address(u.extension).copy("Address"))
                .add("messageWaitingIndicator", u.vmUnread > 0).add("newVoiceMails", u.vmUnread)
                .add("oldVoiceMails", u.vmRead).add(new XmlElement("user").add("username", u.username)));
    }

    private static State.User configUser(State st, SoapServer.Ctx c) {
        XmlElement config = c.req.get("configObject");
        if (config == null) return c.user;
        if (config.s("user/username") != null) return st.user(config.s("user/username"));
        if (config.s("address/value") != null) return st.userByExtension(config.s("address/value"));
        return null;
    }

    private static String active(State.User u) {
        synchronized (u.forwardingProfiles) {
            for (XmlElement p : u.forwardingProfiles) if ("Forced".equals(p.s("state"))) return p.s("name");
        }
        return "";
    }

    private static XmlElement profiles(State.User u) {
        XmlElement list = new XmlElement("profiles");
        synchronized (u.forwardingProfiles) {
            for (XmlElement p : u.forwardingProfiles) list.add(p.copy("ForwardingProfile"));
        }
        return list;
    }

    private static void forwardingChanged(State st, SoapServer.Ctx c, State.User u) {
        XmlElement config = c.req.get("configObject");
        st.post(u, new XmlElement("forwardingUpdateEvent").add(config == null
                ? new XmlElement("configObject").add(new XmlElement("user").add("username", u.username)) : config.copy("configObject"))
                .add(new XmlElement("user").add("username", u.username)));
    }
}
