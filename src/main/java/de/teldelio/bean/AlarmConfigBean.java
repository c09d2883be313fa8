/*
 * Holds three alarm e-mail settings as plain strings with no defaults, so each getter returns null
 * until its setter has been called, and neither side checks or converts the value.
 */
package de.teldelio.bean;

/**
 * Model fuer die Alarmierungseinstellungen Email
 */
public class AlarmConfigBean {
    private String emailCreation;
    private String GIFCreation;
    private String JPGCreation;
    
    public AlarmConfigBean() {
    }
    public void setEmailCreation(String emailCreation) {
        this.emailCreation = emailCreation;
    }
    public void setGIFCreation(String GIFCreation) {
        this.GIFCreation = GIFCreation;
    }
    public void setJPGCreation(String JPGCreation) {
        this.JPGCreation = JPGCreation;
    }
    public String getEmailCreation() {
        return emailCreation;
    }
    public String getGIFCreation() {
        return GIFCreation;
    }
    public String getJPGCreation() {
        return JPGCreation;
    }
}
