package app.ext.contract;

/**
 * What a split container offers to the side panel that hosts it; the side panel only hands it out
 * (getISplitView), so it names no members.
 */
public interface SplitViewInterface {
}
