package com.sg.renvomex.datalayers.model;

/**
 * The consent server's answer to a posted choice, e.g. {"status":true,"message":"saved"}.
 */
public class ConsentResponse {

    private boolean status;
    private String message;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
