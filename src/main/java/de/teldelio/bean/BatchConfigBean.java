/*
 * Holds batch scheduling values as strings plus two string arrays; each getter returns exactly
 * what was last set, and every field stays null after construction.
 */
package de.teldelio.bean;

/**
 * Model fuer die Batchdaten
 */
public class BatchConfigBean {
    private String date;
    private String time;
    private String daily;
    private String[] active;
    private String[] batch;
    
    public BatchConfigBean() {
    }
    public void setDate(String date) {
        this.date = date;
    }
    public void setTime(String time) {
        this.time = time;
    }
	public void setDaily(String daily) {
		this.daily = daily;
	}
    /**
     * The array is kept by reference, not copied, so later changes by the caller to its elements
     * show through getActive; setBatch behaves the same way.
     */
    public void setActive(String[] active) {
        this.active = active;
    }
    public void setBatch(String[] batch) {
        this.batch = batch;
    }
    public String getDate() {
        return date;
    }
    public String getTime() {
        return time;
    }
	public String getDaily() {
		return daily;
	}
    public String[] getActive() {
        return active;
    }
    public String[] getBatch() {
        return batch;
    }
}
