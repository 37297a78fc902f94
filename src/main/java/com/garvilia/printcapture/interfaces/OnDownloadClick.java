/*
 * Callback interface that hands one ClientDetails record to a download handler.
 */
package com.garvilia.printcapture.interfaces;

import com.garvilia.printcapture.db.ClientDetails;

public interface OnDownloadClick {
    void onDownloadClick(ClientDetails clientDetails);
}
