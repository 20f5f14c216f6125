/*
 * Holds the views of one at-contact list row: avatar, name, account, description, check box,
 * layout and icons, together with the adapter that owns it. The fields are public, so code outside
 * the package can fill them.
 */
package com.tencent.WBlog.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AtContactViewHolder extends ViewHolderBase
{

    public ImageView arrowIcon;
    public ImageView avatar;
    public TextView descText;
    public LinearLayout layout;
    public TextView nameText;
    final AtContactsAdapter atContactsAdapter;
    public CheckBox checkBox;
    public TextView accountText;
    public ImageView vipIcon;
    public ImageView genderIcon;

    public AtContactViewHolder(AtContactsAdapter atcontactsadapter)
    {
        super(atcontactsadapter);
        atContactsAdapter = atcontactsadapter;
    }
}
