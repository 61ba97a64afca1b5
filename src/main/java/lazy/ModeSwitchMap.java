/*
 * Fills a table indexed by LazyThreadSafetyMode ordinal so that SYNCHRONIZED, PUBLICATION and NONE
 * map to 1, 2 and 3; any ordinal not set stays 0.
 */
package lazy;

import kotlin.LazyThreadSafetyMode;

/**
 * Maps ThreadSafetyMode constants to switch case indices.
 */
public final class ModeSwitchMap {
    /**
     * Sized from values(), so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$lazy$ThreadSafetyMode = new int[LazyThreadSafetyMode.values().length];

    static {
        $SwitchMap$lazy$ThreadSafetyMode[LazyThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
        $SwitchMap$lazy$ThreadSafetyMode[LazyThreadSafetyMode.PUBLICATION.ordinal()] = 2;
        $SwitchMap$lazy$ThreadSafetyMode[LazyThreadSafetyMode.NONE.ordinal()] = 3;
    }
}
