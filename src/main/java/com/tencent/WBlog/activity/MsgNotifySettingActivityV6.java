/*
 * Builds the new-message notification settings screen from two lists that do not scroll on their
 * own. The first list holds one entry, whose click goes to OpenGuanjiaClickListener. The second
 * holds five toggle rows. loadData fills each row's visible flag from PreferenceStore once the
 * adapter is attached. On destroy, the current states of the two anonymous rows are sent as
 * push-switch requests through the mission service, but only for the rows whose isUpdate flag is
 * set.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.AdapterItem2;
import com.tencent.WBlog.adapter.SettingListAdapterV6;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.NoScrollListView;
import com.tencent.WBlog.manager.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class MsgNotifySettingActivityV6 extends BaseActivity
{
    private MicroblogHeaderV6 mHeader;
    PreferenceStore mSettingManager;
    SettingListAdapterV6 mAdapterSecond;
    AdapterItem2 itemPrivate;
    AdapterItem2 itemAnonyAt;
    AdapterItem2 itemAnonyPrivateMsg;
    AdapterItem2 itemAllRefer;
    AdapterItem2 itemParise;
    boolean isUpdateAnonyAt = false;
    boolean isUpdateAnonyPrivate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_msgnotifyv6);
        // The store must be assigned before initLayout, because initLayout ends in loadData, which
        // reads every flag from it.
        this.mSettingManager = MicroblogAppInterface.getInstance().getPreferenceStore();
        initLayout();
        setSlashFunction(0, R.id.win_bg);
    }

    private void initLayout()
    {
        initHeader();
        NoScrollListView listViewF = (NoScrollListView)
                findViewById(R.id.listFirst);
        SettingListAdapterV6 asfa2 = new SettingListAdapterV6();
        List listf = new ArrayList();
        String item_guanjia = getResources().getString(
                R.string.microblog_setting_broswer_black_list);
        AdapterItem2 asfa2i = new AdapterItem2(item_guanjia);
        asfa2i.clickListener = new OpenGuanjiaClickListener(this);
        listf.add(asfa2i);
        asfa2.setSettingItems(listf);
        listViewF.setAdapter(asfa2);

        NoScrollListView listViewS = (NoScrollListView)
                findViewById(R.id.listSecond);
        this.mAdapterSecond = new SettingListAdapterV6();

        List listS = new ArrayList();
        String item_private = getResources().getString(R.string.atmsg_header_pri);
        this.itemPrivate = new AdapterItem2(item_private);
        this.itemPrivate.rightPadding = 1;
        this.itemPrivate.clickListener = new PrivateToggleClickListener(this);
        listS.add(this.itemPrivate);

        String item_parise = getResources().getString(R.string.microblog_setting_browser_msg_parise);
        this.itemParise = new AdapterItem2(item_parise);
        this.itemParise.rightPadding = 1;
        this.itemParise.clickListener = new PariseToggleClickListener(this);
        listS.add(this.itemParise);

        String item_allrefer = getResources().getString(R.string.microblog_setting_browser_allandrefer);
        this.itemAllRefer = new AdapterItem2(item_allrefer);
        this.itemAllRefer.rightPadding = 1;
        this.itemAllRefer.clickListener = new AllReferToggleClickListener(this);
        listS.add(this.itemAllRefer);

        String item_anonyAt = getResources().getString(R.string.atmsg_header_at_anoy);
        this.itemAnonyAt = new AdapterItem2(item_anonyAt);
        this.itemAnonyAt.rightPadding = 1;
        this.itemAnonyAt.clickListener = new AnonyAtToggleClickListener(this);
        listS.add(this.itemAnonyAt);

        String item_anonyPrivate = getResources().getString(R.string.atmsg_header_pri_anoy);
        this.itemAnonyPrivateMsg = new AdapterItem2(item_anonyPrivate);
        this.itemAnonyPrivateMsg.rightPadding = 1;
        this.itemAnonyPrivateMsg.clickListener = new AnonyPrivateToggleClickListener(this);
        listS.add(this.itemAnonyPrivateMsg);

        this.mAdapterSecond.setSettingItems(listS);
        listViewS.setAdapter(this.mAdapterSecond);
        // loadData must run after all five items exist and the adapter is attached. It
        // dereferences each item, and it relies on notifyDataSetChanged to redraw rows that are
        // already bound.
        loadData();
    }

    private void loadData()
    {
        boolean isPriVisible = this.mSettingManager.isPrivateFlagV6();
        // The item's visible field carries the stored flag. For the two anonymous rows, it is also
        // the value that onDestroy sends.
        this.itemPrivate.visible = isPriVisible;

        boolean isPraiseVisible = this.mSettingManager.isPariseFlagV6();
        this.itemParise.visible = isPraiseVisible;

        boolean isAllrefer = this.mSettingManager.isAllReferFlagV6();
        this.itemAllRefer.visible = isAllrefer;

        boolean itemAnonyAtVisible = this.mSettingManager.isAnonyAtFlagV6();
        this.itemAnonyAt.visible = itemAnonyAtVisible;

        boolean itemAnonyPrivateVisible = this.mSettingManager.isAnonyPrivateMsgFlag();
        this.itemAnonyPrivateMsg.visible = itemAnonyPrivateVisible;

        // The flags changed after setAdapter, so the list has to be told to rebind its rows.
        this.mAdapterSecond.notifyDataSetChanged();
    }

    private void initHeader()
    {
        this.mHeader = ((MicroblogHeaderV6)findViewById(R.id.header));
        this.mHeader.setMode(4);
        String header = getResources().getString(R.string.setting_newmsg);
        this.mHeader.setMiddleText(header);
        this.mHeader.setClickListener(new SettingFinishCallback(this));
    }

    /**
     * The request is only sent if the matching isUpdate flag is true; both flags start false. Any
     * exception thrown while building or sending the intents is swallowed, so a failed request
     * cannot escape from onDestroy.
     */
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            if (this.isUpdateAnonyAt) {
                // pageType 1 goes with the anonymous @ row and 0 with the anonymous
                // private-message row.
                commitAnonyPushSetting((byte)1, this.itemAnonyAt.visible);
            }
            if (isUpdateAnonyPrivate){
                commitAnonyPushSetting((byte)0, this.itemAnonyPrivateMsg.visible);
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Packs both values as bytes into an intent for the anonymousPushSwitch action and starts it
     * as a mission. For example, (1, true) gives pageType 1 and reqType 1, and (0, false) gives
     * pageType 0 and reqType 0.
     */
    public void commitAnonyPushSetting(byte pageType, boolean isSet)
    {
        Intent intent = new Intent();
        intent.setAction("/cbdata/api/anonymousPushSwitch");
        intent.putExtra("pageType", pageType);
        intent.putExtra("reqType", isSet ? (byte)1 : (byte)0);
        MicroblogAppInterface.getInstance().startMissionService(intent);
    }
}
