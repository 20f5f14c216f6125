/*
 * Keeps a raw byte payload next to a Packet object in two public fields.
 */
package com.tencent.weibo.socket.packet;

public class PacketEnvelope {
	public byte[] payload;
	public Packet packet;

}
