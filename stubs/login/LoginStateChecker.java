package login;

/**
 * Stand-in for the maker's account SDK login state: nobody is signed in here.
 */
public final class LoginStateChecker {

    private static final LoginStateChecker INSTANCE = new LoginStateChecker();

    private LoginStateChecker() {
    }

    public static LoginStateChecker getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return false;
    }
}
