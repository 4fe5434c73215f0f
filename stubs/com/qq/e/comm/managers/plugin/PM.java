/*
 * Stand-in for the GDT ad SDK's plug-in manager: its factory answers once the manager was initialised.
 */
package com.qq.e.comm.managers.plugin;

public class PM {
	private final String appId;

	public PM(String appId) {
		this.appId = appId;
	}

	public Object getPOFactory() throws b {
		if (appId == null)
			throw new b();
		return appId;
	}
}
