/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): told that the user's settings (favourites, blacklist) changed. */
package cn.wildfirechat.remote;

public interface OnSettingUpdateListener {
    void onSettingUpdate();
}
