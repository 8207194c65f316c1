/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): told when the (local) IM service starts and stops. */
package cn.wildfirechat.remote;

public interface IMServiceStatusListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
