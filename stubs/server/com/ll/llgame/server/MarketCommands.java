// Stand-in for the app server's handlers of the account market (exchange): answers built from the
// request and the state (ServerState).
package com.ll.llgame.server;

final class MarketCommands {

    private MarketCommands() {
    }

    static void register(AppServer server) {
    }
}
