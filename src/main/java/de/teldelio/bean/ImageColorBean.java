/*
 * Holds the image names for the three traffic light states used by ReportBean.getImageName and
 * ScorecardBean.getMaximumImage.
 */
package de.teldelio.bean;

/**
 * Model fuer die Imagefarben
 */
public class ImageColorBean {
    private String redLight;
    private String yellowLight;
    private String greenLight;

    /**
     * The fields start as empty strings, so an unconfigured light yields "" rather than null to
     * those callers.
     */
    public ImageColorBean() {
        redLight = "";
        yellowLight = "";
        greenLight = "";
    }
    public void setRedLight(String redLight) {
        this.redLight = redLight;
    }
    public void setYellowLight(String yellowLight) {
        this.yellowLight = yellowLight;
    }
    public void setGreenLight(String greenLight) {
        this.greenLight = greenLight;
    }
    public String getRedLight() {
        return redLight;
    }
    public String getYellowLight() {
        return yellowLight;
    }
    public String getGreenLight() {
        return greenLight;
    }
}
