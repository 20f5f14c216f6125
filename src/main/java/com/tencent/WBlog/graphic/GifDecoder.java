package com.tencent.WBlog.graphic;

import android.graphics.Bitmap;

import com.tencent.WBlog.utils.MemoryUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a GIF stream into a linked list of frames.
 */
public class GifDecoder {

	/**
	 * File read status: No errors.
	 */
	private static final int STATUS_OK = 0;

	/**
	 * File read status: Error decoding file (may be partially decoded)
	 */
	private static final int STATUS_FORMAT_ERROR = 1;

	/**
	 * File read status: Unable to open source.
	 */
	private static final int STATUS_OPEN_ERROR = 2;

	private InputStream input;
	private int status;

	public int width; // full image width
	public int height; // full image height
	private boolean hasGlobalColorTable; // global color table used
	private int[] globalColorTable; // global color table
	private int[] localColorTable; // local color table
	private int[] activeColorTable; // active color table

	private int globalColorTableSize; // size of global color table
	private int backgroundColor; // background color
	private int lastBackgroundColor;
	private int backgroundIndex; // background color index
	private int pixelAspectRatio; // pixel aspect ratio

	// Graphic Control Extension fields
	private int disposalMethod = 0; // disposal method for last frame
	private int lastDisposalMethod = 0;
	private boolean hasTransparency = false; // transparent color if given
	private int delay = 0; // delay in milliseconds
	private int transparentIndex; // transparent color index

	// LZW decoder working arrays
	private short[] prefix;
	private byte[] suffix;
	private byte[] pixelStack;
	private byte[] indexBuffer;

	// frame data
	private GifFrameListener listener = null;
	private GifFrame firstFrame;
	private GifFrame lastFrame = null;
	private boolean frameEnded = false;
	private boolean active = true;
	private Bitmap currentFrame;
	private Bitmap previousFrame;
	private int frameLeft;
	private int frameTop;
	private int frameWidth;
	private int frameHeight;
	private int lastLeft;
	private int lastTop;
	private int lastWidth;
	private int lastHeight;
	private boolean decodeAllFrames = false;
	private boolean hasLocalColorTable;
	private int localColorTableSize;
	private boolean interlace;
	private int frameCount;
	private int loopCount = 1;
	private int maxFrames;
	private byte[] block = new byte[256]; // current data block
	private int blockSize = 0; // block size
	private int memoryLimit;
	private int sampleSize = 0;
	private int skippedFrames = 0;

	/**
	 * Gets the number of frames read from file.
	 * 
	 * @return frame count
	 */
	public int getFrameCount() {
		return frameCount;
	}

	public Bitmap getFrame(int n) {
		Bitmap frame = null;
		GifFrame currentFrame = getFrameNode(n);
		if (currentFrame != null) {
			frame = currentFrame.bitmap;
		}

		return frame;
	}

	public GifFrame getFrameNode(int n) {
		GifFrame frame = null;
		int i = 0;
		frame = firstFrame;

		while (frame != null) {
			if (i == n) {
				break;
			}

			frame = frame.next;
			i++;
		}

		return frame;
	}

	private boolean exceedsMemory() {
		boolean exceeds = false;
		if (memoryLimit != 0) {
			int totalByte = 0;
			GifFrame frame = firstFrame;
			while (frame != null) {
				if (frame.bitmap != null) {
					totalByte += frame.bitmap.getWidth() * frame.bitmap.getHeight() * 2;
				}
				frame = frame.next;
			}

			if (totalByte > memoryLimit) {
				exceeds = true;
			}
		}

		return exceeds;
	}

	private void recycleFrames() {
		GifFrame frame = firstFrame;
		while (frame != null) {
			if (frame.bitmap != null) {
				frame.bitmap.recycle();
				frame.bitmap = null;
			}
			frame = frame.next;
		}
	}

	public GifDecoder(InputStream inputStream, GifFrameListener listener, int memoryLimit, boolean decodeAllFrames,
			int sampleSize) {
		this.input = inputStream;
		this.listener = listener;
		this.memoryLimit = memoryLimit;
		this.decodeAllFrames = decodeAllFrames;
		this.sampleSize = sampleSize;
	}

	public GifDecoder(InputStream inputStream, GifFrameListener listener, boolean decodeAllFrames, int sampleSize) {
		this(inputStream, listener, 0, decodeAllFrames, sampleSize);
	}

	public void setMaxFrames(int maxFrames) {
		this.maxFrames = maxFrames;
	}

	/**
	 * Decodes the whole stream, then closes it.
	 * 
	 * @return resulting status code
	 */
	public int close() {
		int decodeResult = STATUS_OPEN_ERROR;
		if (this.input != null) {
			try {
				decodeResult = decodeHeaderAndFrames();
			} finally {
				try {
					this.input.close();
					this.input = null;
				} catch (IOException ioex) {
				}
			}
		}

		return decodeResult;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Reads the header and all frames. A status of -1 means the contents were
	 * read; -2 marks an out of memory error while decoding.
	 */
	private int decodeHeaderAndFrames() {
		resetDecoder();
		if (input != null) {
			readHeader();
			if (!hasError()) {
				try {
					readContents();
				} catch (OutOfMemoryError e) {
					status = -2;
					recycleFrames();
				}

				if (status != -2) {
					if (frameCount < 0) {
						status = STATUS_FORMAT_ERROR;
						if (listener != null) {
							listener.onFrameDecoded(false, -1);
						}
					} else {
						status = -1;
						if (listener != null) {
							listener.onFrameDecoded(true, -1);
						}
					}
				} else {
					if (listener != null) {
						listener.onFrameDecoded(false, -1);
					}
				}
			}
		} else {
			status = STATUS_OPEN_ERROR;
			if (listener != null) {
				listener.onFrameDecoded(false, -1);
			}
		}

		return status;
	}

	/**
	 * Decodes LZW image data into the index buffer.
	 */
	private void decompressLzw() {
		int nullCode = -1;
		int npix = frameWidth * frameHeight;

		if ((indexBuffer == null) || (indexBuffer.length < npix)) {
			indexBuffer = new byte[npix];
		}
		if (prefix == null) {
			prefix = new short[MaxStackSize];
		}
		if (suffix == null) {
			suffix = new byte[MaxStackSize];
		}
		if (pixelStack == null) {
			pixelStack = new byte[MaxStackSize + 1];
		}
		int i;

		// Initialize GIF data stream decoder.
		int dataSize = readByte();
		if (dataSize < 0 || dataSize >= 12) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		int clear = 1 << dataSize;
		int endOfInformation = clear + 1;
		int available = clear + 2;
		int oldCode = nullCode;
		int codeSize = dataSize + 1;
		int codeMask = (1 << codeSize) - 1;
		for (i = 0; i < clear; i++) {
			prefix[i] = 0;
			suffix[i] = (byte) i;
		}

		// Decode GIF pixel stream.
		int datum = 0;
		int bits = 0;
		int first = 0;
		int top = 0;
		int pixelIndex = 0;
		int bi = 0;
		int blockIndex = 0;
		int xyz = 0;

		while (xyz < npix) {
			if (top == 0) {
				if (bits < codeSize) {
					// Load bytes until there are enough bits for a code.
					if (bi == 0) {
						// Read a new data block.
						bi = readBlock();
						if (bi <= 0) {
							break;
						}
						blockIndex = 0;
					}
					datum += (block[blockIndex] & 0xff) << bits;
					bits += 8;
					blockIndex++;
					bi--;
					continue;
				}
				// Get the next code.
				int code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;
				// Interpret the code
				if ((code > available) || (code == endOfInformation)) {
					break;
				}
				if (code == clear) {
					// Reset decoder.
					codeSize = dataSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2;
					oldCode = nullCode;
					continue;
				}
				if (oldCode == nullCode) {
					pixelStack[top++] = suffix[code];
					oldCode = code;
					first = code;
					continue;
				}
				int inCode = code;
				if (code == available) {
					pixelStack[top++] = (byte) first;
					code = oldCode;
				}
				while (code > clear && top < MaxStackSize) {
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				// Table is full: no new entry is added
				if (available >= MaxStackSize) {
					if (top < pixelStack.length) {
						pixelStack[top++] = (byte) first;
					}
					oldCode = inCode;
					continue;
				}
				// Add a new string to the string table,
				pixelStack[top++] = (byte) first;
				prefix[available] = (short) oldCode;
				suffix[available] = (byte) first;
				available++;
				if (((available & codeMask) == 0) && (available < MaxStackSize)) {
					codeSize++;
					codeMask += available;
				}
				oldCode = inCode;
			}
			// Pop a pixel off the stack
			top--;
			indexBuffer[pixelIndex++] = pixelStack[top];
			xyz++;
		}

		for (i = pixelIndex; i < npix; i++) {
			indexBuffer[i] = 0; // clear missing pixels
		}
	}

	/**
	 * Returns true if an error was encountered during reading/decoding
	 */
	private boolean hasError() {
		return status != STATUS_OK;
	}

	/**
	 * Initializes or re-initializes reader
	 */
	private void resetDecoder() {
		status = STATUS_OK;
		frameCount = 0;
		firstFrame = null;
		globalColorTable = null;
		localColorTable = null;
	}

	/**
	 * Reads a single byte from the input stream.
	 */
	private int readByte() {
		int currentByte = 0;
		try {
			currentByte = input.read();
		} catch (Exception e) {
			status = STATUS_FORMAT_ERROR;
		}

		return currentByte;
	}

	/**
	 * Reads next variable length block from input.
	 * 
	 * @return number of bytes stored in "block"
	 */
	private int readBlock() {
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			int count = 0;
			try {
				while (n < blockSize) {
					count = input.read(block, n, blockSize - n);
					if (count == -1) {
						break;
					}

					n += count;
				}
			} catch (Exception e) {
			}

			if (n < blockSize) {
				status = STATUS_FORMAT_ERROR;
			}
		}

		return n;
	}

	/**
	 * Reads color table as 256 RGB integer values
	 * 
	 * @param ncolors
	 *            int number of colors to read
	 * @return int array containing 256 colors (packed ARGB with full alpha)
	 */
	private int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			while (n < nbytes) {
				int count = input.read(c, n, nbytes - n);
				if (count == -1) {
					break;
				}
				n += count;
			}
		} catch (Exception e) {
		}

		if (n < nbytes) {
			status = STATUS_FORMAT_ERROR;
		} else {
			tab = new int[256]; // max size to avoid bounds checks
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = c[j++] & 0xff;
				int g = c[j++] & 0xff;
				int b = c[j++] & 0xff;
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	/**
	 * Main file parser. Reads GIF content blocks.
	 */
	private void readContents() {
		// read GIF file content blocks
		boolean done = false;
		while (!(done || hasError())) {
			int code = readByte();
			switch (code) {

			case 0x2C: // image separator
				readFrame();
				break;

			case 0x21: // extension
				code = readByte();
				switch (code) {
				case 0xf9: // graphics control extension
					readGraphicControl();
					break;

				case 0xff: // application extension
					readBlock();
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) block[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeLoop();
					} else {
						skipBlock(); // don't care
					}
					break;

				default: // uninteresting extension
					skipBlock();
				}
				break;

			case 0x3b: // terminator
				done = true;
				break;

			case 0x00: // bad byte, but keep going and see what happens
				break;

			default:
				status = STATUS_FORMAT_ERROR;
			}
		}
	}

	/**
	 * Reads Graphics Control Extension values
	 */
	private void readGraphicControl() {
		readByte(); // block size
		int packed = readByte(); // packed fields
		disposalMethod = (packed & 0x1c) >> 2; // disposal method
		if (disposalMethod == 0) {
			disposalMethod = 1; // elect to keep old image if discretionary
		}
		hasTransparency = (packed & 1) != 0;
		delay = readShort() * 10; // delay in milliseconds
		transparentIndex = readByte(); // transparent color index
		readByte(); // block terminator
	}

	/**
	 * Reads GIF file header information.
	 */
	private void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		if (!id.toUpperCase().startsWith("GIF")) {
			status = STATUS_FORMAT_ERROR;
			return;
		}

		readLogicalScreen();

		if (hasGlobalColorTable && !hasError()) {
			globalColorTable = readColorTable(globalColorTableSize);
			if (globalColorTable != null) {
				backgroundColor = globalColorTable[backgroundIndex];
			}
		}
	}

	/**
	 * Reads next frame image
	 */
	private void readFrame() {
		frameLeft = readShort(); // (sub)image position & size
		frameTop = readShort();
		frameWidth = readShort();
		frameHeight = readShort();
		if (frameLeft < 0 || frameTop < 0 || frameWidth < 0 || frameHeight < 0
				|| (long) frameWidth * frameHeight > Integer.MAX_VALUE) {
			status = STATUS_FORMAT_ERROR;
			return;
		}

		int packed = readByte();
		hasLocalColorTable = (packed & 0x80) != 0;
		interlace = (packed & 0x40) != 0;
		// 6-8 : local color table size 2^(N+1)
		localColorTableSize = 2 << (packed & 7);

		if (hasLocalColorTable) {
			localColorTable = readColorTable(localColorTableSize);
			activeColorTable = localColorTable;
		} else {
			activeColorTable = globalColorTable;
			if (backgroundIndex == transparentIndex) {
				backgroundColor = 0;
			}
		}

		int save = 0;
		if (hasTransparency && activeColorTable != null) {
			save = activeColorTable[transparentIndex];
			activeColorTable[transparentIndex] = 0; // set transparent color if
													// specified
		}

		if (activeColorTable == null) {
			status = STATUS_FORMAT_ERROR; // no color table defined
		}

		if (hasError()) {
			return;
		}

		decompressLzw(); // decode pixel data
		skipBlock();

		if (hasError()) {
			return;
		}

		// if gif sample size > 1, then we'll skip frames
		if (skippedFrames > sampleSize) {
			skippedFrames = 0;
		}
		if (skippedFrames != 0) {
			skippedFrames++;
			if (hasTransparency) {
				activeColorTable[transparentIndex] = save;
			}
			resetFrameState();
			return;
		} else {
			skippedFrames++;
		}

		// Don't check max frames if decode all frames
		if (!decodeAllFrames && frameCount > maxFrames) {
			if (hasTransparency) {
				activeColorTable[transparentIndex] = save;
			}
			resetFrameState();
			return;
		}

		frameCount++;
		if (decodeAllFrames) {
			return;
		}

		MemoryUtils.tryAllocate(width * height, 5);
		// create new image to receive frame data
		decodeBitmap();

		GifFrame frame;
		if (firstFrame == null) {
			firstFrame = new GifFrame(currentFrame, delay * (sampleSize + 1));
			lastFrame = firstFrame;
		} else {
			frame = firstFrame;
			while (frame.next != null) {
				frame = frame.next;
			}
			frame.next = new GifFrame(currentFrame, delay * (sampleSize + 1));
		}

		if (hasTransparency) {
			activeColorTable[transparentIndex] = save;
		}
		resetFrameState();

		if (null != listener) {
			listener.onFrameDecoded(true, frameCount);
		}

		// stop reading once the memory limit is exceeded
		if (exceedsMemory()) {
			status = -1;
		}
	}

	private void decodeBitmap() {
		int[] dstPixels;
		int pass = 1;
		int inc = 8;
		int iline = 0;

		dstPixels = new int[width * height];
		if (lastDisposalMethod > DISPOSAL_UNSPECIFIED) {
			if (lastDisposalMethod == DISPOSAL_PREVIOUS) {
				int m = frameCount - 2;
				if (m > 0) {
					previousFrame = getFrame(m - 1);
				} else {
					previousFrame = null;
				}
			}
			// Copy pixels
			if (previousFrame != null) {
				previousFrame.getPixels(dstPixels, 0, width, 0, 0, width, height);
				if (lastDisposalMethod == DISPOSAL_BACKGROUND) {
					int c = 0;
					if (!hasTransparency) {
						c = lastBackgroundColor;
					}
					for (int i2 = 0; i2 < lastHeight; i2++) {
						int row = lastTop + i2;
						if (row >= height) {
							break;
						}
						int lineEnd = (row + 1) * width;
						int n1 = row * width + lastLeft;
						int n2 = n1 + lastWidth;
						if (n2 > lineEnd) {
							n2 = lineEnd;
						}
						for (int k = n1; k < n2; k++) {
							dstPixels[k] = c;
						}
					}
				}
			}
		}

		int max = frameHeight;
		for (int i = 0; i < max; i++) {
			int line = i;
			if (interlace) {
				if (iline >= max) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
						break;
					default:
						break;
					}
				}
				line = iline;
				iline += inc;
			}
			line += frameTop;
			if (line < height) {
				int k = line * width;
				int dstX = k + frameLeft;
				int dstY = dstX + frameWidth;
				if (k + width < dstY) {
					dstY = k + width;
				}
				int k2 = i * frameWidth;
				for (int dx = dstX; dx < dstY; dx++) {
					int index = indexBuffer[k2++] & 0xff;
					int color = activeColorTable[index];
					if (color != 0) {
						dstPixels[dx] = color;
					}
				}
			}
		}

		currentFrame = Bitmap.createBitmap(dstPixels, width, height, Bitmap.Config.ARGB_4444);
		dstPixels = null;
	}

	/**
	 * Reads Logical Screen Descriptor
	 */
	private void readLogicalScreen() {
		width = readShort(); // logical screen size
		height = readShort();
		int packed = readByte();
		hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table
													// flag
		// 2-4 : color resolution
		globalColorTableSize = 2 << (packed & 7);
		backgroundIndex = readByte(); // background color index
		pixelAspectRatio = readByte(); // pixel aspect ratio
		if (width < 0 || height < 0 || (long) width * height > Integer.MAX_VALUE) {
			status = STATUS_FORMAT_ERROR;
		}
	}

	/**
	 * Reads Netscape extension to obtain iteration count
	 */
	private void readNetscapeLoop() {
		do {
			readBlock();
			if (block[0] == 1) {
				// loop count sub-block
				int b1 = block[1];
				int b2 = block[2];
				loopCount = ((b2 & 0xff) << 8) | (b1 & 0xff);
			}
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * Reads next 16-bit value, LSB first
	 */
	private int readShort() {
		// read 16-bit value, LSB first
		return readByte() | (readByte() << 8);
	}

	/**
	 * Resets frame state for reading next image.
	 */
	private void resetFrameState() {
		lastDisposalMethod = disposalMethod;
		lastLeft = frameLeft;
		lastTop = frameTop;
		lastWidth = frameWidth;
		lastHeight = frameHeight;
		previousFrame = currentFrame;
		lastBackgroundColor = backgroundColor;

		disposalMethod = DISPOSAL_UNSPECIFIED;
		hasTransparency = false;
		delay = 0;
		localColorTable = null;
	}

	/**
	 * Skips variable length blocks up to and including next zero length block.
	 */
	private void skipBlock() {
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}

	private static final int DISPOSAL_UNSPECIFIED = 0;
	private static final int DISPOSAL_BACKGROUND = 2;
	private static final int DISPOSAL_PREVIOUS = 3;
	private static final int MaxStackSize = 4096;
}
