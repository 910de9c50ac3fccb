/*
 * Shows the image whose URI string arrives in the "path" extra inside a crop view. The user can
 * pick a crop ratio, rotate, and mirror it, then save. Saving crops in an AsyncTask, writes the
 * result as a JPEG in the cache directory, and opens the editor screen with a content URI for that
 * file. The two flip buttons share currentBitmap and their own toggle flags, and each flip
 * replaces the image shown in the crop view. A banner ad loads only when remote config returns a
 * non-empty unit id.
 */
package com.lordalix.women.hairstyle.photo.editor.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lordalix.women.hairstyle.photo.editor.R;
import com.lordalix.women.hairstyle.photo.editor.activities.GirleHaireEditActivity;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import adapter.RatioListAdapter;

import app.model.AdManager;
import app.model.RemoteConfig;

public class CropViewActivity extends AppCompatActivity implements RatioListAdapter.OnRatioSelectedListener {

    public CropImageView cropView;
    public Uri imageUri;
    public RatioListAdapter ratioAdapter;
    public RecyclerView ratioList;
    public Bitmap currentBitmap;
    public boolean horizontallyFlipped = false;
    public boolean verticallyFlipped = false;

    @Override public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.crop_layout_pl99);
        Intent intent = getIntent();
        // The caller must supply "path" as a URI string; the editor started on save reads the same
        // key.
        String path = intent.getStringExtra("path");
        imageUri = Uri.parse(path);

        cropView = findViewById(R.id.crop_view);
        ImageView imgClose = findViewById(R.id.imgClose);
        String unitId = RemoteConfig.AdsPlacement.getAdId("BannerCrop");
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        ShimmerFrameLayout shimmerLayout = findViewById(R.id.load_banner);
        RelativeLayout bannerLayout = findViewById(R.id.layoutone);
        // A null or empty unit id hides the whole banner area, so no ad load is attempted.
        if (TextUtils.isEmpty(unitId)) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            AdManager.getInstance().loadBanner(CropViewActivity.this, unitId, adContainer, shimmerLayout, bannerLayout);
        }
        cropView.setImageURI(imageUri);

        ratioAdapter = new RatioListAdapter();
        // The adapter calls back onRatioSelected, which switches the crop frame to the chosen
        // mode.
        ratioAdapter.listener = this;

        ratioList = findViewById(R.id.fixed_ratio_list);
        ratioList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ratioList.setAdapter(ratioAdapter);

        // The crop frame stays free-form until a ratio is picked from the list.
        cropView.setCropMode(CropImageView.CropMode.FREE);

        findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap adds another 90 degrees, so four taps return the image to its start.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });

        findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                new SaveImageTask().execute();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.v_flip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the flag turns on, the current crop area is cut out and mirrored. When it
                // turns off, the bitmap last shown is mirrored back. For example, tap one shows
                // the crop mirrored, and tap two restores its first orientation at the cropped
                // size.
                horizontallyFlipped = !horizontallyFlipped;
                Bitmap toBeFlipped;

                if (horizontallyFlipped) {
                    toBeFlipped = cropView.getCroppedBitmap();
                } else {
                    // currentBitmap may have been set last by the other flip button, since both
                    // buttons share it.
                    toBeFlipped = currentBitmap;
                }

                currentBitmap = flipHorizontally(toBeFlipped);

                // The flipped bitmap replaces the loaded image, so later crops and saves work on
                // it.
                cropView.setImageBitmap(currentBitmap);
            }
        });


        findViewById(R.id.h_flip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Works like the button above, but mirrors top to bottom and keeps its own flag.
                verticallyFlipped = !verticallyFlipped;
                Bitmap toBeFlipped;

                if (verticallyFlipped) {
                    toBeFlipped = cropView.getCroppedBitmap();
                } else {
                    toBeFlipped = currentBitmap;
                }

                currentBitmap = flipVertically(toBeFlipped);

                cropView.setImageBitmap(currentBitmap);
            }
        });
    }

    @Override public void onRatioSelected(CropImageView.CropMode mode) {
        cropView.setCropMode(mode);
    }

    public static Bitmap flipHorizontally(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // A -1 x scale mirrors left to right. createBitmap places the mapped result back at the
        // origin, so a 400x300 input gives a 400x300 output.
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap flipVertically(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // A -1 y scale mirrors top to bottom with the same size-keeping result.
        matrix.preScale(1, -1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public final class SaveImageTask extends AsyncTask<Void, Void, Bitmap> {

        @Override public final void onPreExecute() {

        }

        @Override public final Bitmap doInBackground(Void... params) {
            // Takes the area inside the crop frame of whatever image is shown, including earlier
            // rotations and flips.
            return cropView.getCroppedBitmap();
        }

        /**
         * Runs on the UI thread, so the file write here happens on the main thread.
         */
        @Override public final void onPostExecute(Bitmap bitmap) {

            {
                File cacheDir = getCacheDir();
                // The millisecond timestamp gives each save its own file name in the cache
                // directory.
                String fileName = "my_image_" + System.currentTimeMillis() + ".jpg";
                File destination = new File(cacheDir, fileName);
                // The stream is closed whether or not the write succeeds.
                try (FileOutputStream fos = new FileOutputStream(destination)) {
                    // Quality 100 is the highest JPEG setting the compress call accepts.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    // The authority, the package name plus ".provider", must match the
                    // FileProvider declared for this app, and that provider must cover the cache
                    // directory.
                    imageUri = FileProvider.getUriForFile(CropViewActivity.this,
                            CropViewActivity.this.getApplicationContext().getPackageName() +
                                    ".provider", destination);

                    // The content URI is passed as a string under the same "path" key this screen
                    // reads on start.
                    startActivity(new Intent(CropViewActivity.this, GirleHaireEditActivity.class).putExtra(
                            "path", imageUri.toString()));
                    Log.d("checkPostImage", "onPostExecute: " + imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The screen stays open, so the crop can be saved again.
                    Toast.makeText(CropViewActivity.this, "Image Not Saved", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
            // Runs once the write succeeded and the editor is started.
            finish();
        }

    }
}
