// Stand-in for the Kalle HTTP client's progress listener (not served by any registry).
package com.yanzhenjie.kalle;

/**
 * Told how far the upload of origin has got, in percent from 0 to 100.
 */
public interface ProgressBar<T> {

    void progress(T origin, int progress);
}
