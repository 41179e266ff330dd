/*
 * Keeps ads and download ranges in memory, each keyed by an integer, and is safe to call from
 * several threads. Ads are held in one SparseArray keyed by slot id. Range lists are held in
 * another SparseArray keyed by segment id, and each store is guarded by locking on its own array.
 * Most lifecycle and statistics callbacks do nothing here, so only the cache and range methods
 * hold state.
 */
package com.quaralix.sdk;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 内置广告缓存存储实现
 */
public final class AdCacheStore implements AdCacheApi {
    /**
     * One ad per slot id; a later putAd for the same slot replaces the earlier entry.
     */
    public final SparseArray<CachedAd> adCache = new SparseArray();
    /**
     * Each list holds every range added with that segment id, in insertion order.
     */
    public final SparseArray<List<DownloadRange>> trackingEvents = new SparseArray();

    @Override
    public void onErrorTimed(int i, Throwable th, long j) {
    }

    @Override
    public void onClosed(int i) {
    }

    @Override
    public void onErrorThrown(int i, Throwable th) {
    }

    @Override
    public void onSlotEvent(int i, int i2) {
    }

    @Override
    public void onTimer(int i, long j) {
    }

    @Override
    public void onTrackEvent(int i, long j, String str, String str2) {
    }

    @Override
    public void releaseAd(int i) {
    }

    /**
     * Sets currentOffset on the first range in segment i whose connectionIndex equals i2. Later
     * ranges with the same index are left as they are. An unknown segment or index changes
     * nothing.
     */
    @Override
    public void updateEventTime(int i, int i2, long j) {
        synchronized (this.trackingEvents) {
            List eventList = (List) this.trackingEvents.get(i);
            if (eventList != null) {
                Iterator it = eventList.iterator();
                while (it.hasNext()) {
                    DownloadRange downloadRange = (DownloadRange) it.next();
                    if (downloadRange.connectionIndex == i2) {
                        downloadRange.currentOffset = j;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns null when the slot has no cached ad.
     */
    @Override
    public CachedAd getAd(int i) {
        CachedAd cachedAd;
        synchronized (this.adCache) {
            cachedAd = (CachedAd) this.adCache.get(i);
        }
        return cachedAd;
    }

    /**
     * Returns a new list with the segment's ranges, or an empty list for an unknown segment.
     * Callers can change the returned list without touching the stored one, but the range objects
     * themselves are shared.
     */
    @Override
    public List<DownloadRange> getEvents(int i) {
        List arrayList = new ArrayList();
        List<DownloadRange> list;
        synchronized (this.trackingEvents) {
            list = (List) this.trackingEvents.get(i);
        }
        if (list != null) {
            arrayList.addAll(list);
        }
        return arrayList;
    }

    /**
     * A null ad is ignored. If the slot already holds an ad, it is replaced under the lock;
     * otherwise the ad is added.
     */
    @Override
    public void putAd(CachedAd cachedAd) {
        if (cachedAd != null) {
            if (getAd(cachedAd.slotId) != null) {
                synchronized (this.adCache) {
                    this.adCache.remove(cachedAd.slotId);
                    this.adCache.put(cachedAd.slotId, cachedAd);
                }
                return;
            }
            synchronized (this.adCache) {
                this.adCache.put(cachedAd.slotId, cachedAd);
            }
        }
    }

    /**
     * Returns true whether or not the slot held an ad.
     */
    @Override
    public boolean removeAd(int i) {
        synchronized (this.adCache) {
            this.adCache.remove(i);
        }
        return true;
    }

    @Override
    public void clearAds() {
        synchronized (this.adCache) {
            this.adCache.clear();
        }
    }

    @Override
    public void onDelay(int slotId, long delay) {
    }

    @Override
    public void onStatEvent(int i, String str, long reportId, long duration, int errorCode) {
    }

    /**
     * Drops every range stored for segment i in one call.
     */
    @Override
    public void removeEvents(int i) {
        synchronized (this.trackingEvents) {
            this.trackingEvents.remove(i);
        }
    }

    /**
     * Creates the segment's list on its first range. For example, adding two ranges with segmentId
     * 5 gives one list of size 2 under key 5.
     */
    @Override
    public void addEvent(DownloadRange downloadRange) {
        int tid = downloadRange.segmentId;
        synchronized (this.trackingEvents) {
            List ranges = this.trackingEvents.get(tid);
            if (ranges == null) {
                ranges = new ArrayList();
                this.trackingEvents.put(tid, ranges);
            }
            ranges.add(downloadRange);
        }
    }

    /**
     * Has the same effect as removeAd; the result is not used.
     */
    @Override
    public void discardAd(int i) {
        removeAd(i);
    }
}
