/*
 * Robolectric tests that write CV sections through DatabaseHandler and read them back into the
 * shared CvData. writeAllSections calls every section writer with the given CV. readAll resets the
 * shared model and runs the readers, getAllCvData first, then returns the singleton they filled.
 * The tests check that rewriting a section replaces its stored rows instead of adding to them, and
 * that an empty profile is counted once and updated in place.
 */
package io.dravilia.resume.builder.data;

import static org.junit.Assert.assertEquals;

import io.dravilia.resume.builder.CvFixture;
import io.dravilia.resume.builder.models.CvData;
import io.dravilia.resume.builder.models.Skills;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    private void writeAllSections(CvData cv) {
        db.addInterests(cv);
        db.addeducation(cv);
        db.addExperience(cv);
        db.addskill(cv);
        db.addCertification(cv);
        db.addReferencesn(cv);
    }

    private CvData readAll() {
        // The reset comes first so every value can only come from the readers. cv is the same
        // singleton they fill, which is why returning it works.
        CvData cv = CvFixture.empty();
        db.getAllCvData();
        db.getAllCvInterests();
        db.getAllCvEduvation();
        db.getAllCvExperience();
        db.getAllCvSkills();
        db.getAllCvCertificates();
        db.getAllCvReferences();
        return cv;
    }

    @Test
    public void everySectionIsStoredAndReadBackAndASecondWriteReplacesTheFirst() {
        CvData cv = CvFixture.filled();
        cv.setId(db.addPersonalDetails(cv));
        writeAllSections(cv);
        // Writing every section twice yet reading back one interest, two education entries and one
        // reference shows that a write replaces the profile's rows rather than appending.
        writeAllSections(cv);
        // The skills are then replaced by one different entry; reading back only that entry shows
        // the latest write wins even when content changes.
        cv.professional_info.setSkills_info(Collections.singletonList(new Skills("Poetry")));
        db.addskill(cv);

        // readAll resets the id to 0 through CvFixture.empty, and getAllCvData restores it from
        // the database before the section readers filter on it.
        cv = readAll();

        assertEquals("Ada Byron", cv.personal_info.getName());
        assertEquals("Analyst", cv.personal_info.getCurrent_job_title());
        assertEquals("ada@example.org", cv.personal_info.getEmail_address());
        assertEquals("ada.example.org", cv.personal_info.getWebsite());
        assertEquals("555-0100", cv.personal_info.getPhone_number());
        assertEquals("Build engines", cv.personal_info.getObjective_statement());
        assertEquals(1, cv.personal_info.getIntersts().size());
        assertEquals("club", cv.personal_info.getIntersts().get(0).getDetail());
        assertEquals(2, cv.professional_info.getEducation_info().size());
        assertEquals("Maths", cv.professional_info.getEducation_info().get(0).getCourse());
        assertEquals("London U", cv.professional_info.getEducation_info().get(0).getInstitute());
        assertEquals("1833", cv.professional_info.getEducation_info().get(0).getEndDate());
        assertEquals(2, cv.professional_info.getExperience_info().size());
        assertEquals("Engines Ltd", cv.professional_info.getExperience_info().get(0).getCompany());
        assertEquals("Programmer", cv.professional_info.getExperience_info().get(0).getJob_title());
        assertEquals("notes", cv.professional_info.getExperience_info().get(0).getOtherInfo());
        assertEquals(1, cv.professional_info.getSkills_info().size());
        assertEquals("Poetry", cv.professional_info.getSkills_info().get(0).getTitle());
        assertEquals("1829", cv.professional_info.getCertificates_info().get(0).getAwarded_date());
        assertEquals(1, cv.getReferences_info().size());
        assertEquals("London", cv.getReferences_info().get(0).getBreif_address());
        assertEquals("cb@example.org", cv.getReferences_info().get(0).getEmail_address());
    }

    @Test
    public void emptyProfileIsCountedAndUpdatedInPlace() {
        CvData cv = CvFixture.empty();
        // The new profile's id is stored on the shared CV. The count of 1 below relies on this
        // test starting with no stored profile.
        cv.setId(db.addEmptyPersonalDetails());
        assertEquals(1, db.getProfileCount());

        cv = readAll();
        // An empty profile reads back empty strings, not null.
        assertEquals("", cv.personal_info.getName());
        assertEquals("", cv.personal_info.getObjective_statement());

        cv.personal_info.setName("Grace");
        // updatePersonalProfile returns 1 here. The count staying at 1 afterwards shows the
        // existing profile was changed rather than a new one added.
        assertEquals(1, db.updatePersonalProfile(cv));
        cv = readAll();
        assertEquals("Grace", cv.personal_info.getName());
        assertEquals(1, db.getProfileCount());
    }
}
