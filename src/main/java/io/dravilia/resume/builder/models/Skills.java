/*
 * Holds one title string, set by the constructor and only read through the getter.
 */
package io.dravilia.resume.builder.models;

public class Skills {
    private String title;

    public Skills(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
