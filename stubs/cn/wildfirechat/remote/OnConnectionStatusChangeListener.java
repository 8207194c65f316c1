/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): told each new connection status. */
package cn.wildfirechat.remote;

public interface OnConnectionStatusChangeListener {
    void onConnectionStatusChange(int status);
}
