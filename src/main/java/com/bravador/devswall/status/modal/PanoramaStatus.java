/*
 * Carries one status file's type code, absolute path and name; Serializable so a list of them fits
 * in a Bundle.
 */
package com.bravador.devswall.status.modal;

import java.io.Serializable;

public class PanoramaStatus implements Serializable {


    /**
     * Set to 1 for images and 2 for videos by the folder scanners.
     */
    public int fileType;
    public String filePath;
    public String fileName;
    public boolean isDownloaded = false;

    public PanoramaStatus(int type, String path, String file) {

        this.fileType = type;
        this.filePath = path;
        this.fileName = file;

    }
}
