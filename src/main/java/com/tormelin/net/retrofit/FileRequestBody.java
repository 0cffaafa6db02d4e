/*
 * Delegates the type, length and bytes to the wrapped body, but writes the bytes through a
 * counting sink, so each chunk written reports the running total against contentLength.
 */
package com.tormelin.net.retrofit;

import com.tormelin.net.retrofit.callback.ILoad;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/** Wraps a request body and reports the bytes written to the ILoad listener. */
public class FileRequestBody extends RequestBody {
    private final RequestBody body;
    private final ILoad load;

    public FileRequestBody(RequestBody body, ILoad load) {
        this.body = body;
        this.load = load;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once before writing; a body that reports -1 for an unknown length
        // makes total -1 in every report.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            // Counts across every write of this call; writing the body again builds a new sink,
            // which starts again at 0.
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (load != null) {
                    load.onLoading(written, total);
                }
            }
        });
        body.writeTo(counting);
        // Without this flush, the last buffered bytes would neither reach the sink nor be
        // reported.
        counting.flush();
    }
}
