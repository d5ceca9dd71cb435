/*
 * Lets a class accept a search event listener; the default ignores it.
 */
package search;

public interface SearchListenerHost {

    default void setSearchListener(SearchEventListener searchListener) {

    }

    public interface SearchEventListener {


    }

}
