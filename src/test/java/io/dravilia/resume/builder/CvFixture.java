/*
 * Test helper that resets and fills the shared CvData singleton. empty replaces the id and every
 * section with fresh objects on the instance from CvData.getInstance, and filled builds on empty.
 * Both therefore return the same shared object, and each call discards whatever an earlier call or
 * test put there. Tests call empty after writing to the database, so any value they assert
 * afterwards must have come from a read.
 */
package io.dravilia.resume.builder;

import io.dravilia.resume.builder.models.Certificates;
import io.dravilia.resume.builder.models.CvData;
import io.dravilia.resume.builder.models.Education;
import io.dravilia.resume.builder.models.Experience;
import io.dravilia.resume.builder.models.Interest;
import io.dravilia.resume.builder.models.PersonalInfo;
import io.dravilia.resume.builder.models.Professional;
import io.dravilia.resume.builder.models.References;
import io.dravilia.resume.builder.models.Skills;

import java.util.ArrayList;

/** The shared CvData outlives a test in Robolectric's sandbox, so each test starts from empty. */
public final class CvFixture {
    public static CvData empty() {
        CvData cv = CvData.getInstance();
        // Tests that store a profile overwrite this 0 with the id the database returns.
        cv.setId(0);
        cv.personal_info = new PersonalInfo();
        cv.professional_info = new Professional();
        cv.references_info = new ArrayList<>();
        return cv;
    }

    /** Every section filled; education and experience have two items so the last one shows. */
    public static CvData filled() {
        // Starting from empty guarantees that no entry left by an earlier call remains in any list
        // before these additions.
        CvData cv = empty();
        cv.personal_info.setName("Ada Byron");
        cv.personal_info.setCurrent_job_title("Analyst");
        cv.personal_info.setEmail_address("ada@example.org");
        cv.personal_info.setWebsite("ada.example.org");
        cv.personal_info.setPhone_number("555-0100");
        cv.personal_info.setObjective_statement("Build engines");
        cv.personal_info.getIntersts().add(new Interest("Chess", "club"));
        cv.professional_info.getEducation_info().add(new Education("Maths", "London U", "1830", "1833", "honours"));
        cv.professional_info.getEducation_info().add(new Education("Logic", "Home", "1834", "1835", "tutor"));
        cv.professional_info.getExperience_info().add(new Experience("Engines Ltd", "Programmer", "1840", "1843", "notes"));
        cv.professional_info.getExperience_info().add(new Experience("Looms plc", "Adviser", "1844", "1850", "cards"));
        cv.professional_info.getSkills_info().add(new Skills("Algorithms"));
        cv.professional_info.getCertificates_info().add(new Certificates("Poetry", "award", "1829"));
        // One reference is enough, since a single entry is also the last one.
        cv.references_info.add(new References("C. Babbage", "Inventor", "Engines Ltd", "London", "555-0199", "cb@example.org"));
        return cv;
    }
}
