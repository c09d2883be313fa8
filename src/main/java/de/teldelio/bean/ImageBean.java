/*
 * Describes one image output entry: source report, view, recipients, output types and layers. The
 * getters for the layers, the directory, the XLS switch and the e-mail switch supply defaults for
 * unset values. cloneData copies an entry to another instance through those getters and setters,
 * so the copy receives the defaults and a directory that has passed through Utility.checkPath
 * again.
 */
package de.teldelio.bean;

import de.teldelio.util.Utility;

/**
 * Model fuer die Imagesdaten
 */
public class ImageBean {
    private String report;
    private String name;
    private String description;
    private String ansicht;
    private String email;
    /**
     * Both image type fields are primitive ints and stay 0 when never set.
     */
    private int imageType;
    private String directory;
    private String jpgGenerate;
    private String gifGenerate;
    private String pdfGenerate;
    private String xlsGenerate;
    private int pdfImageType;
    private String imageLayer;
    private String pdfImageLayer;
    private String active;
    private String sendEmail;

    public ImageBean() {
    }
    public void setReport(String report) {
        this.report = report;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setAnsicht(String ansicht) {
        this.ansicht = ansicht;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setImageType(int imageType) {
        this.imageType = imageType;
    }
    public void setPDFImageType(int pdfImageType) {
		this.pdfImageType = pdfImageType;
	}
	public void setImageLayer(String imageLayer) {
        this.imageLayer = imageLayer;
    }
    public void setPDFImageLayer(String pdfImageLayer) {
		this.pdfImageLayer = pdfImageLayer;
	}
	public void setDirectory(String directory) {
        // The value is stored as Utility.checkPath returns it; getDirectory maps a null result to
        // an empty string.
        this.directory = Utility.checkPath(directory);
    }
    public void setJPGGenerate(String jpgGenerate) {
        this.jpgGenerate = jpgGenerate;
    }
    public void setGIFGenerate(String gifGenerate) {
        this.gifGenerate = gifGenerate;
    }
    public void setPDFGenerate(String pdfGenerate) {
        this.pdfGenerate = pdfGenerate;
    }
    public void setXLSGenerate(String xlsGenerate) {
		this.xlsGenerate = xlsGenerate;
	}
    public void setActive(String active) {
        this.active = active;
    }
    public void setSendEmail(String sendEmail) {
        this.sendEmail = sendEmail;
    }
    public String getReport() {
        return report;
    }
    public String getName() {
        return name;
    }
    public String getDescription() {
        return description;
    }
    public String getAnsicht() {
        return ansicht;
    }
    public String getEmail() {
        return email;
    }
    public int getImageType() {
        return imageType;
    }
    public int getPDFImageType() {
		return pdfImageType;
	}
    public String getImageLayer() {
        // Unlike the other defaulting getters, this one writes "0" back into the field when it is
        // null or empty. A value of only blanks is not replaced and trims to "". Example: " 3 "
        // returns "3", and null returns "0". getPDFImageLayer behaves the same way.
        if (imageLayer == null || imageLayer.equals(""))
            imageLayer = "0";
        return imageLayer.trim();
    }
    public String getPDFImageLayer() {
		if (pdfImageLayer == null || pdfImageLayer.equals(""))
			pdfImageLayer = "0";
		return pdfImageLayer.trim();
	}
	public String getDirectory() {
        if (directory == null)
            return "";
        return directory;
    }
    public String getGIFGenerate() {
        return gifGenerate;
    }
    public String getJPGGenerate() {
        return jpgGenerate;
    }
    public String getPDFGenerate() {
		return pdfGenerate;
	}
	public String getXLSGenerate() {
		// Null reads as "N"; getSendEmail uses the same default.
		if (xlsGenerate == null)
			return("N");
		return xlsGenerate;
	}
    public String getActive() {
        return active;
    }
    public String getSendEmail() {
        if (sendEmail == null)
            return "N";
        return sendEmail;
    }
    /**
     * Copies every field into dest; dest is not cleared first and no new instance is created.
     * Because the values come from the getters, this call also stores "0" in this instance's own
     * empty layer fields. dest receives "N" instead of null for the XLS and e-mail switches and ""
     * instead of null for the directory.
     */
    public void cloneData(ImageBean dest) {
        dest.setReport(getReport());
        dest.setName(getName());
        dest.setDescription(getDescription());
        dest.setAnsicht(getAnsicht());
        dest.setEmail(getEmail());
        dest.setImageType(getImageType());
        dest.setPDFImageType(getPDFImageType());
        dest.setImageLayer(getImageLayer());
        dest.setPDFImageLayer(getPDFImageLayer());
        dest.setDirectory(getDirectory());
        dest.setJPGGenerate(getJPGGenerate());
        dest.setGIFGenerate(getGIFGenerate());
        dest.setPDFGenerate(getPDFGenerate());
        dest.setXLSGenerate(getXLSGenerate());
        dest.setActive(getActive());
        dest.setSendEmail(getSendEmail());
    }
}
