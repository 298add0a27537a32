/*
 * Shows a PDF by loading a bundled pdf.js viewer page with the document path or URL appended as
 * its file parameter, and tracks where the viewer's scroll container sits. After every page load,
 * the client injects a scroll listener into the page. That listener calls a JavaScript bridge
 * registered as "java", whose three methods update the public isTop and isBottom flags for callers
 * to read. Both flags start in the at-top state.
 */
package com.talveren.greeyou.pdf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PdfView extends WebView {

    /**
     * Both load methods append their argument after "file=" as given, with no encoding.
     */
    private static final String PDFJS = "file:///android_asset/pdfjs/web/viewer.html?file=";
    public boolean isTop = true;
    public boolean isBottom = false;

    public PdfView(Context context) {
        super(context);
        init();
    }

    public PdfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PdfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return super.startActionMode(callback);
    }

    /**
     * Runs from every constructor, so each instance gets the same settings, client and bridge.
     */
    private void init() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished load. Bottom is tested first, within 50 px of the end:
                // with scrollHeight 2000, clientHeight 800 and scrollTop 1160 the gap is 40, so it
                // reports bottom. Top needs scrollTop exactly 0, and anything else reports
                // scrolling.
                String js = "javascript:" +
                        "\ndocument.getElementById(\"viewerContainer\").addEventListener('scroll',function () {" +
                        "\nif(this.scrollHeight-this.scrollTop - this.clientHeight < 50){" +
                        "\nwindow.java.bottom(); " +
                        "\n}" +
                        "\nelse if(this.scrollTop==0){" +
                        "\nwindow.java.top(); " +
                        "\n}" +
                        "\nelse {" +
                        "\nwindow.java.scrolling(); " +
                        "\n}" +
                        "\n});";
                view.loadUrl(js);
            }
        });

        // WebView calls these bridge methods off the UI thread. Each method sets both flags, so
        // isTop and isBottom are never true together.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void top() {
                Log.e("msg+++++++", "到了顶端");
                isBottom = false;
                isTop = true;
            }

            @JavascriptInterface
            public void bottom() {
                Log.e("msg+++++++", "到了低端");
                isBottom = true;
                isTop = false;
            }

            @JavascriptInterface
            public void scrolling() {
                Log.e("msg+++++++", "滑动中");
                isBottom = false;
                isTop = false;
            }
        }, "java");
    }


    public void loadLocalPDF(String path) {
        loadUrl(PDFJS + path);
    }

    public void loadOnlinePDF(String url) {
        loadUrl(PDFJS + url);
    }

    // 不拦截触摸事件，避免影响 webview 内部触摸
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
