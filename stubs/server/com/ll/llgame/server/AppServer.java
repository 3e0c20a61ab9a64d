// Stand-in for the app server, which is not to be had: a JDK HTTP server on 127.0.0.1 that decodes
// each request packet, checks its log-in key against the users it knows and answers the command
// from its state (ServerState, seeded from state.properties beside this file).
package com.ll.llgame.server;

import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.proto.model.ProductInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServer {

    /**
     * Answers one command: the request's header and body in, the command's Response out, or null
     * when this handler does not know the request (the command's other handlers are asked then).
     */
    public interface Command {
        Message answer(ProductInfo.RequestHeader header, ByteString body, ServerState state) throws IOException;
    }

    /** Answers the requests to one path that are not request packets: the body in, the answer out. */
    public interface PathHandler {
        byte[] answer(byte[] body, ServerState state) throws IOException;
    }

    public static final int OK = 1000;
    public static final int LOGIN_EXPIRED = 1001;
    public static final int UNKNOWN_COMMAND = 1002;

    private final Map<Integer, List<Command>> commands = new HashMap<>();
    private final Map<String, PathHandler> paths = new HashMap<>();
    private final ServerState state;
    private HttpServer http;

    public AppServer(ServerState state) {
        this.state = state;
        Commands.registerAll(this);
    }

    /** Adds a handler of the command; the ones added last are asked first. */
    public void register(int commandId, Command command) {
        commands.computeIfAbsent(commandId, id -> new ArrayList<>()).add(0, command);
    }

    /** Adds the handler of the requests whose path starts with prefix. */
    public void registerPath(String prefix, PathHandler handler) {
        paths.put(prefix, handler);
    }

    public ServerState state() {
        return state;
    }

    /** Starts on a free port of 127.0.0.1 and returns the base address to point the app at. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        state.base = "http://127.0.0.1:" + http.getAddress().getPort();
        return state.base;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        String path = exchange.getRequestURI().getPath();
        PathHandler handler = null;
        for (Map.Entry<String, PathHandler> entry : paths.entrySet()) {
            if (path.startsWith(entry.getKey())) {
                handler = entry.getValue();
            }
        }
        if (handler != null) {
            answer = handler.answer(readAll(exchange.getRequestBody()), state);
        } else if (!"GET".equals(exchange.getRequestMethod())) {
            answer = answer(readAll(exchange.getRequestBody())).toByteArray();
        } else if (path.startsWith("/cloud_config")) {
            answer = cloudConfig().getBytes("UTF-8");
        } else if (path.startsWith("/files/") && packageSize(path) >= 0) {
            answer = new byte[(int) packageSize(path)];
            for (int i = 0; i < answer.length; i++) {
                answer[i] = (byte) (i * 31 + path.length());
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The cloud switches (cloud.* of the state) as one JSON object of numbers. */
    private String cloudConfig() {
        StringBuilder json = new StringBuilder("{");
        for (String name : state.seed.stringPropertyNames()) {
            if (name.startsWith("cloud.")) {
                json.append(json.length() > 1 ? "," : "").append('"').append(name.substring(6)).append("\":")
                        .append(state.seed.getProperty(name));
            }
        }
        return json.append('}').toString();
    }

    /** Size of the seeded game whose package the path names, or -1. */
    private long packageSize(String path) {
        String pkg = path.substring("/files/".length()).replace(".apk", "");
        for (long id : state.ids("game")) {
            if (state.get("game", id, "package").equals(pkg)) {
                return Long.parseLong(state.get("game", id, "size", "0"));
            }
        }
        return -1;
    }

    ProductInfo.RawPacket answer(byte[] request) throws IOException {
        ProductInfo.RequestPacket packet = ProductInfo.RequestPacket.parseFrom(request);
        ProductInfo.RequestHeader header = packet.getHeader();
        if (!header.hasLoginKey()) {
            // sent without a log-in key (a new password by text message code): answered as no user's
            header = header.toBuilder().clearUin().build();
        }
        ProductInfo.ResponseHeader.Builder out = ProductInfo.ResponseHeader.newBuilder()
                .setCommandId(header.getCommandId());
        if (header.getUin() != 0 && !state.isLoggedIn(header.getUin(), header.getLoginKey())) {
            return ProductInfo.RawPacket.newBuilder().setHeader(out.setResult(LOGIN_EXPIRED)).build();
        }
        Message response = null;
        for (Command command : commands.getOrDefault(header.getCommandId(), new ArrayList<>())) {
            response = command.answer(header, packet.getBody(), state);
            if (response != null) {
                break;
            }
        }
        if (response == null) {
            return ProductInfo.RawPacket.newBuilder().setHeader(out.setResult(UNKNOWN_COMMAND)).build();
        }
        return ProductInfo.RawPacket.newBuilder()
                .setHeader(out.setResult(OK))
                .setPayload(ProductInfo.Payload.newBuilder().setData(response.toByteString()))
                .build();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
