/*
 * Sets up five flow groups, indexed 0 to 4, each with an empty task list and its own executor
 * created with the label Flow-0 through Flow-4. FlowGroup is an inner class, so each group holds a
 * reference to its FlowManager; nothing here submits tasks.
 */
package com.quaralix.sdk;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public final class FlowManager {
    
    public final ArrayList flowGroups;
    
    public final ServiceRegistry.FlowConfig config;

    public FlowManager(ServiceRegistry.FlowConfig config) {
        this.config = config;
        flowGroups = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            flowGroups.add(new FlowGroup(i));
        }
    }

    // 流组：每组有自己的任务列表和单线程执行器
    public final class FlowGroup {
        // 每个流组维护独立的任务列表
        public final ArrayList tasks;
        // 每个流组维护独立的线程池
        public final ThreadPoolExecutor executor;
        public FlowGroup(int index) {
            tasks = new ArrayList<>();
            executor = ThreadFactoryUtils.newThreadPool(1, "Flow-" + index);
        }
    }
}
