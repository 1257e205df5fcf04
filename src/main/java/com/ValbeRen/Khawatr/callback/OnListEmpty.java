/*
 * Callback that tells the host activity the displayed list became empty.
 */
package com.ValbeRen.Khawatr.callback;

public interface OnListEmpty {

	public abstract void setEmptyList();

}
