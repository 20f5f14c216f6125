/*
 * Models a framed packet and writes it into one big-endian byte array through DataOutputStream.
 * Callers fill the public fields directly or through the six-argument constructor, then call
 * toByteArray. The length field is written as given and is never computed from the body.
 */
package com.tencent.weibo.socket.packet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Packet {
	public int length;
	public byte[] body;
	public short command;
	public int seq;
	public byte type;
	public byte subType;
	public byte[] tail;

	public Packet() {
		// The tail is always a 16-byte array, zero-filled by Java, so every serialized packet ends
		// with 16 zero bytes unless a caller writes into it.
		this.tail = new byte[16];
	}

	public Packet(int length, byte[] body, short command, int seq, byte type, byte subType) {
		
		this.tail = new byte[16];
		this.length = length;
		this.body = body;
		this.command = command;
		this.seq = seq;
		this.type = type;
		this.subType = subType;
		
	}

	/**
	 * The output order is length (4 bytes), body, command (2), seq (4), type (1), subType (1) and
	 * tail (16), so the output is body.length plus 28 bytes; a 10-byte body gives 38 bytes.
	 */
	public byte[] toByteArray() {
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		byte[] bArray = null;
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			dos.writeInt(this.length);
			// The body comes before the command and sequence fields. A null body makes this write
			// throw, and the catch then leaves bArray null.
			dos.write(this.body);
			dos.writeShort(this.command);
			dos.writeInt(this.seq);
			dos.writeByte(this.type);
			dos.writeByte(this.subType);
			dos.write(this.tail);

			// bArray is set only after every write succeeds, so any exception makes the method
			// return null after printing the stack trace.
			bArray = baos.toByteArray();
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bArray;
	}
	
	@Override
	public String toString() {
		return "dwLength:" + this.length + " dwSeq:" + this.seq + " cType:" + this.type + " cSubType:" + this.subType;
	}
	
	public boolean isSubTypeThree(){
		// This is true only when subType equals 3.
		return subType == 0x03? true: false;
	}
	
}
