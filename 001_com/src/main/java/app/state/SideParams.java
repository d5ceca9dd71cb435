package app.state;

/**
 * Initial parameters of a side panel (the side panel's initSideParam); no value is read from it.
 */
public class SideParams {
}
