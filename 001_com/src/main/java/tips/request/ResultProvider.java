package tips.request;

import java.util.ArrayList;

/**
 * Provides a list of results.
 */
public interface ResultProvider {
  /**
   * This may return null when no source is set.
   */
  ArrayList getList();
}
