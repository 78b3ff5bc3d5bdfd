/*
 * Immutable record of one education entry, set by its constructor and read through getters. The
 * constructor takes course before institute and start date before end date. Every argument is a
 * string, so passing two of them in swapped order still compiles.
 */
package io.dravilia.resume.builder.models;

public class Education {
    private String course;
    private String institute;
    private String startDate;
    private String endDate;
    private String otherInfo;

    public Education(String course, String institute, String startDate, String endDate, String otherInfo) {
        this.course = course;
        this.institute = institute;
        this.startDate = startDate;
        this.endDate = endDate;
        this.otherInfo = otherInfo;
    }

    public String getCourse() {
        return course;
    }

    public String getInstitute() {
        return institute;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getOtherInfo() {
        return otherInfo;
    }
}
