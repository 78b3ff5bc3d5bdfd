/*
 * Immutable record of one job entry, set by its constructor and read through getters. The
 * constructor order is company, job title, start date, end date, other info. Because all arguments
 * are strings, a swapped pair compiles silently.
 */
package io.dravilia.resume.builder.models;

public class Experience {
    private String company;
    private String job_title;
    private String startDate;
    private String endDate;
    private String otherInfo;

    public Experience(String company, String job_title, String startDate, String endDate, String otherInfo) {
        this.company = company;
        this.job_title = job_title;
        this.startDate = startDate;
        this.endDate = endDate;
        this.otherInfo = otherInfo;
    }

    public String getCompany() {
        return company;
    }

    public String getJob_title() {
        return job_title;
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
