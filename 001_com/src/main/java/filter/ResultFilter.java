package filter;

import java.util.List;

/**
 * Post-processes the list a request produced; BaseRequest.applyFilter hands the whole list over
 * and uses the returned list, which must be an ArrayList.
 */
public interface ResultFilter {
    /**
     * Gets the whole list at once. Return an ArrayList, even for an empty input.
     */
    List apply(List list);
}
