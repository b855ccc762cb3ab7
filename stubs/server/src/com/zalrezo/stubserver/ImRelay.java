// Stands in for the IM vendor's cloud, which the app's IM SDK (stubs/libs com.netease.nimlib) would
// reach: accounts log in with the IM account and token the API server issued, a second login of an
// account replaces (kicks) the first session, P2P and team text messages and the server's custom
// notifications are queued per account until that account's client fetches them. ApiServer hands it
// the requests under /im/.
// Wire (all POST, JSON, under /im/): login {account,token} -> {code,session}; logout {session};
// send {session,to,type:"P2P"|"Team",uuid,content} -> {code}; poll {session} -> {code,messages,notifications}.
// code 200 ok, 302 wrong account or token, 404 no such target, 401 unknown session, 417 kicked.
package com.zalrezo.stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ImRelay {
    /** The sender custom notifications carry (the app server's own account). */
    private static final String SERVER_ACCOUNT = "system";

    private final Gson gson = new Gson();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> teams = new HashMap<>();
    /** account -> its live session; session -> account. */
    private final Map<String, String> liveSessions = new HashMap<>();
    private final Map<String, String> sessionAccounts = new HashMap<>();
    /** Sessions replaced by a newer login of their account. */
    private final Set<String> kicked = new HashSet<>();
    private final Map<String, List<Wire>> messages = new HashMap<>();
    private final Map<String, List<Note>> notifications = new HashMap<>();

    public synchronized void addAccount(String account, String token) {
        tokens.put(account, token);
    }

    public synchronized void setTeamMembers(String teamId, Collection<String> accounts) {
        teams.put(teamId, new LinkedHashSet<>(accounts));
    }

    public synchronized void sendCustomNotification(String toAccount, String content) {
        Note note = new Note();
        note.from = SERVER_ACCOUNT;
        note.content = content;
        note.time = System.currentTimeMillis();
        queue(notifications, toAccount).add(note);
    }

    /** The JSON answer to the JSON request json of action (login, logout, send, poll). */
    public String answer(String action, String json) {
        Req req = gson.fromJson(json, Req.class);
        return gson.toJson(answer(action, req == null ? new Req() : req));
    }

    private synchronized Reply answer(String action, Req req) {
        Reply reply = new Reply();
        reply.code = 200;
        if ("login".equals(action)) {
            if (req.token == null || !req.token.equals(tokens.get(req.account))) {
                reply.code = 302;
                return reply;
            }
            String old = liveSessions.get(req.account);
            if (old != null) {
                sessionAccounts.remove(old);
                kicked.add(old);
            }
            reply.session = UUID.randomUUID().toString();
            liveSessions.put(req.account, reply.session);
            sessionAccounts.put(reply.session, req.account);
            return reply;
        }
        String account = sessionAccounts.get(req.session);
        if (account == null) {
            reply.code = kicked.remove(req.session) ? 417 : 401;
            return reply;
        }
        if ("logout".equals(action)) {
            sessionAccounts.remove(req.session);
            liveSessions.remove(account);
        } else if ("poll".equals(action)) {
            reply.messages = drain(messages, account);
            reply.notifications = drain(notifications, account);
        } else if ("send".equals(action)) {
            reply.code = send(account, req);
        } else {
            reply.code = 404;
        }
        return reply;
    }

    private int send(String from, Req req) {
        List<String> to = new ArrayList<>();
        if ("P2P".equals(req.type) && tokens.containsKey(req.to)) {
            to.add(req.to);
        } else if ("Team".equals(req.type) && teams.containsKey(req.to)) {
            to.addAll(teams.get(req.to));
            to.remove(from);
        } else {
            return 404;
        }
        Wire wire = new Wire();
        wire.uuid = req.uuid;
        wire.from = from;
        wire.to = req.to;
        wire.type = req.type;
        wire.content = req.content;
        wire.time = System.currentTimeMillis();
        for (String account : to) {
            queue(messages, account).add(wire);
        }
        return 200;
    }

    private static <T> List<T> queue(Map<String, List<T>> queues, String account) {
        List<T> queue = queues.get(account);
        if (queue == null) {
            queue = new ArrayList<>();
            queues.put(account, queue);
        }
        return queue;
    }

    private static <T> List<T> drain(Map<String, List<T>> queues, String account) {
        List<T> queue = queues.remove(account);
        return queue == null ? new ArrayList<T>() : queue;
    }

    private static final class Req {
        String account;
        String token;
        String session;
        String to;
        String type;
        String uuid;
        String content;
    }

    private static final class Reply {
        int code;
        String session;
        List<Wire> messages;
        List<Note> notifications;
    }

    private static final class Wire {
        String uuid;
        String from;
        String to;
        String type;
        String content;
        long time;
    }

    private static final class Note {
        String from;
        String content;
        long time;
    }
}
