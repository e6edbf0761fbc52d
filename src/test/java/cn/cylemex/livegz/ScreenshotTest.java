/*
 * Simulates a device screenshot while a WebActivity is open, and checks the overlay the screenshot
 * service puts over it. screenshot() starts the screen, takes the service intent it started and
 * creates that service by hand. It then inserts a PNG row into the media store, fires a change
 * notification, and waits until a window containing share_shoot_view appears. The stored path is
 * what both the feedback screen and the Wechat share must receive.
 */
package cn.cylemex.livegz;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import cn.cylemex.livegz.service.ScreenShootService;
import cn.cylemex.livegz.ui.activity.FeedBackActivity;
import cn.cylemex.livegz.ui.activity.WebActivity;
import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new screenshot on the device offers reporting a problem and sharing the picture.
 */
public class ScreenshotTest extends Harness {

    /**
     * Shadow of the screen's window manager, set inside screenshot(). overlay() reads it, so
     * overlay() must not run before screenshot().
     */
    private ShadowWindowManagerImpl windows;
    /** Where the media store saved the screenshot. */
    private String path;

    /**
     * Opens a screen, runs the screenshot service it starts, then saves a screenshot to the media
     * store; returns the overlay the service shows over the screen.
     */
    private View screenshot() throws Exception {
        WebActivity screen = start(WebActivity.class, new Intent().putExtra("uri", server.baseUrl() + "page/ad"));
        // The next started service is taken to be the one WebActivity started. Building it with
        // Robolectric runs only its create step.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ScreenShootService.class, service).create();
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "Screenshot_20250520-101500.png");
        picture.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "Pictures/Screenshots/");
        picture.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        picture.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        ContentResolver media = screen.getContentResolver();
        // Inserts the row, then queries its DATA column to learn the file path the media store
        // assigned. That path is the value both tests compare against.
        Cursor saved = media.query(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture),
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        saved.moveToFirst();
        path = saved.getString(0);
        saved.close();
        // Notifying observers of the images URI after the insert is what announces the new
        // picture.
        media.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        windows = Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE));
        waitFor(() -> overlay() != null);
        return overlay();
    }

    /** The service's overlay among the windows over the screen, or null. */
    private View overlay() {
        // Any window whose tree contains share_shoot_view counts as the overlay. The method
        // returns null when no such window is attached.
        for (View window : windows.getViews()) {
            if (window.findViewById(R.id.share_shoot_view) != null) {
                return window;
            }
        }
        return null;
    }

    @Test
    public void reportAProblemOpensFeedback() throws Exception {
        click(screenshot().findViewById(R.id.question));
        // Tapping question must remove the overlay window and start FeedBackActivity with the
        // screenshot path as ImageUrl.
        assertNull(overlay());
        Activity feedback = startNext();
        assertTrue(feedback instanceof FeedBackActivity);
        assertEquals(path, feedback.getIntent().getStringExtra("ImageUrl"));
    }

    @Test
    public void shareOffersPlatformsAndHandsThemThePicture() throws Exception {
        click(screenshot().findViewById(R.id.share_shoot_view));
        assertNull(overlay());
        PopupWindow platforms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(platforms.isShowing());
        // Choosing the WeChat tile closes the popup. The last ShareSDK record must name Wechat and
        // carry the screenshot path as imagePath.
        click(platforms.getContentView().findViewById(R.id.wechart));
        assertFalse(platforms.isShowing());
        ShareSDK.Shared shared = ShareSDK.getShared().get(ShareSDK.getShared().size() - 1);
        assertEquals("Wechat", shared.platform);
        assertEquals(path, shared.params.imagePath);
    }
}
