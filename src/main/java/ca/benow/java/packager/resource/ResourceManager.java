package ca.benow.java.packager.resource;

import java.net.URL;

public class ResourceManager {

	/**
	 * The resource's URL from the classpath of the context class loader, or null.
	 */
	public static URL getResource(String path){
		return Thread.currentThread().getContextClassLoader().getResource(path);
	}
}
