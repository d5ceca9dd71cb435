/*
 * Base for one animated highlight owned by a ClickDrawable: subclasses paint it as a filled
 * rectangle or a rounded shape, set finished so the owner can drop it, and redraw the owner
 * through invalidateOwner.
 */
package com.torviria.widget.vclickdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class ClickEffect {
  /** Whether this effect has finished. */
  protected boolean finished;

  protected ClickDrawable drawable;

  /** Start time in milliseconds. */
  protected long startTime ;

  /**
   * Creates an effect drawn by the given drawable.
   */
  public ClickEffect(ClickDrawable drawable) {
    this.drawable = drawable;
  }

  public abstract void drawFill(Canvas canvas, Paint paint);

  public abstract void drawRounded(Canvas canvas, Paint paint, int radius, boolean topLeft,
                                   boolean topRight, boolean bottomRight, boolean bottomLeft) ;
  public boolean isFinished() {
    return finished;
  }

  protected final void invalidateOwner() {

    drawable.invalidateSelf(false);
  }

  public void updateBounds() {
    refresh();
  }

  protected abstract void refresh();

  /**
   * Only refreshes; it resets neither finished nor startTime.
   */
  public final void restart() {
    refresh();
  }

  public abstract void cancel2();

}
