package com.tencent.WBlog.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.ConversationActivityV6;
import com.tencent.WBlog.activity.dialog.AnonymousTipsDialog;
import com.tencent.WBlog.activity.dialog.ConfirmDialog;
import com.tencent.WBlog.activity.imageprocess.PhotoProcessActivity;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.cropimage.CropImageActivity;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.cannon.ExplosionNewsMsg;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.Wall;
import com.tencent.weibo.stat.StatReporter;

import java.io.File;

public class MessageOpener
{
    /**
     * The camera app writes the photo straight into File f through EXTRA_OUTPUT, so the caller
     * reads the result from that file, not from the returned Intent data.
     * FLAG_ACTIVITY_NO_USER_ACTION keeps the launch from being treated as a user leaving the
     * calling activity.
     */
    private Intent createImageCaptureIntent(File f)
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(f);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100);

        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        return intent;
    }
    
    /**
     * Uses the same capture Intent as captureImageForCrop; only the request code differs, so the
     * caller's result handler decides what to do with the file.
     */
    public void captureImage(Activity activity, File f)
    {
        activity.startActivityForResult(createImageCaptureIntent(f),
                8000);
    }

    public void captureImageForCrop(Activity activity, File f)
    {
        activity.startActivityForResult(createImageCaptureIntent(f),
                8002);
    }
    
    private Intent createPickImageIntent()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        return intent;
    }

    /**
     * Same pick Intent as pickImageNoCrop; the request codes 8001 and 8003 are what let the result
     * handler separate the two flows.
     */
    public void pickImage(Activity activity)
    {
        activity.startActivityForResult(createPickImageIntent(),
                8001);
    }
    
    public void pickImageNoCrop(Activity activity)
    {
        activity.startActivityForResult(createPickImageIntent(),
                8003);
    }
    
    /**
     * Sends the source path and a square request: aspect 400:400 reduces to 1:1, and the output
     * size is 400 by 400 pixels.
     */
    public void cropImage(Activity activity, String mCurrentPhotoFile)
    {
        Intent intent = new Intent(activity, CropImageActivity.class);
        Bundle extras = new Bundle();
        extras.putString("filePath", mCurrentPhotoFile);
        extras.putInt("aspectX", 400);
        extras.putInt("aspectY", 400);
        extras.putInt("outputX", 400);
        extras.putInt("outputY", 400);
        intent.putExtras(extras);

        activity.startActivityForResult(intent, 8005);
    }
    

    
    /**
     * The request code comes from the caller, so the result lands wherever the caller expects it.
     * The fixed "action" extra tells PhotoProcessActivity which mode to start in.
     */
    public static void openPhotoProcess(Activity activity, int requestCode)
    {
        if (!FileUtils.isExternalStorageWritable()) {
            Context context = MicroblogAppInterface.getInstance()
                    .getApplicationContext();
            WBlogUtils.showResToastIf(context, R.string.pic_no_sdcard,
                    true);
            return;
        }

        Intent intent = new Intent(activity, PhotoProcessActivity.class);
        intent.putExtra("action", 8000);
        activity.startActivityForResult(intent,
                requestCode);
    }

    /**
     * Besides the storage guard, the picker starts only when some activity can resolve the Intent.
     * Otherwise nothing happens and no message is shown.
     */
    public static void pickVideo(Activity activity)
    {
        if (!FileUtils.isExternalStorageWritable()) {
            Context context = MicroblogAppInterface.getInstance()
                    .getApplicationContext();
            WBlogUtils.showResToastIf(context, R.string.pic_no_sdcard,
                    true);
            return;
        }

        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        if (WBlogUtils.isIntentResolvableAny(intent))
            activity.startActivityForResult(intent, 8007);
    }

    /** Open the camera to capture video */
    public static void captureVideo(Activity activity)
    {
        if (!FileUtils.isExternalStorageWritable()) {
            Context context = MicroblogAppInterface.getInstance()
                    .getApplicationContext();
            WBlogUtils.showResToastIf(context, R.string.pic_no_sdcard,
                    true);
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // MediaStore.EXTRA_VIDEO_QUALITY takes 1 for high quality and 0 for low, chosen here by
        // the rich-media display setting.
        if (DisplayConfig.supportsRichMedia) {
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        } else {
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // When no camera app can take the Intent, a short toast is shown instead of starting
        // anything.
        if (IntentUtils.canResolveIntent(activity, intent))
            activity.startActivityForResult(intent, 8006);
        else
            Toast.makeText(activity, R.string.dialog_not_found_activity,
                    Toast.LENGTH_SHORT).show();
    }
    
    public static void openMessageDetailById(Context context, long msgId)
    {
        StatReporter.reportPage(context, 9061);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse("weibo://t.qq.com/messagedetail" + "/" + msgId));
        intent.putExtra("activity", ViewUtils.getContextClassName(context));
        context.startActivity(intent);
    }
    
    
    /**
     * Same as openMessageDetailById, plus the subType extra for the detail screen.
     */
    public static void openMessageDetailByIdWithSubType(Context context, long msgId, String subType)
    {
        StatReporter.reportPage(context, 9061);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse("weibo://t.qq.com/messagedetail" + "/" + msgId));
        intent.putExtra("activity", ViewUtils.getContextClassName(context));
        intent.putExtra("subType", subType);
        context.startActivity(intent);
        
    }
    
    /**
     * item must be non-null, because item.msgId is read to build the URI.
     */
    public static void openMessageDetailWithSubType(Context context, MsgItem item, String subType)
    {
        StatReporter.reportPage(context, 9061);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse("weibo://t.qq.com/messagedetail" + "/" + item.msgId));
        intent.putExtra("para_detail_data", item);
        intent.putExtra("activity", ViewUtils.getContextClassName(context));
        intent.putExtra("subType", subType);
        context.startActivity(intent);
    }
    
    
    /**
     * The isLoadMsg extra carries the caller's flag alongside the full MsgItem.
     */
    public static void openMessageDetailWithLoadFlag(Context context, MsgItem item, boolean flag)
    {
        StatReporter.reportPage(context, 9061);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse("weibo://t.qq.com/messagedetail" + "/" + item.msgId));
        intent.putExtra("para_detail_data", item);
        intent.putExtra("activity", ViewUtils.getContextClassName(context));
        intent.putExtra("isLoadMsg", flag);
        context.startActivity(intent);
    }

    public static void openMessageDetail(Context context, MsgItem msg)
    {
        openMessageDetailWithGps(context, msg, null, null, null);
    }

    /**
     * Funnels into buildMessageDetailIntent. A null message or an empty author also drops the
     * request silently, and then no page statistic is reported either.
     */
    public static void openMessageDetailWithGps(Context context,
            MsgItem msg, GpsInf ownerGpsInf,
            GpsInf someoneGpsInf, Wall wall)
    {
        // status 1 and 3 are skipped
        if ((null != msg) && (1 != msg.status)
                && (3 != msg.status)
                && !TextUtils.isEmpty(msg.author))
        {
            StatReporter.reportPage(context, 9061);
            Intent intent = buildMessageDetailIntent(context, msg, ownerGpsInf,
                    someoneGpsInf, wall);
            context.startActivity(intent);
        }

    }
    
    /**
     * Returns null for a null message. GPS and wall extras are added only when non-null, so the
     * receiver finds them absent rather than present with a null value.
     */
    public static Intent buildMessageDetailIntent(Context context,
            MsgItem msg, GpsInf ownerGpsInf, GpsInf someoneGpsInf, Wall wall)
    {
        if (null == msg)
            return null;
        
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse("weibo://t.qq.com/messagedetail" + "/" + msg.msgId));
        intent.putExtra("para_detail_data", msg);
        intent.putExtra("activity", ViewUtils.getContextClassName(context));
        
        if(null != ownerGpsInf)
            intent.putExtra("ownGpsInf", ownerGpsInf);
        
        if(null != someoneGpsInf)
            intent.putExtra("someoneGpsInf", someoneGpsInf);
        
        if(null != wall)
            intent.putExtra("wall", wall);
        
        return intent;
    }

    /**
     * Unlike the other detail openers, this reports no page statistic. The explosion extra is put
     * even when explosionMsg is null.
     */
    public static void openMessageDetailWithExplosion(Context context,
            MsgItem msg, ExplosionNewsMsg explosionMsg)
    {
        if (null != msg)
        {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse("weibo://t.qq.com/messagedetail" + "/" + msg.msgId));
            intent.putExtra("para_detail_data", msg);
            intent.putExtra("activity", ViewUtils.getContextClassName(context));
            intent.putExtra("para_detail_exmsg", explosionMsg);
            context.startActivity(intent);
        }

    }

    public static void openConversation(Context context, MsgItem item, String subType)
    {

        if (null != item)
        {
            // Only an Activity context can show the tips dialog, so any other context goes
            // straight to the conversation screen.
            if (context instanceof Activity)
            {
                boolean isBinded = MicroblogAppInterface.getInstance().getPreferenceStore().isAnonyGuidePrivateMsgFlag();
                // Once the preference flag is set, later calls skip the dialog and open the
                // conversation directly.
                if(isBinded)
                {
                    Intent intent = new Intent(context, ConversationActivityV6.class);
                    intent.putExtra("para_conversation_data", item);
                    intent.putExtra("roomId", subType);
                    context.startActivity(intent);
                }
                else
                {
                    // The flag is stored before the dialog is shown, so the tips appear at most
                    // once even if the user never confirms. ConversationOpener then continues to
                    // the conversation from the dialog's listener.
                    MicroblogAppInterface.getInstance().getPreferenceStore().setAnonyGuidePrivateMsgFlag(true);
                    AnonymousTipsDialog dialog = new AnonymousTipsDialog(context,
                            R.style.MyDialogBg, 3);
                    dialog.show();
                    dialog.setListener(new ConversationOpener(context, item, subType));
                }
            }
            else
            {
                Intent intent = new Intent(context, ConversationActivityV6.class);
                intent.putExtra("para_conversation_data", item);
                intent.putExtra("roomId", subType);
                context.startActivity(intent);
            }

        }
    }

    /**
     * A null confirmDlg gets a new dialog, but only the local parameter is reassigned, so the
     * caller keeps its null and a later call creates another dialog. Confirming runs
     * MessageForwardAction with the given item.
     */
    public static void showAnonymousConversationDialog(Resources res, 
            ConfirmDialog confirmDlg, MsgItem item, Context context)
    {
        if (confirmDlg == null) {
            confirmDlg = new ConfirmDialog(context, R.style.MyDialogBgHalf);
        }
        
        confirmDlg.show();
        confirmDlg.setConfirmText(res.getString(R.string.v6_confirm_dialog_anony_conversity));
        confirmDlg.setListener(new MessageForwardAction(context, item));
    }
}
