// Stand-in for xUtils' HttpHandler (library name scrambled to com.b.a.c.c_2 in the app): one request
// run on its own thread over HttpURLConnection; its callbacks are posted to the main thread.
package com.b.a.c;

import android.os.Handler;
import android.os.Looper;

import com.b.a.b.b_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class c_2 implements Runnable {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String method;
    private final String url;
    private final g params;
    private final File target;
    private final int timeout;
    private final com.b.a.c.a.d callBack;
    private volatile boolean cancelled;

    private c_2(String method, String url, g params, File target, int timeout, com.b.a.c.a.d callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.timeout = timeout;
        this.callBack = callBack;
    }

    public static c_2 start(String method, String url, g params, File target, int timeout, com.b.a.c.a.d callBack) {
        final c_2 handler = new c_2(method, url, params, target, timeout, callBack);
        handler.post(new Runnable() {
            public void run() { handler.callBack.a(); }
        });
        new Thread(handler).start();
        return handler;
    }

    /** cancel: no callback comes after it */
    public void a() {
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
                    public void run() { callBack.a(new b_2(status + " " + reason, null), reason); }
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
                if (target != null) {
                    final long done = current;
                    post(new Runnable() {
                        public void run() { callBack.a(total, done, false); }
                    });
                }
            }
            in.close();
            out.close();
            final i info = new i();
            info.a = target != null ? target : ((ByteArrayOutputStream) out).toString("UTF-8");
            post(new Runnable() {
                public void run() { callBack.a(info); }
            });
        } catch (final Exception e) {
            post(new Runnable() {
                public void run() { callBack.a(new b_2(e.getMessage(), e), e.getMessage()); }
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
        String boundary = "----c_2" + System.currentTimeMillis();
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
