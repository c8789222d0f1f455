// Stand-in for the Kalle HTTP client's text request body (not served by any registry): UTF-8 text with upload progress.
package com.yanzhenjie.kalle;

import android.os.Handler;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A text body sent in UTF-8 with the content type that its subclass names.
 */
public class StringBody {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int CHUNK = 8 * 1024;

    private final String content;
    private final String contentType;
    private ProgressBar<StringBody> progressBar;

    StringBody(String content, String contentType) {
        this.content = content == null ? "" : content;
        this.contentType = contentType;
    }

    /**
     * The bar hears the upload progress on the main thread.
     */
    public StringBody onProgress(ProgressBar<StringBody> progressBar) {
        this.progressBar = progressBar;
        return this;
    }

    /**
     * The OkHttp body that writes this text in chunks and reports each new percentage through main.
     */
    RequestBody toRequestBody(final Handler main) {
        final byte[] data = content.getBytes(UTF_8);
        final MediaType type = MediaType.parse(contentType + "; charset=utf-8");
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return data.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                int done = 0;
                int last = -1;
                do {
                    int count = Math.min(CHUNK, data.length - done);
                    sink.write(data, done, count);
                    done += count;
                    int percent = data.length == 0 ? 100 : (int) (done * 100L / data.length);
                    if (percent != last) {
                        last = percent;
                        report(main, percent);
                    }
                } while (done < data.length);
            }
        };
    }

    private void report(Handler main, final int percent) {
        final ProgressBar<StringBody> bar = progressBar;
        if (bar != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    bar.progress(StringBody.this, percent);
                }
            });
        }
    }
}
