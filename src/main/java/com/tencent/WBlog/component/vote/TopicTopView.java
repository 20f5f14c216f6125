/*
 * Builds a vertical header from a full-width banner image and a padded description, and binds both
 * to the topic at selectedIndex in the topic list. Every change of list or index, and resume,
 * rebinds through bind(). Pause only keeps banner loads from starting. Destroy also drops the
 * image and the list, so a later bind hides both views.
 */
package com.tencent.WBlog.component.vote;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.PicVoteTopic;

import java.util.List;

/**
 * Head of a vote topic's message list: the selected topic's banner and its description. While
 * paused the banner is not loaded.
 */
public class TopicTopView extends LinearLayout {
    /**
     * A raw list whose elements are cast to PicVoteTopic when read; it is null after destroy.
     */
    private List topics;
    private int selectedIndex;
    private boolean paused;
    private final ImageView bannerImage;
    private final TextView descText;
    private final SkinManager skinManager;

    public TopicTopView(Context context, List topics, int selectedIndex) {
        super(context);
        this.topics = topics;
        this.selectedIndex = selectedIndex;
        this.skinManager = MicroblogAppInterface.getInstance().getSkinManager();
        setOrientation(VERTICAL);
        bannerImage = new ImageView(context);
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bannerImage.setAdjustViewBounds(true);
        addView(bannerImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        descText = new TextView(context);
        // Ten dip on each side, converted to pixels for this screen's density.
        int padding = (int) ViewUtils.dipToPx(10.0F);
        descText.setPadding(padding, padding, padding, padding);
        addView(descText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applySkin();
        bind();
    }

    public void setTopics(List topics) {
        this.topics = topics;
        bind();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        bind();
    }

    private PicVoteTopic getSelectedTopic() {
        // No list or an index out of range, such as -1, gives null, which bind() treats as nothing
        // to show.
        if (topics == null || selectedIndex < 0 || selectedIndex >= topics.size()) {
            return null;
        }
        return (PicVoteTopic) topics.get(selectedIndex);
    }

    private void bind() {
        PicVoteTopic topic = getSelectedTopic();
        if (topic == null) {
            bannerImage.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
            return;
        }
        // Each part hides on its own when its text is empty, so a topic with only a description
        // shows no banner.
        if (TextUtils.isEmpty(topic.bannerDesc)) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setText(topic.bannerDesc);
            descText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(topic.bannerUrl)) {
            bannerImage.setVisibility(View.GONE);
        } else {
            bannerImage.setVisibility(View.VISIBLE);
            // While paused, the banner is made visible but keeps its old image; resume() calls
            // bind() again to load it.
            if (!paused) {
                MicroblogAppInterface.getInstance().getRemoteResourceManager().loadImageInto(topic.bannerUrl, 2, bannerImage);
            }
        }
    }

    public void resume() {
        paused = false;
        bind();
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        paused = true;
        bannerImage.setImageDrawable(null);
        topics = null;
    }

    /**
     * Called from the constructor before bind(), and can be called again to reapply the skin
     * manager's current colours.
     */
    public void applySkin() {
        skinManager.setSkinBackground(this, R.color.pic_vote_topic_text_back);
        skinManager.setSkinTextColor(descText, R.color.pic_vote_topic_text);
    }
}
