/*
 * Startup screen with no layout of its own. onCreate runs the database handler's readers on the
 * main thread to load the stored CV into the shared model. It then starts the main screen and
 * finishes, so pressing Back from the main screen does not return here.
 */
package io.dravilia.resume.builder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.dravilia.resume.builder.data.DatabaseHandler;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getAllCvData sets the profile id that every other reader filters on, so it runs first.
        DatabaseHandler db = new DatabaseHandler(this);
        db.getAllCvData();
        db.getAllCvInterests();
        db.getAllCvEduvation();
        db.getAllCvExperience();
        db.getAllCvSkills();
        db.getAllCvCertificates();
        db.getAllCvReferences();

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
