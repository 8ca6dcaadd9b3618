// Stand-in for com.kongzue.dialog v3 (not served): told which menu item was picked.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
