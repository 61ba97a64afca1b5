/*
 * Holds one file URL, exposed both as a field and through a getter.
 */
package com.dravano.platform.entity;

public class FileInfo {
    public String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
