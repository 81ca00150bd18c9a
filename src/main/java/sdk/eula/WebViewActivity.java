/*
 * Opens a page titled from the intent extras and loads either a URL or an HTML string into a
 * WebView. The two static helpers build that intent, each setting one of the two extras.
 */
package sdk.eula;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a title and a WebView with a URL, or with HTML content.
 */
public class WebViewActivity extends Activity {

    public static void showUrl(Context context, String title, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("url", url));
    }

    public static void showContent(Context context, String title, String content) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("content", content));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // A url extra takes priority over content.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // The HTML string is read as UTF-8 text with no base URL, so it has no origin to
            // resolve relative links against.
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "utf-8", null);
        }
    }
}
