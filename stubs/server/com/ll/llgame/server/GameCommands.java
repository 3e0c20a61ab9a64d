// Stand-in for the app server's handlers of game details, gifts and the heavy-recommend page: answers built from the
// request and the state (ServerState).
package com.ll.llgame.server;

final class GameCommands {

    private GameCommands() {
    }

    static void register(AppServer server) {
    }
}
