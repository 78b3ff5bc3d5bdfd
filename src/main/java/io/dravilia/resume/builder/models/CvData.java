/*
 * Keeps one shared resume record: personal details, professional details and references, all
 * reached through getInstance.
 */
package io.dravilia.resume.builder.models;

import java.util.ArrayList;
import java.util.List;

public class CvData {
    private static CvData instance = null;
    int id;
    public PersonalInfo personal_info = new PersonalInfo();
    public Professional professional_info = new Professional();
    public List<References> references_info = new ArrayList<>();
    private CvData(){
    }

    public List<References> getReferences_info() {
        return references_info;
    }

    public void setReferences_info(List<References> references_info) {
        this.references_info = references_info;
    }

    /**
     * Creates the record on the first call; later calls return that same object.
     */
    public static CvData getInstance(){
        if(instance == null){
            instance = new CvData();
        }
        return instance;
    }
    public int getId(){
        return id;
    }
    /**
     * Converts the long through its decimal text, so 42L becomes 42; a value outside int range
     * makes parseInt throw NumberFormatException.
     */
    public void setId(long id){
        this.id = Integer.parseInt(""+id);
    }
}
