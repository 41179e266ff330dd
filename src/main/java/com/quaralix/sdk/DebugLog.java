/*
 * Builds tagged debug log lines for the ad load, cache and show paths and hands them to
 * Logger.logWithTag, doing nothing when Logger.enabled is false. Each method copies the caller's
 * messages into a list, then the add* helpers prepend context with add(0, …), so helpers called
 * later end up further left, while addAdDetails appends to the end. A typical line reads: thread
 * tag, [sessionId-adId], the messages, then the instance details.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.AdParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentSkipListSet;

public final class DebugLog {

    public static void logMulti(Object... messages) {
        if (!Logger.enabled) {
            return;
        }
        Logger.logWithTag("YM_Multi", messages);
    }

    /**
     * Result order is thread tag, [sessionId-adId], then the messages.
     */
    public static void logLoad(AdRequest request, Object... messages) {
        if (!Logger.enabled) {
            return;
        }
        ArrayList<Object> args = new ArrayList<>(Arrays.asList(messages));
        addAdInfo(args, request);
        addThreadTag(args);
        Logger.logWithTag("YM_Load", args.toArray());
    }

    public static void logSource(Object... messages) {
        if (!Logger.enabled) {
            return;
        }
        Logger.logWithTag("YM_Source", messages);
    }

    public static void logLoadResult(AdRequest request, AdItem item, AdInstance instance, Object... messages) {
        if (!Logger.enabled) {
            return;
        }
        // Prefixes are pushed in reverse: after all inserts a line reads threadTag [ sessionId -
        // adId ] ( adPosId - platformId tag ) messages details. The tag is one of two characters
        // chosen by whether getPriceMode() returns 1, and it is left out when instance is null.
        ArrayList<Object> args = new ArrayList<>(Arrays.asList(messages));
        args.add(0, ")");
        if (instance != null) {
            if (instance.getPriceMode() == 1) {
                args.add(0, "瀑");
            } else {
                args.add(0, "竞");
            }
        }
        if (item != null) {
            args.add(0, item.platformId);
            args.add(0, "-");
            args.add(0, item.adPosId);
        }
        args.add(0, "(");
        addAdInfo(args, request);
        addAdDetails(args, instance);
        addThreadTag(args);
        Logger.logWithTag("YM_Load", args.toArray());
    }

    public static void logLoadStatus(AdRequest request, AdInstance loadingInstance, AdInstance loadedInstance, Object... messages) {
        if (!Logger.enabled) {
            return;
        }
        ArrayList<Object> args = new ArrayList<>(Arrays.asList(messages));
        addAdInfo(args, request);
        // Both null yields a single not-loaded message; otherwise the loading instance's details
        // come before the loaded one's, and each set is preceded by its own status text.
        if (loadedInstance == null && loadingInstance == null) {
            args.add("未加载到广告");
        } else {
            if (loadingInstance != null) {
                args.add("正在加载中");
                addAdDetails(args, loadingInstance);
            }
            if (loadedInstance != null) {
                args.add("加载成功");
                addAdDetails(args, loadedInstance);
            }
        }
        addThreadTag(args);
        Logger.logWithTag("YM_Load", args.toArray());
    }

    public static void logCache(AdRequest request, AdCacheable cache, Object... messages) {
        if (!Logger.enabled) {
            return;
        }
        // cache must be an AdCache or the cast throws; one line is logged per cached instance, and
        // nothing is logged when items is null or empty, each line built from a fresh copy of
        // messages.
        AdCache adCache = (AdCache) cache;
        ConcurrentSkipListSet<AdInstance> items = adCache.items;
        if (items != null) {
            for (AdInstance instance : items) {
                ArrayList<Object> args = new ArrayList<>(Arrays.asList(messages));
                addAdInfo(args, request);
                addAdDetails(args, instance);
                addThreadTag(args);
                Logger.logWithTag("YM_Cache", args.toArray());
            }
        }
    }

    public static void logShow(AdRequest request, AdInstance instance, Object... messages) {
        if (!Logger.enabled) {
            return;
        }
        ArrayList<Object> args = new ArrayList<>(Arrays.asList(messages));
        addAdInfo(args, request);
        addAdDetails(args, instance);
        addThreadTag(args);
        Logger.logWithTag("YM_Show", args.toArray());
    }

    public static void addThreadTag(ArrayList<Object> args) {
        // Every caller in this class adds this last, so it is always the first token: Y on the
        // main thread, a space elsewhere.
        args.add(0, ThreadUtils.isMainThread() ? "Y" : " ");
    }

    public static void addAdInfo(ArrayList<Object> args, AdRequest request) {
        // A null request adds nothing; a null adParams still adds the bracket, with an empty adId.
        if (request == null) {
            return;
        }
        String sessionId = request.sessionId;
        AdParams params = request.adParams;
        String adId = params != null ? params.getAdId() : "";
        // Inserted at index 0 in reverse so the result reads [ sessionId - adId ] ahead of what
        // the list held.
        args.add(0, "]");
        args.add(0, adId);
        args.add(0, "-");
        args.add(0, sessionId);
        args.add(0, "[");
    }

    public static void addAdDetails(ArrayList<Object> args, AdInstance instance) {
        if (instance != null) {
            AdItem item = instance.getItem();
            // The identity hash tells apart instances that share the same item.
            args.add(Integer.valueOf(System.identityHashCode(instance)));
            args.add("@{");
            if (item != null) {
                args.add("adId:");
                args.add(item.adPosId);
                args.add(",platformId:");
                args.add(item.platformId);
            }
            // Price prints as ,price:<floatPrice>=<price>, followed by *<ecpm> only when an item
            // is present.
            args.add(",price:");
            args.add(instance.getFloatPrice());
            args.add("=");
            args.add(instance.getPrice());
            if (item != null) {
                args.add("*");
                args.add(item.ecpm);
            }
            if (instance.getSlotInfo() != null) {
                args.add(",adType:");
                args.add(instance.getSlotInfo().adType);
            }
            args.add(",priceMode:");
            args.add(instance.getPriceMode());
            args.add(",isShowed:");
            args.add(instance.isShowed());
            args.add(",isExpired:");
            args.add(instance.isExpired());
            args.add(",usingCount:");
            args.add(instance.getUsingCount());
            args.add("}");
        }
    }

}
