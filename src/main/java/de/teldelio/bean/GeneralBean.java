/*
 * Collects the scorecard-wide settings: file system paths, URLs, SMTP mail data, output switches
 * and four nested setting objects. The path setters pass each value through Utility.checkPath
 * before storing it, while all other setters store the value as given. Several getters substitute
 * defaults for unset values, "J" for the four generate switches and an empty string for the SMTP
 * user and password, without writing the field back. ReportBean and ScorecardBean read the traffic
 * light image names from getImageColor() of the instance held by the global configuration.
 */
package de.teldelio.bean;

import de.teldelio.util.Utility;

/**
 * Model fuer die generellen Einstellungen einer Scorecard
 */
public class GeneralBean {
    /**
     * The six path fields hold only what Utility.checkPath returned for the value passed to their
     * setter, never the raw argument.
     */
    private String cubePath;
    private String reportPath;
    private String webReportPath;
    private String publishPath;
    private String publishImagePath;
    private String publishAlarmPath;
    /**
     * Server name, start page and the URL fields are stored unchanged and stay null until set.
     */
    private String webServerName;
    private String portalStartPage;
    private String senderMail;
    private String pdfURL;
    private String reportURL;
    private String cubeURL;
    private String gatewayURL;
    private String secURL;
    /**
     * All four nested objects are created in the constructor, so a fresh instance never returns
     * null from their getters.
     */
    private AlarmConfigBean alarmConfig;
    private ImageConfigBean imageConfig;
    private BatchConfigBean batchConfig;
    private ImageColorBean imageColor;
    /**
     * Unlike user and password, smtpHost has no default and is returned as null when unset.
     */
    private String smtpHost;
    private String smtpUser;
    private String smtpPassword;
    /**
     * These switches read as "J" when never set; any other stored value, including an empty
     * string, is returned as is.
     */
    private String generateImage;
    private String generatePPX;
    private String generateAlert;
    private String generateWeb;
    
    public GeneralBean() {
        // Created here so that code reaching getImageColor() on the global configuration, such as
        // ReportBean.getImageName, finds an ImageColorBean whose names default to empty strings.
        setAlarmConfig(new AlarmConfigBean());
        setImageConfig(new ImageConfigBean());
        setBatchConfig(new BatchConfigBean());
        setImageColor(new ImageColorBean());
    }
    public void setCubePath(String cubePath) {
        // The normalized value, not the argument, is what getCubePath later returns; the other
        // five path setters work the same way.
        this.cubePath = Utility.checkPath(cubePath);
    }
    public void setReportPath(String reportPath) {
        this.reportPath = Utility.checkPath(reportPath);
    }
    public void setWebReportPath(String webReportPath) {
        this.webReportPath = Utility.checkPath(webReportPath);
    }
    public void setPublishPath(String publishPath) {
        this.publishPath = Utility.checkPath(publishPath);
    }
    public void setPublishImagePath(String publishImagePath) {
        this.publishImagePath = Utility.checkPath(publishImagePath);
    }
    public void setPublishAlarmPath(String publishAlarmPath) {
        this.publishAlarmPath = Utility.checkPath(publishAlarmPath);
    }
    public void setWebServerName(String webServerName) {
        this.webServerName = webServerName;
    }
    public void setPortalStartPage(String portalStartPage) {
        this.portalStartPage = portalStartPage;
    }
    public void setPdfURL(String pdfURL) {
        this.pdfURL = pdfURL;
    }
    public void setReportURL(String reportURL) {
        this.reportURL = reportURL;
    }
    public void setCubeURL(String cubeURL) {
        this.cubeURL = cubeURL;
    }
    public void setGatewayURL(String gatewayURL) {
        this.gatewayURL = gatewayURL;
    }
    public void setSecURL(String secURL) {
        this.secURL = secURL;
    }
    public void setSmtpHost(String smtpHost) {
        this.smtpHost = smtpHost;
    }
    public void setSmtpUser(String smtpUser) {
        this.smtpUser = smtpUser;
    }
    public void setSmtpPassword(String smtpPassword) {
        this.smtpPassword = smtpPassword;
    }
    public void setSenderMail(String senderMail) {
        this.senderMail = senderMail;
    }
    public void setAlarmConfig(AlarmConfigBean alarmConfig) {
        this.alarmConfig = alarmConfig;
    }
    public void setImageConfig(ImageConfigBean imageConfig) {
        this.imageConfig = imageConfig;
    }
    public void setBatchConfig(BatchConfigBean batchConfig) {
        this.batchConfig = batchConfig;
    }
    public void setImageColor(ImageColorBean imageColor) {
        this.imageColor = imageColor;
    }
    public void setGenerateImage(String generateImage) {
        this.generateImage = generateImage;
    }
    public void setGeneratePPX(String generatePPX) {
        this.generatePPX = generatePPX;
    }
    public void setGenerateAlert(String generateAlert) {
        this.generateAlert = generateAlert;
    }
    public void setGenerateWeb(String generateWeb) {
        this.generateWeb = generateWeb;
    }
    public String getCubePath() {
        return cubePath;
    }
    public String getReportPath() {
        return reportPath;
    }
    public String getWebReportPath() {
        return webReportPath;
    }
    public String getPublishPath() {
        return publishPath;
    }
    public String getPublishImagePath() {
        return publishImagePath;
    }
    public String getPublishAlarmPath() {
        return publishAlarmPath;
    }
    public String getWebServerName() {
        return webServerName;
    }
    public String getPortalStartPage() {
        return portalStartPage;
    }
    public String getPdfURL() {
        return pdfURL;
    }
    public String getReportURL() {
        return reportURL;
    }
    public String getCubeURL() {
        return cubeURL;
    }
    public String getGatewayURL() {
        return gatewayURL;
    }
    public String getSecURL() {
        return secURL;
    }
    public String getSmtpUser() {
        // Returns an empty string for null while the field itself stays null; getSmtpPassword does
        // the same.
        if (smtpUser == null)
            return "";
        return smtpUser;
    }
    public String getSmtpPassword() {
        if (smtpPassword == null)
            return "";
        return smtpPassword;
    }
    public String getSmtpHost() {
        return smtpHost;
    }
    public String getSenderMail() {
        return senderMail;
    }
    public AlarmConfigBean getAlarmConfig() {
        return alarmConfig;
    }
    public ImageConfigBean getImageConfig() {
        return imageConfig;
    }
    public BatchConfigBean getBatchConfig() {
        return batchConfig;
    }
    public ImageColorBean getImageColor() {
        return imageColor;
    }
    public String getGenerateImage() {
        // The "J" default applies only to null, so a stored "" is returned as "" rather than "J";
        // the other three generate getters follow the same rule.
        if (generateImage == null)
            return ("J");
        return generateImage;
    }
    public String getGeneratePPX() {
        if (generatePPX == null)
            return ("J");
        return generatePPX;
    }
    public String getGenerateAlert() {
        if (generateAlert == null)
            return ("J");
        return generateAlert;
    }
    public String getGenerateWeb() {
        if (generateWeb == null)
            return ("J");
        return generateWeb;
    }
}
