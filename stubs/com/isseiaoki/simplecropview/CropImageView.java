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
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The frame starts as the largest one of the ratio centred in the image (FREE and FIT_IMAGE frame the whole image).
 * A drag inside it moves it; a drag from a corner resizes it, keeping a fixed mode's ratio. It stays inside the image.
 */
public class CropImageView extends ImageView {
    private static final float CORNER_DP = 24;
    private static final float MIN_FRAME_DP = 32;
    private static final int NO_DRAG = -1;
    private static final int MOVE = 4;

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
    /** NO_DRAG, MOVE, or the dragged corner: bit 0 set for the right side, bit 1 for the bottom. */
    private int drag = NO_DRAG;
    private float lastX;
    private float lastY;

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

    /** Width over height of the frame: the mode's ratio, the image's for FIT_IMAGE, 0 (any) for FREE. */
    private float ratio() {
        float ratioX = cropMode == CropMode.CUSTOM ? customRatioX : cropMode.ratioX;
        float ratioY = cropMode == CropMode.CUSTOM ? customRatioY : cropMode.ratioY;
        if (ratioX > 0 && ratioY > 0) return ratioX / ratioY;
        return cropMode == CropMode.FREE ? 0 : bitmap.getWidth() / (float) bitmap.getHeight();
    }

    private void resetFrame() {
        if (bitmap == null) {
            frame.setEmpty();
        } else {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            float ratio = ratio();
            if (ratio <= 0) ratio = width / height;
            float frameWidth = Math.min(width, height * ratio);
            float frameHeight = frameWidth / ratio;
            frame.set((width - frameWidth) / 2, (height - frameHeight) / 2, (width + frameWidth) / 2, (height + frameHeight) / 2);
        }
        invalidate();
    }

    /** Image pixels to view pixels, as the image is shown. */
    private Matrix toView() {
        Drawable drawable = getDrawable();
        Matrix toView = new Matrix(getImageMatrix());
        toView.preScale(drawable.getIntrinsicWidth() / (float) bitmap.getWidth(), drawable.getIntrinsicHeight() / (float) bitmap.getHeight());
        toView.postTranslate(getPaddingLeft(), getPaddingTop());
        return toView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getDrawable() == null) return false;
        Matrix toImage = new Matrix();
        toView().invert(toImage);
        float[] point = {event.getX(), event.getY()};
        toImage.mapPoints(point);
        float perDp = toImage.mapRadius(getResources().getDisplayMetrics().density);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drag = NO_DRAG;
                for (int corner = 0; corner < 4 && drag == NO_DRAG; corner++) {
                    float x = (corner & 1) == 0 ? frame.left : frame.right;
                    float y = (corner & 2) == 0 ? frame.top : frame.bottom;
                    if (Math.hypot(point[0] - x, point[1] - y) <= CORNER_DP * perDp) drag = corner;
                }
                if (drag == NO_DRAG && frame.contains(point[0], point[1])) drag = MOVE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag == MOVE) {
                    frame.offset(Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, point[0] - lastX)),
                            Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, point[1] - lastY)));
                } else if (drag != NO_DRAG) {
                    resize(point[0], point[1], MIN_FRAME_DP * perDp);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drag = NO_DRAG;
                break;
        }
        lastX = point[0];
        lastY = point[1];
        return true;
    }

    /** Puts the dragged corner at (x, y) with the opposite corner fixed, inside the image and no smaller than min. */
    private void resize(float x, float y, float min) {
        boolean right = (drag & 1) != 0;
        boolean bottom = (drag & 2) != 0;
        float anchorX = right ? frame.left : frame.right;
        float anchorY = bottom ? frame.top : frame.bottom;
        float maxWidth = right ? bitmap.getWidth() - anchorX : anchorX;
        float maxHeight = bottom ? bitmap.getHeight() - anchorY : anchorY;
        float width = Math.min(Math.max(right ? x - anchorX : anchorX - x, min), maxWidth);
        float height = Math.min(Math.max(bottom ? y - anchorY : anchorY - y, min), maxHeight);
        float ratio = ratio();
        if (ratio > 0) {
            width = Math.min(Math.max(width, height * ratio), Math.min(maxWidth, maxHeight * ratio));
            height = width / ratio;
        }
        float left = right ? anchorX : anchorX - width;
        float top = bottom ? anchorY : anchorY - height;
        frame.set(left, top, left + width, top + height);
    }

    /** Draws the frame over the image where the image is shown. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getDrawable() == null) return;
        RectF shown = new RectF();
        toView().mapRect(shown, frame);
        canvas.drawRect(shown, framePaint);
    }
}
