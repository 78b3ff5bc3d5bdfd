/*
 * Shows a WebView preview of three bundled resume style pages. It loads the first page on creation
 * and switches pages when one of the three buttons is tapped. The activity is its own click
 * listener, and onClick picks the asset page by the tapped button's id.
 */
package io.dravilia.resume.builder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener{

    Button style1, style2, style3;
    WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        style1 = findViewById(R.id.btn_style1);
        style2 = findViewById(R.id.btn_style2);
        style3 = findViewById(R.id.btn_style3);

        wv = findViewById(R.id.webView1);

        // JavaScript is enabled so scripts in the bundled preview pages can run.
        wv.getSettings().setJavaScriptEnabled(true);

        wv.loadUrl("file:///android_asset/preview/style1/index.html");

        style1.setOnClickListener(this);
        style2.setOnClickListener(this);
        style3.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Any id other than the three buttons falls through and leaves the current page unchanged.
        switch (v.getId()){
            case R.id.btn_style1:
                wv.loadUrl("file:///android_asset/preview/style1/index.html");
                break;
            case R.id.btn_style2:
                wv.loadUrl("file:///android_asset/preview/style2/index.html");
                break;
            case R.id.btn_style3:
                wv.loadUrl("file:///android_asset/preview/style3/index.html");
                break;
        }
    }
}
