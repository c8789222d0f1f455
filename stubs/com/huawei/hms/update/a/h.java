// Stand-in for the HMS update SDK's download task (not served by any registry): the state and listener that the download stream i reads and reports to.
package com.huawei.hms.update.a;

/**
 * One file download: where it comes from (b()), how far it has got (e_3) and who hears its
 * progress.
 */
public class h {

    /**
     * Hears each progress report: the status (2100 while downloading), the bytes so far and the
     * expected total.
     */
    public interface Listener {
        void onProgress(int status, int received, int total);
    }

    /**
     * How far the download of one file has got, so that a later download can go on from there.
     */
    public static class Record {
        int received;
        String url;
        String fileId;

        public Record(int received) {
            this.received = received;
        }

        /**
         * The bytes already received.
         */
        int b() {
            return received;
        }

        /**
         * Notes that received bytes of the file fileId from url are on disk.
         */
        void a(String url, int received, String fileId) {
            this.url = url;
            this.received = received;
            this.fileId = fileId;
        }
    }

    final Record e_3;
    private final String url;
    private final Listener listener;

    public h(String url, Record record, Listener listener) {
        this.url = url;
        this.e_3 = record != null ? record : new Record(0);
        this.listener = listener;
    }

    /**
     * The address the file is downloaded from.
     */
    String b() {
        return url;
    }

    static void access$5300(h owner, int status, int received, int total) {
        if (owner.listener != null) {
            owner.listener.onProgress(status, received, total);
        }
    }
}
