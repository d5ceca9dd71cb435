package fraction;

import android.view.View;

/**
 * A layout that hands out the view it stands for (the fraction layouts return themselves).
 */
public interface ViewProvider {
    /**
     * Fraction layouts return themselves here.
     */
    View getView();
}
