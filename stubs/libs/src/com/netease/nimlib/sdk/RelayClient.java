// Stand-in for the IM SDK's (com.netease.nimlib) engine, which would talk to the vendor's cloud. One
// object serves AuthService, AuthServiceObserver, MsgService and MsgServiceObserve: it logs in to the
// relay in stubs/server (ImRelay) at System.getProperty("nndj.server") over HTTP (OkHttp), sends there,
// polls there for messages, notifications and for being kicked, and keeps the logged-in account's
// local message history and recent contacts in memory. Observers and callbacks run on the main thread.
// Wire (all POST, JSON): im/login {account,token} -> {code,session}; im/logout {session};
// im/send {session,to,type,uuid,content} -> {code}; im/poll {session} -> {code,messages,notifications}.
// code 200 ok, 302 wrong account or token, 404 no such target, 401 unknown session,
// 417 session replaced by a newer login of the same account (kicked).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements the auth and message services in one object whose shared state (account, session,
 * generation, stores) is guarded by its own monitor. A generation counter ties each login to its
 * poll thread and pending results, so work from an older login stops once another login, a logout
 * or a lost session raises the counter. Logins, sends and logouts run on one worker thread, and
 * each login starts its own poll thread. Every result reaches the app through a Call or an
 * observer posted to the main looper. Unlike the SDK, which keeps history in a local database,
 * this class keeps it only in memory, so it is gone when the process ends.
 */
public final class RelayClient implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve {
    /** Failure codes of calls that never got an answer from the relay. */
    private static final int CODE_UNREACHABLE = 415;
    private static final int CODE_NOT_LOGGED_IN = 1000;
    private static final long POLL_MS = 250;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    /** Logins, sends and logouts go out one at a time, in call order. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "nim-relay");
            t.setDaemon(true);
            return t;
        }
    });

    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<LoginSyncStatus>> syncObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> messageObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();

    /** Local history and recent contacts, per account. */
    private final Map<String, Store> stores = new HashMap<>();
    private String account;
    private String session;
    /** Raised by every login, logout and loss of the session; older work sees it and stops. */
    private int generation;

    RelayClient() {
    }

    // ------------------------------------------------------------------ AuthService

    @Override
    public InvocationFuture<LoginInfo> login(final LoginInfo info) {
        final Call<LoginInfo> call = new Call<>();
        final int gen;
        final String oldSession;
        synchronized (this) {
            gen = ++generation;
            oldSession = session;
            session = null;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (oldSession != null) {
                    logoutQuietly(oldSession);
                }
                Req req = new Req();
                req.account = info.getAccount();
                req.token = info.getToken();
                Reply reply;
                try {
                    reply = post("im/login", req);
                } catch (IOException | RuntimeException e) {
                    lost(gen, StatusCode.UNLOGIN, false);
                    call.fail(CODE_UNREACHABLE);
                    return;
                }
                if (reply.code != 200) {
                    lost(gen, reply.code == 302 ? StatusCode.PWD_ERROR : StatusCode.UNLOGIN, true);
                    call.fail(reply.code);
                    return;
                }
                boolean current;
                synchronized (RelayClient.this) {
                    current = gen == generation;
                    if (current) {
                        account = info.getAccount();
                        session = reply.session;
                    }
                }
                if (!current) {
                    // a logout or another login came first
                    logoutQuietly(reply.session);
                    call.fail(CODE_NOT_LOGGED_IN);
                    return;
                }
                call.succeed(info);
                dispatch(statusObservers, StatusCode.LOGINED);
                // Both sync states are reported back to back with nothing fetched, whereas the SDK
                // reports SYNC_COMPLETED only after it has synced data from its server.
                dispatch(syncObservers, LoginSyncStatus.BEGIN_SYNC);
                dispatch(syncObservers, LoginSyncStatus.SYNC_COMPLETED);
                startPolling(gen, reply.session);
            }
        });
        return call;
    }

    @Override
    public void logout() {
        final String sid;
        synchronized (this) {
            generation++;
            sid = session;
            session = null;
        }
        if (sid != null) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    logoutQuietly(sid);
                }
            });
        }
    }

    /** Ends this client (a new NIMClient.init replaces it). */
    void shutdown() {
        logout();
        worker.shutdown();
    }

    private void logoutQuietly(String sid) {
        Req req = new Req();
        req.session = sid;
        try {
            post("im/logout", req);
        } catch (IOException | RuntimeException e) {
            // the relay forgets the session on its own when it is replaced
        }
    }

    /** The session of login gen is gone: reports the new status when it is still the current one. */
    private void lost(int gen, StatusCode code, boolean report) {
        synchronized (this) {
            if (gen != generation) {
                return;
            }
            generation++;
            session = null;
        }
        if (report) {
            dispatch(statusObservers, code);
        }
    }

    // ------------------------------------------------------------------ polling

    private void startPolling(final int gen, final String sid) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(gen, sid);
            }
        }, "nim-relay-poll");
        t.setDaemon(true);
        t.start();
    }

    private void poll(int gen, String sid) {
        Req req = new Req();
        req.session = sid;
        while (isCurrent(gen)) {
            // While the relay cannot be reached, the status stays LOGINED and this loop just asks
            // again every POLL_MS, whereas the SDK reports a broken network and reconnects by
            // itself.
            try {
                Reply reply = post("im/poll", req);
                if (reply.code != 200) {
                    lost(gen, reply.code == 417 ? StatusCode.KICKOUT : StatusCode.UNLOGIN, true);
                    return;
                }
                receive(gen, reply);
            } catch (IOException | RuntimeException e) {
                // the relay is not reachable for the moment: ask again
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private synchronized boolean isCurrent(int gen) {
        return gen == generation;
    }

    private void receive(int gen, Reply reply) {
        final List<IMMessage> batch = new ArrayList<>();
        List<RecentContact> changed = new ArrayList<>();
        synchronized (this) {
            if (gen != generation) {
                return;
            }
            Store store = store();
            Set<Contact> touched = new LinkedHashSet<>();
            if (reply.messages != null) {
                for (Wire w : reply.messages) {
                    // Every incoming message is built as a text message, whatever it carried,
                    // whereas the SDK keeps each message's own type. valueOf throws on a type name
                    // the enum lacks. The poll loop catches that and retries, so the rest of that
                    // batch is lost.
                    SessionTypeEnum type = SessionTypeEnum.valueOf(w.type);
                    Message m = new Message(type == SessionTypeEnum.Team ? w.to : w.from, type, MsgTypeEnum.text, w.content, w.time);
                    m.uuid = w.uuid;
                    m.fromAccount = w.from;
                    m.direct = MsgDirectionEnum.In;
                    store.history.add(m);
                    Contact c = store.update(m);
                    c.unreadCount++;
                    touched.add(c);
                    batch.add(m);
                }
            }
            for (Contact c : touched) {
                changed.add(c.copy());
            }
        }
        if (!batch.isEmpty()) {
            dispatch(messageObservers, batch);
            dispatch(recentObservers, changed);
        }
        if (reply.notifications != null) {
            for (Note n : reply.notifications) {
                dispatch(notificationObservers, new CustomNotification(n.from, n.content, n.time));
            }
        }
    }

    // ------------------------------------------------------------------ observers

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        observe(syncObservers, observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(messageObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationObservers, observer, register);
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            ((CopyOnWriteArrayList<Observer<T>>) observers).addIfAbsent(observer);
        } else {
            observers.remove(observer);
        }
    }

    /** Calls the observers registered at the time it runs, on the main thread. */
    private static <T> void dispatch(final List<Observer<T>> observers, final T event) {
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : observers) {
                    observer.onEvent(event);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ------------------------------------------------------------------ MsgService

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        final Call<Void> call = new Call<>();
        final Message m = (Message) message;
        final Req req = new Req();
        RecentContact snapshot = null;
        synchronized (this) {
            req.session = session;
            if (session != null) {
                m.fromAccount = account;
                m.direct = MsgDirectionEnum.Out;
                m.time = System.currentTimeMillis();
                Store store = store();
                store.history.add(m);
                snapshot = store.update(m).copy();
            }
        }
        if (req.session == null) {
            call.fail(CODE_NOT_LOGGED_IN);
            return call;
        }
        dispatch(recentObservers, Collections.singletonList(snapshot));
        req.to = m.sessionId;
        req.type = m.sessionType.name();
        req.uuid = m.uuid;
        req.content = m.content;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Reply reply = post("im/send", req);
                    if (reply.code == 200) {
                        call.succeed(null);
                    } else {
                        call.fail(reply.code);
                    }
                } catch (IOException | RuntimeException e) {
                    call.fail(CODE_UNREACHABLE);
                }
            }
        });
        return call;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        Message a = (Message) anchor;
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        List<IMMessage> found = new ArrayList<>();
        synchronized (this) {
            for (Message m : store().history) {
                if (!TextUtils.equals(m.sessionId, a.sessionId) || m.sessionType != a.sessionType || m.uuid.equals(a.uuid)) {
                    continue;
                }
                if (old ? (a.time == 0 || m.time < a.time) : m.time > a.time) {
                    found.add(m);
                }
            }
        }
        return Call.done(page(found, old, limit));
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (Message m : store().history) {
            if (uuids.contains(m.uuid)) {
                found.add(m);
            }
        }
        return found;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
        Message a = (Message) anchor;
        List<IMMessage> found = new ArrayList<>();
        synchronized (this) {
            for (Message m : store().history) {
                if (m.msgType == type && (a == null || (!m.uuid.equals(a.uuid) && (a.time == 0 || m.time < a.time)))) {
                    found.add(m);
                }
            }
        }
        return Call.done(page(found, true, limit));
    }

    /** The newest (or oldest) limit messages of a list in time order (the app asks ascending order only). */
    private static List<IMMessage> page(List<IMMessage> found, boolean newest, int limit) {
        int size = found.size();
        int n = Math.min(Math.max(limit, 0), size);
        return new ArrayList<>(newest ? found.subList(size - n, size) : found.subList(0, n));
    }

    @Override
    public synchronized void deleteChattingHistory(IMMessage message) {
        Iterator<Message> it = store().history.iterator();
        while (it.hasNext()) {
            if (it.next().uuid.equals(((Message) message).uuid)) {
                it.remove();
            }
        }
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        Iterator<Message> it = store().history.iterator();
        while (it.hasNext()) {
            Message m = it.next();
            if (TextUtils.equals(m.sessionId, account) && m.sessionType == sessionType) {
                it.remove();
            }
        }
    }

    @Override
    public synchronized void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        store().recents.remove(Store.key(account, sessionType));
    }

    @Override
    public synchronized void clearMsgDatabase(boolean clearRecent) {
        Store store = store();
        store.history.clear();
        if (clearRecent) {
            store.recents.clear();
        }
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContact snapshot = null;
        synchronized (this) {
            Contact c = store().recents.get(Store.key(account, sessionType));
            if (c != null && c.unreadCount > 0) {
                c.unreadCount = 0;
                snapshot = c.copy();
            }
        }
        if (snapshot != null) {
            dispatch(recentObservers, Collections.singletonList(snapshot));
        }
    }

    private Store store() {
        Store store = stores.get(account);
        if (store == null) {
            store = new Store();
            stores.put(account, store);
        }
        return store;
    }

    // ------------------------------------------------------------------ HTTP

    private Reply post(String path, Req body) throws IOException {
        String base = System.getProperty("nndj.server");
        if (TextUtils.isEmpty(base)) {
            throw new IOException("nndj.server is not set: no IM relay");
        }
        if (!base.endsWith("/")) {
            base += "/";
        }
        Request request = new Request.Builder().url(base + path)
                .post(RequestBody.create(JSON, GSON.toJson(body))).build();
        try (Response response = http.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("relay answered HTTP " + response.code());
            }
            Reply reply = GSON.fromJson(response.body().string(), Reply.class);
            if (reply == null) {
                throw new IOException("empty answer from the relay");
            }
            return reply;
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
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

    /** A message as the relay carries it; time is the relay's, in milliseconds. */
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

    // ------------------------------------------------------------------ local store

    private static final class Store {
        final List<Message> history = new ArrayList<>();
        final Map<String, Contact> recents = new LinkedHashMap<>();

        static String key(String id, SessionTypeEnum type) {
            return type + "/" + id;
        }

        /** The session's recent contact, made or moved to the newest place, now showing m. */
        Contact update(Message m) {
            Contact c = recents.remove(key(m.sessionId, m.sessionType));
            if (c == null) {
                c = new Contact();
                c.contactId = m.sessionId;
            }
            c.content = m.content;
            c.msgType = m.msgType;
            c.time = m.time;
            recents.put(key(m.sessionId, m.sessionType), c);
            return c;
        }
    }

    private static final class Contact implements RecentContact {
        String contactId;
        String content;
        MsgTypeEnum msgType;
        long time;
        int unreadCount;

        Contact copy() {
            Contact c = new Contact();
            c.contactId = contactId;
            c.content = content;
            c.msgType = msgType;
            c.time = time;
            c.unreadCount = unreadCount;
            return c;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }
    }

    /** The IMMessage MessageBuilder makes and the client sends, receives and stores. */
    public static final class Message implements IMMessage {
        private static final long serialVersionUID = 1L;
        private String uuid = UUID.randomUUID().toString();
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final MsgTypeEnum msgType;
        private final String content;
        private long time;
        private String fromAccount;
        private MsgDirectionEnum direct = MsgDirectionEnum.Out;

        public Message(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, long time) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.msgType = msgType;
            this.content = content;
            this.time = time;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            return direct;
        }

        @Override
        public String getContent() {
            return content;
        }

        /** Roaming needs server-side history, which the relay does not keep: nothing to set. */
        @Override
        public void setConfig(CustomMessageConfig config) {
        }
    }

    /** A pending result: the callback gets it on the main thread, whichever of the two comes first. */
    private static final class Call<T> implements InvocationFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private int code;
        private T result;

        static <T> Call<T> done(T result) {
            Call<T> call = new Call<>();
            call.succeed(result);
            return call;
        }

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            deliver();
        }

        synchronized void succeed(T result) {
            this.result = result;
            code = 200;
            done = true;
            deliver();
        }

        synchronized void fail(int code) {
            this.code = code;
            done = true;
            deliver();
        }

        private void deliver() {
            if (!done || callback == null) {
                return;
            }
            final RequestCallback<T> cb = callback;
            final int c = code;
            final T r = result;
            callback = null;
            post(new Runnable() {
                @Override
                public void run() {
                    if (c == 200) {
                        cb.onSuccess(r);
                    } else {
                        cb.onFailed(c);
                    }
                }
            });
        }
    }
}
