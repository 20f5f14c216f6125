/* Stand-in for the native photo-filter library: its licence check always refuses, so the app keeps its unfiltered path. */
package Pinguo.Android.SDK;

public class Image360JNI {
    /** The licence check: no licence passes here. */
    public boolean Verify(String licence) {
        return false;
    }

    public void FreeImage() {
    }

    /** Not licensed: no image is taken. */
    public boolean SetImageFromJpegData(byte[] data, int length, int quality) {
        return false;
    }

    public int[] ProcessEffectImage(String effectParam, boolean flag) {
        return new int[0];
    }

    public int GetImageWidth() {
        return 0;
    }

    public int GetImageHeight() {
        return 0;
    }
}
