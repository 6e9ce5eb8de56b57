package ca.benow.web.dev.ui;

import ca.benow.java.packager.resource.ResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Properties;

public class UIPackageManager {

	/**
	 * The package described by lib/ui/[name].properties on the classpath, or null when there is none.
	 */
	public static UIPackage get(String name){
		URL url = ResourceManager.getResource("lib/ui/" + name + ".properties");
		if(url == null)
			return null;
		Properties descriptor = new Properties();
		try(InputStream in = url.openStream()){
			descriptor.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException("Error reading " + url, e);
		}
		return new UIPackage(name, descriptor);
	}
}
