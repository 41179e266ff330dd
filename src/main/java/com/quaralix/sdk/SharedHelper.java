/*
 * Holds the single shared TaskRegistry, created lazily on first access.
 */
package com.quaralix.sdk;

/**
 * 共享的 TaskRegistry 单例。
 */
public final class SharedHelper extends TaskRegistry {
    
    
    public static final class SingletonHolder {
        public static final SharedHelper INSTANCE = new SharedHelper();
    }
    
    
}
