/*
 * Shows every path in the static ImageStore.paths list as a card with the decoded picture, its
 * size in KB and a row of action buttons. Fullscreen, wallpaper and delete taps pass the row
 * position to listener. WhatsApp and Facebook taps choose an installed package, store the row's
 * file in the static GirlImageShownActivity.imageFile and then call shareToApp, which reads that
 * field, so the assignment must come first. The share-more button sends the row's file directly
 * with a store link. Because each position has its own view type, a holder is never recycled to a
 * different position.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageStore;
import com.lordalix.women.hairstyle.photo.editor.activities.GirlImageShownActivity;
import com.lordalix.women.hairstyle.photo.editor.R;
import app.image.ImageActionListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Binds each path in ImageStore.paths to a card showing the picture and its file size. Taps on
 * the image, wallpaper and delete buttons go to listener, so listener must be set before the first
 * such tap.
 */
public final class AlbumImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the position captured when the row was bound, not the holder's current adapter
     * position.
     */
    public ImageActionListener listener;
    /**
     * Used to build FileProvider URIs, start choosers and show toasts.
     */
    public final Context context;

    /**
     * Shares GirlImageShownActivity.imageFile (the tapped row's file) as PNG. An app key
     * outside the four handled here returns without starting anything. Any exception raised while
     * building or starting the intent is shown as a toast with its message.
     */
    public static void shareToApp(AlbumImageAdapter albumImageAdapter, String app) {
        // Read before the try block so that the catch block can still show a toast with it.
        Context context = albumImageAdapter.context;
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/png");
            Objects.requireNonNull(context);
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths; that exception reaches the catch block and is shown as
            // a toast.
            Uri uri = FileProvider.getUriForFile(context, "com.lordalix.women.hairstyle.photo.editor.provider", GirlImageShownActivity.imageFile);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // Without this grant the receiving app cannot open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extra.STREAM", uri);
            int appIndex;
            // Maps the app key to an index, and the chain below maps the index to a package. For
            // example "whatsapp_business" gives 1, which gives com.whatsapp.w4b. An unknown key
            // gives -1 and returns early.
            switch (app) {
                case "facebook":
                    appIndex = 2;
                    break;
                case "whatsapp_business":
                    appIndex = 1;
                    break;
                case "facebook_lite":
                    appIndex = 3;
                    break;
                case "whatsapp":
                    appIndex = 0;
                    break;
                default:
                    appIndex = -1;
                    break;
            }
            String packageName;
            if (appIndex != 0) {
                if (appIndex != 1) {
                    if (appIndex != 2) {
                        if (appIndex != 3) {
                            return;
                        }
                        packageName = "com.facebook.lite";
                    } else {
                        packageName = "com.facebook.katana";
                    }
                } else {
                    packageName = "com.whatsapp.w4b";
                }
            } else {
                packageName = "com.whatsapp";
            }
            // Limits the chooser to this one package. The callers in onBindViewHolder check
            // isAppInstalled before calling.
            intent.setPackage(packageName);
            context.startActivity(Intent.createChooser(intent, "Share via:"));
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public AlbumImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns true when getPackageInfo succeeds and false when it throws NameNotFoundException.
     * The GET_META_DATA flag only changes what the returned info contains.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList<String> paths = ImageStore.paths;
        // Before the store has been filled, paths is null and the list shows no rows.
        if (paths != null) {
            return paths.size();
        }
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // RecyclerView pools holders by view type, so returning the position stops a holder from
        // being reused at another position. onCreateViewHolder ignores the type and inflates the
        // same layout every time.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the whole file at full resolution on every bind. If the file cannot be decoded
        // the result is null and setImageBitmap clears the image.
        Bitmap bitmap = BitmapFactory.decodeFile(ImageStore.paths.get(position), options);
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        double length = new File(ImageStore.paths.get(position)).length() / 1024.0d;
        // The pattern "#" rounds to a whole number using half-even rounding. For example 153600
        // bytes gives 150.0 and "150 KB", 1536 bytes gives 1.5 and "2 KB", and 2560 bytes gives
        // 2.5 and "2 KB". A missing file has length 0 and shows "0 KB".
        DecimalFormat decimalFormat = new DecimalFormat("#");
        String sizeKb = decimalFormat.format(length) + " KB";
        imageViewHolder.sizeText.setText("Size : " + sizeKb);
        ImageView imageView = imageViewHolder.albumImage;
        imageView.setImageBitmap(bitmap);
        imageView.setTag(Integer.valueOf(position));
        // Every listener captures the position at bind time. If ImageStore.paths changes without a
        // rebind, a tap acts on the old index.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumImageAdapter.this.listener.openFullscreen(position);
            }
        });
        View.OnClickListener shareAppListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = AlbumImageAdapter.this.context;
                StringBuilder s = new StringBuilder();
                s.append("Click here to Download ");
                s.append(context.getResources().getString(R.string.app_name));
                s.append("\n");
                // The text is "Click here to Download <app name>", a newline, then the Play Store
                // link for this app's package name.
                String content = s.toString() + "http://play.google.com/store/apps/details?id=" + context.getPackageName();
                Intent intent = new Intent("android.intent.action.SEND");
                // Like shareToApp, this shares the file at this row's own path.
                Uri uri = FileProvider.getUriForFile(context, "com.lordalix.women.hairstyle.photo.editor.provider", new File(ImageStore.paths.get(position)));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.setType("image/png");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.TEXT", content);
                intent.putExtra("android.intent.extra.STREAM", uri);
                // No package is set here, so the chooser lists every app that can receive the
                // intent.
                context.startActivity(Intent.createChooser(intent, "Share image..."));
            }
        };
        imageViewHolder.shareMoreButton.setOnClickListener(shareAppListener);
        View.OnClickListener whatsappListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String app;
                boolean whatsappInstalled = isAppInstalled(view.getContext(), "com.whatsapp");
                boolean businessInstalled = isAppInstalled(view.getContext(), "com.whatsapp.w4b");
                // When both apps are installed, regular WhatsApp is chosen. When neither is
                // installed, a toast is shown and nothing is shared.
                if (whatsappInstalled) {
                    app = "whatsapp";
                } else if (businessInstalled) {
                    app = "whatsapp_business";
                } else {
                    Toast.makeText(view.getContext(), "Whatsapp Not Installed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // shareToApp shares this static field rather than using the position, so it must
                // be set before the call.
                GirlImageShownActivity.imageFile = new File(ImageStore.paths.get(position));
                AlbumImageAdapter.shareToApp(AlbumImageAdapter.this, app);
            }
        };
        imageViewHolder.whatsappButton.setOnClickListener(whatsappListener);
        View.OnClickListener facebookListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String app;
                boolean facebookInstalled = isAppInstalled(view.getContext(), "com.facebook.katana");
                boolean liteInstalled = isAppInstalled(view.getContext(), "com.facebook.lite");
                // Facebook is preferred over Facebook Lite in the same way.
                if (facebookInstalled) {
                    app = "facebook";
                } else if (liteInstalled) {
                    app = "facebook_lite";
                } else {
                    Toast.makeText(AlbumImageAdapter.this.context, "Facebook Not Installed", Toast.LENGTH_SHORT).show();
                    return;
                }
                GirlImageShownActivity.imageFile = new File(ImageStore.paths.get(position));
                AlbumImageAdapter.shareToApp(AlbumImageAdapter.this, app);
            }
        };
        imageViewHolder.facebookButton.setOnClickListener(facebookListener);
        View.OnClickListener wallpaperListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumImageAdapter.this.listener.setAsWallpaper(position);
            }
        };
        imageViewHolder.wallpaperButton.setOnClickListener(wallpaperListener);
        View.OnClickListener deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumImageAdapter.this.listener.confirmDelete(position);
            }
        };
        imageViewHolder.deleteButton.setOnClickListener(deleteListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_image_container21, parent, false));
    }

    /**
     * Looks up each child view once per inflated card, so binding does not call findViewById
     * again.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView deleteButton;
        public final ImageView shareMoreButton;
        public final ImageView facebookButton;
        public final ImageView whatsappButton;
        public final ImageView wallpaperButton;
        public final TextView sizeText;
        public final ImageView albumImage;

        public ImageViewHolder(View view) {
            super(view);
            this.deleteButton = view.findViewById(R.id.btnDelete);
            this.shareMoreButton = view.findViewById(R.id.share_more_id);
            this.facebookButton = view.findViewById(R.id.share_facebook_id);
            this.whatsappButton = view.findViewById(R.id.share_whatsapp_id);
            this.wallpaperButton = view.findViewById(R.id.wallpaper_id);
            this.sizeText = view.findViewById(R.id.txt_size);
            this.albumImage = view.findViewById(R.id.album);
        }
    }
}
