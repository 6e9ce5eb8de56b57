/*
 * Lists the menu stylesheet names under lib/xsl/menu/ in each classpath root of the context class
 * loader, reading jar entries for jar URLs and directory listings otherwise, then keeps only
 * top-level .xsl files without their suffix, dropping duplicates in first-seen order.
 */
package ca.benow.web.menu;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class MenuPkgrHandler {

	private final static String MENU_DIR = "lib/xsl/menu/";

	/**
	 * Gives each [name] of lib/xsl/menu/[name].xsl on the classpath once, from folders and jars.
	 */
	public static List<String> getMenuNames() throws IOException {
		List<String> files = new ArrayList<String>();
		Enumeration<URL> dirs = Thread.currentThread().getContextClassLoader().getResources(MENU_DIR);
		while(dirs.hasMoreElements()){
			URL dir = dirs.nextElement();
			if(dir.getProtocol().equals("jar")){
				JarURLConnection conn = (JarURLConnection) dir.openConnection();
				// Without caches, getJarFile gives a JarFile of its own, so closing it in
				// try-with-resources leaves other users of the same jar unaffected.
				conn.setUseCaches(false);
				try(JarFile jar = conn.getJarFile()){
					for(JarEntry entry : Collections.list(jar.entries())){
						if(entry.getName().startsWith(MENU_DIR))
							files.add(entry.getName().substring(MENU_DIR.length()));
					}
				}
			} else {
				try {
					files.addAll(Arrays.asList(new File(dir.toURI()).list()));
				} catch (URISyntaxException e) {
					throw new IOException(e);
				}
			}
		}
		List<String> names = new ArrayList<String>();
		for(String file : files){
			// Jar entries keep deeper paths such as "sub/a.xsl", and the folder entry itself gives
			// "", so these checks drop both; "side.xsl" becomes "side".
			if(file.endsWith(".xsl") && !file.contains("/")){
				String name = file.substring(0, file.length() - 4);
				if(!names.contains(name))
					names.add(name);
			}
		}
		return names;
	}
}
