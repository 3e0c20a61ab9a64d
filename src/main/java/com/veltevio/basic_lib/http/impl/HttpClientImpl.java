/*
 * Sends raw bytes as an HTTP POST through HttpURLConnection and gathers the reply into a byte
 * array. post runs the request on the calling thread and returns an HttpResponse, reporting only
 * read progress to the callback; postAsync hands the same steps to a pool of five threads and
 * reports progress, success and failure on the pool thread. Both set response.code to 0 for a 200
 * reply with its bytes in body, 1 for any other status with that status as body, 2 when anything
 * throws, and 3 (post only) when no network is available.
 */
package com.veltevio.basic_lib.http.impl;

import com.veltevio.basic_lib.http.HttpCallback;
import com.veltevio.basic_lib.http.HttpClient2;
import com.veltevio.basic_lib.http.HttpResponse;
import com.garrofen.utils.net.NetworkUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClientImpl implements HttpClient2 {
    /**
     * Fixed pool of five worker threads: at most five postAsync requests run at once, and further
     * ones wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    @Override
    public HttpResponse post(byte[] content, String url, HttpCallback callback) {
        HttpResponse response = new HttpResponse();

        boolean isNetOk = NetworkUtil.isNetworkAvailable();
        if (!isNetOk) {
            // No connection is opened in this case; the response carries code 3 and a null body.
            response.code = 3;
        } else {
            HttpURLConnection conn = null;
            InputStream inputReader = null;
            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // Connecting and reading each wait at most 30 000 ms; exceeding either throws,
                // which lands in the catch block as code 2.
                conn.setConnectTimeout(30 * 1000);
                conn.setReadTimeout(30 * 1000);
                OutputStream outputStream = conn.getOutputStream();
                out = new BufferedOutputStream(outputStream);
                out.write(content);
                out.flush();
                out.close();
                outputStream.flush();
                outputStream.close();
                // the output stream is only closed again below if writing failed
                out = null;

                int respCode = conn.getResponseCode();
                if (respCode != 200) {
                    response.code = 1;
                    // The status is boxed into body, so a 404 reply yields code 1 with an Integer
                    // 404 as body; the error stream is not read.
                    response.body = respCode;
                } else {
                    inputReader = conn.getInputStream();
                    in = new BufferedInputStream(inputReader);
                    ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
                    BufferedOutputStream outReader = new BufferedOutputStream(outBytes);
                    byte[] buf = new byte[1024];
                    int readNum = 0;
                    // getContentLength returns -1 when the server sends no length, so onProgress
                    // may receive -1 as totalSize.
                    int totalSize = conn.getContentLength();
                    int loadSize = 0;
                    // Each read adds its byte count to loadSize before onProgress fires; for a
                    // 2500-byte body read in full buffers, the calls see 1024, 2048 and 2500.
                    while ((readNum = in.read(buf)) != -1) {
                        outReader.write(buf, 0, readNum);
                        loadSize += readNum;
                        if (callback != null) {
                            callback.onProgress(totalSize, loadSize);
                        }
                    }
                    outReader.flush();
                    outReader.close();
                    in.close();
                    inputReader.close();

                    outBytes.flush();
                    byte[] bodyBytes = outBytes.toByteArray();
                    outBytes.close();

                    if (bodyBytes != null) {
                        response.code = 0;
                        response.body = bodyBytes;
                    } else {
                        response.code = 2;
                    }
                    conn.disconnect();
                }
            } catch (Throwable e) {
                // Catching Throwable folds malformed URLs, I/O failures and timeouts alike into
                // code 2, discarding the exception.
                response.code = 2;
            } finally {
                // Only streams still referenced are closed here; out is non-null only if the write
                // step threw, and conn is disconnected on every path that opened it.
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return response;
    }

    @Override
    public boolean postAsync(final byte[] content, final String url, final HttpCallback callback) {
        // Recreates the pool if the field was cleared, so a task can always be submitted.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }

        boolean isNetOk = NetworkUtil.isNetworkAvailable();
        if (!isNetOk) {
            return false;
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    HttpResponse response = new HttpResponse();
                    HttpURLConnection conn = null;
                    InputStream inputReader = null;
                    BufferedInputStream in = null;
                    BufferedOutputStream out = null;
                    try {
                        conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setRequestMethod("POST");
                        conn.setUseCaches(false);
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        conn.setConnectTimeout(30 * 1000);
                        conn.setReadTimeout(30 * 1000);
                        OutputStream outputStream = conn.getOutputStream();
                        out = new BufferedOutputStream(outputStream);
                        out.write(content);
                        out.flush();
                        out.close();
                        // the buffered stream is only closed again below if writing failed
                        out = null;
                        outputStream.flush();
                        outputStream.close();

                        int respCode = conn.getResponseCode();
                        if (respCode != 200) {
                            response.code = 1;
                            response.body = respCode;
                            // Unlike post, the result is delivered through onFailure here, with
                            // code 1 and the Integer status as body.
                            callback.onFailure(response);
                        } else {
                            inputReader = conn.getInputStream();
                            in = new BufferedInputStream(inputReader);
                            ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
                            BufferedOutputStream outReader = new BufferedOutputStream(outBytes);
                            byte[] buf = new byte[1024];
                            int readNum = 0;
                            int totalSize = conn.getContentLength();
                            int loadSize = 0;
                            while ((readNum = in.read(buf)) != -1) {
                                outReader.write(buf, 0, readNum);
                                loadSize += readNum;
                                if (callback != null) {
                                    callback.onProgress(totalSize, loadSize);
                                }
                            }
                            outReader.flush();
                            outReader.close();
                            in.close();
                            inputReader.close();

                            outBytes.flush();
                            byte[] bodyBytes = outBytes.toByteArray();
                            outBytes.close();

                            if (bodyBytes != null) {
                                response.code = 0;
                                response.body = bodyBytes;
                                // onSuccess receives the response object whose body is the
                                // collected byte array.
                                callback.onSuccess(response);
                            } else {
                                response.code = 2;
                                callback.onFailure(response);
                            }
                            conn.disconnect();
                        }
                    } catch (Throwable e) {
                        // Any throw, timeout included, is printed and reported as code 2 via
                        // onFailure.
                        e.printStackTrace();
                        response.code = 2;
                        callback.onFailure(response);
                    } finally {
                        if (out != null) {
                            try {
                                out.flush();
                                out.close();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        if (in != null) {
                            try {
                                in.close();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            });
        }

        return true;
    }
}
