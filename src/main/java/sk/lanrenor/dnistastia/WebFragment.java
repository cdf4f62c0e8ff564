/*
 * A fragment that shows a web page in a WebView with pull-to-refresh. onCreateView reads an
 * optional "url" and "blank" flag from the arguments and falls back to a built-in address when the
 * url is empty. It then appends "?did=", configures the WebView and schedules the first load 100
 * ms later through onRefresh. onRefresh always reloads the stored start url rather than the page
 * currently shown. The WebViewClient stops the refresh spinner when a page finishes or fails. With
 * "blank" set, every link the page opens is handed to another app instead of loading inside the
 * view.
 */
package sk.lanrenor.dnistastia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private WebView webView;
    private String url;
    private boolean mOpenInBlank;
    private SwipeRefreshLayout swipeRefresh;

    public WebFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_fragment, container, false);

        swipeRefresh = view.findViewById(R.id.refreshLayout);

        Bundle bundle = getArguments();
        // Defaults are set before the arguments are read, so a fragment created without a Bundle
        // loads the built-in address inside the WebView.
        url = "";
        mOpenInBlank = false;
        if (bundle != null) {
            url = bundle.getString("url", "");
        }
        if (bundle != null) {
            mOpenInBlank = bundle.getBoolean("blank", false);
        }

        webView = view.findViewById(R.id.webView);
        if (url.isEmpty()) url = "https://portal.example/menu/";

        // Appended unconditionally, e.g. an argument "page.html" becomes "page.html?did=".
        url = url + "?did=";

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Ak je to mailto: alebo tel: (alebo otvarame mimo WebView),
                // tak to posleme na spracovanie ako implicitny intent,
                // inak URL nacitame priamo vo WebView

                if (url.startsWith("mailto:") || url.startsWith("tel:") || mOpenInBlank) {
                    // Reached for mailto: and tel: links and, with the blank flag, for every link;
                    // it asks the system for an app that can view the URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles the URL; the tap does nothing.
                    }
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the URL was handled here, so it does not load
                // it on its own after view.loadUrl or the external intent.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                swipeRefresh.setRefreshing(false);
                // Below API 18 clearView empties the page; newer versions load about:blank
                // instead, so the failed page's content is not left on screen.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
                    webView.clearView();
                else
                    webView.loadUrl("about:blank");

                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long click is consumed and ignored
                return true;
            }
        });


        // The check is strictly greater than LOLLIPOP, so this applies from API 22;
        // MIXED_CONTENT_NEVER_ALLOW blocks http resources on https pages.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if (Build.VERSION_CODES.JELLY_BEAN_MR2 < Build.VERSION.SDK_INT) {
            // Applies from API 19; LOAD_NO_CACHE makes every load, refreshes included, fetch from
            // the network.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // Together with the listener above that consumes long presses, this keeps long presses
        // from doing anything in the page.
        webView.setLongClickable(false);

        swipeRefresh.setOnRefreshListener(this);

        Handler handler = new Handler();

        // The Handler is bound to the looper of the thread running onCreateView, so the first load
        // and spinner start only after the view has been returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100); // 100ms delay


        return view;
    }

    @Override
    public void onRefresh() {
        // The spinner is shown first; onPageFinished or onReceivedError turns it off.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(url);
    }
}
