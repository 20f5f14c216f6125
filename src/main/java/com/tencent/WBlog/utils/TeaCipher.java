/*
 * Encrypts and decrypts byte arrays with 16-round TEA in a chained 8-byte block mode with a
 * randomised header. Encryption fills workBlock one byte at a time: header and pad bytes, two salt
 * bytes, the data, then seven zeros. flushBlock chains and encrypts each full block into buffer,
 * while decryption walks the same layout through loadNextBlock and checks the zeros. All progress
 * lives in instance fields set up at the start of each encrypt or decrypt, so one instance must
 * not serve two calls at once; the key must hold at least 16 bytes, read as four big-endian words.
 */
package com.tencent.WBlog.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * TEA block cipher (16 rounds) with random padding and chained 8-byte blocks.
 */
public class TeaCipher
{
	private byte[] workBlock;
	/**
	 * Output of encrypt (ciphertext) or of decrypt (plaintext), sized at the start of the call.
	 */
	private byte[] buffer;
	/**
	 * During encryption this is the previous block after chaining and before encryption, all zero
	 * for the first; during decryption it is the most recently decrypted block.
	 */
	private byte[] iv;
	private byte[] key;
	private int bufferOffset;
	/**
	 * Holds the pad count only briefly; after that it is the position inside the current 8-byte
	 * block, reset to 0 after each block.
	 */
	private int padLen;
	/**
	 * Offset in buffer (encrypt) or in data relative to offset (decrypt) of the previous
	 * ciphertext block used for chaining.
	 */
	private int prevOffset;
	/**
	 * Ciphertext bytes already decrypted, compared with length so reading stops at the end of the
	 * input.
	 */
	private int consumed;
	/**
	 * True until the first flush, so the first block is XORed with the zero iv instead of earlier
	 * ciphertext.
	 */
	private boolean firstBlock = true;
	private Random random = new SecureRandom();
	private int round;

	/**
	 * Reads up to 8 bytes big-endian starting at offset.
	 */
	public static long readLong(byte[] data, int offset, int length)
	{
		// For 4-byte reads the bytes form an unsigned big-endian value, e.g. bytes 12 34 56 78
		// give 0x12345678.
		long l = 0L;
		int end;
		if (length > 8)
			end = offset + 8;
		else
			end = offset + length;
		for (int j = offset; j < end; j++)
		{
			l <<= 8;
			l |= 0xFF & data[j];
		}
		return l >>> 32 | 0xFFFFFFFFL & l;
	}

	public byte[] decrypt(byte[] data, int offset, int length, byte[] keyBytes)
	{
		this.prevOffset = 0;
		this.bufferOffset = 0;
		this.key = keyBytes;
		// All zeros, acting as the previous ciphertext for the first block and indexed from offset
		// like data.
		byte[] prevCipher = new byte[offset + 8];
		// Valid input is whole 8-byte blocks and at least two of them, the smallest size encrypt
		// produces; anything else yields null.
		if ((length % 8 != 0) || (length < 16))
			return null;
		this.iv = decryptBlock(data, offset);
		// The low three bits of the first decrypted byte give the random pad count, 0 to 7.
		this.padLen = (0x7 & this.iv[0]);
		// Plaintext length is the total minus pad minus 10 framing bytes (header, two salts, seven
		// zeros); e.g. 16 bytes with pad 1 give 5.
		int remaining = -10 + (length - this.padLen);
		if (remaining < 0)
			return null;
		for (int j = offset; j < prevCipher.length; j++)
			prevCipher[j] = 0;
		this.buffer = new byte[remaining];
		this.prevOffset = 0;
		this.bufferOffset = 8;
		this.consumed = 8;
		// Skips the header byte and the pad bytes, so padLen now points at the first salt byte.
		this.padLen = (1 + this.padLen);
		this.round = 1;
		// skip the two salt bytes
		while (this.round <= 2)
		{
			if (this.padLen < 8)
			{
				this.padLen = (1 + this.padLen);
				this.round = (1 + this.round);
			}
			if (this.padLen == 8)
			{
				if (!loadNextBlock(data, offset, length))
					return null;
				prevCipher = data;
			}
		}
		int k = 0;
		while (remaining != 0)
		{
			if (this.padLen < 8)
			{
				// Each plaintext byte is the decrypted block byte XORed with the matching byte of
				// the previous ciphertext block.
				this.buffer[k] = ((byte) (prevCipher[(offset + this.prevOffset + this.padLen)] ^ this.iv[this.padLen]));
				k++;
				remaining--;
				this.padLen = (1 + this.padLen);
			}
			if (this.padLen == 8)
			{
				// bufferOffset still points at the block about to be loaded, so the current block
				// starts 8 bytes earlier and becomes the chaining source for the next one.
				this.prevOffset = (-8 + this.bufferOffset);
				if (!loadNextBlock(data, offset, length))
					return null;
				prevCipher = data;
			}
		}
		// the trailing seven bytes must all be zero
		this.round = 1;
		while (this.round < 8)
		{
			if (this.padLen < 8)
			{
				// This returns null like every other failed check in decrypt, which lets
				// decryptOrRandom detect the failure.
				if ((prevCipher[(offset + this.prevOffset + this.padLen)] ^ this.iv[this.padLen]) != 0)
					return null;
				this.padLen = (1 + this.padLen);
			}
			if (this.padLen == 8)
			{
				this.prevOffset = this.bufferOffset;
				if (!loadNextBlock(data, offset, length))
					return null;
				prevCipher = data;
			}
			this.round = (1 + this.round);
		}
		return this.buffer;
	}

	public byte[] encrypt(byte[] data, int offset, int length, byte[] keyBytes)
	{
		this.workBlock = new byte[8];
		this.iv = new byte[8];
		this.padLen = 1;
		this.round = 0;
		this.prevOffset = 0;
		this.bufferOffset = 0;
		this.key = keyBytes;
		this.firstBlock = true;
		// The pad makes the total a multiple of 8: length 5 gives (5 + 10) % 8 = 7, pad 1, buffer
		// 16 = 1 header + 1 pad + 2 salt + 5 data + 7 zeros.
		this.padLen = (length + 10) % 8;
		if (this.padLen != 0)
			this.padLen = (8 - this.padLen);
		this.buffer = new byte[10 + (length + this.padLen)];
		// The high five bits are random and the low three carry the pad count that decrypt reads
		// back.
		this.workBlock[0] = ((byte) (nextRandom() & 0xF8 | this.padLen));
		for (int i = 1; i <= this.padLen; i++)
			this.workBlock[i] = ((byte) (nextRandom() & 0xFF));
		this.padLen = (1 + this.padLen);
		for (int j = 0; j < 8; j++)
			this.iv[j] = 0;
		// two random salt bytes
		this.round = 1;
		while (this.round <= 2)
		{
			if (this.padLen < 8)
			{
				this.workBlock[this.padLen++] = ((byte) (nextRandom() & 0xFF));
				this.round = (1 + this.round);
			}
			if (this.padLen == 8)
				flushBlock();
		}
		while (length > 0)
		{
			if (this.padLen < 8)
			{
				this.workBlock[this.padLen++] = data[offset++];
				length--;
			}
			if (this.padLen == 8)
				flushBlock();
		}
		// seven trailing zero bytes
		this.round = 1;
		while (this.round <= 7)
		{
			if (this.padLen < 8)
			{
				this.workBlock[this.padLen++] = 0;
				this.round = (1 + this.round);
			}
			if (this.padLen == 8)
				flushBlock();
		}
		return this.buffer;
	}

	public byte[] encrypt(byte[] data, byte[] keyBytes)
	{
		return encrypt(data, 0, data.length, keyBytes);
	}

	private byte[] encryptBlock(byte[] block)
	{
		int i = 16;
		byte[] result = null;
		try
		{
			long v0 = readLong(block, 0, 4);
			long v1 = readLong(block, 4, 4);
			long k0 = readLong(this.key, 0, 4);
			long k1 = readLong(this.key, 4, 4);
			long k2 = readLong(this.key, 8, 4);
			long k3 = readLong(this.key, 12, 4);
			long sum = 0L;
			// TEA delta
			long delta = 0x9E3779B9L;
			while (i > 0)
			{
				i--;
				// The sum and both words are masked to 32 bits after each step, so the long
				// arithmetic matches unsigned 32-bit TEA.
				sum = 0xFFFFFFFFL & sum + delta;
				// By Java precedence each term is (k + v << 4) XOR (sum + v) XOR (k + v >>> 5),
				// the standard TEA round.
				v0 = 0xFFFFFFFFL & v0 + (k0 + (v1 << 4) ^ sum + v1 ^ k1 + (v1 >>> 5));
				v1 = 0xFFFFFFFFL & v1 + (k2 + (v0 << 4) ^ sum + v0 ^ k3 + (v0 >>> 5));
			}
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream(8);
			DataOutputStream dataStream = new DataOutputStream(byteStream);
			dataStream.writeInt((int) v0);
			dataStream.writeInt((int) v1);
			dataStream.close();
			return byteStream.toByteArray();
		} catch (IOException e)
		{
		}
		return result;
	}

	private byte[] decryptBlock(byte[] data, int offset)
	{
		int i = 16;
		byte[] result = null;
		try
		{
			long v0 = readLong(data, offset, 4);
			long v1 = readLong(data, offset + 4, 4);
			long k0 = readLong(this.key, 0, 4);
			long k1 = readLong(this.key, 4, 4);
			long k2 = readLong(this.key, 8, 4);
			long k3 = readLong(this.key, 12, 4);
			// delta * 16, the sum after all rounds
			long sum = 0xE3779B90L;
			long delta = 0x9E3779B9L;
			while (i > 0)
			{
				i--;
				// Undoes the rounds in reverse order: v1 before v0, then sum steps back by delta.
				v1 = 0xFFFFFFFFL & v1 - (k2 + (v0 << 4) ^ v0 + sum ^ k3 + (v0 >>> 5));
				v0 = 0xFFFFFFFFL & v0 - (k0 + (v1 << 4) ^ v1 + sum ^ k1 + (v1 >>> 5));
				sum = 0xFFFFFFFFL & sum - delta;
			}
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream(8);
			DataOutputStream dataStream = new DataOutputStream(byteStream);
			dataStream.writeInt((int) v0);
			dataStream.writeInt((int) v1);
			dataStream.close();
			return byteStream.toByteArray();
		} catch (IOException e)
		{
		}
		return result;
	}

	private byte[] decryptBlock(byte[] data)
	{
		return decryptBlock(data, 0);
	}

	private void flushBlock()
	{
		// Chains the block: the first is XORed with the zero iv, later ones with the previous
		// ciphertext block in buffer.
		this.padLen = 0;
		while (this.padLen < 8)
		{
			if (this.firstBlock)
				this.workBlock[this.padLen] = ((byte) (this.workBlock[this.padLen] ^ this.iv[this.padLen]));
			else
				this.workBlock[this.padLen] = ((byte) (this.workBlock[this.padLen] ^ this.buffer[(this.prevOffset + this.padLen)]));
			this.padLen = (1 + this.padLen);
		}
		try
		{
			System.arraycopy(encryptBlock(this.workBlock), 0, this.buffer,
					this.bufferOffset, 8);
		} catch (Exception e)
		{
			DebugLog.logErrorWithThrowable("Cryptor", "", e);
		}
		this.padLen = 0;
		while (this.padLen < 8)
		{
			// XORs the fresh ciphertext with the previous pre-encryption block held in iv;
			// loadNextBlock removes this by XORing with its previous decrypted block before
			// decrypting.
			this.buffer[(this.bufferOffset + this.padLen)] = ((byte) (this.buffer[(this.bufferOffset + this.padLen)] ^ this.iv[this.padLen]));
			this.padLen = (1 + this.padLen);
		}
		// Keeps this block's pre-encryption value for the next flush, then advances so the next
		// block is written 8 bytes later.
		System.arraycopy(this.workBlock, 0, this.iv, 0, 8);
		this.prevOffset = this.bufferOffset;
		this.bufferOffset = (8 + this.bufferOffset);
		this.padLen = 0;
		this.firstBlock = false;
	}

	private boolean loadNextBlock(byte[] data, int offset, int length)
	{
		boolean ok = true;
		this.padLen = 0;
		while (this.padLen < 8)
		{
			// At the end of input it stops without decrypting and still reports success, leaving
			// the caller's loop to finish.
			if (this.consumed + this.padLen >= length)
				return ok;
			this.iv[this.padLen] = ((byte) (this.iv[this.padLen] ^ data[(this.bufferOffset
					+ offset + this.padLen)]));
			this.padLen = (1 + this.padLen);
		}
		this.iv = decryptBlock(this.iv);
		if (this.iv == null)
		{
			ok = false;
		}
		else
		{
			this.consumed = (8 + this.consumed);
			this.bufferOffset = (8 + this.bufferOffset);
			this.padLen = 0;
		}
		return ok;
	}

	private int nextRandom()
	{
		return this.random.nextInt();
	}

	public byte[] decryptOrRandom(byte[] data, byte[] keyBytes, int fallbackLength)
	{
		// Any null from decrypt becomes fallbackLength random bytes, so the caller gets data
		// either way and cannot tell a failed decryption from the result alone.
		byte[] result = decrypt(data, 0, data.length, keyBytes);
		if (result == null)
			result = randomBytes(fallbackLength);
		return result;
	}

	private byte[] randomBytes(int length)
	{
		byte[] bytes = new byte[length];
		this.random.nextBytes(bytes);
		return bytes;
	}
}
