/*
 * Lock-free ring buffer for exactly one producer thread and one consumer thread, with null slots
 * marking free space. Both sides use ever-growing long indices masked into the array. offer caches
 * producerLimit, a known-free index, so most calls skip the fullness check, and publishes with
 * lazySet after writing the slot. poll clears each slot it reads, which is how the producer learns
 * that space is free.
 */
package util.queue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import util.queue.Queue2;

import util.ArrayUtil;

/**
 * 单生产者单消费者的有界数组队列，容量向上取整为2的幂。
 */
public final class BoundedSpscQueue<E> extends AtomicReferenceArray<E> implements Queue2<E> {

    private static final long serialVersionUID = -1296597691183856449L;
    /**
     * The step can be set with a system property; if it is unset, the step is 4096.
     */
    public final static Integer maxLookaheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public final int mask;
    public final AtomicLong producerIndex;
    public final AtomicLong consumerIndex;
    public long producerLimit;
    public final int lookAhead;


    public BoundedSpscQueue(final int capacity) {
        super(ArrayUtil.roundToPowerOfTwo(capacity));
        // 数组长度为2的幂，length()-1 作为取下标的掩码
        mask = length() - 1;

        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        // 前瞻步长：最多为容量的四分之一
        lookAhead = Math.min(capacity / 4, maxLookaheadStep);
    }


    @Override
    public void clear() {
        while (poll() != null || !isEmpty()) ;
    }

    @Override
    public boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public boolean offer(E e) {
        Objects.requireNonNull(e, "Null is not a valid element");
        // local load of field to avoid repeated loads after volatile reads
        final int mask = this.mask;
        final long producerIndex = this.producerIndex.get();
        int offset = calcOffset(producerIndex, mask);
        // producerLimit is touched only by the producer. Because the consumer frees slots in
        // order, an empty slot lookAhead ahead means every slot before it is free as well. If that
        // slot is occupied, only the current slot is checked, and a full current slot means the
        // queue is full.
        if (producerIndex >= producerLimit) {
            final long lookAheadElementOffset = producerIndex + lookAhead;
            // 取到索引值对应的元素，如果是空，则进行预留值
            if (null == getElement(calcOffset(lookAheadElementOffset, mask))) {
                producerLimit = lookAheadElementOffset;
            } else if (null != getElement(offset)) {
                return false;
            }
        }

        // The slot is written before the index is published, so a consumer never sees the index
        // move ahead of the data.
        lazySetElement(offset, e);
        lazySetProducerIndex(producerIndex + 1);
        return true;
    }

    @Override
    public E poll() {
        final long consumerIndex = this.consumerIndex.get();
        final int offset = calcIndex(consumerIndex);
        final E e = getElement(offset);
        if (null == e) {
            return null;
        }
        // Slots are cleared after reading so the producer treats them as free, and so the removed
        // object can be garbage-collected.
        lazySetConsumerIndex(consumerIndex + 1);
        // 这里需要主动清除，为了gc
        lazySetElement(offset, null);
        return e;
    }

    public int calcIndex(long consumerIndex) {
        // This gives the same result as calcOffset but uses the field mask.
        return mask & (int) consumerIndex;
    }

    public int calcOffset(long index, int mask) {
        return (int) index & mask;
    }

    public E getElement(int offset) {
        return get(offset);
    }

    public void lazySetConsumerIndex(long index) {
        consumerIndex.lazySet(index);
    }

    public void lazySetElement(int offset, E value) {
        lazySet(offset, value);
    }

    public void lazySetProducerIndex(long producerIndex) {
        this.producerIndex.lazySet(producerIndex);
    }


}
