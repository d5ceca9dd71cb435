package v7;

/**
 * Stand-in for the atom view of the maker's responsive UI SDK. The compose view only names the type
 * (it logs the one it is reset to), so it has no members here.
 */
public class AtomView {
}
