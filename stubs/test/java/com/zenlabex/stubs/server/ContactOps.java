// Stand-in for the app's SOAP/XML server (tests and the start command only): buddy lists,
// personal contacts and directory search.
package com.zenlabex.stubs.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Buddy list, contact and search operations. */
final class ContactOps {
    private ContactOps() {
    }

    static void register(SoapServer server) {
        State st = server.state;
        Map<Long, List<XmlElement>> searches = new ConcurrentHashMap<>();

        server.op("getBuddyGroupNames", c -> {
            XmlElement names = new XmlElement("names");
            for (String name : owner(st, c, c.req.s("requestedUser")).buddyGroups.keySet()) names.add("string", name);
            return c.ok("getBuddyGroupNamesResponse").add(names);
        });

        server.op("getUserBuddyList", c -> {
            State.User owner = owner(st, c, c.req.s("buddyListOwner/username"));
            String only = c.req.s("buddyGroupName");
            XmlElement list = new XmlElement("buddyList");
            for (Map.Entry<String, List<XmlElement>> group : owner.buddyGroups.entrySet()) {
                if (only != null && !only.equals(group.getKey())) continue;
                list.add(group(st, owner, group.getKey(), group.getValue()));
            }
            if (only != null && list.children.isEmpty()) return c.ok("getUserBuddyListResponse").set("result", "NoBuddyGroupFound");
            return c.ok("getUserBuddyListResponse").add(list);
        });

        server.op("addUserBuddyListEntry", c -> {
            State.User owner = owner(st, c, c.req.s("buddyListOwner/username"));
            String groupName = c.req.s("buddyListGroupName", "Buddies");
            List<XmlElement> group = owner.buddyGroups.computeIfAbsent(groupName, k -> new ArrayList<>());
            List<XmlElement> added = new ArrayList<>();
            for (XmlElement id : c.req.all("usersToAdd", "UserId")) {
                State.User u = st.user(id.s("username"));
                if (u == null) return c.ok("addUserBuddyListEntryResponse").set("result", "NoSuchUser");
                added.add(State.userEntry(u.username));
            }
            for (XmlElement a : c.req.all("addressesToAdd", "Address")) {
                added.add(new XmlElement("buddy").add("type", "Address").add(new XmlElement("address").add(State.address(a.s("value", "")))));
            }
            for (String id : c.req.texts("contactIds", "values")) {
                if (!owner.contacts.containsKey(Long.parseLong(id))) return c.ok("addUserBuddyListEntryResponse").set("result", "ContactNotFound");
                added.add(new XmlElement("buddy").add("type", "Contact").add(new XmlElement("contact").add("id", id)));
            }
            for (XmlElement entry : added) {
                group.removeIf(e -> key(e).equals(key(entry)));
                group.add(entry);
                st.post(owner, new XmlElement("newBuddyListEntryEvent").add("buddyGroup", groupName)
                        .add("buddyListOwner", owner.username).add(render(st, owner, entry).copy("newEntryAdded")));
            }
            changed(st, owner, groupName);
            return c.ok("addUserBuddyListEntryResponse").add(new XmlElement("entriesAdded").add(group(st, owner, groupName, added)));
        });

        server.op("removeUserBuddyListEntry", c -> {
            State.User owner = owner(st, c, c.req.s("buddyListOwner/username"));
            String groupName = c.req.s("buddyListGroupName");
            List<String> keys = new ArrayList<>();
            for (XmlElement id : c.req.all("usersToRemove", "UserId")) keys.add("User:" + String.valueOf(id.s("username")).toLowerCase(Locale.ROOT));
            for (XmlElement a : c.req.all("addressesToRemove", "Address")) keys.add("Address:" + a.s("value"));
            for (String id : c.req.texts("idsOfContactsToRemove", "values")) keys.add("Contact:" + id);
            for (Map.Entry<String, List<XmlElement>> group : owner.buddyGroups.entrySet()) {
                if (groupName != null && !groupName.equals(group.getKey())) continue;
                if (group.getValue().removeIf(e -> keys.contains(key(e)))) changed(st, owner, group.getKey());
            }
            return c.ok("removeUserBuddyListEntryResponse").add(new XmlElement("buddyListOwner").add("username", owner.username));
        });

        server.op("removeBuddyGroup", c -> {
            String name = c.req.s("groupName");
            if (c.user.buddyGroups.remove(name) == null) return c.ok("removeBuddyGroupResponse").set("result", "NoBuddyGroupFound");
            changed(st, c.user, name);
            return c.ok("removeBuddyGroupResponse");
        });

        server.op("renameBuddyGroup", c -> {
            String name = c.req.s("groupName");
            String newName = c.req.s("newGroupName");
            if (!c.user.buddyGroups.containsKey(name)) return c.ok("renameBuddyGroupResponse").set("result", "NoBuddyGroupFound");
            if (newName == null || c.user.buddyGroups.containsKey(newName)) return c.ok("renameBuddyGroupResponse").set("result", "InvalidBuddyListGroupName");
            List<XmlElement> entries = c.user.buddyGroups.remove(name);
            c.user.buddyGroups.put(newName, entries);
            changed(st, c.user, newName);
            return c.ok("renameBuddyGroupResponse").add("newGroupName", newName);
        });

        server.op("addContact", c -> {
            State.User owner = owner(st, c, c.req.s("buddyListOwner/username"));
            XmlElement contact = c.req.get("contactToAdd");
            if (contact == null) return c.ok("addContactResponse").set("result", "OtherFailure");
            long id = st.ids.incrementAndGet();
            XmlElement stored = contact.copy("contact").set("id", id).set("isEditable", true);
            owner.contacts.put(id, stored);
            String groupName = c.req.s("buddyListGroupName");
            if (groupName != null) {
                owner.buddyGroups.computeIfAbsent(groupName, k -> new ArrayList<>())
                        .add(new XmlElement("buddy").add("type", "Contact").add(new XmlElement("contact").add("id", id)));
                changed(st, owner, groupName);
            }
            return c.ok("addContactResponse").add(stored.copy("addedContact"));
        });

        server.op("updateContact", c -> {
            State.User owner = owner(st, c, c.req.s("buddyListOwner/username"));
            XmlElement contact = c.req.get("contactToUpdate");
            long id = contact == null ? -1 : contact.l("id", -1);
            if (!owner.contacts.containsKey(id)) return c.ok("updateContactResponse").set("result", "ContactNotFound");
            XmlElement stored = contact.copy("contact").set("isEditable", true);
            owner.contacts.put(id, stored);
            for (Map.Entry<String, List<XmlElement>> group : owner.buddyGroups.entrySet()) {
                for (XmlElement e : group.getValue()) if (key(e).equals("Contact:" + id)) changed(st, owner, group.getKey());
            }
            return c.ok("updateContactResponse").add(stored.copy("updatedContact"));
        });

        server.op("search", c -> {
            String key = c.req.s("searchKey", "").toLowerCase(Locale.ROOT);
            String scope = c.req.s("scope", "All");
            List<XmlElement> found = new ArrayList<>();
            if (scope.equals("All") || scope.startsWith("System")) {
                for (State.User u : st.users.values()) {
                    if (matches(key, u.username, u.firstName, u.lastName, u.fullName(), u.extension)) found.add(result(st, u));
                }
            }
            if (scope.equals("All") || scope.equals("SystemAddress") || scope.equals("SystemUserAndAddress")) {
                for (XmlElement a : st.systemAddresses.values()) {
                    if (matches(key, a.s("userDisplay"), a.s("address/value"))) {
                        found.add(new XmlElement("searchResults").add("searchResultType", "Address").add("name", a.s("userDisplay"))
                                .add("addressName", a.s("userDisplay")).add(a.get("address").copy("address"))
                                .add("addressCategory", a.s("category")).add("presence", "Online"));
                    }
                }
            }
            if (scope.equals("All") || scope.equals("PersonalContact") || scope.equals("Contact")) {
                for (XmlElement contact : c.user.contacts.values()) {
                    if (matches(key, contact.s("name"), contact.s("firstName"), contact.s("lastName"))) {
                        found.add(new XmlElement("searchResults").add("searchResultType", "Contact").add("contactId", contact.s("id"))
                                .add("name", contact.s("name")).add("firstName", contact.s("firstName"))
                                .add("lastName", contact.s("lastName")).add(contact.get("contactDetails")));
                    }
                }
            }
            long searchId = st.ids.incrementAndGet();
            searches.put(searchId, found);
            int max = (int) c.req.l("maxResults", 50);
            return c.ok("searchResponse").add("searchId", searchId).add("totalCount", found.size())
                    .add("currentCount", Math.min(max, found.size())).add("isPartialResult", found.size() > max)
                    .add("maxAllowedSearchCount", 500).add(page(found, 0, max));
        });

        server.op("additionalSearchResults", c -> {
            long searchId = c.req.l("searchId", -1);
            List<XmlElement> found = searches.get(searchId);
            if (found == null) return c.ok("additionalSearchResultsResponse").set("result", "NoSuchSearch");
            int offset = (int) c.req.l("offSet", 0);
            int max = (int) c.req.l("maxResults", 50);
            return c.ok("additionalSearchResultsResponse").add("searchId", searchId).add("totalCount", found.size())
                    .add("currentCount", Math.max(0, Math.min(max, found.size() - offset))).add(page(found, offset, max));
        });
    }

    private static XmlElement page(List<XmlElement> found, int offset, int max) {
        XmlElement results = new XmlElement("searchResults");
        for (int i = offset; i < found.size() && i < offset + max; i++) results.add(found.get(i));
        return results;
    }

    private static boolean matches(String key, String... values) {
        for (String v : values) if (v != null && v.toLowerCase(Locale.ROOT).contains(key)) return true;
        return false;
    }

    private static XmlElement result(State st, State.User u) {
        return new XmlElement("searchResults").add("searchResultType", "User").add("username", u.username)
                .add("firstName", u.firstName).add("lastName", u.lastName).add("name", u.fullName())
                .add("emailAddress", u.username + "@localhost").add("presence", st.presenceOf(u))
                .add("forcedPresenceNote", u.presenceNote).add("dnd", u.dnd).add(State.address(u.extension))
                .add("addressCategory", "Personal").add("capabilities", "US,IM").add(State.contactDetails(u)).add("result", "Success");
    }

    /** The owner of the buddy list asked for: the caller, when named or not named. */
    private static State.User owner(State st, SoapServer.Ctx c, String name) {
        return SessionOps.target(st, c, name);
    }

    private static String key(XmlElement entry) {
        String type = entry.s("type");
        if ("User".equals(type)) return "User:" + entry.s("user/username");
        if ("Address".equals(type)) return "Address:" + entry.s("address/address/value");
        return "Contact:" + entry.s("contact/id");
    }

    private static XmlElement group(State st, State.User owner, String name, List<XmlElement> entries) {
        XmlElement group = new XmlElement("buddyGroup").add("name", name);
        for (Iterator<XmlElement> it = entries.iterator(); it.hasNext(); ) group.add(render(st, owner, it.next()));
        return group;
    }

    /** A buddy entry with the current details of the user, address or contact it names. */
    static XmlElement render(State st, State.User owner, XmlElement entry) {
        String type = entry.s("type");
        XmlElement out = new XmlElement("buddy").add("type", type);
        if ("User".equals(type)) {
            State.User u = st.user(entry.s("user/username"));
            if (u == null) return out;
            out.add(new XmlElement("user").add("username", u.username).add("firstName", u.firstName).add("lastName", u.lastName)
                    .add("fullName", u.fullName()).add("presence", st.presenceOf(u)).add("aggregateTerminalPresence", st.presenceOf(u))
                    .add("presenceNote", u.presenceNote).add("dnd", u.dnd).add("preferredAddress", u.preferredAddress)
                    .add("preferredAddressType", "SIP").add("emailAddress", u.username + "@localhost")
                    .add("messageOfTheDay", u.messageOfTheDay).add("location", u.location).add("imageUrl", u.imageUrl)
                    .add("capabilities", "US,IM").add("monitorRights", "PresenceAndCall").add(State.contactDetails(u)));
        } else if ("Address".equals(type)) {
            String number = entry.s("address/address/value");
            State.User u = st.userByExtension(number);
            XmlElement system = st.systemAddresses.get(number);
            out.add(new XmlElement("address").add(State.address(number))
                    .add("name", u != null ? u.fullName() : system != null ? system.s("userDisplay") : number)
                    .add("addressCategory", system != null ? system.s("category") : u != null ? "Personal" : "Other")
                    .add("presence", u != null ? st.presenceOf(u) : "Unknown").add("dnd", u != null && u.dnd));
        } else {
            XmlElement contact = owner.contacts.get(Long.parseLong(entry.s("contact/id")));
            if (contact != null) out.add(contact.copy("contact"));
        }
        return out;
    }

    private static void changed(State st, State.User owner, String group) {
        for (State.Session s : st.sessionsOf(owner)) {
            st.post(s, new XmlElement("buddyListGroupChangedEvent").add("buddyListOwner", owner.username).add("groupChanged", group)
                    .add(new XmlElement("user").add("username", owner.username)).add("userSessionId", s.userSessionId));
        }
    }
}
