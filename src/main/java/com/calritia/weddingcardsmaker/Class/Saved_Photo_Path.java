/*
 * Pairs a file path with a file name as two strings set by the constructor. Neither value is
 * checked, so the name need not match the end of the path, and either may be null.
 */
package com.calritia.weddingcardsmaker.Class;

public class Saved_Photo_Path {
    String file_path , filr_name;

    public Saved_Photo_Path(String file_path, String filr_name) {
        this.file_path = file_path;
        this.filr_name = filr_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFilr_name() {
        return filr_name;
    }

    public void setFilr_name(String filr_name) {
        this.filr_name = filr_name;
    }
}
