/*
 * LiveData that delivers each set value at most once. setValue raises a pending flag, and the
 * wrapping observer clears it atomically before calling through. With several observers, only the
 * first one run sees the value.
 */
package com.dravano.platform.bus.event;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, t -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T t) {
        pending.set(true);
        super.setValue(t);
    }

    /**
     * Fires the event with no payload, so observers receive null.
     */
    public void call() {
        setValue(null);
    }
}
