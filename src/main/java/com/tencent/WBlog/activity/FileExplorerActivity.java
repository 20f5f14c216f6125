/*
 * Keeps the folder on screen in currentParent and its listing in currentFiles. onCreate fills both
 * from the external storage root, and inflateListView turns a listing into rows of name, absolute
 * path and file flag for SimpleFileExploreAdapter. The adapter draws each row, compares folder
 * paths with the recent path in the app's preference store to show the checked one, and gives the
 * check mark's listener that row's map and holder. The item and parent listeners get the activity
 * itself, so they can reach these fields.
 */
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
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.TxetViewMarquee;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Folder browser that picks the folder the picture picker starts in. It opens at the external
 * storage root; tapping a folder enters it, its check mark makes it the picture folder, and the
 * parent button goes up (or closes the screen at the root).
 */
public class FileExplorerActivity extends BaseActivity {

    /**
     * The folder whose contents are listed; its absolute path goes into the path view each time
     * the list is rebuilt.
     */
    File currentParent;
    /**
     * The listing of currentParent in listFiles order, so row positions index into it; it is null
     * when the folder cannot be listed.
     */
    File[] currentFiles;
    private ListView mListView;
    private TextView mPathView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_explorer);
        mPathView = (TextView) findViewById(R.id.file_path);
        mListView = (ListView) findViewById(R.id.file_list);
        mListView.setOnItemClickListener(new FileExplorerItemClickListener(this));
        findViewById(R.id.file_parent).setOnClickListener(new FileExplorerParentClickListener(this));
        currentParent = Environment.getExternalStorageDirectory();
        // File.listFiles returns null when the path is not a readable directory, for example while
        // storage is unavailable; inflateListView accepts that.
        currentFiles = currentParent.listFiles();
        inflateListView(currentFiles);
    }

    /**
     * Shows the given files in their order, so a row's position is its index in currentFiles.
     */
    final void inflateListView(File[] files) {
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        // A null listing gives an empty adapter instead of an exception, and the path view still
        // shows the folder.
        if (files != null) {
            for (File file : files) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("name", file.getName());
                map.put("path", file.getAbsolutePath());
                // Stored boxed; getView unboxes it to choose between the file icon and the folder
                // icon with its check mark.
                map.put("isFile", file.isFile());
                items.add(map);
            }
        }
        // Every call builds a new adapter, so the old rows are replaced wholesale; the activity
        // serves as both the activity and the context.
        mListView.setAdapter(new SimpleFileExploreAdapter(this, this, items));
        mPathView.setText(currentParent.getAbsolutePath());
    }

    /**
     * Rows of the browser: icon, name and, for folders, the check mark that sets the picture folder.
     */
    static class SimpleFileExploreAdapter extends BaseAdapter {

        final FileExplorerActivity activity;
        final Context context;
        private final List<HashMap<String, Object>> items;
        private final LayoutInflater inflater;

        SimpleFileExploreAdapter(FileExplorerActivity activity, Context context, List<HashMap<String, Object>> items) {
            this.activity = activity;
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because the rows carry no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FileExplorerViewHolder holder;
            // Rows are recycled: a new view gets its holder stored in the tag, and a reused view
            // gives it back, so the finds run once per view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.file_explorer_item, null);
                holder = new FileExplorerViewHolder(this);
                holder.icon = (ImageView) convertView.findViewById(R.id.file_icon);
                holder.title = (TxetViewMarquee) convertView.findViewById(R.id.file_name);
                holder.checkMark = (ImageView) convertView.findViewById(R.id.file_check);
                convertView.setTag(holder);
            } else {
                holder = (FileExplorerViewHolder) convertView.getTag();
            }
            HashMap<String, Object> map = items.get(position);
            holder.title.setText((String) map.get("name"));
            if ((Boolean) map.get("isFile")) {
                holder.icon.setImageResource(R.drawable.default_pic_loading);
                holder.checkMark.setVisibility(View.GONE);
                // A recycled folder row may still carry a check listener, so a file row drops it
                // when it hides the mark.
                holder.checkMark.setOnClickListener(null);
            } else {
                holder.icon.setImageResource(R.drawable.album_icon);
                holder.checkMark.setVisibility(View.VISIBLE);
                // The stored picture folder shows as checked.
                if (map.get("path").equals(MicroblogAppInterface.getInstance().getPreferenceStore().getRecentPath())) {
                    holder.checkMark.setBackgroundResource(R.drawable.wb_checkbox_1);
                } else {
                    // Clearing the background removes a checked look left from a recycled row
                    // whose path was the stored one.
                    holder.checkMark.setBackgroundDrawable(null);
                }
                // A new listener is made on each bind, so a recycled view always acts on the map
                // of the row it now shows.
                holder.checkMark.setOnClickListener(new FileExplorerSetPathClickListener(this, map, holder));
            }
            return convertView;
        }
    }
}
