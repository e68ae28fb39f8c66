/*
 * STAND-IN for the outside licensing library's listener type: the licence client reports the
 * outcome of a licence check through these two callbacks.
 */
package com.solvavo.licensing.wrapper;

public abstract class LicenseListener {

    public abstract void licenseOk();

    public abstract void licenseNotOk();
}
