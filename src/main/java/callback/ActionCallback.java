package callback;

/**
 * The result of an action: its data, or an error code with its message.
 */
public interface ActionCallback {

    void onSuccess(Object o);

    void onError(int code, String msg);
}
