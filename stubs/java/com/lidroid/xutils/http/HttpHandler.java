// Stand-in for xUtils' HttpHandler (the library can't be had): one request run on its own thread
// over HttpURLConnection; its callbacks are posted to the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpHandler<T> implements Runnable {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String method;
    private final String url;
    private final RequestParams params;
    private final File target;
    private final int timeout;
    private final RequestCallBack<T> callBack;
    private volatile boolean cancelled;

    private HttpHandler(String method, String url, RequestParams params, File target, int timeout, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.timeout = timeout;
        this.callBack = callBack;
    }

    public static <T> HttpHandler<T> start(String method, String url, RequestParams params, File target, int timeout,
            RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>(method, url, params, target, timeout, callBack);
        handler.post(new Runnable() {
            public void run() { handler.callBack.onStart(); }
        });
        // Each request runs on a new thread of its own here, unlike xUtils, which runs its
        // requests on a shared thread pool.
        new Thread(handler).start();
        return handler;
    }

    /** No callback comes after it. */
    public void cancel() {
        cancelled = true;
    }

    private void post(final Runnable callback) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (!cancelled) {
                    callback.run();
                }
            }
        });
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method);
            if (params != null) {
                writeBody(conn);
            }
            final int status = conn.getResponseCode();
            if (status >= 300) {
                final String reason = conn.getResponseMessage();
                post(new Runnable() {
                    public void run() { callBack.onFailure(new HttpException(status + " " + reason, null), reason); }
                });
                return;
            }
            final long total = conn.getContentLengthLong();
            InputStream in = conn.getInputStream();
            OutputStream out = target != null ? new FileOutputStream(target) : new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            long current = 0;
            int n;
            while (!cancelled && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                // Progress reaches onLoading only while downloading to a file, with the upload
                // flag always false; xUtils also reports progress while it sends a request body.
                if (target != null) {
                    final long done = current;
                    post(new Runnable() {
                        public void run() { callBack.onLoading(total, done, false); }
                    });
                }
            }
            in.close();
            out.close();
            final ResponseInfo<T> info = new ResponseInfo<T>();
            @SuppressWarnings("unchecked")
            T result = (T) (target != null ? target : ((ByteArrayOutputStream) out).toString("UTF-8"));
            info.result = result;
            post(new Runnable() {
                public void run() { callBack.onSuccess(info); }
            });
        } catch (final Exception e) {
            post(new Runnable() {
                public void run() { callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage()); }
            });
        }
    }

    private void writeBody(HttpURLConnection conn) throws Exception {
        conn.setDoOutput(true);
        if (params.files.isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (String[] p : params.texts) {
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(p[0], "UTF-8"))
                        .append('=').append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            return;
        }
        String boundary = "----HttpHandler" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        for (String[] p : params.texts) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n"
                    + (p[1] == null ? "" : p[1]) + "\r\n").getBytes("UTF-8"));
        }
        for (Object[] f : params.files) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"; filename=\""
                    + f[2] + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = (InputStream) f[1];
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }
}
