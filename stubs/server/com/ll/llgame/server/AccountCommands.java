// Stand-in for the app server's handlers of accounts, messages, comments, reports, tasks and settings: answers built from the
// request and the state (ServerState).
package com.ll.llgame.server;

final class AccountCommands {

    private AccountCommands() {
    }

    static void register(AppServer server) {
    }
}
