/*
 * Dialog that lists four region choices and hands the picked one to the app's message handler. The
 * constructor fetches the handler first, then onCreate inflates the layout, binds the list to an
 * adapter over items, and fills items. The item click listener reads both the handler and items. A
 * touch that no view inside handles closes the dialog.
 */
package com.tencent.WBlog.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.HMTSelectListAdapter;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.model.IdNamePair;

import java.util.ArrayList;
import java.util.List;

public class HmtSelectorDialog extends Dialog{
    private ListView listView;
    private HMTSelectListAdapter adapter;
    MessageHandler service;
    /**
     * Shared with HMTSelectListAdapter and the click listener; row position i maps to
     * items.get(i).
     */
    List<IdNamePair> items = new ArrayList<IdNamePair>();

    public HmtSelectorDialog(Context context, int theme) {
        super(context, theme);
        initService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hmt_selector_dialog);

        // The list must be set up before loadRegions, which calls notifyDataSetChanged on the
        // adapter.
        initListView();
        loadRegions();
    }

    private void initListView() {
        listView = (ListView)this.findViewById(R.id.hmt_selector_list);
        adapter = new HMTSelectListAdapter(this.getContext(), items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new HmtSelectorItemClickListener(this));
    }

    private void loadRegions() {
        // Ids 1 to 4 follow list order, so each id equals its position plus one.
        IdNamePair neidi = new IdNamePair(1, getContext().getString(R.string.login_neidi));
        items.add(neidi);

        IdNamePair hongkong = new IdNamePair(2, getContext().getString(R.string.login_hongkong));
        items.add(hongkong);

        IdNamePair macao = new IdNamePair(3, getContext().getString(R.string.login_macao));
        items.add(macao);

        IdNamePair taiwan = new IdNamePair(4, getContext().getString(R.string.login_taiwan));
        items.add(taiwan);

        adapter.notifyDataSetChanged();

    }

    private void initService(){
        service = MicroblogAppInterface.getInstance().getMessageHandler();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dismiss errors are swallowed, and true is returned so the event counts as handled either
        // way.
        try {
            dismiss();
        } catch (Exception e) {
        }
        return true;
    }
}
