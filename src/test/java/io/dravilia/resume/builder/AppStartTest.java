/*
 * Robolectric tests of the startup path. The first test stores a filled CV, clears the shared
 * model and launches the splash screen. It then checks that the model was refilled from the
 * database and that the main screen was started next. The second test clicks each main-screen
 * button and checks which activity each one starts.
 */
package io.dravilia.resume.builder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import io.dravilia.resume.builder.data.DatabaseHandler;
import io.dravilia.resume.builder.models.CvData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashLoadsTheStoredCvAndOpensTheMainScreen() {
        CvData cv = CvFixture.filled();
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The id returned by addPersonalDetails is stored on the CV before the section writers are
        // called with it.
        cv.setId(db.addPersonalDetails(cv));
        db.addeducation(cv);
        db.addReferencesn(cv);
        // Clearing the shared model here means every value asserted below can only have come back
        // through the splash screen's database reads.
        CvFixture.empty();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("Ada Byron", cv.personal_info.getName());
        // Index 1 is the fixture's second education entry, so this also checks that entry order
        // survives the round trip.
        assertEquals("Home", cv.professional_info.getEducation_info().get(1).getInstitute());
        assertEquals("C. Babbage", cv.getReferences_info().get(0).getName());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenButtonsOpenPreviewAndCvMaker() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.btn_preview).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.btn_make_cv).performClick();
        Intent maker = shadowOf(main).getNextStartedActivity();

        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(SelectStylesActivity.class.getName(), maker.getComponent().getClassName());
    }
}
