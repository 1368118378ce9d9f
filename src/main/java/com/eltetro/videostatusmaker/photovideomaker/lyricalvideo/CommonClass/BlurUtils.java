package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a bitmap with the RenderScript intrinsic blur after shrinking it to 40% of its size, so
 * the result is smaller than the input.
 */
public class BlurUtils {
    private static final float BITMAP_SCALE = 0.4f;
    private static float BLUR_RADIUS = 10.5f;

    public static Bitmap blur(Context context, Bitmap image, float blurRadius) {
        Bitmap outputBitmap = null;
        if (image != null) {
            // A zero radius means no blur: hand back the original image
            if (blurRadius == 0) {
                return image;
            }

            // ScriptIntrinsicBlur only accepts radii in the range (0, 25], so values are clamped
            // to 1..25; a negative radius ends up at 1.
            if (blurRadius < 1) {
                blurRadius = 1;
            }
            if (blurRadius > 25) {
                blurRadius = 25;
            }

            // This overwrites the shared static on every call, so the last radius used stays in
            // the field for all callers.
            BLUR_RADIUS = blurRadius;

            // Scale the image down before blurring
            int width = Math.round(image.getWidth() * BITMAP_SCALE);
            int height = Math.round(image.getHeight() * BITMAP_SCALE);

            Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
            // This is a copy of the scaled input that gives the output allocation a bitmap of
            // matching size and config.
            outputBitmap = Bitmap.createBitmap(inputBitmap);

            // Instantiate a new Render Script
            RenderScript renderScript = RenderScript.create(context);

            // Create an Intrinsic Blur Script using the Renderscript
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

            // Create the Allocations (in / out) with the Renderscript and the inputBitmap
            Allocation allIn = Allocation.createFromBitmap(renderScript, inputBitmap);
            Allocation allOut = Allocation.createFromBitmap(renderScript, outputBitmap);

            // Set the radius of the blur
            blurScript.setRadius(BLUR_RADIUS);

            // Perform the Renderscript
            blurScript.setInput(allIn);
            // Runs the blur from allIn into allOut. The output must be a separate allocation from
            // the input.
            blurScript.forEach(allOut);

            // Copy the final bitmap created by the out Allocation to the outBitmap
            allOut.copyTo(outputBitmap);

            // The native allocations, script and context are released once the result is copied out
            allIn.destroy();
            allOut.destroy();
            blurScript.destroy();
            renderScript.destroy();

        }
        // Null when image is null; the input itself when the radius is zero; otherwise a new,
        // smaller bitmap.
        return outputBitmap;
    }
}
