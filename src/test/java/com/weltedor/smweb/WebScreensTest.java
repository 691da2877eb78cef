/*
 * Opens each web activity under Robolectric and takes its WebView as the first child of the
 * content view. Each screen is checked for the page it loads and for finishing on Back. A Korean
 * large-screen configuration picks the Korean event page and the larger download page. Links on a
 * download screen go to the browser through an ACTION_VIEW intent, while the privacy screen loads
 * them in its own WebView.
 */
package com.weltedor.smweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
	static final String SITE = "http://www.appstudio.example/";

	private static WebView open(Class<? extends Activity> screen) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The screen shows its page, and Back finishes it. */
	private static void check(Class<? extends Activity> screen, String page) {
		WebView view = open(screen);
		assertEquals(SITE + page, shadowOf(view).getLastLoadedUrl());
		// Back goes to the WebView's onKeyDown, and finishing the hosting activity shows the key
		// was handled there.
		view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(((Activity) view.getContext()).isFinishing());
	}

	@Test
	public void eachScreenShowsItsPageAndClosesOnBack() {
		check(WebEActivity.class, "apps/event_eng.htm");
		check(WebGActivity.class, "apps/google_download.htm");
		check(WebG_EActivity.class, "apps/ge_download.htm");
		check(WebG_KActivity.class, "apps/gk_download.htm");
		check(WebSActivity.class, "apps/downloadhd.htm");
		check(WebNoticeActivity.class, "privacy_policy.htm");
	}

	/**
	 * The Korean locale and a screen at least 600dp wide select event_kor and google_downloadhd in
	 * place of their default pages.
	 */
	@Test
	@Config(qualifiers = "ko-rKR-w600dp-h900dp")
	public void koreanEventPageAndLargeScreenDownloadPage() {
		check(WebEActivity.class, "apps/event_kor.htm");
		check(WebGActivity.class, "apps/google_downloadhd.htm");
	}

	@Test
	public void linksOpenInTheBrowserButPrivacyLinksInPlace() {
		String link = SITE + "apps/other.htm";
		WebView download = open(WebG_EActivity.class);
		// The download screen returns true to take the link over and starts an ACTION_VIEW intent
		// carrying the same address.
		assertTrue(shadowOf(download).getWebViewClient().shouldOverrideUrlLoading(download, link));
		Intent intent = shadowOf((Activity) download.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(link, intent.getDataString());

		WebView privacy = open(WebNoticeActivity.class);
		shadowOf(privacy).getWebViewClient().shouldOverrideUrlLoading(privacy, link);
		// The privacy screen instead loads the link in its own WebView.
		assertEquals(link, shadowOf(privacy).getLastLoadedUrl());
	}
}
