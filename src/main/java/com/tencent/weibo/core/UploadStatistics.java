/*
 * Process-wide counters for upload tasks, sockets, automatic retries, failures, successes,
 * timeouts and short links; every increment except the short-link one also reports a click event
 * through StatReporter. The counters persist as eight big-endian ints (32 bytes) through
 * WeiboService.saveFile and readFile. load must be called with a service first, because save uses
 * the service that load records. saveTo and load handle the fields in the same order, so that
 * order must change in both places together.
 */
package com.tencent.weibo.core;

import com.tencent.weibo.stat.StatReporter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UploadStatistics {

	private  int taskCount;
	private  int successCount;
	private  int socketCount;
	private int autoRetryCount;
	private int timeoutCount;
    private int shortLinkCount;
	private int taskFailCount;
	private int taskFailWithRepCount;
	
	private static UploadStatistics instance;
	private WeiboService service;
	public static UploadStatistics getInstance(){
		// The instance is created lazily on the first call.
		if(instance == null)
			instance = new UploadStatistics() ;
		return instance;
	}
    public  void incrementSocketCount() {
		// incrementSocketCount and incrementTaskCount report the same click id.
		StatReporter.reportClick(360, 3061);
        socketCount++;
        
    }
    
    public  void incrementTaskCount() {
		StatReporter.reportClick(360, 3061);
        taskCount++;
        
    }
    
    public void incrementAutoRetry() {
		StatReporter.reportClick(360, 3062);
        autoRetryCount++;
    }
    
    public void incrementTaskFail() {
		StatReporter.reportClick(360, 3063);
    	taskFailCount++;
    }
    
    public void incrementTaskFailWithRep() {
		StatReporter.reportClick(360, 3064);
    	taskFailWithRepCount++;
    }
    
    public  void incrementSuccess() {
		StatReporter.reportClick(360, 3065);
        successCount++;
        
    }
    public  void incrementTimeout() {
    	// This uses the same click id as incrementTaskFailWithRep, so the two are
    	// indistinguishable in the reported events.
    	StatReporter.reportClick(360, 3064);
    	timeoutCount++;
    	
    }
    public  void incrementShortLink() {
    	// This is the only counter that reports no click event.
    	shortLinkCount++;
    	
    }
    
    public void save(){
    	// Does nothing until load has stored a non-null service.
    	saveTo(service);
    }
    
    public void saveTo(WeiboService service){
    	if(service != null){
    		try{
                 ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                 DataOutputStream dataOut = new DataOutputStream(byteOut);
                 // The write order here must match the read order in load.
                 dataOut.writeInt(taskCount);
                 dataOut.writeInt(socketCount);
                 dataOut.writeInt(autoRetryCount);
                 dataOut.writeInt(taskFailCount);
                 dataOut.writeInt(successCount);
                 dataOut.writeInt(taskFailWithRepCount);
                 dataOut.writeInt(timeoutCount);
                 dataOut.writeInt(shortLinkCount);
                 service.saveFile("RBT_upload_static.txt", byteOut.toByteArray());
                 dataOut.close();
                 byteOut.close();
             }catch(IOException e){
    			
    		}
    		// onSaved runs whether or not the write succeeded, because IOException is swallowed
    		// and saveFile's boolean result is not checked.
    		this.onSaved();	
    	}
    }
    
    public void load(WeiboService service){
    	if(service != null)
    		this.service = service;
    	try{
			byte[] arr = service.readFile("RBT_upload_static.txt");
			// A missing file makes readFile return null, which leaves all counters unchanged.
			if(arr != null){
				ByteArrayInputStream byteIn= new ByteArrayInputStream(arr);
				DataInputStream dataIn = new DataInputStream(byteIn);

				// If the file holds fewer than 32 bytes, readInt throws EOFException, which is
				// caught. Fields read before that point keep their new values, and the rest keep
				// their old ones.
				taskCount = dataIn.readInt();
				socketCount = dataIn.readInt();
				autoRetryCount = dataIn.readInt();
				taskFailCount = dataIn.readInt();
				successCount = dataIn.readInt();
				taskFailWithRepCount = dataIn.readInt();
				timeoutCount = dataIn.readInt();
				shortLinkCount = dataIn.readInt();
				
				dataIn.close();
				byteIn.close();
			}
		}catch(IOException e){
			
		}
		
	}
    
    /**
     * Empty hook called after every saveTo that receives a non-null service; subclasses can
     * override it.
     */
    public void onSaved(){}
    
    @Override
    public String toString() {
    	// Each line ends in CRLF. Success appears third here, although it is stored fifth in the
    	// file.
    	StringBuffer buf= new StringBuffer();
    	buf.append("total task : ").append(taskCount).append(";\r\n")
    	.append("total socket : ").append(socketCount).append(";\r\n")
    	.append("total success : ").append(successCount).append(";\r\n")
    	.append("auto retry : ").append(autoRetryCount).append(";\r\n")
    	.append("task fail : ").append(taskFailCount).append(";\r\n")
    	.append("task fail with rep : ").append(taskFailWithRepCount).append(";\r\n")
    	.append("task timeout : ").append(timeoutCount).append(";\r\n")
    	.append("short link : ").append(shortLinkCount).append(";\r\n");
        return buf.toString();
    }
    
	
	
}
