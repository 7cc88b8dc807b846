package com.kh.chengyu;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * User agreement screen, beside the privacy policy: the page is loaded from the web into a WebView
 * with JavaScript enabled.
 */
public class ProtocolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        WebView wv = findViewById(R.id.protocol);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("https://www.app-policy.example/nwwd_user.html");
    }
}
