package com.quaralix.sdk;

/**
 *   标识接口
 */
public interface SdkMarker {
    
}
