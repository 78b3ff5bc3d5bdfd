/*
 * Groups the professional parts of a resume into four lists: education, experience, skills and
 * certificates, each with a getter and a setter.
 */
package io.dravilia.resume.builder.models;

import java.util.ArrayList;
import java.util.List;

public class Professional {

    /**
     * Getters return the stored list itself, so callers that add entries change this object's
     * data.
     */
    public List<Education> getEducation_info() {
        return education_info;
    }

    public void setEducation_info(List<Education> education_info) {
        this.education_info = education_info;
    }

    public List<Experience> getExperience_info() {
        return experience_info;
    }

    public void setExperience_info(List<Experience> experience_info) {
        this.experience_info = experience_info;
    }

    public List<Skills> getSkills_info() {
        return skills_info;
    }

    public void setSkills_info(List<Skills> skills_info) {
        this.skills_info = skills_info;
    }

    public List<Certificates> getCertificates_info() {
        return certificates_info;
    }

    public void setCertificates_info(List<Certificates> certificates_info) {
        this.certificates_info = certificates_info;
    }

    /**
     * Each list starts empty, so getters return an empty list rather than null until a setter
     * stores another value.
     */
    private List<Education> education_info = new ArrayList<>();
    private List<Experience> experience_info = new ArrayList<>();
    private List<Skills> skills_info = new ArrayList<>();
    private List<Certificates> certificates_info = new ArrayList<>();


}
