/*
 * Holds either a success value or a failure Throwable, built only through the two static
 * factories; isSuccess tells which field applies, and the other stays null.
 */
package app.result;

public final class Result<T> {

  private T value;

  private boolean success;

  private Throwable error;

  private Result(T value) {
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

  public T getValue() {
    return value;
  }

  public boolean isSuccess() {
    return success;
  }
}
