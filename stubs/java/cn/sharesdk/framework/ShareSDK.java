// Stand-in for the ShareSDK entry point. No outside app is opened: shares are recorded here.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the share stand-in. Every share, by a {@link Platform} or by
 * {@code OnekeyShare.show}, is appended to {@link #getShared()} in call order; tests read (and
 * clear) that list.
 */
public final class ShareSDK {

    private static final List<Shared> SHARED = new ArrayList<>();

    private ShareSDK() {
    }

    /** Nothing to initialise; may be called any number of times. */
    public static void initSDK(Context context) {
    }

    /** Returns a new platform with the given name (e.g. {@code Wechat.NAME}); never null. */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** The recorded shares, oldest first. The list is live: tests may clear it. */
    public static List<Shared> getShared() {
        return SHARED;
    }

    /** One recorded share request. */
    public static final class Shared {
        /** Platform name, or "OnekeyShare" for the picker. */
        public final String platform;
        /** What was to be shared. */
        public final Platform.ShareParams params;
        /** Extra picker entry offered by OnekeyShare.setCustomerLogo; null when none. */
        public final Bitmap customLogo;
        public final String customLabel;
        public final View.OnClickListener customListener;

        public Shared(String platform, Platform.ShareParams params, Bitmap customLogo,
                      String customLabel, View.OnClickListener customListener) {
            this.platform = platform;
            this.params = params;
            this.customLogo = customLogo;
            this.customLabel = customLabel;
            this.customListener = customListener;
        }
    }
}
