/*
 * Callbacks reporting a chosen font or texture by list position.
 */
package com.sg.renvomex.listeners;

public interface OptionSelectListener {
    void onFontSelected(int position);

    void onTextureSelected(int position);
}
