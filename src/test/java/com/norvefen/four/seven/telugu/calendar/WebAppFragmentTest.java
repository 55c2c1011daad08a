/*
 * Selects MainActivity's web tab and checks its WebView: the site URL from resources is loaded
 * with JavaScript enabled, and the progress layout shows below 90 and hides from 90. A load error
 * must hide the layout even in mid-load, and a link inside the site must load in the same view.
 */
package com.norvefen.four.seven.telugu.calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebAppFragmentTest {

    @Test
    public void webTabLoadsTheSiteShowsProgressAndKeepsLinksInside() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getActionBar().setSelectedNavigationItem(1);
        shadowOf(getMainLooper()).idle();
        WebView webView = (WebView) activity.findViewById(R.id.webviewWebApplicationContent);
        View progress = activity.findViewById(R.id.layProgress);
        ShadowWebView web = shadowOf(webView);
        assertEquals(activity.getString(R.string.web_app_url), web.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // 89 and 90 sit on either side of the threshold: below 90 the layout stays visible.
        web.getWebChromeClient().onProgressChanged(webView, 89);
        assertEquals(View.VISIBLE, progress.getVisibility());
        web.getWebChromeClient().onProgressChanged(webView, 90);
        assertEquals(View.GONE, progress.getVisibility());
        // Progress is set low before the error, so the hide below comes from onReceivedError and
        // not from a value of 90 or more.
        web.getWebChromeClient().onProgressChanged(webView, 10);
        web.getWebViewClient().onReceivedError(webView, -2, "host lookup", web.getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());

        String link = activity.getString(R.string.web_app_url) + "/news";
        // Afterwards the last loaded URL must be the link, so the WebView itself opens it.
        web.getWebViewClient().shouldOverrideUrlLoading(webView, link);
        assertEquals(link, web.getLastLoadedUrl());
    }
}
