/*
 * Empty marker type; code shown here casts its instances to AdActionListener before use.
 */
package com.quaralix.sdk;

public interface AdActionTarget {
}
