/*
 * Shows ClientDetails records as RecyclerView rows built from the download data item binding. Each
 * holder wraps one inflated binding. On bind, the row's record and the shared OnDownloadClick
 * listener are pushed into that binding, where the layout's expressions read them. The static
 * loadImage binding adapter fills any ImageView that carries a profile_image attribute, using
 * Glide.
 */
package com.garvilia.printcapture.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvilia.databinding.DownloadDataItemBinding;
import com.garvilia.printcapture.db.ClientDetails;
import com.garvilia.printcapture.interfaces.OnDownloadClick;

import java.util.ArrayList;

public class ClientAdapter extends RecyclerView.Adapter<ClientAdapter.ClientHolder> {
    private  LayoutInflater layoutInflater;
    /**
     * The caller's list object is kept, not copied, so refreshList and any outside change to that
     * list work on the same rows.
     */
    private  ArrayList<ClientDetails> items;
    private  OnDownloadClick itemClickListener;

    public ClientAdapter(ArrayList<ClientDetails> items,OnDownloadClick itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ClientHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        DownloadDataItemBinding binding = DownloadDataItemBinding.inflate(layoutInflater, parent, false);
        return new ClientHolder(binding);
    }

    @Override
    public void onBindViewHolder(ClientHolder holder, int position) {
        holder.bind(items.get(position));
        // Set on every bind, so a recycled holder also carries the listener.
        holder.setOnClick(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The held list is cleared before copying, so newItems must not be that same list or the
     * result is empty. Redraws all rows.
     */
    public void refreshList(ArrayList<ClientDetails> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Glide first shows a copy at 10% of full size, then replaces it with the full image once it
     * has loaded.
     */
    @BindingAdapter({"profile_image"})
    public static void loadImage(ImageView imageView, String path) {
            Glide.with(imageView.getContext()).load(path).thumbnail(0.1f).into(imageView);

    }

    class ClientHolder extends RecyclerView.ViewHolder {
        DownloadDataItemBinding binding;

        public ClientHolder(DownloadDataItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.executePendingBindings();
        }

        public void bind(ClientDetails item) {
            binding.setClient(item);
        }

        private void setOnClick(OnDownloadClick eventListener) {
            binding.setItemClickListener(eventListener);
        }
    }


}
