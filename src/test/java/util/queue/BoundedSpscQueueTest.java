/*
 * Checks that BoundedSpscQueue rounds a requested capacity of 6 up to 8, accepts exactly 8 items
 * and refuses a ninth. It also checks that items come out in order after the slots wrap around and
 * that clear empties the queue.
 */
package util.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BoundedSpscQueueTest {

    @Test
    public void holdsItsRoundedCapacityInOrderAndRefusesMore() {
        BoundedSpscQueue<Integer> q = new BoundedSpscQueue<>(6);
        assertEquals(8, q.length());
        assertTrue(q.isEmpty());
        for (int i = 0; i < 8; i++) assertTrue(q.offer(i));
        assertFalse(q.offer(8));
        assertEquals(Integer.valueOf(0), q.poll());
        // One poll frees one slot, so the offer refused above now fits.
        assertTrue(q.offer(8));
        for (int i = 1; i <= 8; i++) assertEquals(Integer.valueOf(i), q.poll());
        assertNull(q.poll());
        q.offer(1);
        q.clear();
        assertTrue(q.isEmpty());
    }
}
