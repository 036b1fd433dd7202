/*
 * Web view built on NestedAdvancedWebView that applies the user's cookie preference to itself.
 */
package com.mg.kode.kodebrowser.ui.custom;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;

public class KodeWebView extends NestedAdvancedWebView {

	public static final int KODE_REQUEST_CODE_FILE_PICKER = 51426;

	public KodeWebView(Context context) {
		this(context, null);
	}

	public KodeWebView(Context context, AttributeSet attrs) {
		// Falls back to the platform web view style when no style attribute is given.
		this(context, attrs, android.R.attr.webViewStyle);
	}

	public KodeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

    public void updateAcceptCookiesMode (PreferenceManager pref) {
        // From Lollipop on, third-party cookies are set for this view only; on older versions the
        // shared CookieManager setting for all cookies is changed instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, pref.isCookiesAllowed());
        } else {
            CookieManager.getInstance().setAcceptCookie(pref.isCookiesAllowed());
        }
    }
}
