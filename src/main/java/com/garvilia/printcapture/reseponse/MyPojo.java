package com.garvilia.printcapture.reseponse;

/**
 * Reply of the media uploads: a message when the files were stored, else an error.
 */
public class MyPojo {
    private String message;
    private String error;

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }
}
