/*
 * Collects the settings for rendering one page: a map of named attributes and two ordered,
 * duplicate-free lists of script and style paths. The constructor seeds the content type and a
 * menu name, and falls back to dropdown if the configured menu's XSL is missing. addComponent
 * looks up a UI package or component, adds its resources and requirements, and recurses into
 * required packages. Every script and style goes through addScript or addStyle, which trim the
 * path and skip duplicates; addStyle can also pull in theme-specific styles.
 */
package xsl;

import ca.benow.java.config.ConfigurationEntry;
import ca.benow.java.config.entry.StringConfigurationEntry;
import ca.benow.java.packager.resource.ResourceManager;
import ca.benow.web.dev.ui.Component;
import ca.benow.web.dev.ui.Requirement;
import ca.benow.web.dev.ui.Resource;
import ca.benow.web.dev.ui.UIPackage;
import ca.benow.web.dev.ui.UIPackageManager;
import ca.benow.web.menu.MenuPkgrHandler;
import ca.benow.web.theme.ThemeManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class RenderContext {

	private final static Logger log = Logger.getLogger(RenderContext.class);
	
	public final static String SUPPRESS_HEADER = "suppressHeader";
	public final static String SUPPRESS_ALL = "supressAll";
	public final static String CONTENT_TYPE = "contentType";
	public final static String SITE_TITLE = "siteTitle";
	public final static String PAGE_TITLE = "pageTitle";
	public final static String HELP_CONTEXT = "helpContext";
	private final static String DEFAULT_HELP_CONTEXT = "index";
	public final static String MENU_PATH = "menuPath";

	public final static String MENU_NAME = "menuName";
	public static final StringConfigurationEntry CFG_DEFAULT_MENU_NAME = 
		new StringConfigurationEntry("defaultMenu", "dropdown", "The default menu " +
		                             "style to use.  Should be defined in lib/xsl/menu/[name].xsl.")
		    .setLevel(ConfigurationEntry.Relevance.Common);
	static {
		// If the menu names cannot be read, only a warning is logged and the entry is left without
		// possible values.
		try {
			CFG_DEFAULT_MENU_NAME.setPossibleValues(MenuPkgrHandler.getMenuNames());
		} catch (IOException e) {
			log.warn("error getting menu names", e);
		}
	}
	
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private final List<String> styles = new ArrayList<String>();
	private final List<String> scripts = new ArrayList<String>();
	
	public RenderContext(){
		set(CONTENT_TYPE, "text/html");
		String menuName = CFG_DEFAULT_MENU_NAME.getStringValue();
		// A configured menu counts as valid only if its XSL resource resolves; otherwise the
		// hard-coded dropdown menu is used.
		if(ResourceManager.getResource("lib/xsl/menu/" + menuName + ".xsl") == null){
			log.warn("The menu: " + menuName + " as given in: " + CFG_DEFAULT_MENU_NAME + " is invalid.  " +
			         "lib/xsl/menu/" + menuName + ".xsl must exist.  Defaulting to 'dropdown'.");
			menuName = "dropdown";
		}
		set(MENU_NAME, menuName);
	}

	public void suppressAll(){
		set(SUPPRESS_ALL, "true");
	}
	
	public void set(String name, Object value) {
		attributes.put(name, value);
	}

	/**
	 * Stores the string "true", so has() reports the flag and getString returns "true".
	 */
	public void set(String name){
		attributes.put(name, "true");
	}
	
	public void setTitle(String title){
		attributes.put(PAGE_TITLE, title);
	}

	public void clear(String name){
		attributes.remove(name);
	}

	public void setMenuPath(String path){
		// Stored under the key "menuSelectedPath", which is a different key from MENU_PATH.
		attributes.put("menuSelectedPath", path);
	}
	
	public boolean has(String name){
		// A key mapped to null counts as absent, just like a missing key.
		if(attributes.get(name) != null)
			return true;
		return false;
	}
	
	public Object get(String name){
		return attributes.get(name);
	}
	
	public Object get(String name, Object defaultVal){
		Object val = attributes.get(name);
		if(val != null)
			return val;
		return defaultVal;
	}

	public void suppressHeader(){
		attributes.put(SUPPRESS_HEADER, "true");
	}

	public void supressAll() {
		attributes.put(SUPPRESS_ALL, "true");
	}

	public void setHelpContext(String ctx){
		set(HELP_CONTEXT, ctx);
	}
	
	public String getHelpContext(){
		String ctx = getString(HELP_CONTEXT);
		if(ctx == null){
			ctx = DEFAULT_HELP_CONTEXT;
		}
		return ctx;
	}
	
	public String toString() {
		String vals = "";
		// Pairs follow HashMap iteration order, so the result looks like
		// "contentType=text/html,menuName=dropdown" in no fixed order.
		for(Iterator<String> i = attributes.keySet().iterator(); i.hasNext();){
			String key = i.next();
			vals += key + "=" + attributes.get(key);
			if(i.hasNext()){
				vals += ",";
			}
		}
		return vals;
	}

	public String getString(String name){
		Object val = get(name);
		if(val == null){
			return null;
		}
		// Non-string values are converted by concatenation, so an Integer 3 gives "3".
		return val + "";
	}
	
	public String getString(String name, String defaultVal){
		String ret = getString(name);
		if(ret == null)
			ret = defaultVal;
		return ret;
	}
	
	/**
	 * Returns the live list, so changes made by callers change this context.
	 */
	public List<String> getStyles(){
		return styles;
	}

	public List<String> getScripts(){
		return scripts;
	}
	
	private final static String SCRIPT_REQUEST = "/js/ca.benow.util.Request.js";
	
	public void addScript(String script){
		// Trimming happens before the duplicate check, so " /a.js" and "/a.js" are one entry, kept
		// at its first position.
		script = script.trim();
		// add script unless the exact same exists.
		if(!scripts.contains(script))
			scripts.add(script);
	}
	
	public void addService(String serviceName) {
		serviceName = serviceName.trim();
		// Each service script follows the shared request helper, which is added only once;
		// addService("users") yields the helper and then "/svc/users.js".
		addScript(SCRIPT_REQUEST);
		addScript("/svc/" + serviceName + ".js");
	}

	/* Adds a package or component and all of its dependencies up
	 * to the base library.
	 * If the provided name is a package only (e.g. without a '/' 
	 * or '.' separator), it is assumed to refer only to the 
	 * base package.
	 * Otherwise it refers to the component and its inter-package 
	 * dependencies up to the base library.
	 */
	public void addComponent(String pkgName) throws FileNotFoundException {
		addComponent(pkgName, new ArrayList<String>());
	}

	private void addComponent(String fullName, ArrayList<String> libStack) throws FileNotFoundException {
		fullName = fullName.trim();

		// libStack holds names whose package requirements were already followed; returning here
		// stops cycles such as A requiring B requiring A.
		if(libStack.contains(fullName))
			return;
		
		String pkgName = fullName;
		List<Requirement> requirements = new ArrayList<Requirement>();
		String componentName = null;
		// The name is split at the first separator, and a slash wins over a dot:
		// "forms/date.picker" gives package "forms" and component "date.picker", while
		// "forms.date" gives "forms" and "date".
		if (fullName.contains("/")){
			int pos = fullName.indexOf("/");
			componentName = fullName.substring(pos + 1);
			pkgName = fullName.substring(0, pos);
		} else if(fullName.contains(".")) {
			int pos = fullName.indexOf(".");
			componentName = fullName.substring(pos + 1);
			pkgName = fullName.substring(0, pos);
		}
		
		UIPackage pkg = UIPackageManager.get(pkgName);
		if(pkg == null)
			throw new FileNotFoundException("No such package: " + pkgName + ".  Check classpath.");
		// The package's resources and requirements are added before the component's, so base
		// scripts and styles come first.
		addResources(pkg.getResources());
		requirements.addAll(pkg.getRequirements());
		
		if(componentName != null){
			Component comp = pkg.getComponent(componentName);
			if(comp == null)
				throw new FileNotFoundException("No such component: " + componentName);
			
			addResources(comp.getResources());
			requirements.addAll(comp.getRequirements());
		}
		
		for(Requirement req : requirements){
			if(req.getType() == Requirement.Type.JS){
				addScript(req.getFullName());
			} else if(req.getType() == Requirement.Type.CSS){
				addStyle(req.getFullName());
			} else if (req.getType() == Requirement.Type.Service){
				// Services are looked up by their short name rather than their full name.
				addService(req.getName());
			} else if (req.getType() == Requirement.Type.Package) {
				// The current name is recorded before recursing, so the required package cannot
				// lead back into this one.
				libStack.add(fullName);
				addComponent(req.getFullName(), libStack);
			} else {
				log.warn("Unknown type for requirement: " + req.getName() + " when including for library: " + pkgName);
			}
		}
	}
	
	private void addResources(List<Resource> resources){
		for(Resource res : resources){
			// Resources that are neither JS nor CSS files are ignored.
			if(res.getType() == Resource.Type.JSFile){
				addScript(res.getFullName());
			} else if(res.getType() == Resource.Type.CSSFile){
				addStyle(res.getFullName());
			}
		}
	}

	public void addStyle(String style) {
		addStyle(style, true);
	}

	public void addStyle(String style, boolean includeThemed) {
		style = style.trim();
		if(includeThemed){
			try {
				// Themed variants are added before the base style, so they come earlier in the
				// list.
				List<String> found = ThemeManager.getStylesFor(style);
				for(String tstyle : found){
					if(!styles.contains(tstyle))
						styles.add(tstyle);
				}
			} catch (IOException e) {
				// On failure, only the theme lookup is skipped; the base style is still added
				// below.
				log.warn("Unexpected", e);
			}
		}
		if(!styles.contains(style))
			styles.add(style);
	}
	
	
	
}
