package cn.fenrator.dcb.common.config;

/**
 * Holds the app's launch status. It is -1 until the launch path sets it, which marks a process
 * that was restarted by the system rather than started from the launcher.
 */
public class AppStatusManager {

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    private int appStatus = -1;

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
