/*
 * Covers SplashActivity in four cases: the skip countdown running out and opening MainActivity,
 * skipping at once, fetching the next ad into SharedPreferencesUtils, and a stored ad opening its
 * page. Nothing is stored before the first launch. The detail-page test therefore launches once to
 * fetch and store an ad, then launches again and clicks it.
 */
package cn.cylemex.livegz;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.cylemex.livegz.model.AdInfo;
import cn.cylemex.livegz.ui.activity.MainActivity;
import cn.cylemex.livegz.ui.activity.SplashActivity;
import cn.cylemex.livegz.ui.activity.WebActivity;
import cn.cylemex.livegz.utils.SharedPreferencesUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch ad, its countdown, skipping it, its detail page and fetching the next ad.
 */
public class StartTest extends Harness {

    @Test
    public void adCountsDownThenMainOpens() throws Exception {
        final SplashActivity splash = start(SplashActivity.class, new Intent());
        final TextView skip = (TextView) splash.findViewById(R.id.skip_real);
        // Seeing the 2s label shows the countdown ticks before the screen finishes by itself.
        waitFor(() -> skip.getText().toString().equals("2s跳过"));
        waitFor(splash::isFinishing);
        assertTrue(startNext() instanceof MainActivity);
    }

    @Test
    public void skipOpensMainAtOnce() throws Exception {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        click(splash.findViewById(R.id.skip_real));
        assertTrue(splash.isFinishing());
        assertTrue(startNext() instanceof MainActivity);
    }

    @Test
    public void nextAdIsFetchedAndStored() throws Exception {
        // No ad is stored before the first launch. Afterwards the fetched ad holds the splash
        // image URL and a show count of 3.
        assertNull(SharedPreferencesUtils.readAdInfo());
        start(SplashActivity.class, new Intent());
        waitFor(() -> SharedPreferencesUtils.readAdInfo() != null);
        AdInfo ad = SharedPreferencesUtils.readAdInfo();
        assertEquals(server.baseUrl() + "media/splash.png", ad.getImageUrl());
        assertEquals(3, ad.getShowTimes());
    }

    @Test
    public void storedAdOpensItsDetailPageOverMain() throws Exception {
        SplashActivity first = start(SplashActivity.class, new Intent());
        waitFor(() -> SharedPreferencesUtils.readAdInfo() != null);
        click(first.findViewById(R.id.skip_real));
        // Takes the main screen started by the first launch, so the next reads come from the
        // second launch.
        startNext();
        SplashActivity splash = start(SplashActivity.class, new Intent());
        click(splash.findViewById(R.id.ad_click));
        // The most recent start comes first: the page opens over the main screen.
        Activity web = startNext();
        assertTrue(startNext() instanceof MainActivity);
        // The web screen must have loaded the stored ad's page URL.
        assertEquals(server.baseUrl() + "page/ad",
                shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
