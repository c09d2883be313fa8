/*
 * Keeps two image creation settings as plain strings with no defaults or checks; both stay null
 * until set and are returned unchanged.
 */
package de.teldelio.bean;

/**
 * Model fuer die Image-Extras
 */
public class ImageConfigBean {
    private String GIFCreation;
    private String JPGCreation;
    
    public ImageConfigBean() {
    }
    public void setGIFCreation(String GIFCreation) {
        this.GIFCreation = GIFCreation;
    }
    public void setJPGCreation(String JPGCreation) {
        this.JPGCreation = JPGCreation;
    }
    public String getGIFCreation() {
        return GIFCreation;
    }
    public String getJPGCreation() {
        return JPGCreation;
    }
}
