/*
 * Reads the static int field by reflection, so ("id", "tb4") reads R.id.tb4; a missing class or
 * field logs and returns 0.
 */
package com.renravel.tools;

/**
 * Looks up a resource id by its type and name in the app's R.
 */
public class MResource {
	public static int getIdByName(String type, String name) {
		try {
			return Class.forName("com.renravel.mnlm.R$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			Tool.l("no resource " + type + "/" + name);
			return 0;
		}
	}
}
