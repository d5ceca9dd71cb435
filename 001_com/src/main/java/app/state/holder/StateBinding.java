/*
 * Carries a key, a type and an owning ViewModel, plus a sparse integer-keyed map that callers fill
 * through chained putValue calls.
 */
package app.state.holder;

import android.util.SparseArray;

import androidx.lifecycle.ViewModel;

public class StateBinding {
    private final SparseArray values = new SparseArray();
    private final int key;
    private final int type;
    private final ViewModel owner;

    public StateBinding(Integer key, Integer type, ViewModel owner) {
        // The Integer arguments are unboxed here, so passing null throws NullPointerException.
        this.key = key;
        this.type = type;
        this.owner = owner;
    }

    // Only the first value stored under a key is kept
    public StateBinding putValue(Integer key, Object value) {
        // SparseArray.get returns null for an absent key, so a key put with a null value stays
        // open for a later value.
        Object exist = values.get(key);
        if (exist == null) {
            values.put(key, value);
        }
        return this;
    }

    /**
     * Returns the live array, so writes made through it bypass putValue's first-value rule.
     */
    public SparseArray getValues() {
        return values;
    }

    public int getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public ViewModel getOwner() {
        return owner;
    }
}
