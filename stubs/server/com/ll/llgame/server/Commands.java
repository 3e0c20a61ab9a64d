// Stand-in for the app server's command handlers: one answer per command id, built from the
// request and the state.
package com.ll.llgame.server;

import com.proto.model.Cmd1218Proto;
import com.proto.model.Cmd1507Proto;
import com.proto.model.Cmd1520Proto;

final class Commands {

    private Commands() {
    }

    static void registerAll(AppServer server) {
        // init (InitRequest), config fetch (ConfigRequest), client info (ClientInfoRequest)
        server.register(1507, (header, body, state) -> Cmd1507Proto.Response.newBuilder().setResult(0).build());
        server.register(1520, (header, body, state) -> Cmd1520Proto.Response.newBuilder().setResult(0).build());
        server.register(1218, (header, body, state) -> Cmd1218Proto.Response.newBuilder().setResult(0).build());
    }
}
