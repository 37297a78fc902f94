package com.garvilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

    protected ImageItemBinding(View root, ImageView image) {
        super(root);
        this.image = image;
    }

    public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        View view = inflater.inflate(R.layout.image_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * The ImageView is the layout's root, so findViewById finds the root itself.
     */
    public static ImageItemBinding bind(View view) {
        View image = view.findViewById(R.id.image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.image));
        }
        return new ImageItemBinding(view, (ImageView) image);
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
