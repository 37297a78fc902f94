/*
 * Declares a view holder that passes the row view it is given straight to the RecyclerView holder
 * base class.
 */
package com.garvilia.printcapture.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class UploadDataAdapter {

    class ClientHolder extends RecyclerView.ViewHolder {


        public ClientHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
