/*
 * Image view for a custom canvas item, filled from the file whose path the resources map holds
 * under the item's resource name.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.Map;

import ad.cache.policy.c.AdActionTypes;

/**
 * A custom canvas item: the ad's named resource file, stretched over the item.
 */
public class CustomItemView extends ImageView {
    public CustomItemView(Context context, AdActionTypes.ItemCustom item, @Nullable Map<String, String> resources) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
        // With no map, or no entry for the name, the view stays empty; an image that is found is
        // stretched over the item by FIT_XY.
        String path = resources != null ? resources.get(item.resourceName) : null;
        if (path != null) {
            setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
