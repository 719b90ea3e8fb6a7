/*
 * Receives an HTTP outcome: the response body text on success, or the exception on failure.
 */
package convert;

/**
 * Response callback
 */
public interface ResponseCallback {
    boolean onSuccess(String data);

    boolean onFailure(Exception exception);
}
