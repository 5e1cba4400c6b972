/*
 * Turns files into form-data bodies for upload, wrapping each file's body so it counts bytes while
 * OkHttp writes it and passes the running total to the observer. Progress only starts once the
 * request is actually sent.
 */
package com.galbenex.cp_network.upload;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Builds upload bodies: each file is a form part named "file" whose body reports the bytes
 * written to the observer.
 */
public class MultipartBuilder {

    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    public static MultipartBody fileToMultipartBody(File file, FileUploadObserver<ResponseBody> observer) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addFile(builder, file, observer);
        return builder.build();
    }

    public static MultipartBody filesToMultipartBody(List<File> files, FileUploadObserver<ResponseBody> observer) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // An empty list adds no parts, and OkHttp's build() then throws IllegalStateException.
        for (File file : files) {
            addFile(builder, file, observer);
        }
        return builder.build();
    }

    private static void addFile(MultipartBody.Builder builder, File file, FileUploadObserver<ResponseBody> observer) {
        // The observer may be null; the null check in write then skips progress reports.
        RequestBody body = new ProgressRequestBody(RequestBody.create(FILE_TYPE, file), observer);
        builder.addFormDataPart("file", file.getName(), body);
    }

    /**
     * Each file reports its own progress, so with several files the percentage restarts per file.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final FileUploadObserver<ResponseBody> observer;

        ProgressRequestBody(RequestBody delegate, FileUploadObserver<ResponseBody> observer) {
            this.delegate = delegate;
            this.observer = observer;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing: the file length, used as the denominator for every report.
            final long total = contentLength();
            // Writes reach this forwarding sink as Okio's buffer passes them on, so progress moves
            // in chunks. For a 10,000-byte file, 8,192 bytes written gives 8192*100/10000 = 81.
            BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counted after super.write, so a write that throws is not reported.
                    super.write(source, byteCount);
                    written += byteCount;
                    if (observer != null) {
                        observer.onProgressChange(written, total);
                    }
                }
            });
            delegate.writeTo(countingSink);
            // Without this flush, bytes still held in the buffer would never reach the sink, and
            // the final 100 would not be reported.
            countingSink.flush();
        }
    }
}
