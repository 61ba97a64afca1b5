// Stand-in for the Kochava tracker's internal privacy record type (only passed around as an opaque value).
package com.kochava.tracker.privacy.internal;

public class a_2 {
}
