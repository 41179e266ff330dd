/*
 * Describes one ad load: the ad type and caller parameters, plus a session identifier fixed when
 * the request is built. load validates the parameters, makes sure the shared strategy cache
 * exists, then hands the work to a background StrategyLoader together with both callbacks.
 * buildAdParams derives per-slot parameters from the caller's ones.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.AdParams;

public final class AdRequest {

    public int adType;
    public AdParams adParams;
    public StrategyConfig adLoader;
    /**
     * Taken once from AdLoadNotifier in the constructor, so every load of this request passes the
     * same identifier to StrategyLoader.
     */
    public String sessionId;

    public AdRequest(int adType, AdParams params) {
        this.adType = adType;
        this.adParams = params;
        sessionId = AdLoadNotifier.getIdentifier();
    }

    /**
     * 构建广告参数对象
     * <p>
     * 根据广告位ID构建新的AdParams对象，并复制原参数中的用户信息、扩展参数、广告样式等配置
     * </p>
     * 
     * @param adId 广告位ID
     * @return 构建好的AdParams对象
     */
    public final AdParams buildAdParams(String adId) {
        // The count is fixed at 1 whatever the original params asked for; user id, extra, style
        // and accepted size are carried over only when the original params exist.
        AdParams.Builder builder = AdParams.newBuilder()
                .setAdId(adId)
                .setAdCount(1);
        AdParams adParams = this.adParams;
        if (adParams != null) {
            builder.setUserId(adParams.getUserId())
                    .setExtra(adParams.getExtra())
                    .setAdStyle(adParams.getAdStyle())
                    .setAcceptedWidth(adParams.getAcceptedWidth())
                    .setAcceptedHeight(adParams.getAcceptedHeight());
        }
        AdParams result = builder.build();
        AdParams originalParams = this.adParams;
        if (originalParams != null) {
            // Native type is set on the built object rather than through the builder; with null
            // original params the result holds only the slot id and the count.
            result.setNativeType(originalParams.getNativeType());
        }
        return result;
    }

    public final void load(Context context, ResultCallback<StrategyConfig> callback, ErrorCallback errorCallback) {
        if (adParams == null || TextUtils.isEmpty(adParams.getAdId())) {
            if (errorCallback != null) {
                // Reports 10821 on the caller's thread and starts no loader; with a null
                // errorCallback the failure is silent.
                errorCallback.onFailure(10821, "广告配置参数错误");
            }
            return;
        }
        // 延迟创建策略缓存（双重检查）
        ConfigManager configManager = ConfigManager.InstanceHolder.INSTANCE;
        if (configManager.strategyCache == null) {
            synchronized (configManager) {
                if (configManager.strategyCache == null) {
                    configManager.strategyCache = new StrategyCache();
                }
            }
        }
        StrategyCache strategyCache = configManager.strategyCache;
        // Runs off the calling thread; results reach the callbacks only through StrategyLoader.
        ThreadUtils.runInGlobalWorkThread(new StrategyLoader(strategyCache, adParams.getAdId(), context, sessionId, errorCallback, callback));
    }
}
