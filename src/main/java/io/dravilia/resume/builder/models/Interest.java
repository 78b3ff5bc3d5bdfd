/*
 * Immutable pair of an activity name and its detail text, set once by the constructor.
 */
package io.dravilia.resume.builder.models;

public class Interest {
    private String activity;
    private String detail;

    public Interest(String activity, String detail) {
        this.activity = activity;
        this.detail = detail;
    }

    public String getActivity() {
        return activity;
    }

    public String getDetail() {
        return detail;
    }
}
