/*
 * STAND-IN for the outside licensing library's customer record: the details a licence request
 * carries to the licence server.
 */
package dev.entities;

/**
 * Stores ten text fields through setters only; with no getters, nothing set here can be read back
 * from this class.
 */
public class Customer {

    private String title;
    private String firstName;
    private String lastName;
    private String email;
    private String company;
    private String address;
    private String country;
    private String state;
    private String city;
    private String zip;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
