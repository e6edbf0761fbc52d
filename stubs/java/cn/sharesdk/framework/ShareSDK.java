// Stand-in for the ShareSDK entry point. No outside app is opened: shares are recorded here.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Entry point of the share stand-in. Every share, by a {@link Platform} or by
 * {@code OnekeyShare.show}, is appended to {@link #getShared()} in call order; tests read (and
 * clear) that list. Each share then answers its listener with success, unless
 * {@link #answerNext(int)} asked for a cancel or an error.
 */
public final class ShareSDK {

    /** Outcomes a share can answer with. */
    public static final int COMPLETE = 0, CANCEL = 1, ERROR = 2;

    private static final List<Shared> SHARED = new ArrayList<>();
    private static int answer = COMPLETE;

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

    /** The next share answers with outcome (COMPLETE, CANCEL or ERROR); later ones with COMPLETE. */
    public static void answerNext(int outcome) {
        answer = outcome;
    }

    /** Calls the listener (if any) with the pending outcome, as the target app would report it. */
    public static void answer(PlatformActionListener listener, Platform platform) {
        int outcome = answer;
        answer = COMPLETE;
        if (listener == null) {
            return;
        }
        if (outcome == CANCEL) {
            listener.onCancel(platform, Platform.ACTION_SHARE);
        } else if (outcome == ERROR) {
            listener.onError(platform, Platform.ACTION_SHARE, new IllegalStateException("share refused"));
        } else {
            listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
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
