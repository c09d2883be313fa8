/*
 * Holds customer, serial number, administrator and password as plain strings. They start as null,
 * and the setters and getters pass them through without any check or change.
 */
package de.teldelio.bean;

/**
 * Model fuer das Passwort der Scorecard
 */
public class LogonBean {
    private String customer;
    private String serialNumber;
    private String administrator;
    private String password;
    
    public LogonBean() {
    }
    public void setCustomer(String customer) {
        this.customer = customer;
    }
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    public void setAdministrator(String administrator) {
        this.administrator = administrator;
    } 
    public void setPassword(String password) {
        this.password = password;
    }
    public String getCustomer() {
        return customer;
    }
    public String getSerialNumber() {
        return serialNumber;
    }
    public String getAdministrator() {
        return administrator;
    } 
    public String getPassword() {
        return password;
    }

    public String encrypt(String userName) {
        return userName;
    }
}
