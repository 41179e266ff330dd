/*
 * Process-wide defaults for a thread pool and its timing, read from one shared instance; on an
 * 8-core device the core size is 9 and the max is 16.
 */
package com.quaralix.sdk;

public final class PoolConfig {
   public long minWaitMillis = 1000L;
   public long maxWaitMillis = 10000L;
   public int connectTimeout = 30000;
   public int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
   public int maxPoolSize = Runtime.getRuntime().availableProcessors() * 2;
   public int queueSize = 30;
   public int keepAlive = 100;

   public static final class SingletonHolder {
      public static final PoolConfig instance = new PoolConfig();
   }
}
