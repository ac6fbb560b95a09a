/*
 * Holds one channel shared between threads and guarded by one monitor. setChannel publishes it and
 * wakes threads blocked in waitForChannel. closeChannel closes it and clears it, so later waiters
 * block again.
 */
package xyz.ralvalin.networking;

public class ChannelOperator {

    private Channel channel;
    private final Object waitForChannelMonitor = new Object();

    protected void setChannel(Channel channel) {
        synchronized (waitForChannelMonitor) {
            this.channel = channel;
            if (channel != null) {
                waitForChannelMonitor.notifyAll();
            }
        }
    }

    protected Channel waitForChannel() {
        synchronized (waitForChannelMonitor) {
            // Interrupts are printed and ignored, so a waiter keeps waiting until a non-null
            // channel is set.
            while (channel == null) {
                try {
                    waitForChannelMonitor.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return channel;
        }
    }

    protected Channel currentChannel() {
        synchronized (waitForChannelMonitor) {
            return channel;
        }
    }

    protected void closeChannel() {
        synchronized (waitForChannelMonitor) {
            if (channel != null) {
                channel.close();
            }
            channel = null;
        }
    }
}
