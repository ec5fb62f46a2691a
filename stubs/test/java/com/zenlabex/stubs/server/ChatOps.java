// Stand-in for the app's SOAP/XML server (tests and the start command only): one-to-one chats,
// offline messages, message logs and group chat rooms.
package com.zenlabex.stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Instant message and group chat operations. */
final class ChatOps {
    /** A message kept in the log: to is a username, or a room name for room messages. */
    private static final class Msg {
        final String from;
        final String to;
        final String text;
        final String time = State.now();
        final long millis = System.currentTimeMillis();
        final boolean room;
        /** For room messages: the members who got it. */
        final Set<String> members = new LinkedHashSet<>();

        Msg(String from, String to, String text, boolean room) {
            this.from = from;
            this.to = to;
            this.text = text;
            this.room = room;
        }
    }

    /** A group chat room: its owner, members (joined) and invited users. */
    private static final class Room {
        final String name;
        final String owner;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> invited = new LinkedHashSet<>();

        Room(String name, String owner) {
            this.name = name;
            this.owner = owner;
            members.add(owner);
        }
    }

    private ChatOps() {
    }

    static void register(SoapServer server) {
        State st = server.state;
        Map<Long, String[]> chats = new LinkedHashMap<>();
        Map<String, List<Msg>> offline = new LinkedHashMap<>();
        List<Msg> log = new ArrayList<>();
        Map<String, Room> rooms = new LinkedHashMap<>();

        server.op("startChatSession", c -> {
            State.User other = st.user(c.req.s("destinationUser"));
            if (other == null) return c.ok("startChatSessionResponse").set("result", "NoSuchUser");
            long id = st.ids.incrementAndGet();
            synchronized (chats) {
                chats.put(id, new String[]{c.user.username, other.username});
            }
            for (State.Session s : st.sessionsOf(other)) {
                st.post(s, new XmlElement("newChatSessionEvent").add("chatSessionId", id)
                        .add(new XmlElement("initiatingUser").add("username", c.user.username))
                        .add("originatorFirstName", c.user.firstName).add("originatorLastName", c.user.lastName)
                        .add(new XmlElement("user").add("username", other.username)).add("userSessionId", s.userSessionId));
            }
            return c.ok("startChatSessionResponse").add("chatSessionId", id);
        });

        server.op("sendUserTextChat", c -> {
            long id = c.req.l("chatSessionId", -1);
            String[] chat;
            synchronized (chats) {
                chat = chats.get(id);
            }
            if (chat == null || !(chat[0].equals(c.user.username) || chat[1].equals(c.user.username))) {
                return c.ok("sendUserTextChatResponse").set("result", "NoSuchChatSession").add("chatSessionId", id);
            }
            State.User other = st.user(chat[0].equals(c.user.username) ? chat[1] : chat[0]);
            Msg msg = new Msg(c.user.username, other.username, c.req.s("text", ""), false);
            synchronized (log) {
                log.add(msg);
            }
            if (st.online(other)) {
                for (State.Session s : st.sessionsOf(other)) st.post(s, textEvent(msg, id, s));
            } else {
                synchronized (offline) {
                    offline.computeIfAbsent(other.username, k -> new ArrayList<>()).add(msg);
                }
            }
            return c.ok("sendUserTextChatResponse").add("chatSessionId", id);
        });

        server.op("endChatSession", c -> {
            long id = c.req.l("chatSessionId", -1);
            String[] chat;
            synchronized (chats) {
                chat = chats.remove(id);
            }
            if (chat == null) return c.ok("endChatSessionResponse").set("result", "NoSuchChatSession").add("chatSessionId", id);
            State.User other = st.user(chat[0].equals(c.user.username) ? chat[1] : chat[0]);
            for (State.Session s : st.sessionsOf(other)) {
                st.post(s, new XmlElement("chatSessionEndedEvent").add("chatSessionId", id).add("reason", "Normal")
                        .add(new XmlElement("user").add("username", other.username)).add("userSessionId", s.userSessionId));
            }
            return c.ok("endChatSessionResponse").add("chatSessionId", id);
        });

        server.op("retrieveOfflineMessages", c -> {
            State.Session session = SessionOps.need(c);
            List<Msg> waiting;
            synchronized (offline) {
                waiting = new ArrayList<>(offline.getOrDefault(c.user.username, new ArrayList<>()));
            }
            for (Msg msg : waiting) {
                long id = st.ids.incrementAndGet();
                synchronized (chats) {
                    chats.put(id, new String[]{msg.from, c.user.username});
                }
                st.post(session, textEvent(msg, id, session).add("delay", msg.time));
            }
            return c.ok("retrieveOfflineMessagesResponse");
        });

        server.op("removeOfflineMessages", c -> {
            synchronized (offline) {
                offline.remove(c.user.username);
            }
            return c.ok("removeOfflineMessagesResponse");
        });

        server.op("retrieveMessageLogByCount", c -> {
            String other = c.req.s("otherUser", "");
            Room room;
            synchronized (rooms) {
                room = rooms.get(other);
            }
            XmlElement details = new XmlElement("chatSessionDetails");
            long from = millis(c.req.s("startTime"), 0), to = millis(c.req.s("endTime"), Long.MAX_VALUE);
            // the log answers newest first: the client turns it round
            List<Msg> newestFirst = history(log, c.req.l("maxCount", 100));
            Collections.reverse(newestFirst);
            for (Msg m : newestFirst) {
                boolean mine = m.from.equals(c.user.username);
                if (m.millis < from || m.millis > to) continue;
                if (room != null ? m.room && m.to.equals(other)
                        : !m.room && (mine ? m.to.equals(other) : m.from.equals(other) && m.to.equals(c.user.username))) {
                    details.add(new XmlElement("chatSessionDetails").add("fromUser", m.from).add("withUser", other)
                            .add("msgBody", m.text).add("timeOfMsg", m.time).add("timeInSecs", m.millis / 1000)
                            .add("toUser", room != null ? !mine : mine));
                }
            }
            return c.ok("retrieveMessageLogByCountResponse").add(details);
        });

        server.op("recentTextChatHistory", c -> {
            String with = c.req.s("withUser");
            Map<String, XmlElement> byUser = new LinkedHashMap<>();
            for (Msg m : history(log, Long.MAX_VALUE)) {
                // a room's messages go to those who were its members then, under the room's name
                if (m.room ? !m.members.contains(c.user.username) : !(m.from.equals(c.user.username) || m.to.equals(c.user.username))) continue;
                String other = m.room || m.from.equals(c.user.username) ? m.to : m.from;
                if (with != null && !with.equals(other)) continue;
                XmlElement details = byUser.computeIfAbsent(other, k -> new XmlElement("textChatDetails"));
                if (details.children.size() < c.req.l("maxCount", 50)) {
                    // in a room's log the user's own messages carry no sender
                    details.add(new XmlElement("textChatItems").add("fromUser", m.room && m.from.equals(c.user.username) ? null : m.from).add("msgBody", m.text)
                            .add("timeOfMsg", m.time).add("toUser", m.from.equals(c.user.username)));
                }
            }
            XmlElement items = new XmlElement("textChatHistoryItems");
            for (Map.Entry<String, XmlElement> e : byUser.entrySet()) {
                items.add(new XmlElement("textChatItems").add("withUser", e.getKey()).add(e.getValue()));
            }
            return c.ok("recentTextChatHistoryResponse").add(items);
        });

        server.op("conferenceServiceDiscovery", c -> c.ok("conferenceServiceDiscoveryResponse")
                .add(new XmlElement("chatConferenceServices").add("string", State.CONFERENCE_SERVICE)));

        server.op("listGroupChatRooms", c -> {
            XmlElement names = new XmlElement("chatRoomNames");
            synchronized (rooms) {
                for (Room r : rooms.values()) if (r.members.contains(c.user.username)) names.add("string", r.name);
            }
            return c.ok("listGroupChatRoomsResponse").add(names);
        });

        server.op("createChatRoom", c -> {
            // The server names the room "name_owner_id@service"; clients show the part before the suffixes.
            String name = c.req.s("chatRoomName");
            if (name != null) name = name.replaceFirst("@", "_" + c.user.username + "_" + st.ids.incrementAndGet() + "@");
            Room room;
            synchronized (rooms) {
                if (name == null || rooms.containsKey(name)) {
                    return c.ok("createChatRoomResponse").set("result", name == null ? "ChatRoomNameTooLong" : "DuplicateChatRoom");
                }
                room = new Room(name, c.user.username);
                rooms.put(name, room);
            }
            XmlElement invited = invite(st, c, room, c.req.texts("participants", "string"), null);
            return c.ok("createChatRoomResponse").add("chatRoomName", name).add(invited);
        });

        server.op("groupChatInvitation", c -> {
            Room room = member(rooms, c);
            return c.ok("groupChatInvitationResponse").add("chatRoomName", room.name)
                    .add(invite(st, c, room, c.req.texts("participants", "string"), c.req.s("reason")));
        });

        server.op("removeGroupChatParticipant", c -> {
            Room room = member(rooms, c);
            if (!room.owner.equals(c.user.username)) return c.ok("removeGroupChatParticipantResponse").set("result", "NoPrivilege");
            XmlElement removed = new XmlElement("participants");
            for (String p : c.req.texts("participants", "string")) {
                State.User u = st.user(p);
                if (u == null || !(room.members.remove(u.username) | room.invited.remove(u.username))) continue;
                removed.add("string", u.username);
                participantStatus(st, room, u.username, "Outcast", "None", c.req.s("reason"), u);
            }
            return c.ok("removeGroupChatParticipantResponse").add("chatRoomName", room.name).add(removed);
        });

        server.op("groupChatRoomAction", c -> {
            String name = c.req.s("chatRoomName");
            String action = c.req.s("chatRoomAction", "Join");
            Room room;
            synchronized (rooms) {
                room = rooms.get(name);
            }
            if (room == null) return c.ok("groupChatRoomActionResponse").set("result", "InvalidChatRoom");
            String me = c.user.username;
            if (action.equals("Join")) {
                if (!room.invited.remove(me) && !room.members.contains(me)) {
                    return c.ok("groupChatRoomActionResponse").set("result", "NoPrivilege");
                }
                if (Boolean.FALSE.equals(c.req.b("acceptJoin"))) {
                    participantStatus(st, room, me, "None", "None", "Declined", null);
                } else {
                    room.members.add(me);
                    participantStatus(st, room, me, "Member", "Participant", null, null);
                }
            } else if (action.equals("Exit")) {
                room.members.remove(me);
                // the one who leaves stays a member (affiliation None with role None is a destroyed room)
                participantStatus(st, room, me, "Member", "None", c.req.s("exitReason"), c.user);
            } else {
                if (!room.owner.equals(me)) return c.ok("groupChatRoomActionResponse").set("result", "NoPrivilege");
                for (String m : new ArrayList<>(room.members)) participantStatus(st, room, m, "None", "None", "Destroyed", null);
                synchronized (rooms) {
                    rooms.remove(name);
                }
            }
            return c.ok("groupChatRoomActionResponse").add("chatRoomAction", action).add("chatRoomName", name);
        });

        server.op("roomConfigurationList", c -> {
            Room room = member(rooms, c);
            String type = c.req.s("roomConfigurationTypes", "MemberList");
            XmlElement list = new XmlElement("roomParticipantsList");
            // invited users are members of the room already
            Set<String> all = new LinkedHashSet<>(room.members);
            all.addAll(room.invited);
            for (String m : all) {
                boolean owner = m.equals(room.owner);
                if (type.equals("OwnerList") ? owner : type.equals("MemberList") && !owner) {
                    list.add(new XmlElement("roomParticipantDetails").add("name", m).add("affiliation", owner ? "Owner" : "Member")
                            .add("role", owner ? "Moderator" : "Participant"));
                }
            }
            return c.ok("roomConfigurationListResponse").add("chatRoomName", room.name)
                    .add("roomConfigurationTypes", type).add(list);
        });

        server.op("sendGroupChatMessage", c -> {
            Room room = member(rooms, c);
            Msg msg = new Msg(c.user.username, room.name, c.req.s("message", ""), true);
            msg.members.addAll(room.members);
            synchronized (log) {
                log.add(msg);
            }
            for (String m : room.members) {
                for (State.Session s : st.sessionsOf(st.user(m))) {
                    st.post(s, new XmlElement("groupChatMessageEvent").add("room", room.name).add("message", msg.text)
                            .add(new XmlElement("sender").add("username", msg.from))
                            // a live message has no timestamp: that marks history replayed on joining
                            .add("receivedTime", msg.time).add(new XmlElement("user").add("username", m))
                            .add("userSessionId", s.userSessionId));
                }
            }
            return c.ok("sendGroupChatMessageResponse").add("chatRoomName", room.name);
        });
    }

    private static XmlElement textEvent(Msg msg, long chatId, State.Session to) {
        return new XmlElement("newChatTextEvent").add("chatSessionId", chatId).add("chatText", msg.text)
                .add(new XmlElement("sendingUser").add("username", msg.from)).add("receivedTime", msg.time)
                .add(new XmlElement("user").add("username", to.user.username)).add("userSessionId", to.userSessionId);
    }

    /** An ISO time as the client sends it (UTC), or the fallback. */
    private static long millis(String iso, long fallback) {
        return iso == null || iso.isEmpty() ? fallback : java.time.Instant.parse(iso).toEpochMilli();
    }

    private static List<Msg> history(List<Msg> log, long max) {
        synchronized (log) {
            int from = (int) Math.max(0, log.size() - Math.min(max, log.size()));
            return new ArrayList<>(log.subList(from, log.size()));
        }
    }

    private static Room member(Map<String, Room> rooms, SoapServer.Ctx c) {
        Room room;
        synchronized (rooms) {
            room = rooms.get(c.req.s("chatRoomName"));
        }
        if (room == null || !room.members.contains(c.user.username)) {
            throw new SoapServer.Fault(500, "Invalid chat room " + c.req.s("chatRoomName"));
        }
        return room;
    }

    private static XmlElement invite(State st, SoapServer.Ctx c, Room room, List<String> names, String reason) {
        XmlElement invited = new XmlElement("participants");
        for (String name : names) {
            State.User u = st.user(name);
            if (u == null || room.members.contains(u.username)) continue;
            room.invited.add(u.username);
            invited.add("string", u.username);
            for (State.Session s : st.sessionsOf(u)) {
                st.post(s, new XmlElement("groupChatInviteEvent").add("room", room.name).add("reason", reason)
                        .add(new XmlElement("sender").add("username", c.user.username)).add("timeStamp", State.now())
                        .add(new XmlElement("user").add("username", u.username)).add("userSessionId", s.userSessionId));
            }
        }
        return invited;
    }

    // Tells every member, and the user who left (also), of a participant's new affiliation.
    private static void participantStatus(State st, Room room, String who, String affiliation, String role,
                                          String reason, State.User also) {
        Set<String> targets = new LinkedHashSet<>(room.members);
        if (also != null) targets.add(also.username);
        for (String m : targets) {
            for (State.Session s : st.sessionsOf(st.user(m))) {
                st.post(s, new XmlElement("groupChatParticipantStatusEvent").add("room", room.name)
                        .add(new XmlElement("participant").add("username", who)).add("affiliation", affiliation)
                        .add("role", role).add("reason", reason).add("userSessionId", s.userSessionId)
                        // status flags: 1048576 removed from the room, 0 joined or left
                        .add("flag", "Outcast".equals(affiliation) ? 1048576L : 0L));
            }
        }
    }
}
