/*
 * Writes 200 bytes through an i built on a file that already holds 100 bytes, then checks the file
 * length, the progress reports and the h.Record passed in.
 */
package com.huawei.hms.update.a;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The update download stream: it appends to a resumed file and reports progress counted from the bytes already there. */
public class ProgressStreamTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void resumedDownloadReportsProgressUpToTheTotal() throws Exception {
        File file = dir.newFile("update.apk");
        // The file starts with 100 bytes, the same 100 the record is created with.
        Files.write(file.toPath(), new byte[100]);
        List<String> reports = new ArrayList<>();
        h.Record record = new h.Record(100);
        h task = new h("https://app.example/update.apk", record,
                (status, received, total) -> reports.add(status + ":" + received + "/" + total));

        // 300 is the total that appears in every report.
        i out = new i(task, file, 64, 300, "update.apk");
        // Four writes of 50 bytes: 100 + 200 = 300, the full total.
        out.write(new byte[50], 0, 50);
        for (int n = 0; n < 3; n++) {
            out.write(new byte[50], 0, 50);
        }
        out.close();

        assertEquals(300, file.length());
        // The first write reaches 150/300 and is reported; the next two come within the same
        // second and are not, and the last reaches 300/300 and is reported on completion.
        assertEquals("counted from the resumed bytes: at most one report a second, and one at completion",
                "[2100:150/300, 2100:300/300]", reports.toString());
        assertEquals(300, record.b());
        assertEquals("https://app.example/update.apk", record.url);
        assertEquals("update.apk", record.fileId);
    }
}
