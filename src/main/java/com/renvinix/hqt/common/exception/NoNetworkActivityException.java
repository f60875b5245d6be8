/*
 * Checked exception carrying an optional message and no further state beyond Exception.
 */
package com.renvinix.hqt.common.exception;

public class NoNetworkActivityException extends Exception {
    private static final long serialVersionUID = 1L;

    public NoNetworkActivityException() {
        super();
    }

    public NoNetworkActivityException(String message) {
        super(message);
    }
}
