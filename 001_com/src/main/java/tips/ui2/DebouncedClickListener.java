package tips.ui2;

import android.view.View;

// Ignores clicks that arrive within 500 ms of the last handled one.
public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Strictly greater than 500, so a click exactly 500 ms later is dropped. The time is taken
        // only from handled clicks.
        if (currentTime - lastClickTime > 500) {
            onDebouncedClick();
            lastClickTime = currentTime;
        }
    }

    public abstract void onDebouncedClick();
}
