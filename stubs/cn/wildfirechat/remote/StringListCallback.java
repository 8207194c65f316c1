/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): a list of ids, on the main thread. */
package cn.wildfirechat.remote;

import java.util.List;

public interface StringListCallback {
    void onSuccess(List<String> values);

    void onFail(int errorCode);
}
