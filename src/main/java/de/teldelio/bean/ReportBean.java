/*
 * Describes one key figure of a scorecard: where its value is read, the current value with its low
 * and high thresholds, and how it is shown. getImageOrder sorts the current value against the
 * thresholds into 0, 1 or 2, and getImageName turns that order into an image name from the global
 * colour settings. The getFormatted methods render the three values as German formatted text, and
 * cloneData copies the entry into another instance.
 */
package de.teldelio.bean;

import de.teldelio.util.Utility;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Model fuer die Konfiguration Ergebnis-Reports Einstellungen
 */
public class ReportBean {
    private String active;
    private String name;
    private String description;
    private String reportFile;
    /**
     * "J" means a high value is the goal, and getImageOrder then swaps its results 0 and 2; any
     * other string keeps the plain order.
     */
    private String hoherZielwert;
    private String weight;
    private int rowData;
    private int colData;
    private int tolerance;
    /**
     * The three doubles start at 0.0, so an unset entry has a current value equal to both
     * thresholds and lands in order 1, because 0 is not below 0 but is at most 0.
     */
    private double currentValue;
    private double lowValue;
    private double highValue;
    private String format;
    private String monthlyAccumulate;
    private String email;
    private String infoURL;

    public ReportBean() {
    }
    public void setActive(String active) {
        this.active = active;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setReportFile(String reportFile) {
        this.reportFile = reportFile;
    }
    public void setHoherZielwert(String hoherZielwert) {
        this.hoherZielwert = hoherZielwert;
    }
    public void setRowData(int rowData) {
        this.rowData = rowData;
    }
    public void setColData(int colData) {
        this.colData = colData;
    }
    public void setLowValue(double lowValue) {
        this.lowValue = lowValue;
    }
    public void setHighValue(double highValue) {
        this.highValue = highValue;
    }
    public void setTolerance(int tolerance) {
        this.tolerance = tolerance;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }
    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }
    public void setFormat(String format) {
        this.format = format;
    }
    public void setMonthlyAccumulate(String monthlyAccumulate) {
        this.monthlyAccumulate = monthlyAccumulate;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setInfoURL(String infoURL) {
        this.infoURL = infoURL;
    }
    public String getActive() {
        return active;
    }
    public String getName() {
        return name;
    }
    public String getDescription() {
        return description;
    }
    public String getReportFile() {
        return reportFile;
    }
    public String getHoherZielwert() {
        return hoherZielwert;
    }
    public int getRowData() {
        return rowData;
    }
    public int getColData() {
        return colData;
    }
    public double getLowValue() {
        return lowValue;
    }
    public double getHighValue() {
        return highValue;
    }
    public int getTolerance() {
        return tolerance;
    }
    public String getWeight() {
        return weight;
    }
    public double getCurrentValue() {
        return currentValue;
    }
    public String getFormat() {
        return format;
    }
    public String getMonthlyAccumulate() {
        return monthlyAccumulate;
    }
    public String getEmail() {
        return email;
    }
    public String getInfoURL() {
        return infoURL;
    }

    public String getFormattedLowValue() {
        return getFormattedValue(lowValue);
    }
    public String getFormattedHighValue() {
        return getFormattedValue(highValue);
    }
    public String getFormattedCurrentValue() {
        return getFormattedValue(currentValue);
    }
    private String getFormattedValue(double value) {
        String postfix = "";

        // Only the exact string "Prozent" scales by 100 and appends " %"; any other format prints
        // the raw value. Example: 0.1234 becomes 12.34 and prints as "12,34 %".
        if (format.equals("Prozent")) {
            value *= 100;
            postfix = " %";
        }
        // The German locale gives comma decimals and point grouping; with at most two fraction
        // digits, 1234.567 prints as "1.234,57".
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);

        nf.setMaximumFractionDigits(2);
        return nf.format(value) + postfix;
    }

    public String getImageName() {
        String imageName = "";
        int imageOrder = getImageOrder();
        // The colour names come from the global configuration through Utility.getConfigBean(), not
        // from this bean.
        ImageColorBean imageColor = Utility.getConfigBean().getGeneral().getImageColor();

        // Order 0 maps to green, 1 to yellow and 2 to red, after getImageOrder has applied any
        // swap for a high target.
        if (imageOrder == 0)
            imageName = imageColor.getGreenLight();
        else if (imageOrder == 1)
                 imageName = imageColor.getYellowLight();
             else if (imageOrder == 2)
                 imageName = imageColor.getRedLight();

        return(imageName);
    }
    public int getImageOrder() {
        int imageOrder = 0;

        // Example with low 10 and high 20: 5 gives 0, both 10 and 20 give 1, and 25 gives 2, so
        // both thresholds belong to the middle band.
        if (currentValue < lowValue)
            imageOrder = 0;
        else if (currentValue <= highValue)
        imageOrder = 1;
        else
        imageOrder = 2;

        // bei hohem Zielwert sind gruen und rot vertauscht
        if (hoherZielwert.equals("J")) {
        // The swap leaves 1 untouched, so with hoherZielwert "J" and the example above, 25 gives 0
        // (green) and 5 gives 2 (red).
        if (imageOrder == 0)
        imageOrder = 2;
        else if (imageOrder == 2)
        imageOrder = 0;
        }
        return(imageOrder);
    }
    /**
     * Copies all sixteen fields into dest with plain setters; no defaults are applied because none
     * of these getters substitutes a value.
     */
    public void cloneData(ReportBean dest) {
        dest.setActive(getActive());
        dest.setReportFile(getReportFile());
        dest.setName(getName());
        dest.setDescription(getDescription());
        dest.setHoherZielwert(getHoherZielwert());
        dest.setRowData(getRowData());
        dest.setColData(getColData());
        dest.setHighValue(getHighValue());
        dest.setLowValue(getLowValue());
        dest.setTolerance(getTolerance());
        dest.setWeight(getWeight());
        dest.setFormat(getFormat());
        dest.setCurrentValue(getCurrentValue());
        dest.setMonthlyAccumulate(getMonthlyAccumulate());
        dest.setInfoURL(getInfoURL());
        dest.setEmail(getEmail());
    }
}
