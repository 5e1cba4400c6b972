package com.galbenex.cp_common.glide.glideprogress;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * OkHttp interceptor that reports the download percentage of each response to the listener
 * registered for its URL. It only sees requests made by an OkHttpClient it is added to: Glide
 * loads through its default HttpUrlConnection fetcher here (no OkHttp integration is installed),
 * so image loads themselves report no progress.
 */
public class ProgressInterceptor implements Interceptor {

    private static final Map<String, ProgressListener> LISTENER_MAP = new HashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        synchronized (LISTENER_MAP) {
            LISTENER_MAP.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        synchronized (LISTENER_MAP) {
            LISTENER_MAP.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String url = chain.request().url().toString();
        ProgressListener listener;
        synchronized (LISTENER_MAP) {
            listener = LISTENER_MAP.get(url);
        }
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }

    /**
     * Counts bytes as they are read and reports each change of the whole percentage.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long totalRead;
                    private int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        long total = contentLength();
                        if (read != -1) {
                            totalRead += read;
                        }
                        if (total > 0) {
                            int progress = (int) (totalRead * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.onProgress(progress);
                            }
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
