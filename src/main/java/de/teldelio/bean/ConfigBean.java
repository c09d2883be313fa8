/*
 * Root of the configuration tree: the constructor fills the general settings, the logon data and
 * both Vectors with empty instances, so the getters return non-null objects unless a setter
 * replaces them with null. ReportBean and ScorecardBean reach the general settings of this tree
 * through Utility.getConfigBean().getGeneral().
 */
package de.teldelio.bean;

import java.util.Vector;

/**
 * Model fuer die Scorecard-Konfiguration
 */
public class ConfigBean {
    private String name;
    private GeneralBean general;
    private Vector scorecards;
    private Vector publishes;
    private LogonBean logon;
    
    public ConfigBean() {
        setGeneral(new GeneralBean());
        setPublishes(new Vector());
        setScorecards(new Vector());
        setLogon(new LogonBean());
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setGeneral(GeneralBean general) {
        this.general = general;
    }
    public void setScorecards(Vector scorecards) {
        this.scorecards = scorecards;
    }
    public void setPublishes(Vector publishes) {
        this.publishes = publishes;
    }
    public void setLogon(LogonBean logon) {
        this.logon = logon;
    }
    public String getName() {
        return name;
    }
    public GeneralBean getGeneral() {
        return general;
    }
    public Vector getScorecards() {
        return scorecards;
    }
    public Vector getPublishes() {
        return publishes;
    }
    public LogonBean getLogon() {
        return logon;
    }
}
