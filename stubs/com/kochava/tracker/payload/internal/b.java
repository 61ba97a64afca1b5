// Stand-in for the Kochava tracker's internal payload type (only passed around as an opaque value).
package com.kochava.tracker.payload.internal;

public class b {
}
