/*
 * Keeps a user's image tags in two in-memory lists, those received from the network and those
 * added locally, each backed by TagCache under its own key. loadTags must run first, because it
 * sets the static currentUin that every cache read and write uses, and it fills a list from cache
 * only while that list is empty. getTags merges network tags before local ones. The selected tag
 * lives only in the cache.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.TagCache;
import com.tencent.weibo.cannon.ImgTagInfo;

import java.util.ArrayList;

public class ImgTagManager  {
	private MicroblogAppInterface app;
	private TagCache cache;
	private ArrayList<ImgTagInfo> networkTags = new ArrayList<ImgTagInfo>();
	private ArrayList<ImgTagInfo> localTags = new ArrayList<ImgTagInfo>();
	/**
	 * Static, so it is shared by every instance; until loadTags runs it is null and is passed to
	 * the cache as such.
	 */
	private static String currentUin;

	public ImgTagManager(MicroblogAppInterface app) {
		this.app = app;
		this.cache = new TagCache(this.app.getApplicationContext());
	}

	public void loadTags() {
		currentUin = app.getUinString();
		if (this.networkTags.isEmpty()) {
			this.networkTags.addAll(this.cache.getTags(currentUin, "tags_from_network"));
		}
		if (this.localTags.isEmpty()) {
			this.localTags.addAll(this.cache.getTags(currentUin, "tags_from_local"));
		}
	}

	public ArrayList<ImgTagInfo> getTags() {
		ArrayList<ImgTagInfo> tags = new ArrayList<ImgTagInfo>();
		if (!this.networkTags.isEmpty()) {
			tags.addAll(this.networkTags);
		}
		if (!this.localTags.isEmpty()) {
			tags.addAll(this.localTags);
		}
		
		// A merged list over 200 is cut with subList(0, 199), which keeps indices 0 to 198; e.g.
		// 150 network plus 60 local tags give 210, and the result holds the 150 network tags and
		// the first 49 local ones.
		if(tags.size() > 200)
		{
			tags = new ArrayList<ImgTagInfo>(tags.subList(0, 199));
		}
		return tags;
	}

	public void addLocalTag(ImgTagInfo tagInfo) {
		// Equality comes from ImgTagInfo.equals; a tag already in either list is neither added nor
		// saved.
		if (localTags.contains(tagInfo) || networkTags.contains(tagInfo)) {
			return;
		}
		this.localTags.add(tagInfo);
		this.cache.saveTag(currentUin, "tags_from_local", tagInfo);
	}

	public void saveNetworkTags(ArrayList<ImgTagInfo> imgTagInfos) {
		// Null or empty input leaves the list, the message and the cache untouched; otherwise the
		// list is replaced whole.
		if ((imgTagInfos != null) && (!imgTagInfos.isEmpty())) {
			this.networkTags.clear();
			this.networkTags.addAll(imgTagInfos);
			// Message 1069 goes to the app handler after the list is replaced and before the cache
			// write.
			app.getMessageHandler().obtainMessage(1069)
					.sendToTarget();
			this.cache.saveTags(currentUin, "tags_from_network", imgTagInfos);
		}
	}

	public ImgTagInfo getCurrentTag() {
		return this.cache.getSelectedTag(currentUin);
	}
	
	public ImgTagInfo findTagByName(String name) {
	    // Only network tags are searched, so a locally added tag is never returned; no match gives
	    // null.
	    if (!this.networkTags.isEmpty()) {
	        for (ImgTagInfo info : this.networkTags) {
	            if (info.tagName.equals(name)) {
	                return info;
	            }
	        }
	    }
	    return null;
	}
	

	public void setCurrentTag(ImgTagInfo newTag) {
		if (newTag != null) {
			ImgTagInfo oldTag = getCurrentTag();
			// With no old selection or a different name, the old tag, possibly null, is unmarked
			// and the new one marked; the same name writes nothing.
			if ((oldTag == null) || (!oldTag.tagName.equals(newTag.tagName))) {
				this.cache.updateTagSelected(currentUin, oldTag, false);
				this.cache.updateTagSelected(currentUin, newTag, true);
			}
		}
	}

	/**
	 * Clears memory only; cache and currentUin stay, so the next loadTags refills both lists from
	 * cache.
	 */
	public void clearTags() {
		if (this.networkTags != null) {
			this.networkTags.clear();
		}
		if (this.localTags != null) {
			this.localTags.clear();
		}
	}
}
