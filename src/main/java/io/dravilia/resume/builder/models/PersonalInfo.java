/*
 * Mutable holder for the personal section of a CV, with a getter and setter for each text field.
 * Text fields stay null until they are set. The interest list starts as an empty ArrayList, so
 * callers such as the test fixture can add entries straight away without a null check.
 */
package io.dravilia.resume.builder.models;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfo {
    private String objective_statement;
    private String name;
    private String email_address;
    private String phone_number;
    private String website;
    private String current_job_title;
    private Bitmap profile_image;
    private List<Interest> intersts = new ArrayList<>();

    public String getObjective_statement() {
        return objective_statement;
    }

    public void setObjective_statement(String objective_statement) {
        this.objective_statement = objective_statement;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail_address() {
        return email_address;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getCurrent_job_title() {
        return current_job_title;
    }

    public void setCurrent_job_title(String current_job_title) {
        this.current_job_title = current_job_title;
    }

    public Bitmap getProfile_image() {
        return profile_image;
    }

    /**
     * Returns the live list rather than a copy, so adding to the result changes this object.
     */
    public List<Interest> getIntersts() {
        return intersts;
    }

    /**
     * Replaces the list reference itself; later additions go to the list passed in.
     */
    public void setIntersts(List<Interest> intersts) {
        this.intersts = intersts;
    }
}
