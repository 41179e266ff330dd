/*
 * Copies bytes from a DataSource into a DataSink and tracks progress as a percentage, reported
 * through onProgress, which subclasses supply. CopyTask.run is the copy loop: it resumes at the
 * sink's current size, appends chunks of up to 8 KiB and calls updateProgress after each one.
 * Before every append it checks the cancelled flag and thread interruption under stateLock, and
 * each progress update notifies threads waiting on progressLock. Errors are counted in errorCount
 * rather than rethrown, and the source is closed when the copy ends.
 */
package com.quaralix.sdk;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 代理缓存任务类
 * 负责协调数据源和接收器，管理缓存过程。
 * <p>
 * 功能包括：
 * - 维护数据传输的进度状态
 * - 处理错误和取消操作
 * - 提供线程安全的状态管理机制
 */
public class ProxyCacheTask {

    /** 数据源，用于读取原始数据 */
    public final DataSource source;
    /** 数据接收器，用于写入目标数据 */
    public final DataSink sink;

    /** 错误计数器，用于记录执行过程中的错误次数 */
    public final AtomicInteger errorCount;
    /** 进度锁，用于同步进度更新操作 */
    public final Object progressLock = new Object();
    /** 状态锁，用于同步状态变更操作 */
    public final Object stateLock = new Object();
    /** 工作线程引用 */
    public volatile Thread worker;
    /** 当前进度百分比，-1表示尚未计算 */
    public volatile int progress = -1;
    /** 取消标志位，true表示任务已被取消 */
    public volatile boolean cancelled;

    /**
     * 构造函数，初始化代理缓存任务。
     *
     * @param source 数据源实例，用于获取原始数据
     * @param sink   数据接收器实例，用于保存缓存数据
     */
    public ProxyCacheTask(DataSource source, DataSink sink) {
        this.source = ObjectUtils.checkNotNull(source); // 确保数据源非空
        this.sink = ObjectUtils.checkNotNull(sink);     // 确保接收器非空
        errorCount = new AtomicInteger();               // 初始化错误计数器
    }

    /**
     * 进度通知回调方法。
     * 本类不提供实现，子类必须覆盖此方法。
     *
     * @param percentsDone 已完成的百分比（0-100）
     */
    public void onProgress(int percentsDone) {
        throw null;
    }

    /**
     * 更新进度状态并触发相应通知。
     *
     * @param offset 当前已处理的数据偏移量（字节）
     * @param length 总数据长度（字节）
     */
    public final void updateProgress(long offset, long length) {
        // 计算百分比进度
        int percents = length == 0 ? 100 : (int) ((float) offset / length * 100);
        // 检查进度是否有变化
        boolean changed = percents != progress;
        // 仅在有效长度且进度变化时通知
        if (length >= 0 && changed) {
            // Example: offset 4096 of length 8192 gives 50, and length 0 gives 100. The callback
            // fires only when the value changes and the length is not negative, so an unknown
            // length of -1 stores a value without reporting it.
            onProgress(percents);
        }
        // 更新内部进度状态
        this.progress = percents;
        // 使用进度锁进行线程安全的通知
        synchronized (progressLock) {
            // Wakes any thread blocked in wait on progressLock, whether or not the percentage
            // changed.
            progressLock.notifyAll();
        }
    }

    /**
     * 安全关闭数据源的方法。
     */
    public final void close() {
        // A ProxyException from closing is caught here, so the finally block in run still reaches
        // its last progress update.
        try {
            // 关闭数据源
            source.close();
        } catch (ProxyException e) {
            // 创建异常对象用于处理关闭过程中的错误
            new ProxyException("Error closing source " + source, e);
        }
    }

    /**
     * 复制任务类
     * 实现数据从数据源到接收器的实际复制操作。
     * <p>
     * 该类负责：
     * - 从数据源读取数据
     * - 将数据写入接收器
     * - 监控任务状态和进度
     * - 处理异常情况
     */
    public final class CopyTask implements Runnable {

        /**
         * 运行复制任务的主方法。
         */
        @Override
        public void run() {
            // 初始化进度变量
            long offset = 0;
            // Stays -1 if seek or length throws, so the final updateProgress in finally skips the
            // callback.
            long length = -1;

            // After the loop, the sink is marked complete only if the task was not cancelled or
            // interrupted and the sink size equals the source length. Progress is then forced to
            // 100. Any Throwable only increments errorCount, and finally always closes the source
            // and reports progress once more.
            try {
                // 获取当前接收器偏移量并设置数据源偏移量
                offset = sink.available();
                // Resumes rather than restarts: if the sink already holds 16384 bytes, reading
                // starts at 16384, and offset counts those cached bytes toward progress.
                source.seek(offset);
                // 获取数据源总长度
                length = source.length();
                // 缓冲区用于数据传输
                byte[] buffer = new byte[1024 * 8];
                int readBytes;

                // 持续读取数据直到结束
                while ((readBytes = source.read(buffer)) != -1) {
                    // 使用状态锁进行线程安全的状态检查
                    synchronized (stateLock) {
                        // 检查任务是否已被中断或取消
                        if (Thread.currentThread().isInterrupted() || cancelled) {
                            // Because the check and the append share stateLock, code holding that
                            // lock never sees a chunk half written. Returning here still runs the
                            // finally cleanup, but the sink is not completed.
                            return; // 如果任务已取消，则直接结束（清理工作仍会执行）
                        }
                        // 将读取的数据写入接收器
                        sink.append(buffer, readBytes);
                        // 更新读取的字节总数
                        offset += readBytes;
                    }
                    // 更新进度
                    updateProgress(offset, length);
                }

                // 检查任务是否正常完成（在状态锁保护下进行检查）
                synchronized (stateLock) {
                    // 再次检查任务是否已被中断或取消
                    if (!Thread.currentThread().isInterrupted() && !cancelled) {
                        // 再次确认接收器偏移量与数据源长度一致
                        if (sink.available() == source.length()) {
                            // 通知接收器所有数据已完成接收
                            sink.complete();
                        }
                    }
                }

                // 设置进度为100%，表示任务完成
                progress = 100;
                // 触发进度回调
                onProgress(progress);
            } catch (Throwable e) {
                // 记录执行过程中的异常次数
                errorCount.incrementAndGet();
            } finally {
                // 无论成功或失败，都执行清理工作
                close();
                // 最终进度更新
                updateProgress(offset, length);
            }
        }
    }
}
