/*
 * Serves as the base for activities that start the Mobile Ads SDK when created. It also bundles
 * two static helpers that need no activity state: a recursive scan of the app's bundled assets for
 * image files, and a check for a usable network connection. The SDK start-up result reaches
 * InitCallback, which ignores it.
 */
package ads;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public static final String[] IMAGE_EXTENSIONS = {".png", ".jpg", ".jpeg"};


    // Walks the asset folders recursively and collects the paths of image files.
    public static void listImages(AssetManager assetManager, String currentPath, ArrayList imageList) {
        // Each recursive call has its own catch, so an IOException ends the scan of this folder
        // only; paths already added stay in imageList.
        try {
            String[] files = assetManager.list(currentPath);
            for (String file : files) {
                // A name with a dot counts as a file and one without as a folder to descend into.
                // The extension is the text from the last dot, lowercased, so "a.JPG" gives ".jpg"
                // and matches.
                if (file.contains(".")) {
                    String extension = file.substring(file.lastIndexOf("."));
                    if (Arrays.asList(IMAGE_EXTENSIONS).contains(extension.toLowerCase())) {
                        imageList.add(currentPath + "/" + file);
                    }
                } else {
                    listImages(assetManager, currentPath + "/" + file, imageList);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Below API 23 the legacy NetworkInfo is used and only a connected Wi-Fi or mobile
            // network counts. From API 23 the active network's capabilities are checked, accepting
            // cellular, Ethernet, VPN, Wi-Fi or Bluetooth transport.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo != null) {
                    return (netInfo.isConnected() && (netInfo.getType() == ConnectivityManager.TYPE_WIFI || netInfo.getType() == ConnectivityManager.TYPE_MOBILE));
                }
            } else {
                Network nw = connectivityManager.getActiveNetwork();
                if (nw == null)
                    return false;
                NetworkCapabilities actNw = connectivityManager.getNetworkCapabilities(nw);
                return actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
            }
        }
        // Reached when the connectivity service is unavailable or, below API 23, when there is no
        // active network.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate on every creation of a subclass activity, including recreation
        // after a configuration change.
        MobileAds.initialize(this, new InitCallback());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted dialog delivers empty arrays.
        if (requestCode == 52 && grantResults.length > 0) {
            int permissionResult = grantResults[0];
            String permission = permissions[0];
        }
    }

    public static final class InitCallback implements OnInitializationCompleteListener {
        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {
        }
    }

    @Override
    public final void onDestroy() {
        try {
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
