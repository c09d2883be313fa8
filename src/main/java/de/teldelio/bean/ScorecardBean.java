/*
 * Groups the reports of one scorecard and derives an overall traffic light image from them in
 * getMaximumImage. It uses ReportBean.getImageOrder for each report that Utility.isValidReport
 * accepts.
 */
package de.teldelio.bean;

import de.teldelio.util.Utility;

import java.util.Vector;

/**
 * Model fuer die Konfiguration einer Scorecard-Einstellungen
 */
public class ScorecardBean {
    private String id;
    private String name;
    private String directory;
    /**
     * getMaximumImage casts every element to ReportBean, so any other element type makes that
     * method throw a ClassCastException.
     */
    private Vector reports;
    
    public ScorecardBean() {
        setReports(new Vector());
    }
    public void setID(String id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setDirectory(String directory) {
        this.directory = Utility.checkPath(directory);
    }
    public void setReports(Vector reports) {
        this.reports = reports;
    }
    public String getID() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getDirectory() {
        if (directory == null)
            return "";
        return directory;
    }
    public Vector getReports() {
        return reports;
    }
    public String getMaximumImage() {
	double value = 0;
	ReportBean bean;
	int counter;
	int[] values = { 0, 0, 0 };
	int imageOrder = -1;
	int dataCount = 0;

	for (counter = 0; counter < reports.size(); counter++) {
	    bean = (ReportBean) reports.elementAt(counter);
	    if (Utility.isValidReport(bean)) {
		dataCount++;
		imageOrder = bean.getImageOrder();
		values[imageOrder]++;
	    }
	}
	// imageOrder is still -1 only when no report passed the validity check, including an empty
	// list, and then null is returned instead of an image name.
	if (imageOrder == -1)
	    return null;
	// Anteil gruen minus Anteil rot, zwischen -1 und 1
	if (dataCount == 0)
	    value = 0;
	else
	    value = -1.0 * values[2] / dataCount + (double) values[0] / dataCount;
	// The thresholds are strict. With 4 valid reports, 3 green and 1 red give 0.5 and therefore
	// yellow, 4 green give 1 and green, and 3 red with 1 yellow give -0.75 and red.
	if (value < -0.5)
	    return (Utility.getConfigBean().getGeneral().getImageColor().getRedLight());
	if (value > 0.5)
	    return (Utility.getConfigBean().getGeneral().getImageColor().getGreenLight());
	return (Utility.getConfigBean().getGeneral().getImageColor().getYellowLight());
    }
}
