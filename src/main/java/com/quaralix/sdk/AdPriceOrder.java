/*
 * Sorts AdInstance objects: higher price first, then earlier creation time, then later expiry
 * time. Example: prices 2.0 and 1.5 give Float.compare(1.5, 2.0) < 0, so the 2.0 ad comes first.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.InteractionStyle;
import com.quaralix.sdk.core.LossReason;

import java.util.Comparator;

/**
 * 广告排序：价格高者优先，其次创建早者，再次过期晚者
 */
public final class AdPriceOrder implements LossReason, InteractionStyle {

    public static final Comparator COMPARATOR = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            AdInstance adInfo1 = (AdInstance) o1;
            AdInstance adInfo2 = (AdInstance) o2;
            int result = Float.compare(adInfo2.getPrice(), adInfo1.getPrice());
            if (result != 0) {
                return result;
            }
            result = Long.compare(adInfo1.getCreateTime(), adInfo2.getCreateTime());
            if (result != 0) {
                return result;
            }
            result = Long.compare(adInfo2.getExpireTime(), adInfo1.getExpireTime());
            if (result != 0) {
                return result;
            }
            // The identity hash is the last tie-break, so distinct objects with equal fields
            // seldom compare as equal.
            return Integer.compare(System.identityHashCode(adInfo1),
                    System.identityHashCode(adInfo2));
        }
    };
}
