package app.core;

/**
 * Root of the screen contracts: a contract names what one screen part offers; this root adds
 * nothing of its own.
 */
public interface BaseContract {
}
