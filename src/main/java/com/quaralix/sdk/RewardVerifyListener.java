package com.quaralix.sdk;

import android.os.Bundle;

/**
 * 激励视频奖励
 */

public interface RewardVerifyListener {
    /**
     *
     * @param verify 是否有效
     * @param bundle 激励透传字段
     */
    void onRewardVerify(boolean verify, Bundle bundle);
}
