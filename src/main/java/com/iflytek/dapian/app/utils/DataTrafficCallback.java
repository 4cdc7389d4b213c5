/*
 * Routes choices from the data-traffic dialog back to its owner. Position 1 calls onAllowed and
 * stores dataAllowed as the wifi_authority preference; any other position calls onDenied.
 */
package com.iflytek.dapian.app.utils;

/**
 * 数据流量回调函数
 */
final class DataTrafficCallback implements ChoiceCallback {
	
	final DataTrafficDialog outer;

	/**
	 * 外部类
	 * @param outer
	 */
	DataTrafficCallback(DataTrafficDialog outer) {
		this.outer = outer;
	}

	@Override
	public final void onItemSelected(int position) {
		if (1 == position) {
			if (outer.listener != null) {
				outer.listener.onAllowed();
				WifiAuthorityWriter.setWifiAuthorized(outer.dataAllowed);
			}
			outer.dataAllowed = true;
			
		} else {
			if (outer.listener != null) {
				outer.listener.onDenied();
			}
			outer.dataAllowed = true;
		}
		
	}

	@Override
	public final void onToggled(boolean isChecked) {
		// A ticked box clears dataAllowed, so a later confirm stores false.
		outer.dataAllowed = !isChecked;
	}

}
