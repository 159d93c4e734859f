/*
 * Embeds the URL passed in the "data" extra as a 400 by 300 iframe inside a WebView with
 * JavaScript enabled, under a toolbar titled from the "title" extra. When data is null or empty
 * the WebView is hidden and nothing loads. Once the page is up, MyWebViewClient hands navigations
 * it is asked about to another app through an ACTION_VIEW intent instead of loading them in the
 * WebView.
 */
package com.brilerio.android.nativecustomerapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.model.ProjectDetailsModel;

import java.util.List;

public class ProjectDetailsTwowebviewActivity extends AppCompatActivity {

    List<ProjectDetailsModel> projectDetailsModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = findViewById(R.id.webView1);
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        String title = intent.getStringExtra("title");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (data != null && !data.isEmpty()) {
            findViewById(R.id.webView1).setVisibility(View.VISIBLE);
            // Quotes are escaped so the URL cannot leave the src attribute
            String video = "<iframe src=\"" + data.replace("\"", "&quot;") + "\" width=\"400\" height=\"300\" frameborder=\"0\" style=\"border:0;\" allowfullscreen=\"\"></iframe>\n";
            // This client is replaced at the end of the block by MyWebViewClient, which is the one
            // in effect while the page loads.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            // With a null base URL the HTML has no page address of its own; the content shown
            // comes from the iframe's src.
            webView.loadDataWithBaseURL(null, video, "text/html", "utf-8", null);
            webView.setEnabled(false);
            webView.setWebViewClient(new MyWebViewClient(ProjectDetailsTwowebviewActivity.this));

        } else {
            findViewById(R.id.webView1).setVisibility(View.GONE);
        }
    }
    /**
     * Passes navigations out to the system: shouldOverrideUrlLoading starts an ACTION_VIEW intent
     * for the URL and returns true, so the WebView does not load it itself. shouldOverrideKeyEvent
     * returns false, so key events stay with the WebView.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return false;
        }

        public MyWebViewClient(ProjectDetailsTwowebviewActivity projectDetailsTwowebviewActivity) {
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }

    }

}
