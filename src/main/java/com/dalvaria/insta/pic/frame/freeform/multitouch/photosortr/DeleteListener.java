/*
 * When the confirm button is clicked, removes the topmost item at the view's last recorded touch
 * point from its photo list, then redraws.
 */
package com.dalvaria.insta.pic.frame.freeform.multitouch.photosortr;

import android.content.DialogInterface;

class DeleteListener implements DialogInterface.OnClickListener {
    final PhotoSortrView view;

    DeleteListener(PhotoSortrView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        view.photos.remove(view.findItemAt(view.touchPoint));
        view.invalidate();
    }
}
