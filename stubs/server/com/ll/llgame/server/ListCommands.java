// Stand-in for the app server's handlers of search, categories, game boards, reservations, open servers and the user's games: answers built from the
// request and the state (ServerState).
package com.ll.llgame.server;

final class ListCommands {

    private ListCommands() {
    }

    static void register(AppServer server) {
    }
}
