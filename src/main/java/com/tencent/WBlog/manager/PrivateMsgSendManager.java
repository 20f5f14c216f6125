/*
 * Sends private messages, normal or anonymous, as text, picture or audio, and turns request,
 * upload and server results into actions dispatched to registered PrivateMsgCallback listeners. A
 * send picks its type from which of the audio and image paths is set, starts the request, and
 * stores the item in one of three pending maps under the returned id. Pictures take two steps:
 * handleUploadEvent receives the finished upload, sends a text request carrying the uploaded tag,
 * and links the new request id back to the upload token. Response handlers find items by request
 * sequence and choose an action by send type.
 */
package com.tencent.WBlog.manager;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.feed.PrivateMsgConverter;
import com.tencent.WBlog.feed.TextCellHelper;
import com.tencent.WBlog.feed.TextParser;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.manager.callback.StatusCallback;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.model.PrivateMsgPageItem.MsgState;
import com.tencent.WBlog.model.PrivateMsgPageItem.PrivateMsgType;
import com.tencent.WBlog.model.PrivateMsgPostItem;
import com.tencent.WBlog.model.PrivateMsgPostItem.PrivateMsgSendType;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.event.UploadEventListener;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.SendPrivateMsgResponse;
import com.tencent.weibo.cannon.anonymous.GetAnonymousSendTimeResponse;
import com.tencent.weibo.cannon.anonymous.SendAnonymousPrivateMsgResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class PrivateMsgSendManager implements UploadEventListener {
    /**
     * Audio messages keyed by the id returned from the audio upload.
     */
    ConcurrentHashMap<Integer, PrivateMsgPostItem> audioSendingItems;
    /**
     * Request sequence to audio upload id. The response handlers read it for audio sends to build
     * the action they dispatch.
     */
    ConcurrentHashMap<Integer, Integer> audioUploadIds;
    private MicroblogAppInterface appInterface;
    /**
     * Picture messages keyed by the upload id from uploadImage. handleUploadEvent removes an entry
     * when its upload succeeds or fails.
     */
    private ConcurrentHashMap<Integer, PrivateMsgPostItem> picSendingItems;
    /**
     * Request sequence to picture upload token. It is written when the text request that follows
     * an upload is sent, and read by both response handlers.
     */
    private ConcurrentHashMap<Integer, Integer> picUploadIds;
    /**
     * Registered with the audio uploader's callbacks. It is also called directly with id 0 when an
     * audio send fails before uploading.
     */
    private StatusCallback sendCallback;
    /**
     * Keyed by request sequence from sendText and sendAnonymousText. This includes picture
     * messages re-sent after their upload, which keep their picture send type.
     */
    ConcurrentHashMap<Integer, PrivateMsgPostItem> textSendingItems;
    /**
     * Every result, success or failure, reaches listeners only as an action object dispatched
     * through this registry.
     */
    CallbackRegistry<PrivateMsgCallback> taskQueue;

    public PrivateMsgSendManager() {
        this.textSendingItems = new ConcurrentHashMap<>();
        this.picSendingItems = new ConcurrentHashMap<>();
        this.picUploadIds = new ConcurrentHashMap<>();
        this.audioSendingItems = new ConcurrentHashMap<>();
        this.audioUploadIds = new ConcurrentHashMap<>();
        this.sendCallback = new SendResultHandler(this);
        this.appInterface = MicroblogAppInterface.getInstance();
        this.taskQueue = new CallbackRegistry<>();
        // Events 5001 and 5002 are handled in handleUploadEvent as picture upload success and
        // failure.
        this.appInterface.getMessageDispatcher().addUploadListener(5001, this);
        this.appInterface.getMessageDispatcher().addUploadListener(5002, this);
        // Lets audio upload status from the audio uploader reach SendResultHandler.
        this.appInterface.getAudioUploader().getCallbacks().register(this.sendCallback);
    }

    /**
     * Sets the send type, builds the local page item, starts the request, records the item under
     * the returned id, then announces it as sending. For example, an empty audio path with a set
     * image path gives SEND_PIC, so uploadImage runs and the item is stored in picSendingItems.
     */
    public int sendPrivateMsg(PrivateMsgPostItem privateMsg) {
        int id;
        privateMsg.sendType = resolveSendType(privateMsg);
        PrivateMsgPageItem pageItem = buildPageItem(privateMsg);
        if (privateMsg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_TEXT) {
            id = sendText(privateMsg);
            // The item is stored under whatever id comes back. A failed audio read yields 0, and
            // the item is still put under key 0.
            this.textSendingItems.put(id, privateMsg);
        } else if (privateMsg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_PIC) {
            id = uploadImage(privateMsg);
            this.picSendingItems.put(id, privateMsg);
        } else {
            id = sendAudio(privateMsg);
            this.audioSendingItems.put(id, privateMsg);
        }
        // Dispatched before the audio failure report below, so listeners see the sending state
        // first.
        notifySending(id, pageItem, privateMsg.accountId);
        // Only audio has a local failure signal here, because sendAudio returns 0 on any
        // exception. A zero id from text or picture is not reported.
        if (id == 0 && privateMsg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_AUDIO) {
            this.sendCallback.onStatusMessage(id, false, null);
        }
        return id;
    }

    /**
     * Same dispatch and bookkeeping as sendPrivateMsg, except that the page item is built but
     * discarded. No sending action and no zero-id failure report are dispatched.
     */
    public int enqueuePrivateMsg(PrivateMsgPostItem privateMsg) {
        int id;
        privateMsg.sendType = resolveSendType(privateMsg);
        buildPageItem(privateMsg);
        if (privateMsg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_TEXT) {
            id = sendText(privateMsg);
            this.textSendingItems.put(id, privateMsg);
        } else if (privateMsg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_PIC) {
            id = uploadImage(privateMsg);
            this.picSendingItems.put(id, privateMsg);
        } else {
            id = sendAudio(privateMsg);
            this.audioSendingItems.put(id, privateMsg);
        }
        return id;
    }

    /**
     * Anonymous counterpart of sendPrivateMsg. It uses the SEND_ANOY_* types, the anonymous text
     * and audio senders, and an empty string for the room argument.
     */
    public int sendAnonymousMsg(PrivateMsgPostItem privateMsg) {
        int id;
        privateMsg.sendType = resolveAnonymousSendType(privateMsg);
        PrivateMsgPageItem pageItem = buildPageItem(privateMsg);
        if (privateMsg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_TEXT) {
            id = sendAnonymousText(privateMsg);
            this.textSendingItems.put(id, privateMsg);
        } else if (privateMsg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_PIC) {
            id = uploadImage(privateMsg);
            this.picSendingItems.put(id, privateMsg);
        } else {
            id = sendAnonymousAudio(privateMsg);
            this.audioSendingItems.put(id, privateMsg);
        }
        notifySending(id, pageItem, "");
        if (id == 0 && privateMsg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_AUDIO) {
            this.sendCallback.onStatusMessage(id, false, null);
        }
        return id;
    }

    /**
     * Anonymous counterpart of enqueuePrivateMsg. It starts the request and records the item
     * without dispatching any action.
     */
    public int enqueueAnonymousMsg(PrivateMsgPostItem privateMsg) {
        int id;
        privateMsg.sendType = resolveAnonymousSendType(privateMsg);
        buildPageItem(privateMsg);
        if (privateMsg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_TEXT) {
            id = sendAnonymousText(privateMsg);
            this.textSendingItems.put(id, privateMsg);
        } else if (privateMsg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_PIC) {
            id = uploadImage(privateMsg);
            this.picSendingItems.put(id, privateMsg);
        } else {
            id = sendAnonymousAudio(privateMsg);
            this.audioSendingItems.put(id, privateMsg);
        }
        return id;
    }

    public void notifySending(int id, PrivateMsgPageItem pageItem, String roomId) {
        // Forces the sending state even if the caller changed it, then hands the id and item to
        // listeners through a PageItemAction.
        pageItem.state = PrivateMsgPageItem.MsgState.MSG_SENDING;
        this.taskQueue.dispatch(new PageItemAction(this, id, pageItem));
    }

    public CallbackRegistry<PrivateMsgCallback> getTaskQueue() {
        return this.taskQueue;
    }

    private int uploadImage(PrivateMsgPostItem msg) {
        // The returned id becomes the key in picSendingItems and is later matched against the
        // token of upload events 5001 and 5002.
        return this.appInterface.getPictureManager().requestUpload(msg.msgImageUrl, 0, -1);
    }

    final int sendText(PrivateMsgPostItem msg) {
        // Differs from sendAnonymousText only in the byte passed, 0 here and 1 there. The returned
        // id is the sequence that onSendResponse looks up.
        return MissionRequests.getInstance().publishPrivateMessage(msg, (byte) 0);
    }

    final int sendAnonymousText(PrivateMsgPostItem msg) {
        return MissionRequests.getInstance().publishPrivateMessage(msg, (byte) 1);
    }

    /**
     * Returns what getAnonymousPublishTime returns. The time-left answer itself is handled in
     * onAnonymousSendTimeResponse.
     */
    public int getPendingCount() {
        return MissionRequests.getInstance().getAnonymousPublishTime();
    }

    /**
     * Reads the whole audio file into memory in 1 KB chunks and uploads it as type 3 data. On any
     * exception the trace is printed and 0 is returned, and the caller then reports the send as
     * failed.
     */
    private int sendAudio(PrivateMsgPostItem msg) {
        int id = 0;
        FileInputStream fin = null;
        ByteArrayOutputStream bos = null;
        try {
            fin = new FileInputStream(new File(msg.msgAudioUrl));
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int len = fin.read(buffer, 0, buffer.length);
                // read returns -1 at end of stream, so the loop stops there. An empty file uploads
                // a zero-length array.
                if (len <= 0) {
                    break;
                }
                bos.write(buffer, 0, len);
            }
            id = this.appInterface.getAudioUploader().uploadAudio(bos.toByteArray(), (byte) 3);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close failures are printed but do not change the id already obtained.
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return id;
    }

    /**
     * Same as sendAudio, except that exceptions are not printed.
     */
    private int sendAnonymousAudio(PrivateMsgPostItem msg) {
        int id = 0;
        FileInputStream fin = null;
        ByteArrayOutputStream bos = null;
        try {
            fin = new FileInputStream(new File(msg.msgAudioUrl));
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int len = fin.read(buffer, 0, buffer.length);
                if (len <= 0) {
                    break;
                }
                bos.write(buffer, 0, len);
            }
            id = this.appInterface.getAudioUploader().uploadAudio(bos.toByteArray(), (byte) 3);
        } catch (Exception e) {
            // read or upload failure: id stays 0 and sendAnonymousMsg reports it
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e2) {
            }
        }
        return id;
    }

    /**
     * Audio takes precedence over image. With both paths set, the result is SEND_AUDIO; with both
     * empty, SEND_TEXT; with only the image set, SEND_PIC.
     */
    private PrivateMsgPostItem.PrivateMsgSendType resolveSendType(PrivateMsgPostItem msg) {
        if (!TextUtils.isEmpty(msg.msgAudioUrl)) {
            return PrivateMsgPostItem.PrivateMsgSendType.SEND_AUDIO;
        }
        if (TextUtils.isEmpty(msg.msgImageUrl)) {
            return PrivateMsgPostItem.PrivateMsgSendType.SEND_TEXT;
        }
        return PrivateMsgPostItem.PrivateMsgSendType.SEND_PIC;
    }

    /**
     * Same precedence as resolveSendType, returning the SEND_ANOY_* types.
     */
    private PrivateMsgPostItem.PrivateMsgSendType resolveAnonymousSendType(PrivateMsgPostItem msg) {
        if (!TextUtils.isEmpty(msg.msgAudioUrl)) {
            return PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_AUDIO;
        }
        if (TextUtils.isEmpty(msg.msgImageUrl)) {
            return PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_TEXT;
        }
        return PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_PIC;
    }

    private PrivateMsgPageItem buildPageItem(PrivateMsgPostItem privateMsg) {
        // Fields are copied as they stand, some into page fields of other names. For example,
        // content goes into thumbUrl and textCells, roomId into text, and accountId into title.
        PrivateMsgPageItem pageItem = new PrivateMsgPageItem();
        pageItem.thumbUrl = privateMsg.content;
        pageItem.textCells = TextCellHelper.splitEmoji(new TextParser().parseTextWithWall(privateMsg.content, null, null));
        pageItem.text = privateMsg.roomId;
        pageItem.title = privateMsg.accountId;
        pageItem.fromFaceUrl = privateMsg.fakeAccountFaceUrl;
        pageItem.isRead = privateMsg.isFakeVip;
        pageItem.fromName = privateMsg.nickName;
        pageItem.state = PrivateMsgPageItem.MsgState.MSG_SENDING;
        // A negative fakeMsgId is kept. Otherwise the negated current time in ms is used, so the
        // local id is always negative. For example, fakeMsgId 7 at 5000 ms gives -5000.
        if (privateMsg.fakeMsgId < 0) {
            pageItem.msgId = privateMsg.fakeMsgId;
        } else {
            pageItem.msgId = -System.currentTimeMillis();
        }
        pageItem.isRead = true;
        pageItem.senderName = privateMsg.msgThumbnailImageUrl;
        pageItem.senderAccount = privateMsg.msgImageUrl;
        pageItem.timeText = privateMsg.msgAudioUrl;
        pageItem.index = privateMsg.msgAudioTime;
        pageItem.imageUrl = this.appInterface.getWbid();
        pageItem.type = toPageMsgType(privateMsg.sendType);
        // Holds the current time in whole seconds minus 10. For example, 1,000,000 ms gives 990.
        // The same value is passed to setPosition below.
        pageItem.audioDuration = (int) ((System.currentTimeMillis() / 1000) - 10);
        pageItem.setText(privateMsg.roomId);
        pageItem.setPosition(pageItem.audioDuration);
        Account account = this.appInterface.getAccountManager2().getAccount();
        // vipLevel comes from the current account's VIP, auth and star flags.
        pageItem.vipLevel = MsgItemConverter.computeRelationType(account.isVIP, account.auth, account.isWbStar);
        return pageItem;
    }

    /**
     * Text types map to TYPE_TEXT and audio types to TYPE_AUDIO. Every other type, both picture
     * types included, maps to TYPE_PIC.
     */
    private PrivateMsgPageItem.PrivateMsgType toPageMsgType(PrivateMsgPostItem.PrivateMsgSendType sendType) {
        if (sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_TEXT || sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_TEXT) {
            return PrivateMsgPageItem.PrivateMsgType.TYPE_TEXT;
        }
        if (sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_AUDIO || sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_AUDIO) {
            return PrivateMsgPageItem.PrivateMsgType.TYPE_AUDIO;
        }
        return PrivateMsgPageItem.PrivateMsgType.TYPE_PIC;
    }

    public void onSendResponse(ProtocolResult pData) {
        // Only sequences from text requests are handled. Picture messages reach this map after
        // handleUploadEvent sends their text request with sendType still SEND_PIC, hence the
        // picture branch.
        if (this.textSendingItems.containsKey(pData.sequence)) {
            PrivateMsgPostItem msg = this.textSendingItems.get(pData.sequence);
            SendPrivateMsgResponse resp = (SendPrivateMsgResponse) pData.jceBody;
            // Success needs both a successful result and ret 0 in the body. Anything else falls
            // through to the failure dispatch below.
            if (pData.isSuccess() && resp.ret == 0) {
                PrivateMsgPageItem pageItem = PrivateMsgConverter.convertPrivateMsg(resp.msg, resp.refAccInfoList);
                if (msg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_TEXT) {
                    this.taskQueue.dispatch(new SendResponseWithHolderAction(this, pData, msg, resp, pageItem));
                    return;
                } else if (msg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_PIC) {
                    // For picture sends, the sequence is mapped back to the upload token so the
                    // action carries the original upload id.
                    this.taskQueue.dispatch(new SendResponseAction(this, this.picUploadIds.get(pData.sequence).intValue(), msg, resp, pageItem));
                    return;
                } else {
                    this.taskQueue.dispatch(new SendResponseAltAction(this, this.audioUploadIds.get(pData.sequence).intValue(), msg, resp, pageItem));
                    return;
                }
            }
            // ret stays 0 when there is no body, so listeners get 0 for that case and the server's
            // code otherwise.
            int ret = 0;
            if (resp != null) {
                ret = resp.ret;
            }
            if (msg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_TEXT) {
                this.taskQueue.dispatch(new SendHolderFailureAction(this, pData, msg, ret));
            } else if (msg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_PIC) {
                this.taskQueue.dispatch(new SendFailureRetryAction(this, this.picUploadIds.get(pData.sequence).intValue(), msg, ret));
            } else {
                this.taskQueue.dispatch(new SendFailureResendAction(this, this.audioUploadIds.get(pData.sequence).intValue(), msg, ret));
            }
        }
    }

    /**
     * errorCode 0 with a body whose ret is 0 caches leftTime and dispatches it with the sequence.
     * A null body or nonzero ret dispatches SendFailureAction with the sequence. A nonzero
     * errorCode dispatches UnknownFailureAction, which carries no sequence.
     */
    public void onAnonymousSendTimeResponse(ProtocolResult pData) {
        int seqNo = pData.sequence;
        if (pData.errorCode == 0) {
            GetAnonymousSendTimeResponse timeResponse = (GetAnonymousSendTimeResponse) pData.jceBody;
            if (timeResponse == null || timeResponse.ret != 0) {
                this.taskQueue.dispatch(new SendFailureAction(this, seqNo));
                return;
            }
            int timeLeft = timeResponse.leftTime;
            // The cache write is handed to postToWorker as a CacheWriteRunnable, and the result
            // dispatch follows right after on this thread.
            this.appInterface.postToWorker(new CacheWriteRunnable(this, timeLeft));
            this.taskQueue.dispatch(new SendResultAction(this, seqNo, timeLeft));
            return;
        }
        this.taskQueue.dispatch(new UnknownFailureAction(this));
    }

    /**
     * Mirrors onSendResponse for the SEND_ANOY_* types, but converts with convertMsg and also
     * passes a room id to each success action.
     */
    public void onAnonymousSendResponse(ProtocolResult pData) {
        if (this.textSendingItems.containsKey(pData.sequence)) {
            PrivateMsgPostItem msg = this.textSendingItems.get(pData.sequence);
            SendAnonymousPrivateMsgResponse resp = (SendAnonymousPrivateMsgResponse) pData.jceBody;
            if (pData.isSuccess() && resp.ret == 0) {
                PrivateMsgPageItem pageItem = PrivateMsgConverter.convertMsg(resp.msg, resp.refAccInfoList);
                String roomId = resp.sessionId;
                // The response's sessionId is used only when the message's roomId is "0". For
                // example, roomId "0" with sessionId "s1" gives "s1", while roomId "r9" stays
                // "r9".
                if (!"0".equals(msg.roomId)) {
                    roomId = msg.roomId;
                }
                if (msg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_TEXT) {
                    this.taskQueue.dispatch(new AnonSendWithResponseAction(this, pData, msg, roomId, resp, pageItem));
                    return;
                } else if (msg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_PIC) {
                    this.taskQueue.dispatch(new AnonSendSuccessAction(this, this.picUploadIds.get(pData.sequence).intValue(), msg, roomId, resp, pageItem));
                    return;
                } else {
                    this.taskQueue.dispatch(new AnonSendAckAction(this, this.audioUploadIds.get(pData.sequence).intValue(), msg, roomId, resp, pageItem));
                    return;
                }
            }
            // As in onSendResponse, a missing body reports ret 0.
            int ret = 0;
            if (resp != null) {
                ret = resp.ret;
            }
            if (msg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_TEXT) {
                this.taskQueue.dispatch(new SendFailureWithHolderAction(this, pData, msg, ret));
            } else if (msg.sendType == PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_PIC) {
                this.taskQueue.dispatch(new SendRetryAction(this, this.picUploadIds.get(pData.sequence).intValue(), msg, ret));
            } else {
                this.taskQueue.dispatch(new SendResendAction(this, this.audioUploadIds.get(pData.sequence).intValue(), msg, ret));
            }
        }
    }

    @Override
    public void handleUploadEvent(Message msg) {
        switch (msg.what) {
            case 5001:
                // Picture upload success. remove both reads and clears the entry, so a second
                // event with the same token is ignored.
                PictureSuccess data = (PictureSuccess) msg.obj;
                if (this.picSendingItems.containsKey(data.token)) {
                    PrivateMsgPostItem pm = this.picSendingItems.remove(data.token);
                    // The upload's tag replaces the local image path before the text request
                    // carrying the picture is sent.
                    pm.msgImageUrl = data.tag;
                    int id;
                    // This relies on value() ordering: every anonymous type must compare at or
                    // above SEND_ANOY_TEXT, and every normal type below it. For example,
                    // SEND_ANOY_PIC goes through sendAnonymousText.
                    if (pm.sendType.value() >= PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_TEXT.value()) {
                        id = sendAnonymousText(pm);
                    } else {
                        id = sendText(pm);
                    }
                    // Links the new request sequence to the upload token so the response handlers
                    // can report the original upload id.
                    this.picUploadIds.put(id, data.token);
                    this.textSendingItems.put(id, pm);
                    return;
                }
                return;
            case 5002:
                // Picture upload failure. The item is dropped and a broadcast with result -1
                // carries the fields needed to match the local message. No PrivateMsgCallback
                // action is dispatched here.
                PictureFailure imageFailure = (PictureFailure) msg.obj;
                if (this.picSendingItems.containsKey(imageFailure.token)) {
                    PrivateMsgPostItem pm2 = this.picSendingItems.remove(imageFailure.token);
                    Intent intent = new Intent();
                    intent.setAction("/cbdata/api/publishPrivateMsg");
                    intent.putExtra("result", -1);
                    intent.putExtra("fakeMsgId", pm2.fakeMsgId);
                    intent.putExtra("isFakeVip", pm2.isFakeVip);
                    intent.putExtra("fakeAccountFaceUrl", pm2.fakeAccountFaceUrl);
                    intent.putExtra("accountId", pm2.accountId);
                    intent.putExtra("content", pm2.content);
                    MissionUtil.broadcast(intent);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
