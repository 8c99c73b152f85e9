/*
 * Immutable pair of a billing response code and its message, both set once in the constructor.
 */
package com.sg.renvomex.inapp;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
