/*
 * Checks ACache expiry: an entry with a lifetime in seconds is gone once that time has passed,
 * while one with a long lifetime or none stays readable.
 */
package com.ch.spim.utils.cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    /** An entry lives for its lifetime in seconds (the login's ten years included); without one it never expires. */
    @Test
    public void entriesExpireAfterTheirLifetime() throws Exception {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("short", "一秒", 1);
        // 315360000 seconds is 10 × 365 × 86400, the ten-year lifetime; the list is stored as an
        // object and read back with getAsObject.
        cache.put("login", new ArrayList<String>(Arrays.asList("1001", "token")), 315360000);
        cache.put("always", "永久");
        assertEquals("一秒", cache.getAsString("short"));
        // Sleeping 1.1 seconds passes the one-second lifetime of "short" with a small margin.
        Thread.sleep(1100);
        assertNull(cache.getAsString("short"));
        assertEquals(Arrays.asList("1001", "token"), cache.getAsObject("login"));
        assertEquals("永久", cache.getAsString("always"));
    }
}
