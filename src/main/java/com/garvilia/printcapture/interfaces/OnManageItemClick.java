/*
 * Callbacks for a ClientDetails record: view, with an edit flag, or delete.
 */
package com.garvilia.printcapture.interfaces;

import com.garvilia.printcapture.db.ClientDetails;

public interface OnManageItemClick {
    void onViewClick(ClientDetails clientDetails,boolean isEdit);

    void onDeleteClick(ClientDetails clientDetails);
}
