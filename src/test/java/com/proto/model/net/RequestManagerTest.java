/*
 * Checks RequestManager against a fresh AppServer for each test. startServer seeds the server,
 * puts the address that start returns into the llgame.server property, calls WebUrls.init, and
 * then registers MessageParserFactory with Dispatcher, in that order. configFetch builds a command
 * 1520 request packet. Answer records which callback fired and whether it ran on the main looper,
 * and its await pumps that looper while waiting.
 */
package com.proto.model.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.protobuf.ByteString;
import com.ll.llgame.deviceinfo.MessageParserFactory;
import com.ll.llgame.server.AppServer;
import com.ll.llgame.server.ServerState;
import com.proto.model.Cmd1520Proto;
import com.proto.model.ProductInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import config.WebUrls;

/** Requests go to the server stand-in on loopback and come back parsed, on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private AppServer server;

    /**
     * Keeps only the last result of each kind, and onMainThread is overwritten by whichever
     * callback ran last.
     */
    static class Answer implements HttpCallback {
        AsyncResult success;
        AsyncResult failure;
        boolean onMainThread;

        @Override
        public void onSuccess(AsyncResult result) {
            success = result;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailure(AsyncResult result) {
            failure = result;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onProgress(int current, int total) {
        }

        /**
         * Polls up to 200 times at 25 ms, about 5 seconds, idling the main looper each time so
         * callbacks posted to it can run. On timeout it returns quietly with both results null,
         * and the following asserts then throw NullPointerException.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 200 && success == null && failure == null; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new AppServer(ServerState.seeded());
        // The property is set before WebUrls.init runs, and it is cleared in stopServer so no
        // later test sees this server's address.
        System.setProperty("llgame.server", server.start());
        WebUrls.init(false);
        Dispatcher.getInstance().register(new MessageParserFactory());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("llgame.server");
    }

    /**
     * A packet with an empty body: the user and the login key travel only in the header, with
     * request type RT_User.
     */
    private static byte[] configFetch(long uin, String loginKey) {
        return ProductInfo.RequestPacket.newBuilder()
                .setVersion(0)
                .setHeader(ProductInfo.RequestHeader.newBuilder()
                        .setCommandId(1520)
                        .setRequestType(ProductInfo.RequestType.RT_User)
                        .setUin(uin)
                        .setLoginKey(loginKey))
                .setBody(ByteString.EMPTY)
                .build()
                .toByteArray();
    }

    @Test
    public void answerIsParsedByCommandAndHandedOnOnTheMainThread() throws Exception {
        Answer answer = new Answer();
        assertTrue(RequestManager.getInstance().sendRequest(WebUrls.CONFIG, configFetch(10001, "key-10001"), answer));
        answer.await();

        // Code 1000 on success, with the data parsed into a Cmd1520Proto.Response through the
        // parsers registered in startServer.
        assertEquals(1000, answer.success.getCode());
        assertTrue(answer.success.getData() instanceof Cmd1520Proto.Response);
        assertTrue(answer.onMainThread);
    }

    @Test
    public void errorsReachOnFailure() throws Exception {
        Answer expired = new Answer();
        // Same user with a login key the server rejects: the failure carries 1001, and onSuccess
        // is never called.
        RequestManager.getInstance().sendRequest(WebUrls.CONFIG, configFetch(10001, "stale-key"), expired);
        expired.await();
        assertEquals(1001, expired.failure.getCode());
        assertNull(expired.success);

        // Binds a loopback port and closes it again, so the URL points at a port with no listener;
        // the failure then carries -1 and is still delivered on the main thread.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        String nobody = "http://127.0.0.1:" + closed.getLocalPort() + "/config";
        closed.close();
        Answer unanswered = new Answer();
        RequestManager.getInstance().sendRequest(nobody, configFetch(0, ""), unanswered);
        unanswered.await();
        assertEquals(-1, unanswered.failure.getCode());
        assertTrue(unanswered.onMainThread);

        // An empty URL makes sendRequest return false at once, so reusing unanswered without await
        // adds no wait.
        assertEquals(false, RequestManager.getInstance().sendRequest("", configFetch(0, ""), unanswered));
    }
}
