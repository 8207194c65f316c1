/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): the result of an operation, on the main thread. */
package cn.wildfirechat.remote;

public interface GeneralCallback {
    void onSuccess();

    void onFail(int errorCode);
}
