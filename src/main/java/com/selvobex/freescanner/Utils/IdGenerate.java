package com.selvobex.freescanner.Utils;

import java.util.concurrent.atomic.AtomicLong;

public class IdGenerate {
    private static final AtomicLong LAST = new AtomicLong();

    /**
     * The current time in milliseconds, moved on past the last id given, so that calls in the same millisecond
     * still get distinct ids.
     */
    public static String generateUniqueID() {
        long now = System.currentTimeMillis();
        return String.valueOf(LAST.updateAndGet(last -> Math.max(last + 1, now)));
    }
}
