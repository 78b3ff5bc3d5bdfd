/*
 * Immutable record of one referee, read back through getters. Name, designation, company, address,
 * phone and email must be passed to the constructor in exactly that order. Since every field is a
 * string, a swapped argument compiles without complaint. The render test's expected reference
 * script follows this order.
 */
package io.dravilia.resume.builder.models;

public class References {
    private String name;
    private String designation;
    private String company;
    private String breif_address;
    private String phone_number;
    private String email_address;

    public References(String name, String designation, String company, String breif_address,
                      String phone_number, String email_address) {
        this.name = name;
        this.designation = designation;
        this.company = company;
        this.breif_address = breif_address;
        this.phone_number = phone_number;
        this.email_address = email_address;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getCompany() {
        return company;
    }

    public String getBreif_address() {
        return breif_address;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getEmail_address() {
        return email_address;
    }
}
