package com.garvilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvilia.R;
import com.garvilia.printcapture.adapters.ImagesAdapter;
import com.garvilia.printcapture.interfaces.FingureImage;

/**
 * Binding for layout/image_item.xml, written by hand as the data binding compiler would generate
 * it from that layout (variable client, a FingureImage).
 */
public class ImageItemBinding extends ViewDataBinding {
    public final ImageView image;

    private FingureImage mClient;

    private ImageItemBinding(View root) {
        super(root);
        image = (ImageView) root.findViewById(R.id.image);
    }

    public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.image_item, root, attachToRoot);
    }

    /**
     * The ImageView is the layout's root, so findViewById finds the root itself.
     */
    public static ImageItemBinding bind(View view) {
        return new ImageItemBinding(view);
    }

    /**
     * Shows the image at once.
     */
    public void setClient(FingureImage client) {
        mClient = client;
        executePendingBindings();
    }

    @Override
    protected void executeBindings() {
        FingureImage client = mClient;
        String path = null;
        if (client != null) {
            path = client.getPath();
        }
        if (path != null) {
            ImagesAdapter.loadImage(image, path);
        }
    }
}
