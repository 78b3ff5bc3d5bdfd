/*
 * Checks that the shared CvData singleton has every resume section filled before the user picks
 * one of three styles, and shows a list of missing sections otherwise. onCreate binds views, loads
 * a banner and configures Remote Config. When ads_enabled is true it also preloads an
 * interstitial, then calls start to choose between the style grid and the warning panel. Choosing
 * a style logs an analytics event and opens WebViewAcrivity for a result. Each RESULT_OK return
 * bumps a counter in shared preferences, and the interstitial is shown once that count reaches the
 * remote interstitial_count.
 */
package io.dravilia.resume.builder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import io.dravilia.resume.builder.models.CvData;

public class SelectStylesActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView style1, style2, style3;
    TextView nodata, missing;
    LinearLayout content,line;

    Button back, continu;

    private String TAG = MainActivity.class.getSimpleName();
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult, so only
     * results from the style screen update the download counter.
     */
    int RESULT_KEY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_styles);
        style1 = findViewById(R.id.one);
        style2 = findViewById(R.id.two);
        style3 = findViewById(R.id.three);
        nodata = findViewById(R.id.nodata);
        missing = findViewById(R.id.missing);

        content = findViewById(R.id.content);
        line = findViewById(R.id.line);

        back = findViewById(R.id.back);
        continu = findViewById(R.id.conti);

        // The banner loads whatever ads_enabled says; only the interstitial depends on that flag.
        loadBanner();

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Remote Config settings with developer mode disabled.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        // Set default Remote Config parameter values.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Defaults are set first so this flag has a value without any fetch. When it is false no
        // interstitial is created and mInterstitialAd stays null.
        if (mFirebaseRemoteConfig.getBoolean("ads_enabled")) {
            loadInstential();
        }

        // start must run after every view is bound, because it attaches listeners to those views
        // and changes their visibility.
        start();

    }

    /**
     * Builds the list of empty sections. ok turns false on any gap, but mandatary turns false only
     * when the name is null or education is empty, the two entries marked with an asterisk. For
     * example, with only interests empty the list reads "- Interests" and Continue stays usable.
     * With no name, Continue is hidden and the mandatory note is appended.
     */
    private void start() {

        boolean ok = true;
        boolean mandatary = true;
        String bufferString = "";


        CvData mData = CvData.getInstance();

        if (mData.personal_info.getObjective_statement() == null){
            bufferString += "- Objective statement\n";
            ok = false;
        }
        if (mData.personal_info.getName() == null){
            bufferString += "- Contact details *\n";
            mandatary = ok = false;
        }
        if (mData.personal_info.getIntersts().size() == 0){
            bufferString += "- Interests\n";
            ok = false;
        }
        if (mData.professional_info.getEducation_info().size() == 0){
            bufferString += "- Education *\n";
            mandatary = ok = false;
        }
        if (mData.professional_info.getExperience_info().size() == 0){
            bufferString += "- Experience\n";
            ok = false;
        }
        if (mData.professional_info.getSkills_info().size() == 0){
            bufferString += "- Skills\n";
            ok = false;
        }
        if (mData.professional_info.getCertificates_info().size() == 0){
            bufferString += "- Certificates\n";
            ok = false;
        }
        if (mData.references_info.size() == 0){
            bufferString += "- References\n";
            ok = false;
        }

        // With every section present the style images are clickable at once. Otherwise they stay
        // inert until Continue is pressed, because only the conti branch of onClick attaches them.
        if (ok) {
            style1.setOnClickListener(this);
            style2.setOnClickListener(this);
            style3.setOnClickListener(this);
        }else{
            missing.append(bufferString);
            line.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            back.setOnClickListener(this);

            if (mandatary){
                continu.setOnClickListener(this);
            }else{
                continu.setVisibility(View.GONE);
                missing.append("\t\tMandatory are empty");
            }
        }
    }

    private void loadBanner() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("08DCD4A2E8510A52FC1BA5644C4BFDA3")
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * One handler serves every view. The bundle is built on each click but used only by the three
     * style branches. Each of those tags the event with the clicked view's id and sends
     * selected_style 0, 1 or 2.
     */
    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();

        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // Continue swaps the warning panel for the style grid and enables the style images, so
            // the user can go on with optional sections left empty.
            case R.id.conti:
                style1.setOnClickListener(this);
                style2.setOnClickListener(this);
                style3.setOnClickListener(this);
                line.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                back.setOnClickListener(this);
                break;
            case R.id.one:
                bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, R.id.one);
                FirebaseAnalytics.getInstance(this).logEvent("style_1", bundle);
                startActivityForResult(new Intent(SelectStylesActivity.this, WebViewAcrivity.class).putExtra("selected_style",0), RESULT_KEY);
                break;
            case R.id.two:
                bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, R.id.two);
                FirebaseAnalytics.getInstance(this).logEvent("style_2", bundle);
                startActivityForResult(new Intent(SelectStylesActivity.this, WebViewAcrivity.class).putExtra("selected_style",1), RESULT_KEY);
                break;
            case R.id.three:
                bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, R.id.three);
                FirebaseAnalytics.getInstance(this).logEvent("style_3", bundle);
                startActivityForResult(new Intent(SelectStylesActivity.this, WebViewAcrivity.class).putExtra("selected_style",2), RESULT_KEY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Counts successful returns across launches in the ah_firebase preferences. With
        // interstitial_count 3 and stored values 0, 1 and 2, the third return gives 3 >= 3. That
        // return shows the ad if ads are enabled and resets the count to 0, so the ad appears on
        // every third success.
        if (RESULT_KEY == requestCode && RESULT_OK == resultCode) {
            SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
            int downloadCount = pref.getInt("download_count", 0)+1;
            // parseInt needs the remote string to be a decimal integer. The value comes from the
            // XML defaults unless other Remote Config values are active.
            int interstitialCount = Integer.parseInt(mFirebaseRemoteConfig.getString("interstitial_count"));
            if (downloadCount >=interstitialCount){
                if (mFirebaseRemoteConfig.getBoolean("ads_enabled")) {
                    showInterstitial();
                }
                // The counter resets even when ads are disabled, so the cycle always restarts from
                // zero after reaching the threshold.
                pref.edit().putInt("download_count",0).apply();
            }else{
                pref.edit().putInt("download_count",downloadCount).apply();
            }
        }
    }

    /**
     * Creates and loads a fresh interstitial. The listener loads a new one each time an ad closes,
     * so another ad is loading for the next threshold.
     */
    private void loadInstential() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("08DCD4A2E8510A52FC1BA5644C4BFDA3")
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadInstential();
            }
        });
    }

    /**
     * Shows the ad only if it has finished loading. If it has not, this threshold passes with no
     * ad, because the caller resets the counter anyway.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
