/*
 * Holds one private-message entry for a conversation page: raw and display text, sender details,
 * media urls and lists, send and read state, and the MsgItem and TextCell data used to draw it.
 * Defaults keep most strings empty rather than null, leave the list and GpsInf fields null, and
 * start state at MSG_SENDING. isSameMsg identifies two entries by msgId alone. The accessor pairs
 * at the end only read and write text, position, msgItem and textCells.
 */
package com.tencent.WBlog.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;
import com.tencent.weibo.cannon.Video;

import java.util.ArrayList;

public class PrivateMsgPageItem implements Parcelable {

    /**
     * Carries codes 1 to 3 for text, picture and audio in a private field that only the enum
     * itself can read.
     */
    public enum PrivateMsgType{
        TYPE_TEXT(1),
        TYPE_PIC(2),
        TYPE_AUDIO(3);
        private final int value;
        private PrivateMsgType(int value) {
            this.value = value;
        }
    }

    /**
     * Codes run from 1 (normal) to 5 (blacklisted) and, like PrivateMsgType's, are held privately
     * inside the enum.
     */
    public enum MsgState {
        MSG_OK(1), //消息状态正常
        MSG_SENDING(2), //消息正在发送中
        MSG_SEND_FAIL(3), //消息发送失败
        MSG_DOWNLOAD_FAIL(4), //下载失败
        MSG_SHIELD(5); //黑名单消息

        private final int value;

        private MsgState(int value) {
            this.value = value;
        }
    }

    public String text = ""; //消息的原始文本
    public PrivateMsgType type; //消息的类型
    public String title = ""; //消息文本的标题形式
    public boolean isRead; //false-消息未读
    public boolean isDeleted; //false-消息未删除
    public int count = 0; //总数，重名的位置索引数量
    public int index; //位置索引
    public boolean isHidden = false; //是否折叠
    /**
     * Stays null until assigned, unlike the string fields that start empty, so readers must check
     * it before use.
     */
    public ArrayList<STPrivateMsgAccountInfo> accountInfos = null; //重名列表
    public STPrivateMsgAccountInfo accountInfo;

    public String fromName = ""; //发信人昵称
    public String fromFaceUrl = ""; //发信人头像url
    public String fromId = ""; //发信人openId/roomId
    public int position = 0; //私信在对话中的位置

    public byte sendStatus = 0; //私信发送状态
    // 私信来源
    public byte sourceType = 0;
    // 决定是否显示一个名叫“重发”的按钮
    public byte resendFlag = 0;
    public byte readFlag = 0; // 已读标志
    // 消息图片url
    public String picUrl = "";
    // 是否匿名
    public byte anonFlag = 0;
    //是否额外信息
    public byte extraFlag = 0;
    public int seq = 0;
    // 消息语音地址
    public String audioUrl = "";
    // 服务器端消息id
    public long msgId = 0;
    //语音时间秒
    public int audioDuration = 0;
    // 私信图片低清晰度大图
    public String imageUrl = "";
    // 私信缩略图
    public String thumbUrl = "";
    // 私信高清大图列表
    public ArrayList<String> picUrls = null;
    // 视频信息
    public ArrayList<Video> videos = null;
    // 语音信息
    public ArrayList<Audio> audios = null;
    // GPS信息
    public GpsInf gps = null;
    //消息图片的尺寸
    public int width = 0;
    public int height = 0;
    //displayText是直接用来显示的文本
    public CharSequence displayText = "";

    public String senderName = ""; // 发送者名字
    public String senderFace = "";  // 发送者头像链接
    public String senderAccount = ""; // 发送者微博号
    public String timeText = ""; // 要显示的时间
    /**
     * New entries start as MSG_SENDING rather than MSG_OK, so an entry whose state is never set
     * reads as still being sent.
     */
    public MsgState state = MsgState.MSG_SENDING; // 消息状态
    public boolean isSelected = false; // 编辑状态下，是否已被选中

    public byte flag = 0; //特殊情况处理标志

    public String extra;
    public byte vipLevel;

    public MsgItem msgItem; //消息项
    public ArrayList<TextCell> textCells; //消息格式化数据

    /**
     * No-arg constructor; every field keeps its declared default.
     */
    public PrivateMsgPageItem() {
        super();
    }

    /**
     * Matches on msgId alone. A null argument gives false, and equal ids give true whatever the
     * text or sender. Two entries that both still hold the default msgId 0 therefore also count as
     * the same message.
     */
    public boolean isSameMsg(PrivateMsgPageItem item) {
        if (item == null) {
            return false;
        }

        if (this.msgId == item.msgId) {
            return true;
        }

        return false;
    }

    //Begin 序列化
    @Override
    public int describeContents() {
        // No special objects such as file descriptors are flagged, so the content mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
    //End 序列化

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }
    /**
     * Stores the reference as given; the MsgItem is shared with the caller, not copied.
     */
    public void setMsgItem(MsgItem msgItem) {
        this.msgItem = msgItem;
    }
    public MsgItem getMsgItem() {
        return this.msgItem;
    }

    public void setTextCells(ArrayList<TextCell> cells) {
        this.textCells = cells;
    }
    public ArrayList<TextCell> getTextCells() {
        return this.textCells;
    }
}
