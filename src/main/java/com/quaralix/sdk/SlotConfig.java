/*
 * Public-field settings for one ad slot, covering size, pricing, timing, display and tracking
 * options.
 */
package com.quaralix.sdk;

import java.util.List;

public final class SlotConfig {

    public int adType;

    public int priority;

    public int bidFloor;

    public int width;

    public int height;

    public TargetInfo targetType;

    public LayoutInfo layoutInfo;

    public String slotName;

    public String slotId;

    public String extraParams;

    public String title;

    public StyleInfo styleInfo;

    public int clickArea;

    /**
     * This is the only field with a non-zero default; the other numeric fields start at zero and
     * the object fields start at null.
     */
    public double priceMultiplier = 10.0;

    public long timeout;

    public int orientation;

    public int closeMode;

    public int minSdkVersion;

    public int skipSeconds;

    public int refreshInterval;

    public int maxShowCount;

    public int clickMode;

    public int animationType;

    public List<Integer> acceptedCodes;

    public List<Tracker> trackers;

    public int maxSdkVersion;

    public String description;

    public int volumeMode;

    public int showMode;
}
