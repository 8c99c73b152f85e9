package com.sg.renvomex.datalayers.model;

/**
 * The consent server's answer to a posted choice, e.g. {"isError":false,"message":"Choice saved"}.
 */
public class ConsentResponse {

    private boolean isError;
    private String message;

    public boolean getIsError() {
        return isError;
    }

    public String getMessage() {
        return message;
    }
}
