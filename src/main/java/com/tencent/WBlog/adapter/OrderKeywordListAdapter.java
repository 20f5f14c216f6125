/*
 * Shows saved keywords, each with a button whose listener carries that row's KeptRecordInf.
 * removeRecord, removeKeyword and addKeyword edit the inherited items list directly, then call
 * notifyDataSetChanged so the list redraws.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MyButton;
import com.tencent.WBlog.manager.MessageManager;
import com.tencent.weibo.cannon.KeptRecordInf;

import java.util.concurrent.ConcurrentHashMap;

public class OrderKeywordListAdapter extends BaseListAdapter<KeptRecordInf> {
    ConcurrentHashMap<Integer, KeptRecordInf> keywordCache = new ConcurrentHashMap<>();
    MessageManager keywordManager = MicroblogAppInterface.getInstance().getMessageManager();

    public OrderKeywordListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(View v, int position) {
        KeywordViewHolder holder = null;
        if (v == null) {
            v = this.inflater.inflate(R.layout.order_item, null);
            holder = new KeywordViewHolder(this);
            holder.skinRoot = v;
            holder.keywordText = (TextView) v.findViewById(R.id.txt_keyword);
            holder.actionBtn = (MyButton) v.findViewById(R.id.btn_action);
            v.setTag(holder);
        } else {
            holder = (KeywordViewHolder) v.getTag();
        }
        bindKeyword(holder, position);
        return v;
    }

    /**
     * A fresh listener is bound each time so a recycled row acts on its current record, and the
     * button is re-enabled whatever state it was left in.
     */
    private void bindKeyword(KeywordViewHolder holder, int position) {
        String txt = getItem(position).keyword;
        holder.keywordText.setText(txt);
        holder.actionBtn.setEnabled(true);
        holder.actionBtn.setOnClickListener(new KeywordRemoveClickListener(this, getItem(position)));
        holder.applySkin();
    }

    /**
     * Removes the first element equal to record; nothing is redrawn when the list is unset.
     */
    public void removeRecord(KeptRecordInf record) {
        if (this.items != null) {
            this.items.remove(record);
            notifyDataSetChanged();
        }
    }

    public void removeKeyword(String keyword) {
        // keyword must not be null. The break stops iteration right after the removal, since
        // continuing a for-each over a standard list changed by remove can throw
        // ConcurrentModificationException.
        for (KeptRecordInf krf : this.items) {
            if (keyword.equals(krf.keyword)) {
                this.items.remove(krf);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Example: with [b, c], adding "a" gives [a, b, c]; adding "b" again changes nothing but still
     * redraws. New records carry only the keyword.
     */
    public void addKeyword(String keyword) {
        boolean exist = false;
        for (KeptRecordInf krf : this.items) {
            if (keyword.equals(krf.keyword)) {
                exist = true;
            }
        }
        if (!exist) {
            KeptRecordInf krf2 = new KeptRecordInf();
            krf2.keyword = keyword;
            this.items.add(0, krf2);
        }
        notifyDataSetChanged();
    }
}
