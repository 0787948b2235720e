package app.future;

/**
 * Callback for a successful result or a failure.
 */
public interface ResultCallback {

    /**
     * The parameter is untyped, so implementations must cast data themselves.
     */
    void onSuccess(Object data);

    void onFailure(Throwable throwable);
}
