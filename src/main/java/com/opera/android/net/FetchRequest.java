/*
 * Connects a native fetch to the app's NetworkClient. Native code creates an instance through
 * create, sets the method, headers, upload body and redirect behaviour, and then calls start,
 * which builds a ResponseRequest and submits it on the main thread. The ResponseRequest callbacks
 * turn the response headers, expected length, body chunks, completion and failure into Messages
 * for MessageHandler, which runs on the main looper. The handler stores response state under lock
 * and forwards each event to native code only while nativePointer is nonzero. stop clears
 * nativePointer under the same lock, so messages handled afterwards reach no native callback, and
 * it releases the active request on the main thread.
 */
package com.opera.android.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

import unnamed.AppContext;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.MainThread;
import unnamed.NetworkClient;

@JNINamespace
public class FetchRequest {
    /**
     * Synchronized via 'lock'
     */
    public long nativePointer;

    /**
     * HTTP method name, mapped by toHttpMethod when a ResponseRequest is constructed.
     */
    public final String method;

    public String contentType;
    /**
     * When non-null, onFinished sets it as the request body and adds the content-type header if
     * contentType is also set.
     */
    public byte uploadData[];

    /**
     * Created lazily by addExtraRequestHeader; null means no extra headers. onFinished applies
     * them after prepare.
     */
    public Map<String, String> extraHeaders;

    /**
     * Synchronized via 'lock'
     */
    public long receivedContentLength;

    /**
     * Synchronized via 'lock'
     */
    public String url;

    /**
     * Synchronized via 'lock'
     */
    public int responseCode = -1;

    /**
     * Synchronized via 'lock'
     */
    public String[] responseHeaders;

    /**
     * Synchronized via 'lock'
     */
    public int status = 0;

    /**
     * Synchronized via 'lock'.
     */
    public ResponseRequest activeRequest;

    /**
     * Guards the response fields and the native calls in the handler, so stop cannot zero
     * nativePointer while a callback is in progress.
     */
    public final Object lock = new Object();

    /**
     * Bound to the main looper, so every response event posted by ResponseRequest is handled there
     * in the order it was sent.
     */
    public final Handler handler;

    /**
     * Read once in start and copied into the ResponseRequest, so later changes do not affect a
     * request that is already running.
     */
    public boolean stopOnRedirect;

    private native void nativeStarted(long nativePointer);

    private native void nativeReceived(long nativePointer, byte[] bytes);

    private native void nativeFinished(long nativePointer);

    private native void nativeFailed(long nativePointer);

    private native void nativeExpect(long nativePointer, long contentLength);

    /**
     * These static wrappers call the native methods on the given instance; the handler calls them
     * only with a pointer it has checked under lock.
     */
    public static void callStarted(FetchRequest ctx, long nativePointer) {
        ctx.nativeStarted(nativePointer);
    }

    public static void callReceived(
            FetchRequest ctx, long nativePointer, byte[] bytes) {
        ctx.nativeReceived(nativePointer, bytes);
    }

    public static void callFinished(FetchRequest ctx, long nativePointer) {
        ctx.nativeFinished(nativePointer);
    }

    public static void callFailed(FetchRequest ctx, long nativePointer) {
        ctx.nativeFailed(nativePointer);
    }

    public static void callExpect(
            FetchRequest ctx, long nativePointer, long contentLength) {
        ctx.nativeExpect(nativePointer, contentLength);
    }

    /**
     * Factory for the native side; the returned instance keeps the pointer until stop zeroes it.
     */
    @CalledByNative
    public static FetchRequest create(String method, String url,
            long nativePointer) {
        return new FetchRequest(method, url, nativePointer);
    }

    public class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        // Always executed on the main thread
        @Override
        public void handleMessage(Message message) {
            // message.what selects the event; codes outside the five constants fall through and
            // are ignored.
            switch (message.what) {
            case MESSAGE_WHAT_RESPONSE_START:
                synchronized (lock) {
                    // arg2 is 1 when handleResponse saw a 3xx code, so a redirect gives status 2
                    // and any other code gives status 0. The failure case sets status to 3.
                    status = message.arg2 == 0 ? 0 : 2;
                    responseCode = message.arg1;
                    // Flat array of alternating header names and values, as built in
                    // handleResponse.
                    responseHeaders = (String[]) message.obj;
                    if (nativePointer != 0)
                        callStarted(FetchRequest.this, nativePointer);
                }
                break;

            case MESSAGE_WHAT_RESPONSE_DATA:
                synchronized (lock) {
                    if (nativePointer != 0)
                        callReceived(FetchRequest.this, nativePointer,
                                (byte[]) message.obj);
                }
                break;

            case MESSAGE_WHAT_RESPONSE_COMPLETED:
                synchronized (lock) {
                    if (nativePointer != 0)
                        callFinished(FetchRequest.this, nativePointer);
                }
                break;

            case MESSAGE_WHAT_RESPONSE_EXPECT:
                synchronized (lock) {
                    if (nativePointer != 0) {
                        // obj is the Long boxed by sendExpectedContentLength and is unboxed here.
                        // receivedContentLength stays 0 if no EXPECT message is handled.
                        receivedContentLength = (Long) message.obj;
                        callExpect(FetchRequest.this, nativePointer,
                                receivedContentLength);
                    }
                }
                break;

            case MESSAGE_WHAT_RESPONSE_AFTER_FAILURE:
                synchronized (lock) {
                    // Failure clears the code back to -1 and drops the headers before native code
                    // is told.
                    responseCode = -1;
                    status = 3;
                    responseHeaders = null;
                    if (nativePointer != 0)
                        callFailed(FetchRequest.this, nativePointer);
                }
                break;
            }
        }
    }

    // Maps the HTTP method name to the request method; unknown names fall back to GET
    private static NetworkClient.Request.HttpMethod toHttpMethod(String name) {
        // Matching uses case-sensitive equals, so "post" maps to GET. A null name throws
        // NullPointerException.
        NetworkClient.Request.HttpMethod m = NetworkClient.Request.HttpMethod.GET;
        if (name.equals("GET")) {
            m = NetworkClient.Request.HttpMethod.GET;
        } else if (name.equals("POST")) {
            m = NetworkClient.Request.HttpMethod.POST;
        } else if (name.equals("PUT")) {
            m = NetworkClient.Request.HttpMethod.PUT;
        } else if (name.equals("DELETE")) {
            m = NetworkClient.Request.HttpMethod.DELETE;
        } else if (name.equals("HEAD")) {
            m = NetworkClient.Request.HttpMethod.HEAD;
        }
        return m;
    }

    /**
     * NetworkClient request whose callbacks read the whole response and post it to the outer
     * handler as messages.
     */
    public class ResponseRequest extends NetworkClient.Request {
        /**
         * Each read fills at most 2048 bytes. For example, a 5000-byte body yields at least three
         * DATA messages, or more if reads return fewer bytes.
         */
        private static final int BUFFER_SIZE = 2048;

        public final boolean stopOnRedirect;

        public ResponseRequest(String url, boolean stopOnRedirect) {
            super(url, toHttpMethod(FetchRequest.this.method), null, NetworkClient.RequestCategory.SYNC);
            this.stopOnRedirect = stopOnRedirect;
        }

        @Override
        public boolean isRecoverable() {
            // Returns false whenever stopOnRedirect was set when the request was built.
            return !stopOnRedirect;
        }

        @Override
        public boolean onHeaders(HttpResponse response) throws IOException {
            // The entire body is read here, at header time, through handleResponse before true is
            // returned.
            handleResponse(response);
            return true;
        }

        @Override
        public boolean handleResponse(HttpResponse response)
                throws IOException {
            // Each value of a header adds its name followed by the value, so a name with two
            // values appears twice: {"Set-Cookie":[a,b]} becomes [Set-Cookie, a, Set-Cookie, b].
            List<String> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry :
                    response.getHeaders().entrySet()) {
                for (String s : entry.getValue()) {
                    headers.add(entry.getKey());
                    headers.add(s);
                }
            }
            {
                int responseCode = response.getStatusCode();
                // Integer division picks the status class: 301/100 is 3, giving a redirect, while
                // 404/100 is 4 and does not.
                boolean redirect = (response.getStatusCode() / 100) == 3;
                String[] responseHeaders =
                        headers.toArray(new String[0]);

                // START is posted before any body message, so the handler sets the code, headers
                // and status before the first DATA message arrives.
                handler.sendMessage(Message.obtain(handler,
                        MESSAGE_WHAT_RESPONSE_START,
                        responseCode, redirect ? 1 : 0, responseHeaders));
            }

            InputStream stream = null;
            try {
                stream = response.openBodyStream();
                if (stream != null) {
                    long contentLength = response.getContentLength();
                    // A negative length means the length is unknown, so no EXPECT message is sent.
                    if (contentLength >= 0)
                        sendExpectedContentLength(contentLength);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    for (;;) {
                        int len = stream.read(buffer);
                        // read returns -1 at end of stream. If read throws, sendCompleted is
                        // skipped and the exception propagates after the stream is closed.
                        if (len < 0)
                            break;
                        sendData(buffer, len);
                    }
                }
                // COMPLETED is still sent when openBodyStream returned null.
                sendCompleted();
            } finally {
                if (stream != null) {
                    try {
                        // Errors from close are swallowed so they cannot replace the result or an
                        // earlier exception.
                        stream.close();
                    } catch (IOException ignored) {}
                }
            }

            return true;
        }

        @Override
        public void onFinished(unnamed.Request httpRequest) {
            if (uploadData != null) {
                if (contentType != null)
                    httpRequest.setHeader("content-type",
                            contentType);

                httpRequest.setBody(uploadData);
            }
            httpRequest.prepare();

            if (extraHeaders != null) {
                for (Map.Entry<String, String> header :
                        extraHeaders.entrySet())
                    httpRequest.setHeader(header.getKey(),
                            header.getValue());
            }
        }

        @Override
        public void onComplete(boolean succeeded, String statusMessage) {
            // Posts the failure message whatever the value of succeeded. The handler then resets
            // the code and headers, sets status 3 and calls nativeFailed while the pointer is
            // nonzero.
            handler.sendEmptyMessage(MESSAGE_WHAT_RESPONSE_AFTER_FAILURE);
        }

        private void sendExpectedContentLength(long contentLength) {
            handler.sendMessage(Message.obtain(handler,
                    MESSAGE_WHAT_RESPONSE_EXPECT, contentLength));
        }

        private void sendData(byte[] buffer, int len) {
            // A copy is needed because the next read reuses buffer while this message may still be
            // waiting in the queue.
            byte[] data = new byte[len];
            System.arraycopy(buffer, 0, data, 0, len);
            handler.sendMessage(Message.obtain(handler,
                    MESSAGE_WHAT_RESPONSE_DATA, data));
        }

        private void sendCompleted() {
            handler.sendEmptyMessage(MESSAGE_WHAT_RESPONSE_COMPLETED);
        }
    }

    /**
     * Values of message.what shared by ResponseRequest and MessageHandler; each must stay
     * distinct.
     */
    private static final int MESSAGE_WHAT_RESPONSE_START = 0;
    private static final int MESSAGE_WHAT_RESPONSE_EXPECT = 1;
    private static final int MESSAGE_WHAT_RESPONSE_DATA = 2;
    private static final int MESSAGE_WHAT_RESPONSE_COMPLETED = 3;
    private static final int MESSAGE_WHAT_RESPONSE_AFTER_FAILURE = 4;

    public FetchRequest(String method, String url, long nativePointer) {
        this.method = method;
        this.url = url;
        this.nativePointer = nativePointer;
        // The main looper is used whatever thread constructs the instance, so all handler work
        // happens on the main thread.
        handler = new MessageHandler(Looper.getMainLooper());
    }

    @CalledByNative
    public void addExtraRequestHeader(String key, String value) {
        if (extraHeaders == null)
            extraHeaders = new HashMap<>();
        extraHeaders.put(key, value);
    }

    @CalledByNative
    public String getCurrentURL() {
        synchronized (lock) {
            return url;
        }
    }

    @CalledByNative
    public int getResponseCode() {
        synchronized (lock) {
            return responseCode;
        }
    }

    @CalledByNative
    public String[] getResponseHeaders() {
        synchronized (lock) {
            return responseHeaders != null ? responseHeaders : null;
        }
    }

    @CalledByNative
    private long getReceivedResponseContentLength() {
        synchronized (lock) {
            return receivedContentLength;
        }
    }

    @CalledByNative
    public int getStatus() {
        synchronized (lock) {
            return status;
        }
    }

    @CalledByNative
    public void removeAllExtraRequestHeaders() {
        extraHeaders = null;
    }

    @SuppressWarnings("unused")
    @CalledByNative
    public void setLoadFlags(int loadFlags) {
    }

    @CalledByNative
    public void setStopOnRedirect(boolean stopOnRedirect) {
        this.stopOnRedirect = stopOnRedirect;
    }

    @CalledByNative
    public void setUploadData(String contentType, byte[] data) {
        this.contentType = contentType;
        this.uploadData = data;
    }

    @CalledByNative
    public void start() {
        // Submission is deferred to the main thread and rechecks activeRequest under lock. For
        // example, if stop runs before the posted runnable, activeRequest is null and nothing is
        // submitted.
        activeRequest = new ResponseRequest(url, stopOnRedirect);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (activeRequest != null)
                        ((NetworkClient) AppContext.getNetworkClient()).submit(activeRequest);
                }
            }
        });
    }

    @CalledByNative
    public void stop() {
        synchronized (lock) {
            // Zeroing the pointer first means any queued handler message processed later calls no
            // native method.
            nativePointer = 0;
            if (activeRequest != null) {
                // The request is captured in a local because the field is cleared before the
                // posted release runs.
                final ResponseRequest request = activeRequest;
                activeRequest = null;
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        request.release();
                    }
                });
            }
        }
    }
}
