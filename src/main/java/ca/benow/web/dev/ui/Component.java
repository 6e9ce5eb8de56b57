/*
 * Reads two comma-separated keys of a package descriptor into ordered lists: each resources item
 * becomes a path under /ui/[package]/, and each requires item is parsed as a Requirement.
 */
package ca.benow.web.dev.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The resources and requirements that a package's descriptor lists under [prefix]resources
 * and [prefix]requires, in the descriptor's order.
 */
public class Component {

	private final List<Resource> resources = new ArrayList<Resource>();
	private final List<Requirement> requirements = new ArrayList<Requirement>();

	Component(String pkgName, Properties descriptor, String prefix){
		for(String file : list(descriptor, prefix + "resources"))
			resources.add(new Resource("/ui/" + pkgName + "/" + file));
		for(String entry : list(descriptor, prefix + "requires"))
			requirements.add(new Requirement(entry));
	}

	private static List<String> list(Properties descriptor, String key){
		List<String> items = new ArrayList<String>();
		// A missing key reads as the empty string and so yields no items; blank pieces, as in
		// "a,,b" or after a trailing comma, are dropped and the rest are trimmed.
		for(String item : descriptor.getProperty(key, "").split(",")){
			if(!item.trim().isEmpty())
				items.add(item.trim());
		}
		return items;
	}

	public List<Resource> getResources(){
		return resources;
	}

	public List<Requirement> getRequirements(){
		return requirements;
	}
}
