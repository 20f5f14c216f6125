/*
 * Opens a file in read-write mode, moves to a given byte offset, and writes from there. Each write
 * is synchronized and returns the byte count, or -1 if an IOException occurs.
 */
package com.tencent.WBlog.utils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

class FileAccessI implements Serializable
{
    RandomAccessFile file;
    long position;
    
    public FileAccessI() throws IOException 
    {
        this("", 0);
    }

    public FileAccessI(String file, long pos) throws IOException 
    {
        this.file = new RandomAccessFile(file, "rw");
        this.position = pos;
        this.file.seek(pos);
    }

    /**
     * Writes go to the file's current position, which starts at the offset given in the
     * constructor.
     */
    public synchronized int write(byte[] buf, int start, int size) 
    {
        int result = -1;
        try
        {
            file.write(buf, start, size);
            result = size;
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

}
