/*
 * Callback, implemented by MainActivity and passed to CategoryAdapter, for showing a category's
 * videos by position.
 */
package com.ralvivel.ladyatl;

public interface UpdateAdapter {
    void updateVideoAdapter(int position);
}
