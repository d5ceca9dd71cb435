package app.result;

/**
 * Holds either a success value or an error; isSuccess tells which, and the other field stays null.
 */
public final class Result {

  private Object value;

  private boolean success;

  private Throwable error;

  private Result(Object value) {
    this.value = value;
    this.success = true;
  }

  private Result(Throwable value) {
    this.error = value;
    this.success = false;
  }

  public static Result ofError(Throwable e) {
    return new Result(e);
  }

  public static Result ofSuccess(Object value) {
    return new Result(value);
  }

  public Throwable getError() {
    return error;
  }

  public Object getValue() {
    return value;
  }

  public boolean isSuccess() {
    return success;
  }
}
