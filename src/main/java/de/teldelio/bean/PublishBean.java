/*
 * Holds one publish entry: an id, a name and a Vector of images. The constructor starts that
 * Vector empty, so getImages gives a list rather than null unless setImages is later passed null.
 */
package de.teldelio.bean;

import java.util.Vector;

/**
 * Model fuer die Konfiguration eines Publish mit seinen Images
 */
public class PublishBean {
    private String id;
    private String name;
    private Vector images;

    public PublishBean() {
        setImages(new Vector());
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setImages(Vector images) {
        this.images = images;
    }
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    /**
     * Gives the stored Vector itself, so anything a caller adds to it changes this bean's images.
     */
    public Vector getImages() {
        return images;
    }
}
