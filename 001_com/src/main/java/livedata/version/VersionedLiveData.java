/*
 * LiveData that stamps each set value with a version from a counter shared by every instance, and
 * wraps each observer with the counter value at subscription time. A wrapped observer is called
 * only for values stamped later than its subscription, and for null only when allowNull is set, so
 * values set before observe are not replayed.
 */
package livedata.version;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 带版本号的LiveData：观察者只接收订阅之后设置的值，
 * null值仅在allowNull为true时分发
 */
public abstract class VersionedLiveData<T>  extends LiveData<T> {
    /**
     * Shared across all instances: setting any instance advances it, so a later subscription skips
     * older values of every instance.
     */
    private static final AtomicInteger globalVersion = new AtomicInteger(-1);
    protected boolean allowNull;
    /**
     * Stays -1 with the no-argument constructor until the first setValue, so even
     * observeIgnoringVersion receives nothing before then.
     */
    private int valueVersion = -1;

    public VersionedLiveData(T value) {
        super(value);
        valueVersion = globalVersion.incrementAndGet();
    }

    public VersionedLiveData() {
    }


    private VersionedObserver wrapObserver(Observer observer, int version) {
        return new VersionedObserver(observer, version);
    }


    @Override
    public void observe(LifecycleOwner owner, Observer observer) {
        // Example: with the counter at 4, observe records 4; the next setValue stamps 5, and 5 > 4
        // lets that value through.
        super.observe(owner, wrapObserver(observer, globalVersion.get()));
    }

    @Override
    public void observeForever(Observer observer) {
        super.observeForever(wrapObserver(observer, globalVersion.get()));
    }

    @Override
    public void removeObserver(Observer observer) {
        Class observerClass = observer.getClass();
        if(observerClass.isAssignableFrom(VersionedObserver.class)) {
            super.removeObserver(observer);
        } else {
            // Wrapper equality looks only at the wrapped observer, so a new wrapper with any
            // version matches the one registered by observe.
            super.removeObserver(wrapObserver(observer, -1));
        }
    }

    //设置值时全局版本号递增
    @Override
    protected void setValue(T value) {
        valueVersion = globalVersion.incrementAndGet();
        super.setValue(value);
    }

    //以版本-1订阅，订阅前已设置过的值也会分发
    public void observeIgnoringVersion(LifecycleOwner owner, Observer observer) {
        super.observe(owner, wrapObserver(observer, -1));
    }

    private class VersionedObserver implements Observer {
        private final Observer observer;
        private int version;

        VersionedObserver(Observer observer, int version) {
            this.observer = observer;
            this.version = version;
        }

        @Override
        public void onChanged(Object value) {
            //仅在该值的版本号大于订阅时的版本号时分发
            if (valueVersion > version &&
                    (value != null || allowNull)) {
                observer.onChanged(value);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            VersionedObserver that = (VersionedObserver) o;
            return Objects.equals(observer, that.observer);
        }

        @Override
        public int hashCode() {
            return Objects.hash(observer);
        }
    }
}
