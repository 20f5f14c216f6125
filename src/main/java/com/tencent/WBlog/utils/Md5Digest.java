/*
 * Computes MD5 hashes of byte arrays, streams and strings, and converts bytes to and from
 * hexadecimal text. Each digest call resets the running state, feeds input through update in
 * 64-byte blocks that transform mixes into four state words, and then calls finish, which appends
 * padding and the bit length and writes the state out as 16 bytes. Words are held in longs, and
 * only their low 32 bits matter, so extra high bits left by additions do not change the result.
 * The returned digest array is the instance's own field and is overwritten by the next digest
 * call.
 */
package com.tencent.WBlog.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Md5 digest utility
 *
 */
public class Md5Digest {
	/**
	 * Source of padding bytes; finish feeds its first padLen bytes through update.
	 */
	static final byte PADDING[] = { -128, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Four running hash words, set to fixed starting values by reset and added into by each
	 * transform.
	 */
	private long[] state;
	/**
	 * count[0] holds the total bits processed, and count[1] gathers carries plus inputSize>>>29,
	 * the part of a byte count that overflows 32 bits once multiplied by eight.
	 */
	private long[] count;
	/**
	 * Holds a partial block of fewer than 64 bytes between updates; its fill level is derived from
	 * count[0] rather than stored.
	 */
	private byte buffer[];
	/**
	 * Filled by finish and returned directly by both digest methods.
	 */
	private byte digest[];

	/**
	 * Create a Md5 instance
	 */
	public Md5Digest() {
		state = new long[4];
		count = new long[2];
		buffer = new byte[64];
		digest = new byte[16];
		reset();
	}

	/**
	 * digest array of bytes
	 *
	 * @param bytes
	 *            array of bytes to digest
	 * @return md5 content
	 */
	public byte[] digest(byte bytes[]) {
		reset();
		// Returns the shared digest field, so a caller that keeps the array will see it change on
		// the next digest call.
		update(new ByteArrayInputStream(bytes), bytes.length);
		finish();
		return digest;
	}

	/**
	 * digest input stream
	 *
	 * @param stream
	 *            input stream to digest
	 * @param inputSize
	 *            specify how many bytes to digest
	 * @return md5 content
	 */
	public byte[] digest(InputStream stream, long inputSize) {
		reset();
		// A read failure returns a fresh zero-filled array and leaves the state half-updated; the
		// next digest call resets it.
		if (!update(stream, inputSize))
			return new byte[16];
		finish();
		return digest;
	}

	private void reset() {
		count[0] = 0L;
		count[1] = 0L;
		state[0] = 1732584193L;
		state[1] = 4023233417L;
		state[2] = 2562383102L;
		state[3] = 271733878L;
	}

	/**
	 * The four mixing functions used by the rounds operate on full longs, but only the low 32 bits
	 * of their results affect the hash.
	 */
	private long funcF(long l, long l1, long l2) {
		return l & l1 | ~l & l2;
	}

	private long funcG(long l, long l1, long l2) {
		return l & l2 | l1 & ~l2;
	}

	private long funcH(long l, long l1, long l2) {
		return l ^ l1 ^ l2;
	}

	private long funcI(long l, long l1, long l2) {
		return l1 ^ (l | ~l2);
	}

	private long stepF(long l, long l1, long l2, long l3, long l4, long l5,
			long l6) {
		l += funcF(l1, l2, l3) + l4 + l6;
		// Casting to int makes the rotate act on the low 32 bits. The result is sign-extended back
		// to long, and that does not matter because later additions and the final encode use only
		// the low 32 bits.
		l = (int) l << (int) l5 | (int) l >>> (int) (32L - l5);
		l += l1;
		return l;
	}

	private long stepG(long l, long l1, long l2, long l3, long l4, long l5,
			long l6) {
		l += funcG(l1, l2, l3) + l4 + l6;
		l = (int) l << (int) l5 | (int) l >>> (int) (32L - l5);
		l += l1;
		return l;
	}

	private long stepH(long l, long l1, long l2, long l3, long l4, long l5,
			long l6) {
		l += funcH(l1, l2, l3) + l4 + l6;
		l = (int) l << (int) l5 | (int) l >>> (int) (32L - l5);
		l += l1;
		return l;
	}

	private long stepI(long l, long l1, long l2, long l3, long l4, long l5,
			long l6) {
		l += funcI(l1, l2, l3) + l4 + l6;
		l = (int) l << (int) l5 | (int) l >>> (int) (32L - l5);
		l += l1;
		return l;
	}

	private boolean update(InputStream stream, long inputSize) {
		byte input[] = new byte[64];
		// Byte position inside the pending block is bits/8 mod 64; with 10 bytes already buffered,
		// index is 10 and partLen is 54.
		int index = (int) (count[0] >>> 3) & 63;
		// The counts are advanced before any byte is read, so a failed read still leaves them
		// moved.
		if ((count[0] += inputSize << 3) < inputSize << 3)
			count[1]++;

		count[1] += inputSize >>> 29;
		int partLen = 64 - index;
		int i = 0;
		// Example with an empty buffer and 100 bytes: 64 bytes are read and transformed, the loop
		// test 127 < 100 fails, and the remaining 36 bytes are stored at buffer offset 0.
		if (inputSize >= partLen) {
			byte partIndex[] = new byte[partLen];
			try {
				readFully(stream, partIndex, 0, partLen);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			copyBytes(buffer, partIndex, index, 0, partLen);
			transform(buffer);
			for (i = partLen; i + 63 < inputSize; i += 64) {
				try {
					readFully(stream, input, 0, input.length);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				transform(input);
			}
			index = 0;
		}
		// After the branch, i is the number of bytes already consumed, so this reads the tail,
		// which is always shorter than 64 bytes.
		byte partIndex2[] = new byte[(int) (inputSize - i)];
		try {
			readFully(stream, partIndex2, 0, partIndex2.length);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		copyBytes(buffer, partIndex2, index, 0, partIndex2.length);
		return true;
	}
	
	/**
	 * Same block logic as the stream version but for in-memory input; finish uses it to feed the
	 * padding and the length.
	 */
	private void update(byte input[], int length) {
		byte input1[] = new byte[64];
		int index = (int) (count[0] >>> 3) & 63;
		if ((count[0] += length << 3) < (long) (length << 3))
			count[1]++;
		count[1] += length >>> 29;
		int partLen = 64 - index;
		int i = 0;
		if (length >= partLen) {
			copyBytes(buffer, input, index, 0, partLen);
			transform(buffer);
			for (i = partLen; i + 63 < length; i += 64) {
				// Full blocks are copied out so that transform always receives exactly 64 bytes
				// starting at index 0.
				copyBytes(input1, input, 0, i, 64);
				transform(input1);
			}

			index = 0;
		}
		copyBytes(buffer, input, index, i, length - i);
	}

	private void finish() {
		byte bits[] = new byte[8];
		// The length bytes are captured before padding, because padding itself advances count.
		encodeLongs(bits, count, 8);
		int index = (int) (count[0] >>> 3) & 63;
		// Pads so the data ends at byte 56 of a block, leaving 8 bytes for the length. With 3
		// buffered bytes the pad is 53; with 60 buffered bytes the pad is 60 (120 - 60) and spills
		// into a second block.
		int padLen = index >= 56 ? 120 - index : 56 - index;
		update(PADDING, padLen);
		update(bits, 8);
		encodeLongs(digest, state, 16);
	}

	/**
	 * Loops because read may return fewer bytes than asked for. At end of stream it stops and
	 * leaves the rest of b as it was.
	 */
	private static void readFully(InputStream stream, byte b[], int off, int len)
			throws IOException {
		while (len > 0) {
			int n = stream.read(b, off, len);
			if (n < 0)
				break;
			off += n;
			len -= n;
		}
	}

	private void copyBytes(byte to[], byte from[], int i, int j, int length) {
		for (int k = 0; k < length; k++)
			to[i + k] = from[j + k];
	}

	/**
	 * Mixes one 64-byte block into state. It decodes the block into 16 little-endian words, runs
	 * four rounds of 16 steps each, and adds the results into state.
	 */
	private void transform(byte block[]) {
		long a = state[0];
		long b = state[1];
		long c = state[2];
		long d = state[3];
		long x[] = new long[16];
		decodeLongs(x, block, 64);
		a = stepF(a, b, c, d, x[0], 7L, 0xd76aa478L);
		d = stepF(d, a, b, c, x[1], 12L, 0xe8c7b756L);
		c = stepF(c, d, a, b, x[2], 17L, 0x242070dbL);
		b = stepF(b, c, d, a, x[3], 22L, 0xc1bdceeeL);
		a = stepF(a, b, c, d, x[4], 7L, 0xf57c0fafL);
		d = stepF(d, a, b, c, x[5], 12L, 0x4787c62aL);
		c = stepF(c, d, a, b, x[6], 17L, 0xa8304613L);
		b = stepF(b, c, d, a, x[7], 22L, 0xfd469501L);
		a = stepF(a, b, c, d, x[8], 7L, 0x698098d8L);
		d = stepF(d, a, b, c, x[9], 12L, 0x8b44f7afL);
		c = stepF(c, d, a, b, x[10], 17L, 0xffff5bb1L);
		b = stepF(b, c, d, a, x[11], 22L, 0x895cd7beL);
		a = stepF(a, b, c, d, x[12], 7L, 0x6b901122L);
		d = stepF(d, a, b, c, x[13], 12L, 0xfd987193L);
		c = stepF(c, d, a, b, x[14], 17L, 0xa679438eL);
		b = stepF(b, c, d, a, x[15], 22L, 0x49b40821L);
		a = stepG(a, b, c, d, x[1], 5L, 0xf61e2562L);
		d = stepG(d, a, b, c, x[6], 9L, 0xc040b340L);
		c = stepG(c, d, a, b, x[11], 14L, 0x265e5a51L);
		b = stepG(b, c, d, a, x[0], 20L, 0xe9b6c7aaL);
		a = stepG(a, b, c, d, x[5], 5L, 0xd62f105dL);
		d = stepG(d, a, b, c, x[10], 9L, 0x2441453L);
		c = stepG(c, d, a, b, x[15], 14L, 0xd8a1e681L);
		b = stepG(b, c, d, a, x[4], 20L, 0xe7d3fbc8L);
		a = stepG(a, b, c, d, x[9], 5L, 0x21e1cde6L);
		d = stepG(d, a, b, c, x[14], 9L, 0xc33707d6L);
		c = stepG(c, d, a, b, x[3], 14L, 0xf4d50d87L);
		b = stepG(b, c, d, a, x[8], 20L, 0x455a14edL);
		a = stepG(a, b, c, d, x[13], 5L, 0xa9e3e905L);
		d = stepG(d, a, b, c, x[2], 9L, 0xfcefa3f8L);
		c = stepG(c, d, a, b, x[7], 14L, 0x676f02d9L);
		b = stepG(b, c, d, a, x[12], 20L, 0x8d2a4c8aL);
		a = stepH(a, b, c, d, x[5], 4L, 0xfffa3942L);
		d = stepH(d, a, b, c, x[8], 11L, 0x8771f681L);
		c = stepH(c, d, a, b, x[11], 16L, 0x6d9d6122L);
		b = stepH(b, c, d, a, x[14], 23L, 0xfde5380cL);
		a = stepH(a, b, c, d, x[1], 4L, 0xa4beea44L);
		d = stepH(d, a, b, c, x[4], 11L, 0x4bdecfa9L);
		c = stepH(c, d, a, b, x[7], 16L, 0xf6bb4b60L);
		b = stepH(b, c, d, a, x[10], 23L, 0xbebfbc70L);
		a = stepH(a, b, c, d, x[13], 4L, 0x289b7ec6L);
		d = stepH(d, a, b, c, x[0], 11L, 0xeaa127faL);
		c = stepH(c, d, a, b, x[3], 16L, 0xd4ef3085L);
		b = stepH(b, c, d, a, x[6], 23L, 0x4881d05L);
		a = stepH(a, b, c, d, x[9], 4L, 0xd9d4d039L);
		d = stepH(d, a, b, c, x[12], 11L, 0xe6db99e5L);
		c = stepH(c, d, a, b, x[15], 16L, 0x1fa27cf8L);
		b = stepH(b, c, d, a, x[2], 23L, 0xc4ac5665L);
		a = stepI(a, b, c, d, x[0], 6L, 0xf4292244L);
		d = stepI(d, a, b, c, x[7], 10L, 0x432aff97L);
		c = stepI(c, d, a, b, x[14], 15L, 0xab9423a7L);
		b = stepI(b, c, d, a, x[5], 21L, 0xfc93a039L);
		a = stepI(a, b, c, d, x[12], 6L, 0x655b59c3L);
		d = stepI(d, a, b, c, x[3], 10L, 0x8f0ccc92L);
		c = stepI(c, d, a, b, x[10], 15L, 0xffeff47dL);
		b = stepI(b, c, d, a, x[1], 21L, 0x85845dd1L);
		a = stepI(a, b, c, d, x[8], 6L, 0x6fa87e4fL);
		d = stepI(d, a, b, c, x[15], 10L, 0xfe2ce6e0L);
		c = stepI(c, d, a, b, x[6], 15L, 0xa3014314L);
		b = stepI(b, c, d, a, x[13], 21L, 0x4e0811a1L);
		a = stepI(a, b, c, d, x[4], 6L, 0xf7537e82L);
		d = stepI(d, a, b, c, x[11], 10L, 0xbd3af235L);
		c = stepI(c, d, a, b, x[2], 15L, 0x2ad7d2bbL);
		b = stepI(b, c, d, a, x[9], 21L, 0xeb86d391L);
		state[0] += a;
		state[1] += b;
		state[2] += c;
		state[3] += d;
	}

	/**
	 * Writes each long as four little-endian bytes using only its low 32 bits, so bytesCount must
	 * be a multiple of four; 16 bytes take all four state words.
	 */
	private void encodeLongs(byte bytes[], long longs[], int bytesCount) {
		int index = 0;
		for (int i = 0; i < bytesCount; index++) {
			bytes[i] = (byte) (int) (longs[index] & 255L);
			bytes[i + 1] = (byte) (int) (longs[index] >>> 8 & 255L);
			bytes[i + 2] = (byte) (int) (longs[index] >>> 16 & 255L);
			bytes[i + 3] = (byte) (int) (longs[index] >>> 24 & 255L);
			i += 4;
		}
	}

	private void decodeLongs(long longs[], byte bytes[], int bytesCount) {
		int index = 0;
		for (int i = 0; i < bytesCount; index++) {
			// Each 4-byte group becomes an unsigned 32-bit word, low byte first; bytes 01 02 03 04
			// give 0x04030201.
			longs[index] = toUnsignedLong(bytes[i])
					| toUnsignedLong(bytes[i + 1]) << 8
					| toUnsignedLong(bytes[i + 2]) << 16
					| toUnsignedLong(bytes[i + 3]) << 24;
			i += 4;
		}
	}

	/**
	 * long value for unsigned byte
	 *
	 * @param intValue
	 * @return long value
	 */
	public static long toUnsignedLong(byte intValue) {
		// Negative bytes map to 128..255, so -1 gives 255.
		return intValue >= 0 ? intValue : (long) (intValue & 255);
	}

	/**
	 * hex string for unsigned byte
	 *
	 * @param unsignedByte
	 * @return hex string
	 */
	public static String toHex(byte unsignedByte) {
		char map[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
				'B', 'C', 'D', 'E', 'F' };
		// The shift sign-extends a negative byte, but masking with 15 keeps only the nibble, so -1
		// gives "FF".
		char hex[] = {
				map[(unsignedByte >>> 4) & 15],
				map[unsignedByte & 15] };
		return new String(hex);
	}

	/**
	 * digest input stream and return hex string
	 *
	 * @param stream
	 *            input stream to digest
	 * @param inputSize
	 *            how many bytes to digest
	 * @return hex string
	 */
	public static String digestStreamHex(InputStream stream, long inputSize) {
		Md5Digest md5 = new Md5Digest();
		byte md5bytes[] = md5.digest(stream, inputSize);
		// Builds upper-case hex, two characters per byte, 32 characters in total.
		String hex = "";
		for (int ii = 0; ii < 16; ii++)
			hex += toHex(md5bytes[ii]);

		return hex;
	}

	/**
	 * digest a string
	 *
	 * @param text
	 *            text to digest
	 * @return hex string
	 */
	public static String digestText(String text) {
		byte bytes[];
		try {
			// ISO8859_1 gives one byte per char. If that charset is unavailable, the platform
			// default is used instead.
			bytes = text.getBytes("ISO8859_1");
		} catch (UnsupportedEncodingException uee) {
			bytes = text.getBytes();
		}
		Md5Digest md5 = new Md5Digest();
		byte md5bytes[] = md5.digest(bytes);
		String hex = "";
		for (int ii = 0; ii < 16; ii++)
			hex += toHex(md5bytes[ii]);

		return hex;
	}

	private static byte hexDigitValue(byte ch) {
		// Maps 0-9, a-f and A-F to 0..15; any other byte returns 48.
		byte ret = 48;
		if (ch >= 48 && ch <= 57)
			ret = (byte) (ch - 48);
		else if (ch >= 97 && ch <= 102)
			ret = (byte) (ch - 97 + 10);
		else if (ch >= 65 && ch <= 70)
			ret = (byte) (ch - 65 + 10);
		return ret;
	}

	/**
	 * decode a hex encoded byte array to string
	 *
	 * @param hexEncodedBytes
	 *            byte array to be decoded
	 * @return decoded string
	 */
	public static String hexDecode(byte[] hexEncodedBytes) {
		String decoded = "";

		try {
			// Halving the length drops an odd trailing byte; "41" decodes to the single byte 0x41.
			byte[] tempBytes = new byte[hexEncodedBytes.length / 2];
			for (int tempOffset = 0; tempOffset < tempBytes.length; ++tempOffset) {
				byte hi = hexDigitValue(hexEncodedBytes[tempOffset * 2]);
				byte lo = hexDigitValue(hexEncodedBytes[tempOffset * 2 + 1]);
				tempBytes[tempOffset] = (byte) ((hi << 4) + lo);
			}
			// Any exception, such as one from a null array, is printed, and an empty string is
			// returned.
			decoded = new String(tempBytes, "ISO-8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return decoded;
	}
}
