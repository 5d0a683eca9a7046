package com.dalvaria.insta.pic.frame.multitouch.photosortr;

import android.content.DialogInterface;

/**
 * Only closes the delete dialog; the photos stay as they are.
 */
class CancelListener implements DialogInterface.OnClickListener {
    CancelListener(PhotoSortrView view) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // if this button is clicked, just close
        // the dialog box and do nothing
        dialog.dismiss();
    }
}
