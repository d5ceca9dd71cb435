/*
 * Single-method callback that hands back a result as an untyped Object.
 */
package ui.callback;

public interface SelectionCallback {
    void onResult(Object result);
}
