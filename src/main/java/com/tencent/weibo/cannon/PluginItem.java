/*
 * Encodes and decodes one plugin record of eighteen fields in the JCE tagged format, using tags 1
 * to 18. The record includes a nested list of PluginSettingItem entries and a nested ActionItem
 * struct. readFrom relies on two static template objects, created lazily on first use and then
 * shared by every instance, which tell the decoder the element and struct types to build. Tags 1
 * to 17 are required and only isHide at tag 18 is optional. The getters return the stored
 * references directly, and clone is shallow, so an item and its copy share the settings list and
 * the action object.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PluginItem extends JceStruct implements Cloneable {
    /**
     * Template for tag 9: readFrom hands it to the decoder as the type to read and stores the
     * returned object in action.
     */
    static ActionItem cache_action = null;
    /**
     * Template list for tag 8, whose single PluginSettingItem element tells the decoder what
     * element type to build. Because it is static, one list serves every PluginItem.
     */
    static ArrayList<PluginSettingItem> cache_settingItems = null;
    public ActionItem action = null;
    public String bigIconUrl = "";
    public long groupId = 0;
    public String iconUrl = "";
    public String information = "";
    /**
     * The five booleans start as true. For isHide, this starting value also survives a decode
     * whose input lacks tag 18, since that read is optional.
     */
    public boolean isHide = true;
    public boolean isInstall = true;
    public boolean isNewItem = true;
    public boolean isUserCanUnInstall = true;
    public boolean isValid = true;
    public int optType = 0;
    public long pluginId = 0;
    public String pluginName = "";
    public ArrayList<PluginSettingItem> settingItems = null;
    public long sortField = 0;
    public String summary = "";
    public byte type = (byte) 0;
    public long version = 0;

    public long getPluginId() {
        return this.pluginId;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getPluginName() {
        return this.pluginName;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getInformation() {
        return this.information;
    }

    /**
     * Returns the stored list itself, which is null until readFrom or a caller sets it. Edits to
     * the returned list change this item.
     */
    public ArrayList<PluginSettingItem> getSettingItems() {
        return this.settingItems;
    }

    public boolean equals(Object obj) {
        if (obj != null) {
            PluginItem pluginItem = (PluginItem) obj;
            // Compares all eighteen fields, including the settings list and the nested action,
            // through JceUtil.equals. A null obj returns false, and an obj that is not a
            // PluginItem throws at the cast.
            if (JceUtil.equals(this.pluginId, pluginItem.pluginId) && JceUtil.equals(this.iconUrl, pluginItem.iconUrl) && JceUtil.equals(this.bigIconUrl, pluginItem.bigIconUrl) && JceUtil.equals(this.pluginName, pluginItem.pluginName) && JceUtil.equals(this.summary, pluginItem.summary) && JceUtil.equals(this.information, pluginItem.information) && JceUtil.equals(this.type, pluginItem.type) && JceUtil.equals(this.settingItems, pluginItem.settingItems) && JceUtil.equals(this.action, pluginItem.action) && JceUtil.equals(this.version, pluginItem.version) && JceUtil.equals(this.isValid, pluginItem.isValid) && JceUtil.equals(this.isNewItem, pluginItem.isNewItem) && JceUtil.equals(this.sortField, pluginItem.sortField) && JceUtil.equals(this.isInstall, pluginItem.isInstall) && JceUtil.equals(this.isUserCanUnInstall, pluginItem.isUserCanUnInstall) && JceUtil.equals(this.optType, pluginItem.optType) && JceUtil.equals(this.groupId, pluginItem.groupId) && JceUtil.equals(this.isHide, pluginItem.isHide)) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object obj = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
            return obj;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Tag numbers follow this writing order, not the declaration order of the fields. readFrom
        // must read each field under the same tag, for example sortField at 13 and groupId at 17.
        jceOutputStream.write(this.pluginId, 1);
        jceOutputStream.write(this.iconUrl, 2);
        jceOutputStream.write(this.bigIconUrl, 3);
        jceOutputStream.write(this.pluginName, 4);
        jceOutputStream.write(this.summary, 5);
        jceOutputStream.write(this.information, 6);
        jceOutputStream.write(this.type, 7);
        jceOutputStream.write(this.settingItems, 8);
        jceOutputStream.write(this.action, 9);
        jceOutputStream.write(this.version, 10);
        jceOutputStream.write(this.isValid, 11);
        jceOutputStream.write(this.isNewItem, 12);
        jceOutputStream.write(this.sortField, 13);
        jceOutputStream.write(this.isInstall, 14);
        jceOutputStream.write(this.isUserCanUnInstall, 15);
        jceOutputStream.write(this.optType, 16);
        jceOutputStream.write(this.groupId, 17);
        jceOutputStream.write(this.isHide, 18);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.pluginId = jceInputStream.read(this.pluginId, 1, true);
        this.iconUrl = jceInputStream.readString(2, true);
        this.bigIconUrl = jceInputStream.readString(3, true);
        this.pluginName = jceInputStream.readString(4, true);
        this.summary = jceInputStream.readString(5, true);
        this.information = jceInputStream.readString(6, true);
        this.type = jceInputStream.read(this.type, 7, true);
        // Builds the tag 8 template once: a list holding one empty PluginSettingItem, so the
        // decoder knows each element's type. Later calls reuse it.
        if (cache_settingItems == null) {
            cache_settingItems = new ArrayList();
            cache_settingItems.add(new PluginSettingItem());
        }
        this.settingItems = (ArrayList) jceInputStream.read(cache_settingItems, 8, true);
        // The same lazy template pattern is used for the nested ActionItem read under tag 9.
        if (cache_action == null) {
            cache_action = new ActionItem();
        }
        this.action = (ActionItem) jceInputStream.read(cache_action, 9, true);
        this.version = jceInputStream.read(this.version, 10, true);
        this.isValid = jceInputStream.read(this.isValid, 11, true);
        this.isNewItem = jceInputStream.read(this.isNewItem, 12, true);
        this.sortField = jceInputStream.read(this.sortField, 13, true);
        this.isInstall = jceInputStream.read(this.isInstall, 14, true);
        this.isUserCanUnInstall = jceInputStream.read(this.isUserCanUnInstall, 15, true);
        this.optType = jceInputStream.read(this.optType, 16, true);
        this.groupId = jceInputStream.read(this.groupId, 17, true);
        // isHide is read as optional. If tag 18 is absent, the current value passed in is kept,
        // which is true on a fresh object.
        this.isHide = jceInputStream.read(this.isHide, 18, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.pluginId, "pluginId");
        jceDisplayer.display(this.iconUrl, "iconUrl");
        jceDisplayer.display(this.bigIconUrl, "bigIconUrl");
        jceDisplayer.display(this.pluginName, "pluginName");
        jceDisplayer.display(this.summary, "summary");
        jceDisplayer.display(this.information, "information");
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.settingItems, "settingItems");
        jceDisplayer.display(this.action, "action");
        jceDisplayer.display(this.version, "version");
        jceDisplayer.display(this.isValid, "isValid");
        jceDisplayer.display(this.isNewItem, "isNewItem");
        jceDisplayer.display(this.sortField, "sortField");
        jceDisplayer.display(this.isInstall, "isInstall");
        jceDisplayer.display(this.isUserCanUnInstall, "isUserCanUnInstall");
        jceDisplayer.display(this.optType, "optType");
        jceDisplayer.display(this.groupId, "groupId");
        jceDisplayer.display(this.isHide, "isHide");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.pluginId, true);
        jceDisplayer.displaySimple(this.iconUrl, true);
        jceDisplayer.displaySimple(this.bigIconUrl, true);
        jceDisplayer.displaySimple(this.pluginName, true);
        jceDisplayer.displaySimple(this.summary, true);
        jceDisplayer.displaySimple(this.information, true);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.settingItems, true);
        jceDisplayer.displaySimple(this.action, true);
        jceDisplayer.displaySimple(this.version, true);
        jceDisplayer.displaySimple(this.isValid, true);
        jceDisplayer.displaySimple(this.isNewItem, true);
        jceDisplayer.displaySimple(this.sortField, true);
        jceDisplayer.displaySimple(this.isInstall, true);
        jceDisplayer.displaySimple(this.isUserCanUnInstall, true);
        jceDisplayer.displaySimple(this.optType, true);
        jceDisplayer.displaySimple(this.groupId, true);
        // Only isHide, the last value, passes false, so no separator follows it.
        jceDisplayer.displaySimple(this.isHide, false);
    }
}
