/*
 * Hosts one ad view inside a FrameLayout and decides when that ad counts as resumed and shown.
 * setData builds an AdUi controller and its AdViewCloser from the data proxy, adds the created
 * view and registers a lifecycle monitor with ActivityTracker. The attach, window-visibility and
 * aggregated-visibility callbacks each update one piece of state and then call notifyStateChanged,
 * which checks four conditions together and flips viewResumed. On the first resume it schedules a
 * show check that either reports the show at once or polls notifyShowWithDelay until the view has
 * enough visible space and is not covered, with showVerifyCount tracking that check.
 */
package com.quaralix.sdk.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaralix.sdk.AdUi;
import com.quaralix.sdk.AdViewCloser;
import com.quaralix.sdk.AdViewFactory2;
import com.quaralix.sdk.AdViewLifecycleListener;
import com.quaralix.sdk.ActivityTracker;
import com.quaralix.sdk.ButtonClickListener;
import com.quaralix.sdk.Logger;
import com.quaralix.sdk.ViewVisibilityChecker;
import com.quaralix.sdk.YoDataProxyHelper;
import com.quaralix.sdk.base.utils.ActivityUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.scene.NativeViewProvider;
import com.quaralix.sdk.multi.pack.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class YoAdView extends FrameLayout{

    public static int sLoadIndex;

    // 可见/恢复状态：0-未知，2-不可见，3-可见
    private static final int STATE_NONE = 0;
    private static final int STATE_INACTION = 2;
    private static final int STATE_ACTION = 3;

    /**
     * Source of the ad type, the show verification type and show reporting. It stays null until
     * setData, and the show check treats a null proxy as already reported.
     */
    public YoDataProxy dataProxy;
    public int adType;
    /**
     * Weak reference to the activity resolved in setData, so this view does not keep it alive.
     * Reads may yield null once it is collected, and callers pass that null on to the controller.
     */
    public WeakReference<Activity> activityRef;
    public com.quaralix.sdk.AdUi  adController;
    public com.quaralix.sdk.AdViewCloser viewCallback;

    /**
     * attachedToWindow and windowVisible are two of the four conditions notifyStateChanged
     * requires before treating the view as resumed.
     */
    public boolean attachedToWindow = false;
    public boolean windowVisible = false;
    /**
     * Holds STATE_NONE until the first window-visibility callback seeds it from that visibility.
     * Nothing else in this class writes it afterwards, so any later change has to come through the
     * public field.
     */
    public final AtomicInteger resumeState = new AtomicInteger(0);
    /**
     * Seeded from getGlobalVisibleRect on the first window-visibility callback while still
     * STATE_NONE, then overwritten by every onVisibilityAggregated call.
     */
    public final AtomicInteger aggregatedVisibility= new AtomicInteger(0);

    /**
     * True between a resume and the next pause, so repeated callbacks with unchanged conditions do
     * not notify the controller again.
     */
    public boolean viewResumed = false;

    /**
     * -1 means no show check is active, and notifyStateChanged sets 0 when it schedules one. Each
     * poll in notifyShowWithDelay adds one, and 1 is written once the show is known to be
     * reported. Resetting it to -1 on pause makes any pending poll return without acting.
     */
    public final AtomicInteger showVerifyCount = new AtomicInteger(-1);
    public AdViewLifecycleListener visibilityMonitor;

    public YoAdView(@NonNull Context context) {
        super(context, null);
    }

    public YoAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public YoAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    public YoAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * <pre>
     *      view被加入根布局上
     * </pre>
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.log("YoAdView-onAttachedToWindow");
        attachedToWindow = true;
        notifyStateChanged();
        // visibilityMonitor is only assigned in setData, so before that call this registers null.
        com.quaralix.sdk.ActivityTracker.register(getContext(), visibilityMonitor);
    }

    /**
     * <pre>
     *      view从根布局上移除
     * </pre>
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.log("YoAdView-onDetachedFromWindow");
        attachedToWindow = false;
        notifyStateChanged();
        // Unregisters the same monitor instance that onAttachedToWindow and setData registered.
        com.quaralix.sdk.ActivityTracker.unregister(visibilityMonitor);
    }

    /**
     * <pre>
     *      根view的可见状态改变
     * </pre>
     * @param visibility 根view可见状态支持为：View.GONE、View.INVISIBLE、View.VISIBLE
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Logger.log("YoAdView-onWindowVisibilityChanged：", visibility);
        // Only View.VISIBLE counts; INVISIBLE and GONE both make the window condition false.
        this.windowVisible = (visibility == View.VISIBLE);
        // On the first callback only, seed the resume state from window visibility so the resume
        // check is not left blocked on STATE_NONE.
        if(resumeState.get() == STATE_NONE) {
            resumeState.set(windowVisible ? STATE_ACTION : STATE_INACTION);
        }
        // Likewise seed aggregated visibility from whether any part of the view is on screen,
        // until onVisibilityAggregated supplies a value.
        if(aggregatedVisibility.get() == STATE_NONE) {
            Rect rect = new Rect();
            aggregatedVisibility.set(this.getGlobalVisibleRect(rect) ? STATE_ACTION : STATE_INACTION);
        }

        notifyStateChanged();
    }

    /**
     * <pre>
     *      根view和父view的可见状态改变
     * </pre>
     * @param isVisible 可见状态 true-可见；false-不可见
     */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        Logger.log("YoAdView-onVisibilityAggregated：", isVisible);
        aggregatedVisibility.set(isVisible ? STATE_ACTION : STATE_INACTION);
        notifyStateChanged();
    }

    /**
     * <pre>
     *      屏幕方向发生改变
     * </pre>
     * @param newConfig 新的屏幕配置信息
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Guards the newConfig.orientation reads below.
        if(newConfig == null) {
            return;
        }
        Logger.log("YoAdView-onConfigurationChanged：", newConfig.orientation);

        // Before setData there is no controller, so orientation changes are only logged.
        if(adController != null) {
            com.quaralix.sdk.AdViewFactory2.onOrientationChanged(adController.container, adController.adStyle, newConfig.orientation);
        }
    }

    public void setData(YoDataProxy dataProxy) {
        this.dataProxy = dataProxy;
        this.adType = YoDataProxyHelper.getAdType(dataProxy);

        Context context = getContext();
        // The ad view is created against the top activity resolved from this view's context, and
        // that activity is later held only weakly.
        Activity activity = ActivityUtil.getTopActivity(context);
        this.viewCallback = new com.quaralix.sdk.AdViewCloser(this);
        this.adController = new com.quaralix.sdk.AdUi(dataProxy, viewCallback);
        View adView = adController.createView(activity, this, dataProxy);

        // If createView returns null, nothing is added, activityRef stays unset and no monitor is
        // registered.
        if(adView != null) {
            ViewUtil.addToFrameLayout(this, adView);
            this.activityRef = new WeakReference<>(activity);
            // The monitor is created once per view, so calling setData again reuses the monitor
            // built with the first activity.
            if(this.visibilityMonitor == null) {
                this.visibilityMonitor = new AdViewLifecycleListener(this, activity);
            }
            com.quaralix.sdk.ActivityTracker.register(context, visibilityMonitor);
        }
    }

    public void registerViewForInteraction(@NonNull ViewGroup skipLayout, @Nullable NativeViewProvider viewStore) {
        // Without a controller or a view provider there is nothing to bind.
        if(adController == null || viewStore == null) {
            return;
        }
        List<View> clickList = viewStore.getClickViewList();
        if(clickList != null && clickList.size() > 0 && adController.clickListener != null) {
            for(View view : clickList) {
                if(view == null) {
                    continue;
                }
                // A nested YoAdView is not bound itself. Its child with id
                // yo_view_extend_container receives the click binding instead, and the entry is
                // skipped when that child is missing.
                if(view instanceof YoAdView) {
                    // 如果是YoAdView类,则需要进一步处理
                    view = view.findViewById(R.id.yo_view_extend_container);
                    if(view == null) {
                        continue;
                    }
                }

                adController.clickListener.bindClickView(view, true, false);
            }
        }

        List<View> closeViewList = viewStore.getCloseViewList();
        if(closeViewList != null && closeViewList.size() > 0 && adController.clickListener != null) {
            // One listener instance serves every close view. Close views are bound only when the
            // controller also has a click listener.
            ButtonClickListener closeListener = new ButtonClickListener(adController);
            for(View view : closeViewList) {
                if(view == null) {
                    continue;
                }
                view.setOnClickListener(closeListener);
            }
        }
    }

    /**
     * Called from every visibility callback; a null controller means setData has produced none, so
     * nothing is tracked. Example: attached, window VISIBLE, aggregated 3 and resume 3 give a
     * resume, and any one of these failing while resumed gives a pause.
     */
    public final void notifyStateChanged() {
        if(adController == null) {
            return;
        }
        Object[] os = new Object[8];
        os[0] = "YoAdView-notifyStateChanged：isAttachedToWindow=";
        os[1] = attachedToWindow;
        os[2] = ", isWindowVisibility=";
        os[3] = windowVisible;
        os[4] = ", isAggregatedVisibility=";
        os[5] = aggregatedVisibility.get();
        os[6] = ", isActivityResume=";
        os[7] = resumeState.get();
        Logger.log(os);
        if(attachedToWindow && windowVisible
                && aggregatedVisibility.get() == STATE_ACTION && resumeState.get() == STATE_ACTION) {
            // Edge-triggered: the controller is notified only on the transition, not on every
            // callback while the conditions hold.
            if(!viewResumed) {
                Logger.log("YoAdView-doViewResume：showVerifyCount=", showVerifyCount.get());
                viewResumed = true;
                adController.onActivityPaused(activityRef != null ? activityRef.get() : null);
                // Starts a show check only if none is active. A resume after a pause starts a new
                // one, because the pause reset the count to -1.
                if(showVerifyCount.get() < 0) {
                    showVerifyCount.set(0);
                    ThreadUtils.runInUIThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 500 ms after the resume. A null proxy counts as already
                            // reported, which ends the check with the count at 1.
                            boolean hasNotifyShowResult = dataProxy != null ? dataProxy.hasNotifyShowResult() : true;
                            if(!hasNotifyShowResult) {
                                int showVerifyType = dataProxy != null ? dataProxy.getShowVerifyType() : 0;
                                // A nonzero verification type means the show is reported only
                                // after notifyShowWithDelay finds the view has space and is
                                // uncovered. Type 0 reports immediately.
                                if(showVerifyType != 0) {
                                    float minHRatio = 0, minWRatio = 0;
                                    // Thresholds are chosen per adType and passed on to
                                    // ViewVisibilityChecker.isSpaceEnough. Any other type leaves
                                    // both at 0.
                                    if(adType == 2) {
                                        minHRatio = 0.3f;
                                        minWRatio = 0.05f;
                                    } else if(adType == 1) {
                                        minHRatio = 0.7f;
                                        minWRatio = 0.7f;
                                    } else if(adType == 5) {
                                        minHRatio = 0.3f;
                                        minWRatio = 0.01f;
                                    } else if(adType == 6 || adType == 21) {
                                        minHRatio = 0.15f;
                                        minWRatio = 0.03f;
                                    }
                                    // Hands the count over to notifyShowWithDelay, which polls
                                    // every 1000 ms, so it is not set to 1 here.
                                    notifyShowWithDelay(dataProxy, YoAdView.this, minHRatio, minWRatio,1000);
                                    return;
                                } else {
                                    if(dataProxy != null) {
                                        dataProxy.notifyShow();
                                    }
                                }

                                hasNotifyShowResult = true;
                            }

                            if(hasNotifyShowResult) {
                                showVerifyCount.set(1);
                            }
                        }
                    }, 500);
                }
            }
        } else {
            if(viewResumed) {
                Logger.log("YoAdView-doViewPause");
                // -1 cancels pending polls, since notifyShowWithDelay returns immediately on a
                // negative count.
                showVerifyCount.set(-1);
                viewResumed = false;
                adController.onActivityCreated(activityRef != null ? activityRef.get() : null);
            }
        }
    }

    /**
     * Each call returns if the check was cancelled and stops at 1 if the proxy already reported.
     * Otherwise it increments the count and either reschedules itself after delayMs or calls
     * notifyShow. There is no attempt limit: polling continues until the view passes both checks
     * or a pause resets the count.
     */
    public final void notifyShowWithDelay(final YoDataProxy dataProxy, final View anchorView, final float ratioX, final float ratioY,final long delayMs) {
        if(showVerifyCount.get() < 0) {
            return;
        }

        boolean result = dataProxy != null ? dataProxy.hasNotifyShowResult() : true;
        if(result) {
            showVerifyCount.set(1);
            return;
        }

        // Example: the first poll takes the count from 0 to 1, the second to 2, and so on.
        showVerifyCount.getAndIncrement();

        // If either check fails, the poll is retried with the same arguments after delayMs.
        if(!ViewVisibilityChecker.isSpaceEnough(anchorView, ratioX, ratioY)) {
            ThreadUtils.runInUIThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyShowWithDelay(dataProxy, anchorView, ratioX, ratioY, delayMs);
                }
            }, delayMs);
        } else if(ViewVisibilityChecker.isCoveredBySibling(anchorView)) {
            ThreadUtils.runInUIThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyShowWithDelay(dataProxy, anchorView, ratioX, ratioY, delayMs);
                }
            }, delayMs);
        } else {
            if(dataProxy != null) {
                dataProxy.notifyShow();
            }
        }
    }
}
