/*
 * Callback that receives a finished bitmap and, separately, an encoded image string.
 */
package za.co.fenberia.citispy;

import android.graphics.Bitmap;

public interface TaskCompleted {

    void onTaskComplete(Bitmap bitmap);
    void onEncodingComplete(String encodedImage);
}
