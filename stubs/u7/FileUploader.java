package u7;

/**
 * Stand-in for the response-layout listener of the maker's responsive UI SDK. The response layout
 * only names the type (its setter keeps nothing), so it has no members here.
 */
public interface FileUploader {
}
