/*
 * Stores one resume in SQLite as a profile row plus six child tables (interests, education,
 * experience, skills, certifications, references), each linked back to the profile through a
 * profile_id column. Each add method takes a CvData, deletes every child row stored under that
 * CvData's id, then inserts one row per list item, so the table ends up mirroring the list. The
 * getAll methods return nothing and instead fill the shared CvData.getInstance() object.
 * getAllCvData must run before the child readers, because they filter on the id it copies in from
 * the first profile row. Every method except updatePersonalProfile closes the database before
 * returning.
 */
package io.dravilia.resume.builder.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import io.dravilia.resume.builder.models.Certificates;
import io.dravilia.resume.builder.models.CvData;
import io.dravilia.resume.builder.models.Education;
import io.dravilia.resume.builder.models.Experience;
import io.dravilia.resume.builder.models.Interest;
import io.dravilia.resume.builder.models.References;
import io.dravilia.resume.builder.models.Skills;

import java.util.ArrayList;
import java.util.List;

/**
 * No instance fields are declared; the only state besides what SQLiteOpenHelper keeps is the
 * database file and the CvData singleton that the readers fill.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "resumeBuilder";

    /**
     * Table names; profile is the parent, and the other six each carry a profile_id that holds a
     * profile row's id.
     */
    private static final String TABLE_PROFILE = "table_profile";
    private static final String TABLE_INTERESTS = "table_interest";
    private static final String TABLE_EDUCATION = "table_education";
    private static final String TABLE_EXPERIENCE = "table_experience";
    private static final String TABLE_SKILLS = "table_skill";
    private static final String TABLE_CERTIFICATION = "table_certification";
    private static final String TABLE_REFERENCE = "table_reference";

    // Table column names
    private static final String KEY_ID = "id";

    /**
     * Column shared by all six child tables; it comes last in each, so the readers, which use the
     * lower cursor indexes, never read it back.
     */
    private static final String KEY_PROFILE_ID = "profile_id";
    private static final String KEY_OBJECTIVE = "OBJECTIVE";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone_number";
    private static final String KEY_WEBSITE = "website";
    private static final String KEY_CURRENT_JOB_TITLE = "current_job_title";

    /**
     * Interest columns. These strings are the on-disk names, and onCreate runs only when the
     * database file is first made, so editing them would not rename columns in an existing
     * database.
     */
    private static final String KEY_TITLE = "interest_title";
    private static final String KEY_DESCRIPTION = "interest_description";

    /**
     * Education columns; start_date and end_date are reused by the experience table. The values as
     * spelled are the stored column names, so they must stay unchanged unless the schema version
     * changes.
     */
    private static final String KEY_COURSE_NAME = "course_name";
    private static final String KEY_INSTITUTE_NAME = "intitute_name";
    private static final String KEY_START_DATE = "start_date";
    private static final String KEY_END_DATE = "end_date";
    private static final String KEY_OTHER_INFO = "otehr_info";

    /**
     * Experience columns; the responsibilities column is filled from Experience.getOtherInfo and
     * read back into the same constructor slot.
     */
    private static final String KEY_COMPANY_NAME = "company_name";
    private static final String KEY_JOB_TITLE = "job_title";
    private static final String KEY_RESPONSIBILITIES = "responsibilities_info";

    private static final String KEY_SKILL_NAME = "skill_name";

    /**
     * Certification columns, read back in this order into the Certificates constructor.
     */
    private static final String KEY_CERTIFICATE_TITLE = "certificate_name";
    private static final String KEY_CERTIFICATE_TYPE = "certificate_type";
    private static final String KEY_CERTIFICATE_AWARDED = "certificate_awarded";

    /**
     * Reference columns, read back in this order as cursor indexes 1 to 6.
     */
    private static final String KEY_REFER_NAME = "refer_name";
    private static final String KEY_REFER_DESIGNATION = "refer_designation";
    private static final String KEY_REFER_COMPANY = "refer_company";
    private static final String KEY_REFER_ADDRESS = "refer_address";
    private static final String KEY_REFER_PHONE = "refer_phone";
    private static final String KEY_REFER_EMAIL = "refer_email";

    /**
     * SQLiteOpenHelper opens the file by this name, calls onCreate when the file does not exist
     * yet, and calls onUpgrade when DATABASE_VERSION is raised above the stored version.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order fixes the cursor indexes used in getAllCvData: 0 id, 1 objective, 2 name, 3
        // email, 4 phone, 5 website, 6 current job title.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_PROFILE + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_OBJECTIVE + " TEXT,"
                + KEY_NAME + " TEXT," + KEY_EMAIL + " TEXT," + KEY_PHONE + " TEXT,"
                + KEY_WEBSITE + " TEXT," + KEY_CURRENT_JOB_TITLE + " TEXT" + ")";
        db.execSQL(CREATE_TABLE);

        // Interests: 0 id, 1 title, 2 description, 3 profile_id; getAllCvInterests reads only 1
        // and 2.
        CREATE_TABLE = "CREATE TABLE " + TABLE_INTERESTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_TITLE + " TEXT,"
                + KEY_DESCRIPTION + " TEXT,"
                + KEY_PROFILE_ID + " INTEGER,"
                + "FOREIGN KEY(" + KEY_PROFILE_ID + ") REFERENCES " + TABLE_PROFILE
                + "(" + KEY_ID + ")"
                + ");";
        db.execSQL(CREATE_TABLE);

        // Education: 0 id, 1 course, 2 institute, 3 start, 4 end, 5 other info, 6 profile_id. The
        // reader passes indexes 1 to 5 in that order, so inserting a column before profile_id
        // would shift what each constructor argument receives.
        CREATE_TABLE = "CREATE TABLE " + TABLE_EDUCATION + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_COURSE_NAME + " TEXT,"
                + KEY_INSTITUTE_NAME + " TEXT," + KEY_START_DATE + " TEXT," + KEY_END_DATE + " TEXT,"
                + KEY_OTHER_INFO + " TEXT,"
                + KEY_PROFILE_ID + " INTEGER,"
                + "FOREIGN KEY(" + KEY_PROFILE_ID + ") REFERENCES " + TABLE_PROFILE
                + "(" + KEY_ID + ")"
                + ");";
        db.execSQL(CREATE_TABLE);

        // Experience: 0 id, 1 company, 2 job title, 3 start, 4 end, 5 responsibilities, 6
        // profile_id.
        CREATE_TABLE = "CREATE TABLE " + TABLE_EXPERIENCE + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_COMPANY_NAME + " TEXT,"
                + KEY_JOB_TITLE + " TEXT," + KEY_START_DATE + " TEXT," + KEY_END_DATE + " TEXT,"
                + KEY_RESPONSIBILITIES + " TEXT,"
                + KEY_PROFILE_ID + " INTEGER,"
                + "FOREIGN KEY(" + KEY_PROFILE_ID + ") REFERENCES " + TABLE_PROFILE
                + "(" + KEY_ID + ")"
                + ");";
        db.execSQL(CREATE_TABLE);

        // Skills: 0 id, 1 skill name, 2 profile_id.
        CREATE_TABLE = "CREATE TABLE " + TABLE_SKILLS + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_SKILL_NAME + " TEXT,"
                + KEY_PROFILE_ID + " INTEGER,"
                + "FOREIGN KEY(" + KEY_PROFILE_ID + ") REFERENCES " + TABLE_PROFILE
                + "(" + KEY_ID + ")"
                + ");";
        db.execSQL(CREATE_TABLE);

        // Certifications: 0 id, 1 title, 2 type, 3 awarded date, 4 profile_id.
        CREATE_TABLE = "CREATE TABLE " + TABLE_CERTIFICATION + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_CERTIFICATE_TITLE + " TEXT,"
                + KEY_CERTIFICATE_TYPE + " TEXT," + KEY_CERTIFICATE_AWARDED + " TEXT,"
                + KEY_PROFILE_ID + " INTEGER,"
                + "FOREIGN KEY(" + KEY_PROFILE_ID + ") REFERENCES " + TABLE_PROFILE
                + "(" + KEY_ID + ")"
                + ");";
        db.execSQL(CREATE_TABLE);

        // References: 0 id, 1 name, 2 designation, 3 company, 4 address, 5 phone, 6 email, 7
        // profile_id.
        CREATE_TABLE = "CREATE TABLE " + TABLE_REFERENCE + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_REFER_NAME + " TEXT,"
                + KEY_REFER_DESIGNATION + " TEXT," + KEY_REFER_COMPANY + " TEXT,"
                + KEY_REFER_ADDRESS + " TEXT," + KEY_REFER_PHONE + " TEXT," + KEY_REFER_EMAIL + " TEXT,"
                + KEY_PROFILE_ID + " INTEGER,"
                + "FOREIGN KEY(" + KEY_PROFILE_ID + ") REFERENCES " + TABLE_PROFILE
                + "(" + KEY_ID + ")"
                + ");";
        db.execSQL(CREATE_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROFILE);
        // Every table is dropped, so raising the version discards all stored resumes before
        // onCreate rebuilds the tables empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INTERESTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EDUCATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXPERIENCE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SKILLS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CERTIFICATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REFERENCE);

        // Create tables again
        onCreate(db);
    }

    // Getting Profile Count
    public int getProfileCount() {
        // Counts by loading every profile row into a cursor and taking its row count; an empty
        // table gives 0.
        String countQuery = "SELECT  * FROM " + TABLE_PROFILE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        cursor.close();
        db.close();


        // return count
        return rowCount;
    }

    // Adding new profile
    public long addPersonalDetails(CvData cvData) {
        // Only personal_info is written here. The child lists need their own add calls, made with
        // the CvData id set to the row id this returns.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_OBJECTIVE, cvData.personal_info.getObjective_statement()); // cv Objective Statement
        values.put(KEY_NAME, cvData.personal_info.getName()); // cv Name
        values.put(KEY_EMAIL, cvData.personal_info.getEmail_address()); // cv Email
        values.put(KEY_PHONE, cvData.personal_info.getPhone_number()); // cv Phone Number
        values.put(KEY_WEBSITE, cvData.personal_info.getWebsite()); // cv website
        values.put(KEY_CURRENT_JOB_TITLE, cvData.personal_info.getCurrent_job_title()); // cv Current job title

        // Inserting Row
        long rid = db.insert(TABLE_PROFILE, null, values);

        db.close(); // Closing database connection

        // SQLiteDatabase.insert gives the new row id, or -1 when the insert fails, so callers
        // should check for -1 before using it as a profile id.
        return rid;
    }

    /**
     * Creates a profile whose fields are all blank strings, so a row id exists before anything is
     * filled in. With AUTOINCREMENT, the first row in an empty table gets id 1.
     */
    public long addEmptyPersonalDetails() {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_OBJECTIVE, ""); // cv Objective Statement
        values.put(KEY_NAME, ""); // cv Name
        values.put(KEY_EMAIL, ""); // cv Email
        values.put(KEY_PHONE, ""); // cv Phone Number
        values.put(KEY_WEBSITE, ""); // cv website
        values.put(KEY_CURRENT_JOB_TITLE, ""); // cv Current job title

        // Inserting Row
        long rid = db.insert(TABLE_PROFILE, null, values);

        db.close(); // Closing database connection

        return rid;
    }

    // Updating single profile
    public int updatePersonalProfile(CvData mCvData) {
        SQLiteDatabase db = this.getWritableDatabase();

        // The WHERE clause matches on the CvData id, so the returned count is 1 when that profile
        // row exists and 0 when it does not, for example when the id was never set from an insert
        // or from getAllCvData. The connection is not closed here.
        ContentValues values = new ContentValues();
        values.put(KEY_OBJECTIVE, mCvData.personal_info.getObjective_statement()); // cv Objective Statement
        values.put(KEY_NAME, mCvData.personal_info.getName()); // cv Name
        values.put(KEY_EMAIL, mCvData.personal_info.getEmail_address()); // cv Email
        values.put(KEY_PHONE, mCvData.personal_info.getPhone_number()); // cv Phone Number
        values.put(KEY_WEBSITE, mCvData.personal_info.getWebsite()); // cv website
        values.put(KEY_CURRENT_JOB_TITLE, mCvData.personal_info.getCurrent_job_title()); // cv Current job title

        // Updating profile
        return db.update(TABLE_PROFILE, values, KEY_ID + " = ?",
                new String[]{String.valueOf(mCvData.getId())});
    }

    /**
     * Reads only the first profile row, even when several exist. With an empty table the singleton
     * keeps whatever values it already held.
     */
    public void getAllCvData() {
        // Select All Query
        CvData mCvData = CvData.getInstance();
        String selectQuery = "SELECT  * FROM " + TABLE_PROFILE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // reading the first profile row into the shared CV data
        if (cursor.moveToFirst()) {
            // The child readers depend on this step, since each of them filters its table on
            // mCvData.getId().
            mCvData.setId(cursor.getInt(0));

            mCvData.personal_info.setObjective_statement(cursor.getString(1));
            mCvData.personal_info.setName(cursor.getString(2));
            mCvData.personal_info.setEmail_address(cursor.getString(3));

            mCvData.personal_info.setPhone_number(cursor.getString(4));
            mCvData.personal_info.setWebsite(cursor.getString(5));
            mCvData.personal_info.setCurrent_job_title(cursor.getString(6));
        }
        cursor.close();
        db.close();
    }

    // Adding new interest
    public void addInterests(CvData cvData) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting before inserting makes the call replace rather than append: saving the same two
        // interests twice leaves two rows, not four, and an empty list leaves no interest rows for
        // this profile.
        db.delete(TABLE_INTERESTS, KEY_PROFILE_ID + " = ?", new String[]{String.valueOf(cvData.getId())});
        for (Interest interest : cvData.personal_info.getIntersts()) {
            ContentValues values = new ContentValues();
            values.put(KEY_TITLE, interest.getActivity());
            values.put(KEY_DESCRIPTION, interest.getDetail());
            values.put(KEY_PROFILE_ID, cvData.getId());

            // Inserting Row
            db.insert(TABLE_INTERESTS, null, values);
        }
        // Logs the list size and profile id after the inserts, for matching against the count
        // logged by getAllCvInterests.
        Log.d("insertin", cvData.personal_info.getIntersts().size() + "  interests addInterests " + cvData.getId());

        db.close(); // Closing database connection
    }

    public void getAllCvInterests() {
        // Select All Query
        CvData mCvData = CvData.getInstance();
        // Only rows stored under the singleton's current id match. If getAllCvData has not set
        // that id yet, the result depends on whatever id the singleton held.
        String selectQuery = "SELECT  * FROM " + TABLE_INTERESTS + " where " + KEY_PROFILE_ID + " = " + mCvData.getId();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<Interest> interst = new ArrayList<>();

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Index 1 is the title and 2 the description, fed to Interest in the order getActivity
            // and getDetail return them when saving.
            do {
                interst.add(new Interest(cursor.getString(1),
                        cursor.getString(2)));
            } while (cursor.moveToNext());
        }
        Log.d("insertin", interst.size() + "  getAllCvInterests");

        // The new list replaces the old one outright, so a profile with no rows also clears the
        // interests held in memory.
        mCvData.personal_info.setIntersts(interst);

        cursor.close();
        db.close();
    }

    // Adding new education
    public void addeducation(CvData cvData) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Same replace-all step as addInterests: the stored education rows for this id are
        // dropped, then rebuilt from professional_info.
        db.delete(TABLE_EDUCATION, KEY_PROFILE_ID + " = ?", new String[]{String.valueOf(cvData.getId())});
        for (Education education : cvData.professional_info.getEducation_info()) {
            ContentValues values = new ContentValues();
            values.put(KEY_COURSE_NAME, education.getCourse());
            values.put(KEY_INSTITUTE_NAME, education.getInstitute());
            values.put(KEY_START_DATE, education.getStartDate());
            values.put(KEY_END_DATE, education.getEndDate());
            values.put(KEY_OTHER_INFO, education.getOtherInfo());
            values.put(KEY_PROFILE_ID, cvData.getId());
            // Inserting Row
            db.insert(TABLE_EDUCATION, null, values);
        }

        db.close(); // Closing database connection
    }

    public void getAllCvEduvation() {
        // Select All Query
        CvData mCvData = CvData.getInstance();
        // Filters on the singleton's id, which getAllCvData must already have set.
        String selectQuery = "SELECT  * FROM " + TABLE_EDUCATION + " where " + KEY_PROFILE_ID + " = " + mCvData.getId();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<Education> education = new ArrayList<>();

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Example: a row (7, course, institute, start, end, info, 1) becomes an Education
                // built from the values at indexes 1 to 5, dropping the id 7 and the profile_id 1.
                education.add(new Education(
                        cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4),
                        cursor.getString(5)));
            } while (cursor.moveToNext());
        }
        Log.d("insertin", education.size() + "  getAllCvEduvation");

        // Overwrites the in-memory education list even when the query found nothing.
        mCvData.professional_info.setEducation_info(education);

        cursor.close();
        db.close();
    }

    // Adding new experience
    public void addExperience(CvData cvData) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Clears this profile's experience rows so the loop below reproduces the list exactly.
        db.delete(TABLE_EXPERIENCE, KEY_PROFILE_ID + " = ?", new String[]{String.valueOf(cvData.getId())});
        for (Experience ex : cvData.professional_info.getExperience_info()) {
            ContentValues values = new ContentValues();
            values.put(KEY_COMPANY_NAME, ex.getCompany());
            values.put(KEY_JOB_TITLE, ex.getJob_title());
            values.put(KEY_START_DATE, ex.getStartDate());
            values.put(KEY_END_DATE, ex.getEndDate());
            // Written to the responsibilities column; getAllCvExperience passes it back as cursor
            // index 5, the fifth constructor argument.
            values.put(KEY_RESPONSIBILITIES, ex.getOtherInfo());
            values.put(KEY_PROFILE_ID, cvData.getId());
            // Inserting Row
            db.insert(TABLE_EXPERIENCE, null, values);
        }

        db.close(); // Closing database connection
    }

    public void getAllCvExperience() {
        // Select All Query
        CvData mCvData = CvData.getInstance();
        // Reads only rows whose profile_id equals the singleton's current id.
        String selectQuery = "SELECT  * FROM " + TABLE_EXPERIENCE + " where " + KEY_PROFILE_ID + " = " + mCvData.getId();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<Experience> experiences = new ArrayList<>();

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Indexes 1 to 5 follow the column order in onCreate, the same order addExperience
                // writes the getters.
                experiences.add(new Experience(cursor.getString(1),
                        cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5)));
            } while (cursor.moveToNext());
        }
        Log.d("insertin", experiences.size() + "  getAllCvExperience");

        mCvData.professional_info.setExperience_info(experiences);

        cursor.close();
        db.close();
    }

    // Adding new skills
    public void addskill(CvData cvData) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Replace-all as in the other add methods; an empty skills list leaves no skill rows for
        // this id.
        db.delete(TABLE_SKILLS, KEY_PROFILE_ID + " = ?", new String[]{String.valueOf(cvData.getId())});
        for (Skills skill : cvData.professional_info.getSkills_info()) {
            ContentValues values = new ContentValues();
            values.put(KEY_SKILL_NAME, skill.getTitle());
            values.put(KEY_PROFILE_ID, cvData.getId());
            // Inserting Row
            db.insert(TABLE_SKILLS, null, values);
        }
        db.close(); // Closing database connection
    }

    public void getAllCvSkills() {
        // Select All Query
        CvData mCvData = CvData.getInstance();
        String selectQuery = "SELECT  * FROM " + TABLE_SKILLS + " where " + KEY_PROFILE_ID + " = " + mCvData.getId();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<Skills> skills = new ArrayList<>();

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Only the name at index 1 is kept; the row id and profile_id are not carried into
                // Skills.
                skills.add(new Skills(cursor.getString(1)));
            } while (cursor.moveToNext());
        }
        Log.d("insertin", skills.size() + "  getAllCvSkills");

        mCvData.professional_info.setSkills_info(skills);

        cursor.close();
        db.close();
    }

    // Adding new certificates
    public void addCertification(CvData cvData) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Drops this profile's certificate rows before reinserting the current list.
        db.delete(TABLE_CERTIFICATION, KEY_PROFILE_ID + " = ?", new String[]{String.valueOf(cvData.getId())});
        for (Certificates certificate : cvData.professional_info.getCertificates_info()) {
            ContentValues values = new ContentValues();
            values.put(KEY_CERTIFICATE_TITLE, certificate.getTitle());
            values.put(KEY_CERTIFICATE_TYPE, certificate.getType());
            values.put(KEY_CERTIFICATE_AWARDED, certificate.getAwarded_date());
            values.put(KEY_PROFILE_ID, cvData.getId());
            // Inserting Row
            db.insert(TABLE_CERTIFICATION, null, values);
        }
        db.close(); // Closing database connection
    }

    public void getAllCvCertificates() {
        // Select All Query
        CvData mCvData = CvData.getInstance();
        String selectQuery = "SELECT  * FROM " + TABLE_CERTIFICATION + " where " + KEY_PROFILE_ID + " = " + mCvData.getId();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<Certificates> certificates = new ArrayList<>();

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Title, type and awarded date come from indexes 1 to 3, matching the order
                // addCertification wrote them.
                certificates.add(new Certificates(cursor.getString(1),
                        cursor.getString(2), cursor.getString(3)));
            } while (cursor.moveToNext());
        }
        Log.d("insertin", certificates.size() + "  getAllCvCertificates");

        mCvData.professional_info.setCertificates_info(certificates);

        cursor.close();
        db.close();
    }

    // Adding new Refernces
    public void addReferencesn(CvData cvData) {
        SQLiteDatabase db = this.getWritableDatabase();

        // References come from CvData itself rather than professional_info, while the id filter
        // works the same way as in the other tables.
        db.delete(TABLE_REFERENCE, KEY_PROFILE_ID + " = ?", new String[]{String.valueOf(cvData.getId())});
        for (References referen : cvData.getReferences_info()) {
            ContentValues values = new ContentValues();
            values.put(KEY_REFER_NAME, referen.getName());
            values.put(KEY_REFER_DESIGNATION, referen.getDesignation());
            values.put(KEY_REFER_COMPANY, referen.getCompany());
            // The address column takes getBreif_address; getAllCvReferences reads it back at index
            // 4.
            values.put(KEY_REFER_ADDRESS, referen.getBreif_address());
            values.put(KEY_REFER_PHONE, referen.getPhone_number());
            values.put(KEY_REFER_EMAIL, referen.getEmail_address());
            values.put(KEY_PROFILE_ID, cvData.getId());
            // Inserting Row
            db.insert(TABLE_REFERENCE, null, values);
        }

        db.close(); // Closing database connection
    }

    public void getAllCvReferences() {
        // Select All Query
        CvData mCvData = CvData.getInstance();
        String selectQuery = "SELECT  * FROM " + TABLE_REFERENCE + " where " + KEY_PROFILE_ID + " = " + mCvData.getId();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<References> references = new ArrayList<>();

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Indexes 1 to 6 map to name, designation, company, address, phone and email, the
                // order used when inserting.
                references.add(new References(cursor.getString(1),
                        cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            } while (cursor.moveToNext());
        }
        Log.d("insertin", references.size() + "  getAllCvReferences");

        // Stored on CvData directly, matching where addReferencesn read the list from.
        mCvData.setReferences_info(references);

        cursor.close();
        db.close();
    }

}
