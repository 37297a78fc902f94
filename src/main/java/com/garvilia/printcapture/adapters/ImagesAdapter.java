/*
 * Shows FingureImage entries as RecyclerView rows, each backed by an inflated image item binding
 * whose client variable receives the entry on bind. Rows have no click listener. refreshList
 * replaces the whole contents. The static loadImage adapter loads any profile_image path into its
 * ImageView through Glide.
 */
package com.garvilia.printcapture.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvilia.databinding.ImageItemBinding;
import com.garvilia.printcapture.interfaces.FingureImage;

import java.util.ArrayList;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ClientHolder> {
    private  LayoutInflater layoutInflater;
    /**
     * The list passed to the constructor is stored itself, so refreshList clears and refills the
     * caller's own list.
     */
    private  ArrayList<FingureImage> items;

    public ImagesAdapter(ArrayList<FingureImage> items) {
        this.items = items;
    }

    @Override
    public ClientHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflater is taken lazily from the first parent and reused afterwards.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        ImageItemBinding binding = ImageItemBinding.inflate(layoutInflater, parent, false);
        return new ClientHolder(binding);
    }

    @Override
    public void onBindViewHolder(ClientHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The held list is cleared before copying, so newItems must not be that same list or the
     * result is empty. Redraws all rows.
     */
    public void refreshList(ArrayList<FingureImage> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @BindingAdapter({"profile_image"})
    public static void loadImage(ImageView imageView, String path) {
            Glide.with(imageView.getContext()).load(path).thumbnail(0.1f).into(imageView);

    }

    class ClientHolder extends RecyclerView.ViewHolder {
        ImageItemBinding binding;

        public ClientHolder(ImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Runs any pending binding expressions now, rather than waiting for the next frame.
            binding.executePendingBindings();
        }

        public void bind(FingureImage item) {
            binding.setClient(item);
        }

    }


}
