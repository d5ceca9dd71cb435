/*
 * Public mutable count and three flags, all starting at 0 or false.
 */
package app.state;

public class PlaybackState {

    public int count;
    public boolean enabled;
    public boolean finished = false;
    public boolean paused;
}
