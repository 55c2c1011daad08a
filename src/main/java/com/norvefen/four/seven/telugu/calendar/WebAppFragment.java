/*
 * Hosts a WebView that loads the URL from the web_app_url string resource, with JavaScript on and
 * a progress layout shown while pages load. It hands itself to MainActivity through
 * setWebAppFragment, and goBack reports whether the WebView had history to step back through. When
 * its view is torn down it removes itself from the fragment manager unless MyService is running or
 * Util's back-pressed flag is set.
 */
package com.norvefen.four.seven.telugu.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * @Description gets the URL of application and displays it
 * 
 */
public class WebAppFragment extends Fragment {

	private WebView mWebviewWebApplicationContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_web_application,
				container, false);
		mWebviewWebApplicationContent = (WebView) rootView
				.findViewById(R.id.webviewWebApplicationContent);
		final LinearLayout layProgress = (LinearLayout) rootView
				.findViewById(R.id.layProgress);
		((MainActivity) getActivity()).setWebAppFragment(this);
		mWebviewWebApplicationContent.getSettings().setJavaScriptEnabled(true);
		mWebviewWebApplicationContent.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Progress runs from 0 to 100, and the overlay is hidden from 90 upward, so it
				// disappears a little before the page fully finishes.
				if (progress < 90) {
					layProgress.setVisibility(View.VISIBLE);
				} else {
					layProgress.setVisibility(View.GONE);
				}
			}
		});
		mWebviewWebApplicationContent.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open inside this same WebView instead of being handed to another app.
				view.loadUrl(url);
				return false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Hides the overlay as soon as a load error is reported, without waiting for
				// progress to pass 90.
				layProgress.setVisibility(View.GONE);
			}
		});
		mWebviewWebApplicationContent.loadUrl(getResources().getString(
				R.string.web_app_url));
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// IF BACK PRESSED WILL BECOME TRUE AND THROUGH THIS WE CAN CHECK IF
		// BACK PRESSED OR NOT
		if (!Util.isMyServiceRunning(getActivity()) && !Util.isBackPressed())
			getFragmentManager().beginTransaction().remove(this).commit();
	}

	/**
	 * Returns false when there is no history to go back to, so the caller can handle the back
	 * press another way.
	 */
	public boolean goBack() {
		if (mWebviewWebApplicationContent.canGoBack()) {
			mWebviewWebApplicationContent.goBack();
			return true;
		}
		return false;
	}
}
