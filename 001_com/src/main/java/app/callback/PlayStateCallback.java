package app.callback;

/**
 * Single-method callback that hands over a new value: a player's Constants.PlayState, the privacy
 * consent (Boolean) from PrivacyManager, or the uninstall dialog's answer. Receivers cast the value
 * to what they expect.
 */
public interface PlayStateCallback {
    /**
     * Receivers cast value; a mismatched cast throws ClassCastException.
     */
    void onChanged(Object value);
}
