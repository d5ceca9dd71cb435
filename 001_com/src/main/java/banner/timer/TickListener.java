/*
 * Declares onTick, a single callback that receives one long value per tick.
 */
package banner.timer;

public interface TickListener {
    void onTick(long t);
}
