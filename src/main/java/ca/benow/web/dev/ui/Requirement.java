package ca.benow.web.dev.ui;

/**
 * A "Type:name" entry of a descriptor's requires list.
 */
public class Requirement {

	public enum Type { JS, CSS, Service, Package }

	private final Type type;
	private final String name;

	Requirement(String entry){
		int pos = entry.indexOf(":");
		type = Type.valueOf(entry.substring(0, pos).trim());
		name = entry.substring(pos + 1).trim();
	}

	public Type getType(){
		return type;
	}

	public String getName(){
		return name;
	}

	/**
	 * "/js/[name].js" for JS, "/css/[name].css" for CSS, else the name.
	 */
	public String getFullName(){
		if(type == Type.JS)
			return "/js/" + name + ".js";
		if(type == Type.CSS)
			return "/css/" + name + ".css";
		return name;
	}
}
