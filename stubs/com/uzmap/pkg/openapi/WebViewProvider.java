// Stands in for the APICloud engine's web view type handed to page hooks (com.uzmap.pkg.openapi).
package com.uzmap.pkg.openapi;

public interface WebViewProvider {
}
