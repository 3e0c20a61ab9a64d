// Stand-in for the app server's data: the in-memory state that AppServer answers from, seeded from
// state.properties beside this file.
package com.ll.llgame.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

public class ServerState {

    /**
     * A user: uin, account, password, salt, the log-in key of the current log-in, the bound phone and what the profile
     * shows (nickname, real name and id number, the head image's checksum).
     */
    public static class User {
        public long uin;
        public String account;
        public String password;
        public String salt;
        public String loginKey;
        public int vipLevel;
        /** The bound phone, empty when none. */
        public String phone = "";
        public String nickname;
        public String realName = "";
        public String realId = "";
        public String headChecksum = "";
    }

    private static final Random RANDOM = new Random();

    public final Map<Long, User> users = new TreeMap<>();
    /** The address the server answers on, once started. */
    public String base = "";
    public final Properties seed = new Properties();

    public static ServerState seeded() throws IOException {
        ServerState state = new ServerState();
        // state.properties, then each state-*.properties beside it
        File dir = new File(ServerState.class.getResource("state.properties").getFile()).getParentFile();
        File[] seeds = dir.listFiles((d, name) -> name.startsWith("state") && name.endsWith(".properties"));
        Arrays.sort(seeds);
        for (File seed : seeds) {
            try (InputStream in = new FileInputStream(seed)) {
                state.seed.load(new InputStreamReader(in, "UTF-8"));
            }
        }
        for (long uin : state.ids("user")) {
            User user = new User();
            user.uin = uin;
            user.account = state.get("user", uin, "account");
            user.nickname = user.account;
            user.password = state.get("user", uin, "password");
            user.salt = state.get("user", uin, "salt");
            user.loginKey = state.get("user", uin, "loginKey");
            user.vipLevel = Integer.parseInt(state.get("user", uin, "vipLevel", "0"));
            user.phone = state.get("user", uin, "phone");
            state.users.put(uin, user);
        }
        return state;
    }

    /** The ids of one kind of seeded thing (user, game, category, section), in order. */
    public long[] ids(String kind) {
        TreeMap<Long, Boolean> ids = new TreeMap<>();
        for (String name : seed.stringPropertyNames()) {
            String[] parts = name.split("\\.");
            if (parts.length == 3 && parts[0].equals(kind)) {
                ids.put(Long.parseLong(parts[1]), true);
            }
        }
        long[] out = new long[ids.size()];
        int i = 0;
        for (long id : ids.keySet()) {
            out[i++] = id;
        }
        return out;
    }

    public String get(String kind, long id, String field) {
        return get(kind, id, field, "");
    }

    public String get(String kind, long id, String field, String def) {
        return seed.getProperty(kind + "." + id + "." + field, def);
    }

    /** A seeded address: a path starting with / is served by the stand-in itself. */
    public String url(String seeded) {
        return seeded.startsWith("/") ? base + seeded : seeded;
    }

    public boolean isLoggedIn(long uin, String loginKey) {
        User user = users.get(uin);
        return user != null && !user.loginKey.isEmpty() && user.loginKey.equals(loginKey);
    }

    public User findByAccount(String account) {
        for (User user : users.values()) {
            if (user.account.equals(account)) {
                return user;
            }
        }
        return null;
    }

    /** A new user, logged in. */
    public synchronized User signUp(String account, String password) {
        User user = new User();
        user.uin = users.isEmpty() ? 10001 : ((TreeMap<Long, User>) users).lastKey() + 1;
        user.account = account;
        user.nickname = account;
        user.password = password;
        user.salt = UUID.randomUUID().toString().substring(0, 8);
        user.loginKey = UUID.randomUUID().toString();
        users.put(user.uin, user);
        return user;
    }

    /**
     * Sends a new text message code for type (what it is for) to a phone, or for the market to a user by uin: kept as
     * sms.<to>.code and sms.<to>.type.
     */
    public synchronized void sendCode(String to, int type) {
        seed.setProperty("sms." + to + ".code", String.format("%06d", RANDOM.nextInt(1000000)));
        seed.setProperty("sms." + to + ".type", String.valueOf(type));
    }

    /** Whether code is the one last sent to to for type. */
    public boolean codeChecks(String to, int type, String code) {
        String sent = seed.getProperty("sms." + to + ".code", "");
        return !sent.isEmpty() && sent.equals(code) && String.valueOf(type).equals(seed.getProperty("sms." + to + ".type"));
    }

    /** A used code stops working. */
    public void dropCode(String to) {
        seed.remove("sms." + to + ".code");
    }

    /** Starts a new log-in of the user: the key of the last one stops working. */
    public synchronized void logIn(User user) {
        user.loginKey = UUID.randomUUID().toString();
    }
}
