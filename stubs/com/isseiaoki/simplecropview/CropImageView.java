// Stand-in for com.isseiaoki.simplecropview.CropImageView (not served here): an image with a crop frame of a free or fixed ratio.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** The frame is the largest one of the ratio centred in the image; FREE and FIT_IMAGE frame the whole image. */
public class CropImageView extends ImageView {
    public enum CropMode {
        FREE(0, 0), SQUARE(1, 1), RATIO_4_3(4, 3), RATIO_3_4(3, 4), RATIO_16_9(16, 9), RATIO_9_16(9, 16), FIT_IMAGE(0, 0), CUSTOM(0, 0);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint();
    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private int customRatioX = 1;
    private int customRatioY = 1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    /** Decodes through the content resolver; an unreadable image leaves the view empty. */
    @Override
    public void setImageURI(Uri uri) {
        Bitmap decoded = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w("CropImageView", "Cannot read " + uri, e);
        }
        setImageBitmap(decoded);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    /** Turns the image itself, so the next crop is taken from the turned image. */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The part of the image inside the frame, in image pixels; null without an image. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        return Bitmap.createBitmap(bitmap, left, top,
                Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(frame.width()))),
                Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(frame.height()))));
    }

    private void resetFrame() {
        if (bitmap == null) {
            frame.setEmpty();
        } else {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            float ratioX = cropMode == CropMode.CUSTOM ? customRatioX : cropMode.ratioX;
            float ratioY = cropMode == CropMode.CUSTOM ? customRatioY : cropMode.ratioY;
            if (ratioX <= 0 || ratioY <= 0) {
                ratioX = width;
                ratioY = height;
            }
            float scale = Math.min(width / ratioX, height / ratioY);
            float frameWidth = ratioX * scale;
            float frameHeight = ratioY * scale;
            frame.set((width - frameWidth) / 2, (height - frameHeight) / 2, (width + frameWidth) / 2, (height + frameHeight) / 2);
        }
        invalidate();
    }

    /** Draws the frame over the image where the image is shown. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (bitmap == null || drawable == null) return;
        Matrix toView = new Matrix(getImageMatrix());
        toView.preScale(drawable.getIntrinsicWidth() / (float) bitmap.getWidth(), drawable.getIntrinsicHeight() / (float) bitmap.getHeight());
        toView.postTranslate(getPaddingLeft(), getPaddingTop());
        RectF shown = new RectF();
        toView.mapRect(shown, frame);
        canvas.drawRect(shown, framePaint);
    }
}
