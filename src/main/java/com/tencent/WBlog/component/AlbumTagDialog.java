/*
 * Dialog for choosing or typing an image tag. init seeds the shared tags list with one placeholder
 * entry at index 0, with type -1 and a name from a string resource. Callers append more entries
 * through addTags, and onCreate hands the list to an AlbumTagAdapter. onCreate also wires the
 * input field, finish button and list to helper listeners, which read and write this dialog's
 * package-visible fields. It then preselects the entry whose name matches the image tag manager's
 * current tag. onStop detaches the text watcher and empties the list.
 */
package com.tencent.WBlog.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.AlbumTagAdapter;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.weibo.cannon.ImgTagInfo;

import java.util.ArrayList;
import java.util.List;

public class AlbumTagDialog extends Dialog {
    Context context;
    String inputText;
    AlbumTagAdapter tagAdapter;
    ArrayList<ImgTagInfo> tags;
    MessageHandler messageHandler;
    EditText tagInput;
    View inputArea;
    Button finishButton;
    private MaxHeightListView tagList;
    private final int maxHeight = 360;
    private ImgTagInfo newTag;
    private TextWatcher inputWatcher;

    public AlbumTagDialog(Context context) {
        super(context);
        // The watcher is created once per dialog, so onCreate adds and onStop removes the same
        // instance.
        inputWatcher = new TagInputTextWatcher(this);
        init(context);
    }

    public AlbumTagDialog(Context context, int theme) {
        super(context, theme);
        inputWatcher = new TagInputTextWatcher(this);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        messageHandler = MicroblogAppInterface.getInstance().getMessageHandler();
        tags = new ArrayList();
        newTag = new ImgTagInfo();
        newTag.tagType = -1;
        newTag.tagName = this.context.getResources().getString(R.string.micro_ablum);
        tags.add(newTag);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE hides the title bar and must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photo_tag_dialog);
        inputArea = findViewById(R.id.input_area);
        tagInput = (EditText) findViewById(R.id.new_tag_input);
        tagInput.setOnClickListener(new TagInputClickListener(this));
        tagInput.addTextChangedListener(inputWatcher);
        tagInput.setOnClickListener(new TagInputFocusClickListener(this));
        finishButton = (Button) findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(new TagFinishClickListener(this));
        tagList = (MaxHeightListView) findViewById(R.id.tag_list);
        // Uses the same value, 360, that the maxHeight field holds.
        tagList.setMaxHeightPadding(360, 0);
        tagAdapter = new AlbumTagAdapter(context, tags);
        tagList.setAdapter(tagAdapter);
        tagAdapter.setSelectedPosition(0);
        tagList.setOnItemClickListener(new TagItemClickListener(this));
        ImgTagInfo imgtaginfo = MicroblogAppInterface.getInstance().getImgTagManager().getCurrentTag();
        // Linear search by name: the first match wins, and the return skips any later equal names.
        // If nothing matches, or the current tag is null or has an empty name, position 0 stays
        // selected.
        if (imgtaginfo != null && !TextUtils.isEmpty(imgtaginfo.tagName)) {
            for (int i = 0; i < tags.size(); i++) {
                if (tags.get(i).tagName.equals(imgtaginfo.tagName)) {
                    tagAdapter.setSelectedPosition(i);
                    return;
                }
            }

        }
    }

    public void addTags(List<ImgTagInfo> list) {
        tags.addAll(list);
    }

    /**
     * Any touch on the dialog clears the input field's background. Returning true reports the
     * event as consumed, whatever the superclass returned.
     */
    public boolean onTouchEvent(MotionEvent motionevent) {
        tagInput.setBackgroundResource(0);
        super.onTouchEvent(motionevent);
        return true;
    }

    protected void onStop() {
        // Removes the same watcher instance added in onCreate, then empties the list, including
        // the placeholder added by init.
        tagInput.removeTextChangedListener(inputWatcher);
        tags.clear();
        super.onStop();
    }
}
