package com.huawei.hms.update.a;

import java.io.File;
import java.io.IOException;

/**
 * Counts bytes as they are written and reports progress through the owner.
 */
class i extends b {
    final h c;
    final int a;
    final String b;
    private long d;
    private int e;

    i(h owner, File file, int bufferSize, int total, String fileId) {
        super(file, bufferSize);
        this.d = 0L;
        // The count starts from a value taken from the owner, so progress continues from earlier
        // bytes instead of from zero.
        this.e = owner.e_3.b();
        this.c = owner;
        this.a = total;
        this.b = fileId;
    }

    @Override
    public void write(byte[] buffer, int off, int len) throws IOException {
        super.write(buffer, off, len);
        this.e += len;
        // Once the running count passes 209715200 (200 × 1024 × 1024), no more progress is
        // reported.
        if (this.e <= 209715200) {
            // report progress at most once a second, and once more when complete
            long now;
            // Math.abs keeps reports coming even if the clock moves backwards.
            if (Math.abs((now = System.currentTimeMillis()) - this.d) > 1000L) {
                this.d = now;
                this.a(this.e);
            }

            // Fires only when the count equals the total exactly. It may repeat a report made just
            // above.
            if (this.e == this.a) {
                this.a(this.e);
            }

        }
    }

    private void a(int progress) {
        c.e_3.a(c.b(), progress, this.b);
        h.access$5300(c, 2100, progress, this.a);
    }
}
