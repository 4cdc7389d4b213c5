/*
 * Marker interface for chat list rows that adds nothing to ItemViewProvider.
 */
package com.iflytek.dapian.app.adapter.holder;

public interface ChatItem extends ItemViewProvider {

}
