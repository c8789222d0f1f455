// Stands in for the APICloud engine's incremental update package type (com.uzmap.pkg.openapi).
package com.uzmap.pkg.openapi;

public class IncPackage {
}
