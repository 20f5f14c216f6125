/*
 * Uploads a local video file in two blocking multipart POSTs and reports the outcome through the
 * app's message handler. startUpload first posts a metadata form to the ready endpoint and reads
 * vid, fid, em and msg out of the XML reply. Given both ids, it posts a second body to the upload
 * endpoint: a form carrying those ids, then the raw file bytes, then the closing delimiter.
 * Per-upload values (file, boundary, title, ids, error) live in instance fields that each
 * startUpload overwrites, so one instance handles one upload at a time. A request id in pendingIds
 * gates the final 5003 or 5004 message, and sending that message removes the id; writeFile sends
 * 5005 progress messages along the way.
 */
package com.tencent.WBlog.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.WBlogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.UUID;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class VideoUploader {

    /**
     * Hosts are kept apart from the endpoint paths because postMultipart also receives each host's
     * name, taken with Uri.parse, as its hostIp argument.
     */
    private String cgiHost = "http://c.video.example";
    private String utHost = "http://ut.video.example";

    /**
     * Built from the host fields when the object is created, since field initializers run in
     * order; changing cgiHost or utHost later does not change these URLs.
     */
    private String readyUrl = cgiHost + "/cgi-bin/tupready";
    private String uploadUrl = utHost + "/v1/tupvideo";

    private MicroblogAppInterface appInterface = MicroblogAppInterface
            .getInstance();

    private CallbackRegistry<MsgCallback> cache = new CallbackRegistry<MsgCallback>();

    /**
     * Next percentage step to report in writeFile; it is reset for each upload and each file
     * write, and moves up by at most one per read.
     */
    private int progress;
    private int requestId;
    private File file;
    private String title;
    private String uploadKey;
    private String description;
    private String fileName;
    /**
     * boundary is the multipart separator chosen per upload; closingBoundary is its terminating
     * delimiter, written after the init form and after the file bytes, and counted in the upload
     * Content-Length.
     */
    private String boundary;
    private String closingBoundary;
    /**
     * videoId, fileId, errorCode and message are filled from the XML replies; resetState clears
     * them between the ready and upload replies, so the success check reads only values from the
     * upload reply.
     */
    private String videoId;
    private String fileId;
    private int errorCode;
    private String message;

    private MessageHandler handler;

    /**
     * Request ids still awaiting a final 5003/5004 message; entries are removed with
     * Integer.valueOf so that List.remove(Object) is called rather than remove(int index).
     */
    private List<Integer> pendingIds = new ArrayList<Integer>();;

    /**
     * Caches the description resource and the shared message handler; every status message of this
     * class goes through that handler.
     */
    public VideoUploader() {
        description = appInterface.getString(
                R.string.video_by_microblog_android);
        handler = appInterface.getMessageHandler();
    }

    /**
     * 20 MiB: files at or above this size are read in 10 KiB buffers in writeFile, smaller ones in
     * 1 KiB buffers.
     */
    private int chunkThreshold = 20 * 1024 * 1024;

    /**
     * Runs the whole upload on the caller's thread, and both network requests block until they
     * finish or fail. A missing file is reported as 5004 at once without touching pendingIds.
     * Otherwise the id is recorded only once, even if it was already pending, and the ready reply
     * decides whether the upload request is sent.
     */
    public void startUpload(String uin, String videoPath, int requestId) {
        file = new File(videoPath);
        if (!file.exists()) {
            // 5004: 上传失败
            handler.sendMessage(
                    handler.obtainMessage(5004,
                            requestId, -1, appInterface
                                    .getString(R.string.video_file_empty)));
            return;
        }

        this.requestId = requestId;
        if (!pendingIds.contains(this.requestId)) {
            pendingIds.add(this.requestId);
        }

        // Fresh boundary and title for each upload; both forms and the Content-Length depend on
        // these exact values, so they must be set before requestVideoInfo.
        progress = 0;
        fileName = file.getName();
        boundary = createBoundary();
        closingBoundary = String.format("\r\n--%s--\r\n", boundary);
        title = createTitle();
        uploadKey = uin;
        // A failed request yields null and an empty body yields an empty string (no lines read);
        // either one goes to notifyResult(null), which reports the timeout text.
        String result = requestVideoInfo(requestId);
        if (result != null && result.length() > 1) {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            // Rejects DOCTYPE declarations where the parser supports that feature; where it does
            // not, the factory falls back to not expanding entity references.
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                factory.setExpandEntityReferences(false);
            }
            Document document;
            try {
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(result));
                document = builder.parse(is);

                // Only the first element of each tag is read, with its first child's value taken
                // as the text; a missing tag leaves the field as it was.
                NodeList vid = document.getElementsByTagName("vid");
                if (vid != null && vid.getLength() > 0
                        && vid.item(0).getNodeType() == Node.ELEMENT_NODE) {
                    videoId = ((Element)vid.item(0)).getFirstChild()
                            .getNodeValue().trim();
                }
                NodeList fid = document.getElementsByTagName("fid");
                if (fid != null && fid.getLength() > 0
                        && fid.item(0).getNodeType() == Node.ELEMENT_NODE) {
                    fileId = ((Element)fid.item(0)).getFirstChild()
                            .getNodeValue().trim();
                }
                NodeList em = document.getElementsByTagName("em");
                if (em != null && em.getLength() > 0
                        && em.item(0).getNodeType() == Node.ELEMENT_NODE) {
                    // em is parsed as an int here; in this phase it serves only as arg2 of the
                    // 5004 message sent when the ids are missing.
                    errorCode = Integer.valueOf(((Element)em.item(0))
                            .getFirstChild().getNodeValue().trim());
                }
                NodeList msg = document.getElementsByTagName("msg");
                if (msg != null && msg.getLength() > 0
                        && msg.item(0).getNodeType() == Node.ELEMENT_NODE) {
                    message = ((Element)msg.item(0)).getFirstChild()
                            .getNodeValue().trim();
                }
            } catch (ParserConfigurationException e) {
                notifyResult(null, requestId);
                return;
            } catch (SAXException e) {
                notifyResult(null, requestId);
                return;
            } catch (IOException e) {
                notifyResult(null, requestId);
                return;
            }

            // Both ids are needed for the upload form. Without them the server's msg is reported
            // with em as arg2; if there is no msg, nothing is sent and the id stays in pendingIds.
            if ((TextUtils.isEmpty(videoId) || TextUtils.isEmpty(fileId))) {
                if (message != null) {
                    notifyResult(message, requestId);
                }
                return;
            }

            // Second phase: sends the file along with the vid and fid just parsed.
            handleUploadResponse(requestId);
        } else {
            notifyResult(null, requestId);
        }
    }

    /**
     * Eight dashes followed by a random UUID; each part delimiter line is then "--" plus this
     * value, so it starts with ten dashes.
     */
    private String createBoundary() {
        String boundary = String.format("--------%s",
                UUID.randomUUID());
        return boundary;
    }

    /**
     * Upload title from the current time as yyyy-MM-dd_hh_mm_ss; hh is the hour on a 12-hour
     * clock, with no AM/PM marker in the pattern.
     */
    private String createTitle() {
        SimpleDateFormat sdf = TimeUtils.createShanghaiDateFormat();
        sdf.applyPattern("yyyy-MM-dd_hh_mm_ss");
        return sdf.format(new Date());
    }

    /**
     * Body of the ready request, text fields only. Each field is a delimiter line, a
     * Content-Disposition header, a blank line and the value, and the body ends with
     * closingBoundary. fsize gives the server the file length before any bytes are sent.
     */
    private String buildInitForm() {
        StringBuilder form = new StringBuilder();
        form.append(String.format("--%s\r\n", boundary));
        form.append(String.format(
                "Content-Disposition: form-data; name=\"Filename\"\r\n\r\n%s\r\n",
                fileName));

        form.append(String.format("--%s\r\n", boundary));
        form.append(String.format(
                "Content-Disposition: form-data; name=\"desc\"\r\n\r\n%s\r\n",
                description));

        form.append(String.format("--%s\r\n", boundary));
        form.append(String
                .format("Content-Disposition: form-data; name=\"from\"\r\n\r\n8\r\n"));

        // cat and tags both carry this same resource string.
        String tag = new String(
                appInterface.getString(R.string.video_by_original));
        if (tag != null) {
            form.append(String.format("--%s\r\n", boundary));
            form.append(String.format(
                    "Content-Disposition: form-data; name=\"cat\"\r\n\r\n%s\r\n",
                    tag));

            form.append(String.format("--%s\r\n", boundary));
            form.append(String.format(
                    "Content-Disposition: form-data; name=\"tags\"\r\n\r\n%s\r\n",
                    tag));
        }

        form.append(String.format("--%s\r\n", boundary));
        form.append(String.format(
                "Content-Disposition: form-data; name=\"type\"\r\n\r\n%d\r\n",
                3841));

        form.append(String.format("--%s\r\n", boundary));
        form.append(String.format(
                "Content-Disposition: form-data; name=\"uin\"\r\n\r\n%s\r\n",
                appInterface.getUinString()));

        form.append(String.format("--%s\r\n", boundary));
        form.append(String.format(
                "Content-Disposition: form-data; name=\"fsize\"\r\n\r\n%d\r\n",
                file.length()));

        form.append(String.format("--%s\r\n", boundary));
        form.append(String
                .format("Content-Disposition: form-data; name=\"title\"\r\n\r\n%s\r\n",
                        title));

        form.append(String.format("--%s\r\n", boundary));
        form.append(String.format(
                "Content-Disposition: form-data; name=\"key\"\r\n\r\n%s\r\n",
                uploadKey));

        form.append(closingBoundary);
        return form.toString();
    }

    /**
     * Everything in the upload body that comes before the file bytes: the ready-request fields
     * plus vid and fid from the ready reply, then the Filedata part header ending in a blank line.
     * There is no closing delimiter here; writeFile appends closingBoundary after the bytes, and
     * its leading CRLF ends the file part.
     */
    private String buildFormHeader() {
        StringBuffer form = new StringBuffer();
        form.append(String.format("--%s\r\n", boundary));
        form.append(String.format(
                "Content-Disposition: form-data; name=\"Filename\"\r\n\r\n%s\r\n",
                fileName));
        form.append(String.format("--%s\r\n", boundary));
        form.append(String.format(
                "Content-Disposition: form-data; name=\"desc\"\r\n\r\n%s\r\n",
                description));
        form.append(String.format("--%s\r\n", boundary));
        form.append(String.format(
                "Content-Disposition: form-data; name=\"uin\"\r\n\r\n%s\r\n",
                appInterface.getUinString()));

        String tag = new String(
                appInterface.getString(R.string.video_by_original));
        if (tag != null) {
            form.append(String.format("--%s\r\n", boundary));
            form.append(String.format(
                    "Content-Disposition: form-data; name=\"cat\"\r\n\r\n%s\r\n",
                    tag));

            form.append(String.format("--%s\r\n", boundary));
            form.append(String.format(
                    "Content-Disposition: form-data; name=\"tags\"\r\n\r\n%s\r\n",
                    tag));
        }

        form.append(String.format("--%s\r\n", boundary));
        form.append(String
                .format("Content-Disposition: form-data; name=\"vid\"\r\n\r\n%s\r\n",
                        videoId));

        form.append(String.format("--%s\r\n", boundary));
        form.append(String
                .format("Content-Disposition: form-data; name=\"fid\"\r\n\r\n%s\r\n",
                        fileId));

        form.append(String.format("--%s\r\n", boundary));
        form.append(String
                .format("Content-Disposition: form-data; name=\"from\"\r\n\r\n8\r\n"));

        form.append(String.format("--%s\r\n", boundary));
        form.append(String.format(
                "Content-Disposition: form-data; name=\"type\"\r\n\r\n%d\r\n",
                3841));

        form.append(String.format("--%s\r\n", boundary));
        form.append(String.format(
                "Content-Disposition: form-data; name=\"fsize\"\r\n\r\n%d\r\n",
                file.length()));

        form.append(String.format("--%s\r\n", boundary));
        form.append(String
                .format("Content-Disposition: form-data; name=\"title\"\r\n\r\n%s\r\n",
                        title));

        form.append(String.format("--%s\r\n", boundary));
        form.append(String.format(
                "Content-Disposition: form-data; name=\"key\"\r\n\r\n%s\r\n",
                uploadKey));

        form.append(String.format("--%s\r\n", boundary));
        form.append(String.format(
                "Content-Disposition: form-data; name=\"Filedata\"; filename=\"%s\"\r\n",
                fileName));

        form.append(String.format("Content-Type: application/octet-stream\r\n\r\n"));
        return form.toString();
    }

    /**
     * 提交一个多块请求
     * 
     * @param url 提交地址
     * @param hostIp 需要的HOST
     * @param isUploading 当前发送action
     * @param requestId 当前uin指定一个请求 Id
     * @return - 当发生IO错误或响应码不是200时, 返回null; 否则返回接收到的数据
     */
    public String postMultipart(String url, String hostIp, boolean isUploading,
            int requestId) {
        String res = null;
        try {
            URL u = new URL(url);

            ConnectivityManager manager = (ConnectivityManager)MicroblogAppInterface
                    .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Type 0 is ConnectivityManager.TYPE_MOBILE; having no active network is treated the
            // same way.
            int type = info == null ? 0 : info.getType();

            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();

            HttpURLConnection conn;
            // On a mobile or missing network with a system proxy set, the request goes through
            // that proxy and the real host is sent in X-Online-Host. The proxy type comes from the
            // URL scheme, so http gives Proxy.Type.HTTP.
            if (type == 0 && host != null && port != -1) {
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type
                        .valueOf(u.getProtocol().toUpperCase()),
                        new InetSocketAddress(host, port));
                conn = (HttpURLConnection)u.openConnection(proxy);
                conn.setRequestProperty("X-Online-Host", hostIp);
            } else {
                conn = (HttpURLConnection)u.openConnection();
                if (!TextUtils.isEmpty(hostIp)) {
                    // Host is overridden only when hostIp differs from the URL's host; both
                    // callers here pass the URL's own host, so this header is not set by them.
                    if (!Uri.parse(url).getHost().equals(hostIp)) {
                        conn.setRequestProperty("Host", hostIp);
                    }
                }
            }
            // Two minutes to establish the connection.
            conn.setConnectTimeout(120 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept", "text/*");
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty(
                    "Content-Type",
                    String.format("multipart/form-data; boundary=%s",
                            boundary));

            String header = buildFormHeader();
            String form = buildInitForm();
            // isUploading picks the body: the text form for the ready request, or the header plus
            // the file for the upload.
            if (isUploading) {
                // In fixed-length streaming mode the body is streamed without being buffered
                // first, so this length must match the bytes written exactly: header bytes,
                // file.length() bytes, then closingBoundary, which is ASCII so its char count
                // equals its byte count. The int cast limits the total to Integer.MAX_VALUE.
                int fixedLength = (int)(header.getBytes("UTF-8").length
                        + file.length() + closingBoundary.length());
                conn.setFixedLengthStreamingMode(fixedLength);
            } else {
                int fixedLength = form.getBytes("UTF-8").length;
                conn.setFixedLengthStreamingMode(fixedLength);
            }

            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            if (os != null) {
                if (!isUploading) {
                    writeString(form, os);
                } else {
                    writeString(header, os);
                    writeFile(file, os, requestId);
                }
                os.flush();
            }
            os.close();

            // Lines are rejoined with CRLF, so a non-empty reply always ends in CRLF; any status
            // other than 200 leaves res null.
            if (conn.getResponseCode() == 200) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line + "\r\n");
                }
                conn.disconnect();
                res = builder.toString();
            } else {
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Ready request: the metadata form only, with no file bytes, sent to the ready host.
     */
    private String requestVideoInfo(int requestId) {
        String ip = Uri.parse(cgiHost).getHost();
        return postMultipart(readyUrl, ip, false, requestId);
    }

    /**
     * Wraps IOException so it leaves as a RuntimeException and is caught in postMultipart.
     */
    private void writeString(String form, DataOutputStream os) {
        try {
            os.write(form.getBytes());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the file into the request, sending 5005 messages as it goes, then writes
     * closingBoundary to finish the multipart body. A message goes out when total reaches eachStep
     * * progress. Example for 50 MiB: eachStep is 524288 and reads are 10240 bytes. The first read
     * only moves progress from 0 to 1, and the 52nd read (total 532480) sends 1.
     */
    private void writeFile(File file, DataOutputStream os, int requestId) {
        FileInputStream is = null;

        try {
            is = new FileInputStream(file);

            long fileLength = file.length();
            // For files under 100 bytes eachStep is 0, so every read passes the progress check.
            long eachStep = fileLength / 100L;

            int bufferSize = fileLength >= chunkThreshold ? 1024 * 10 : 1024;
            byte[] bytes = new byte[bufferSize];
            int total = 0;

            int read = 0;
            progress = 0;
            int lastProgress = 0;

            while (total < fileLength && read != -1) {
                read = is.read(bytes);
                if (bytes == null)
                    break;
                os.write(bytes, 0, read);
                total += read;

                // Step 0 is never sent because lastProgress starts at 0, and steps past 100 are
                // not sent.
                if (total >= eachStep * progress) {
                    if (progress > lastProgress) {
                        lastProgress = progress;
                        if (progress <= 100) {
                            // 5005: 上传进度
                            handler.sendMessage(handler.obtainMessage(
                                    5005, requestId,
                                    progress));
                        }
                    }
                    ++progress; // 保证progress > lastProgress
                }
            }
            // 写结束Tag
            os.writeBytes(closingBoundary);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // The file stream is closed after both success and failure; a failure to close is
            // ignored.
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                }
        }
    }

    /**
     * Upload request: the header form, the file bytes and the closing delimiter, sent to the
     * upload host.
     */
    private String requestUpload(int requestId) {
        String ip = Uri.parse(utHost).getHost();
        return postMultipart(uploadUrl, ip, true, requestId);
    }

    /**
     * Sends the file and turns the upload reply into the final message. An em of 0, or no em at
     * all, counts as success and sends 5003 with videoId; otherwise msg is reported through
     * notifyResult.
     */
    private void handleUploadResponse(int requestId) {
        String result = requestUpload(requestId);
        // Clears the ids and the error read from the ready reply before parsing this one, so a
        // reply without vid or em cannot reuse the earlier values.
        resetState();
        if (result != null && result.length() > 1) {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                factory.setExpandEntityReferences(false);
            }
            Document document;
            try {
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(result));
                document = builder.parse(is);

                NodeList vid = document.getElementsByTagName("vid");
                if (vid != null && vid.getLength() > 0
                        && vid.item(0).getNodeType() == Node.ELEMENT_NODE) {
                    videoId = ((Element)vid.item(0)).getFirstChild()
                            .getNodeValue().trim();
                }
                NodeList fid = document.getElementsByTagName("fid");
                if (fid != null && fid.getLength() > 0
                        && fid.item(0).getNodeType() == Node.ELEMENT_NODE) {
                    fileId = ((Element)fid.item(0)).getFirstChild()
                            .getNodeValue().trim();
                }
                NodeList em = document.getElementsByTagName("em");
                if (em != null && em.getLength() > 0
                        && em.item(0).getNodeType() == Node.ELEMENT_NODE) {
                    errorCode = Integer.valueOf(((Element)em.item(0))
                            .getFirstChild().getNodeValue().trim());
                }
                NodeList msg = document.getElementsByTagName("msg");
                if (msg != null && msg.getLength() > 0
                        && msg.item(0).getNodeType() == Node.ELEMENT_NODE) {
                    message = ((Element)msg.item(0)).getFirstChild()
                            .getNodeValue().trim();
                }
            } catch (ParserConfigurationException e) {
                notifyResult(null, requestId);
                return;
            } catch (SAXException e) {
                notifyResult(null, requestId);
                return;
            } catch (IOException e) {
                notifyResult(null, requestId);
                return;
            }
            if (errorCode == 0) {
                if (pendingIds.contains(requestId)) {
                    // 5003: 上传成功, 附带视频ID
                    handler.sendMessage(handler.obtainMessage(
                            5003, requestId, 0, videoId));

                    pendingIds.remove(Integer.valueOf(requestId));
                }
            } else {
                // With a non-zero em but no msg, no message is sent and the id stays pending.
                if (message != null) {
                    notifyResult(message, requestId);
                }
            }
        } else {
            notifyResult(null, requestId);
        }
    }

    /**
     * Sends the final 5004 failure only while the id is pending, then drops the id. A null message
     * stands for a transport or parse failure and sends the timeout text with arg2 -1; otherwise
     * the server's text is sent with errorCode as arg2.
     */
    private void notifyResult(String message, int requestId) {
        if (message == null) {
            if (pendingIds.contains(requestId)) {
                handler.sendMessage(handler.obtainMessage(
                        5004, requestId, -1,
                        appInterface
                                .getString(R.string.send_video_timeout_err)));

                pendingIds.remove(Integer.valueOf(requestId));
            }
        } else {
            if (pendingIds.contains(requestId)) {
                handler.sendMessage(handler.obtainMessage(
                        5004, requestId, errorCode,
                        message));

                pendingIds.remove(Integer.valueOf(requestId));
            }
        }
    }

    /**
     * Resets the reply fields; errorCode 0 is the success value that handleUploadResponse checks.
     */
    private void resetState() {
        videoId = null;
        fileId = null;
        errorCode = 0;
        message = null;
    }
}
