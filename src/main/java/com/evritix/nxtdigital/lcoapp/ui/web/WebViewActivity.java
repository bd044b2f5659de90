/*
 * Shows one web page in a WebView, chosen from the extras of the launching Intent, and titles the
 * screen to match. The WebViewClient reports page start, finish and error to the presenter, which
 * calls back into this activity's showProgress and dismissProgress to show or hide a loading
 * dialog. onDestroy dismisses the dialog through the presenter before detaching it, so the
 * presenter drops any client callbacks that come after. The Back key closes the screen instead of
 * stepping back through pages.
 */
package com.evritix.nxtdigital.lcoapp.ui.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.ui.web.mvp.WebContract;
import com.evritix.nxtdigital.lcoapp.ui.web.mvp.WebPresenter;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

/**
 * An Activity class for showing the LCO agreement, terms and conditions and policy pages.
 */
public class WebViewActivity extends AppCompatActivity implements WebContract.View {
    private WebContract.Presenter presenter;
    /**
     * Filled from Intent extras in onCreate. Only agreementLink's value is loaded; for the other
     * extras only their presence matters, because each one maps to a fixed address.
     */
    private String agreementLink = null;
    private String termsLink = null;
    private String privacyPolicyLink = null;
    private String privacy_policy= null;
    private String ecrfLink = null;
    private String au_PolicyLink = null;
    private String ipr_link = null;

    /**
     * Static accessor that the inner MyBrowser uses to reach the presenter of its enclosing
     * activity.
     */
    public static WebContract.Presenter getPresenter(WebViewActivity object) {
        return object.presenter;
    }

    @Override
    public void dismissProgress() {
        ProgressDialogUtility.dismissDialog();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_and_conditions);

        // Initialize presenter
        this.presenter = new WebPresenter();
        // Attached before any page load starts, so the client's progress callbacks have a view to
        // forward to.
        presenter.attach(this);

        agreementLink = getIntent().getStringExtra("lco-agreement");
        termsLink = getIntent().getStringExtra("TERMS CONDITIONS");
        privacyPolicyLink = getIntent().getStringExtra("PRIVACY POLICY");
        ecrfLink = getIntent().getStringExtra("ECRF");
        au_PolicyLink = getIntent().getStringExtra("AU POLICY");
        ipr_link = getIntent().getStringExtra("IPR");

        WebView webView = findViewById(R.id.webViewForTermsAndCondition);
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Turns on JavaScript for the loaded pages; the SuppressLint annotation on onCreate
        // silences the lint warning this causes.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The first extra that passes Utility.nullCheck picks the page, in this order:
        // lco-agreement, ECRF, TERMS CONDITIONS, IPR, AU POLICY. ECRF and terms share one title.
        // For example, an Intent that carries both TERMS CONDITIONS and IPR shows the terms page.
        if (Utility.nullCheck(agreementLink)) {
            setTitle(getString(R.string.lco_agreement_title));
            webView.loadUrl(agreementLink);
        } else if (Utility.nullCheck(ecrfLink)) {
            setTitle(getString(R.string.terms_and_condtions));
            webView.loadUrl("https://portal3.example/lco/newecrf");
        } else if (Utility.nullCheck(termsLink)) {
            setTitle(getString(R.string.terms_and_condtions));
            webView.loadUrl("https://portal3.example/lco/apptc");
        }else if (Utility.nullCheck(ipr_link)) {
            setTitle(getString(R.string.ipr));
            webView.loadUrl("https://portal3.example/lco/appiprpolicy");
        }else if (Utility.nullCheck(au_PolicyLink)) {
            setTitle(getString(R.string.aupolicy));
            webView.loadUrl("https://portal3.example/lco/appaupolicy");
        } else {
            // Reached when none of the checked extras passes, including when the Intent has no
            // extras, so the privacy policy page is the default.
            setTitle(getString(R.string.privacy_policy));
            webView.loadUrl("https://portal3.example/lco/appprivacypolicy.php");
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog while the view is still attached; after detach, the presenter
        // ignores further calls.
        presenter.dismissProgress();
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity at once, even when the WebView has pages in its history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showProgress() {
        // Only the agreement page has its own loading text; every other page uses the
        // terms-and-conditions loading text.
        if (Utility.nullCheck(agreementLink)) {
            ProgressDialogUtility.showDialog(this, getString(R.string.loading_lco_agreement));
        } else {
            ProgressDialogUtility.showDialog(this, getString(R.string.loading_terms_and_conditions));
        }
    }

    public class MyBrowser extends WebViewClient {
        private MyBrowser() {}

        @Override
        public boolean shouldOverrideUrlLoading(@NonNull WebView view, String url) {
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Each callback goes through the presenter, which forwards to this activity only while
            // it is attached; a load error hides the dialog just as a finished page does.
            getPresenter(WebViewActivity.this).dismissProgress();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getPresenter(WebViewActivity.this).showProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            getPresenter(WebViewActivity.this).dismissProgress();
        }
    }
}
