// Stand-in for the app server's data: the in-memory state that AppServer answers from, seeded from
// state.properties beside this file.
package com.ll.llgame.server;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ServerState {

    /** A user: uin, account, password and the log-in key of the current log-in. */
    public static class User {
        public long uin;
        public String account;
        public String password;
        public String loginKey;
    }

    public final Map<Long, User> users = new HashMap<>();
    public final Properties seed = new Properties();

    public static ServerState seeded() throws IOException {
        ServerState state = new ServerState();
        try (InputStream in = ServerState.class.getResourceAsStream("state.properties")) {
            state.seed.load(new java.io.InputStreamReader(in, "UTF-8"));
        }
        for (String name : state.seed.stringPropertyNames()) {
            if (name.startsWith("user.") && name.endsWith(".account")) {
                User user = new User();
                user.uin = Long.parseLong(name.substring(5, name.length() - 8));
                user.account = state.seed.getProperty(name);
                user.password = state.seed.getProperty("user." + user.uin + ".password");
                user.loginKey = state.seed.getProperty("user." + user.uin + ".loginKey", "");
                state.users.put(user.uin, user);
            }
        }
        return state;
    }

    public boolean isLoggedIn(long uin, String loginKey) {
        User user = users.get(uin);
        return user != null && !user.loginKey.isEmpty() && user.loginKey.equals(loginKey);
    }
}
