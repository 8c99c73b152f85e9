/*
 * Checked exception carrying an IabResult. Every constructor chains to the one taking a result and
 * a cause, which uses the result's message as the exception message, so the result must not be
 * null.
 */
package com.sg.renvomex.inapp;

public class IabException
        extends Exception {
    IabResult mResult;

    public IabException(final IabResult iabResult) {
        this(iabResult, null);
    }

    public IabException(final int n, final String s) {
        this(new IabResult(n, s));
    }

    public IabException(final IabResult mResult, final Exception ex) {
        super(mResult.getMessage(), ex);
        this.mResult = mResult;
    }

    public IabException(final int n, final String s, final Exception ex) {
        this(new IabResult(n, s), ex);
    }

    public IabResult getResult() {
        return this.mResult;
    }
}
