/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): the users a search found, on the main thread. */
package cn.wildfirechat.remote;

import cn.wildfirechat.model.UserInfo;

import java.util.List;

public interface SearchUserCallback {
    void onSuccess(List<UserInfo> userInfos);

    void onFail(int errorCode);
}
