/*
 * A ViewModel that fans each published event out to observers bound by activities and fragments.
 * Every distinct event object gets its own MutableVersionedLiveData in a list initialised with
 * getMaxSize(), and every bound observer is attached to every entry, both when it binds and when a
 * new entry is created. Bindings are keyed by the identity hash of the activity or fragment; the
 * dispatcher watches their lifecycles and on destroy detaches that observer, clearing all entries
 * once none remain.
 */
package com.vivo.mvvm.base.domain.dispatch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import livedata.version.MutableVersionedLiveData;

public class Dispatcher<T> extends ViewModel implements DefaultLifecycleObserver {
    /**
     * Maps an id to the owner used in observe calls; for a fragment this is its view lifecycle
     * owner, not the fragment.
     */
    private final HashMap<Integer, LifecycleOwner> owners;
    /**
     * Maps an id to the fragment itself, so onDestroy can match a destroyed fragment, which never
     * appears in owners.
     */
    private final HashMap<Integer, LifecycleOwner> fragments;
    private final HashMap<Integer, Observer<T>> observers;
    private final FixedLengthList<MutableVersionedLiveData<T>> listeners;

    public Dispatcher() {
        owners = new HashMap<>();
        fragments = new HashMap<>();
        observers = new HashMap<>();
        listeners = new FixedLengthList<>();
    }

    /**
     * Passed as a callback to listeners.init; it removes every registered observer from the given
     * live data.
     */
    private void replayObservers(MutableVersionedLiveData<T> liveData) {
        for (Map.Entry<Integer, Observer<T>> entry : observers.entrySet()) {
            liveData.removeObserver(entry.getValue());
        }
    }

    /**
     * 注册监听
     *
     * @param owner    owner
     * @param observer observer
     */
    private void registerOwner(Integer id, LifecycleOwner owner, Observer<T> observer) {
        owners.put(id, owner);
        observers.put(id, observer);

        // Attaching to entries already held connects an observer bound after a publish to those
        // earlier events.
        for (MutableVersionedLiveData<T> item : listeners) {
            item.observe(owner, observer);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // A destroyed fragment is looked up in fragments because owners holds its view lifecycle
        // owner; the matching id is then removed from both maps, and only the first match is
        // handled.
        boolean isFragment = owner instanceof Fragment;
        Iterator<Map.Entry<Integer, LifecycleOwner>> iterator =
                (isFragment ? fragments : owners).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, LifecycleOwner> entry = iterator.next();
            if (entry.getValue().equals(owner)) {
                Integer id = entry.getKey();
                owners.remove(id);
                if (isFragment) {
                    fragments.remove(id);
                }

                // 解除绑定
                for (MutableVersionedLiveData<T> item : listeners) {
                    // requireNonNull throws if the id has no observer.
                    item.removeObserver(Objects.requireNonNull(observers.get(id)));
                }
                observers.remove(id);
                break;
            }
        }

        // 所有监听者均已去注册后清空数据
        if (observers.size() == 0) {
            listeners.clear();
        }
    }

    protected void post(T event) {
        addOrUpdate(event);
    }

    /**
     * Subclasses may override this; the value is passed to listeners.init on each publish.
     */
    protected int getMaxSize() {
        return 10;
    }

    /**
     * 绑定Activity
     *
     * @param activity activity
     * @param observer observer
     */
    public final void bindActivity(AppCompatActivity activity, Observer<T> observer) {
        activity.getLifecycle().addObserver(this);
        registerOwner(System.identityHashCode(activity), activity, observer);
    }

    /**
     * 绑定Fragment
     *
     * @param fragment fragment
     * @param observer observer
     * @see Fragment
     */
    public final void bindFragment(Fragment fragment, Observer<T> observer) {
        // The fragment lifecycle supplies onDestroy, but observation uses getViewLifecycleOwner,
        // which throws IllegalStateException when the fragment has no view.
        fragment.getLifecycle().addObserver(this);
        final Integer id = System.identityHashCode(fragment);
        fragments.put(id, fragment);
        registerOwner(id, fragment.getViewLifecycleOwner(), observer);
    }

    public final void publish(T event) {
        post(event);
    }

    protected final void addOrUpdate(T event) {
        // 初始化
        listeners.init(getMaxSize(), this::replayObservers);

        boolean found = false;
        // 查找订阅者
        for (MutableVersionedLiveData<T> item : listeners) {
            // Matching uses the identity hash of the stored value, so republishing the same object
            // reuses its entry while an equal but distinct object gets a new one.
            if (System.identityHashCode(item.getValue()) == System.identityHashCode(event)) {
                found = true;
                break;
            }
        }
        if (!found) {
            // A new entry starts with the event as its value and is observed by every currently
            // bound owner before it is added.
            MutableVersionedLiveData<T> liveData = new MutableVersionedLiveData<>(event);
            for (Map.Entry<Integer, Observer<T>> entry : observers.entrySet()) {
                liveData.observe(
                        owners.get(entry.getKey()),
                        entry.getValue());
            }
            listeners.add(liveData);
        }
        MutableVersionedLiveData<T> target = null;
        for (MutableVersionedLiveData<T> item : listeners) {
            if (System.identityHashCode(item.getValue()) == System.identityHashCode(event)) {
                target = item;
                break;
            }
        }
        // setValue runs for new entries too, giving observers a fresh dispatch; LiveData requires
        // this on the main thread, so publish must be called there.
        if (target != null) {
            // 查找到订阅者
            target.setValue(event);
        }
    }
}
