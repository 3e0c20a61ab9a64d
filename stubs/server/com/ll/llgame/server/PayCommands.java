// Stand-in for the app server's handlers of vouchers, bills, recharge and pay: answers built from the
// request and the state (ServerState).
package com.ll.llgame.server;

final class PayCommands {

    private PayCommands() {
    }

    static void register(AppServer server) {
    }
}
