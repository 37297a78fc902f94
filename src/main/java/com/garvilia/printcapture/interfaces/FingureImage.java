package com.garvilia.printcapture.interfaces;

/**
 * One image file of a client's folder, as shown in the details grid.
 */
public class FingureImage {
    private String path;

    public FingureImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
