/*
 * Sends a bitmap as a multipart/form-data POST to one of two upload endpoints, chosen by type, and
 * returns the response body as text. A single static instance is reused while uin, signature and
 * endpoint stay the same; any change replaces it. doPost compresses the image, opens the
 * connection with a cookie built from uin and key, then writes the text fields, the image part and
 * the closing boundary in that order. close() should follow each post to release the stream and
 * connection and drop the image bytes.
 */
package com.tencent.WBlog.Image;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Utilities;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public class UploadImage {
	public static final int TYPE_UPLOAD_PIC = 1; //上传添加照片
	public static final int TYPE_UPLOAD_PORTRAIT = 2; //上传更改头像
	
	private static final String TAG = "UploadImage";
	private static final String PIC_HOST_URL = "http://picupload.example/cgi-bin/uploadfile";//上传图片的url
	private static final String PORTRAIT_HOST_URL = "http://picupload.example/cgi-bin/uploadhead"; //上传头像的url
	
	private String actionUrl;
	
	private static final String PIC_COMMAND = "2";//上传图片的command
	private static final String PORTRAIT_COMMAND = "1";//上传头像的command
	
	private String mCommand;
	
	private final String MULTIPART_FORM_DATA = "multipart/form-data";
	private final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

	private static UploadImage instance = null;

	/**
	 * Any type other than TYPE_UPLOAD_PIC selects the portrait endpoint and command.
	 */
	private UploadImage(String uinValue, String sigValue, Context context, int type)
			throws Exception {
		uin = uinValue;
		skey = sigValue;
		mContext = context;
		if( TYPE_UPLOAD_PIC == type )
		{
			actionUrl = PIC_HOST_URL;
			mCommand = PIC_COMMAND;
		}	
		else
		{
			actionUrl = PORTRAIT_HOST_URL;
			mCommand = PORTRAIT_COMMAND;
		}
	}

	private Context mContext;
	
	/**
	 * Reuse compares the endpoint, not the type, and ignores the context, so a reused instance
	 * keeps the context it was first built with.
	 */
	public static UploadImage getInstance(String uinValue, String skeyValue, Context context, int type) throws Exception {
		if ((instance == null)) {
			instance = new UploadImage(uinValue, skeyValue, context, type);
		} else if (!uinValue.equals(instance.uin)
				|| !skeyValue.equals(instance.skey)
				|| !instance.actionUrl.equals(TYPE_UPLOAD_PIC == type ? PIC_HOST_URL : PORTRAIT_HOST_URL)) {
			instance = new UploadImage(uinValue, skeyValue, context, type);
		}

		return instance;
	}
	
	/**
	 * These instance methods act on the shared static field, so destroy() on any instance forces
	 * the next getInstance call to build a new one.
	 */
	public UploadImage getInstance(){
		return instance;
	}
	
	public void destroy(){
		instance = null;
	}
	
	public boolean hasInstance(){
		if(instance != null)
			return true;
		else
			return false;
	}
	
	/**
	 * The exception is rethrown after printing, so callers can still tell a SocketTimeoutException
	 * from other failures.
	 */
	public String post(Bitmap bitmap) throws Exception {
		String code = "";
		try {
			code = doPost(bitmap);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
		return code;
	}
	/**
	 * Returns the first non-loopback address in enumeration order, which may be IPv6; with none,
	 * or on SocketException, it returns null, and the form then carries the text "null" because
	 * string concatenation turns null into that word.
	 */
	private String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress())
						return inetAddress.getHostAddress().toString();
				}
			}
		} catch (SocketException ex) {
		}
		return null;
	}

	private DataOutputStream outStream;
	private String doPost(Bitmap bitmap) throws Exception {
		initWithImage(bitmap);
		// A fresh random boundary per post keeps it from occurring in the form data.
		strBoundary = UUID.randomUUID().toString();
		conn = (HttpURLConnection) Utilities.getConnection(mContext, actionUrl, 35000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", MULTIPART_FORM_DATA
				+ "; boundary=" + strBoundary);
		String strCookie = "clientuin=" + uin + "; clientkey1=" + skey;
		conn.setRequestProperty("Cookie", strCookie);
		OutputStream os = conn.getOutputStream();
		outStream = new DataOutputStream(os);
		String strLocalId = "2052";
		addFormString(strLocalId, "LocalId");
		// The sequence number rises by one on each post through this instance, starting at 1; a
		// replaced instance starts again at 1.
		addFormString(getSeqId() + "", "SeqId");
		String strImagename = "upload." + imageFormat;
		addFormString(strImagename, "UploadImgName");
		// The hash is taken over the compressed bytes, so it describes exactly what the image part
		// sends.
		String strImgHashStr = JNI.MD5(imageData);
		addFormString(strImgHashStr, "ImgHashStr");
		String strCmd = mCommand;
		addFormString(strCmd, "Cmd");
		String strCldVer = "1.1";
		addFormString(strCldVer, "CldVer");
		String strIp = getLocalIpAddress();
		addFormString(strIp, "QQClientIp");
		int w, h;
		w = bitmap.getWidth();
		h = bitmap.getHeight();
		// Uses the bitmap's own dimensions, so a 640 by 480 image gives "640*480".
		String strImgSize = w + "*" + h;
		addFormString(strImgSize, "SrcImgSize");
		addImageToFormWithName("WBlogImage");
		addFooter();
		outStream.flush();
		// A status other than 200 throws a RuntimeException, which UpdateImageTask turns into
		// UPLOADIMGERROR.
		int rc = conn.getResponseCode();
		if (rc != 200) {
			throw new RuntimeException("请求url失败");

		}
		InputStream is = conn.getInputStream();
		StringBuilder responseString = new StringBuilder();
		BufferedReader br = new BufferedReader(new InputStreamReader(is,
				"utf-8"));
		String tmp = null;
		// readLine strips line breaks, so a multi-line response is joined without separators.
		while ((tmp = br.readLine()) != null) {
			responseString.append(tmp);
		}
		return responseString.toString(); // 返回response
	}

	/**
	 * The null checks let this run even when doPost failed before opening the stream or
	 * connection.
	 */
	public void close() {
		if (outStream != null) {
			try {
				outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (conn != null)
			conn.disconnect();
		formtDatas = null;
		imageData = null;
	}

	private void addFormString(String strData, String strFieldName)
			throws Exception {
		// Each field becomes one part: boundary line, disposition header, blank line, value and
		// CRLF.
		String strForm = "--" + strBoundary
				+ "\r\nContent-Disposition: form-data; name=\"" + strFieldName
				+ "\"\r\n\r\n" + strData + "\r\n";
		if (formtDatas == null) {
			formtDatas = new StringBuilder(strForm);
			uDatasLen = strForm.length();
		} else {
			formtDatas.append(strForm);
			uDatasLen += strForm.length();
		}
		// getBytes uses the platform default charset, not the UTF-8 named in the Charset header.
		outStream.write(strForm.getBytes());
	}

	/**
	 * Relies on formtDatas already being non-null and imageData being set, which the earlier
	 * fields and initWithImage guarantee inside doPost.
	 */
	private void addImageToFormWithName(String fieldName) throws Exception {
		StringBuilder imgBody = new StringBuilder();
		imgBody.append("--");
		imgBody.append(strBoundary);
		imgBody.append("\r\n");
		imgBody.append("Content-Disposition: form-data;" + "name=\""
				+ fieldName + "\";filename=\"" + fieldName + "." + imageFormat
				+ "\"\r\n");
		imgBody.append("Content-Type: application/octet-stream\r\n"
				+ "Content-Transfer-Encoding: binary\r\n\r\n");
		formtDatas.append(imgBody);
		// Only the image byte count is added here, not the part header.
		uDatasLen += imageData.length;
		outStream.write(imgBody.toString().getBytes());
		outStream.write(imageData, 0, imageData.length);
		outStream.write("\r\n".getBytes());
	}

	/**
	 * The closing delimiter is the boundary with "--" on both sides, which ends the multipart
	 * body.
	 */
	private void addFooter() throws Exception {
		StringBuilder imgBody = new StringBuilder("--" + strBoundary + "--\r\n");
		if (formtDatas == null) {
			formtDatas = new StringBuilder(imgBody);
			uDatasLen = imgBody.length();
		} else {
			formtDatas.append(imgBody);
			uDatasLen += imgBody.length();
		}
		outStream.write(imgBody.toString().getBytes());
	}

	private void initWithImage(Bitmap img) throws Exception {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// The bitmap is encoded as JPEG at quality 85 into memory, and these bytes are both hashed
		// and uploaded.
		img.compress(compressFormat, 85, os);
		imageData = os.toByteArray();
	}

	private StringBuilder formtDatas = null;
	private String strBoundary = null;
	private long uDatasLen = 0;
	private byte[] imageData = null;
	private long seqID = 1; // 序列号
	private String uin = null;
	private String skey = null;
	private HttpURLConnection conn = null;
	private String imageFormat = "jpg";

	private long getSeqId() {
		return seqID++;
	}
}
