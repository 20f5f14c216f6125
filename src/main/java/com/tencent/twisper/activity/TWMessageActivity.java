/*
 * Activity holding two lists, chats and notices, each filled from the chat database along with the
 * unread list. Both lists are refilled on every resume, and again whenever handleIntent is called,
 * whatever the intent. One item click handler serves both lists and tells them apart by the parent
 * view. A chat opens TWChatActivity, and a notice opens TWDetailActivity for its target whisper.
 */
package com.tencent.twisper.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.BeanSerializer;
import com.tencent.twisper.activity.adapter.DynamicListAdapter;
import com.tencent.twisper.activity.adapter.MessageListAdapter;
import com.tencent.twisper.logic.bussiness.WhisperChatInfoBean;
import com.tencent.twisper.logic.bussiness.WhisperImageBean;

/**
 * The user's whisper messages: the chats, each with its last message, and the notices of comments
 * and likes on the user's whispers, with their unread counts. A chat opens the chat screen, a
 * notice its whisper.
 */
public class TWMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView messageList;
    private ListView dynamicList;
    private MessageListAdapter messageAdapter;
    private DynamicListAdapter dynamicAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tw_activity_message);
        setTitleName(getString(R.string.tab_msg));
        // The account's user id. It goes to both adapters and, on a click, into the chat data or
        // the whisper bean.
        long owner = app.getAccount().userId;
        messageAdapter = new MessageListAdapter(this, app.getImageFetcher(this), owner);
        dynamicAdapter = new DynamicListAdapter(this, app.getImageFetcher(this), owner);
        messageList = (ListView) findViewById(R.id.tw_message_list);
        messageList.setAdapter(messageAdapter);
        messageList.setOnItemClickListener(this);
        dynamicList = (ListView) findViewById(R.id.tw_dynamic_list);
        dynamicList.setAdapter(dynamicAdapter);
        dynamicList.setOnItemClickListener(this);

        // These five actions are registered through RegisterForMission. handleIntent below reloads
        // on any intent it gets, without looking at the action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("push_for_dynamic_chat");
        filter.addAction("public_whisper_chat");
        filter.addAction("action_sending_msg");
        filter.addAction("action_read_chat_dynamic_unread_num");
        filter.addAction("mission_action_block_privatemsg");
        RegisterForMission(filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also does the first fill, since onResume follows onCreate. It brings back changes
        // made while a chat or detail screen was in front.
        reload();
    }

    /** Shows the chats and notices kept on the device. */
    private void reload() {
        // Both adapters get a fresh unread list from the unread manager. notifyDataSetChanged
        // follows each set so its list view redraws.
        messageAdapter.setMessages(app.getChatDb().querySessions());
        messageAdapter.setUnreadList(app.getUnreadManager().getUnreadList());
        messageAdapter.notifyDataSetChanged();
        dynamicAdapter.setItems(app.getChatDb().queryDynamics());
        dynamicAdapter.setUnreadList(app.getUnreadManager().getUnreadList());
        dynamicAdapter.notifyDataSetChanged();
    }

    @Override
    protected void handleIntent(Intent intent) {
        reload();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long owner = app.getAccount().userId;
        // The parent tells which list was tapped. Anything that is not the chat list is treated as
        // the notice list.
        if (parent == messageList) {
            WhisperChatInfoBean chat = (WhisperChatInfoBean) messageAdapter.getItem(position);
            Intent intent = new Intent(this, TWChatActivity.class);
            intent.putExtra("data", BeanSerializer.toChatData(chat, owner));
            // The position goes along as index, next to the chat data serialized with the owner
            // id.
            intent.putExtra("index", position);
            startActivity(intent);
        } else {
            WhisperChatInfoBean notice = (WhisperChatInfoBean) dynamicAdapter.getItem(position);
            // The notice is marked read before the detail screen opens, so the reload in onResume
            // shows the new count on return.
            app.getUnreadManager().markRead(notice);
            // Only the target id and the owner id are set on this bean. The wid is sent twice: as
            // its own extra and inside the bean.
            WhisperImageBean whisper = new WhisperImageBean();
            whisper.wid = notice.targetId;
            whisper.userId = owner;
            Intent intent = new Intent(this, TWDetailActivity.class);
            intent.putExtra("wid", whisper.wid);
            intent.putExtra("data", whisper);
            startActivity(intent);
        }
    }
}
