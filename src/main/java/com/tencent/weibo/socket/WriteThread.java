/*
 * Runs the selector loop for the shared connection: it blocks in select, then handles each ready
 * key's connect, write and read events in that order. Outgoing packets wait in writeQueue, filled
 * by enqueueWrite from other threads, and one is written per writable event through the key's
 * attached PacketReader. The same PacketReader reads and reassembles incoming packets and passes
 * them to the handler set by setHandler. Write and read events are handled only for the
 * connection's current selectionKey, and interest switches between read plus write (5) and read
 * only (1) as data is queued.
 */
package com.tencent.weibo.socket;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DeviceInfo;

import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WriteThread extends Thread {
    private ReadListener handler;
    /**
     * A thread-safe queue, so enqueueWrite may be called from any thread without locking.
     */
    private final ConcurrentLinkedQueue<byte[]> writeQueue = new ConcurrentLinkedQueue();
    final SocketConnectCommunicator connection;
    private boolean running = true;

    public WriteThread(SocketConnectCommunicator connection) {
        this.connection = connection;
    }

    public void setHandler(ReadListener handler) {
        this.handler = handler;
    }

    /**
     * Drops every packet that has not yet been written.
     */
    final void clearWriteQueue() {
        this.writeQueue.clear();
    }

    public void run() {
        while (this.running) {
            try {
                // Waits up to 240000 ms or until wakeup; when nothing is ready or the connection
                // is down it sleeps 100 ms so the loop does not spin.
                if (this.connection.selector.select(240000) <= 0 || !this.connection.isConnected()) {
                    try {
                        sleep(100);
                    } catch (InterruptedException ex) {
                    }
                }
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable("wbsocket", " SocketChannelIOperationThread select failed with exception..", e);
            }
            try {
                Iterator<SelectionKey> iterator = this.connection.selector.selectedKeys().iterator();
                while (iterator.hasNext()) {
                    SelectionKey nextKey = iterator.next();
                    // The selector never clears its selected-key set itself, so each key is
                    // removed here or it would be handled again on the next pass.
                    iterator.remove();
                    if (nextKey.isValid()) {
                        if (nextKey.isConnectable()) {
                            SocketChannel channel = (SocketChannel) nextKey.channel();
                            PacketReader packetReader = (PacketReader) nextKey.attachment();
                            channel.configureBlocking(false);
                            try {
                                // finishConnect runs for any connecting key, but only the
                                // connection's current key marks the connection connected and, if
                                // still open, gets OP_READ|OP_WRITE interest.
                                if (channel.finishConnect() && nextKey.equals(this.connection.selectionKey)) {
                                    this.connection.setConnected(true);
                                    if (channel.isOpen()) {
                                        nextKey = nextKey.interestOps(5);
                                        if (DeviceInfo.isDebugBuild()) {
                                            DebugLog.logDebug("wbsocket", "SocketChannelIOperationThread select the same key with local selectionKey @ Connected state AND  register read/write on skey:  " + nextKey);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                this.connection.closeChannel();
                                DebugLog.logErrorWithThrowable("wbsocket", "SocketChannelIOperationThread select the @ Connected state key but process failed with exception...", e);
                            }
                            if (DeviceInfo.isDebugBuild()) {
                                DebugLog.logDebug("wbsocket", "SocketChannelIOperationThread select at CONNECT state ! process Done!");
                            }
                        }
                        if (nextKey.isWritable()) {
                            try {
                                if (nextKey.equals(this.connection.selectionKey)) {
                                    SocketChannel opChannel = (SocketChannel) nextKey.channel();
                                    PacketReader readOperation = (PacketReader) nextKey.attachment();
                                    // Writes at most one queued packet per writable event.
                                    byte[] request = this.writeQueue.poll();
                                    if (request != null) {
                                        readOperation.write(opChannel, request);
                                        if (DeviceInfo.isDebugBuild()) {
                                            DebugLog.logDebug("wbsocket", "SocketChannelIOperationThread Write Data TO @ WRITE state channel! Length: " + request.length);
                                        }
                                    }
                                    if (opChannel.isOpen()) {
                                        // A connected socket is almost always writable, so write
                                        // interest stays only while more data waits; otherwise
                                        // only OP_READ remains.
                                        if (this.writeQueue.peek() != null) {
                                            nextKey.interestOps(5);
                                        } else {
                                            nextKey.interestOps(1);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                this.connection.closeChannel();
                                DebugLog.logErrorWithThrowable("wbsocket", "SocketChannelIOperationThread select the @ Write state key but process failed with exception...", e);
                            }
                        }
                        if (nextKey.isReadable()) {
                            try {
                                if (nextKey.equals(this.connection.selectionKey)) {
                                    SocketChannel readChannel = (SocketChannel) nextKey.channel();
                                    ((PacketReader) nextKey.attachment()).read(this.connection.selectionKey, readChannel, this.handler);
                                    if (readChannel.isOpen()) {
                                        // Write interest is restored after every read even with an
                                        // empty queue; the next writable event then finds nothing
                                        // and drops back to read only.
                                        nextKey.interestOps(5);
                                    }
                                } else if (DebugLog.isDebugMode()) {
                                    DebugLog.logDebug("wbsocket", "SocketChannelIOperationThread select an @Read channel But with DIFFerent selectionKey! can't process");
                                }
                            } catch (Exception e) {
                                this.connection.closeChannel();
                                DebugLog.logErrorWithThrowable("wbsocket", "SocketChannelIOperationThread select the @ Read state key but process failed with exception...", e);
                            }
                        }
                    } else if (DebugLog.isDebugMode()) {
                        DebugLog.logDebug("wbsocket", "SocketChannelIOperationThread reader thread select an invalid key: " + nextKey);
                    }
                }
            } catch (Exception e) {
                // Errors while walking the selected keys close the channel, and the loop then goes
                // on to the next select.
                this.connection.closeChannel();
                DebugLog.logErrorWithThrowable("wbsocket", "SocketChannelIOperationThread select CHANNEL key but process failed with exception...", e);
            }
        }
    }

    public void enqueueWrite(byte[] data, boolean wakeup) {
        // Byte arrays compare by identity, so the same array object is not queued twice while a
        // copy with equal contents is.
        if (!this.writeQueue.contains(data)) {
            this.writeQueue.offer(data);
            if (wakeup) {
                // Without a valid key the data stays queued until a later writable event picks it
                // up.
                if (this.connection.selectionKey != null && this.connection.selectionKey.isValid()) {
                    // This wakeup makes a blocked select return; the second wakeup below makes the
                    // following select return at once as well, so the new write interest is acted
                    // on without waiting out the 240000 ms timeout.
                    this.connection.selector.wakeup();
                    try {
                        this.connection.selectionKey = this.connection.selectionKey.interestOps(5);
                    } catch (Exception e) {
                        // interestOps fails if the key was cancelled in the meantime; the error is
                        // logged and the data remains queued.
                        DebugLog.logError("wbsocket", "SocketChannelIOperation add2apiqueue failed because network is down just in this moment... Bad Luck!");
                    }
                    this.connection.selector.wakeup();
                }
            }
        }
    }
}
