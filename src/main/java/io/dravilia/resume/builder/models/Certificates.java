/*
 * Immutable record of one certificate: title, type and awarded date are fixed by the constructor
 * and only read back through getters.
 */
package io.dravilia.resume.builder.models;

public class Certificates {
    private String title;
    private String type;
    private String awarded_date;

    public Certificates(String title, String type, String awarded_date) {
        this.title = title;
        this.type = type;
        this.awarded_date = awarded_date;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAwarded_date() {
        return awarded_date;
    }
}
