package ca.benow.web.theme;

import ca.benow.java.config.entry.StringConfigurationEntry;
import ca.benow.java.packager.resource.ResourceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ThemeManager {

	private final static StringConfigurationEntry CFG_THEME =
		new StringConfigurationEntry("theme", "default", "The theme whose styles go ahead of the base styles.");

	/**
	 * Gives "/theme/[theme][style]" where the resource lib/theme/[theme][style] exists, else nothing.
	 * Resources under lib/ are served at the web root.
	 */
	public static List<String> getStylesFor(String style) throws IOException {
		String theme = CFG_THEME.getStringValue();
		List<String> found = new ArrayList<String>();
		if(ResourceManager.getResource("lib/theme/" + theme + style) != null)
			found.add("/theme/" + theme + style);
		return found;
	}
}
