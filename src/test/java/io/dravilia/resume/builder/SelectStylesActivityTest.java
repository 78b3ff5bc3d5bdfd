/*
 * Robolectric tests of the style selection screen. They check which sections it reports as missing
 * and how that gates Continue, which intent and request code a style button uses, and how results
 * returned to it update a download counter in the ah_firebase preferences. That counter shows an
 * interstitial ad every third download. Each test prepares the shared CV through CvFixture before
 * building the activity, so the screen's checks see that state from the start.
 */
package io.dravilia.resume.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import io.dravilia.resume.builder.models.CvData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SelectStylesActivityTest {

    private SelectStylesActivity start() {
        return Robolectric.buildActivity(SelectStylesActivity.class).setup().get();
    }

    @Test
    public void anEmptyMandatorySectionLeavesOnlyBack() {
        // Clearing education, a mandatory section, is expected to list it with an asterisk beside
        // the mandatory notice, and to hide both Continue and the styles.
        CvFixture.filled().professional_info.getEducation_info().clear();

        SelectStylesActivity select = start();

        String missing = ((TextView) select.findViewById(R.id.missing)).getText().toString();
        assertTrue(missing, missing.contains("- Education *") && missing.contains("Mandatory are empty"));
        assertEquals(View.GONE, select.findViewById(R.id.conti).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.content).getVisibility());
        // With the styles hidden, a style tap starts nothing; Back is the only way on, and it
        // finishes the screen.
        select.findViewById(R.id.one).performClick();
        assertEquals(null, shadowOf(select).getNextStartedActivity());
        select.findViewById(R.id.back).performClick();
        assertTrue(select.isFinishing());
    }

    @Test
    public void withOnlyOptionalSectionsEmptyContinueShowsTheStylesAndAStyleOpensTheCv() {
        CvFixture.filled().professional_info.getSkills_info().clear();

        SelectStylesActivity select = start();
        assertEquals(View.VISIBLE, select.findViewById(R.id.line).getVisibility());
        // An empty optional section is listed without an asterisk, one line each. The line view
        // stays visible until Continue is pressed, and is then hidden while the styles appear.
        assertEquals("- Skills\n", ((TextView) select.findViewById(R.id.missing)).getText().toString());
        select.findViewById(R.id.conti).performClick();
        assertEquals(View.VISIBLE, select.findViewById(R.id.content).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.line).getVisibility());

        select.findViewById(R.id.two).performClick();

        ShadowActivity.IntentForResult opened = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(WebViewAcrivity.class.getName(), opened.intent.getComponent().getClassName());
        // Style buttons pass zero-based indexes, so button two sends 1. Request code 1 is the one
        // onActivityResult is driven with in the next test.
        assertEquals(1, opened.intent.getIntExtra("selected_style", -1));
        assertEquals(1, opened.requestCode);
        // The chosen style is logged by its number, which the test reads from Robolectric's
        // captured log under that tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("style_2"));
    }

    @Test
    public void everyThirdDownloadShowsTheInterstitialAndResetsTheCount() {
        CvFixture.filled();
        SelectStylesActivity select = start();
        InterstitialAd loaded = select.mInterstitialAd;

        // Only RESULT_OK is counted: OK, canceled, OK leaves the count at 2 and the same loaded
        // ad.
        select.onActivityResult(1, Activity.RESULT_OK, null);
        select.onActivityResult(1, Activity.RESULT_CANCELED, null);
        select.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(2, select.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getInt("download_count", -1));
        assertSame(loaded, select.mInterstitialAd);

        // The third OK reaches the threshold, so the ad is shown and the count resets to 0.
        select.onActivityResult(1, Activity.RESULT_OK, null);

        // The shown ad was closed, and its listener loaded the next one.
        assertNotSame(loaded, select.mInterstitialAd);
        assertEquals(0, select.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getInt("download_count", -1));
    }
}
