/*
 * Callback contract: implementers receive a sender object and an untyped data object.
 */
package com.mivorio.interfaces;

public interface CallBack {
	public void notify(Object sender, Object data);
}
