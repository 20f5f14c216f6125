package com.tencent.weibo.download;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

class FileAccessI implements Serializable
{
	public FileAccessI() throws IOException
	{
		this("", 0);
	}

	/**
	 * Mode "rw" creates the file if it is absent. Writes start at pos.
	 */
	public FileAccessI(String fileName, long pos) throws IOException
	{
		oSavedFile = new RandomAccessFile(fileName, "rw");
		nPos = pos;
		oSavedFile.seek(pos);
	}

	/**
	 * Returns nLen on success; a failed write throws on to the caller. nPos is not advanced by
	 * writes.
	 */
	public synchronized int write(byte[] b, int nStart, int nLen) throws IOException
	{
		int n = -1;
        try {
			oSavedFile.write(b, nStart, nLen);
	        n = nLen;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		return n;
	}
	
	RandomAccessFile oSavedFile;
	long nPos;
}
