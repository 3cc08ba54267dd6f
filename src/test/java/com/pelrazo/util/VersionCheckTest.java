package com.pelrazo.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The version check the top and wake-up screens make against the stand-in's newest version. */
public class VersionCheckTest {

    @Test
    public void versionIsOlderOnlyWhenAPartIsSmaller() {
        // parts compare as numbers, not as text
        assertTrue(AppUtil.isVersionOlder("1.0.9", "1.0.10"));
        assertFalse(AppUtil.isVersionOlder("1.0.10", "1.0.9"));
        assertFalse(AppUtil.isVersionOlder("1.0.10", "1.0.10"));
        // a missing part counts as 0
        assertTrue(AppUtil.isVersionOlder("1.0", "1.0.1"));
        assertFalse(AppUtil.isVersionOlder("1.1", "1.0.10"));
    }
}
