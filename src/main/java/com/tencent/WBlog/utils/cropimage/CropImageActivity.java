/*
 * Runs no screen of its own. onCreate passes the launching intent's extras to cropImage, turns the
 * returned path (or null) into the activity result, and finishes at once. Loading, cropping,
 * scaling and writing all happen in onCreate on the main thread.
 */
package com.tencent.WBlog.utils.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the picture at "filePath" to the aspect ratio aspectX:aspectY, taking the largest such
 * area at the centre, scales it to outputX by outputY and hands the saved file back in the "path"
 * extra. Nothing usable gives RESULT_CANCELED.
 */
public class CropImageActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String path = extras == null ? null : cropImage(extras);
        if (path != null)
        {
            Intent data = new Intent();
            data.putExtra("path", path);
            setResult(RESULT_OK, data);
        }
        else
        {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private String cropImage(Bundle extras)
    {
        Bitmap source = ImageUtils.loadScreenSizedBitmap(extras.getString("filePath"), this);
        if (source == null)
            return null;
        int aspectX = extras.getInt("aspectX", 1);
        int aspectY = extras.getInt("aspectY", 1);
        int width = source.getWidth();
        int height = source.getHeight();
        // Cross-multiplying compares width/height with aspectX/aspectY. For example, 800x600 at
        // 1:1 gives 800 > 600, so width becomes 600 and the crop is 600x600.
        if (width * aspectY > height * aspectX)
            width = height * aspectX / aspectY;
        else
            height = width * aspectY / aspectX;
        // Offsetting by half of each trimmed margin centres the crop; for 800x600 cut to 600x600,
        // the left edge is (800-600)/2 = 100 and the top is 0.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        // If outputX or outputY is missing, the output keeps the crop's own size in that
        // direction.
        Bitmap output = Bitmap.createScaledBitmap(cropped, extras.getInt("outputX", width),
                extras.getInt("outputY", height), true);
        File file = new File(FileUtils.getTempDir(), "crop_" + FileUtils.getTimeStampMillis() + ".jpg");
        // Declared outside the try so that the finally block can close whatever stream got opened.
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(file);
            output.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        }
        catch (Exception e)
        {
            DebugLog.logErrorWithThrowable("CropImageActivity", "saving the crop failed", e);
            return null;
        }
        finally
        {
            // Runs on the success path and on the failure path; an error while closing is only
            // printed and does not change the returned path.
            if (out != null)
                try
                {
                    out.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
        }
    }
}
