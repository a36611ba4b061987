/*
 * Holds one snapshot of process and system resource use. It keeps percentages as ints and byte
 * counts as longs.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

/**
 * 功能描述：系统资源信息
 */

public class RSystemStats {

    private int totalCpuUsage;              //整体CPU利用率
    /**
     * Going by the existing comment, this would equal workingSetSize / totalPhysMemory × 100; for
     * example, 2 GiB of 8 GiB gives 25. The class stores both values and derives neither from the
     * other.
     */
    private int memoryUsage;                //MemoryUsage为程序占总物理内存百分比
    /**
     * This is a long because byte counts above 2 GiB exceed int's maximum of 2147483647.
     */
    private long totalPhysMemory;           //总物理内存byte
    private long workingSetSize;            //程序所使用的实际物理内存byte

    public int getTotalCpuUsage() {
        return totalCpuUsage;
    }

    public void setTotalCpuUsage(int totalCpuUsage) {
        this.totalCpuUsage = totalCpuUsage;
    }

    public int getMemoryUsage() {
        return memoryUsage;
    }

    public void setMemoryUsage(int memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public long getTotalPhysMemory() {
        return totalPhysMemory;
    }

    public void setTotalPhysMemory(long totalPhysMemory) {
        this.totalPhysMemory = totalPhysMemory;
    }

    public long getWorkingSetSize() {
        return workingSetSize;
    }

    public void setWorkingSetSize(long workingSetSize) {
        this.workingSetSize = workingSetSize;
    }

}
