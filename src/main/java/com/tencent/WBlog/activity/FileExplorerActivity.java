package com.tencent.WBlog.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.TxetViewMarquee;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Browses the folders of external storage so that one can be picked as the folder recent
 * pictures come from (request 10008 from the compose screens). Tapping a folder opens it, the
 * parent button goes up, and a folder's check mark sets it as the picture folder and returns
 * RESULT_OK.
 */
public class FileExplorerActivity extends BaseActivity {

    ListView listView;
    File currentParent;
    File[] currentFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_explorer);
        listView = (ListView) findViewById(R.id.file_list);
        listView.setOnItemClickListener(new FileExplorerItemClickListener(this));
        findViewById(R.id.file_parent).setOnClickListener(new FileExplorerParentClickListener(this));
        currentParent = Environment.getExternalStorageDirectory();
        currentFiles = currentParent.listFiles();
        inflateListView(currentFiles);
    }

    /**
     * Shows files as rows; each row's map holds its "path" and "name". A null listing shows an
     * empty list.
     */
    void inflateListView(File[] files) {
        List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
        if (files != null) {
            for (File file : files) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("path", file.getAbsolutePath());
                map.put("name", file.getName());
                map.put("isFile", file.isFile());
                rows.add(map);
            }
        }
        listView.setAdapter(new SimpleFileExploreAdapter(this, rows));
    }

    static class SimpleFileExploreAdapter extends BaseAdapter {
        final Context context;
        final FileExplorerActivity activity;
        private final List<HashMap<String, Object>> rows;

        SimpleFileExploreAdapter(FileExplorerActivity activity, List<HashMap<String, Object>> rows) {
            this.context = activity;
            this.activity = activity;
            this.rows = rows;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Only folders get the folder icon and a check mark, which is ticked for the folder set
         * now.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FileExplorerViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.file_explorer_item, null);
                holder = new FileExplorerViewHolder(this);
                holder.checkMark = (ImageView) convertView.findViewById(R.id.file_check);
                holder.icon = (ImageView) convertView.findViewById(R.id.file_icon);
                holder.icon.setImageResource(R.drawable.wb_icon_write_folder_bg);
                holder.title = (TxetViewMarquee) convertView.findViewById(R.id.file_title);
                convertView.setTag(holder);
            } else {
                holder = (FileExplorerViewHolder) convertView.getTag();
            }
            HashMap<String, Object> map = rows.get(position);
            boolean isFile = (Boolean) map.get("isFile");
            holder.title.setText((String) map.get("name"));
            holder.icon.setVisibility(isFile ? View.INVISIBLE : View.VISIBLE);
            holder.checkMark.setVisibility(isFile ? View.GONE : View.VISIBLE);
            String current = MicroblogAppInterface.getInstance().getUserManager().getRecentPath();
            holder.checkMark.setBackgroundResource(map.get("path").equals(current)
                    ? R.drawable.wb_checkbox_1 : R.drawable.wb_checkbox_0);
            holder.checkMark.setOnClickListener(new FileExplorerSetPathClickListener(this, map, holder));
            return convertView;
        }
    }
}
