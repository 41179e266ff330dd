/*
 * Runnable that first hands an ad task to its flow group's configuration and then removes the
 * task's id from that group's task collection.
 */
package com.quaralix.sdk;

/**
 *   移除广告任务
 */

public final class TaskRemover implements Runnable {

    public final FlowManager.FlowGroup owner;

    public final AdTask task;

    public TaskRemover(FlowManager.FlowGroup group, AdTask task){
        this.owner = group;
        this.task = task;
    }

    @Override
    public final void run() {
        // 先回调任务的处理逻辑
        this.owner.parent.config.handleTask(this.task);
        // 再从集合中移除掉
        this.owner.tasks.remove(Integer.valueOf(task.id));
    }
}
