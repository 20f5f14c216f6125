/*
 * Seeds a templates pick named "recipes" with one of account 20002's two posts, and plugin 5 whose
 * link opens that template. As account 10001 it follows the plugin link and checks the template
 * list shows exactly the picked post. The header's right button then opens the plugin's detail,
 * where the button adds the plugin and then removes it. Each step is checked both on the button's
 * label and in the account's plugin set on the server. Removing passes through a confirmation
 * dialog whose positive button must be tapped.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.DiscoveryPluginDetailActivity;
import com.tencent.WBlog.activity.TemplateListActivity;
import com.tencent.WBlog.model.TplMsg;
import com.tencent.WBlog.msglist.MessagePage;

import backend.Backend;
import backend.Discovery;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app link tencentweibo://plugin?pluginid=N fetches the editors' plugins and opens
 * the plugin's page, here a template (tencentweibo://template) listing the template's messages;
 * its settings button opens the plugin's detail, where the account adds the plugin and removes it
 * again (the server keeps the account's plugins).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobTest {

    @Test
    public void pluginLinkOpensItsTemplateAndThePluginIsAddedAndRemoved() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post recipe;
            synchronized (backend.store) {
                recipe = backend.store.account(20002).post("bread recipe");
                // Left out of the pick, so its absence below shows the template lists only the
                // pick's posts.
                backend.store.account(20002).post("not a recipe");
                Discovery.pick(backend.store, Discovery.TEMPLATES, 1, "recipes").posts.add(recipe);
                // The link's opkey matches the pick's name, which ties the plugin to the seeded
                // template.
                Discovery.plugin(backend.store, 5, "Recipes", "tencentweibo://template?opkey=recipes&title=Recipes");
            }

            TemplateListActivity template = SignIn.follow(SignIn.signIn(backend, "10001", "secret").get(),
                    "tencentweibo://plugin?pluginid=5", TemplateListActivity.class);
            SignIn.run(2000);
            ListView list = ((MessagePage) template.findViewById(R.id.message_page)).getListView();
            List<String> shown = new ArrayList<>();
            // Only rows carrying a TplMsg count; the message id sits on its inner mTplMsg.
            for (TplMsg tpl : SignIn.items(list, TplMsg.class)) {
                shown.add(tpl.mTplMsg.msgId);
            }
            // Comparing the list's text form checks both the single entry and its id, for example
            // "[7]" when the post's id is 7.
            assertEquals("[" + recipe.id + "]", shown.toString());

            SignIn.tap(template, template.findViewById(R.id.header).findViewById(R.id.rightbtn_layout));
            Activity detail = SignIn.next(DiscoveryPluginDetailActivity.class);
            TextView button = (TextView) detail.findViewById(R.id.btn);
            // Before adding, the button offers to add.
            assertEquals(detail.getString(R.string.plugin_title_add), button.getText().toString());
            SignIn.tap(detail, button);
            // Gives the add request time to reach the server and the label time to switch.
            SignIn.run(1000);
            assertEquals(detail.getString(R.string.plugin_title_delete), button.getText().toString());
            synchronized (backend.store) {
                // The literal is 5L because the set holds Long values; an int 5 would box to
                // Integer and never equal a Long.
                assertTrue(backend.store.account(10001).plugins.contains(5L));
            }

            SignIn.tap(detail, button);
            // Removal, unlike adding, asks for confirmation first.
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            SignIn.tap(confirm, confirm.getButton(DialogInterface.BUTTON_POSITIVE));
            SignIn.run(1000);
            assertEquals(detail.getString(R.string.plugin_title_add), button.getText().toString());
            synchronized (backend.store) {
                // The account held no other plugins, so removal must leave the set empty.
                assertTrue(backend.store.account(10001).plugins.isEmpty());
            }
        }
    }
}
