/*
 * Contract for anything that can be closed by a single dismiss call.
 */
package com.quaralix.sdk;

public interface Dismissible {

    void dismiss();
}
