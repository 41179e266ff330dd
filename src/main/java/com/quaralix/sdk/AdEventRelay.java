/*
 * Wraps a CommonInteractionListener and filters raw ad events before forwarding them. Atomic
 * status fields make show, reward and close one-shot and click reporting one-shot. Once
 * closeStatus is nonzero most events are dropped, and any show attempt becomes a show failure with
 * code 10861. Show and click events also build an EventReporter tagged "impl" or "click",
 * attaching the request and instance from weak references while they are still alive. Time-over
 * and reward verification reach the listener only through instanceof checks.
 */
package com.quaralix.sdk;

import android.os.Bundle;

import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdEventRelay implements UnifiedInteractionListener {
    
    /**
     * Weak so the relay does not keep the request alive; a cleared reference puts null into
     * reports, and adResult works the same way.
     */
    public WeakReference<AdRequest> container;
    /**
     * 0 means the event has not happened yet; the code sets 3 on success and 2 on show failure.
     */
    public final AtomicInteger closeStatus = new AtomicInteger(0);
    public final AtomicInteger showStatus = new AtomicInteger(0);
    public final AtomicInteger rewardStatus = new AtomicInteger(0);
    public final AtomicInteger clickStatus = new AtomicInteger(0);
    public WeakReference<AdInstance> adResult;
    public CommonInteractionListener listener;
    
    public AdEventRelay(CommonInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShowed() {
        DebugLog.logMulti("触发onAdShowed：closeStatus=", closeStatus.get(), ", showStatus=", showStatus.get());
        // A show after close is not silently dropped; it becomes a show-failure callback.
        if (closeStatus.get() != 0) {
            onAdShowFail(10861, "广告重复展示");
            return;
        }
        // Only the first show or show failure passes this point; later calls return here.
        if (showStatus.get() != 0) {
            return;
        }
        showStatus.set(3);
        // 上报广告曝光
        EventReporter.Builder builder = EventReporter.builder("impl");
        builder.code = 1;
        builder.adRequest = container != null ? container.get() : null;
        builder.adInstance = adResult != null ? adResult.get() : null;
        // The EventReporter instance is created and discarded; nothing here keeps a reference to
        // it.
        new EventReporter(builder);
        if (listener != null) {
            Logger.info("", "回调onAdShowed");
            listener.onAdShowed();
        }
    }

    @Override
    public void onAdShowFail(int code, String msg) {
        DebugLog.logMulti("触发onAdShowFail：closeStatus=", closeStatus.get(), ", showStatus=", showStatus.get());
        // After close the failure is forwarded with code 10861 and the fixed message in place of
        // the caller's code, and nothing is reported.
        if (closeStatus.get() != 0) {
            if (listener != null) {
                listener.onAdShowFail(10861, "广告重复展示");
            }
            return;
        }
        if (showStatus.get() != 0) {
            return;
        }
        // Marking 2 also blocks any later onAdShowed, since that method checks showStatus too.
        showStatus.set(2);
        // 上报广告曝光失败
        EventReporter.Builder builder = EventReporter.builder("impl");
        builder.code = code;
        builder.msg = msg;
        builder.adRequest = container != null ? container.get() : null;
        builder.adInstance = adResult != null ? adResult.get() : null;
        new EventReporter(builder);
        if (listener != null) {
            Logger.error("", "回调onAdShowFail：code=", code, ", msg=", msg);
            listener.onAdShowFail(code, msg);
        }
    }

    @Override
    public void onAdClicked() {
        DebugLog.logMulti("触发onAdClicked：closeStatus=", closeStatus.get(), ", clickStatus=", clickStatus.get());
        if (closeStatus.get() != 0) {
            return;
        }
        // Only the first click is reported, but every click before close is forwarded to the
        // listener.
        if (clickStatus.get() == 0) {
            clickStatus.set(3);
            // 上报广告点击
            EventReporter.Builder builder = EventReporter.builder("click");
            builder.code = 1;
            builder.adRequest = container != null ? container.get() : null;
            builder.adInstance = adResult != null ? adResult.get() : null;
            new EventReporter(builder);
        }
        if (listener != null) {
            Logger.info("", "回调onAdClicked");
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        DebugLog.logMulti("触发onAdClosed：closeStatus=", closeStatus.get());
        // The first close wins; afterwards every event method in this class returns early or turns
        // into a duplicate-show failure.
        if (closeStatus.get() != 0) {
            return;
        }
        closeStatus.set(3);
        if (listener != null) {
            Logger.info("", "回调onAdClosed");
            listener.onAdClosed();
        }
    }

    @Override
    public void onVideoStart() {
        DebugLog.logMulti("触发onVideoStart：closeStatus=", closeStatus.get());
        if (closeStatus.get() != 0) {
            return;
        }
        if (listener != null) {
            Logger.info("", "回调onVideoStart");
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoError(int code, String msg) {
        DebugLog.logMulti("触发onVideoError：closeStatus=", closeStatus.get());
        if (closeStatus.get() != 0) {
            return;
        }
        if (listener != null) {
            Logger.error("", "回调onVideoError：code=", code, ", msg=", msg);
            listener.onVideoError(code, msg);
        }
    }

    @Override
    public void onVideoComplete() {
        DebugLog.logMulti("触发onVideoComplete：closeStatus=", closeStatus.get());
        if (closeStatus.get() != 0) {
            return;
        }
        if (listener != null) {
            Logger.info("", "回调onVideoComplete");
            listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoSkipped() {
        DebugLog.logMulti("触发onVideoSkipped：closeStatus=", closeStatus.get());
        if (closeStatus.get() != 0) {
            return;
        }
        if (listener != null) {
            Logger.info("", "回调onVideoSkipped");
            listener.onVideoSkipped();
        }
    }

    @Override
    public void onTimeOver() {
        DebugLog.logMulti("触发onTimeOver：closeStatus=", closeStatus.get());
        if (closeStatus.get() != 0) {
            return;
        }
        // Time-over reaches the listener only if it also implements TimeOverListener; otherwise
        // the event is dropped.
        if (listener != null && listener instanceof TimeOverListener) {
            Logger.info("", "回调onTimeOver");
            ((TimeOverListener) listener).onTimeOver();
        }
    }

    @Override
    public void onRewardVerify(boolean isRewardValid, Bundle bundle) {
        DebugLog.logMulti("触发onRewardVerify：closeStatus=", closeStatus.get(), ", rewardStatus=", rewardStatus.get());
        if (closeStatus.get() != 0) {
            return;
        }
        // Only the first reward verification passes, whatever its isRewardValid value; it is
        // marked even when the listener cannot receive it.
        if (rewardStatus.get() != 0) {
            return;
        }
        rewardStatus.set(3);
        if (listener != null && listener instanceof RewardVerifyListener) {
            Logger.info("", "回调onRewardVerify：isRewardValid=", isRewardValid);
            ((RewardVerifyListener) listener).onRewardVerify(isRewardValid, bundle);
        }
    }
}
