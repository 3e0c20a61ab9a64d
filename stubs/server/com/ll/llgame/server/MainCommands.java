// Stand-in for the app server's handlers of the main screen's tabs and the pretender mode: answers built from the
// request and the state (ServerState).
package com.ll.llgame.server;

final class MainCommands {

    private MainCommands() {
    }

    static void register(AppServer server) {
    }
}
