/*
 * Builds an unchecked exception whose message is "Install Error(code): " followed, when both
 * InstallErrorInfo maps hold the code, by its description and a reference-page anchor in
 * parentheses. A code missing from either map leaves the detail empty.
 */
package unnamed;

public class InstallException extends UncheckedAppException {

  public InstallException(int errorCode) {
    super(buildMessage(errorCode));
  }

  private static String buildMessage(int errorCode) {
    String errorString = "";
    if (InstallErrorInfo.descriptions.containsKey(errorCode)
            && InstallErrorInfo.anchors.containsKey(Integer.valueOf(errorCode))) {
      errorString =
              String.valueOf(
                      InstallErrorInfo.descriptions.get(Integer.valueOf(errorCode)))
                      .concat(
                              " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#")
                      + String.valueOf(
                      InstallErrorInfo.anchors.get(Integer.valueOf(errorCode)))
                      + ")";
    }
    // The message is formatted before the check, but code 0 still throws IllegalArgumentException
    // instead of returning it.
    String message = String.format("Install Error(%d): %s", errorCode, errorString);
    if (errorCode == 0) {
      throw new IllegalArgumentException("errorCode should not be 0.");
    }

    return message;
  }
}
