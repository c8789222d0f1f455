/*
 * Counts bytes passed to the superclass write and reports the running count through the owner.
 * Reports go out at most about once a second, and again when the count equals the expected total.
 */
package com.huawei.hms.update.a;

import java.io.File;
import java.io.IOException;

class i extends b {
    final h owner;
    final int total;
    final String fileId;
    private long lastReport;
    private int written;

    i(h owner, File file, int bufferSize, int total, String fileId) {
        super(file, bufferSize);
        this.lastReport = 0L;
        // The count starts from the owner's value, not from zero.
        this.written = owner.e_3.b();
        this.owner = owner;
        this.total = total;
        this.fileId = fileId;
    }

    @Override
    public void write(byte[] buffer, int off, int len) throws IOException {
        super.write(buffer, off, len);
        this.written += len;
        if (this.written <= 209715200) {
            // report progress at most once a second, and once more when complete
            long now;
            // Math.abs lets a report fire even if the clock moved backwards.
            if (Math.abs((now = System.currentTimeMillis()) - this.lastReport) > 1000L) {
                this.lastReport = now;
                this.report(this.written);
            }

            if (this.written == this.total) {
                this.report(this.written);
            }

        }
    }

    private void report(int progress) {
        owner.e_3.a(owner.b(), progress, this.fileId);
        h.access$5300(owner, 2100, progress, this.total);
    }
}
