// Stands in for the APICloud engine's HTTP request parameters (com.uzmap.pkg.uzkit.fineHttp).
package com.uzmap.pkg.uzkit.fineHttp;

public class RequestParam {

    public String url;

    /** Whether a successful result is kept under the url. */
    public boolean cache;
}
