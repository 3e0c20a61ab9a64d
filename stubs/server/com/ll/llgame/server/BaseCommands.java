// Stand-in for the app server's handlers of the base screens: feedback (command 1001). Answers built from the request
// and the state (ServerState).
package com.ll.llgame.server;

import com.proto.model.FeedbackProto;

final class BaseCommands {

    private BaseCommands() {
    }

    static void register(AppServer server) {
        server.register(1001, (header, body, state) -> {
            FeedbackProto.FeedbackInfoRequest request = FeedbackProto.FeedbackInfoRequest.parseFrom(body);
            if (request.getRequestType() != 5) {
                return null;
            }
            FeedbackProto.FeedbackCreateRequest create = request.getCreateRequest();
            // kept as feedback.<n>.content / contact / uin
            synchronized (state) {
                long id = state.ids("feedback").length + 1;
                String contact = create.getContactQq() + create.getContactPhone() + create.getContactEmail();
                state.seed.setProperty("feedback." + id + ".content", create.getContent());
                state.seed.setProperty("feedback." + id + ".contact", contact);
                state.seed.setProperty("feedback." + id + ".uin", String.valueOf(header.getUin()));
            }
            return FeedbackProto.FeedbackInfoRequest.newBuilder().setResult(0).setRequestType(5).build();
        });
    }
}
