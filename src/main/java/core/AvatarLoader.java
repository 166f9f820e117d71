/*
 * Volley's ImageLoader is built on the shared request queue and the BitmapCache singleton. The
 * view gets the default drawable synchronously, and the listener swaps in the bitmap when it is
 * delivered.
 */
package core;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.liulishuo.chipstone.base.BaseActivity;

import java.util.ArrayList;

import app.core.BitmapCache;
import app.core.RequestQueueProvider;

/**
 * Shows the user's avatar: the default picture at once, replaced by the picture at the avatar URL
 * once it has loaded (kept in memory for the next rows).
 */
public class AvatarLoader {
    private final ImageLoader imageLoader;
    private final ArrayList<Drawable> defaultAvatars;

    public AvatarLoader(BaseActivity activity, ArrayList<Drawable> defaultAvatars) {
        this.imageLoader = new ImageLoader(RequestQueueProvider.get(activity), BitmapCache.getInstance());
        this.defaultAvatars = defaultAvatars;
    }

    public void loadAvatar(String url, final ImageView imageView) {
        // Set before any request, so the view never keeps the picture it showed before; only the
        // first default drawable is used.
        imageView.setImageDrawable(defaultAvatars.get(0));
        // No URL means the default stays and no request is made.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // The first, immediate call can have no bitmap while the load is pending, so only
                // a delivered bitmap replaces the default.
                if (response.getBitmap() != null) {
                    imageView.setImageBitmap(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
