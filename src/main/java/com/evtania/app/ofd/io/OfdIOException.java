package com.evtania.app.ofd.io;

/**
 * Reading a part of an OFD archive failed.
 */
public class OfdIOException extends Exception {

    public OfdIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
