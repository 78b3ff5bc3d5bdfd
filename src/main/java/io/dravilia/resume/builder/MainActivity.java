/*
 * Home screen with two buttons. onCreate inflates the layout and registers the activity itself as
 * the click listener for both buttons. onClick then routes by view id: one button starts the
 * preview screen, the other starts style selection, and any other id falls through the switch and
 * does nothing.
 */
package io.dravilia.resume.builder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_preview).setOnClickListener(this);
        findViewById(R.id.btn_make_cv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_preview:
                startActivity(new Intent(this, PreviewActivity.class));
                break;
            case R.id.btn_make_cv:
                startActivity(new Intent(this, SelectStylesActivity.class));
                break;
        }
    }
}
