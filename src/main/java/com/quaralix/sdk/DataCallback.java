package com.quaralix.sdk;

/**
 * Marker interface with no members; T is not used by anything declared here.
 */
public interface DataCallback<T> {
}
