/*
 * Reassembles framed packets from a non-blocking socket channel and writes outgoing byte arrays to
 * it. Each read call makes at most one channel read and advances a state kept in fields. First the
 * 32-byte header is gathered in headerBuffer and decoded to learn the packet's total length. The
 * body is then read into a buffer of that length minus 32. When the count reaches the length,
 * header and body go to the ReadListener as a PacketEnvelope and the state resets for the next
 * packet. End of stream, a bad header or a failed allocation closes the connection.
 */
package com.tencent.weibo.socket;

import com.tencent.weibo.httpengine.codec.CannonCodec;
import com.tencent.weibo.socket.packet.Packet;
import com.tencent.weibo.socket.packet.PacketEnvelope;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

public class PacketReader {
    private Packet packetHeader;
    private ByteBuffer bodyBuffer;
    private int readCount = 0;
    private int expectedLength = 0;
    private int leftover = 0;
    private ByteBuffer headerBuffer = ByteBuffer.allocate(32);
    private SocketConnectCommunicator connection;

    public PacketReader(SocketConnectCommunicator connection) {
        this.connection = connection;
    }

    public void write(SocketChannel opChannel, byte[] request) throws IOException {
        if (request != null) {
            ByteBuffer buffer = ByteBuffer.wrap(request);
            // Loops because a non-blocking channel may accept only part of the buffer per write,
            // possibly zero bytes.
            while (buffer.hasRemaining()) {
                if (opChannel.write(buffer) == -1) {
                    this.connection.closeChannel();
                    return;
                }
            }
        }
    }

    // Reads the fixed 32-byte header first, then the body whose total length the header gives.
    public void read(SelectionKey key, SocketChannel channel, ReadListener handler) throws IOException {
        if (this.readCount < 32) {
            // Clearing only at the start of a header lets a header that arrives over several reads
            // accumulate.
            if (this.readCount == 0) {
                ((Buffer) this.headerBuffer).clear();
            }
            int readLength = channel.read(this.headerBuffer);
            if (readLength == -1) {
                if (this.connection != null) {
                    this.connection.closeChannel();
                    if (this.connection.heartbeatListener != null) {
                        // On end of stream the channel is closed and the heartbeat listener gets
                        // status 8 with this key's hash.
                        this.connection.heartbeatListener.onStatusChanged(key.hashCode(), 8);
                        return;
                    }
                }
                return;
            }
            this.readCount = readLength + this.readCount;
            if (this.readCount == 32) {
                ((Buffer) this.headerBuffer).flip();
                this.packetHeader = CannonCodec.decodeHeader(this.headerBuffer.array());
                // A header that fails to decode or claims fewer bytes than its own 32 resets the
                // state and drops the connection.
                if (this.packetHeader == null || this.packetHeader.length < 32) {
                    this.packetHeader = null;
                    this.expectedLength = 0;
                    this.readCount = 0;
                    this.connection.closeChannel();
                    return;
                }
                // From here readCount counts toward the whole packet including its header: with
                // leftover at 0 and a header length of 100, readCount becomes 32 and a 68-byte
                // body buffer is filled until readCount reaches 100.
                this.readCount = 32 - this.leftover;
                this.expectedLength = this.packetHeader.length;
                try {
                    this.bodyBuffer = ByteBuffer.allocate(this.packetHeader.length - 32);
                } catch (OutOfMemoryError e) {
                    this.connection.closeChannel();
                    return;
                }
                ((Buffer) this.bodyBuffer).clear();
            }
        } else if (this.expectedLength > 0 && this.readCount < this.expectedLength) {
            int readLength2 = channel.read(this.bodyBuffer);
            if (readLength2 == -1) {
                if (this.connection != null) {
                    this.connection.closeChannel();
                    if (this.connection.heartbeatListener != null) {
                        this.connection.heartbeatListener.onStatusChanged(key.hashCode(), 8);
                        return;
                    }
                }
                return;
            }
            this.readCount = readLength2 + this.readCount;
        }
        // Also true right after the header when its length is exactly 32, which delivers an empty
        // body in the same call.
        if (this.expectedLength > 0 && this.readCount >= this.expectedLength) {
            byte[] innerReadBuffer = this.bodyBuffer.array();
            PacketEnvelope envelope = new PacketEnvelope();
            envelope.packet = this.packetHeader;
            envelope.payload = innerReadBuffer;
            handler.onRead(envelope.packet.seq, envelope.packet.isSubTypeThree(), envelope);
            this.packetHeader = null;
            this.expectedLength = 0;
            this.readCount = 0;
        }
    }
}
